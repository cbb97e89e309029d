/*
 * Stores chat users in the local ORMLite HXUser table and looks them up by the username column,
 * through a single shared instance.
 */
package com.pelvaro.merchant.dao;

import android.util.Log;

import com.j256.ormlite.stmt.PreparedQuery;
import com.pelvaro.merchant.bean.HXUser;

import java.sql.SQLException;
import java.util.List;

/**
 * 本地保存环信用户
 */
public class HXUserDao {

    private static HXUserDao instance = new HXUserDao();

    private HXUserDao() {
    }

    public static HXUserDao getInstance() {
        return instance;
    }

    public void saveUser(HXUser user) {
        try {
            MyDatabase.getHXUserDao().createOrUpdate(user);
        } catch (SQLException e) {
            Log.e("Exception", e.toString());
            e.printStackTrace();
        }
    }



    /**
     * Returns the first row whose username column equals the argument. It returns null when
     * nothing matches and also when the query throws, so callers cannot tell a missing user from a
     * failed lookup.
     */
    public HXUser findByUsername(String username) {
        HXUser user = null;
        List<HXUser> result = null;
        try {
            PreparedQuery<HXUser> query = MyDatabase.getHXUserDao().queryBuilder().where()
                    .eq("username", username).prepare();
            result = MyDatabase.getHXUserDao().query(query);
            if (result == null || result.size() < 1) {
                return null;
            }

            user = result.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return user;
    }




}
