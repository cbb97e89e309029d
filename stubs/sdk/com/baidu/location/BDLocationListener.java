/*
 * Stand-in for the location SDK (Baidu LocSDK), which can't be had here: the fix listener.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
