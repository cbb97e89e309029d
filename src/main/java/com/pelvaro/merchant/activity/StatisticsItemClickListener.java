/*
 * Row tap listener for ManageStatisticsActivity whose onItemClick does nothing, so tapping a
 * statistics row has no effect.
 */
package com.pelvaro.merchant.activity;

import android.view.View;
import android.widget.AdapterView;

class StatisticsItemClickListener implements AdapterView.OnItemClickListener {
	final ManageStatisticsActivity activity;
	
	StatisticsItemClickListener(ManageStatisticsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
}
