/*
 * Keeps the app's patients in the PATIENT table. Each row holds some fields as columns for lookups
 * and flags, plus the whole PatientInfo serialized by Gson into the json column, which every read
 * of full objects deserializes. At most one row is meant to carry isMain=1 as the main patient:
 * insertMain and updateMain write that row together with its token, and removeMain clears the
 * flag. The ispush column holds a per-patient reminder setting; it starts at 0 and is changed by
 * updatePush.
 */
package com.minovo.yixintong.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.db.BaseDB;
import com.minovo.yixintong.base.http.XiaoxinException;
import com.minovo.yixintong.bean.PatientInfo;
import com.minovo.yixintong.bean.Push;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PatientDB extends BaseDB {

	public static final String TABLENAME = "PATIENT";

	@Override
	public String getTableName() {
		return TABLENAME;
	}

	/*************************************
	 * 增加就诊人
	 ******************************************************************/
	public void insert(PatientInfo p) {
		SQLiteDatabase db = getWsd();
		Cursor cursor = null;
		// String.valueOf turns a null name or paper number into the text "null", so such a patient
		// never matches a row whose column is NULL.
		String sql = "select id from " + getTableName()
				+ " where patient_name=? and paper_num=?";
		try {
			cursor = db.rawQuery(sql, new String[] {
					String.valueOf(p.getPatient_name()),
					String.valueOf(p.getPaper_num()) });
			// No match inserts a new non-main row with ispush 0; a match calls update, which
			// rewrites only patient_type, looked up by p's id.
			if (!cursor.moveToNext()) {
				db.beginTransaction();
				ContentValues values = new ContentValues();
				values.put("id", p.getId());
				values.put("patient_name", p.getPatient_name());
				values.put("patient_type", p.getPatient_type());
				values.put("medical_code", p.getMedical_code());
				values.put("paper_num", p.getPaper_num());
				values.put("mobile_phone", p.getMobile_phone());
				values.put("status", p.getStatus_str());
				values.put("suit_person_type", p.getSuit_person_type());
				values.put("json", new Gson().toJson(p));
				values.put("ispush", 0);
				values.put("isMain", 0);
				db.insert(getTableName(), null, values);
				db.setTransactionSuccessful();
				db.endTransaction();
			} else {
				update(p.getId(), p);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 插入主要就诊人
	 * 
	 * @param p
	 */
	public void insertMain(PatientInfo p) {
		SQLiteDatabase db = getWsd();
		Cursor cursor = null;
		String sql = "select id from " + getTableName()
				+ " where patient_name=? and mobile_phone=?";
		try {
			cursor = db.rawQuery(sql, new String[] {
					String.valueOf(p.getPatient_name()),
					String.valueOf(p.getMobile_phone()) });
			// A match on both name and mobile phone is treated as the same person, and removeBy is
			// called with p's id before the row is written again below.
			if (cursor.moveToNext()) {
				/*
				 * 新的就诊人的名称与手机号与数据库中的某条记录相同，表示这就是同一个人则更新为主要就诊人
				 */
				removeBy(p.getId());
			}
			/*
			 * 判断数据库中是否已有主要就诊人
			 */
			sql = "select id from " + getTableName() + " where isMain=1";
			// The first cursor is closed before the variable is reused; the finally block only
			// closes the last one assigned.
			cursor.close();
			cursor = query(sql);
			// Only the first row that is flagged main is demoted here, before the new main row is
			// inserted.
			if (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				db.execSQL("update " + getTableName()
						+ " set isMain = 0 where id=" + id);
			}

			// Unlike insert, this row stores the token and isMain=1, and it is inserted without a
			// duplicate check on paper_num.
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("id", p.getId());
			values.put("patient_name", p.getPatient_name());
			values.put("patient_type", p.getPatient_type());
			values.put("medical_code", p.getMedical_code());
			values.put("paper_num", p.getPaper_num());
			values.put("mobile_phone", p.getMobile_phone());
			values.put("status", p.getStatus_str());
			values.put("suit_person_type", p.getSuit_person_type());
			values.put("token", p.getToken());
			values.put("json", new Gson().toJson(p));
			values.put("ispush", 0);
			values.put("isMain", 1);
			db.insert(getTableName(), null, values);
			db.setTransactionSuccessful();
			db.endTransaction();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 更新主要就诊人
	 * 
	 * @param p
	 */
	public void updateMain(PatientInfo p) {
		SQLiteDatabase db = getWsd();
		// 删除主要就诊人
		db.beginTransaction();
		// Removal runs inside the transaction begun above, and the new main row is inserted
		// afterwards with no name or phone lookup.
		removeBy(" isMain = 1");
		ContentValues values = new ContentValues();
		values.put("id", p.getId());
		values.put("patient_name", p.getPatient_name());
		values.put("patient_type", p.getPatient_type());
		values.put("medical_code", p.getMedical_code());
		values.put("paper_num", p.getPaper_num());
		values.put("mobile_phone", p.getMobile_phone());
		values.put("status", p.getStatus_str());
		values.put("suit_person_type", p.getSuit_person_type());
		values.put("token", p.getToken());
		values.put("json", new Gson().toJson(p));
		values.put("ispush", 0);
		values.put("isMain", 1);
		db.insert(getTableName(), null, values);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * 更新成员是否接收提醒
	 */
	public void updatePush(List<Push> push) {
		SQLiteDatabase db = getWsd();
		// All updates share one transaction, committed after the loop; e.g. a Push with id 3 and
		// isPush 1 runs "update PATIENT set ispush=1 where id=3".
		db.beginTransaction();
		for (Push p : push) {
			String sql = "update " + getTableName() + " set ispush="
					+ p.getIsPush() + " where id=" + p.getId();
			db.execSQL(sql);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public List<Push> getPush() throws Exception {
		// Reads every patient row, main or not, and takes the name from the column, not from the
		// json.
		String sql = "select id,patient_name,ispush from " + getTableName();
		Cursor cursor = query(sql);
		List<Push> list = new ArrayList<Push>();
		try {
			while (cursor.moveToNext()) {
				Push p = new Push();
				p.setId(cursor.getInt(cursor.getColumnIndex("id")));
				p.setName(cursor.getString(cursor.getColumnIndex("patient_name")));
				p.setIsPush(cursor.getInt(cursor.getColumnIndex("ispush")));
				list.add(p);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return list;
	}

	/*************************** 将原来的主要联系人，变为非主要联系人 *****************************************************/
	public void removeMain() {
		SQLiteDatabase db = getWsd();
		// Demotes every row flagged main at once, without deleting any row.
		db.execSQL("update " + getTableName() + " set isMain = 0 where isMain = 1");
	}

	/************************************************************** 获取所有就诊人 **********************************/
	public List<PatientInfo> getPatients() throws XiaoxinException {
		// If any row's json fails to parse, the whole read throws XiaoxinException with the
		// jsonerror text, and no partial list is returned.
		String sql = "select json from " + getTableName();
		Cursor cursor = query(sql);
		List<PatientInfo> list = new ArrayList<PatientInfo>();
		Gson gson = new Gson();
		try {
			while (cursor.moveToNext()) {
				list.add(gson.fromJson(
						cursor.getString(cursor.getColumnIndex("json")),
						PatientInfo.class));
			}
		} catch (Exception e) {
			throw new XiaoxinException(YixinApplication.getInstance()
					.getString(R.string.jsonerror));
		} finally {
			cursor.close();
		}
		return list;
	}

	public List<PatientInfo> getPatients(int type) throws XiaoxinException {
		String sql = "select json from " + getTableName()
				+ " where suit_person_type=" + type;
		Cursor cursor = query(sql);
		List<PatientInfo> list = new ArrayList<PatientInfo>();
		Gson gson = new Gson();
		try {
			while (cursor.moveToNext()) {
				list.add(gson.fromJson(
						cursor.getString(cursor.getColumnIndex("json")),
						PatientInfo.class));
			}
		} catch (Exception e) {
			throw new XiaoxinException(YixinApplication.getInstance()
					.getString(R.string.jsonerror));
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 获取主要就诊人
	 * 
	 * @return
	 * @throws XiaoxinException
	 */
	public PatientInfo getMain() throws XiaoxinException {
		String sql = "select json from " + getTableName() + " where isMain = 1;";
		Cursor cursor = query(sql);
		PatientInfo p = null;
		Gson gson = new Gson();
		try {
			// If several rows are flagged main, the last one read wins; if none is flagged, null
			// is returned.
			while (cursor.moveToNext()) {
				p = gson.fromJson(
						cursor.getString(cursor.getColumnIndex("json")),
						PatientInfo.class);
			}
		} catch (Exception e) {
			throw new XiaoxinException(YixinApplication.getInstance()
					.getString(R.string.jsonerror));
		} finally {
			cursor.close();
		}
		return p;
	}

	public String getMainToken() throws XiaoxinException {
		// Null when there is no main row; it is also null for a row written by insert, which
		// stores no token.
		String sql = "select token from " + getTableName() + " where isMain = 1;";
		Cursor cursor = query(sql);
		String token = null;
		try {
			while (cursor.moveToNext()) {
				token = cursor.getString(cursor.getColumnIndex("token"));
			}
		} catch (Exception e) {
			throw new XiaoxinException(YixinApplication.getInstance()
					.getString(R.string.jsonerror));
		} finally {
			cursor.close();
		}
		return token;
	}

	public void update(long id, PatientInfo p) throws XiaoxinException {
		// Only the patient_type column changes, e.g. id 7 and type 2 give "update PATIENT set
		// patient_type=2  where id=7"; the json column keeps its old value, so getPatients still
		// returns the previous type.
		String sql = "update " + getTableName() + " set patient_type="
				+ p.getPatient_type() + "  where id=" + id;
		update(sql);
	}
}
