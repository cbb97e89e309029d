/*
 * Provides two bitmap helpers. One re-encodes a bitmap as JPEG at falling quality until it fits a
 * size in kilobytes. The other writes a bitmap as JPEG or PNG to a file, filling in a default
 * folder and name.
 */
package com.cydavio.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * 将图片压缩到指定大小
     * @param size  图片大小，单位：kb
     */
    public static Bitmap compressToSize(Bitmap image, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 80;
        // Integer division rounds down, so 100.9 KB counts as 100 and ends the loop for a size of
        // 100. The qualities tried are 80, 70 and so on down to 20. After 20 the counter reaches
        // 10 and the loop ends even if the data is still too large.
        while ( (baos.toByteArray().length / 1024) >size) {
            baos.reset();
            System.out.println("test = " + options);
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
            if (options == 10) {
                break;
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decodes the last encoded bytes, so the result is a new JPEG-decoded bitmap, not the
        // input.
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * 保存bitmap到文件
     * @param outputPath 默认为 包名＋/cache
     * @param name 默认为 毫秒数+jpg 或者 毫秒数+png
     */
    public static String saveBitmap(Context context, Bitmap src, int format, String outputPath, String name, Boolean replace) {
        String path = null;
        if (null == src) {
            return path;
        }

        // A format of 1 selects JPEG, here and when compressing below; any other value means PNG.
        if (name == null) {
            switch (format) {
                case 1:
                    name = System.currentTimeMillis() + ".jpg";
                    break;
                default:
                    name = System.currentTimeMillis() + ".png";
                    break;
            }
        }

        if (outputPath == null) {
            StringBuffer buffer = new StringBuffer();
            if(StorageUtil.isExternalStorageAvailable()) {
                buffer.append(Environment.getExternalStorageDirectory().getPath());
                buffer.append(File.separator);
            }
            // Without usable external storage the buffer is empty. The default path is then just
            // the package name plus /cache, which File resolves against the working directory.
            outputPath = buffer.append(context.getPackageName()).append("/cache").toString();
        }
        path = outputPath+"/"+name;
        File fout = new File(outputPath);
        if (!fout.exists()) {
            fout.mkdirs();
        }
        fout = new File(path);
        if(fout.exists()) {
            // replace is unboxed here, so it must be non-null whenever the file already exists.
            if (replace) {
                //替换原有图片
                fout.delete();
            } else {
                //原有图片存在，忽略
                return path;
            }
        }
        try {
            fout.createNewFile();
        } catch (IOException e1) {
            // A file that cannot be created yields null instead of a path.
            return null;
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fout);
            switch (format) {
                case 1:
                    src.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    break;
                default:
                    src.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (FileNotFoundException e) {
            Log.e("ImageUtil", e.getMessage());
        }
        try {
            out.flush();
        } catch (IOException e) {
            Log.e("ImageUtil",e.getMessage());
        }
        try {
            out.close();
        } catch (IOException e) {
            Log.e("ImageUtil",e.getMessage());
        }

        return path;
    }
}
