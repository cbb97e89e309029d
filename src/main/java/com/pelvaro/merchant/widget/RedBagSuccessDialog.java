/*
 * Builds a dialog from the redbag_success_dialog layout that shows a given amount with a fixed
 * suffix, sized to 80% of the screen width. Confirm dismisses and notifies the listener, close
 * only dismisses, and show applies the window animation style each time.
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

public class RedBagSuccessDialog extends Dialog{

	private Context context;
	private View contentView;

	private ImageView closeImage;
	private TextView signText;
	private TextView confirmText;

	
	/**
	 * Assigned before initViews runs, because initViews writes it into signText.
	 */
	String amount;
	final OnRedBagSuccessConfirmListener listener;

	public RedBagSuccessDialog(String amount, Context context, OnRedBagSuccessConfirmListener listener) {
		super(context, R.style.dialog);
		this.context = context;
		this.listener = listener;
		this.amount = amount;
		initViews();
	}

	private void initViews() {

		contentView = LayoutInflater.from(context).inflate(R.layout.redbag_success_dialog, null);

		super.setContentView(contentView);
		
		closeImage = (ImageView) super.findViewById(R.id.close_img);
		signText = (TextView) super.findViewById(R.id.tvSignG);
		confirmText = (TextView) super.findViewById(R.id.tvConfirm);
		
		// String concatenation, so a null amount shows as "null" followed by the suffix.
		signText.setText(amount + "元");
		
		Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        DisplayMetrics metric = context.getResources().getDisplayMetrics(); 
        // With a 720 px wide screen, 720 * 0.8 = 576 px; the cast drops any fraction.
        params.width = (int) (metric.widthPixels * 0.8);
        win.setAttributes(params);

		confirmText.setOnClickListener(new RedBagSuccessConfirmClickListener(this));
		closeImage.setOnClickListener(new RedBagSuccessCloseClickListener(this));
		
	}
	
	@Override
	public void show() {
		getWindow().setWindowAnimations(R.style.dialog_my);
		super.show();
	}

	public interface OnRedBagSuccessConfirmListener {
		void onConfirm();
	}

}
