/*
 * Serializable aggregate for a store's main view. It groups four separately typed parts:
 * statistics, notice, store info and advertisement. Each part is set and read independently, so
 * any of them may be null when not supplied.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;

public class GetStoreMainInfo implements Serializable{
    private StoreStatistics storeStatistics;
    private StoreNotice storeNotice;
    /**
     * Same StoreInfo type that Login carries under storeInfoDTO.
     */
    private StoreInfo storeInfo;
    private StoreAdvertisement storeAdvertisement;

    public StoreStatistics getStoreStatistics() {
        return storeStatistics;
    }

    public void setStoreStatistics(StoreStatistics storeStatistics) {
        this.storeStatistics = storeStatistics;
    }

    public StoreNotice getStoreNotice() {
        return storeNotice;
    }

    public void setStoreNotice(StoreNotice storeNotice) {
        this.storeNotice = storeNotice;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }

    public StoreAdvertisement getStoreAdvertisement() {
        return storeAdvertisement;
    }

    public void setStoreAdvertisement(StoreAdvertisement storeAdvertisement) {
        this.storeAdvertisement = storeAdvertisement;
    }


}
