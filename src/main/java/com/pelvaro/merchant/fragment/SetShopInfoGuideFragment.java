package com.pelvaro.merchant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseFragment;
import com.cydavio.library.utils.ImageUtil;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.helper.PhotoDialog;
import com.pelvaro.merchant.util.ImageUploadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class SetShopInfoGuideFragment extends BaseFragment implements
		View.OnClickListener {

	int step;

	ImageView imageView;
	TextView statusView, stateView, uploadButton;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String tag) {
		return inflater.inflate(R.layout.set_shop_info_guide_fragment,
				container, false);
	}

	@Override
	public void onPrepare() {
		imageView = (ImageView) findView(R.id.pic);
		statusView = (TextView) findView(R.id.state_tv);
		stateView = (TextView) findView(R.id.state);
		uploadButton = (TextView) findView(R.id.upload_pic);
		uploadButton.setOnClickListener(this);
	}

	@Override
	public void onReady() {
		// Only steps 1 to 5 set a sample image and title. Any other value leaves the layout
		// defaults.
		if (step == 1) {
			imageView.setImageDrawable(getActivity().getResources().getDrawable(
					R.mipmap.pic_xukezheng));
			statusView.setText("许可证认证状态");
		}
		if (step == 2) {
			imageView.setImageDrawable(getActivity().getResources().getDrawable(
					R.mipmap.pic_faren));
			statusView.setText("法人身份证认证状态");
		}
		if (step == 3) {
			imageView.setImageDrawable(getActivity().getResources().getDrawable(
					R.mipmap.pic_yingyezhizhao));
			statusView.setText("营业执照认证状态");
		}
		if (step == 4) {
			imageView.setImageDrawable(getActivity().getResources().getDrawable(
					R.mipmap.pic_dianneizhao));
			statusView.setText("店内照认证状态");
		}
		if (step == 5) {
			imageView.setImageDrawable(getActivity().getResources().getDrawable(
					R.mipmap.pic_mendianzhao));
			statusView.setText("门店照认证状态");
		}
	}

	public void setStep(int step) {
		this.step = step;
	}

	private void openImagePicker() {
		new PhotoDialog(getActivity()).show(false, "");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checks resultCode first, so cancelled or failed results do nothing for any request.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 1:
				ImageUploadHelper.startCropFromGallery(data, getActivity());
				break;
			case 2:
				try {
					InputStream in = getActivity().getContentResolver()
							.openInputStream(AppConfig.smallImageUri);
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// The compressed bitmap replaces the sample picture, and getPreviewBitmap
					// later reads it from there.
					Bitmap compressed = ImageUtil.compressToSize(bitmap, 100);
					imageView.setImageBitmap(compressed);
					// The "已设置" state and the event follow only when the image file was read.
					stateView.setText("已设置");
					postStateEvent();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 3: {
				ImageUploadHelper.startCropFromCamera(getActivity());
			}
				break;
			default:
				break;
			}
			break;
		}
	}

	private void postStateEvent() {
		HashMap<String, Integer> event = new HashMap<String, Integer>();
		// Listeners tell which step was set by "type", the step number here. "isSet" is always 1.
		event.put("type", step);
		event.put("isSet", 1);
		EventBus.getDefault().post(event);
	}

	public Bitmap getPreviewBitmap() {
		// The image view must hold a BitmapDrawable, or this cast throws ClassCastException.
		return ((BitmapDrawable) this.imageView.getDrawable()).getBitmap();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.upload_pic:
			openImagePicker();
			break;
		default:
			break;
		}
	}
}
