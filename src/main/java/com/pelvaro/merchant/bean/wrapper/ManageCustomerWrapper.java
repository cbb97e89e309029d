/*
 * Adds to what BaseWrapper holds one GetCustomer data field, read and written through plain
 * accessors.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.GetCustomer;

public class ManageCustomerWrapper extends BaseWrapper{
	
	private GetCustomer data;

	public GetCustomer getData() {
		return data;
	}

	public void setData(GetCustomer data) {
		this.data = data;
	}
}
