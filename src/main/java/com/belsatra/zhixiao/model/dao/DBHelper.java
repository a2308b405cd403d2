/*
 * Holds one process-wide SQLiteOpenHelper for the "zhixiao_smart_school_" database at version 3,
 * built on first call to getInstance. BaseDAO subclasses reach it through this singleton.
 */
package com.belsatra.zhixiao.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belsatra.zhixiao.MainApplication;

public class DBHelper {

	private static final String DB_NAME = "zhixiao_smart_school_";
	private static final int DB_VERSION = 3;

	private static DBHelper mInstance = null;
	private SQLiteOpenHelper mDatabase;
	private static Object mDBLock = new Object();

	private DBHelper(Context context) {
		mDatabase = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {
			}

		};
		// Opening the writable database here creates or opens the database file as soon as the
		// singleton is built, not on first query.
		mDatabase.getWritableDatabase().setLockingEnabled(false);
	}

	public static DBHelper getInstance() {
		return getInstance(MainApplication.getContext());
	}

	/**
	 * The first caller's context is the one kept, and later contexts are ignored once mInstance
	 * exists.
	 */
	public static DBHelper getInstance(Context context) {
		if (mInstance == null) {
			synchronized (mDBLock) {
				if (mInstance == null) {
					mInstance = new DBHelper(context);
				}
			}
		}
		return mInstance;
	}
}
