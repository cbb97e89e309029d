/*
 * Handles the reply to an advertisement image upload from MineActivity, keeping the picked photo
 * paths so the first can be shown once the server accepts it. Both outcomes dismiss the loading
 * dialog first. Result 1 also posts an update event for the stored store id, and result 2 sends
 * the user to LoginActivity.
 */
package com.pelvaro.merchant.activity;

import android.graphics.BitmapFactory;

import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.pelvaro.merchant.bean.wrapper.BaseWrapper;
import com.pelvaro.merchant.e.UserPrefs;

import java.util.List;

class AdUploadCallback implements StringCallback {
	final MineActivity activity;
	final List<String> photoPaths;
	
	AdUploadCallback(MineActivity activity, List<String> photoPaths) {
		this.activity = activity;
		this.photoPaths = photoPaths;
	}
	
	@Override
	public void onFailure(String message, int code, int tag) {
		activity.loadingDialog.dismiss();
		if (code == 20000) {
			activity.navigateTo(MainActivity.class);
		}
		ToastUtil.showToast(activity, message);
	}

	@Override
	public void onSuccess(String body, int code, int tag) {
		activity.loadingDialog.dismiss();
		// 验证接口请求结果
		int resultCode = new Gson().fromJson(body, BaseWrapper.class).getResultCode();
		if (resultCode == 1) {
			ToastUtil.showToast(activity, "上传广告图片成功");
			// 重新获取店铺基本信息
			activity.postUpdateEvent(UserPrefs.getInstance().getStoreInfo().getId());
			// 更新广告图片
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes the local file at half its width and half its height, a quarter of the
			// pixels; photoPaths must hold at least one entry or get(0) throws.
			options.inSampleSize = 2;
			activity.adImage.setImageBitmap(BitmapFactory.decodeFile(
					photoPaths.get(0), options));
		} else if (resultCode == 2) {
			ToastUtil.showToast(activity, "请先登陆");
			activity.navigateTo(LoginActivity.class);
		} else {
			ToastUtil.showToast(activity, "上传广告图片失败");
		}
	}
}
