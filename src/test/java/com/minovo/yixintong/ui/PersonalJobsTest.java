/*
 * Drives the login, personal-centre, profile-update, avatar and feedback screens under
 * Robolectric, reaching each one from MainActivity's personal button. Each test checks the UI
 * (toasts, dialogs, shown views) and also the effects on PatientDB, the logo file and the test
 * server. Small static helpers click, type and read views by id. fetch asks the server over HTTP
 * to confirm what it stored. dialog and waitUntil poll, because several results show up only some
 * time after the click. removeLogo runs before and after every test, so each test starts with no
 * logo file.
 */
package com.minovo.yixintong.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minovo.yixintong.AppTest;
import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.common.Constants;
import com.minovo.yixintong.db.PatientDB;
import com.minovo.yixintong.ui.widget.ListDialog;
import com.minovo.yixintong.utils.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** J7–J11: login, personal centre, update info, avatar and feedback, from MainActivity's "个人". */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalJobsTest extends AppTest {

	/**
	 * Created lazily by login and reused, so a later "个人" click after logout goes through the same
	 * MainActivity; JUnit builds a new test instance per test, so it starts null in each one.
	 */
	private MainActivity main;

	/**
	 * Clicks synchronously and returns the view; an id missing from the activity's layout gives a
	 * NullPointerException.
	 */
	private static View click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		return v;
	}

	/**
	 * setText fires the field's text watchers, which is how updateInfoJob makes the check-code row
	 * appear by typing a new phone.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The action bar's right icon (edit, OK, submit). */
	private static void ok(Activity a) {
		click(a, R.id.actionbar_iv_right2);
	}

	/**
	 * Assumes the ImageView holds a BitmapDrawable; any other drawable type throws
	 * ClassCastException.
	 */
	private static Bitmap shown(Activity a, int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	/**
	 * Every pixel gets the one colour, so the centre pixel that assertColor samples keeps it after
	 * scaling or PNG round trips.
	 */
	private static Bitmap solid(int size, int color) {
		Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bm.eraseColor(color);
		return bm;
	}

	private static void assertColor(int color, Bitmap bm) {
		// Only the centre pixel is read, and alpha is ignored; the failure message is its hex
		// value.
		int c = bm.getPixel(bm.getWidth() / 2, bm.getHeight() / 2);
		// Each channel may differ by up to 7 to absorb re-encoding; for expected 0xFFFF0000, a
		// pixel of 0xFFF90302 passes (6, 3, 2) and 0xFFF70000 fails (8 on red).
		assertTrue(Integer.toHexString(c), Math.abs(Color.red(c) - Color.red(color)) < 8
				&& Math.abs(Color.green(c) - Color.green(color)) < 8 && Math.abs(Color.blue(c) - Color.blue(color)) < 8);
	}

	private static File logo() {
		// Built from the same relative path passed to FileUtil.writeBitmap in
		// personalCentreShowsTheSavedLogo.
		return new File(Constants.APP_FOLDER, Constants.USER_LOGO_PATH);
	}

	/** The saved logo is kept in external storage between tests: none before, none left after. */
	@Before
	@After
	public void removeLogo() {
		// delete simply returns false when there is no file, so running this on a clean state is
		// harmless.
		logo().delete();
	}

	private static Bitmap saved() throws Exception {
		// Throws FileNotFoundException when no logo has been written; BitmapFactory yields null
		// for bytes it cannot decode.
		InputStream in = new FileInputStream(logo());
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	/** The stand-in's answer to a POST (or a GET without a form), or null on an error status. */
	private byte[] fetch(String path, String form) throws Exception {
		// For example, the path "head/5.png" becomes the server URL followed by
		// /mobilehospital/head/5.png.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/mobilehospital/" + path).openConnection();
		if (form != null) {
			// Asking for output turns the request into a POST; with a null form it stays a GET.
			c.setDoOutput(true);
			OutputStream out = c.getOutputStream();
			// The form is sent as raw bytes, so callers must URL-encode values themselves, as
			// updateInfoJob does.
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		// Any status other than 200 gives null, which the callers' assertNotNull checks turn into
		// a failure.
		if (c.getResponseCode() != 200)
			return null;
		InputStream in = c.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Copies the body one byte at a time until read returns -1.
		for (int r; (r = in.read()) >= 0;)
			body.write(r);
		return body.toByteArray();
	}

	/** Waits for a shown dialog of the app's AlertDialog with this text. */
	private Dialog dialog(final String text) throws Exception {
		// A one-slot array, because the anonymous Callable can only capture final locals.
		final Dialog[] found = new Dialog[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Scans every dialog shown so far; the isShowing check skips dismissed ones, and
				// the null check skips dialogs without an alert_content view.
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					TextView content = (TextView) d.findViewById(R.id.alert_content);
					if (d.isShowing() && content != null && text.equals(content.getText().toString()))
						found[0] = d;
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** From the main grid's "个人": the login screen, with the name and phone sent. */
	private AccountFirstActivity login(String name, String phone) {
		if (main == null)
			main = open(MainActivity.class);
		// With no patient logged in this opens the login screen; once logged in, it opens
		// PersonalActivity instead, as loginJob checks.
		click(main, R.id.main_iv_personal);
		AccountFirstActivity login = follow(main, AccountFirstActivity.class);
		type(login, R.id.login_et_name, name);
		type(login, R.id.login_et_phone, phone);
		// Returns without waiting: empty-field toasts appear at once, while server answers come
		// later through a dialog or a toast.
		click(login, R.id.login_btn_ok);
		return login;
	}

	/** The seed patient logs in and enters the personal centre. */
	private PersonalActivity personal() throws Exception {
		AccountFirstActivity login = login("张丽", "13800000001");
		// Cancel leads on to PersonalActivity, whereas loginJob's confirm button leads to
		// UpdateDatumActivity.
		dialog("登录成功!").findViewById(R.id.btn_cancel).performClick();
		return follow(login, PersonalActivity.class);
	}

	@Test
	public void loginJob() throws Exception {
		// Set to a non-zero value first, so the later assertion of 0 shows that a successful login
		// resets it.
		YixinApplication.suit_person_type = 2;
		AccountFirstActivity login = login("张丽", "13800000001");
		Dialog done = dialog("登录成功!");
		PatientInfo p = new PatientDB().getMain();
		assertEquals("13800000001", p.getMobile_phone());
		assertNotNull(new PatientDB().getMainToken());
		assertEquals(0, YixinApplication.suit_person_type);
		// The server accepting id plus token proves the stored token is valid there.
		assertTrue(fetch("patient/update.do", "id=" + p.getId() + "&token=" + p.getToken()) != null);
		done.findViewById(R.id.btn_confirm).performClick();
		follow(login, UpdateDatumActivity.class);
		click(main, R.id.main_iv_personal);
		follow(main, PersonalActivity.class);
	}

	@Test
	public void loginRefusesEmptyAndUnknown() throws Exception {
		// These checks read the toast right away, because empty fields are refused before any
		// request; a phone of only a space counts as empty.
		login("", "");
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		login("张丽", " ");
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		// This one needs a server answer, so it waits for the toast, and afterwards no main
		// patient may be stored.
		login("张丽", "13800000009");
		waitForToast("未找到该就诊人，请核对姓名和手机号");
		assertNull(new PatientDB().getMain());
	}

	@Test
	public void personalCentreJob() throws Exception {
		PersonalActivity personal = personal();
		assertEquals("张丽", text(personal, R.id.personal_tv_name));
		assertEquals("用户状态：正常", text(personal, R.id.personal_tv_status));
		// With no logo file (see removeLogo), the default head drawable is shown.
		assertTrue(shown(personal, R.id.personal_iv_logo).sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.head)));
		click(personal, R.id.personal_iv_search);
		assertEquals("暂无报告", ShadowToast.getTextOfLatestToast());
		click(personal, R.id.personal_iv_comments);
		// getNextStartedActivity consumes the intent, so the next assertion sees only the next
		// start.
		assertEquals(FeedbackActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
		click(personal, R.id.personal_iv_info);
		assertEquals(UpdateDatumActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
		// Exit both finishes the screen and clears the main patient.
		click(personal, R.id.personal_iv_exit);
		assertTrue(personal.isFinishing());
		assertNull(new PatientDB().getMain());
		// "个人" opens the login again, whose picker offers the saved patient
		click(main, R.id.main_iv_personal);
		AccountFirstActivity login = follow(main, AccountFirstActivity.class);
		// The picker still lists the patient after logout; tapping row 0 fills both fields.
		click(login, R.id.login_iv_outher);
		ListView saved = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.elist);
		shadowOf(saved).performItemClick(0);
		assertEquals("张丽", text(login, R.id.login_et_name));
		assertEquals("13800000001", text(login, R.id.login_et_phone));
	}

	/** The saved-patient picker hands a tap to the listener set last and closes. */
	@Test
	public void pickerTapGoesToTheListenerSetLast() {
		final List<Integer> taps = new ArrayList<Integer>();
		ListDialog picker = new ListDialog(open(AccountFirstActivity.class), null, Arrays.asList(new PatientInfo()));
		// The tap reaches this listener and then the dialog closes, as the asserts below check.
		picker.setListener((parent, view, position, id) -> taps.add(position));
		picker.show();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.elist)).performItemClick(0);
		assertEquals(Arrays.asList(0), taps);
		assertFalse(picker.isShowing());
	}

	/** From the personal centre's info, once the paper and reimbursement types came. */
	private UpdateDatumActivity update(PersonalActivity personal) throws Exception {
		click(personal, R.id.personal_iv_info);
		UpdateDatumActivity update = follow(personal, UpdateDatumActivity.class);
		final Spinner types = (Spinner) update.findViewById(R.id.datum_sp_rembursement_type);
		// The spinner fills in later; twelve entries is the test's signal that loading is done.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return types.getCount() == 12;
			}
		});
		return update;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void personalCentreShowsTheSavedLogo() throws Exception {
		// LEGACY graphics mode lets the shadow bitmap record a description naming its source file;
		// the logo is written before login so the personal centre loads it.
		FileUtil.writeBitmap(solid(8, Color.RED), Constants.USER_LOGO_PATH, 100);
		assertTrue(shadowOf(shown(personal(), R.id.personal_iv_logo)).getDescription().contains(logo().getPath()));
	}

	@Test
	public void updateInfoJob() throws Exception {
		PersonalActivity personal = personal();
		// Kept so that a later line can show that changing the phone leaves the token unchanged.
		String token = new PatientDB().getMainToken();
		UpdateDatumActivity update = update(personal);
		assertEquals("张丽", text(update, R.id.datum_et_name));
		assertEquals("110101199001011229", text(update, R.id.datum_et_credentials_number));
		assertEquals("2024-01-05", text(update, R.id.datum_tv_date));
		// The phone can be edited only after the action-bar icon switches the screen into edit
		// mode.
		assertFalse(update.findViewById(R.id.datum_et_phone).isEnabled());
		ok(update);
		assertTrue(update.findViewById(R.id.datum_et_phone).isEnabled());
		// The code row stays hidden until the phone differs from the stored one.
		assertEquals(View.GONE, update.findViewById(R.id.update_datum_lin_check).getVisibility());
		type(update, R.id.datum_et_phone, "13900000002");
		assertEquals(View.VISIBLE, update.findViewById(R.id.update_datum_lin_check).getVisibility());
		// Saving a changed phone without a verified code is refused.
		click(update, R.id.datum_btn_ok);
		assertEquals("验证码错误，请重新确认验证码", ShadowToast.getTextOfLatestToast());
		click(update, R.id.datum_btn_check);
		final TextView code = (TextView) update.findViewById(R.id.datum_btn_check);
		// The countdown label, starting with "还剩", shows that the code request went through.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return code.getText().toString().startsWith("还剩");
			}
		});
		// server.sms gives the code sent to that number; typing it verifies at once, which is why
		// the label reads "验证成功" right after.
		type(update, R.id.datum_et_check, server.sms("13900000002"));
		assertEquals("验证成功", code.getText().toString());
		type(update, R.id.datum_et_name, "张丽丽");
		click(update, R.id.datum_btn_ok);
		waitForToast("修改成功");
		PatientInfo p = new PatientDB().getMain();
		assertEquals("张丽丽", p.getPatient_name());
		assertEquals("13900000002", p.getMobile_phone());
		assertEquals(token, new PatientDB().getMainToken());
		// The new name is sent already percent-encoded, so the server confirms it knows the
		// patient under the new name and phone.
		assertNotNull(fetch("patient/isPatient.do", "patient_name=%E5%BC%A0%E4%B8%BD%E4%B8%BD&mobile_phone=13900000002"));
		assertEquals("张丽丽", text(follow(update, PersonalActivity.class), R.id.personal_tv_name));
	}

	@Test
	public void updateInfoChecks() throws Exception {
		UpdateDatumActivity update = update(personal());
		// Enters edit mode; each case below overwrites both fields and reads the toast at once,
		// since validation runs before any request.
		ok(update);
		String[][] cases = { { "", "110101199001011229", "姓名不能为空" }, { "张丽", " ", "证件号码不能为空" },
				{ "张丽", "110101199001011228", "请输入正确的证件号" }, { "张丽", "110101199001011237", "证件号与所属人群性别不一致！" } };
		for (String[] c : cases) {
			type(update, R.id.datum_et_name, c[0]);
			type(update, R.id.datum_et_credentials_number, c[1]);
			click(update, R.id.datum_btn_ok);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// another patient type asks for its date again
		type(update, R.id.datum_et_credentials_number, "110101199001011229");
		((Spinner) update.findViewById(R.id.datum_patient_type)).setSelection(1);
		// Runs the spinner's selection callback, which swaps the date hint and clears the date.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("生产日期:", text(update, R.id.update_tv_date_hint));
		click(update, R.id.datum_btn_ok);
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		// None of the refused saves above reached the database.
		assertEquals("张丽", new PatientDB().getMain().getPatient_name());
		// a code request that failed can be made again
		server.stop();
		type(update, R.id.datum_et_phone, "13900000002");
		// Both rounds must raise the failure toast, showing the code button works again after a
		// failed request; reset clears old toasts so each round needs its own.
		for (int i = 0; i < 2; i++) {
			ShadowToast.reset();
			click(update, R.id.datum_btn_check);
			waitForToast("网络连接失败，请检查网络设置");
		}
	}

	@Test
	public void avatarJob() throws Exception {
		PersonalActivity personal = personal();
		// This id names the avatar file the server keeps, fetched later as head/<id>.png.
		long id = new PatientDB().getMain().getId();
		click(personal, R.id.personal_iv_logo);
		// Peeked, not consumed, so follow can still take it; the same intent is used later to hand
		// the result back to PersonalActivity.
		Intent asked = shadowOf(personal).peekNextStartedActivity();
		UserLogoSelectActivity select = follow(personal, UserLogoSelectActivity.class);
		// With no picture chosen yet, OK only shows a toast.
		ok(select);
		assertEquals("请选择您的头像", ShadowToast.getTextOfLatestToast());
		// the gallery hands back a picture
		click(select, R.id.btn_user_logo_from_photo);
		Intent pick = shadowOf(select).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		solid(40, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picture = Uri.parse("content://media/external/images/media/7");
		// The content resolver will answer this URI with a 40-pixel red PNG, standing in for the
		// gallery pick.
		shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		assertEquals(40, shown(select, R.id.iv_user_logo).getWidth());
		ok(select);
		waitForToast("头像上传成功");
		assertTrue(select.isFinishing());
		assertColor(Color.RED, saved());
		byte[] head = fetch("head/" + id + ".png", null);
		assertColor(Color.RED, BitmapFactory.decodeByteArray(head, 0, head.length));
		// Robolectric does not pass results between activities, so the select screen's result is
		// delivered to the personal centre by hand.
		shadowOf(personal).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertColor(Color.RED, shown(personal, R.id.personal_iv_logo));
		// after logging out, the next login fetches the avatar the server keeps
		click(personal, R.id.personal_iv_exit);
		// Logging out deletes the local logo; the next login must download it again from the
		// server.
		assertFalse(logo().exists());
		login("张丽", "13800000001");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return logo().exists();
			}
		});
		assertColor(Color.RED, saved());
	}

	@Test
	public void avatarFromCameraAndFailedPicks() throws Exception {
		UserLogoSelectActivity select = open(UserLogoSelectActivity.class);
		click(select, R.id.btn_user_logo_from_camera);
		Intent camera = shadowOf(select).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera's reply is the bitmap carried in the "data" extra.
		shadowOf(select).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", solid(24, Color.BLUE)));
		assertColor(Color.BLUE, shown(select, R.id.iv_user_logo));
		// an upload that fails takes its wait dialog down
		PatientInfo me = new PatientInfo();
		me.setPatient_name("张丽");
		me.setMobile_phone("13800000001");
		// A main patient is stored before OK, so the upload goes as far as the network, which is
		// stopped.
		new PatientDB().insertMain(me);
		server.stop();
		ok(select);
		waitForToast("网络连接失败，请检查网络设置");
		Dialog wait = ShadowDialog.getLatestDialog();
		// The wait dialog must close even though the upload failed.
		waitUntil(() -> !wait.isShowing());
		click(select, R.id.btn_user_logo_from_photo);
		Intent pick = shadowOf(select).getNextStartedActivity();
		// A cancelled pick leaves the earlier preview in place.
		shadowOf(select).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertColor(Color.BLUE, shown(select, R.id.iv_user_logo));
		// a picture that can't be read keeps the preview but leaves nothing to upload
		click(select, R.id.btn_user_logo_from_photo);
		pick = shadowOf(select).getNextStartedActivity();
		Uri broken = Uri.parse("content://media/external/images/media/8");
		// Three bytes that do not decode as an image: the preview stays blue, yet OK asks for a
		// picture again, so nothing is uploaded.
		shadowOf(app.getContentResolver()).registerInputStream(broken, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(broken));
		assertColor(Color.BLUE, shown(select, R.id.iv_user_logo));
		ok(select);
		assertEquals("请选择您的头像", ShadowToast.getTextOfLatestToast());
	}

	private ListView types(final FeedbackActivity feedback) throws Exception {
		final ListView list = (ListView) feedback.findViewById(R.id.feedback_lv_type);
		// getChildAt only works on rows that are laid out, so this waits for all three before
		// score uses them.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 3;
			}
		});
		return list;
	}

	/**
	 * In each row, child 0 is the label and child 1 is the RatingBar.
	 */
	private static void score(ListView types, int row, int stars) {
		((RatingBar) ((ViewGroup) types.getChildAt(row)).getChildAt(1)).setRating(stars);
	}

	@Test
	public void feedbackJob() throws Exception {
		PersonalActivity personal = personal();
		click(personal, R.id.personal_iv_comments);
		FeedbackActivity feedback = follow(personal, FeedbackActivity.class);
		ListView types = types(feedback);
		assertEquals("服务态度", ((TextView) ((ViewGroup) types.getChildAt(1)).getChildAt(0)).getText().toString());
		// Rows 0 to 2 get 3, 4 and 5 stars; the server then stores "3,4,5" as scores and "1,2,3"
		// as types.
		for (int i = 0; i < 3; i++)
			score(types, i, i + 3);
		type(feedback, R.id.feedback_et_title, "挂号很方便");
		type(feedback, R.id.feedback_et_content, "希望增加夜间门诊");
		ok(feedback);
		waitForToast("提交成功，感谢您的反馈");
		assertTrue(feedback.isFinishing());
		List<JsonObject> stored = server.feedbackStored();
		assertEquals(1, stored.size());
		assertEquals("3,4,5", stored.get(0).get("score").getAsString());
		assertEquals("1,2,3", stored.get(0).get("feedback_type").getAsString());
		assertEquals(new PatientDB().getMain().getId(), stored.get(0).get("patient_id").getAsLong());
	}

	@Test
	public void feedbackChecks() throws Exception {
		FeedbackActivity feedback = open(FeedbackActivity.class);
		ListView types = types(feedback);
		// Row 1 is left without a rating, so the last case, whose title and content are valid, is
		// refused with "请评分".
		score(types, 0, 5);
		score(types, 2, 1);
		// The 16-character title is refused, while the 15-character one passes and fails only on
		// its blank content.
		String[][] cases = { { " ", "好", "标题不能为空" }, { "一二三四五六七八九十一二三四五六", "好", "请输入15个字以内的标题" },
				{ "一二三四五六七八九十一二三四五", " ", "内容不能为空" }, { "建议", "好", "请评分" } };
		for (String[] c : cases) {
			type(feedback, R.id.feedback_et_title, c[0]);
			type(feedback, R.id.feedback_et_content, c[1]);
			ok(feedback);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// Runs any queued main-thread work first, so a submission that slipped through would be
		// stored before the empty check.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(server.feedbackStored().isEmpty());
	}
}
