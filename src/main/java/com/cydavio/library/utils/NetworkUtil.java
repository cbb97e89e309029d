/*
 * Answers whether the device has a usable network by asking ConnectivityManager for the active
 * network; both checks return false when the service or the active network is absent. NetType is a
 * Parcelable pair of a numeric type and its name.
 */
package com.cydavio.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网络状态工具
 */
public class NetworkUtil {

    /**
     * 是否有可用的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    /**
     * 网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager becomes null here, which the callers treat as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 网络类型
     */
    public static class NetType implements Parcelable {
        public int type;
        public String typeName;

        public static final Creator<NetType> CREATOR = new NetTypeCreator();

        public NetType() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as an int, then a string; any reader must read them back in that same order.
            dest.writeInt(type);
            dest.writeString(typeName);
        }
    }
}
