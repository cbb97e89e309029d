/*
 * SQLiteOpenHelper for "Merchant_v1.db" at version 1. It creates nothing, and its upgrade steps
 * through each old version one at a time.
 */
package com.pelvaro.merchant.e;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class MerchantDbHelper extends SQLiteOpenHelper {
	
	private boolean upgradePending = true;

	public MerchantDbHelper(Context context) {
		super(context, "Merchant_v1.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// This check ends the recursion. For example, old 1 and new 3 runs the steps for 1 and for
		// 2, then the call with 3 returns.
		if (newVersion <= oldVersion) {
			return;
		}
		try {
			if (upgradePending) {
				upgradePending = false;
			}
			switch (oldVersion) {
			default:
				break;
			}
		} catch (RuntimeException e) {
			Log.i("Merchant_v1.db", e.getMessage());
		} finally {
			// 逐个版本递增升级
			onUpgrade(db, oldVersion + 1, newVersion);
		}
	}
}
