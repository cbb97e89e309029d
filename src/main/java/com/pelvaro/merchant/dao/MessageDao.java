/*
 * Stores messages and answers per-user questions about them through a single shared instance:
 * unread counts, overall or for one type, the messages of a type, and marking a type as read. Each
 * call goes through MyDatabase's message DAO, and each read swallows its exceptions.
 */
package com.pelvaro.merchant.dao;

import android.util.Log;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.pelvaro.merchant.bean.Message;

import java.sql.SQLException;
import java.util.List;

public class MessageDao {

	private static MessageDao instance = new MessageDao();

	private MessageDao() {
	}

	public static MessageDao getInstance() {
		return instance;
	}

	public void saveMessage(Message message) {
		try {
			MyDatabase.getMessageDao().createOrUpdate(message);
		} catch (SQLException e) {
			Log.e("Exception", e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Loads every unread row for the user and takes the list size. A failed query gives 0, the
	 * same result as having no unread messages.
	 */
	public int countUnread(String userId) {
		int count = 0;
		List<Message> result = null;
		try {
			PreparedQuery<Message> query = MyDatabase.getMessageDao().queryBuilder().where().eq("unRead", true).and().eq("userId", userId).prepare();
			result = MyDatabase.getMessageDao().query(query);
			if (result != null && result.size() >= 1) {
				count = result.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}

	public int countUnreadByType(String userId,String type) {
		int count = 0;
		List<Message> result = null;
		try {
			PreparedQuery<Message> query = MyDatabase.getMessageDao().queryBuilder().where().eq("unRead", true).and().eq("userId", userId).and().eq("type",type).prepare();
			result = MyDatabase.getMessageDao().query(query);
			if (result != null && result.size() >= 1) {
				count = result.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}
	
	/**
	 * Results are ordered by longTime with the largest first. A query failure returns null.
	 */
	public List<Message> findByType(String userId,String type) {
		List<Message> result = null;
		try {
			PreparedQuery<Message> query = MyDatabase.getMessageDao().queryBuilder().orderBy("longTime", false).where().eq("userId", userId).and().eq("type",type).prepare();
			result = MyDatabase.getMessageDao().query(query);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}
	
	/**
	 * A single UPDATE sets unRead to false on every row for this user and type. Afterwards
	 * countUnreadByType with the same arguments reads 0.
	 */
	public void markAsRead(String userId,String type) {
		try {
			UpdateBuilder<Message, Integer> builder = MyDatabase.getMessageDao().updateBuilder();
			builder.updateColumnValue("unRead", false).where().eq("userId", userId).and().eq("type",type);
			builder.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
