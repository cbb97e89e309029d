/*
 * Gallery option of the photo dialog: it closes the dialog and fires an image pick intent whose
 * result comes back under request code 1.
 */
package com.pelvaro.merchant.helper;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Dismisses the photo dialog and opens the gallery to pick an image (request code 1). The
 * picker is started from the dialog's fragment when it has one, so the fragment's
 * onActivityResult gets the picked image; otherwise from its activity.
 */
class LocalPhotoListener implements View.OnClickListener {
    final PhotoDialog owner;
    final Dialog dialog;

    LocalPhotoListener(PhotoDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the picker starts, so the dialog is gone when the user returns.
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The object that starts the picker is the one whose onActivityResult receives it, so the
        // handler for code 1 must sit there.
        if (owner.fragment != null) {
            owner.fragment.startActivityForResult(intent, 1);
        } else {
            owner.activity.startActivityForResult(intent, 1);
        }
    }
}
