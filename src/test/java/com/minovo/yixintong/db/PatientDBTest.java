/*
 * Checks PatientDB's rules for the PATIENT table on Robolectric's SQLite. A plain insert of an
 * existing id replaces that row and does not make it the main patient. insertMain makes the new
 * row the main one while the previous main stays as an ordinary row, and for an existing id it
 * replaces the row. updateMain rewrites the main row and removeMain only clears the main mark.
 * Push flags round-trip per patient, and getPatients(type) filters on suit_person_type.
 */
package com.minovo.yixintong.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.minovo.yixintong.base.db.DBhelper;
import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.bean.Push;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatientDBTest {

	private PatientDB db;

	@Before
	public void setUp() {
		DBhelper.closeDB();
		db = new PatientDB();
	}

	/**
	 * The paper number is built from the id, e.g. id 2 gives "P2", so different ids get different
	 * paper numbers.
	 */
	private static PatientInfo patient(long id, String name, String phone, int suit, String token) {
		PatientInfo p = new PatientInfo();
		p.setId(id);
		p.setPatient_name(name);
		p.setMobile_phone(phone);
		p.setPaper_num("P" + id);
		p.setSuit_person_type(suit);
		p.setToken(token);
		return p;
	}

	/**
	 * Reads patient_type of the first row only, so it means something only while the table holds
	 * one row.
	 */
	private int patientType() throws Exception {
		Cursor c = db.query("select patient_type from PATIENT");
		c.moveToFirst();
		int type = c.getInt(0);
		c.close();
		return type;
	}

	@Test
	public void insertedPatientIsNotMainAndStoredOnce() throws Exception {
		PatientInfo p = patient(1, "张三", "13800000001", 0, "t1");
		p.setPaper_type(1);
		p.setPatient_type(2);
		db.insert(p);
		assertEquals(2, patientType());
		p.setPatient_type(3);
		db.insert(p);

		// The second insert of the same patient overwrote the row: the column now reads 3 and
		// there is still one patient.
		assertEquals(3, patientType());
		assertEquals(1, db.getPatients().size());
		assertNull(db.getMain());
		assertNull(db.getMainToken());
	}

	@Test
	public void insertMainDemotesTheOldMain() throws Exception {
		db.insertMain(patient(1, "张三", "13800000001", 0, "t1"));
		db.insertMain(patient(2, "李四", "13800000002", 0, "t2"));

		assertEquals("李四", db.getMain().getPatient_name());
		assertEquals("t2", db.getMainToken());
		assertEquals(2, db.getPatients().size());
	}

	@Test
	public void insertMainReplacesTheSamePerson() throws Exception {
		db.insert(patient(1, "张三", "13800000001", 0, null));
		// The same id inserted plain and then as main stays one row, now carrying the token.
		db.insertMain(patient(1, "张三", "13800000001", 0, "t1"));

		assertEquals(1, db.getPatients().size());
		assertEquals("t1", db.getMainToken());
	}

	@Test
	public void updateMainReplacesTheMainRow() throws Exception {
		db.insertMain(patient(1, "张三", "13800000001", 0, "t1"));
		db.updateMain(patient(1, "张三丰", "13800000009", 0, "t9"));

		List<PatientInfo> all = db.getPatients();
		assertEquals(1, all.size());
		assertEquals("张三丰", db.getMain().getPatient_name());
		assertEquals("t9", db.getMainToken());
	}

	@Test
	public void removeMainKeepsThePatient() throws Exception {
		db.insertMain(patient(1, "张三", "13800000001", 0, "t1"));
		db.removeMain();

		assertNull(db.getMain());
		assertNull(db.getMainToken());
		assertEquals(1, db.getPatients().size());
	}

	@Test
	public void pushFlagsRoundTrip() throws Exception {
		db.insert(patient(1, "张三", "13800000001", 0, null));
		db.insert(patient(2, "李四", "13800000002", 0, null));
		// Each inserted patient has a Push entry with isPush 0, in insertion order.
		List<Push> push = db.getPush();
		assertEquals(0, push.get(0).getIsPush());
		assertEquals(0, push.get(1).getIsPush());

		push.get(1).setIsPush(1);
		// Only the second flag changes; reading back shows the first still 0 and id 2 set to 1.
		db.updatePush(push);

		List<Push> read = db.getPush();
		assertEquals("张三", read.get(0).getName());
		assertEquals(0, read.get(0).getIsPush());
		assertEquals(2, read.get(1).getId());
		assertEquals(1, read.get(1).getIsPush());
	}

	@Test
	public void getPatientsFiltersBySuitPersonType() throws Exception {
		db.insert(patient(1, "妈妈", "13800000001", 0, null));
		db.insert(patient(2, "宝宝", "13800000002", 2, null));

		// Type 2 selects only the second patient; the type 0 row is left out.
		List<PatientInfo> children = db.getPatients(2);
		assertEquals(1, children.size());
		assertEquals("宝宝", children.get(0).getPatient_name());
	}
}
