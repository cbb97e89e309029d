/*
 * Adds to what BaseWrapper holds one PromotionDetail data field, read and written through plain
 * accessors.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.PromotionDetail;

public class PromotionsDetailWrapper extends BaseWrapper {

	private PromotionDetail data;

	public PromotionDetail getData() {
		return data;
	}

	public void setData(PromotionDetail data) {
		this.data = data;
	}

	
	
}
