/*
 * ORMLite SQLite helper for "merchant_db" at schema version 5, holding the Message, Goods and
 * HXUser tables. init opens one shared helper, and the static DAO getters depend on it, so init
 * must run before any getter. The DAOs are cached in static fields until unInit clears them. An
 * upgrade reruns onCreate, which either creates the tables or adds their columns to the tables
 * that exist.
 */
package com.pelvaro.merchant.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelvaro.merchant.bean.Goods;
import com.pelvaro.merchant.bean.HXUser;
import com.pelvaro.merchant.bean.Message;

import java.sql.Savepoint;
import java.util.List;

public class MyDatabase extends OrmLiteSqliteOpenHelper{

	private static Dao<Message, Integer> messageDao;
	private static Dao<Goods, Integer> goodsDao;
	private static Dao<HXUser, Integer> mHXUserDao;
	private static final int VER = 5;
	private static MyDatabase database;

	public MyDatabase(Context context) {
		super(context, "merchant_db", null, VER);
	}

	/**
	 * The helper is stored before getReadableDatabase runs. That open can call onCreate or
	 * onUpgrade, and onCreate reads the static field for its savepoint connection.
	 */
	public static synchronized void init(Context context) {
		if (database == null) {
			database = OpenHelperManager.getHelper(context, MyDatabase.class);
			database.getReadableDatabase();
		}
	}

	public static synchronized void unInit() {
		if (database != null) {
			// Cleared first: releasing closes the helper, and close comes back here.
			database = null;
			OpenHelperManager.releaseHelper();
			messageDao = null;
			mHXUserDao = null;
			goodsDao = null;
		}
	}

	/**
	 * Creates the DAO lazily and caches it. If getDao throws, the exception is swallowed and null
	 * comes back, and the next call tries again.
	 */
	public static synchronized Dao<Message, Integer> getMessageDao() {
		if (messageDao == null) {
			try {
				messageDao = database.getDao(Message.class);
			} catch (Exception e) {
			}
		}
		return messageDao;
	}

	public static synchronized Dao<Goods, Integer> getGoodsDao() {
		if (goodsDao == null) {
			try {
				goodsDao = database.getDao(Goods.class);
			} catch (Exception e) {
			}
		}
		return goodsDao;
	}

	public static synchronized Dao<HXUser, Integer> getHXUserDao() {
		if (mHXUserDao == null) {
			try {
				mHXUserDao = database.getDao(HXUser.class);
			} catch (Exception e) {
			}
		}
		return mHXUserDao;
	}

	/**
	 * Deletes every row of the class's table while keeping the table itself. Failures are ignored.
	 */
	public static synchronized <T> void clearTable(Class<T> clazz) {
		try {
			TableUtils.clearTable(database.connectionSource, clazz);
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {

		// The table work runs under a savepoint, so it is committed together or rolled back
		// together.
		Savepoint savepoint = null;
		try {
			savepoint = MyDatabase.database.connectionSource
					.getReadWriteConnection().setSavePoint("savePoint");
			try {
				TableUtils.createTable(connectionSource, Message.class);
				TableUtils.createTable(connectionSource, Goods.class);
				TableUtils.createTable(connectionSource, HXUser.class);
			} catch (Exception e) {
				// 表已存在时，尝试补齐新增的列
				updateTable(connectionSource, Message.class, getMessageDao());
				updateTable(connectionSource, Goods.class, getGoodsDao());
				updateTable(connectionSource, HXUser.class, getHXUserDao());
			}
			MyDatabase.database.connectionSource.getReadWriteConnection()
					.commit(savepoint);
		} catch (Exception e) {
			try {
				MyDatabase.database.connectionSource.getReadWriteConnection()
						.rollback(savepoint);
			} catch (Exception e1) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs one ALTER TABLE ... ADD COLUMN for each column definition of the class. A column that
	 * already exists makes its ALTER fail, and that failure is swallowed, so only new columns get
	 * added. The table name is taken from the class's simple name.
	 */
	private void updateTable(ConnectionSource connectionSource, Class clazz,
			Dao dao) {
		try {
			List<String> sqls = TableUtils.getCreateTableStatements(
					connectionSource, clazz);
			String[] statements = parseCreateTableStatements(sqls.get(0));
			String tableName = clazz.getSimpleName();
			for (String field : statements) {
				try {
					dao.executeRaw("ALTER TABLE '" + tableName + "' ADD COLUMN "
							+ field + ";");
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 取出建表语句括号内的列定义
	private String[] parseCreateTableStatements(String createtableSql) {
		StringBuilder tableString = new StringBuilder(createtableSql);
		int end = tableString.indexOf(")");
		int from = tableString.indexOf("(");
		tableString.delete(end, tableString.length());
		tableString.delete(0, from + 1);
		String[] statements = tableString.toString().split(",");
		return statements;
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		onCreate(database, connectionSource);
	}

	@Override
	public void close() {
		// unInit runs after the superclass has closed the helper, so the static helper and DAO
		// fields are cleared as well.
		super.close();
		unInit();
	}
}
