/*
 * Logs in a main patient through Request.login2, saves it with PatientDB, then opens every
 * activity listed in the manifest. Each gets an Intent holding the extras its callers pass, looked
 * up by full class name; screens with no entry get an empty Intent. After checking the count, it
 * runs the main looper for three seconds so the answers to requests the screens made are delivered
 * while the test still runs.
 */
package com.minovo.yixintong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.Gson;
import com.minovo.yixintong.bean.HealtyInfoItem;
import com.minovo.yixintong.bean.Message;
import com.minovo.yixintong.bean.NumSource;
import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.bean.Recorde;
import com.minovo.yixintong.bean.Report;
import com.minovo.yixintong.db.PatientDB;
import com.minovo.yixintong.http.AccountFirstRespons;
import com.minovo.yixintong.http.Request;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Every activity of the manifest opens, with the extras its callers pass, and takes its answers. */
public class EveryScreenOpensTest extends AppTest {

	/**
	 * Set by the login callback on another thread and polled by waitUntil.
	 */
	private PatientInfo patient;

	@Test
	public void everyActivityOpensWithTheExtrasItsCallersPass() throws Exception {
		// UpdateDatumActivity edits the main patient, saved as the login saves it
		Request.getInstance().login2(app, "张丽", "13800000001", new AccountFirstRespons() {
			@Override
			public void onSuccess(PatientInfo response) {
				patient = response;
			}
		});
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return patient != null;
			}
		});
		// Saves the patient as the main patient, the way the login flow does.
		new PatientDB().insertMain(patient);

		Gson gson = new Gson();
		// Prefix matching the full class names that ActivityInfo.name holds.
		String ui = "com.minovo.yixintong.ui.";
		Map<String, Intent> extras = new HashMap<String, Intent>();
		extras.put(ui + "ChildrenDetailActivity", new Intent().putExtra("name", "中心介绍")
				.putExtra("url", server.url() + "/mobilehospital/page/child_pages/1.html"));
		extras.put(ui + "ChildrenScheduleActivity", new Intent().putExtra("title", "婴儿游泳").putExtra("type_id", 1));
		extras.put(ui + "ChildrenSettleAccountsActivity", new Intent().putExtra("result", "1"));
		extras.put(ui + "DoctorListActivity", new Intent().putExtra("id", 11).putExtra("name", "儿科"));
		extras.put(ui + "FragmentActivity", new Intent().putExtra("TYPE_KEY", 6).putExtra("title", R.string.info_title)
				.putExtra("item", gson.fromJson("{id:1,title:'春季防过敏',url:'" + server.url()
						+ "/mobilehospital/page/health_info/1.html'}", HealtyInfoItem.class)));
		extras.put(ui + "MessageInfoActivity", new Intent().putExtra("item", gson.fromJson(
				"{id:1,push_title:'挂号成功',push_content:'请按时取号。',push_time:'2024-03-01 10:00',patient_name:'张丽',is_read:1}",
				Message.class)));
		extras.put(ui + "RecordInfoActivity", new Intent().putExtra("item", gson.fromJson("{id:1,day:'2024-03-02',"
				+ "regist_time:'2024-03-01 10:00',status:2,status_str:'待取',apm:'1',fee:10,patient_name:'张丽',"
				+ "last_take_time:'2024-03-02 11:00',last_cancel_time:'2024-03-02 07:00'}", Recorde.class)));
		extras.put(ui + "ReportInfoActivity", new Intent().putExtra("item", gson.fromJson(
				"{id:1,reoprttypename:'血常规',status:'已审核',detail:'各项指标正常。'}", Report.class)));
		extras.put(ui + "RequestInfoActivity", new Intent().putExtra("visit_day", "2024-03-02 上午").putExtra("item",
				gson.fromJson("{id:1,day:'2024-03-02',doctor_name:'王医生',department_name:'儿科',fee:10}", NumSource.class)));
		extras.put(ui + "RequestRecord2Activity", new Intent().putExtra("phone", "13800000001").putExtra("name", "张丽"));
		extras.put(ui + "ShowWebImageActivity", new Intent().putExtra("position", 0)
				.putExtra("imageSrc", new String[] { server.url() + "/mobilehospital/img/news1.png" }));
		extras.put(ui + "UserLogoSelectActivity",
				new Intent().putExtra("item", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));

		ActivityInfo[] screens = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_ACTIVITIES).activities;
		for (ActivityInfo screen : screens) {
			Intent intent = extras.containsKey(screen.name) ? extras.get(screen.name) : new Intent();
			// The Intent is aimed at the screen by name, whether it came from the map or is empty.
			intent.setClassName(app, screen.name);
			// asSubclass fails if a manifest entry's class is not an Activity.
			open(Class.forName(screen.name).asSubclass(Activity.class), intent);
		}
		// Fixes the number of manifest activities, so adding one changes this count.
		assertEquals(40, screens.length);
		// the answers to the requests the screens made arrive on the main looper
		long end = System.nanoTime() + 3000000000L;
		while (System.nanoTime() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
