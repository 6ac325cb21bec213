/*
 * Base for table-specific data access classes: a subclass names its table, and the delete, query
 * and update helpers build SQL against the shared DBhelper instance. query and update print any
 * Exception or Error and rethrow it as a XiaoxinException carrying the localized sqliteerror text.
 */
package com.minovo.yixintong.base.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.minovo.yixintong.R;
import com.minovo.yixintong.YixinApplication;
import com.minovo.yixintong.base.http.XiaoxinException;

public abstract class BaseDB {

	public abstract String getTableName();// 得到表名

	public SQLiteDatabase getWsd() {
		return DBhelper.getInstance().getWritableDatabase();
	}

	public SQLiteDatabase getRsd() {
		return DBhelper.getInstance().getReadableDatabase();
	}

	public void clear() {

		SQLiteDatabase db = getWsd();
		String sql = "DELETE FROM " + getTableName() + ";";
		db.execSQL(sql);
	}

	/**
	 * Empties the PATIENT table whichever subclass calls it, because it ignores getTableName.
	 */
	public void clearAllTable() {
		SQLiteDatabase db = getWsd();
		String[] sql = new String[] { "DELETE FROM PATIENT;", };
		for (int i = 0; i < sql.length; i++) {
			db.execSQL(sql[i]);
		}

	}

	public void removeBy(long id) {
		SQLiteDatabase db = getWsd();
		String sql = "DELETE FROM " + getTableName() + " where id = " + id
				+ ";";
		db.execSQL(sql);
	}

	/**
	 * The condition is appended verbatim after "where", e.g. removeBy("status = 1") on table T
	 * runs "DELETE FROM T where status = 1;".
	 */
	public void removeBy(String wherecase) {
		SQLiteDatabase db = getWsd();
		String sql = "DELETE FROM " + getTableName() + " where " + wherecase
				+ ";";
		db.execSQL(sql);
	}

	/**
	 * The caller receives the open cursor and must close it.
	 */
	public Cursor query(String sql) throws XiaoxinException {
		try {
			Cursor c = getRsd().rawQuery(sql, null);
			return c;
		} catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(
					R.string.sqliteerror));
		}catch (Error e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(
					R.string.sqliteerror));
		}

	}

	public void update(String sql) throws XiaoxinException {
		try{
		getRsd().execSQL(sql);
		}catch (Exception e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(
					R.string.sqliteerror));
		}catch (Error e) {
			e.printStackTrace();
			throw new XiaoxinException(YixinApplication.getInstance().getString(
					R.string.sqliteerror));
		}
	}

}
