/*
 * Abstract Application base whose onCreate sets up the shared image loader, applies the log switch
 * from isLogEnabled, and only then calls initModules, so subclass modules start with both ready.
 * It also keeps a stack of activities that callers add with pushActivity and remove with
 * popActivity.
 */
package com.cydavio.library.app;

import android.app.Activity;
import android.app.Application;

import com.cydavio.library.utils.LogUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.Stack;

/**
 * <p/>
 * Application基类
 */
public abstract class BaseApplication extends Application {

    /**
     * Read once in onCreate to turn LogUtil output on or off.
     */
    protected abstract boolean isLogEnabled();

    protected abstract void initModules();// 配置模块初始化

    private Stack<Activity> activityStack = new Stack<Activity>();

    private void initImageLoader() {
        // Disk cache in the app cache directory, three loader threads taking the newest task
        // first, 50*1024*1024 = 52428800 bytes and 300 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())//
                .diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(getApplicationContext())))//
                .threadPoolSize(3).tasksProcessingOrder(QueueProcessingType.LIFO)//
                .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(300).build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader();

        //apply Log config
        LogUtil.configure(isLogEnabled(), "Vendor");

        // 配置模块初始化
        initModules();
    }

    /**
     * 记录所有活动的Activity
     */
    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * 推出指定的Activity
     */
    public void popActivity(Activity activity) {
        // indexOf matches by equals, so only the first matching entry is removed, and an activity
        // not on the stack is ignored.
        int index = activityStack.indexOf(activity);
        if (index != -1) {
            activityStack.remove(index);
        }
    }
}
