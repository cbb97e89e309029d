/*
 * onPrepare looks up the views and routes every click to onClick. onReady fills the screen from
 * UserPrefs, and it runs again when an "update" event arrives. Tapping the advert opens
 * PhotoDialog. onActivityResult then starts cropping for request codes 1 and 3, and for code 2 it
 * decodes, compresses and uploads the cropped image through uploadAdvertPhoto. The activity is an
 * EventBus subscriber from onInit to onDestroy, and postUpdateEvent posts the same HashMap type it
 * listens for.
 */
package com.pelvaro.merchant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cydavio.library.activity.BaseActivity;
import com.cydavio.library.utils.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.api.StoreAdRequest;
import com.pelvaro.merchant.bean.StoreNotice;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.helper.PhotoDialog;
import com.pelvaro.merchant.e.UserPrefs;
import com.pelvaro.merchant.util.ImageUploadHelper;
import com.pelvaro.merchant.widget.LoadingDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Account screen showing store name, notice, points and advert image from UserPrefs. It
 * refreshes on bus events and lets the user pick, crop and upload a new advert image.
 */
public class MineActivity extends BaseActivity implements View.OnClickListener {

    private TextView logoutText;
    private RelativeLayout shopInfoLayout;
    private RelativeLayout wechatQrLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout forgetPasswordLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout helpCenterLayout;
    private LinearLayout manageMemberLayout;
    private LinearLayout manageCustomerLayout;
    private ImageView publishNoticeImage;
    private TextView publishNoticeText;
    private TextView storeNameText;
    private TextView pointsText;
    ImageView adImage;
    LoadingDialog loadingDialog;

    @Override
    public void onInit(Bundle savedInstanceState, String activityName) {
        setContentView(R.layout.activity_mine);
        // Paired with unregister in onDestroy, so notice and update events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPrepare() {
        adImage = (ImageView) findViewById(R.id.image_ad);
        publishNoticeImage = (ImageView) findViewById(R.id.publish_notice);
        logoutText = (TextView) findViewById(R.id.logout);
        pointsText = (TextView) findViewById(R.id.points);
        publishNoticeText = (TextView) findViewById(R.id.publish_notice_tv);
        storeNameText = (TextView) findViewById(R.id.store_name);
        shopInfoLayout = (RelativeLayout) findViewById(R.id.shop_info_rl);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feed_back);
        forgetPasswordLayout = (RelativeLayout) findViewById(R.id.forget_psw_rl);
        wechatQrLayout = (RelativeLayout) findViewById(R.id.wechat_qr_rl);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.about_us_rl);
        helpCenterLayout = (RelativeLayout) findViewById(R.id.help_center_rl);
        manageMemberLayout = (LinearLayout) findViewById(R.id.manage_member_ll);
        manageCustomerLayout = (LinearLayout) findViewById(R.id.manage_cunstomer_ll);

        logoutText.setOnClickListener(this);
        shopInfoLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        wechatQrLayout.setOnClickListener(this);
        manageMemberLayout.setOnClickListener(this);
        publishNoticeImage.setOnClickListener(this);
        adImage.setOnClickListener(this);
        forgetPasswordLayout.setOnClickListener(this);
        manageCustomerLayout.setOnClickListener(this);
        helpCenterLayout.setOnClickListener(this);
    }

    @Override
    public void onReady() {
        storeNameText.setText(UserPrefs.getInstance().getStoreInfo().getName());
        // The notice is shown as "title:content"; without a stored notice, a placeholder asks the
        // user to add one.
        if (UserPrefs.getInstance().getStoreNotice() != null) {
            publishNoticeText.setText(UserPrefs.getInstance().getStoreNotice().getTitle() + ":" + UserPrefs.getInstance().getStoreNotice().getContent());
        } else {
            publishNoticeText.setText("请添加公告");
        }
        if (UserPrefs.getInstance().getAdvInfo() != null) {
            ImageLoader.getInstance().displayImage(UserPrefs.getInstance().getAdvInfo().getPicUrl(), adImage);
        }
        // An empty points string is shown as 0 rather than as blank text.
        if (UserPrefs.getInstance().getStoreInfo().getPronts().isEmpty()) {
            pointsText.setText("0");
        } else {
            pointsText.setText(UserPrefs.getInstance().getStoreInfo().getPronts());
        }
        // Without stored advert info, a fixed default image URL is loaded instead of the store's
        // own picture.
        if (UserPrefs.getInstance().getAdvInfo() == null) {
            ImageLoader.getInstance().displayImage("http://pic.yupoo.com/sample_user/ad/default.png", adImage);
        } else {
            ImageLoader.getInstance().displayImage(UserPrefs.getInstance().getAdvInfo().getPicUrl(), adImage);
        }
    }

    /**
     * A map with a "title" key saves the notice to UserPrefs as JSON and updates the text; only
     * otherwise does an "update" key rerun onReady. A Boolean-valued map posted for the trade list
     * contains neither key and is ignored.
     */
    public void onEventMainThread(HashMap<String, String> map) {
        if (map.containsKey("title")) {
            StoreNotice notice = new StoreNotice();
            notice.setTitle(map.get("title"));
            // A missing "content" key gives null, which string concatenation shows as the word
            // null.
            notice.setContent(map.get("content"));
            UserPrefs.getInstance().setStoreNotice(new Gson().toJson(notice));
            publishNoticeText.setText(map.get("title") + ":" + map.get("content"));
        } else if (map.containsKey("update")){
            onReady();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout:
                // Stored user data is cleared before the login screen opens; this activity itself
                // is not finished here.
                UserPrefs.getInstance().clear();
                navigateTo(LoginActivity.class);
                break;
            case R.id.image_ad:
                showImagePicker();
                break;
            case R.id.publish_notice:
                navigateTo(PublishNoticeActivity.class);
                break;
            case R.id.manage_member_ll:
                navigateTo(ManageMemberActivity.class);
                break;
            case R.id.manage_cunstomer_ll:
                navigateTo(ManageCustomerActivity.class);
                break;
            case R.id.shop_info_rl:
                Bundle bundle = new Bundle();
                // SetInfoActivity receives isMineShop set to 1 when it is opened from this screen.
                bundle.putInt("isMineShop",1);
                navigateTo(SetInfoActivity.class,bundle);
                break;
            case R.id.wechat_qr_rl:
                navigateTo(QRCodeWechatActivity.class);
                break;
            case R.id.forget_psw_rl:
                navigateTo(ForgetPasswordActivity.class);
                break;
            case R.id.rl_feed_back:
                navigateTo(FeedBackActivity.class);
                break;
            case R.id.about_us_rl:
                navigateTo(AboutActivity.class);
                break;
            case R.id.help_center_rl:
                Intent i = new Intent(this, ProgressWebViewActivity.class);
                i.putExtra("extra:url", AppConfig.SERVER_URL + "/c/sys/system/showContent.do?id=5&type=4");
                startActivity(i);
                break;
        }
    }

    private void showImagePicker() {
        PhotoDialog dialog = new PhotoDialog(this);
        dialog.show(false, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request
        // code.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // A successful gallery pick (code 1) and a camera capture (code 3) both go on
                    // to cropping; only code 2 handles a finished crop.
                    case 1:
                        ImageUploadHelper.startCropFromGallery(data, this);
                        break;
                    case 2:
                        // Cropped image is ready: compress it and upload it as the store advert.
                        try {
                            // Reads the crop output from AppConfig.smallImageUri and closes the
                            // stream. A missing or unreadable file is only logged, and no upload
                            // starts.
                            InputStream cropStream = getContentResolver().openInputStream(AppConfig.smallImageUri);
                            Bitmap bitmap = BitmapFactory.decodeStream(cropStream);
                            cropStream.close();
                            bitmap = ImageUtil.compressToSize(bitmap, 100);
                            uploadAdvertPhoto(bitmap);
                        } catch (IOException er) {
                            er.printStackTrace();
                        }
                        break;
                    case 3:
                        ImageUploadHelper.startCropFromCamera(this);
                        break;
                }
                break;
        }
    }


    private void uploadAdvertPhoto(Bitmap bitmap) {
        loadingDialog = new LoadingDialog(this, "正在加载中");
        loadingDialog.show();
        List<String> paths = new ArrayList<>();
        // The file name is built from the login name, so every upload by one account uses the same
        // name. The single saved path is also handed to AdUploadCallback.
        paths.add(ImageUtil.saveBitmap(this, bitmap, 0, null, UserPrefs.getInstance().getLoginName() + "advertPhoto" + ".png", true));
        StoreAdRequest api = new StoreAdRequest();
        api.uploadStoreAds(paths, new AdUploadCallback(this, paths));
    }

    /**
     * Posts {"update": storeId}. This activity's own handler only checks the key and reruns
     * onReady, and every other registered HashMap subscriber also receives the event.
     */
    void postUpdateEvent(String storeId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("update", storeId);
        EventBus.getDefault().post(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
