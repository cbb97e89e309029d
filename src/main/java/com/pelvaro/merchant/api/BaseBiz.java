/*
 * Shared base for the API classes in this package. It checks connectivity, writes common values
 * into the HTTP client's config, posts form or multipart requests to AppConfig.SERVER_URL plus a
 * path, and broadcasts whether progress should be visible. Each instance owns one RequestCallback
 * and one ResponseParser, which is built on first use. Replies flow from the parser to
 * RequestCallback, which calls the subclass's onMessage or onError and then hides progress.
 * Subclasses only build parameters and choose a send method.
 */
package com.pelvaro.merchant.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.cydavio.library.http.BaseHttpManager;
import com.cydavio.library.http.config.HttpConfig;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.http.entity.RequestBody;
import com.cydavio.library.utils.NetworkUtil;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.app.App;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.e.UserPrefs;

import java.io.File;
import java.util.List;
import java.util.Map;

abstract class BaseBiz extends BaseRequest {
    /**
     * Built on first use by getHttpClient and reused for every later request from this instance.
     */
    private BaseHttpManager httpClient;
    /**
     * Never changed in the shown code, so progress broadcasts are always sent.
     */
    private boolean broadcastEnabled = true;
    /**
     * Routes every outcome to this object's onMessage or onError and then hides progress. This
     * includes local network failures.
     */
    private StringCallback callback = new RequestCallback(this);

    /**
     * Posts params as a form request without showing progress, and the reply arrives later through
     * callback.
     */
    protected final void request(String path, Map<String, String> params) {
        // Both checks report failure the same way, through callback with the network_err text,
        // code -1 and tag -1. The subclass's onError then runs and nothing is sent.
        if (!NetworkUtil.isNetworkAvailable(App.getInstance())) {
            callback.onFailure(App.getInstance().getString(R.string.network_err), -1, -1);
            return;
        }
        if (!NetworkUtil.isNetworkConnected(App.getInstance())) {
            callback.onFailure(App.getInstance().getString(R.string.network_err), -1, -1);
            return;
        }
        String url = AppConfig.SERVER_URL + path;
        // The config object persists across requests on the same client. Token, appNo and the last
        // saved coordinates are therefore written before each send so they carry current values.
        HttpConfig httpConfig = getHttpClient().getConfig();
        httpConfig.put("token", getToken());
        httpConfig.put("appNo", getAppNo(App.getInstance()));
        httpConfig.put("longitude",UserPrefs.getInstance().getLastLng());
        httpConfig.put("latitude", UserPrefs.getInstance().getLastLat());
        getHttpClient().sendRequest("POST", url, params);
    }

    /**
     * Works like request, but can also broadcast a show-progress event once the request is handed
     * to the client. RequestCallback broadcasts hide when the reply arrives.
     */
    protected final void requestWithBroadcast(String path, Map<String, String> params, boolean withProgress) {
        if (!NetworkUtil.isNetworkAvailable(App.getInstance())) {
            callback.onFailure(App.getInstance().getString(R.string.network_err), -1, -1);
            return;
        }
        if (!NetworkUtil.isNetworkConnected(App.getInstance())) {
            callback.onFailure(App.getInstance().getString(R.string.network_err), -1, -1);
            return;
        }
        String url = AppConfig.SERVER_URL + path;
        HttpConfig httpConfig = getHttpClient().getConfig();
        httpConfig.put("token", getToken());
        httpConfig.put("appNo", getAppNo(App.getInstance()));
        httpConfig.put("longitude",UserPrefs.getInstance().getLastLng());
        httpConfig.put("latitude", UserPrefs.getInstance().getLastLat());
        getHttpClient().sendRequest("POST", url, params);
        if (withProgress) {
            showProgress(App.getInstance());
        }
    }

    /**
     * Creates one ResponseParser per BaseBiz instance, wired to the shared callback, so all
     * requests from one object use the same client and config.
     */
    private BaseHttpManager getHttpClient() {
        if (httpClient == null) {
            httpClient = new ResponseParser(this, callback);
        }
        return httpClient;
    }

    /**
     * Called with the response body on success, and subclasses decide how to deliver it.
     */
    public abstract void onMessage(String message, int tag);

    /**
     * Called with the error text, code and tag. Local network failures arrive with code -1 and tag
     * -1.
     */
    public abstract void onError(String message, int code, int tag);


    /**
     * Uploads only the first path, as filedata, together with the current store id. Other entries
     * in paths are ignored, and an empty list throws before the request is built.
     */
    protected final void uploadFile(String url, List<String> paths) {
        if (!NetworkUtil.isNetworkAvailable(App.getInstance())) {
            callback.onFailure(App.getInstance().getString(R.string.network_err), -1, -1);
            return;
        }
        if (!NetworkUtil.isNetworkConnected(App.getInstance())) {
            callback.onFailure(App.getInstance().getString(R.string.network_err), -1, -1);
            return;
        }
        RequestBody requestBody = new RequestBody();
        requestBody.put("filedata", new File(paths.get(0)));
        requestBody.put("storeId", UserPrefs.getInstance().getStoreInfo().getId());
        HttpConfig httpConfig = getHttpClient().getConfig();
        httpConfig.put("token", getToken());
        httpConfig.put("appNo", getAppNo(App.getInstance()));
        httpConfig.put("longitude",UserPrefs.getInstance().getLastLng());
        httpConfig.put("latitude", UserPrefs.getInstance().getLastLat());
        getHttpClient().sendRequest("POST", AppConfig.SERVER_URL + url, requestBody);
        showProgress(App.getInstance());
    }


    /**
     * Expects at least five paths in this fixed order: icenseKeyPhoto, corporationIDCard,
     * permitPhoto, storeInsidePhoto, storePhoto. Extra entries are ignored, and progress is always
     * shown.
     */
    protected final void uploadStorePhotos(String url, List<String> pathList) {
        if (!NetworkUtil.isNetworkAvailable(App.getInstance())) {
            callback.onFailure(App.getInstance().getString(R.string.network_err), -1, -1);
            return;
        }
        if (!NetworkUtil.isNetworkConnected(App.getInstance())) {
            callback.onFailure(App.getInstance().getString(R.string.network_err), -1, -1);
            return;
        }
        RequestBody body = new RequestBody();
        body.put("icenseKeyPhoto", new File(pathList.get(0)));
        body.put("corporationIDCard", new File(pathList.get(1)));
        body.put("permitPhoto", new File(pathList.get(2)));
        body.put("storeInsidePhoto", new File(pathList.get(3)));
        body.put("storePhoto", new File(pathList.get(4)));
        // Read when the call is made, so UserPrefs must already hold store info.
        body.put("storeId", UserPrefs.getInstance().getStoreInfo().getId());

        HttpConfig httpConfig = getHttpClient().getConfig();
        httpConfig.put("token", getToken());
        httpConfig.put("appNo", getAppNo(App.getInstance()));
        httpConfig.put("longitude",UserPrefs.getInstance().getLastLng());
        httpConfig.put("latitude", UserPrefs.getInstance().getLastLat());
        getHttpClient().sendRequest("POST", AppConfig.SERVER_URL + url, body);
        showProgress(App.getInstance());
    }

    private void showProgress(Context context){
        sendProgressBroadcast(context, true);
    }

    final void hideProgress(Context context) {
        sendProgressBroadcast(context, false);
    }

    /**
     * Sends an in-process local broadcast whose action is the app's package name plus
     * ".broadcast". It carries an "intent" extra of 0x9000 and the visibility flag as "state", and
     * receivers must match that action to show or hide progress.
     */
    private void sendProgressBroadcast(Context context, Boolean visible) {
        if (broadcastEnabled) {
            try {
                // Looks up this app's own package. If the lookup fails, the error is logged and no
                // broadcast goes out.
                PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                Intent broadIntent = new Intent();
                broadIntent.setAction(pinfo.packageName + ".broadcast");
                broadIntent.putExtra("intent", 0x9000);
                broadIntent.putExtra("state", visible);
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadIntent);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("HttpBiz", e.getMessage());
            }
        }
    }
}
