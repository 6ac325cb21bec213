/*
 * Covers four screens with one test each: account binding from a scanned number to the stored main
 * patient, the children's reservation spinners, the report detail list, and the WeChat callback
 * screen. Answers from other screens are fed in with receiveResult. The shared text helper
 * flattens a row's text views so that list rows can be compared as single strings.
 */
package com.minovo.yixintong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.bean.Report;
import com.minovo.yixintong.bean.Type;
import com.minovo.yixintong.db.PatientDB;
import com.minovo.yixintong.ui.AccountDatumActivity;
import com.minovo.yixintong.ui.AccountScannerActivity;
import com.minovo.yixintong.ui.ChildrenQRCodeActivity;
import com.minovo.yixintong.ui.ChildrenReserveActivity;
import com.minovo.yixintong.ui.PersonalActivity;
import com.minovo.yixintong.ui.ReportInfoActivity;
import com.minovo.yixintong.ui.UpdateDatumActivity;
import com.minovo.yixintong.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** J33 account binding, J34 children's reservation, J35 report detail, J36 WeChat callback. */
public class RemainingScreensJobsTest extends AppTest {

	/**
	 * The scanner hands its number to the binding form, and confirming the form stores the patient
	 * as main. Binding an empty form after the main patient is removed leaves an empty name.
	 */
	@Test
	public void aScannedNumberIsBoundAndStoredAsTheMainPatient() throws Exception {
		AccountScannerActivity scanner = open(AccountScannerActivity.class);
		assertEquals("就诊人登录", text(scanner.findViewById(R.id.actionbar_tv_title)));
		scanner.findViewById(R.id.account_btn_scanner).performClick();
		// The scan button starts the QR screen for a result and names this screen in activityName.
		// The scanned number comes back under ACCOUNT_NUMBER_KEY and fills the number field.
		ShadowActivity.IntentForResult scan = shadowOf(scanner).getNextStartedActivityForResult();
		assertEquals(ChildrenQRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
		assertEquals("AccountScannerActivity", scan.intent.getStringExtra("activityName"));
		shadowOf(scanner).receiveResult(scan.intent, Activity.RESULT_OK,
				new Intent().putExtra("ACCOUNT_NUMBER_KEY", "ZY20240001"));
		assertEquals("ZY20240001", ((EditText) scanner.findViewById(R.id.account_ed_number)).getText().toString());

		// OK finishes the scanner and starts the binding form.
		scanner.findViewById(R.id.account_btn_ok).performClick();
		assertTrue(scanner.isFinishing());
		AccountDatumActivity datum = follow(scanner, AccountDatumActivity.class);
		final Spinner types = (Spinner) datum.findViewById(R.id.datum_sp_credentials_type);
		// Polls until the adapter's first item is no longer the same object as the built-in list's
		// first item, compared by reference. After that, the server's five types are shown.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// the server's list replaces the fixed one
				return types.getAdapter().getItem(0) != Type.credentailsType.get(0);
			}
		});
		assertEquals(5, types.getAdapter().getCount());
		assertEquals("绑定资料", text(datum.findViewById(R.id.actionbar_tv_title)));

		((EditText) datum.findViewById(R.id.datum_et_name)).setText("李建国");
		((EditText) datum.findViewById(R.id.datum_et_phone)).setText("13787654321");
		// Position 2 is stored as paper type 3, as the joined string below shows.
		types.setSelection(2);
		((EditText) datum.findViewById(R.id.datum_et_credentials_number)).setText("E12345678");
		bind(datum, R.id.btn_confirm, UpdateDatumActivity.class);
		PatientInfo p = new PatientDB().getMain();
		assertEquals("李建国 13787654321 3 E12345678",
				p.getPatient_name() + " " + p.getMobile_phone() + " " + p.getPaper_type() + " " + p.getPaper_num());
		// With the main patient removed, a fresh form confirmed and left by cancel stores an empty
		// name and leads to the personal screen.
		new PatientDB().removeMain();
		bind(open(AccountDatumActivity.class), R.id.btn_cancel, PersonalActivity.class);
		assertEquals("", new PatientDB().getMain().getPatient_name());
	}

	/**
	 * Submits the form, checks the success dialog and presses the given button. The form must
	 * already be finishing, and the test follows to the screen that the button starts.
	 */
	private void bind(AccountDatumActivity datum, int button, Class<? extends Activity> next) {
		datum.findViewById(R.id.datum_btn_ok).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("信息绑定成功!", ((TextView) dialog.findViewById(R.id.alert_content)).getText().toString());
		dialog.findViewById(button).performClick();
		assertTrue(datum.isFinishing());
		follow(datum, next);
	}

	/**
	 * Each spinner holds exactly its string array. Choosing index 2 and idling the main looper
	 * lets the selection listener toast the chosen entry.
	 */
	@Test
	public void eachReservationChoiceIsToasted() {
		ChildrenReserveActivity reserve = open(ChildrenReserveActivity.class);
		int[] spinners = { R.id.children_sp_jigou, R.id.children_sp_kecheng, R.id.children_sp_kejie };
		int[] arrays = { R.array.jigou, R.array.lesson, R.array.duration };
		for (int i = 0; i < spinners.length; i++) {
			Spinner spinner = (Spinner) reserve.findViewById(spinners[i]);
			String[] entries = app.getResources().getStringArray(arrays[i]);
			assertEquals(entries.length, spinner.getCount());
			spinner.setSelection(2);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(entries[2], spinner.getSelectedItem());
			assertEquals("您点击的是" + entries[2], ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * The report is passed as the "item" extra. The list shows seven label-value rows in a fixed
	 * order, each compared as label and value run together.
	 */
	@Test
	public void aReportListsItsFieldsWithItsDetailBelow() {
		Report r = new Report();
		r.setReoprttypename("血常规");
		r.setChargedoctor("刘洋");
		r.setReoprtdoctor("陈静");
		r.setChecktime("2024-03-02 10:20");
		r.setReoprttime("2024-03-02 09:30");
		r.setStatus("已审核");
		r.setDetail("各项指标正常。");
		ReportInfoActivity screen = open(ReportInfoActivity.class,
				new Intent(app, ReportInfoActivity.class).putExtra("item", r));

		assertEquals("记录详情", text(screen.findViewById(R.id.actionbar_tv_title)));
		ListView list = (ListView) screen.findViewById(R.id.record_list);
		String[] rows = { "检查类型血常规", "检查医生刘洋", "报告医生陈静", "检查时间2024-03-02 10:20", "结果时间2024-03-02 09:30",
				"当前状态已审核", "详细信息各项指标正常。" };
		assertEquals(rows.length, list.getAdapter().getCount());
		for (int i = 0; i < rows.length; i++)
			assertEquals(rows[i], text(list.getAdapter().getView(i, null, list)));
	}

	/**
	 * Concatenates every TextView below v, depth first; views of other kinds add nothing. So a row
	 * holding 检查类型 and 血常规 reads 检查类型血常规.
	 */
	private static String text(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder s = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s.append(text(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	/**
	 * Opened with a plain intent, the screen stays alive rather than finishing at once.
	 */
	@Test
	public void theWeChatCallbackScreenOpens() {
		assertFalse(open(WXEntryActivity.class).isFinishing());
	}
}
