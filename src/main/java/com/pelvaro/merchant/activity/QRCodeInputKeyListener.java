/*
 * Runs a search from the QRCodeInput text field when Enter is released. If the input method is
 * active, it posts the trimmed field text to postSearch and then hides the soft keyboard.
 */
package com.pelvaro.merchant.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class QRCodeInputKeyListener implements View.OnKeyListener {
    final QRCodeInput activity;

    QRCodeInputKeyListener(QRCodeInput activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the ACTION_UP of Enter is matched, so one press searches once. The ACTION_DOWN
        // falls through and returns false.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager inputManager = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager.isActive()) {
                activity.postSearch(activity.searchEdit.getText().toString().trim());
                inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
            return true;
        }
        return false;
    }
}
