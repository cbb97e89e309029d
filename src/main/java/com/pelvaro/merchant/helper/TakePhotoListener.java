/*
 * Camera option of the photo dialog: it closes the dialog and asks a camera app to capture into a
 * shared file address, with the result coming back under request code 3.
 */
package com.pelvaro.merchant.helper;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.pelvaro.merchant.d.AppConfig;

/**
 * Dismisses the photo dialog and starts the camera, which writes the photo to
 * AppConfig.smallImageUri (request code 3; ImageUploadHelper.startCropFromCamera crops that
 * file). The camera is started from the dialog's fragment when it has one, so the fragment's
 * onActivityResult gets the result; otherwise from its activity.
 */
class TakePhotoListener implements View.OnClickListener {
    final PhotoDialog owner;
    final Dialog dialog;

    TakePhotoListener(PhotoDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog is not left open behind the camera.
        dialog.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the full photo goes to that URI and the result intent often
        // carries no data, so the handler must read the file instead.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AppConfig.smallImageUri);
        // Request code 3 must match the code that the result handler checks.
        if (owner.fragment != null) {
            owner.fragment.startActivityForResult(intent, 3);
        } else {
            owner.activity.startActivityForResult(intent, 3);
        }
    }
}
