/*
 * Changes a merchant password using the account mobile, an SMS code, the old password and the new
 * password, and adds the current store id from UserPrefs. The reply goes through BaseBiz back to
 * the callback given to editPassword.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.callback.StringCallback;
import com.pelvaro.merchant.e.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class PasswordChange extends BaseBiz {
    private StringCallback resultCallback;

    /**
     * All four strings are sent as given, with no local checks. The store id is read when the call
     * is made, so UserPrefs must already hold store info.
     */
    public void editPassword(String mobile, String smsCode, String oldPassword, String newPassword, StringCallback callback) {
        resultCallback = callback;
        Map<String, String> params = new HashMap<>();
        params.put("account", mobile);
        params.put("smsCode", smsCode);
        params.put("oldPassword", oldPassword);
        // The new password goes under the key "password", not "newPassword".
        params.put("password", newPassword);
        params.put("storeId", UserPrefs.getInstance().getStoreInfo().getId());
        request("/s/tk/sto/merchant/editPassword.do", params);
    }

    @Override
    public void onMessage(String message, int tag) {
        resultCallback.onSuccess(message, 1, tag);
    }

    @Override
    public void onError(String message, int code, int tag) {
        resultCallback.onFailure(message, code, tag);
    }
}
