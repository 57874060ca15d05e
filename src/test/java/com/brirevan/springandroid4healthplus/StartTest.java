/*
 * A service made anew without signing in is not connected and reports id 0, so asking for the
 * profile must throw MissingAuthorizationException.
 */
package com.brirevan.springandroid4healthplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.springframework.social.MissingAuthorizationException;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test(expected = MissingAuthorizationException.class)
	public void startsSignedOut() throws Exception {
		SpringAndroidService service = StandInServer.service();
		assertFalse(service.isConnected());
		assertEquals(0, service.getMyId());
		service.getProfileDetail();
	}
}
