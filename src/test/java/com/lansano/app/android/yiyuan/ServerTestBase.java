package com.lansano.app.android.yiyuan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the server stand-in of stubs/ (started in this JVM).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StubServer.stop();
	}

	/** Lets the main looper (and its clock, 50 ms a step) run until the app's background work has answered. */
	public static void until(BooleanSupplier condition) {
		until(50, condition);
	}

	/** The same with the clock moved clockStep ms a step (0: runs what is due without moving the clock). */
	public static void until(long clockStep, BooleanSupplier condition) {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStep));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("the app did not get there within 10 s");
	}
}
