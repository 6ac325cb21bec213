/*
 * Checks Request's calls over HTTP against a HospitalServer that setUp starts per test and
 * tearDown stops. setUp points the "server" preference at it, which Request reads to build its
 * addresses. Each test passes a callback that stores what it received in result, and await runs
 * the main looper until that field is set, then clears it. Success answers must arrive as parsed
 * beans. An error answer, a body that does not parse and a local failure must each reach onFailure
 * with a message. The last test shows that switching the preference redirects requests to another
 * server.
 */
package com.minovo.yixintong.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.minovo.yixintong.R;
import com.minovo.yixintong.base.db.DBhelper;
import com.minovo.yixintong.base.http.BaseResponHandler;
import com.minovo.yixintong.bean.Department;
import com.minovo.yixintong.bean.HealtyInfoItem;
import com.minovo.yixintong.bean.NumSource;
import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.bean.Recorde;
import com.minovo.yixintong.db.PatientDB;
import com.minovo.yixintong.server.HospitalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

	private Application app;
	private HospitalServer server;
	/** What the callback handed over: the parsed answer or the failure message. */
	private Object result;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = HospitalServer.start(0);
		// commit() writes synchronously, so the first request in a test already sees this address.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server", server.url()).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs the main Looper, where loopj delivers its callbacks, until one of them stored a result. */
	private Object await() throws InterruptedException {
		// 15,000,000,000 ns is 15 s of real time.
		long deadline = System.nanoTime() + 15000000000L;
		while (result == null && System.nanoTime() < deadline) {
			// idle() runs what is due on the main looper; the 10 ms sleep lets the HTTP thread
			// progress between rounds.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		Object r = result;
		// Cleared so a later await in the same test waits for a new callback instead of returning
		// this one.
		result = null;
		assertNotNull("no callback", r);
		return r;
	}

	@Test
	public void departmentsOfAGroupArriveAsBeans() throws Exception {
		Request.getInstance().reqeustDepartment(app, 2, new DepartmentRespons() {
			@Override
			public void onSuccess(List<Department> response) {
				result = response;
			}
		});

		@SuppressWarnings("unchecked")
		List<Department> list = (List<Department>) await();
		// Group 2 answers four departments; the first is top level (parent -1) and the second
		// hangs under it, so parent links survive parsing.
		assertEquals(4, list.size());
		assertEquals("儿科", list.get(0).getDepartment_name());
		assertEquals(-1, list.get(0).getParent_id());
		assertEquals("儿童内科", list.get(1).getDepartment_name());
		assertEquals(list.get(0).getId(), list.get(1).getParent_id());
	}

	@Test
	public void anErrorAnswerGivesItsErrmsgToOnFailure() throws Exception {
		Request.getInstance().login2(app, "无此人", "13900000000", new AccountFirstRespons() {
			@Override
			public void onSuccess(PatientInfo response) {
				result = response;
			}

			@Override
			public void onFailure(String msg) {
				result = msg;
			}
		});

		// The server's error text reaches onFailure unchanged.
		assertEquals("未找到该就诊人，请核对姓名和手机号", await());
	}

	@Test
	public void aBodyThatDoesNotParseGivesTheJsonError() throws Exception {
		// a web page where a list of articles is expected
		Request.getInstance().requestFileDown(app, server.url() + "/mobilehospital/page/news/1.html",
				new HealtyInfoRespons() {
					@Override
					public void onSuccess(List<HealtyInfoItem> response) {
						result = response;
					}

					@Override
					public void onFailure(String msg) {
						result = msg;
					}
				});

		assertEquals(app.getString(R.string.jsonerror), await());
	}

	@Test
	public void anAvatarUploadFailsWhenTheMainPatientCannotBeRead() throws Exception {
		// A fresh connection, then a main patient whose json column is overwritten with 'x', which
		// can't be read back; the upload must fail with localnetworkerror.
		DBhelper.closeDB();
		PatientDB db = new PatientDB();
		db.insertMain(new PatientInfo());
		db.update("update PATIENT set json = 'x'");
		Request.getInstance().updateImage(app, new ByteArrayInputStream(new byte[1]), new BaseResponHandler<String>() {
			@Override
			protected String parseResponse(String rawJsonData) {
				return rawJsonData;
			}

			@Override
			public void onSuccess(String response) {
				result = response;
			}

			@Override
			public void onFailure(String msg) {
				result = msg;
			}
		});

		assertEquals(app.getString(R.string.localnetworkerror), await());
	}

	@Test
	public void aRegistrationIsListedAndCancelledOnce() throws Exception {
		Request.getInstance().reqeustScore(app, 1, true, 11, null, new ScoreRespons() {
			@Override
			public void onSuccess(List<List<NumSource>> response) {
				result = response;
			}
		});
		@SuppressWarnings("unchecked")
		NumSource source = ((List<List<NumSource>>) await()).get(0).get(0);
		PatientInfo p = new PatientInfo();
		p.setPatient_name("李娜");
		p.setMobile_phone("13900000002");
		p.setPatient_type(4);
		p.setPater_type(1);
		p.setPaper_num("110101199203031224");

		Request.getInstance().reqeust(app, p, (int) source.getId(), source.getDay(), new BaseResponHandler<String>() {
			@Override
			protected String parseResponse(String rawJsonData) throws Throwable {
				return new JSONObject(rawJsonData).getString("last_cancel_time");
			}

			@Override
			public void onSuccess(String response) {
				result = response;
			}
		});
		// parseResponse keeps only last_cancel_time; its date part, before the first space, must
		// equal the source's day.
		assertEquals(source.getDay(), ((String) await()).split(" ")[0]);

		Recorde record = records(p).get(0);
		// Status 2 after booking, 3 after the first cancel; the second cancel is refused with the
		// server's message.
		assertEquals(2, record.getStatus());
		assertEquals(source.getDoctor_name(), record.getSpecialist_name());

		cancel(record);
		assertEquals("取消成功", await());
		assertEquals(3, records(p).get(0).getStatus());
		cancel(record);
		assertEquals("只能取消待取的挂号", await());
	}

	/**
	 * Lists the patient's registrations by phone and name and asserts there is exactly one.
	 */
	private List<Recorde> records(PatientInfo p) throws InterruptedException {
		Request.getInstance().requestRecorde(app, p.getMobile_phone(), p.getPatient_name(), new RecordRespons() {
			@Override
			public void onSuccess(List<Recorde> response) {
				result = response;
			}
		});
		@SuppressWarnings("unchecked")
		List<Recorde> list = (List<Recorde>) await();
		assertEquals(1, list.size());
		return list;
	}

	/**
	 * Success gives the answer's msg field and failure its message, both stored in result so the
	 * test compares either after await.
	 */
	private void cancel(Recorde record) {
		Request.getInstance().canelRequest(app, record.getId(), new BaseResponHandler<String>() {
			@Override
			protected String parseResponse(String rawJsonData) throws Throwable {
				return new JSONObject(rawJsonData).getString("msg");
			}

			@Override
			public void onSuccess(String response) {
				result = response;
			}

			@Override
			public void onFailure(String msg) {
				result = msg;
			}
		});
	}

	@Test
	public void theServerSettingChoosesWhereRequestsGo() throws Exception {
		// A second server; only it must see the SMS request once the preference names it.
		HospitalServer other = HospitalServer.start(0);
		try {
			// Passes only if Request reads the preference at call time, since Request.getInstance
			// is not rebuilt.
			PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server", other.url()).commit();
			Request.getInstance().getCheck(app, "13900000003", new BaseResponHandler<String>() {
				@Override
				protected String parseResponse(String rawJsonData) throws Throwable {
					return new JSONObject(rawJsonData).getString("sms_checkcode");
				}

				@Override
				public void onSuccess(String response) {
					result = response;
				}
			});

			Object code = await();
			assertEquals(other.sms("13900000003"), code);
			// The first server issued no code for this number.
			assertNull(server.sms("13900000003"));
		} finally {
			other.stop();
		}
	}
}
