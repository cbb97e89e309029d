/*
 * Serializable login result that bundles the store's StoreInfo under storeInfoDTO and the
 * merchant's User under merchantDTO; both references stay null until set.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;

public class Login implements Serializable {

    private StoreInfo storeInfoDTO;
    private User merchantDTO;

    public StoreInfo getStoreInfoDTO() {
        return storeInfoDTO;
    }

    public void setStoreInfoDTO(StoreInfo storeInfoDTO) {
        this.storeInfoDTO = storeInfoDTO;
    }

    public User getMerchantDTO() {
        return merchantDTO;
    }

    public void setMerchantDTO(User merchantDTO) {
        this.merchantDTO = merchantDTO;
    }
}
