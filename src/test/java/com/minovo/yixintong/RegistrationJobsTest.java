/*
 * Drives the appointment flow end to end under Robolectric: the main grid's register tile leads to
 * a group choice, then a two-level department list, a doctor list by title and day, the patient
 * form and finally the record list. The private helpers at the bottom open these screens in that
 * order (sex, departments, commonSource), so later tests start from a number source already picked
 * and confirmed. Server answers arrive asynchronously, so steps poll with waitUntil and
 * waitForToast. Taps that depend on data still loading are repeated inside the poll until they
 * take effect.
 */
package com.minovo.yixintong;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.minovo.yixintong.bean.Company;
import com.minovo.yixintong.bean.Department;
import com.minovo.yixintong.bean.NumSource;
import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.bean.Recorde;
import com.minovo.yixintong.bean.Sp;
import com.minovo.yixintong.db.PatientDB;
import com.minovo.yixintong.ui.DepartmentActivity;
import com.minovo.yixintong.ui.DoctorListActivity;
import com.minovo.yixintong.ui.MainActivity;
import com.minovo.yixintong.ui.RecordInfoActivity;
import com.minovo.yixintong.ui.RequestInfoActivity;
import com.minovo.yixintong.ui.RequestRecord2Activity;
import com.minovo.yixintong.ui.SexActivity;
import com.minovo.yixintong.ui.widget.KCalendar;
import com.minovo.yixintong.utils.DateUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Registration from the main grid's 挂号 entry: group, departments, doctors, the form and the records. */
public class RegistrationJobsTest extends AppTest {

	/**
	 * Shared patient data. WOMAN_ID's seventeenth digit, 2, is even; the other ID numbers in the
	 * form test change only its last three digits.
	 */
	private static final String NAME = "王小红", PHONE = "13912345678", WOMAN_ID = "110101199003071225";

	/**
	 * Without a group chosen, the OK button only toasts and starts nothing, while the right
	 * action-bar button goes to the record list. The woman's group lists three top-level
	 * departments, and the right list holds the first one's children until another is tapped.
	 */
	@Test
	public void groupChoiceOpensItsDepartments() throws Exception {
		SexActivity sex = sex();
		sex.findViewById(R.id.sex_btn_ok).performClick();
		waitForToast("请选择所属人群");
		// Null means the OK tap queued no screen at all.
		assertTrue(shadowOf(sex).getNextStartedActivity() == null);

		sex.findViewById(R.id.actionbar_tv_right).performClick();
		follow(sex, RequestRecord2Activity.class);

		DepartmentActivity dep = departments(sex, R.id.sex_rb_woman);
		assertEquals(asList("妇科", "产科", "内科"), names(dep, R.id.department_list_a));
		assertEquals(asList("普通妇科", "妇科内分泌"), names(dep, R.id.department_list_b));
		// Index 2 is 内科, so the right list switches to its sub-departments.
		click(dep, R.id.department_list_a, 2);
		assertEquals(asList("心血管内科", "消化内科"), names(dep, R.id.department_list_b));
	}

	@Test
	public void menAndChildrenGetTheirOwnDepartments() throws Exception {
		// SexActivity gives men -1, and a top-level department without sub-departments offers itself
		DepartmentActivity men = departments(sex(), R.id.sex_rb_man);
		assertEquals(asList("内科", "男科"), names(men, R.id.department_list_a));
		DepartmentActivity children = departments(sex(), R.id.sex_rb_child);
		assertEquals(asList("儿科", "儿童口腔科"), names(children, R.id.department_list_a));
		click(children, R.id.department_list_a, 1);
		assertEquals(asList("儿童口腔科"), names(children, R.id.department_list_b));
	}

	/**
	 * Walks 产科 to 产后康复, where no 专家 exists, and checks that the placeholder row cannot be chosen.
	 * It then picks a Tuesday and books the afternoon slot that the 专科 tab shows for 孙丽.
	 */
	@Test
	public void doctorsByTitleAndDay() throws Exception {
		DepartmentActivity dep = departments(sex(), R.id.sex_rb_woman);
		click(dep, R.id.department_list_a, 1);
		click(dep, R.id.department_list_b, 1);
		final DoctorListActivity doc = follow(dep, DoctorListActivity.class);
		assertEquals("产后康复", text(doc, R.id.actionbar_tv_title));
		// 产后康复 has no 专家: a row that can't be picked, on the first day open (from 15:00 the day after tomorrow)
		waitUntil(() -> rows(doc) > 0);
		Calendar first = Calendar.getInstance();
		// Follows the 15:00 cutoff: before 15:00 the first day is tomorrow, and from 15:00 on it
		// is two days ahead, e.g. 16:00 on the 10th shows the 12th.
		first.add(Calendar.DATE, first.get(Calendar.HOUR_OF_DAY) >= 15 ? 2 : 1);
		assertEquals("暂无", text(doc, R.id.doctor_tv_name));
		assertEquals(DateUtil.format(first.getTime()), text(doc, R.id.doctor_tv_time));
		assertEquals("上午　暂无号源", text(doc, R.id.doctor_tv_score));
		click(doc, R.id.doctor_list_lv_doctor, 0);
		// performClick returns false when no click listener is set, so the 暂无号源 slot has no
		// listener and cannot be chosen.
		assertFalse(doc.findViewById(R.id.doctor_tv_score).performClick());
		doc.findViewById(R.id.btnGo).performClick();
		waitForToast("请选择号源");

		// the date window picks a Tuesday; the 专科 tab then asks for that day
		LocalDate tuesday = LocalDate.now().plusDays(2);
		// Starting two days out and stepping forward gives a Tuesday two to eight days ahead. From
		// a Monday, +2 is Wednesday and the loop stops six days later.
		while (tuesday.getDayOfWeek() != DayOfWeek.TUESDAY)
			tuesday = tuesday.plusDays(1);
		pick(doc, tuesday);
		final String day = tuesday.toString();
		// The shown day changes only after the popup's confirmation has been handled, so the test
		// polls for it.
		waitUntil(() -> day.equals(text(doc, R.id.doctor_tv_time)));
		// a tap while the day's 专家 answer is still on its way is dropped: the user taps again
		waitUntil(() -> doc.findViewById(R.id.button2).performClick() && "孙丽".equals(text(doc, R.id.doctor_tv_name)));
		assertEquals(day, text(doc, R.id.doctor_tv_time));
		assertEquals("￥9.0", text(doc, R.id.doctor_tv_money));
		assertEquals("盆底康复", text(doc, R.id.doctor_tv_length));
		assertEquals("上午　剩余号源：10", text(doc, R.id.doctor_tv_score));
		assertEquals("下午　剩余号源：10", text(doc, R.id.doctor_tv_score2));
		assertTrue(text(doc, R.id.doctor_tv_oktime).contains(day));

		// Tapping the afternoon line selects it. btnGo then opens a confirm dialog, and its OK
		// starts RequestInfoActivity with the source and the day as extras.
		doc.findViewById(R.id.doctor_tv_score2).performClick();
		doc.findViewById(R.id.btnGo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_doctor_ok).performClick();
		RequestInfoActivity req = follow(doc, RequestInfoActivity.class);
		// The source travels as a Serializable extra under "item"; its apm is '2' because the
		// afternoon line was tapped.
		NumSource source = (NumSource) req.getIntent().getSerializableExtra("item");
		assertEquals("孙丽", source.getDoctor_name());
		assertEquals('2', source.getApm());
		assertEquals(day, req.getIntent().getStringExtra("visit_day"));
		// leaving the list hands the department screen its result
		doc.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(doc).getResultCode());
	}

	/**
	 * Breaks one field at a time and restores it before the next, reading the toast for each rule.
	 * It then books a morning 普通号 and checks the effects: one number fewer left, the patient saved
	 * and offered in the next form, and a pending record.
	 */
	@Test
	public void registerChecksTheFormAndSavesThePatient() throws Exception {
		final DoctorListActivity doc = commonSource();
		// Kept so the count shown before booking can be compared with the one shown after.
		final String before = text(doc, R.id.doctor_tv_score);
		final RequestInfoActivity req = follow(doc, RequestInfoActivity.class);
		set(req, R.id.datum_et_phone, PHONE);
		set(req, R.id.datum_et_check, "000000");
		// Requesting a code disables the button; waiting for that shows the request went out
		// before the wrong code 000000 is refused.
		req.findViewById(R.id.datum_btn_check).performClick();
		waitUntil(() -> !req.findViewById(R.id.datum_btn_check).isEnabled());
		submit(req, "验证码错误，请重新确认验证码 ");
		// fill finds the button still disabled, so it skips a second request and enters the code
		// the server holds for PHONE.
		fill(req, NAME, PHONE, WOMAN_ID);

		set(req, R.id.datum_et_name, "");
		submit(req, "患者姓名不能为空");
		set(req, R.id.datum_et_name, NAME);
		set(req, R.id.datum_et_phone, "");
		submit(req, "手机号码不能为空");
		set(req, R.id.datum_et_phone, "1391234567");
		submit(req, "请输入正确的手机号");
		// another number than the one the code was sent to
		set(req, R.id.datum_et_phone, "13912345679");
		submit(req, "验证码错误，请重新确认验证码 ");
		set(req, R.id.datum_et_phone, PHONE);
		set(req, R.id.datum_et_credentials_number, "110101199003071226");
		submit(req, "请输入正确的证件号");
		set(req, R.id.datum_et_credentials_number, "110101199003071233");
		submit(req, "证件号与所属人群性别不一致！");
		set(req, R.id.datum_et_credentials_number, WOMAN_ID);
		// With name, phone, code and ID number all valid, the missing date is the next thing
		// reported.
		submit(req, "请选择时间");
		// the patient pays by 生育险, the app's eleventh insurance type
		set(req, R.id.datum_et_medicare_num, "SY2025001");
		final Spinner insurance = (Spinner) req.findViewById(R.id.datum_sp_rembursement_type);
		// The spinner is filled from the server, so the test waits for all twelve entries before
		// selecting one.
		waitUntil(() -> insurance.getCount() == 12);
		insurance.setSelection(10);

		lastPeriod(req);
		// The picked 2025-01-05 and the shown 2025-10-12 lie 280 days apart.
		assertEquals("2025-10-12", text(req, R.id.datum_tv_toast));
		req.findViewById(R.id.datum_btn_ok).performClick();
		// The success dialog appears only after the server answers, so the poll checks both that
		// an alert exists and that it is this one.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "挂号成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		String day = req.getIntent().getStringExtra("visit_day");
		String message = shadowOf(done).getMessage().toString();
		// For the morning slot, the message gives 11:00 as the last pick-up time and 07:00 as the
		// last cancel time, both on the visit day.
		assertTrue(message, message.contains("您的最晚取号时间为 " + day + " 11:00"));
		assertTrue(message, message.contains("您的最晚取消时间为" + day + " 07:00"));

		// the stand-in took a number, and the patient is kept for the next form
		doc.findViewById(R.id.button3).performClick();
		waitUntil(() -> !before.equals(text(doc, R.id.doctor_tv_score)));
		assertEquals(Integer.parseInt(before.replaceAll("\\D", "")) - 1,
				Integer.parseInt(text(doc, R.id.doctor_tv_score).replaceAll("\\D", "")));
		List<PatientInfo> saved = new PatientDB().getPatients(0);
		assertEquals(NAME, saved.get(0).getPatient_name());
		// A new form opened with the same intent lists the saved patient at grid position 1.
		// Tapping that patient refills the form, including the insurance type.
		RequestInfoActivity next = open(RequestInfoActivity.class, req.getIntent());
		AdapterView<?> grid = (AdapterView<?>) next.findViewById(R.id.request_gridView);
		assertEquals(NAME, ((PatientInfo) grid.getItemAtPosition(1)).getPatient_name());
		grid.performItemClick(null, 1, grid.getItemIdAtPosition(1));
		assertEquals("生育险", ((Sp) ((Spinner) next.findViewById(R.id.datum_sp_rembursement_type)).getSelectedItem()).getName());

		// The success dialog's negative button leads to the record list. Idling the main looper
		// lets the click's follow-up run before the new screen is looked for.
		done.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final RequestRecord2Activity rec = follow(req, RequestRecord2Activity.class);
		// The booking shows up as one 待取 record carrying the phone and the visit day.
		waitUntil(() -> rows(rec) == 1);
		Recorde r = record(rec, 0);
		assertEquals(NAME, r.getPatient_name());
		assertEquals(PHONE, r.getMobile_phone());
		assertEquals("待取", r.getStatus_str());
		assertEquals(day, r.getDay());
	}

	/**
	 * Books one number, then covers the record list: its lookup dialog, filtering by status
	 * through the menu, the detail screen, and cancelling from there.
	 */
	@Test
	public void recordsAskFilterShowAndCancel() throws Exception {
		DoctorListActivity doc = commonSource();
		RequestInfoActivity req = follow(doc, RequestInfoActivity.class);
		fill(req, NAME, PHONE, WOMAN_ID);
		lastPeriod(req);
		req.findViewById(R.id.datum_btn_ok).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "挂号成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));

		final RequestRecord2Activity rec = open(RequestRecord2Activity.class);
		// Opening the list shows a lookup dialog whose two fields are found by numeric id: 1001
		// takes the phone and 1002 the name.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ask.findViewById(1001)).setText(PHONE);
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForToast("姓名不能为空");
		// With the name empty, the dialog stays on screen after the toast. Once both fields are
		// filled, it closes and the list loads.
		assertTrue(ask.getWindow().getDecorView().isAttachedToWindow());
		((EditText) ask.findViewById(1002)).setText(NAME);
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> rows(rec) == 1);
		assertFalse(ask.getWindow().getDecorView().isAttachedToWindow());

		menu(rec, 4); // 取消
		assertEquals(0, rows(rec));
		menu(rec, 2); // 待取
		assertEquals(1, rows(rec));

		click(rec, R.id.elist, 0);
		// peek leaves the intent queued, so follow can still open the detail screen. The same
		// intent is handed back later together with the result.
		Intent opened = shadowOf(rec).peekNextStartedActivity();
		final RecordInfoActivity info = follow(rec, RecordInfoActivity.class);
		List<String> fields = new ArrayList<String>();
		ListView list = (ListView) info.findViewById(R.id.record_list);
		// Each Company row is flattened to key=value, so the check ignores row order and extra
		// rows.
		for (int i = 0; i < list.getCount(); i++)
			fields.add(((Company) list.getItemAtPosition(i)).getKey() + "=" + ((Company) list.getItemAtPosition(i)).getValue());
		assertTrue(fields.toString(), fields.containsAll(asList("患者姓名=" + NAME, "手机号码=" + PHONE, "医生职称=普通",
				"就诊科室=普通妇科", "取号状态=待取", "当天时间=上午", "证件号码=" + WOMAN_ID)));

		// The right action-bar button asks for confirmation. Its negative button performs the
		// cancellation, and the screen finishes with RESULT_OK.
		info.findViewById(R.id.actionbar_tv_right).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitUntil(info::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		// The finished screen's result is handed to the list by hand, with the intent that opened
		// it, so the list's result handling runs and reloads the record.
		shadowOf(rec).receiveResult(opened, Activity.RESULT_OK, null);
		waitUntil(() -> rows(rec) == 1 && record(rec, 0).getStatus() == 3);
		// The cancelled record now appears only under 取消, no longer under 待取.
		menu(rec, 2);
		assertEquals(0, rows(rec));
		menu(rec, 4);
		assertEquals("已取消", record(rec, 0).getStatus_str());
	}

	/**
	 * Opens MainActivity, taps the register tile and returns the group screen that the tap starts.
	 */
	private SexActivity sex() {
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.main_iv_register).performClick();
		return follow(main, SexActivity.class);
	}

	/**
	 * Picks a group radio button, confirms, and waits until the left list has loaded from the
	 * server.
	 */
	private DepartmentActivity departments(SexActivity sex, int group) throws Exception {
		sex.findViewById(group).performClick();
		sex.findViewById(R.id.sex_btn_ok).performClick();
		final DepartmentActivity dep = follow(sex, DepartmentActivity.class);
		waitUntil(() -> rows(dep, R.id.department_list_a) > 0);
		return dep;
	}

	/** A woman's 普通号 in 普通妇科 on the day shown first, morning picked and confirmed. */
	private DoctorListActivity commonSource() throws Exception {
		DepartmentActivity dep = departments(sex(), R.id.sex_rb_woman);
		click(dep, R.id.department_list_b, 0);
		final DoctorListActivity doc = follow(dep, DoctorListActivity.class);
		waitUntil(() -> rows(doc) > 0);
		// performClick returns true only once a listener is set, and a tap made before the list
		// answer arrives has no effect. So button3 is tapped again on each poll until the 普通号 row
		// shows.
		waitUntil(() -> doc.findViewById(R.id.button3).performClick() && "普通号".equals(text(doc, R.id.doctor_tv_name)));
		doc.findViewById(R.id.doctor_tv_score).performClick();
		doc.findViewById(R.id.btnGo).performClick();
		// Confirming the dialog starts RequestInfoActivity, which the caller follows.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_doctor_ok).performClick();
		return doc;
	}

	/** Gets and enters the SMS code, then the name and ID number. */
	private void fill(final RequestInfoActivity req, String name, String phone, String id) throws Exception {
		set(req, R.id.datum_et_phone, phone);
		// Asks for a code only while the button is still enabled, so fill works whether or not the
		// caller has already requested one.
		if (req.findViewById(R.id.datum_btn_check).isEnabled())
			req.findViewById(R.id.datum_btn_check).performClick();
		waitUntil(() -> !req.findViewById(R.id.datum_btn_check).isEnabled());
		set(req, R.id.datum_et_check, server.sms(phone));
		// The button reads 验证成功 once the right code is entered, confirming the check before the
		// other fields are filled.
		assertEquals("验证成功", text(req, R.id.datum_btn_check));
		set(req, R.id.datum_et_name, name);
		set(req, R.id.datum_et_credentials_number, id);
	}

	/**
	 * Opens the date field's picker and confirms 2025-01-05. updateDate counts months from 0, so 0
	 * is January.
	 */
	private void lastPeriod(RequestInfoActivity req) {
		req.findViewById(R.id.datum_tv_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2025, 0, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the date callback, so the derived date text is set before the caller reads
		// it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Taps submit and waits for the expected validation toast.
	 */
	private void submit(RequestInfoActivity req, String toast) throws Exception {
		req.findViewById(R.id.datum_btn_ok).performClick();
		waitForToast(toast);
	}

	/** Opens the date window on the shown day, moves to the day's month and confirms the day. */
	private void pick(DoctorListActivity doc, LocalDate day) {
		doc.findViewById(R.id.doctor_tv_time).performClick();
		// datePop is the popup that the time tap shows; its content holds the calendar and its
		// buttons.
		View pop = doc.datePop.getContentView();
		KCalendar calendar = (KCalendar) pop.findViewById(R.id.popupwindow_calendar);
		// Moves at most one month forward, which covers a Tuesday no more than eight days ahead.
		if (calendar.getCalendarMonth() != day.getMonthValue())
			pop.findViewById(R.id.popupwindow_calendar_next_month).performClick();
		LocalDate first = day.withDayOfMonth(1);
		// i counts days from the Sunday that starts the month's grid. Example: for Tuesday
		// 2025-10-14, October 1 is a Wednesday (value 3), so the grid starts on September 28 and i
		// is 16. The cell is therefore row child 1 + 2 = 3, column 2. A month starting on Sunday
		// (value 7, 7 % 7 = 0) has no leading days.
		int i = (int) ChronoUnit.DAYS.between(first.minusDays(first.getDayOfWeek().getValue() % 7), day);
		((ViewGroup) calendar.getChildAt(1 + i / 7)).getChildAt(i % 7).performClick();
		pop.findViewById(R.id.popupwindow_calendar_bt_enter).performClick();
	}

	/**
	 * Opens the record menu and taps the grid entry at index entry, which filters the list.
	 */
	private void menu(RequestRecord2Activity rec, int entry) {
		rec.findViewById(R.id.record_iv_menu).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		((AdapterView<?>) menu.findViewById(R.id.dialog_gridview)).performItemClick(null, entry, entry);
	}

	/**
	 * Passes the adapter's id, so listeners that read the id get the same value as from a real
	 * tap.
	 */
	private static void click(Activity a, int list, int position) {
		AdapterView<?> view = (AdapterView<?>) a.findViewById(list);
		view.performItemClick(null, position, view.getItemIdAtPosition(position));
	}

	/**
	 * Counts the adapter's items, that is, the rows the list has loaded.
	 */
	private static int rows(Activity a, int list) {
		return ((AdapterView<?>) a.findViewById(list)).getAdapter().getCount();
	}

	private static int rows(DoctorListActivity doc) {
		return rows(doc, R.id.doctor_list_lv_doctor);
	}

	private static int rows(RequestRecord2Activity rec) {
		return rows(rec, R.id.elist);
	}

	/**
	 * Returns the Recorde item behind a record row.
	 */
	private static Recorde record(RequestRecord2Activity rec, int position) {
		return (Recorde) ((ListView) rec.findViewById(R.id.elist)).getAdapter().getItem(position);
	}

	/**
	 * Maps each row of a department list to its name, in display order.
	 */
	private static List<String> names(Activity a, int list) {
		AdapterView<?> view = (AdapterView<?>) a.findViewById(list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < view.getCount(); i++)
			names.add(((Department) view.getItemAtPosition(i)).getDepartment_name());
		return names;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}
