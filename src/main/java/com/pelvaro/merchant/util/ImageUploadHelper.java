/*
 * Launches the platform crop activity on a gallery pick or on the camera photo. The cropped JPEG
 * is always written to AppConfig.smallImageUri with request code 2, so the caller's
 * onActivityResult must match code 2 and read that URI.
 */
package com.pelvaro.merchant.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelvaro.merchant.d.AppConfig;

/**
 * 调用系统裁剪：把相册选取的图片或相机拍摄的照片裁剪到AppConfig.smallImageUri，结果以请求码2返回
 */
public class ImageUploadHelper {

    /**
     * 裁剪相册中选取的图片
     */
    public static void startCropFromGallery(Intent data, Activity activity) {
        // A null intent or URI, as on a cancelled pick, starts no crop and gives no callback.
        if (data != null && data.getData() != null) {
            startCrop(data.getData(), activity);
        }
    }

    /**
     * 裁剪相机拍摄的照片（相机输出到AppConfig.smallImageUri）
     */
    public static void startCropFromCamera(Activity activity) {
        // Source and output are the same URI here, so the crop overwrites the photo in place.
        startCrop(AppConfig.smallImageUri, activity);
    }

    private static void startCrop(Uri source, Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // With return-data false the result exists only at EXTRA_OUTPUT, not as a bitmap extra.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AppConfig.smallImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, 2);
    }
}
