/*
 * Shows a translucent photo-choice dialog with local, take and cancel buttons and an optional
 * title row. It is built from the fragment's activity when a fragment is set, otherwise from the
 * given activity. If external storage is mounted and StorageUtil reports under 30 free, only a
 * toast appears. Unmounted storage still opens the dialog. Each show call builds a fresh layout
 * and dialog and passes both this object and that dialog to every button listener.
 */
package com.pelvaro.merchant.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.library.activity.BaseFragment;
import com.cydavio.library.utils.StorageUtil;
import com.cydavio.library.utils.ToastUtil;
import com.pelvaro.merchant.R;

public class PhotoDialog {
    /**
     * The constructor leaves this null; when it is set, show() takes the context and inflater from
     * the fragment's activity instead.
     */
    BaseFragment fragment;
    Activity activity;
    private TextView titleView;
    private LinearLayout titleLayout;

    public PhotoDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * showTitle decides whether the title row is shown; when it is false, title is ignored.
     */
    public void show(boolean showTitle, String title) {
    	// SD card mounted but too little free space left
    	if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())&&StorageUtil.getAvailableSpaceMb()<30L){
    		ToastUtil.showToast(activity, "您的SDcard内存不足，请清理后重试！");
    	}else{
    		Dialog dialog;
            View layout;
            if (fragment != null) {
                dialog = new Dialog(fragment.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
                layout = fragment.getActivity().getLayoutInflater().inflate(R.layout.person_photo_dialog, null);
            } else {
                dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                layout = activity.getLayoutInflater().inflate(R.layout.person_photo_dialog, null);
            }
            // These fields are reassigned on every show call, so they always point at the most
            // recently built dialog's views.
            titleView=(TextView) layout.findViewById(R.id.title_tv);
            titleLayout=(LinearLayout) layout.findViewById(R.id.title_layout);
            if (showTitle) {
            	titleView.setText(title);
            	titleLayout.setVisibility(View.VISIBLE);
            }else {
            	titleLayout.setVisibility(View.GONE);
			}
            layout.findViewById(R.id.local_phone).setOnClickListener(new LocalPhotoListener(this, dialog));
            layout.findViewById(R.id.take_phone).setOnClickListener(new TakePhotoListener(this, dialog));
            layout.findViewById(R.id.take_phone_cancel).setOnClickListener(new DialogDismissListener(this, dialog));
            dialog.setContentView(layout);
            dialog.show();
    	}
        
    }
}
