/*
 * Stores favourited health-info items in the FAVORITES table using BaseDB's writable handle and
 * query helper. insert writes one item's six fields, isExist checks whether an id is already
 * saved, and getAll reads every row back into HealtyInfoItem objects.
 */
package com.minovo.yixintong.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.minovo.yixintong.base.db.BaseDB;
import com.minovo.yixintong.bean.HealtyInfoItem;

import java.util.ArrayList;
import java.util.List;

public class FavoritesDB extends BaseDB {

	public static final String TABLENAME = "FAVORITES";

	@Override
	public String getTableName() {

		return TABLENAME;
	}

	public void insert(HealtyInfoItem h) {
		SQLiteDatabase db = getWsd();
		// Each insert runs in its own transaction, which is committed right after the single row
		// is written.
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("id", h.getId());
		values.put("logoPath", h.getLogoPath());
		values.put("title", h.getTitle());
		values.put("url", h.getUrl());
		values.put("summary", h.getSummary());
		values.put("release_time", h.getRelease_time());
		// db.insert reports failure by returning -1 instead of throwing, and that result is not
		// checked here.
		db.insert(getTableName(), null, values);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * 判断是否存在
	 * <P>
	 * true-存在 false-不存在
	 * </P>
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public boolean isExist(int id) throws Exception {
		// The int id is joined straight into the SQL; e.g. id 12 gives "select id from FAVORITES
		// where id = 12".
		String sql = "select id from " + getTableName() + " where id = " + id;
		Cursor cursor = query(sql);
		// True as soon as one row matches; the cursor is closed on both return paths.
		if (cursor.moveToFirst()) {
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}

	public List<HealtyInfoItem> getAll() throws Exception {
		// The column order here must match the indexes 0 to 5 read in the loop below.
		String sql = "select id,logoPath,title,url,summary,release_time from "
				+ getTableName();
		Cursor cursor = query(sql);
		List<HealtyInfoItem> list = new ArrayList<HealtyInfoItem>();
		try {
			// An empty table gives an empty list; an exception partway through returns the items
			// read so far.
			while (cursor.moveToNext()) {
				HealtyInfoItem h = new HealtyInfoItem();
				h.setId(cursor.getInt(0));
				h.setLogoPath(cursor.getString(1));
				h.setTitle(cursor.getString(2));
				h.setUrl(cursor.getString(3));
				h.setSummary(cursor.getString(4));
				h.setRelease_time(cursor.getString(5));
				list.add(h);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return list;
	}
}
