package com.brirevan.springandroid4healthplus;

import android.app.Application;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;
import org.springframework.social.greenhouse.api.Greenhouse;

import stub.HealthPlusServer;

/**
 * Starts the server's stand-in once on a free port of this machine, points the service at it, and
 * hands each test a service made anew for its own application, as an app's first call would.
 */
final class StandInServer {

	static final HealthPlusServer SERVER = start();

	private static final AtomicInteger NAMES = new AtomicInteger();

	private StandInServer() {
	}

	private static HealthPlusServer start() {
		try {
			HealthPlusServer server = new HealthPlusServer(0, new File("stubs/data.json"), "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
			server.start();
			System.setProperty("healthplus.server.url", "http://127.0.0.1:" + server.getPort() + "/");
			return server;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The service for this test's application. */
	static SpringAndroidService service() throws Exception {
		Field instance = SpringAndroidService.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return SpringAndroidService.getInstance((Application) RuntimeEnvironment.getApplication());
	}

	/** The API of the service's signed-in connection, as the service itself reaches it. */
	static Greenhouse api(SpringAndroidService service) throws Exception {
		Method api = SpringAndroidService.class.getDeclaredMethod("getGreenhouseApi");
		api.setAccessible(true);
		return (Greenhouse) api.invoke(service);
	}

	/** A name that no member has yet. */
	static String newName(String prefix) {
		return prefix + NAMES.incrementAndGet() + "_" + System.nanoTime() % 100000;
	}

	/** Registers a member by name and signs the service in as that member, in place of any other. */
	static String signUp(SpringAndroidService service) throws Exception {
		service.signOut();
		String name = newName("member");
		service.register(name, "secret", "Nick " + name);
		service.signin(name, "secret");
		return name;
	}
}
