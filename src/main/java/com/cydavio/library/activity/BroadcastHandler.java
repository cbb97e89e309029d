/*
 * Receiver that ProgressHelper registers for the local action formed from the package name plus
 * ".broadcast". It reads the int extra "intent": 0x9002 finishes the helper's activity, 0x9000
 * shows or hides progress according to the boolean "state", and any other value is passed with the
 * extras to the callback's onEvent.
 */
package com.cydavio.library.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * 接收本应用的本地广播：
 * 切换进度显示、结束页面，其余事件转交回调处理
 */
class BroadcastHandler extends BroadcastReceiver {
    final ProgressHelper helper;

    BroadcastHandler(ProgressHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // For a fragment helper this is the host activity, which is null once the fragment is
            // detached; then the broadcast is ignored.
            if(helper.getActivity() != null) {
                PackageInfo packageInfo =
                        helper.getActivity().getPackageManager().getPackageInfo(helper.getActivity().getPackageName(), 0);
                // Repeats the action check the registered filter already applies.
                if (intent.getAction().equals(packageInfo.packageName + ".broadcast")) {
                    Bundle datas = intent.getExtras();
                    // getInt yields 0 when the key is missing, so such a broadcast falls to the
                    // default branch and reaches onEvent with status 0.
                    switch (datas.getInt("intent")) {
                        case 0x9002:
                            helper.getActivity().finish();
                            break;
                        case 0x9000:
                            if (datas.getBoolean("state")) {
                                helper.showProgress();
                            } else {
                                helper.hideProgress();
                            }
                            break;
                        default:
                            Integer status = datas.getInt("intent");
                            //某些状态相同的Activity进行相同的回调
                            if (status != null) {
                                helper.callback.onEvent(status, intent.getExtras());
                            }
                            break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {

            // A missing package is only logged; the broadcast is dropped.
            Log.e("BaseHelper", e.getMessage());
        }
    }
}
