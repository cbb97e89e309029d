/*
 * Shows a borderless, undimmed progress dialog whose content is a frame animation, closable by
 * touching outside. onCreate sets the window features, inflates the layout, then starts the
 * animation through a posted LoadingStartTask.
 */
package com.pelvaro.merchant.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.pelvaro.merchant.R;

/**
 * 自定义等待动画
 */
public class LoadingDialog extends ProgressDialog {

    private Context context;

    private int loadingDrawable;
    private ImageView loadingImage;
    AnimationDrawable frameAnimation;

    public LoadingDialog(Context context, String title) {
        super(context);
        this.context = context;
        loadingDrawable = R.drawable.loading;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must come before any content is set, so this precedes super.onCreate and
        // setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(
                R.color.transparent);
        this.getWindow().setDimAmount(0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog);
        loadingImage = (ImageView) findViewById(R.id.loadingIv);
        startAnimation();
    }

    private void startAnimation() {
        loadingImage.setBackgroundResource(loadingDrawable);
        // The drawable resource must be an AnimationDrawable for this cast; the field is
        // package-visible so LoadingStartTask can start it.
        frameAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingImage.post(new LoadingStartTask(this));
    }
}
