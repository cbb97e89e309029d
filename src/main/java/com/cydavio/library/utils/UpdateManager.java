/*
 * Compares a Version supplied by the caller with the installed versionCode, shows an update
 * dialog, downloads the APK with the system DownloadManager and opens the installer when it
 * finishes. A newer versionCode that is also above the stored ignored code counts as an update. A
 * minVersionCode above the installed code makes the update forced: the dialog cannot be dismissed,
 * and success or failure ends the app through ProgressViews. The listener classes act on the
 * package-private fields context, dialog, cancelButton, downloadManager and downloadId. A
 * DownloadObserver drives queryDownloadStatus while a download runs.
 */
package com.cydavio.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydavio.library.R;
import com.cydavio.library.activity.ProgressViews;
import com.cydavio.library.widget.HorizontalProgressBar;

public class UpdateManager<V extends UpdateManager.Version>{
    private String apkName=null;
    /**
     * 0 means nothing has been enqueued yet; CancelUpdateListener checks this before removing
     * anything.
     */
    long downloadId=0;
    Context context;
    Dialog dialog;
    DownloadManager downloadManager;
    private Version versionInfo;
    private String versionName;
    /**
     * Stays 0 when the package lookup fails, so any positive remote versionCode then counts as
     * newer.
     */
    private int currentVersionCode=0;
    private Drawable icon;
    /**
     * Stays empty when the lookup fails, which makes apkName just ".apk".
     */
    private String appLabel="";
    /**
     * While false, downloadApk always enqueues a new request.
     */
    private boolean apkDownloaded=false;
    private ImageView thumbnailView;
    private TextView titleView;
    private TextView contentView;
    private HorizontalProgressBar progressBar;
    TextView cancelButton;
    private TextView confirmButton;
    /**
     * Created once and reused. It is registered while a download runs and unregistered on success
     * or failure.
     */
    private ContentObserver downloadObserver;

    /**
     * When non-null, receives progress in percent and error messages. Without it, a failed
     * download falls back to a toast.
     */
    private UpdateCallback callback;
    public UpdateManager(Context context){
        this(context,null);
    }

    /**
     * versionInfo may be null here and set later with setVersionInfo. context must be an Activity
     * if any dialog will be shown, because getDialog casts it.
     */
    public UpdateManager(Context context, V versionInfo){
        this.context=context;
        this.versionInfo=versionInfo;
        PackageManager packageManager;
        ApplicationInfo applicationInfo;
        try {
            packageManager=this.context.getPackageManager();
            applicationInfo=packageManager.getApplicationInfo(this.context.getPackageName(),0);

            currentVersionCode=packageManager.getPackageInfo(this.context.getPackageName(),0).versionCode;

            versionName=packageManager.getPackageInfo(this.context.getPackageName(),0).versionName;

            appLabel=packageManager.getApplicationLabel(applicationInfo).toString();

            icon=applicationInfo.loadIcon(packageManager);

        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(getClass(),e.getMessage());
        }
        // Set after the try block, so a failed lookup still yields a name.
        apkName=appLabel+".apk";
        downloadManager=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Replaces any earlier version info with a new Version. For example, minVersionCode 10 with
     * installed code 8 makes the update forced.
     */
    public void setVersionInfo(int versionCode, String title, int minVersionCode, String downloadUrl, String content){
        versionInfo=new Version();
        versionInfo.versionCode=versionCode;
        versionInfo.title=title;
        versionInfo.minVersionCode=minVersionCode;
        versionInfo.downloadUrl=downloadUrl;
        versionInfo.content=content;
    }

    public void showUpdateDialog(boolean showLatestWhenNoUpdate){
        if (!hasNewVersion()){
            if (showLatestWhenNoUpdate){
                showLatestDialog();
            }
        }else {
            getDialog();

            Resources resources=context.getResources();

            // The formatted title goes through Html.fromHtml, so markup in it or in
            // versionInfo.title is rendered.
            titleView.setText(Html.fromHtml(resources.getString(R.string.update_title,versionInfo.title)));

            // Null or empty content falls back to a default text naming the app.
            if (TextUtils.isEmpty(versionInfo.content)){
                contentView.setText(context.getResources().getString(R.string.update_content,appLabel));
            }else {
                contentView.setText(versionInfo.content);
            }

            // A forced update turns cancel into an exit button and blocks both back and
            // outside-touch dismissal. An optional update only enables outside touch explicitly
            // and leaves back at the dialog's default.
            if (isForceUpdate()){
                cancelButton.setText(context.getString(R.string.update_exit));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }else {
                dialog.setCanceledOnTouchOutside(true);
            }
            // Listeners are set on every call because the shared dialog may still carry those of
            // the already-latest dialog.
            cancelButton.setOnClickListener(new CancelUpdateListener(this));

            confirmButton.setOnClickListener(new StartUpdateListener(this));

            getDialog().setOnCancelListener(new DialogCancelListener(this));
            getDialog().show();
        }
    }

    /**
     * Inflates the layout once and caches its views; later calls return the same dialog. The views
     * therefore keep the text, visibility and listeners that earlier calls gave them.
     */
    final Dialog getDialog() {
        if (dialog == null) {
            View view = ((Activity)context).getLayoutInflater().inflate(R.layout.version_update_dialog, null);
            thumbnailView = (ImageView) view.findViewById(R.id.thumbnail_iv);
            thumbnailView.setImageDrawable(icon);
            titleView = (TextView) view.findViewById(R.id.title_tv);
            contentView = (TextView) view.findViewById(R.id.content_tv);
            progressBar = (HorizontalProgressBar) view.findViewById(R.id.update_pb);
            progressBar.setVisibility(View.INVISIBLE);
            cancelButton = (TextView) view.findViewById(R.id.cancel_btn);
            confirmButton = (TextView) view.findViewById(R.id.confirm_btn);
            confirmButton.setVisibility(View.VISIBLE);
            dialog = DialogUtil.createDialog(context, view);
        }
        return dialog;
    }

    private void showLatestDialog(){
        getDialog().show();
        titleView.setText(context.getResources().getString(R.string.update_not_newest));
        contentView.setText(context.getResources().getString(R.string.update_not_need_warn,appLabel,versionName));
        confirmButton.setText(context.getResources().getString(R.string.yes));
        confirmButton.setOnClickListener(new CloseLatestDialogListener(this));

        cancelButton.setOnClickListener(new DismissDialogListener(this));
    }

    /**
     * Returns true only when the remote versionCode is above both the installed code and the
     * ignored code. For example, installed 5, remote 7, ignored 7 gives false, while ignored 6
     * gives true. With no version info it calls onError(null) and returns false.
     */
    public boolean hasNewVersion(){
        boolean hasNewVersion=false;
        if (versionInfo==null){
            if (callback!=null){
                callback.onError(null);
            }
        }else {
            if (versionInfo.versionCode>currentVersionCode) {
                // The ignored code comes from the private "version_config" preferences and
                // defaults to 0.
                IgnoredVersionStore ignoredVersionStore=new IgnoredVersionStore(context);
                if (ignoredVersionStore.getIgnoredVersionCode()<versionInfo.versionCode){
                    hasNewVersion=true;
                }
            }
        }
        return hasNewVersion;
    }

    public void startUpdate(){

        // Re-checks first, so nothing happens unless an update still applies.
        if (hasNewVersion()){
            // Re-applies the texts and listeners, which resets confirm to StartUpdateListener. The
            // steps below must follow this call so they can replace that listener.
            showUpdateDialog(false);
            progressBar.setVisibility(View.VISIBLE);

            if (isForceUpdate()){
                // Hiding confirm leaves a forced update with only the exit button.
                confirmButton.setVisibility(View.GONE);
            }else {
                confirmButton.setText(context.getResources().getString(R.string.background_update));
                // An optional update may continue in the background: the button now only shows a
                // toast and closes the dialog.
                confirmButton.setOnClickListener(new BackgroundUpdateListener(this));
            }

            downloadApk();
        }
    }

    /**
     * Enqueues the APK download, or only re-reads its status if apkDownloaded is set. In both
     * cases it then starts observing download changes.
     */
    private void downloadApk(){

        if (!apkDownloaded){
            Uri uri=Uri.parse(versionInfo.downloadUrl);
            DownloadManager.Request request=new DownloadManager.Request(uri);

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(true);
            MimeTypeMap mimeTypeMap=MimeTypeMap.getSingleton();
            // The MIME type comes from the URL's file extension; an unrecognised extension gives
            // null.
            String mimeString=mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(versionInfo.downloadUrl));
            request.setMimeType(mimeString);
            request.setShowRunningNotification(true);
            request.setVisibleInDownloadsUi(true);
            String downloadPath=Environment.DIRECTORY_DOWNLOADS;
            request.setDestinationInExternalPublicDir(downloadPath,this.apkName);
            request.setTitle(this.appLabel);
            request.setDescription(context.getString(R.string.updated_form,appLabel));
            // The id is kept so that status queries and CancelUpdateListener target this download.
            downloadId=downloadManager.enqueue(request);

        }else {

            queryDownloadStatus();
        }

        registerDownloadObserver();
    }

    private void registerDownloadObserver() {
        if (downloadObserver == null) {
            downloadObserver = new DownloadObserver(this, new Handler());
        }
        context.getContentResolver().registerContentObserver(
                Uri.parse("content://downloads/my_downloads"), true,
                downloadObserver);
    }

    /**
     * Reads the first row for downloadId and acts on its status, and DownloadObserver calls it on
     * every change. Success and failure both unregister the observer, so later changes do not
     * repeat the install or the error.
     */
    final void queryDownloadStatus(){
        DownloadManager.Query query=new DownloadManager.Query();
        Cursor cursor=null;
        query.setFilterById(downloadId);
        try {
            cursor=downloadManager.query(query);
            if (cursor!=null&&cursor.moveToFirst()){
                int status=cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status){
                    case DownloadManager.STATUS_PENDING:
                        LogUtil.info(getClass(),"STATUS_PENDING");
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        LogUtil.info(getClass(),"STATUS_RUNNING");
                        int totalSize=cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        int soFar=cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        // Uses float division: 3000000 of 12000000 bytes gives 0.25, times 100 is
                        // 25. A zero total does not throw here.
                        int progress=(int)(((float)soFar/totalSize)*100);
                        // The bar is updated only while the dialog is showing, but the callback
                        // always receives the value.
                        if (dialog!=null&&dialog.isShowing()){
                            progressBar.setProgress(progress);
                        }
                        if (callback!=null){
                            callback.onProgress(progress);
                        }
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        LogUtil.info(getClass(),"STATUS_PAUSED");
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        LogUtil.info(getClass(),"STATUS_SUCCESSFUL");
                        if (callback!=null){
                            callback.onProgress(100);
                        }

                        String uri=cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        installApk(uri);

                        if (downloadObserver != null) {
                            context.getContentResolver().unregisterContentObserver(downloadObserver);
                        }
                        if (isForceUpdate()){
                            exitApp();
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        LogUtil.info(getClass(),"STATUS_FAILED");
                        // Drops the failed download from the download manager before the failure
                        // is reported.
                        downloadManager.remove(downloadId);
                        if (downloadObserver != null) {
                            context.getContentResolver().unregisterContentObserver(downloadObserver);
                        }
                        // A forced update exits first; the error report still follows.
                        if (isForceUpdate()){
                            exitApp();
                        }
                        if (callback!=null){
                            callback.onError(context.getString(R.string.update_fail));
                        }else {
                            Toast.makeText(context,context.getString(R.string.update_fail),Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }finally {
            // The cursor is closed in every case, including when the callbacks or the install
            // throw.
            if (cursor!=null){
                cursor.close();
            }
        }
    }

    /**
     * Requires versionInfo to be set. For example, minVersionCode 10 with installed code 8 returns
     * true.
     */
    public boolean isForceUpdate(){
        return versionInfo.minVersionCode>currentVersionCode;
    }

    private void exitApp(){
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        ProgressViews.sendFinishBroadcast(context);
    }

    private void installApk(String path){
        context.startActivity(buildInstallIntent(path));
    }

    /**
     * path is the download's local URI string, used as is with the APK MIME type.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer.
     */
    private Intent buildInstallIntent(String path){
        Intent intent=new Intent(Intent.ACTION_VIEW);
        Uri uri=Uri.parse(path);
        intent.setDataAndType(uri,"application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * onProgress receives a percentage, with 100 on success. onError receives null when no version
     * info is set, or the update_fail text when the download fails.
     */
    public interface UpdateCallback {
        void onProgress(int progress);
        void onError(String error);
    }

    private class IgnoredVersionStore{
        private Context context;
        public IgnoredVersionStore(Context context){
            this.context=context;
        }

        public int getIgnoredVersionCode(){
            return getPrefs().getInt("ignore_version_code",0);
        }

        private SharedPreferences getPrefs(){
            return context.getSharedPreferences("version_config",Activity.MODE_PRIVATE);
        }
    }

    /**
     * Parcelable carrier of the remote version data. writeToParcel and the Parcel constructor must
     * keep the same field order: versionCode, minVersionCode, downloadUrl, title, content.
     */
    public static class Version implements Parcelable {
        public int versionCode;
        public String title;
        public int minVersionCode;
        public String downloadUrl;
        public String content;

        /**
         * Android reads this field to rebuild a Version from a Parcel.
         */
        public static final Creator<Version> CREATOR=new VersionCreator();

        public Version(){}


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(versionCode);
            dest.writeInt(minVersionCode);
            dest.writeString(downloadUrl);
            dest.writeString(title);
            dest.writeString(content);
        }

        protected Version(Parcel in) {
            versionCode = in.readInt();
            minVersionCode = in.readInt();
            downloadUrl = in.readString();
            title= in.readString();
            content = in.readString();
        }
    }



}
