/*
 * Runnable that calls onReady on the held NoticeListFragment each time it runs.
 */
package com.pelvaro.merchant.fragment;

class NoticeRefreshTask implements Runnable {
    final NoticeListFragment fragment;

    NoticeRefreshTask(NoticeListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.onReady();
    }
}
