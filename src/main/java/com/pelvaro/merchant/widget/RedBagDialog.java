/*
 * Builds a dialog from the get_redbag_dialog layout at 80% of the screen width, with a confirm
 * text that dismisses it and notifies the caller's listener. The close image gets a dismiss
 * handler but is hidden. Views and listeners are set up in the constructor, and show applies the
 * window animation style each time.
 */
package com.pelvaro.merchant.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvaro.merchant.R;

public class RedBagDialog extends Dialog{

	private Context context;
	private View contentView;

	private ImageView closeImage;
	private TextView signText;
	private TextView confirmText;

	/**
	 * Package-visible so RedBagConfirmClickListener can call it after dismissing.
	 */
	final OnRedBagConfirmListener listener;

	public RedBagDialog(Context context, OnRedBagConfirmListener listener) {
		super(context, R.style.dialog);
		this.context = context;
		this.listener = listener;
		initViews();
	}

	private void initViews() {

		contentView = LayoutInflater.from(context).inflate(R.layout.get_redbag_dialog, null);

		super.setContentView(contentView);
		
		closeImage = (ImageView) super.findViewById(R.id.close_img);
		signText = (TextView) super.findViewById(R.id.tvSignG);
		confirmText = (TextView) super.findViewById(R.id.tvConfirm);
		
		Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        DisplayMetrics metric = context.getResources().getDisplayMetrics(); 
        // For a 1080 px wide screen this gives 864 px; the height keeps the window's own setting.
        params.width = (int) (metric.widthPixels * 0.8);
        win.setAttributes(params);

		confirmText.setOnClickListener(new RedBagConfirmClickListener(this));
		closeImage.setVisibility(View.GONE);
		closeImage.setOnClickListener(new RedBagCloseClickListener(this));
		
	}
	
	@Override
	public void show() {
		getWindow().setWindowAnimations(R.style.dialog_my);
		super.show();
	}

	public interface OnRedBagConfirmListener {
		void onConfirm();
	}

}
