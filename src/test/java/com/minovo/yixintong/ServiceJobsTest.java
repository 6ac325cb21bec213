/*
 * Exercises the service screens reached from the main grid: hot lines, settings (font size,
 * subscriptions, version update and sharing), the about page, and JPush message handling. The
 * server's answers are changed with server.set to reach empty or outdated cases. Asynchronous
 * results are awaited with waitUntil, waitForDialog and waitForBoard. Push broadcasts are built by
 * the push helper and sent through the application. login and messages call the app's Request
 * singleton directly and collect the callback's answer through result and await.
 */
package com.minovo.yixintong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonParser;
import com.minovo.yixintong.bean.HealtyInfoItem;
import com.minovo.yixintong.bean.Message;
import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.bean.Push;
import com.minovo.yixintong.db.PatientDB;
import com.minovo.yixintong.http.AccountFirstRespons;
import com.minovo.yixintong.http.MessageRespons;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.ui.ChildrenCourseAppointmentActivity;
import com.minovo.yixintong.ui.ChildrenLinshiActivity;
import com.minovo.yixintong.ui.CompanyInfoActivity;
import com.minovo.yixintong.ui.FragmentActivity;
import com.minovo.yixintong.ui.MainActivity;
import com.minovo.yixintong.ui.MessageActivity;
import com.minovo.yixintong.ui.SetActivity;
import com.minovo.yixintong.ui.TelActivity;
import com.minovo.yixintong.utils.UpdateVersionUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

/** J19 hot lines, J20 settings, J21 about, J22 push. */
public class ServiceJobsTest extends AppTest {

	/**
	 * The hot lines load from the server, four by default.
	 */
	@Test
	public void aHotLineIsCalledFromItsDialog() throws Exception {
		TelActivity tel = follow(click(open(MainActivity.class), R.id.main_iv_tel), TelActivity.class);
		final ListView list = (ListView) tel.findViewById(R.id.tel_list);
		waitUntil(count(list, 4));

		// Row 1 opens a dialog with its label and number, and confirming starts an ACTION_CALL
		// intent with a tel: URI.
		list.performItemClick(null, 1, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("急诊", text(dialog.findViewById(R.id.teldialog_tv_info)));
		assertEquals("010-85000120", text(dialog.findViewById(R.id.teldialog_tv_tel)));
		dialog.findViewById(R.id.btn_confirm).performClick();

		Intent call = shadowOf(tel).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:010-85000120"), call.getData());
	}

	@Test
	public void refreshReloadsTheHotLinesAndNoneKeepsTheList() throws Exception {
		TelActivity tel = open(TelActivity.class);
		ListView list = (ListView) tel.findViewById(R.id.tel_list);
		waitUntil(count(list, 4));

		// The server's hot_lines answer is replaced with one entry, and the refresh icon reloads
		// the list.
		server.set("hot_lines", JsonParser.parseString("[{\"phone\":\"010-85000999\",\"detail\":\"夜间急诊\"}]"));
		click(tel, R.id.actionbar_iv_right2);
		waitUntil(count(list, 1));
		assertEquals("010-85000999", text(list.getAdapter().getView(0, null, list).findViewById(R.id.phone_item_number)));

		// An empty answer toasts and leaves the previous single row in place.
		server.set("hot_lines", JsonParser.parseString("[]"));
		click(tel, R.id.actionbar_iv_right2);
		waitForToast("暂无电话信息!");
		assertEquals(1, list.getAdapter().getCount());
	}

	/**
	 * The font dialog offers three sizes with the middle one checked. Picking the last stores "22"
	 * as a string preference and sets the app-wide font_size.
	 */
	@Test
	public void aChosenFontSizeIsKeptAndWebPagesUseIt() throws Exception {
		SetActivity set = follow(click(open(MainActivity.class), R.id.main_iv_setting), SetActivity.class);
		click(set, R.id.set_font);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView choices = dialog.getListView();
		assertEquals(3, choices.getCount());
		assertEquals(1, choices.getCheckedItemPosition());

		shadowOf(dialog).clickOnItem(2);
		assertEquals("22", PreferenceManager.getDefaultSharedPreferences(app).getString("font_size", null));
		assertEquals(22, YixinApplication.font_size);

		// A FragmentActivity with TYPE_KEY 6 and a page item hosts a WebView two levels inside
		// framelayout. That WebView takes its default font size from the setting.
		Intent page = new Intent(app, FragmentActivity.class).putExtra("TYPE_KEY", 6)
				.putExtra("item", new HealtyInfoItem(server.url() + "/mobilehospital/page/news/1.html"));
		ViewGroup frame = (ViewGroup) open(FragmentActivity.class, page).findViewById(R.id.framelayout);
		WebView web = (WebView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
		assertEquals(22, web.getSettings().getDefaultFontSize());
		assertEquals(120, web.getSettings().getTextZoom());
	}

	/**
	 * Without a main patient, the subscription tap only toasts.
	 */
	@Test
	public void subscriptionsGoToTheServerAndAreKept() throws Exception {
		SetActivity set = open(SetActivity.class);
		click(set, R.id.set_message);
		assertEquals("暂无该手机的挂号信息", ShadowToast.getTextOfLatestToast());

		// Once a logged-in patient is saved as main, the dialog lists that one patient, checked.
		// Tapping the patient toggles the choice, and the negative button sends it to the server.
		PatientInfo zhang = login("张丽", "13800000001");
		new PatientDB().insertMain(zhang);
		set = follow(click(open(MainActivity.class), R.id.main_iv_setting), SetActivity.class);
		click(set, R.id.set_message);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Idling lets the dialog's list fill in before its count is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, dialog.getListView().getCount());
		assertTrue(dialog.getListView().isItemChecked(0));
		shadowOf(dialog).clickOnItem(0);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitForToast("修改成功");

		// The stored Push row is keyed by the patient's id and holds isPush 1.
		Push push = new PatientDB().getPush().get(0);
		assertEquals(zhang.getId(), push.getId());
		assertEquals(1, push.getIsPush());
		// the server now sends this device no messages about her
		register(zhang);
		assertEquals(0, messages().size());
	}

	/**
	 * MainActivity shows a dialog on its own at start. It is cancelled, and the poll waits for
	 * isRequesting to drop so that the settings check starts a fresh request.
	 */
	@Test
	public void anUpdateIsOfferedAndDownloaded() throws Exception {
		MainActivity main = open(MainActivity.class);
		final Dialog atStart = waitForDialog(null);
		atStart.cancel();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !UpdateVersionUtil.isRequesting;
			}
		});
		SetActivity set = follow(click(main, R.id.main_iv_setting), SetActivity.class);
		click(set, R.id.set_update);
		// Passing the start-up dialog excludes it, so the wait ends only on a new dialog.
		Dialog offer = waitForDialog(atStart);
		assertEquals("发现新版本（版本号：1.1），您确定需要更新么？", text(offer.findViewById(R.id.alert_content)));
		offer.findViewById(R.id.btn_confirm).performClick();

		// The download ends by starting an ACTION_VIEW intent from the application. peek checks
		// for it without removing it, and getNextStartedActivity then takes it.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Intent next = shadowOf(app).peekNextStartedActivity();
				return next != null && Intent.ACTION_VIEW.equals(next.getAction());
			}
		});
		Intent install = shadowOf(app).getNextStartedActivity();
		// The intent carries the APK MIME type and points at the downloaded yixintong.apk, whose
		// bytes must equal the server's text.
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("yixintong.apk", apk.getName());
		assertEquals("医信通 1.1 安装包", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * A server version of 1.0 counts as not newer, so only a toast appears and no dialog is
	 * created.
	 */
	@Test
	public void noNewerVersionSaysSo() throws Exception {
		server.set("version", JsonParser.parseString("{\"version\":1.0,\"file\":\"yixintong.apk\"}"));
		click(open(SetActivity.class), R.id.set_update);
		waitForToast("已是最新版本");
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void shareOpensTheBoardWithTheServersTextAndLink() throws Exception {
		SetActivity set = follow(click(open(MainActivity.class), R.id.main_iv_setting), SetActivity.class);
		click(set, R.id.set_share1);
		AlertDialog board = waitForBoard();
		assertEquals("分享到", shadowOf(board).getTitle().toString());
		shadowOf(board).clickOnItem(1); // WEIXIN, second in the app's order
		// The share call is logged under the UMSocialService tag; its first entry must hold the
		// share text and the server's download link.
		String sent = ShadowLog.getLogsForTag("UMSocialService").get(0).msg;
		assertTrue(sent, sent.contains("手机预约挂号") && sent.contains(server.url() + "/mobilehospital/download/yixintong.apk"));

		// The second share entry shows the QR dialog instead.
		click(set, R.id.set_share2);
		assertEquals("扫一扫下载APP", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// An answer with content but no link ends in a toast instead of the board.
		server.set("share", JsonParser.parseString("{\"content\":\"医信通\"}"));
		click(set, R.id.set_share1);
		waitForToast("暂时无内容可分享");
	}

	/**
	 * Of the six about rows, row 0 starts nothing and row 2 opens the company site. Row 3 asks
	 * before dialling, and row 4 writes mail with ACTION_SENDTO.
	 */
	@Test
	public void aboutRowsOpenTheWebCallAndMail() throws Exception {
		SetActivity set = follow(click(open(MainActivity.class), R.id.main_iv_setting), SetActivity.class);
		CompanyInfoActivity about = follow(click(set, R.id.set_about), CompanyInfoActivity.class);
		ListView rows = (ListView) about.findViewById(R.id.lv_company_info);
		assertEquals(6, rows.getCount());

		rows.performItemClick(null, 0, 0);
		assertNull(shadowOf(about).getNextStartedActivity());
		rows.performItemClick(null, 2, 2);
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse(app.getString(R.string.company_web)), web.getData());

		rows.performItemClick(null, 3, 3);
		// Row 3 starts nothing until the confirm button in its dialog is pressed.
		assertNull(shadowOf(about).getNextStartedActivity());
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("您确定要拨打：0571-12345678吗?", text(ask.findViewById(R.id.alert_content)));
		ask.findViewById(R.id.btn_confirm).performClick();
		assertEquals(Uri.parse("tel:0571-12345678"), shadowOf(about).getNextStartedActivity().getData());

		rows.performItemClick(null, 4, 4);
		Intent mail = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.parse("mailto:" + app.getString(R.string.company_email)), mail.getData());
	}

	/**
	 * Before any push arrives, the message center toasts that there are none and the icon uses
	 * btn_message.
	 */
	@Test
	public void aReceivedPushRefreshesTheMessageIconAndList() throws Exception {
		MainActivity main = open(MainActivity.class);
		final ImageView icon = (ImageView) main.findViewById(R.id.main_iv_message);
		FragmentActivity center = follow(click(main, R.id.main_iv_message), FragmentActivity.class);
		waitForToast("暂无通知消息");
		assertEquals(R.drawable.btn_message, shadowOf(icon.getDrawable()).getCreatedFromResId());

		register(login("张丽", "13800000001"));
		// After the patient is registered, a received-notification broadcast switches the icon to
		// btn_message_new. The open message center then reloads its list.
		app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{}"));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.btn_message_new;
			}
		});
		waitForToast("更新完成");
		ListView list = (ListView) center.findViewById(R.id.delete_list);
		assertEquals("挂号成功", ((Message) list.getAdapter().getItem(0)).getPush_title());
	}

	/**
	 * The push extra's to field picks the screen: activity and appointment open the children's
	 * screens, while an empty object or no extra opens MessageActivity. Every start carries
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	@Test
	public void anOpenedPushOpensTheScreenItsToNames() {
		Class<?>[] screens = { ChildrenLinshiActivity.class, ChildrenCourseAppointmentActivity.class, MessageActivity.class, MessageActivity.class };
		String[] extras = { "{\"to\":\"activity\"}", "{\"to\":\"appointment\"}", "{}", null };
		for (int i = 0; i < screens.length; i++) {
			app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras[i]));
			// Idling lets the receiver run before the started intent is read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		}
	}

	// ---- helpers ----

	private static Intent push(String action, String extra) {
		// Builds a JPush-style intent with message id "1", notification id 1 and the given extra,
		// which may be null.
		return new Intent(action).putExtra(JPushInterface.EXTRA_MSG_ID, "1").putExtra(JPushInterface.EXTRA_EXTRA, extra)
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
	}

	/**
	 * Taps the view and returns the same screen, so calls can be chained.
	 */
	private static <T extends Activity> T click(T screen, int id) {
		screen.findViewById(id).performClick();
		return screen;
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * A poll condition that holds once the list's adapter has exactly n items.
	 */
	private static Callable<Boolean> count(final ListView list, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == n;
			}
		};
	}

	/** The first dialog shown after `after`. */
	private Dialog waitForDialog(final Dialog after) throws Exception {
		// d != after skips the dialog passed in, and isShowing skips one already closed.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d != after && d.isShowing();
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Waits until any alert dialog exists and returns the latest one, which is how the share board
	 * is found.
	 */
	private AlertDialog waitForBoard() throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private PatientInfo login(String name, String phone) throws Exception {
		// login2 answers through a callback that stores the patient in result. await() is relied
		// on to wait for that answer and return it.
		Request.getInstance().login2(app, name, phone, new AccountFirstRespons() {
			@Override
			public void onSuccess(PatientInfo response) {
				result = response;
			}
		});
		return (PatientInfo) await();
	}

	private List<Message> messages() throws Exception {
		// Fetches this device's messages the same way and returns the list that the callback
		// stored.
		Request.getInstance().getMessage(app, new MessageRespons() {
			@Override
			public void onSuccess(List<Message> response) {
				result = response;
			}
		});
		@SuppressWarnings("unchecked")
		List<Message> list = (List<Message>) await();
		return list;
	}
}
