/*
 * Caches the display's pixel width, height and density in a lazily created singleton and logs the
 * size at error level.
 */
package com.cydavio.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetrics {

    private int widthPixels;
    private int heightPixels;
    private float density;

    private static ScreenMetrics instance;

    private ScreenMetrics(Context context) {
        loadMetrics(context);
    }

    public static ScreenMetrics getInstance(Context context) {
        // Only the first call's context is used. Later calls return the cached values unless
        // loadMetrics is called again.
        if (instance == null) {
            instance = new ScreenMetrics(context);
        }
        return instance;
    }

    public void loadMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        density = dm.density;
        LogUtil.error(getClass(),"screen size :"+widthPixels+"*"+heightPixels);
    }
}
