/*
 * Parcelable node of a category tree. Each CategoryChild carries an id, a check status and goods
 * fields (brand, company, goods and store ids, name, picture list, price), plus an optional list
 * of child nodes of the same type. writeToParcel flattens the nine strings in a fixed order and
 * then the child list. The parcel constructor reads them back in that same order, so a whole
 * subtree travels through one parcel.
 */
package com.pelvaro.merchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CategoryChild  implements Parcelable {
    public static final Parcelable.Creator<CategoryChild> CREATOR = new CategoryChildCreator();

    public  String id;
    /**
     * Child nodes. A null list stays null after a parcel round trip, because writeTypedList marks
     * a null list and createTypedArrayList returns null for that mark.
     */
    ArrayList<CategoryChild> categoryDTOList;
    public  String checkStatus;

    public ArrayList<CategoryChild> getCategoryDTOList() {
        return categoryDTOList;
    }

    public void setCategoryDTOList(ArrayList<CategoryChild> categoryDTOList) {
        this.categoryDTOList = categoryDTOList;
    }

    /**
     * Returns the same shared creator instance that the CREATOR field holds.
     */
    public static Creator<CategoryChild> getCREATOR() {
        return CREATOR;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    private String fkBrandId;

    public String getFkBrandId() {
        return fkBrandId;
    }

    public void setFkBrandId(String fkBrandId) {
        this.fkBrandId = fkBrandId;
    }

    public String getFkCompany() {
        return fkCompany;
    }

    public void setFkCompany(String fkCompany) {
        this.fkCompany = fkCompany;
    }

    public String getFkGoodsId() {
        return fkGoodsId;
    }

    public void setFkGoodsId(String fkGoodsId) {
        this.fkGoodsId = fkGoodsId;
    }

    public String getFkStoreId() {
        return fkStoreId;
    }

    public void setFkStoreId(String fkStoreId) {
        this.fkStoreId = fkStoreId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPicList() {
        return goodsPicList;
    }

    public void setGoodsPicList(String goodsPicList) {
        this.goodsPicList = goodsPicList;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    /**
     * These fields are declared after their accessors. Their position in the class has no effect
     * on parcel order, which is fixed only by writeToParcel and the parcel constructor.
     */
    private String fkCompany;
    private String fkGoodsId;
    private String fkStoreId;
    private String goodsName;
    private String goodsPicList;
    private String goodsPrice;


    public CategoryChild() {
    }

    /**
     * Must mirror writeToParcel: checkStatus, fkBrandId, fkCompany, fkGoodsId, fkStoreId,
     * goodsName, goodsPicList, goodsPrice, id, then the children. A new field has to be inserted
     * at the same position on both sides.
     */
    protected CategoryChild(Parcel in) {
        checkStatus = in.readString();
        fkBrandId = in.readString();
        fkCompany = in.readString();
        fkGoodsId = in.readString();
        fkStoreId = in.readString();
        goodsName = in.readString();
        goodsPicList = in.readString();
        goodsPrice = in.readString();
        id = in.readString();
        // counterpart of writeTypedList in writeToParcel
        categoryDTOList = in.createTypedArrayList(CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkStatus);
        dest.writeString(fkBrandId);
        dest.writeString(fkCompany);
        dest.writeString(fkGoodsId);
        dest.writeString(fkStoreId);
        dest.writeString(goodsName);
        dest.writeString(goodsPicList);
        dest.writeString(goodsPrice);
        dest.writeString(id);
        // Each child writes itself through its own writeToParcel, so the subtree is written
        // depth-first. The tree must contain no cycle, or this recursion never ends.
        dest.writeTypedList(categoryDTOList);
    }

}
