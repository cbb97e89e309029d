/*
 * Adds to what BaseWrapper holds one GetStoreMainInfo data field, read and written through plain
 * accessors.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.GetStoreMainInfo;

public class GetStoreMineWrapper extends BaseWrapper {
	private GetStoreMainInfo data;

	public GetStoreMainInfo getData() {
		return data;
	}

	public void setData(GetStoreMainInfo data) {
		this.data = data;
	}
}
