package com.pelvaro.merchant.helper;

import android.content.Intent;
import android.view.View;

import com.pelvaro.merchant.activity.ProgressWebViewActivity;
import com.pelvaro.merchant.bean.Banner;

/**
 * Opens the ad URL of the clicked banner in a web view.
 */
final class BannerClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// instanceof also rejects a null tag, so untagged views do nothing on click.
		if (v.getTag() instanceof Banner) {
			Banner banner = (Banner) v.getTag();
			Intent intent = new Intent(v.getContext(), ProgressWebViewActivity.class);
			// adUrl goes in under the "extra:url" key; a null adUrl is passed on as null.
			intent.putExtra("extra:url", banner.adUrl);
			v.getContext().startActivity(intent);
		}
	}

}
