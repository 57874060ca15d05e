/*
 * Runs the account flows of SpringAndroidService against the server from StandInServer under
 * Robolectric: registration by name, by QQ account and by SMS code, signing in and out, password
 * change and reset, and the profile. Each test takes fresh names from newName, because registering
 * a name that is already taken returns TAKEN. Codes and mails the server sends are read back
 * through SERVER.lastMessage. Return codes are compared with the HealthPlusServer constants, and
 * the profile calls need a sign-in first, which signUp or signin provides.
 */
package com.brirevan.springandroid4healthplus;

import static com.brirevan.springandroid4healthplus.StandInServer.SERVER;
import static com.brirevan.springandroid4healthplus.StandInServer.newName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brirevan.s4aservicetest.response.RegisterResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.springframework.social.MissingAuthorizationException;
import org.springframework.social.greenhouse.api.Profile;
import org.springframework.social.greenhouse.api.UserOperations;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpClientErrorException;

import stub.HealthPlusServer;

/** Registering, signing in and out, the password and the profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private SpringAndroidService service;

	@Before
	public void setUp() throws Exception {
		service = StandInServer.service();
	}

	@Test
	public void registersByNameOnce() throws Exception {
		String name = newName("reg");
		RegisterResponse first = service.register(name, "secret", "Nick");
		assertEquals(HealthPlusServer.OK, first.getReturncode());
		assertTrue(first.getMemberid() > 0);
		// The second register uses another password but the same name and still fails, so the name
		// alone decides whether it is taken.
		assertEquals(HealthPlusServer.TAKEN, service.register(name, "other", "Nick").getReturncode());
	}

	@Test
	public void registersAndSignsInWithQqAccount() throws Exception {
		String name = newName("qq");
		assertEquals(HealthPlusServer.OK, service.registerqq(name, "secret", "Qq").getReturncode());
		assertTrue(service.signinqq(name, "secret"));
		// The QQ account's username is expected to be the name with a qq- prefix.
		assertEquals("qq-" + name, service.getProfileDetail().getUsername());
	}

	@Test
	public void registersByPhoneWithSmsCodeOnlyOnce() throws Exception {
		String phone = newName("139");
		assertEquals(HealthPlusServer.OK, service.getshortmessageverifycode(phone).getReturncode());
		String code = SERVER.lastMessage(phone);
		// Appending 9 makes the code differ from the one that was sent, so it must be rejected
		// before the real code is used.
		assertEquals(HealthPlusServer.WRONG_CODE, service.registerwithverifycode(phone, code + "9", "secret").getReturncode());
		RegisterResponse registered = service.registerwithverifycode(phone, code, "secret");
		assertEquals(HealthPlusServer.OK, registered.getReturncode());
		// Once the phone is registered, it can no longer get a registration code.
		assertEquals(HealthPlusServer.TAKEN, service.getshortmessageverifycode(phone).getReturncode());
		service.signin(phone, "secret");
		assertEquals(registered.getMemberid().intValue(), service.getMyId());

		String other = newName("138");
		service.getshortmessageverifycode(other);
		String otherCode = SERVER.lastMessage(other);
		assertEquals(HealthPlusServer.OK, service.registerwithverifycodeandnickname(other, otherCode, "Lin", "pw").getReturncode());
		// A code sent to one phone is rejected for a different number, so each code is bound to
		// the number it was sent to.
		assertEquals(HealthPlusServer.WRONG_CODE, service.registerwithverifycodeandnickname(newName("137"), otherCode, "Lin", "pw").getReturncode());
		// Signing out first makes the following signin switch the service to the other account.
		service.signOut();
		service.signin(other, "pw");
		assertEquals("Lin", service.getProfileDetail().getNickname());
	}

	@Test
	public void signsInAndOut() throws Exception {
		String name = newName("in");
		long id = service.register(name, "secret", "In").getMemberid();
		try {
			service.signin(name, "wrong");
			fail("a wrong password signed in");
		} catch (HttpClientErrorException expected) {
			assertFalse(service.isConnected());
		}
		assertTrue(service.signin(name, "secret"));
		assertTrue(service.isConnected());
		assertEquals(id, service.getMyId());
		service.signOut();
		assertFalse(service.isConnected());
		// Signing out resets the id to 0.
		assertEquals(0, service.getMyId());
		try {
			service.getProfileDetail();
			fail("a signed-out call went through");
		} catch (MissingAuthorizationException expected) {
		}
	}

	@Test
	public void changesForgottenPasswordWithSmsCode() throws Exception {
		String phone = newName("136");
		service.getshortmessageverifycode(phone);
		service.registerwithverifycode(phone, SERVER.lastMessage(phone), "old");
		// A number that was never registered gets NOT_FOUND when it asks for a recovery code.
		assertEquals(HealthPlusServer.NOT_FOUND, service.getfindpsshortmessageverifycode(newName("135")).getReturncode());
		assertEquals(HealthPlusServer.OK, service.getfindpsshortmessageverifycode(phone).getReturncode());
		String code = SERVER.lastMessage(phone);
		// Prefixing x changes the code, so the password change is refused.
		assertEquals(HealthPlusServer.WRONG_CODE, service.updatepasswordwithverifycode(phone, "new", "x" + code).getReturncode());
		assertEquals(HealthPlusServer.OK, service.updatepasswordwithverifycode(phone, "new", code).getReturncode());
		assertTrue(service.signin(phone, "new"));
	}

	@Test
	public void savesAndReadsProfile() throws Exception {
		String other = newName("other");
		long otherId = service.register(other, "pw", "Other").getMemberid();
		// signUp registers a new account and signs in as it after the other member has been
		// created, so the profile calls below act as the new account.
		StandInServer.signUp(service);
		MultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
		form.add("nickname", "Renamed");
		form.add("gender", "2");
		assertEquals(HealthPlusServer.OK, service.saveProfile(form).getReturncode());
		assertEquals(HealthPlusServer.OK, service.savechannelandversion("store", "1.2").getReturncode());
		Profile profile = service.getProfileDetail();
		assertEquals("Renamed", profile.getNickname());
		assertEquals(2, profile.getGender());
		assertEquals("store", profile.getChannel());
		assertEquals("1.2", profile.getVersion());
		assertEquals(service.getMyId(), profile.getId());
		// Member ids come back as long, and getProfileById takes an int, hence the cast.
		assertEquals(other, service.getProfileById((int) otherId).getUsername());
	}

	@Test
	public void changesResetsPasswordAndBindsEmail() throws Exception {
		String name = StandInServer.signUp(service);
		// signUp's password is secret, which these two password calls rely on.
		assertEquals(HealthPlusServer.WRONG_PASSWORD, service.updatePassword("wrong", "next").getReturncode());
		assertEquals(HealthPlusServer.OK, service.updatePassword("secret", "next").getReturncode());
		// With no email saved yet, both email-based calls return NOT_FOUND.
		assertEquals(HealthPlusServer.NOT_FOUND, service.bindEmail().getReturncode());
		assertEquals(HealthPlusServer.NOT_FOUND, service.resetPassword().getReturncode());
		String email = name + "@mail.test";
		MultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
		form.add("email", email);
		// The email has to be saved through the profile before bindEmail can succeed.
		service.saveProfile(form);
		assertEquals(HealthPlusServer.OK, service.bindEmail().getReturncode());
		assertTrue(SERVER.lastMessage(email).contains(name));
		assertEquals(HealthPlusServer.OK, service.resetPassword().getReturncode());
		service.signOut();
		// The reset mail's text is used as the new password, so resetPassword must have mailed it.
		assertTrue(service.signin(name, SERVER.lastMessage(email)));
	}

	@Test
	public void readsTheMemberBehindTheConnection() throws Exception {
		String other = newName("shown");
		long otherId = service.register(other, "pw", "Shown").getMemberid();
		String name = StandInServer.signUp(service);
		// StandInServer.api gives the Greenhouse API behind the same connection, so the
		// UserTemplate calls run as the signed-in member.
		UserOperations user = StandInServer.api(service).userOperations();
		assertEquals(service.getMyId(), user.getAccountId());
		assertEquals(service.getMyId(), user.getUserProfile().getId());
		// The display name is the nickname that signUp sets, Nick followed by the name.
		assertEquals("Nick " + name, user.getDisplayName());
		assertEquals("Shown", user.getUserProfile(otherId).getDisplayName());
		assertEquals("android/protect/", user.getProtect());
	}
}
