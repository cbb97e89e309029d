/*
 * Reports external storage as usable only when it is mounted and more than 1 MB is free, with free
 * space computed as block size times free blocks.
 */
package com.cydavio.library.utils;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {

    public static boolean isExternalStorageAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && getAvailableSpaceMb()> 1;
    }

    public static long getAvailableSpaceMb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        // Both divisions truncate. For example, 4096-byte blocks times 500000 free blocks gives
        // 1953 MB.
        return blockSize * statFs.getAvailableBlocks() / 1024 / 1024;
    }
}
