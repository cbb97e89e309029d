/*
 * Adds to what BaseWrapper holds a data field with a list of StoreList, read and written through
 * plain accessors.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.StoreList;

import java.util.ArrayList;

public class ShopListWrapper extends BaseWrapper{

	private ArrayList<StoreList> data;

	public ArrayList<StoreList> getData() {
		return data;
	}

	public void setData(ArrayList<StoreList> data) {
		this.data = data;
	}
	
	
	
	
	
}
