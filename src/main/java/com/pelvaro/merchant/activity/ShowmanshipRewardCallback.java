/*
 * Builds ManageCustomerActivity's reward progress scale from the reward info reply. It stores the
 * info and parses the exchanged and available amounts as lower and upper bounds. From the screen
 * width and the last rule's calibration it derives a pixels-per-unit scale, then sets both
 * progress layers. Finally it places labels for 0 and the first four rule calibrations and updates
 * the hint.
 */
package com.pelvaro.merchant.activity;

import com.cydavio.library.http.callback.StringCallback;
import com.google.gson.Gson;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.bean.wrapper.ShowmanshipRewardInfoWrapper;

class ShowmanshipRewardCallback implements StringCallback {
	final ManageCustomerActivity activity;

	ShowmanshipRewardCallback(ManageCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String message, int code, int tag) {

	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		ShowmanshipRewardInfoWrapper wrapper = new Gson().fromJson(body,
				ShowmanshipRewardInfoWrapper.class);
		activity.rewardInfo = wrapper.getData();
		// Every parse and list access sits in one try block. A non-numeric value, a zero
		// maxCalibration or fewer than four rules stops setup part-way and only prints the trace.
		try {
			activity.lowerBound = Integer.parseInt(wrapper.getData().getHaveExchangeMaxCalibration());
			activity.upperBound = Integer.parseInt(activity.rewardInfo.getShowmanshipNum());
			activity.rules = activity.rewardInfo.getRulesDTO();
			// maxCalibration is the last rule's calibration, the scale maximum. With no rules it
			// keeps its old value for the division below.
			if (activity.rules.size() > 0) {
				activity.maxCalibration = Integer.parseInt(
						activity.rules.get(activity.rules.size() - 1).getCalibration());
			}
			// Screen width minus 10dp on each side. Example: 1080 px with dp_10 = 30 px gives
			// 1020. With maxCalibration 100, pixelsPerUnit is 10 px per unit.
			int width = activity.getResources().getDisplayMetrics().widthPixels - (int)
					activity.getResources().getDimension(R.dimen.dp_10) * 2;
			activity.pixelsPerUnit = width / activity.maxCalibration;

			// If upperBound exceeds maxCalibration, the secondary layer is pinned at 100 instead
			// of being computed.
			activity.progressBar.setProgress(activity.percentOf(activity.lowerBound, activity.maxCalibration));
			if (activity.upperBound > activity.maxCalibration) {
				activity.progressBar.setSecondaryProgress(100);
			} else {
				activity.progressBar.setSecondaryProgress(activity.percentOf(activity.upperBound, activity.maxCalibration));
			}

			// rewardValues receives 0 and then each rule's calibration in order, five entries in
			// all; it is appended to, not cleared, so a second reply adds five more.
			activity.rewardValues.add(0); activity.pointOneText.setText("0");
			activity.setViewMargins(activity.pointOneText, 0, 0, 0, 0);
			activity.rewardValues.add(Integer.parseInt(activity.rules.get(0).getCalibration()));
			activity.pointTwoText.setText(activity.rules.get(0).getCalibration());
			// Each label's left margin is calibration × pixelsPerUnit − 30; calibration 20 at 10
			// px per unit gives 170 px. The fifth label keeps its layout position.
			activity.setViewMargins(activity.pointTwoText, Integer.parseInt(
					activity.rules.get(0).getCalibration()) * activity.pixelsPerUnit - 30, 0, 0, 0);
			activity.rewardValues.add(Integer.parseInt(activity.rules.get(1).getCalibration()));
			activity.pointThreeText.setText(activity.rules.get(1).getCalibration());
			activity.setViewMargins(activity.pointThreeText, Integer.parseInt(
					activity.rules.get(1).getCalibration()) * activity.pixelsPerUnit - 30, 0, 0, 0);
			activity.rewardValues.add(Integer.parseInt(activity.rules.get(2).getCalibration()));
			activity.pointFourText.setText(activity.rules.get(2).getCalibration());
			activity.setViewMargins(activity.pointFourText, Integer.parseInt(
					activity.rules.get(2).getCalibration()) * activity.pixelsPerUnit - 30, 0, 0, 0);
			activity.rewardValues.add(Integer.parseInt(activity.rules.get(3).getCalibration()));
			activity.pointFiveText.setText(activity.rules.get(3).getCalibration());
			activity.updateRewardHint();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
