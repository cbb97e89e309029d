/*
 * Rebuilds NetworkUtil.NetType from a Parcel by reading an int into type and then a string into
 * typeName, so the writing side must use that order. newArray returns a typed NetType array.
 */
package com.cydavio.library.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class NetTypeCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel source) {
        return createNetType(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createNetTypeArray(size);
    }

    public NetworkUtil.NetType createNetType(Parcel in){
        NetworkUtil.NetType netType=new NetworkUtil.NetType();
        netType.type=in.readInt();
        netType.typeName=in.readString();
        return netType;
    }

    public NetworkUtil.NetType[] createNetTypeArray(int size){
        return new NetworkUtil.NetType[size];
    }
}
