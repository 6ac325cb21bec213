/*
 * Drives the children's centre screens under Robolectric with taps, list clicks, spinner picks,
 * swipes and camera results, and checks what they show against answers from `server`. Each test
 * opens a screen, waits with waitUntil for its answers to arrive, then uses follow to get the
 * screen a tap led to. The member registers through the real register screen, so TokenManager then
 * holds a token; kid, courses and call post forms carrying that token, so they come after member.
 * Tests that need a logged-out member clear the token with TokenManager.clear.
 */
package com.minovo.yixintong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minovo.yixintong.bean.ChildrenRecord;
import com.minovo.yixintong.http.Request;
import com.minovo.yixintong.http.TokenManager;
import com.minovo.yixintong.ui.AccountScannerActivity;
import com.minovo.yixintong.ui.ChildrenAccountInfoActivity;
import com.minovo.yixintong.ui.ChildrenActivity;
import com.minovo.yixintong.ui.ChildrenAddBabyInfoActivity;
import com.minovo.yixintong.ui.ChildrenCourseAppointmentActivity;
import com.minovo.yixintong.ui.ChildrenDetailActivity;
import com.minovo.yixintong.ui.ChildrenErbaoTableActivity;
import com.minovo.yixintong.ui.ChildrenLinshiActivity;
import com.minovo.yixintong.ui.ChildrenLoginActivity;
import com.minovo.yixintong.ui.ChildrenPesonalInfoActivity;
import com.minovo.yixintong.ui.ChildrenQRCodeActivity;
import com.minovo.yixintong.ui.ChildrenRecordActivity;
import com.minovo.yixintong.ui.ChildrenRegisterActivity;
import com.minovo.yixintong.ui.ChildrenScheduleActivity;
import com.minovo.yixintong.ui.ChildrenSettleAccountsActivity;
import com.minovo.yixintong.ui.MainActivity;
import com.minovo.yixintong.utils.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/** Jobs J23–J32: the children's centre from the main screen's "儿保" entry. */
public class ChildrenJobsTest extends AppTest {

	/** J23: the home screen's grid, lists, temporary activity and "more". */
	@Test
	public void homeOpensPagesListsAndActivities() throws Exception {
		MainActivity main = open(MainActivity.class);
		// Tapping the main screen's children icon is how ChildrenActivity is reached here, rather
		// than by opening it directly.
		main.findViewById(R.id.main_iv_children).performClick();
		ChildrenActivity home = follow(main, ChildrenActivity.class);
		ListView latest = (ListView) home.findViewById(R.id.children_lv3);
		// Waits for exactly one row, since the list only fills once the activities' answer has
		// arrived.
		waitUntil(count(latest, 1));
		assertEquals("亲子游泳体验日", text(row(latest, 0), R.id.child_news_title));
		click(latest, 0);
		// assertPage checks the action bar title and the URL the WebView last loaded, server.url()
		// + "/mobilehospital/page/child_activities/1.html" for this row.
		assertPage(follow(home, ChildrenDetailActivity.class), "临时活动", "child_activities/1");

		String[] names = { "中心介绍", "课程介绍", "特聘专家" };
		for (int i = 0; i < 3; i++) {
			AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.children_gv);
			// Final copy of i so the lambda below can capture it.
			int pos = i;
			// the pages' names and addresses come with a second answer: tap until it is there
			waitUntil(() -> {
				click(grid, pos);
				// peek leaves the intent queued, so follow can still take it on the next line.
				return shadowOf(home).peekNextStartedActivity() != null;
			});
			// Grid cell i opens page i + 1, e.g. cell 0 loads "child_pages/1".
			assertPage(follow(home, ChildrenDetailActivity.class), names[i], "child_pages/" + (i + 1));
		}
		click((AdapterView<?>) home.findViewById(R.id.children_lv1), 0);
		follow(home, ChildrenErbaoTableActivity.class);
		click((AdapterView<?>) home.findViewById(R.id.children_lv2), 0);
		follow(home, ChildrenLoginActivity.class);
		home.findViewById(R.id.children_lookmore).performClick();
		follow(home, ChildrenLinshiActivity.class);
	}

	/** J23: without a temporary activity the home screen lists none. */
	@Test
	public void homeWithoutActivities() throws Exception {
		// An empty array for "child_activities" gives the list an adapter with no rows.
		server.set("child_activities", new JsonArray());
		ChildrenActivity home = open(ChildrenActivity.class);
		ListView latest = (ListView) home.findViewById(R.id.children_lv3);
		// Waiting for the adapter itself shows the empty answer has been taken in before the count
		// is read.
		waitUntil(() -> latest.getAdapter() != null);
		assertEquals(0, latest.getAdapter().getCount());
	}

	/** J23: the activities page by page: pull up appends, an empty page says so, pull down reloads. */
	@Test
	public void activitiesArePaged() throws Exception {
		ChildrenLinshiActivity screen = open(ChildrenLinshiActivity.class);
		PullToRefreshListView ptr = (PullToRefreshListView) screen.findViewById(R.id.child_pull_list);
		ListView list = ptr.getRefreshableView();
		// The two extra counts are the header and footer that the pull-to-refresh view adds around
		// the rows; the first page holds ten rows.
		waitUntil(count(list, 10 + 2));
		pull(ptr, false);
		// Pulling up appends a second page holding one row, giving 11 rows.
		waitUntil(count(list, 11 + 2));
		pull(ptr, false);
		// The third page is empty, so a toast comes and the count stays at 11 + 2.
		waitForToast("暂无更多数据");
		assertEquals(11 + 2, list.getAdapter().getCount());
		pull(ptr, true);
		// Pulling down reloads only the first page, back to ten rows.
		waitUntil(count(list, 10 + 2));
		// The header takes position 0, so position 10 is the tenth activity, which loads
		// "child_activities/10".
		click(list, 10);
		assertPage(follow(screen, ChildrenDetailActivity.class), "临时活动", "child_activities/10");
	}

	/** J24: the course types open their week table. */
	@Test
	public void timetableShowsWeekOfCourseType() throws Exception {
		ChildrenErbaoTableActivity types = open(ChildrenErbaoTableActivity.class);
		ListView list = (ListView) types.findViewById(R.id.child_erbao_list_courseType);
		waitUntil(count(list, 3));
		assertEquals("婴儿游泳", text(row(list, 0), R.id.child_course_type_tv));
		click(list, 0);
		ChildrenScheduleActivity week = follow(types, ChildrenScheduleActivity.class);
		ListView days = (ListView) week.findViewById(R.id.child_lv_swimming);
		waitUntil(count(days, 7));
		View monday = row(days, 0);
		assertEquals("星期一", text(monday, R.id.schedule_item_tv_week));
		// first() reads item 0 of the nested time and age lists inside Monday's row.
		assertEquals("09:00-10:00", first(monday, R.id.schedule_item_lv_time));
		assertEquals("0-12个月", first(monday, R.id.schedule_item_lv_right_age));
		// Tuesday has no courses, so its nested time list is empty.
		assertEquals(0, ((ListView) row(days, 1).findViewById(R.id.schedule_item_lv_time)).getCount());
	}

	/** J25: the register screen sends a code, counts down, registers and keeps the member. */
	@Test
	public void registerKeepsMemberAndOpensInfo() throws Exception {
		ChildrenActivity home = open(ChildrenActivity.class);
		// With no member logged in, the action bar's right icon starts the login screen.
		home.findViewById(R.id.actionbar_iv_right2).performClick();
		ChildrenLoginActivity login = follow(home, ChildrenLoginActivity.class);
		// The login screen's right text leads on to registering.
		login.findViewById(R.id.actionbar_tv_right).performClick();
		ChildrenRegisterActivity reg = register(follow(login, ChildrenRegisterActivity.class), "李娜", "13800000001");
		TextView codeText = (TextView) reg.findViewById(R.id.tv_children_captcha);
		// Once the code is sent, the code text shows the countdown and cannot be tapped again
		// until it ends.
		assertTrue(codeText.getText().toString().startsWith("还剩") && !codeText.isEnabled());
		ChildrenPesonalInfoActivity info = follow(reg, ChildrenPesonalInfoActivity.class);
		assertEquals("13800000001", AccountManager.getAccount().getPhone());
		// The token kept on disk must be the same one the application instance holds.
		assertEquals(TokenManager.readToken(app), YixinApplication.getInstance().getToken());
		waitUntil(() -> "李娜".equals(text(info, R.id.child_personinfo_tv_name)));
		assertEquals("13800000001", text(info, R.id.child_personinfo_tv_phone));
	}

	/** J25: each missing or wrong field has its toast; a wrong code gets the server's message. */
	@Test
	public void registerChecksFields() throws Exception {
		ChildrenRegisterActivity reg = open(ChildrenRegisterActivity.class);
		View go = reg.findViewById(R.id.btn_children_register);
		// Each click reports only the first problem in order: no phone, a seven-digit phone, no
		// name, no code.
		go.performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		set(reg, R.id.children_register_account, "1380000");
		go.performClick();
		assertEquals("请出入正确的手机号", ShadowToast.getTextOfLatestToast());
		set(reg, R.id.children_register_account, "13800000002");
		go.performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		set(reg, R.id.children_register_pName, "李娜");
		go.performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		code(reg, R.id.tv_children_captcha, "13800000002");
		// the code typed with digits too many
		set(reg, R.id.et_children_register_captcha, server.sms("13800000002") + "00000");
		go.performClick();
		waitForToast("验证码错误");
		assertNull(TokenManager.readToken(app));
	}

	/** J26: a registered member logs in with a code; the home icon then opens the member menu. */
	@Test
	public void loginKeepsTokenAndOpensMenu() throws Exception {
		// The member's id is kept so the test can compare it after logging in again.
		member("张伟", "13800000003");
		int id = AccountManager.getAccount().getMemerber_id();
		// Clearing the token makes the home screen treat the member as logged out.
		TokenManager.clear(app);
		ChildrenActivity home = open(ChildrenActivity.class);
		home.findViewById(R.id.actionbar_iv_right2).performClick();
		ChildrenLoginActivity login = follow(home, ChildrenLoginActivity.class);
		set(login, R.id.et_children_lgoin_account, "13800000009");
		login.findViewById(R.id.tv_children_login_captcha).performClick();
		// An unregistered number gets this toast when the code text is tapped, and no code is
		// sent.
		waitForToast("该手机号未注册，请先注册");
		set(login, R.id.et_children_lgoin_account, "13800000003");
		code(login, R.id.tv_children_login_captcha, "13800000003");
		set(login, R.id.et_children_login_captcha, server.sms("13800000003"));
		login.findViewById(R.id.btn_children_login).performClick();
		waitForToast("登录成功");
		// A successful login closes the login screen and keeps a token.
		assertTrue(login.isFinishing() && TokenManager.readToken(app) != null);
		assertEquals(id, AccountManager.getAccount().getMemerber_id());
		home.findViewById(R.id.actionbar_iv_right2).performClick();
		// Once a member is logged in, the same icon shows a popup menu and starts no screen.
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
		click((AdapterView<?>) home.findViewById(R.id.children_lv2), 0);
		follow(home, ChildrenCourseAppointmentActivity.class);
	}

	/** J27: the member menu opens the member's screens; exit logs out after confirming. */
	@Test
	public void memberMenuOpensScreensAndLogsOut() throws Exception {
		member("张伟", "13800000004");
		ChildrenActivity home = open(ChildrenActivity.class);
		// Menu items and the screens they open are paired by index.
		int[] items = { R.id.child_re_person, R.id.child_re_account_details, R.id.child_re_mysubscribe, R.id.child_re_scancode };
		Class<?>[] screens = { ChildrenPesonalInfoActivity.class, ChildrenAccountInfoActivity.class, ChildrenRecordActivity.class,
				ChildrenQRCodeActivity.class };
		for (int i = 0; i < items.length; i++) {
			menu(home, items[i]);
			// getNextStartedActivity removes each intent, so each pass checks the screen that item
			// started.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		menu(home, R.id.child_re_exit);
		// Exit asks first; the dialog's confirm button logs out.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertNull(TokenManager.readToken(app));
		home.findViewById(R.id.actionbar_iv_right2).performClick();
		follow(home, ChildrenLoginActivity.class);
	}

	/** J28: the member's info and kids; a kid added with name and birthday shows on return. */
	@Test
	public void memberInfoAddsKid() throws Exception {
		// Builds the info screen with the intent register started, and keeps the controller so the
		// screen can be paused and resumed around the add screen.
		ActivityController<ChildrenPesonalInfoActivity> c = Robolectric.buildActivity(ChildrenPesonalInfoActivity.class,
				member("赵敏", "13800000005")).setup();
		ChildrenPesonalInfoActivity info = c.get();
		ListView kids = (ListView) info.findViewById(R.id.child_personinfo_lv_baby);
		// A new member has no kids yet.
		waitUntil(count(kids, 0));
		info.findViewById(R.id.actionbar_iv_right2).performClick();
		ChildrenAddBabyInfoActivity add = follow(info, ChildrenAddBabyInfoActivity.class);
		// Stops the info screen as if the add screen covered it.
		c.pause().stop();
		View done = add.findViewById(R.id.actionbar_tv_right);
		done.performClick();
		assertEquals("宝宝姓名不能为空", ShadowToast.getTextOfLatestToast());
		set(add, R.id.child_addbaby_info_et_name, "小明");
		done.performClick();
		assertEquals("宝宝生日不能为空", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.child_addbaby_info_tv_birth).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months start at 0, so month 2 is March; the field shows "2024-3-5"
		// unpadded, while the list row below shows "2024-03-05".
		picker.updateDate(2024, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "2024-3-5".equals(text(add, R.id.child_addbaby_info_tv_birth)));
		done.performClick();
		waitUntil(add::isFinishing);
		// Bringing the info screen back makes it load the kids again, now including the new one.
		c.restart().resume();
		waitUntil(count(kids, 1));
		View row = row(kids, 0);
		assertEquals("小明", text(row, R.id.child_addbaby_item_tv_name));
		assertEquals("2024-03-05", text(row, R.id.child_addbaby_item_tv_birth));
		// Only the name and birthday were set, so the kid shows as "男".
		assertEquals("男", text(row, R.id.child_addbaby_item_tv_sex));
	}

	/** J29: kids and course types in the spinners; courses fitting the kid's age; booking one. */
	@Test
	public void appointmentBooksCourseFittingKid() throws Exception {
		member("孙丽", "13800000006");
		// The older kid, 50 months old, fits no course; kid returns the id of the last kid listed.
		kid("大宝", 50);
		int young = kid("小宝", 8);
		ChildrenActivity home = open(ChildrenActivity.class);
		click((AdapterView<?>) home.findViewById(R.id.children_lv2), 0);
		ChildrenCourseAppointmentActivity book = follow(home, ChildrenCourseAppointmentActivity.class);
		Spinner kids = (Spinner) book.findViewById(R.id.child_reserver_spinner_baby);
		Spinner types = (Spinner) book.findViewById(R.id.child_reserver_spinner_course);
		// Each spinner holds one entry more than the two kids and the three course types; item 1
		// is the first of each.
		waitUntil(() -> kids.getAdapter().getCount() == 3 && types.getAdapter().getCount() == 4);
		assertEquals("婴儿游泳(会员价80.0元)", types.getAdapter().getItem(1));
		pickCourses(types, 1);
		pickCourses(kids, 1);
		// Kid 1 is the 50-month-old, for whom course type 1 has no course.
		assertEquals("暂无适龄课程", ShadowToast.getTextOfLatestToast());
		// Kid 2, eight months old, has six courses of type 1.
		pickCourses(kids, 2);
		ListView courses = (ListView) book.findViewById(R.id.child_reserver_lv_course);
		assertEquals(6, courses.getAdapter().getCount());
		assertEquals("小宝", text(book, R.id.child_reserver_lin_baby_tv_name));
		// The first course's free places as the server counts them, compared with its row and
		// again after booking.
		int places = courses(young, 1).get(0).getAsJsonObject().get("remainders").getAsInt();
		assertEquals("" + places, text(row(courses, 0), R.id.child_resever_course_list_item_remainders));
		// a course clicked before the course type changed is not booked
		click(courses, 1);
		pickCourses(types, 2);
		assertEquals(2, courses.getAdapter().getCount());
		book.findViewById(R.id.child_reserver_btn_confirm).performClick();
		pickCourses(types, 1);
		assertEquals(6, courses.getAdapter().getCount());
		click(courses, 0);
		book.findViewById(R.id.child_reserver_btn_confirm).performClick();
		waitUntil(() -> shadowOf(book).peekNextStartedActivity() != null);
		follow(book, ChildrenRecordActivity.class);
		// Booking course 0 lowers its free places by one.
		assertEquals(places - 1, courses(young, 1).get(0).getAsJsonObject().get("remainders").getAsInt());
		assertEquals(1, call("appointmentRecord/getAppointmentRecord.do").getAsJsonObject().getAsJsonArray("no_class_records").size());
	}

	/** J30: the two tabs of appointments; deleting a waiting one cancels it; "continue" books more. */
	@Test
	public void recordsListCancelAndContinue() throws Exception {
		member("周杰", "13800000007");
		int k = kid("乐乐", 8);
		JsonArray list = courses(k, 1);
		for (int i = 0; i < 3; i++)
			call("childMember/appointment4APP.do", "child_id", "" + k, "course_id", list.get(i).getAsJsonObject().get("course_id").getAsString());
		// Settling type 1 for the kid leaves two waiting and one attended, as asserted below.
		call("appointmentRecord/settleAccount.do", "child_id", "" + k, "course_type_id", "1");
		ChildrenRecordActivity records = open(ChildrenRecordActivity.class);
		ViewPager pager = (ViewPager) records.findViewById(R.id.child_record_pager);
		// The second tab's fragment has a view only after the pager has made it, so the wait
		// covers both the adapter and that view.
		waitUntil(() -> pager.getAdapter() != null && ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView() != null);
		FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
		assertEquals("待上课", tabs.getPageTitle(0));
		assertEquals("已上课", tabs.getPageTitle(1));
		ListView waiting = (ListView) tabs.getItem(0).getView().findViewById(R.id.child_record_swipeListView);
		ListView attended = (ListView) tabs.getItem(1).getView().findViewById(R.id.child_record_swipeListView);
		assertEquals(2, waiting.getCount());
		assertEquals(1, attended.getCount());
		assertEquals("婴儿游泳", text(row(waiting, 0), R.id.child_record_item_tv_courseName));
		// the tab's records survive a parcel, as when the screen's state is saved
		Parcel parcel = Parcel.obtain();
		parcel.writeBundle(tabs.getItem(0).getArguments());
		// Rewinds the parcel so the bundle is read back from the start; the class loader lets it
		// unparcel the RecordInfo items.
		parcel.setDataPosition(0);
		assertEquals("婴儿游泳", ((ChildrenRecord.RecordInfo) parcel.readBundle(getClass().getClassLoader())
				.getParcelableArrayList("no_class_records").get(0)).getCourse_name());
		assertEquals("乐乐", text(row(attended, 0), R.id.child_record_item_babyName));
		// an attended row doesn't open, and a tap where its hidden cancel button lies cancels nothing;
		// a swipe opens a waiting row onto its button, and a tap there cancels it
		View cancel = attended.getChildAt(0).findViewById(R.id.child_record_item_remove);
		// x is the centre of the cancel button in list coordinates: the row's left, plus the
		// button's left within it, plus half its width.
		int x = ((View) cancel.getParent()).getLeft() + cancel.getLeft() + cancel.getWidth() / 2;
		// A leftward drag from 200 to 50 leaves an attended row's front view where it was.
		assertEquals(0f, drag(attended, 200, 50), 0f);
		drag(attended, x, x);
		// A negative translation means the waiting row's front slid left, uncovering its cancel
		// button.
		assertTrue(drag(waiting, 200, 50) < 0);
		// Down and up at the same x act as a tap on the uncovered button.
		drag(waiting, x, x);
		waitUntil(() -> waiting.getCount() == 1);
		assertEquals(1, attended.getCount());
		JsonArray left = call("appointmentRecord/getAppointmentRecord.do").getAsJsonObject().getAsJsonArray("no_class_records");
		assertEquals(1, left.size());
		// one cancelled meanwhile at the desk: the app's cancel fails and its row stays
		call("appointmentRecord/cancel4APP.do", "id", left.get(0).getAsJsonObject().get("id").getAsString());
		assertTrue(drag(waiting, 200, 50) < 0);
		drag(waiting, x, x);
		waitForToast("预约记录不存在");
		assertEquals(1, waiting.getCount());
		// The waiting tab's continue button opens booking and closes the records screen.
		tabs.getItem(0).getView().findViewById(R.id.child_record_continue).performClick();
		follow(records, ChildrenCourseAppointmentActivity.class);
		assertTrue(records.isFinishing());
	}

	/** J31: the account's balances and consumption records. */
	@Test
	public void accountShowsBalancesAndRecords() throws Exception {
		member("吴静", "13800000008");
		// One settlement for a new kid gives the single consumption record and the balances shown
		// below.
		call("appointmentRecord/settleAccount.do", "child_id", "" + kid("豆豆", 8), "course_type_id", "2");
		ChildrenAccountInfoActivity account = open(ChildrenAccountInfoActivity.class);
		ListView records = (ListView) account.findViewById(R.id.child_accinfo_slv_record);
		waitUntil(count(records, 1));
		assertEquals("450.0", text(account, R.id.child_accinfo_tv_banlance));
		assertEquals("100.0", text(account, R.id.child_accinfo_tv_banlanceyu));
		assertEquals("婴儿抚触", text(row(records, 0), R.id.child_accinfo_item_tv_cName));
		assertEquals("50.0", text(row(records, 0), R.id.child_accinfo_item_tv_price));
	}

	/** J32: a photo of a course type's QR code opens the settle screen; confirming pays it, for each member in turn. */
	@Test
	public void scanSettlesCourse() throws Exception {
		// Two members run the same flow in turn, with a logout between them.
		for (String[] m : new String[][] { { "郑洁", "13800000010" }, { "冯云", "13800000011" } }) {
			member(m[0], m[1]);
			kid("果果", 8);
			ChildrenQRCodeActivity scan = open(ChildrenQRCodeActivity.class);
			// The QR code holds course type id "1", so the settle screen shows course type 1.
			photo(scan, qr("1"));
			ChildrenSettleAccountsActivity settle = follow(scan, ChildrenSettleAccountsActivity.class);
			// The scan screen closes once it has opened the settle screen.
			assertTrue(scan.isFinishing());
			Spinner kids = (Spinner) settle.findViewById(R.id.child_pay_spinner_baby);
			// The kids spinner holds one entry more than the member's single kid.
			waitUntil(() -> "婴儿游泳(会员价80.0元)".equals(text(settle, R.id.child_pay_tv_courseinfo)) && kids.getAdapter().getCount() == 2);
			// A volume key press goes to onKeyDown, and the flow below carries on after it.
			settle.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
			pick(kids, 1);
			waitUntil(() -> "果果".equals(text(settle, R.id.child_pay_lin_baby_tv_name)));
			// a double tap pays once
			settle.findViewById(R.id.child_pay_btn_confirm).performClick();
			settle.findViewById(R.id.child_pay_btn_confirm).performClick();
			waitForToast("结账成功");
			ChildrenAccountInfoActivity account = follow(settle, ChildrenAccountInfoActivity.class);
			// The balance must read 420.0 after the payment.
			waitUntil(() -> "420.0".equals(text(account, R.id.child_accinfo_tv_banlance)));
			// Clearing the token lets the next pass register a new member from a logged-out start.
			TokenManager.clear(app); // the member logs out
		}
	}

	/** J32: a photo without a code only says so; for account binding the code's text goes back. */
	@Test
	public void scanWithoutCodeOrForBinding() throws Exception {
		ChildrenQRCodeActivity scan = open(ChildrenQRCodeActivity.class);
		// A blank bitmap holds no QR code, so no screen is started.
		photo(scan, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(scan).getNextStartedActivity());
		AccountScannerActivity binding = open(AccountScannerActivity.class);
		binding.findViewById(R.id.account_btn_scanner).performClick();
		// The same intent is kept because receiveResult needs it to hand the scan result back.
		Intent toScan = shadowOf(binding).peekNextStartedActivity();
		scan = follow(binding, ChildrenQRCodeActivity.class);
		photo(scan, qr("A2024001"));
		// Passes the scan screen's result code and intent to the binding screen, as Android would
		// when the scan screen finishes.
		shadowOf(binding).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
		assertEquals("A2024001", text(binding, R.id.account_ed_number));
	}

	// ---- helpers ----

	/** Fills the register screen as a member would and waits until the member is kept. */
	private ChildrenRegisterActivity register(ChildrenRegisterActivity reg, String name, String phone) throws Exception {
		set(reg, R.id.children_register_account, phone);
		// Asks for the code only after the phone is filled, as the screen expects.
		code(reg, R.id.tv_children_captcha, phone);
		set(reg, R.id.children_register_pName, name);
		set(reg, R.id.et_children_register_captcha, server.sms(phone));
		reg.findViewById(R.id.btn_children_register).performClick();
		// A kept token marks the member as registered and logged in.
		waitUntil(() -> TokenManager.readToken(app) != null);
		return reg;
	}

	/** Taps the code text; the stand-in sends the code and the text counts down. */
	private void code(Activity a, int codeText, String phone) throws Exception {
		a.findViewById(codeText).performClick();
		// Waits both for the server to have a code for the phone and for the countdown to start.
		waitUntil(() -> server.sms(phone) != null && text(a, codeText).startsWith("还剩"));
	}

	/** Registers (and so logs in) a member; the member info screen it asked to open. */
	private Intent member(String name, String phone) throws Exception {
		// The intent returned is the one that opens the member info screen, used with
		// buildActivity in memberInfoAddsKid.
		return shadowOf(register(open(ChildrenRegisterActivity.class), name, phone)).getNextStartedActivity();
	}

	/** Adds a kid this many months old to the logged-in member at the stand-in; its id. */
	private int kid(String name, int months) throws Exception {
		// The birthday is an ISO date this many months back, e.g. 8 months before today.
		call("child/add4APP.do", "name", name, "sex", "0", "birthday", LocalDate.now().minusMonths(months).toString());
		JsonArray kids = call("child/getByChildMember4APP.do").getAsJsonArray();
		// The kid just added is taken as the last one in the member's list.
		return kids.get(kids.size() - 1).getAsJsonObject().get("id").getAsInt();
	}

	/**
	 * The courses of one type that the server offers a kid, as a JSON array.
	 */
	private JsonArray courses(int kid, int type) throws Exception {
		return call("childCourse/getCourseByCourseType4APP.do", "child_id", "" + kid, "course_type_id", "" + type).getAsJsonArray();
	}

	/** Posts a form with the member's token to the stand-in. */
	private JsonElement call(String path, String... kv) throws IOException {
		StringBuilder form = new StringBuilder("token=" + TokenManager.readToken(app));
		for (int i = 0; i < kv.length; i += 2)
			form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/mobilehospital/" + path).openConnection();
		// Turning output on makes HttpURLConnection send a POST.
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		// The body is parsed as JSON; an error status makes getInputStream throw IOException.
		return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
	}

	/**
	 * Opens the logged-in popup menu, then taps one item inside it.
	 */
	private void menu(ChildrenActivity home, int item) {
		home.findViewById(R.id.actionbar_iv_right2).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	/** The camera hands back its picture to the scan screen. */
	private static void photo(ChildrenQRCodeActivity scan, Bitmap picture) {
		Intent camera = shadowOf(scan).getNextStartedActivity();
		// The scan screen must have asked the camera for a picture.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Returns the picture as the "data" extra, the way a camera hands back a thumbnail.
		shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
	}

	private static Bitmap qr(String text) throws Exception {
		// Encodes the text as a 200 by 200 QR matrix, then copies it pixel by pixel into a black
		// and white bitmap.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
		return b;
	}

	/**
	 * Picks on the booking screen and lets its course answers in before the next step. Robolectric's
	 * spinner reports a pick twice, so two answers come, and one left on its way could land after
	 * the next pick's.
	 */
	private void pickCourses(Spinner spinner, int item) throws Exception {
		String path = "/childCourse/getCourseByCourseType4APP.do";
		ThreadPoolExecutor requests = (ThreadPoolExecutor) Request.getInstance().getClient().getThreadPool();
		// No request may still be running, so the answer count taken next is stable.
		waitUntil(() -> requests.getActiveCount() == 0);
		int asked = server.answered(path);
		pick(spinner, item);
		// Two more answers must come, one per reported pick, and the pool must be idle again.
		waitUntil(() -> server.answered(path) >= asked + 2 && requests.getActiveCount() == 0);
		// Runs the main looper so the answers' callbacks reach the screen before the caller reads
		// it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the spinner and picks an item from the list it shows. */
	private static void pick(Spinner spinner, int item) {
		spinner.performClick();
		// Robolectric shows the spinner's choices as an alert dialog, so the item is clicked
		// there.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void set(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		// Searches the whole window, so it finds views in the action bar too.
		return text(a.getWindow().getDecorView(), id);
	}

	private void assertPage(ChildrenDetailActivity page, String title, String path) {
		assertEquals(title, text(page, R.id.actionbar_tv_title));
		WebView web = (WebView) page.findViewById(R.id.child_wv_detail);
		assertEquals(server.url() + "/mobilehospital/page/" + path + ".html", shadowOf(web).getLastLoadedUrl());
	}

	private static Callable<Boolean> count(AdapterView<?> list, int n) {
		// True only at exactly n items, so it also fails while the list holds too many.
		return () -> list.getAdapter() != null && list.getAdapter().getCount() == n;
	}

	private static void click(AdapterView<?> list, int position) {
		// Passes a freshly built row as the clicked view, along with its position and id.
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
	}

	/** Drags across the middle of the first row from x to x2; how far its front view, the one with the texts, moved. */
	private static float drag(ListView list, int x, int x2) {
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		// The front view is the row's last child, drawn over the cancel button; the assertion
		// checks it holds the texts.
		View front = row.getChildAt(row.getChildCount() - 1);
		assertNotNull(front.findViewById(R.id.child_record_item_tv_courseName));
		long t = SystemClock.uptimeMillis();
		// Touches at the middle of the row's height.
		int y = row.getHeight() / 2;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Lifts 100 ms later at x2 with no moves in between, so equal x and x2 make a tap.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y, 0));
		return front.getTranslationX();
	}

	private static View row(AdapterView<?> list, int position) {
		// getView with no view to reuse builds a new row from the adapter's data, apart from the
		// rows on screen.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String first(View row, int listId) {
		// String.valueOf turns the nested list's first item into the text compared.
		return String.valueOf(((ListView) row.findViewById(listId)).getAdapter().getItem(0));
	}

	/** A finger dragging the list down from its top (down) or up from its bottom. */
	private static void pull(PullToRefreshListView ptr, boolean down) {
		ListView list = ptr.getRefreshableView();
		// Selects the first row after the header for a pull down, or the last before the footer
		// for a pull up.
		list.setSelection(down ? 1 : list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idle();
		float x = ptr.getWidth() / 2, y = ptr.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		// Offsets from the centre; the last one, 1000, carries the pull well past any threshold.
		// The sign turns them upward for a pull up.
		float[] steps = { 0, 20, 30, 1000 };
		for (int i = 0; i < steps.length; i++)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x,
					y + (down ? steps[i] : -steps[i]), 0));
		// Lifts the finger at the far end of the drag, releasing the pull.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, x, y + (down ? 1000 : -1000), 0));
	}
}
