/*
 * Click handler that ignores which view was clicked and starts an update on the stored
 * UpdateManager for each click.
 */
package com.cydavio.library.utils;

import android.view.View;

class StartUpdateListener implements View.OnClickListener {
    final UpdateManager manager;

    StartUpdateListener(UpdateManager updateManager){
        this.manager = updateManager;
    }

    @Override
    public void onClick(View v) {
        manager.startUpdate();
    }
}
