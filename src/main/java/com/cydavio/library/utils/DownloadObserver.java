/*
 * On every change to the observed downloads content, re-queries the tracked download's status on
 * the given Handler's thread.
 */
package com.cydavio.library.utils;

import android.database.ContentObserver;
import android.os.Handler;

class DownloadObserver extends ContentObserver {
    final UpdateManager manager;

    DownloadObserver(UpdateManager updateManager,Handler handler) {
        super(handler);
        manager = updateManager;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        manager.queryDownloadStatus();
    }
}
