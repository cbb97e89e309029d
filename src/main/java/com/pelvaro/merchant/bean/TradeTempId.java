/*
 * Serializable holder for a single temporary order ID string, read and written through one getter
 * and setter.
 */
package com.pelvaro.merchant.bean;

import java.io.Serializable;

public class TradeTempId  implements Serializable {
    /**
     * 订单临时ID
     */
    private String orderTempId;

	public String getOrderTempId() {
		return orderTempId;
	}

	public void setOrderTempId(String orderTempId) {
		this.orderTempId = orderTempId;
	}


}
