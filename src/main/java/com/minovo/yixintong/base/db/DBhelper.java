/*
 * Keeps one lazily created helper over a single database file, built from the application object
 * so it is not tied to any screen. getInstance and closeDB are synchronized on the class, so the
 * shared instance is created or dropped by one thread at a time. onCreate builds both tables only
 * when the file does not exist yet.
 */
package com.minovo.yixintong.base.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.minovo.yixintong.YixinApplication;

/**
 * The app's one database: the PATIENT table of PatientDB and the FAVORITES table of FavoritesDB.
 */
public class DBhelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "yixintong.db";
	private static final int VERSION = 1;

	private static DBhelper instance;

	private DBhelper() {
		super(YixinApplication.getInstance(), DB_NAME, null, VERSION);
	}

	public static synchronized DBhelper getInstance() {
		if (instance == null)
			instance = new DBhelper();
		return instance;
	}

	public static synchronized void closeDB() {
		if (instance != null) {
			instance.close();
			// Clearing the field makes the next getInstance build a new helper instead of handing
			// back the closed one.
			instance = null;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE PATIENT (id INTEGER, patient_name TEXT, patient_type INTEGER, medical_code TEXT, "
				+ "paper_num TEXT, mobile_phone TEXT, status TEXT, suit_person_type INTEGER, token TEXT, json TEXT, "
				+ "ispush INTEGER, isMain INTEGER)");
		db.execSQL("CREATE TABLE FAVORITES (id INTEGER, logoPath TEXT, title TEXT, url TEXT, summary TEXT, "
				+ "release_time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
