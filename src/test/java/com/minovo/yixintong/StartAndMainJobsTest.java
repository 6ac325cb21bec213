/*
 * Tests the launch and main-menu journeys on top of AppTest's helpers, which open activities,
 * follow the intents they start and poll until a condition holds. A first launch must pass through
 * the welcome guide and set the device id as the only push tag. A later launch with empty tags
 * must go straight to the main screen and leave the tags empty. Other tests cover the guide's
 * enter button, every main-grid entry with its target screen, the version-update offer and the
 * no-network refusal. A final test checks the message icon reacting to new-message broadcasts.
 * swipe and splashThen are local helpers for the guide pager and the timed splash.
 */
package com.minovo.yixintong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.minovo.yixintong.bean.Message;
import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.db.PatientDB;
import com.minovo.yixintong.http.MessageRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.AccountFirstActivity;
import com.minovo.yixintong.ui.ChildrenActivity;
import com.minovo.yixintong.ui.FragmentActivity;
import com.minovo.yixintong.ui.LaunchNewsActivity;
import com.minovo.yixintong.ui.MainActivity;
import com.minovo.yixintong.ui.PersonalActivity;
import com.minovo.yixintong.ui.SetActivity;
import com.minovo.yixintong.ui.SexActivity;
import com.minovo.yixintong.ui.TelActivity;
import com.minovo.yixintong.ui.WelcomeActivity;
import com.minovo.yixintong.ui.fragment.IntroducceFragment;
import com.minovo.yixintong.ui.fragment.MessageAndShareFragment;
import com.minovo.yixintong.ui.fragment.SchoolFragment;
import com.minovo.yixintong.ui.fragment.TabInfoFragment;
import com.minovo.yixintong.ui.fragment.ToolFragment;
import com.minovo.yixintong.ui.fragment.TrendsFragment;
import com.minovo.yixintong.utils.DeviceUuidFactory;
import com.minovo.yixintong.utils.UpdateVersionUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** J1 launch and welcome guide, J2 the main grid. */
public class StartAndMainJobsTest extends AppTest {

	@Test
	public void firstLaunchShowsTheGuideAndSetsTagsOnceLaterLaunchesGoToMain() throws Exception {
		// Tags are emptied first so the assertion after the splash can pass only if this launch
		// sets them.
		JPushInterface.setTags(app, Collections.<String> emptySet(), null);
		WelcomeActivity welcome = splashThen(WelcomeActivity.class);
		String device = new DeviceUuidFactory(app).getDeviceid();
		// The set must hold exactly one tag, the id DeviceUuidFactory gives for this app.
		assertEquals(Collections.singleton(device), JPushInterface.getTags(app));

		View pages = welcome.findViewById(R.id.welcome_is);
		// One rightward swipe (x 100 to 400), then two leftward ones; after them nothing has
		// started and a popup shows, so the guide stays open on that page.
		swipe(pages, 100, 400);
		swipe(pages, 400, 100);
		swipe(pages, 400, 100);
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
		// One more leftward swipe is what starts MainActivity and finishes the guide.
		swipe(pages, 400, 100);
		follow(welcome, MainActivity.class);
		assertTrue(welcome.isFinishing());

		// Emptied again for the second launch; they must stay empty, so the tag is set on the
		// first launch only.
		JPushInterface.setTags(app, Collections.<String> emptySet(), null);
		splashThen(MainActivity.class);
		assertTrue(JPushInterface.getTags(app).isEmpty());
	}

	@Test
	public void theGuidesEnterButtonOpensMain() throws Exception {
		// Opened directly, without the splash.
		WelcomeActivity welcome = open(WelcomeActivity.class);
		View pages = welcome.findViewById(R.id.welcome_is);
		swipe(pages, 400, 100);
		swipe(pages, 400, 100);
		((android.view.ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
		follow(welcome, MainActivity.class);
	}

	@Test
	public void eachMainEntryOpensItsScreenAndANewerVersionIsOffered() throws Exception {
		MainActivity main = open(MainActivity.class);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Requiring isRequesting to be false as well makes the dialog read below the one
				// shown once the version request has finished.
				return ShadowDialog.getLatestDialog() != null && !UpdateVersionUtil.isRequesting;
			}
		});
		TextView offer = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_content);
		assertEquals("发现新版本（版本号：1.1），您确定需要更新么？", offer.getText().toString());

		// With no patient stored this entry opens AccountFirstActivity; after insertMain stores
		// one, the same click opens PersonalActivity.
		entry(main, R.id.main_iv_personal, AccountFirstActivity.class);
		PatientInfo p = new PatientInfo();
		p.setPatient_name("张三");
		p.setMobile_phone("13800000001");
		new PatientDB().insertMain(p);
		entry(main, R.id.main_iv_personal, PersonalActivity.class);
		entry(main, R.id.main_iv_register, SexActivity.class);
		entry(main, R.id.main_iv_children, ChildrenActivity.class);
		entry(main, R.id.main_iv_tel, TelActivity.class);
		entry(main, R.id.main_iv_setting, SetActivity.class);
		// The three arrays are parallel: icon i must open FragmentActivity with TYPE_KEY types[i]
		// and put a fragments[i] into R.id.framelayout, e.g. main_iv_message gives 2 and
		// MessageAndShareFragment.
		int[] ids = { R.id.main_iv_trends, R.id.main_iv_message, R.id.main_iv_tool, R.id.main_iv_introduce,
				R.id.main_iv_info, R.id.main_iv_school };
		int[] types = { 1, 2, 3, 4, 5, 7 };
		Class<?>[] fragments = { TrendsFragment.class, MessageAndShareFragment.class, ToolFragment.class,
				IntroducceFragment.class, TabInfoFragment.class, SchoolFragment.class };
		for (int i = 0; i < ids.length; i++) {
			FragmentActivity screen = entry(main, ids[i], FragmentActivity.class);
			// The default -1 makes a missing extra fail the comparison.
			assertEquals(types[i], screen.getIntent().getIntExtra("TYPE_KEY", -1));
			assertEquals(fragments[i], screen.getSupportFragmentManager().findFragmentById(R.id.framelayout).getClass());
		}

		// With no active network, the register entry that earlier opened SexActivity now only
		// shows the network toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.findViewById(R.id.main_iv_register).performClick();
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void theMessageIconShowsWhetherThisDeviceHasUnreadPushes() throws Exception {
		MainActivity main = open(MainActivity.class);
		final ImageView icon = (ImageView) main.findViewById(R.id.main_iv_message);
		PatientInfo p = new PatientInfo();
		p.setPatient_name("李娜");
		p.setMobile_phone("13900000002");
		p.setPatient_type(4);
		p.setPater_type(1);
		p.setPaper_num("110101199203031224");
		register(p);
		// what PushBroadcast sends when a push arrives
		app.sendBroadcast(new Intent("com.minovo.yixintong.newmssage"));
		// Polls until the icon's drawable was created from btn_message_new.
		waitForIcon(icon, R.drawable.btn_message_new);

		Request.getInstance().getMessage(app, new MessageRespons() {
			@Override
			public void onSuccess(List<Message> response) {
				// The first message is kept in result so the next await hands it over.
				result = response.get(0);
			}
		});
		// The second await waits for the answer to marking that message read.
		Request.getInstance().ReadMessage(app, (int) ((Message) await()).getId(), keepAnswer());
		await();
		app.sendBroadcast(new Intent("com.minovo.yixintong.newmssage"));
		// After the read, a new broadcast must turn the icon back to btn_message.
		waitForIcon(icon, R.drawable.btn_message);
	}

	private void waitForIcon(final ImageView icon, final int drawable) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Drawables are compared by the resource id their shadow records, since the
				// instances themselves differ.
				return shadowOf(icon.getDrawable()).getCreatedFromResId() == drawable;
			}
		});
	}

	/**
	 * Clicks the view with id on main and returns the started activity, which follow expects to be
	 * of class screen.
	 */
	private <T extends Activity> T entry(MainActivity main, int id, Class<T> screen) {
		main.findViewById(id).performClick();
		return follow(main, screen);
	}

	/** Opens the splash, lets its fade-in run to the end and opens the screen it chose. */
	private <T extends Activity> T splashThen(Class<T> next) throws Exception {
		LaunchNewsActivity splash = open(LaunchNewsActivity.class);
		// 1100 ms of looper time covers the 1000 ms fade-in and the start of the next screen at
		// its end.
		shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		return follow(splash, next);
	}

	/**
	 * One DOWN and one UP 100 ms apart at y 400; the sign of toX - fromX sets the direction, e.g.
	 * 400 to 100 goes left.
	 */
	private static void swipe(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 400, 0));
	}
}
