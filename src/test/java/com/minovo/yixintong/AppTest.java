package com.minovo.yixintong;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.minovo.yixintong.base.db.DBhelper;
import com.minovo.yixintong.bean.NumSource;
import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.http.ScoreRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.server.HospitalServer;
import com.minovo.yixintong.utils.UpdateVersionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the tests that drive the app's screens: a fresh hospital stand-in per test, which the
 * `server` setting points the app at, and a fresh local database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Application app;
	protected HospitalServer server;
	private final List<ActivityController<?>> screens = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		DBhelper.closeDB();
		// an update check an earlier test left unanswered would skip every later one
		UpdateVersionUtil.isRequesting = false;
		server = HospitalServer.start(0);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server", server.url()).commit();
	}

	@After
	public void stopServer() {
		// a request still running would answer into the next test's screens
		Request.getInstance().getClient().cancelAllRequests(true);
		// a countdown thread still running would redraw a screen left showing in the next test
		for (ActivityController<?> screen : screens)
			if (!screen.get().isDestroyed())
				screen.destroy();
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

	/** What the last request's callback handed over. */
	protected Object result;

	/** Waits until a callback has set result, and takes it. */
	protected Object await() throws Exception {
		waitUntil(() -> result != null);
		Object r = result;
		result = null;
		return r;
	}

	/** Registers the patient from this device with the first free 专家 number of department 11. */
	protected void register(PatientInfo p) throws Exception {
		Request.getInstance().reqeustScore(app, 1, true, 11, null, new ScoreRespons() {
			@Override
			public void onSuccess(List<List<NumSource>> response) {
				result = response.get(0).get(0);
			}
		});
		NumSource source = (NumSource) await();
		Request.getInstance().reqeust(app, p, (int) source.getId(), source.getDay(), keepAnswer());
		await();
	}

	/** A handler that hands the raw answer over as result. */
	protected BaseResponHandler<String> keepAnswer() {
		return new BaseResponHandler<String>() {
			@Override
			protected String parseResponse(String rawJsonData) {
				return rawJsonData;
			}

			@Override
			public void onSuccess(String response) {
				result = response;
			}
		};
	}

	protected <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(app, screen));
	}

	protected <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
		screens.add(controller);
		return controller.setup().get();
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
