/*
 * Opens a writable database through MerchantDbHelper as soon as it is constructed and keeps that
 * one handle until close. Open errors are logged through LogUtil and leave the handle null.
 */
package com.pelvaro.merchant.e;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cydavio.library.utils.LogUtil;

public class DatabaseManager {

	private MerchantDbHelper helper;
	private SQLiteDatabase database;

	public DatabaseManager(Context context) {
		helper = new MerchantDbHelper(context);
		open();
	}

	public void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	private void open() {
		// Any handle already open is closed first, so reopening never leaves two connections held
		// by this object.
		close();
		try {
			database = helper.getWritableDatabase();
		} catch (Exception e) {
			logError(e);
		}
	}

	public static void logError(Exception e) {
		LogUtil.error(DatabaseManager.class, e.toString());
	}
}
