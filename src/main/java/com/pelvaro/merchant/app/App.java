/*
 * Application class that starts the app's services in initModules: screen metrics, the database
 * manager, push, the local database, the EaseUI chat layer and periodic location updates. Location
 * fixes arrive in LocationReceiver, which keeps the latest coordinates in fields and saves them to
 * UserPrefs. EaseUI gets user profiles through UserProfileProvider, which calls getEaseUser to
 * build them from locally stored HXUser records.
 */
package com.pelvaro.merchant.app;

import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cydavio.library.app.BaseApplication;
import com.cydavio.library.utils.LogUtil;
import com.cydavio.library.utils.ScreenMetrics;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.pelvaro.merchant.bean.HXUser;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.dao.HXUserDao;
import com.pelvaro.merchant.dao.MyDatabase;
import com.pelvaro.merchant.e.DatabaseManager;
import com.pelvaro.merchant.e.UserPrefs;

public class App extends BaseApplication {
    private static App instance;

    LocationClient locationClient;
    /**
     * Last received coordinates; both stay 0 until the first location fix arrives.
     */
    double latitude = 0,longitude=0;
    /** 地图定位监听器 */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtil.error(App.this.getApplicationContext().getClass(),"纬度："+location.getLatitude()+"经度："+location.getLongitude());
            latitude=location.getLatitude();
            longitude=location.getLongitude();
            //保存到本地
            UserPrefs.getInstance().saveLocation(latitude,longitude);
        }
    }
    /**
     * One listener instance, created with the application and registered with the location client.
     */
    public LocationReceiver locationReceiver = new LocationReceiver();
    private DatabaseManager dataManager;


    @Override
    protected void initModules() {
        // Stored before the other modules start, so getInstance returns the running
        // application from then on.
        instance = this;
        ScreenMetrics.getInstance(this).loadMetrics(getApplicationContext());
        dataManager = new DatabaseManager(getApplicationContext());
        initState = 1;
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        MyDatabase.init(this);
        initEaseUI();


        //注册百度地图定位
        locationClient = new LocationClient(this);
        // The listener is registered before start, so the first fix already reaches
        // locationReceiver.
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll asks for coordinates in Baidu's BD-09 latitude and longitude system, so saved
        // locations use that system.
        option.setCoorType("bd09ll");
        //每30分钟更新一次定位
        option.setScanSpan(1800*1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so that classes in secondary dex files can
        // load before the rest of the application code needs them.
        MultiDex.install(this);
    }
    public static App getInstance() {
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }
    private int initState;

    private void initEaseUI(){
        // EaseUI is initialized before the profile provider is set on it.
        EaseUI.getInstance().init(this);
        initState = 1;

        //set user provider
        EaseUI.getInstance().setUserProfileProvider(new UserProfileProvider(this));
    }

    /**
     * Builds an EaseUser from the HXUser stored under username, copying nick and avatar. It
     * returns null when no record exists, and that null is what the profile provider passes back
     * to EaseUI.
     */
    EaseUser getEaseUser(String username){
        HXUser user = HXUserDao.getInstance().findByUsername(username);

        if(user == null){
            return null;
        }

        EaseUser easeUser  = new EaseUser(username);
        easeUser.setNick(user.getNick());
        easeUser.setAvatar(user.getAvatar());
        return easeUser;
    }

    @Override
    protected boolean isLogEnabled() {
        // Logging is on unless AppConfig.logDisabled is set.
        return !AppConfig.logDisabled;
    }
}
