/*
 * Adds to what BaseWrapper holds one StoreInfo data field, read and written through plain
 * accessors.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.StoreInfo;

public class SetShopInfoWrapper extends BaseWrapper{
	
	private StoreInfo data;

	public StoreInfo getData() {
		return data;
	}

	public void setData(StoreInfo data) {
		this.data = data;
	}

	
	
}
