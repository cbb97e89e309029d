/*
 * Adds to what BaseWrapper holds a data field with a list of Advertisement, read and written
 * through plain accessors.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.Advertisement;

import java.util.ArrayList;

public class AdvertisementWrapper extends BaseWrapper {
	
	private ArrayList<Advertisement> data;

	public ArrayList<Advertisement> getData() {
		return data;
	}

	public void setData(ArrayList<Advertisement> data) {
		this.data = data;
	}

}
