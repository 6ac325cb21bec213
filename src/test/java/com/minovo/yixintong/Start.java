/*
 * Drives the app through its launch under Robolectric with native graphics and saves a PNG of each
 * screen. It starts a HospitalServer, writes its address to the "server" preference and builds the
 * launcher activity. From there the main looper is advanced by simulated time, and each started
 * intent is followed to the next activity. run advances the paused main looper, next builds
 * whichever activity the previous one started, swipe fakes a leftward fling, and shot lays out and
 * draws a decor view with its attached panels into dir. The server is stopped in finally, so a
 * failing step still shuts it down.
 */
package com.minovo.yixintong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ViewAnimator;

import com.minovo.yixintong.server.HospitalServer;
import com.minovo.yixintong.ui.LaunchNewsActivity;
import com.minovo.yixintong.ui.MainActivity;
import com.minovo.yixintong.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app (README "Start"): the hospital stand-in, then the launcher followed to the welcome
 * guide and the main screen, each screen written to target/screens/ as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = Start.RealViewAnimator.class)
public class Start {

	/** Robolectric's own ViewAnimator shadow skips the switcher's real paging; this one runs it. */
	@Implements(ViewAnimator.class)
	public static class RealViewAnimator extends ShadowViewGroup {
	}

	/**
	 * A relative path, so it resolves against the directory the test runs in; each shot overwrites
	 * its file by name.
	 */
	private final File dir = new File("target/screens");

	@Test
	public void start() throws Exception {
		HospitalServer server = HospitalServer.start(0);
		try {
			// commit() writes synchronously, so the activity built next already reads this
			// address.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("server", server.url()).commit();
			// A missing folder would make the FileOutputStream in shot fail; mkdirs returning
			// false because the folder exists is ignored.
			dir.mkdirs();
			// setup() takes the activity through create, start, resume and visible, so its views
			// and fade-in exist before time is advanced.
			Activity splash = Robolectric.buildActivity(LaunchNewsActivity.class).setup().get();
			// the fade-in runs for 1000 ms; its end opens the next screen
			run(1100);
			shot(splash.getWindow().getDecorView(), "1-splash");
			// The extra 100 ms lets the start of the next activity, triggered at the fade's end,
			// run before next reads it.
			run(100);
			// next throws a NullPointerException if the splash started nothing.
			Activity welcome = next(splash);
			View pages = welcome.findViewById(R.id.welcome_is);
			// Three rounds, each waiting 600 ms for the page change before capturing 2-welcome1 to
			// 2-welcome3 and swiping; next(welcome) below needs the guide to have started an
			// activity by the end.
			for (int i = 1; i <= 3; i++) {
				run(600);
				shot(welcome.getWindow().getDecorView(), "2-welcome" + i);
				swipe(pages);
			}
			Activity main = next(welcome);
			// 60,000,000,000 ns is 60 s of real time; the loop steps the looper 50 ms at a time
			// and also ends at the deadline.
			long deadline = System.nanoTime() + 60000000000L;
			while (ShadowDialog.getLatestDialog() == null && System.nanoTime() < deadline)
				run(50);
			shot(main.getWindow().getDecorView(), "3-main");
			// Still null when the deadline passed without a dialog, hence the check before the
			// fourth shot.
			Dialog update = ShadowDialog.getLatestDialog();
			if (update != null)
				shot(update.getWindow().getDecorView(), "4-update");
			System.out.println("screens written to " + dir.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/**
	 * Advances the paused main looper's clock by ms, so messages and animation frames due in that
	 * span run. The 10 ms real sleep gives other threads, such as HTTP calls to the server, time
	 * to progress.
	 */
	private static void run(long ms) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
		Thread.sleep(10);
	}

	private static Activity next(Activity from) {
		// getNextStartedActivity also takes the intent off the queue, so each started intent is
		// followed once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		System.out.println("opened " + intent.getComponent().getShortClassName());
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// The intent is passed on so the new activity sees its extras.
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// Wrapped so next needs no checked exception; a class name not on the classpath fails
			// the test.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * One DOWN at x 400 and one UP at x 100, 100 ms later, both at y 400 and with no MOVE between;
	 * the 300 px leftward travel reads as a fling to the next page.
	 */
	private static void swipe(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/**
	 * Clears the view animation on this view and on every descendant, so a capture shows each view
	 * without an in-progress animation transform.
	 */
	private static void endAnimations(View v) {
		v.clearAnimation();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			endAnimations(((ViewGroup) v).getChildAt(i));
	}

	/**
	 * Lays the window out at 480x800 (a dialog at its own height), draws it with its own popups shown
	 * over it into a PNG, with the fades between pages run to their end.
	 */
	private void shot(View decor, String name) throws Exception {
		// A window whose width is not MATCH_PARENT is treated as a dialog.
		boolean dialog = decor.getLayoutParams() instanceof WindowManager.LayoutParams
				&& ((WindowManager.LayoutParams) decor.getLayoutParams()).width != WindowManager.LayoutParams.MATCH_PARENT;
		// Width is exactly 480 px; height is exactly 800 for a full window but at most 800 for a
		// dialog, so a dialog's bitmap is only as tall as its content.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
		endAnimations(decor);
		// ARGB_8888 keeps the transparent area around a dialog.
		Bitmap bitmap = Bitmap.createBitmap(decor.getMeasuredWidth(), decor.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		// Only panels of type TYPE_APPLICATION_PANEL that have been laid out (width above 0) and
		// belong to this decor's window token are drawn. Each is shifted by its layout x and y.
		for (View popup : WindowManagerGlobal.getInstance().getWindowViews()) {
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) popup.getLayoutParams();
			if (lp.type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL && popup.getWidth() > 0
					&& lp.token == decor.getWindowToken()) {
				// save and restore keep one panel's translation from adding to the next one's.
				canvas.save();
				canvas.translate(lp.x, lp.y);
				popup.draw(canvas);
				canvas.restore();
			}
		}
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		try {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
