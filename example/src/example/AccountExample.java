/*
 * The library's example. Robolectric is the Android host here: it gives the application that an
 * app would hand to SpringAndroidService. The example starts the server's stand-in (stubs/) on a
 * free port of this machine, points the service at it, registers, signs in, reads the profile and
 * prints what came back. Run it with the command in README.md.
 */
package example;

import android.app.Application;

import com.brirevan.s4aservicetest.response.RegisterResponse;
import com.brirevan.springandroid4healthplus.SpringAndroidService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.springframework.social.greenhouse.api.Profile;

import stub.HealthPlusServer;

/**
 * The runner is what makes RuntimeEnvironment.getApplication() below return an Application to hand
 * to the service.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountExample {

	@Test
	public void run() throws Exception {
		// Port 0 leaves the choice of port to the server, and the port it picked is known through
		// getPort() only once start() has run.
		HealthPlusServer server = new HealthPlusServer(0, new File("stubs/data.json"), "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
		server.start();
		// This must follow start(), since it reads the port the server bound.
		System.setProperty("healthplus.server.url", "http://127.0.0.1:" + server.getPort() + "/");
		// The finally block stops the server even when a call below throws.
		try {
			SpringAndroidService service = SpringAndroidService.getInstance((Application) RuntimeEnvironment.getApplication());

			RegisterResponse registered = service.register("alice", "secret", "Alice");
			System.out.println("register: returncode " + registered.getReturncode() + ", " + registered.getDescription()
					+ ", member id " + registered.getMemberid());

			// Registration above created this account, so these credentials match it; signin
			// returns nothing, and its outcome is read back through isConnected() and getMyId().
			service.signin("alice", "secret");
			System.out.println("signed in: " + service.isConnected() + ", my id " + service.getMyId());

			Profile profile = service.getProfileDetail();
			System.out.println("profile: id " + profile.getId() + ", username " + profile.getUsername() + ", nickname "
					+ profile.getNickname());
		} finally {
			server.stop();
		}
	}
}
