/*
 * Rebuilds UpdateManager.Version from a Parcel through its protected constructor, which is
 * reachable because both classes share the package, and makes typed Version arrays for newArray.
 */
package com.cydavio.library.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class VersionCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return createVersion(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createVersionArray(size);
    }

    public UpdateManager.Version createVersion(Parcel in){
        return new UpdateManager.Version(in);
    }

    public UpdateManager.Version[] createVersionArray(int size){
        return new UpdateManager.Version[size];
    }
}
