/*
 * Persists login and store data in the private "DbConfig" SharedPreferences through one lazily
 * created instance. It holds a single editor, and every setter commits right away. Store, notice,
 * ad, statistics and user objects are kept as JSON strings and parsed with Gson when read, so a
 * missing key reads back as null. clear logs out by sending an event and then removing the user,
 * store and token keys.
 */
package com.pelvaro.merchant.e;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.pc.ioc.event.EventBus;
import com.google.gson.Gson;
import com.pelvaro.merchant.app.App;
import com.pelvaro.merchant.bean.StoreAdvertisement;
import com.pelvaro.merchant.bean.StoreInfo;
import com.pelvaro.merchant.bean.StoreNotice;
import com.pelvaro.merchant.bean.StoreStatistics;
import com.pelvaro.merchant.bean.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户配置的本地持久化
 */
public class UserPrefs {
	

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private static UserPrefs instance;

    private UserPrefs() {
        // The preferences come from the App application context, so App.getInstance must be usable
        // before the first getInstance call.
        prefs = App
                .getInstance()
                .getApplicationContext()
                .getSharedPreferences("DbConfig",
                        Context.MODE_PRIVATE);

        editor = prefs.edit();
    }

    public static UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }

	/**
	 * 当前保存的token
     */
    public String getToken() {
        return prefs.getString("current_token_code", null);
    }

    public void setToken(String token) {

        editor.putString("current_token_code", token);
        editor.commit();
    }

    /**
     * Coordinates are stored as strings, so 31.23 becomes "31.23". The getters return the string
     * "0" when nothing has been saved.
     */
    public void saveLocation(double lat, double lng) {
        editor.putString("last_lat", String.valueOf(lat));
        editor.putString("last_lng", String.valueOf(lng));
        editor.commit();
    }

	public boolean isFirstLogin() {
		return prefs.getBoolean("is_first_login",true);
	}

	public void setFirstLogin(boolean isFirstLogin) {
        editor.putBoolean("is_first_login", isFirstLogin);
        editor.commit();
    }

    /**
     * An empty token string counts as having no token, the same as a missing key.
     */
    public boolean hasToken() {
        return  !TextUtils.isEmpty(prefs.getString("current_token_code", null));
    }

    public void clear() {
        // The logout map {"login": false} is posted before the keys are cleared. Putting null
        // removes each key, while user_id, login_name, location and the cached statistics, notice
        // and ad data are kept.
        postLogoutEvent();
        editor.putString("user_info", null);
        editor.putString("store_info", null);
        editor.putString("current_token_code", null);
        editor.commit();
    }

    private void postLogoutEvent() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("login", false);
        EventBus.getDefault().post(map);
    }

	public String getLoginName() {
    	return prefs.getString("login_name", null);
    }

    public String getLastLat() {
        return prefs.getString("last_lat", "0");
    }

    public String getLastLng() {
        return  prefs.getString("last_lng", "0");
    }

    public String getUserId() {
        return prefs.getString("user_id", null);
    }

    public void setUserId(String id) {
	    editor.putString("user_id", id);
	    editor.commit();
    }

    public void setUserInfo(String userInfo) {
	    editor.putString("user_info", userInfo);
	    editor.commit();
    }

    public void setStoreStatistics(String storeStatistics) {
	    editor.putString("store_statistics", storeStatistics);
	    editor.commit();
    }

    /**
     * Gson returns null for a null string, so this yields null until setStoreStatistics has stored
     * JSON. The other JSON getters below work the same way.
     */
    public StoreStatistics getStoreStatistics() {
        String json = prefs.getString("store_statistics", null);
        return new Gson().fromJson(json, StoreStatistics.class);
    }

    public void setStoreNotice(String storeNotice) {
        editor.putString("store_notice", storeNotice);
        editor.commit();
    }

    public StoreNotice getStoreNotice() {
        String json = prefs.getString("store_notice", null);
        return new Gson().fromJson(json, StoreNotice.class);
    }

    public void setAdvInfo(String advInfo) {
        editor.putString("adv_info", advInfo);
        editor.commit();
    }

    public StoreAdvertisement getAdvInfo() {
        String json = prefs.getString("adv_info", null);
        return new Gson().fromJson(json, StoreAdvertisement.class);
    }

    public void setStoreInfo(String storeInfo) {
        editor.putString("store_info", storeInfo);
        editor.commit();
    }

    public StoreInfo getStoreInfo() {
        String json = prefs.getString("store_info", null);
        return new Gson().fromJson(json, StoreInfo.class);
    }

    public User getUserInfo() {
        String json = prefs.getString("user_info", null);
        return new Gson().fromJson(json, User.class);
    }
}
