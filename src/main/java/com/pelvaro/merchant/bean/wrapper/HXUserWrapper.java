/*
 * Adds to what BaseWrapper holds a data field with a list of HXUser, read and written through
 * plain accessors.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.HXUser;

import java.util.ArrayList;

/**
 * 
 * 环信用户Wrapper
 * 
 */
public class HXUserWrapper extends BaseWrapper {
	private ArrayList<HXUser> data;

	public ArrayList<HXUser> getData() {
		return data;
	}

	public void setData(ArrayList<HXUser> data) {
		this.data = data;
	}



}
