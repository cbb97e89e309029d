/*
 * Pager transformer that leaves the left page of a swipe unchanged and holds the right page in
 * place while it fades and shrinks; pages further than one width away are hidden.
 */
package com.pelvaro.merchant.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    //比例
    private static float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) {
            //滑动到左后，透明度为0
            view.setAlpha(0);
        } else if (position <= 0) { //[-1, 0]
            //缩放页面大小
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) { //(0,1]
            //缩小透明度
            view.setAlpha(1 - position);
            //x轴抵消偏差
            view.setTranslationX(-pageWidth * position);
            // Scale runs from 1 at position 0 to MIN_SCALE at position 1; at 0.5 it is 0.75 + 0.25
            // * 0.5 = 0.875.
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));

            //逐渐放大
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setAlpha(0);
        }
    }
}
