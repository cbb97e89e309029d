/*
 * Adds to what BaseWrapper holds a data field with a list of CategoryChild, read and written
 * through plain accessors.
 */
package com.pelvaro.merchant.bean.wrapper;

import com.pelvaro.merchant.bean.CategoryChild;

import java.util.ArrayList;

public class ManageBrandChildWrapper extends BaseWrapper{

	private ArrayList<CategoryChild> data;

	public ArrayList<CategoryChild> getData() {
		return data;
	}

	public void setData(ArrayList<CategoryChild> data) {
		this.data = data;
	}
	
	
	
}
