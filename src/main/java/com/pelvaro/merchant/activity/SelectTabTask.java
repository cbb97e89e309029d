/*
 * Switches the given pager to a fixed page when run.
 */
package com.pelvaro.merchant.activity;

import android.support.v4.view.ViewPager;

/**
 * Selects a page once the tabs are laid out: the cursor then slides to the tab's real left edge,
 * where before layout every tab's left is 0.
 */
class SelectTabTask implements Runnable {
    final ViewPager pager;
    final int position;

    SelectTabTask(ViewPager pager, int position) {
        this.pager = pager;
        // The position is captured at construction, so the page this task selects cannot change
        // afterwards.
        this.position = position;
    }

    @Override
    public void run() {
        pager.setCurrentItem(position);
    }
}
