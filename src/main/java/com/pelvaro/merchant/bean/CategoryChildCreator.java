/*
 * Rebuilds CategoryChild nodes, including their nested child lists, from a parcel and allocates
 * typed arrays; CategoryChild.CREATOR points here.
 */
package com.pelvaro.merchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryChildCreator implements  Parcelable.Creator<CategoryChild>{
    @Override
    public CategoryChild createFromParcel(Parcel source) {
        return new CategoryChild(source);
    }

    @Override
    public CategoryChild[] newArray(int size) {
        return new CategoryChild[size];
    }

}
