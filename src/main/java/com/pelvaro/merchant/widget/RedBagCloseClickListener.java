/*
 * Click handler that only dismisses its RedBagDialog, which attaches it to the close image.
 */
package com.pelvaro.merchant.widget;

import android.view.View;

class RedBagCloseClickListener implements View.OnClickListener {

    final RedBagDialog dialog;

    RedBagCloseClickListener(RedBagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
