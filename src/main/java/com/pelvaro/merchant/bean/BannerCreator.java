/*
 * Rebuilds Banner objects from a parcel through Banner's protected constructor, and allocates
 * typed Banner arrays for Parcel's array reads.
 */
package com.pelvaro.merchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerCreator implements  Parcelable.Creator<Banner>{
    @Override
    public Banner createFromParcel(Parcel source) {
        return new Banner(source);
    }

    @Override
    public Banner[] newArray(int size) {
        return new Banner[size];
    }

}
