package com.minovo.yixintong;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.minovo.yixintong.base.db.DBhelper;
import com.minovo.yixintong.server.HospitalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Base of the tests that drive the app's screens: a fresh hospital stand-in per test, which the
 * `server` setting points the app at, and a fresh local database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Application app;
	protected HospitalServer server;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		DBhelper.closeDB();
		server = HospitalServer.start(0);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server", server.url()).commit();
	}

	@After
	public void stopServer() {
		server.stop();
		DBhelper.closeDB();
	}

	/** Runs the main Looper, where loopj delivers its callbacks, until the condition holds. */
	protected void waitUntil(Callable<Boolean> condition) throws Exception {
		long deadline = System.nanoTime() + 30000000000L;
		while (System.nanoTime() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.call());
	}

	/** Waits until a toast with this text was shown. */
	protected void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	protected <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(app, screen));
	}

	protected <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen the activity asked to start last, opened as the system would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no start of " + expected.getSimpleName(), next != null
				&& next.getComponent() != null && expected.getName().equals(next.getComponent().getClassName()));
		return open(expected, next);
	}
}
