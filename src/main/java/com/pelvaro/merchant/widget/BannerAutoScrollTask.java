/*
 * Advances the banner one page, wrapping from last to first (with 4 pages, 3 goes to 0), then
 * re-posts itself; with no pages the loop ends.
 */
package com.pelvaro.merchant.widget;

class BannerAutoScrollTask implements Runnable {

    final AdBanner banner;

    BannerAutoScrollTask(AdBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.pages.size() > 0) {
            banner.viewPager.setCurrentItem (
                    (banner.viewPager.getCurrentItem() + 1) % banner.pages.size());
            banner.viewPager.postDelayed(banner.autoScrollTask, banner.intervalMillis);
        }
    }

}
