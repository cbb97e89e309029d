/*
 * Turns the server's JSON envelope into the status codes used by the HTTP library, before the
 * reply reaches RequestCallback. It reads resultCode from the body. A value of 1 becomes 200, and
 * 2 becomes 20000 and clears the saved user data. Any other value becomes 99991, with the server's
 * message as the error text.
 */
package com.pelvaro.merchant.api;

import com.cydavio.library.http.BaseHttpManager;
import com.cydavio.library.http.callback.HttpCallback;
import com.cydavio.library.http.entity.RequestEntity;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.app.App;
import com.pelvaro.merchant.e.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseParser extends BaseHttpManager {
    final BaseBiz owner;

    ResponseParser(BaseBiz owner, HttpCallback callback) {
        super(callback);
        this.owner = owner;
    }

    @Override
    public RequestEntity parseResponse(RequestEntity resp) throws JSONException {
        JSONObject json = new JSONObject(resp.response.body);
        // A body with no resultCode, or with resultCode set to null, is rejected by throwing. The
        // same happens when the body is not a JSON object.
        if (!json.isNull("resultCode")) {
            int resultCode = json.getInt("resultCode");
            if (1 == resultCode) {
                resp.resultCode = 200;
            } else if (resultCode == 2) {
                resp.resultCode = 20000;
                // The saved preferences are wiped, and a fixed forced-offline text replaces any
                // message from the server.
                UserPrefs.getInstance().clear();
                resp.response.errorMessage =  App.getInstance().getApplicationContext().getString(R.string.login_forced_offline);
            } else {
                resp.resultCode = 99991;
                // For example, {"resultCode":3,"message":"x"} gives code 99991 and error text "x".
                // With no message, the text is empty.
                if (!json.isNull("message")) {
                    resp.response.errorMessage = json.getString("message");
                } else {
                    resp.response.errorMessage = "";
                }
            }
        } else {
            throw new JSONException("error to parse!");
        }
        return resp;
    }
}
