/*
 * Shows the about screen: a version label, an underlined support-phone row and a protocol link.
 * onInit sets the layout, and onPrepare binds the views, attaches listeners and reads the
 * installed version. A single onClick routes every tap by view id. Tapping the version label sends
 * a version check whose callback holds this activity. startUpdate takes the version details and
 * hands them to UpdateManager to show its dialog.
 */
package com.pelvaro.merchant.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.UpdateManager;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.api.VersionCheckRequest;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Installed version code, read in onPrepare; it stays 0 if the package lookup throws.
     */
    int versionCode;
    private TextView supportPhoneTv;
    private TextView versionNameTv;
    private LinearLayout supportPhoneLl;
    private TextView protocolTv;

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        this.setContentView(R.layout.activity_about);
    }

    @Override
    public void onPrepare() {
        this.versionNameTv = (TextView) this.findViewById(R.id.version_name_tv);
        this.supportPhoneTv = (TextView) this.findViewById(R.id.support_phone);
        // UNDERLINE_TEXT_FLAG underlines the phone number; setFlags replaces
        // every existing paint flag rather than adding one.
        this.supportPhoneTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.supportPhoneLl = (LinearLayout) this.findViewById(R.id.support_phone_ll);
        this.protocolTv = (TextView) this.findViewById(R.id.protocol_tv);
        this.supportPhoneLl.setOnClickListener(this);
        this.protocolTv.setOnClickListener(this);

        // Both values come from getPackageInfo for this app's own package name. If it throws
        // NameNotFoundException, versionCode stays 0 and the label keeps its layout text.
        try {
            this.versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            this.versionNameTv.setText("\u5f53\u524d\u7248\u672c " + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Attached after the version text is set, so a tap on the label starts checkUpdate.
        this.versionNameTv.setOnClickListener(this);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The last case needs no break because nothing follows it in the switch.
        switch (view.getId()) {
            case R.id.tvRegister:
                this.startActivity(new Intent(this.activity, RegisterActivity.class));
                break;
            case R.id.support_phone_ll:
                (new AlertDialog.Builder(this)).setTitle("\u5ba2\u670d\u7535\u8bdd").setMessage("\u60a8\u786e\u5b9a\u8981\u62e8\u6253\u5ba2\u670d\u7535\u8bdd\u5417\uff1f").setPositiveButton("\u786e\u5b9a", new CallConfirmListener(this)).setNegativeButton("\u53d6\u6d88", null).show();
                break;
            case R.id.protocol_tv:
                intent = new Intent(this, ProgressWebViewActivity.class);
                // Fixed path and query appended to AppConfig.SERVER_URL and passed under the
                // "extra:url" key.
                intent.putExtra("extra:url", AppConfig.SERVER_URL + "/c/sys/system/showContent.do?id=6&type=4");
                this.startActivity(intent);
                break;
            case R.id.version_name_tv:
                this.checkUpdate();
        }

    }

    /**
     * Returns at once; the result arrives later through VersionCheckCallback, which is handed this
     * activity.
     */
    private void checkUpdate() {
        (new VersionCheckRequest()).checkNewVersion(new VersionCheckCallback(this));
    }

    /**
     * setVersionInfo runs before showUpdateDialog, so the dialog is built with the given code,
     * name, type, url and content.
     */
    final void startUpdate(int code, String name, int type, String url, String content) {
        UpdateManager manager = new UpdateManager(this.activity);
        manager.setVersionInfo(code, name, type, url, content);
        manager.showUpdateDialog(false);
    }

}
