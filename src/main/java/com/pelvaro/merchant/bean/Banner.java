/*
 * Banner record carried between Android components as a Parcelable and rebuilt through
 * BannerCreator, which calls the protected parcel constructor.
 */
package com.pelvaro.merchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Banner implements Parcelable {

    public static final int POSITION_HOME_BANNER = 1;

    public static final Parcelable.Creator<Banner> CREATOR = new BannerCreator();

    public String id;

    public String type;

    public String adUrl;

    public int title;

    public String picUrl;

    public Banner() {
    }

    /**
     * Reads in the exact order writeToParcel writes (id, adUrl, picUrl, title, type), which is not
     * declaration order; changing one side alone misaligns every later field.
     */
    protected Banner(Parcel in) {
        id = in.readString();
        adUrl = in.readString();
        picUrl = in.readString();
        title = in.readInt();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(adUrl);
        dest.writeString(picUrl);
        dest.writeInt(title);
        dest.writeString(type);
    }
}
