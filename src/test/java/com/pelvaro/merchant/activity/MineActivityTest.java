/*
 * Exercises the mine screen and the screens it opens, with native graphics so bitmaps are really
 * encoded and decoded. The tests cover the store profile shown after onboarding and logout,
 * editing shop info, publishing a notice, and refusing an empty notice or feedback. They also
 * cover replacing the advert image through pick and crop, the shop QR code and its expired-session
 * path, and submitting feedback. Each test acts through the UI and then checks the store JSON read
 * by store(), or the merchant JSON, as well as what the screens show. The mine and open helpers
 * follow the activity the previous screen started.
 */
package com.pelvaro.merchant.activity;

import static com.pelvaro.merchant.Screens.type;
import static com.pelvaro.merchant.activity.MainActivityTest.home;
import static com.pelvaro.merchant.activity.MainActivityTest.openHome;
import static com.pelvaro.merchant.activity.MainActivityTest.order;
import static com.pelvaro.merchant.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.e.UserPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineActivityTest extends AppTest {

    /** Home, then the "mine" button. */
    private static Activity mine(Activity home) throws Exception {
        home.findViewById(R.id.ibMine).performClick();
        return open(home);
    }

    /** Shows the screen the activity started. */
    private static Activity open(Activity from) throws Exception {
        return Screens.start(shadowOf(from).getNextStartedActivity());
    }

    private static JsonObject store() {
        // Parses the current store's record on every call, so each check sees what the test's own
        // actions saved.
        return JsonParser.parseString(server.storeJson(UserPrefs.getInstance().getStoreInfo().getId())).getAsJsonObject();
    }

    @Test
    public void mineShowsTheSavedStoreAndLogoutClearsTheSessionAndOpensLogin() throws Exception {
        Merchants.onboarded();
        // One order is paid before mine opens, so the points field has a value to show, checked
        // below as 11.
        Merchants.pay(order("0"), "");
        String token = UserPrefs.getInstance().getToken();
        Merchants.post("/s/tk/sto/store/publishStoreNotice.do", token, "title", "开业", "content", "全场八折", "storeId", "");
        File advert = File.createTempFile("advert", ".png");
        advert.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(advert)) {
            // A 300-pixel-wide PNG is uploaded so the shown advert can be recognised by its bitmap
            // width.
            Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Merchants.post("/s/tk/sto/store/uploadStoreAd.do", token, "filedata", advert, "storeId", "");
        Activity mine = mine(openHome());

        assertEquals("便民小店", text(mine, R.id.store_name));
        assertEquals("开业:全场八折", text(mine, R.id.publish_notice_tv));
        assertEquals("11", text(mine, R.id.points));
        ImageView image = mine.findViewById(R.id.image_ad);
        // The advert arrives asynchronously, and the width check tells the uploaded picture apart
        // from any other drawable set before it.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 300);

        mine.findViewById(R.id.logout).performClick();
        // Logout acts at once: the token is gone without waiting, and login is the next screen
        // started.
        assertFalse(UserPrefs.getInstance().hasToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editedShopInfoIsSavedOnTheStandInAndShownOnHomeAndMine() throws Exception {
        Activity home = home();
        Activity mine = mine(home);
        mine.findViewById(R.id.shop_info_rl).performClick();
        Activity info = open(mine);
        assertEquals("便民小店", text(info, R.id.shop_name));
        assertEquals(Merchants.licence, text(info, R.id.sale_code_tv));
        assertEquals("河北省衡水市桃城区", text(info, R.id.address));
        assertEquals("人民路1号", text(info, R.id.shop_address_detail));
        CheckBox delivery = info.findViewById(R.id.is_delivery);
        // Delivery starts ticked, so the single click below turns it off, which is saved as
        // deliverTag 0.
        assertTrue(delivery.isChecked());

        type(info, R.id.shop_name, "幸福超市");
        type(info, R.id.shop_sign, "日用百货");
        delivery.performClick();
        info.findViewById(R.id.confirm_btn).performClick();
        // The form finishing itself marks the save as done, which is why the waits poll
        // isFinishing.
        waitUntil(info::isFinishing);

        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = store().getAsJsonObject("storeInfo");
        assertEquals("幸福超市", saved.get("name").getAsString());
        assertEquals("日用百货", saved.get("storeAbstract").getAsString());
        assertEquals("0", saved.get("deliverTag").getAsString());
        // Mine shows the new name without being reopened, while home updates later and has to be
        // polled.
        assertEquals("幸福超市", text(mine, R.id.store_name));
        waitUntil(() -> text(home, R.id.tvShopName).equals("幸福超市"));
    }

    @Test
    public void publishedNoticeIsKeptByTheStandInAndShownOnMine() throws Exception {
        Activity mine = mine(home());
        // With no notice saved, the field shows the prompt to add one.
        assertEquals("请添加公告", text(mine, R.id.publish_notice_tv));
        mine.findViewById(R.id.publish_notice).performClick();
        Activity publish = open(mine);
        type(publish, R.id.notice_tite_et, "新品到店");
        type(publish, R.id.notice_content_et, "进口饼干到货");
        publish.findViewById(R.id.confirm_btn).performClick();
        waitUntil(publish::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Mine shows the title and content joined by a colon.
        assertEquals("新品到店:进口饼干到货", text(mine, R.id.publish_notice_tv));
        JsonObject notice = store().getAsJsonObject("storeNotice");
        assertEquals("新品到店", notice.get("title").getAsString());
        assertEquals("进口饼干到货", notice.get("content").getAsString());
    }

    @Test
    public void emptyNoticeOrFeedbackIsRefusedWithItsToast() throws Exception {
        Merchants.onboarded();
        // Both forms are started directly by class name, without going through mine.
        Activity publish = Screens.start(new Intent(Intent.ACTION_MAIN).setClassName("com.pelvaro.merchant", PublishNoticeActivity.class.getName()));
        publish.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请输入公告标题", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.notice_tite_et, "新品到店");
        // Content made only of spaces is refused as empty, so the input is trimmed before the
        // check.
        type(publish, R.id.notice_content_et, "  ");
        publish.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast());

        Activity feedback = Screens.start(new Intent(Intent.ACTION_MAIN).setClassName("com.pelvaro.merchant", FeedBackActivity.class.getName()));
        type(feedback, R.id.feed_back_et, " ");
        feedback.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        // Neither refused form closes, and the store's notice is still JSON null.
        assertFalse(publish.isFinishing() || feedback.isFinishing());
        assertTrue(store().get("storeNotice").isJsonNull());
    }

    @Test
    public void newAdvertImageIsCroppedCompressedUploadedAndShown() throws Exception {
        // The advert flow needs mounted external storage with room. StatFs is given 100000 blocks,
        // 50000 of them free and available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with room on its SD card
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        Activity mine = mine(home());
        mine.findViewById(R.id.image_ad).performClick();
        Dialog photo = ShadowDialog.getLatestDialog();
        photo.findViewById(R.id.local_phone).performClick();
        // Choosing the local-picture option closes the photo dialog before the gallery is started.
        assertFalse(photo.isShowing());

        // The gallery returns a picked picture; the crop app writes its cut to the output it is given.
        IntentForResult pick = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked file may be empty, because only its URI is handed on to the crop request.
        File picked = File.createTempFile("picked", ".jpg");
        picked.deleteOnExit();
        shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output's folder may not exist yet, so it is created before the 480x200 red JPEG
        // is written as the cropped result.
        new File(output.getPath()).getParentFile().mkdirs();
        Bitmap cut = Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            cut.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The crop result comes back with no data, and the app reads the output file it chose
        // itself.
        shadowOf(mine).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "上传广告图片成功".equals(ShadowToast.getTextOfLatestToast()));

        Bitmap shown = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.image_ad)).getDrawable()).getBitmap();
        // The shown bitmap is 240 wide, half of the 480-pixel cut. The uploaded file keeps the
        // full 480 width and fits within 100 KB.
        assertEquals(240, shown.getWidth());
        String picUrl = store().getAsJsonObject("storeAdvertisement").get("picUrl").getAsString();
        // The picture is fetched from the URL the store record now holds, so the check covers the
        // bytes that actually reached the server.
        try (InputStream in = new URL(picUrl).openStream()) {
            byte[] uploaded = in.readAllBytes();
            assertTrue(uploaded.length <= 100 * 1024);
            assertEquals(480, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
        }
        // The advert info kept in UserPrefs changes after the upload, so it is polled until it
        // carries the same URL.
        waitUntil(() -> UserPrefs.getInstance().getAdvInfo() != null
                && picUrl.equals(UserPrefs.getInstance().getAdvInfo().getPicUrl()));
    }

    @Test
    public void shopQrCodeShowsTheStoreAndEncodesTheStandInText() throws Exception {
        Activity mine = mine(home());
        mine.findViewById(R.id.wechat_qr_rl).performClick();
        Activity qr = open(mine);
        assertEquals("便民小店", text(qr, R.id.shop_name_tv));
        assertEquals("人民路1号", text(qr, R.id.shop_address_tv));
        assertEquals(UserPrefs.getInstance().getStoreInfo().getPhone(), text(qr, R.id.phone_num_tv));
        // The delivery tag reads yes because the onboarded store has delivery on, as the shop-info
        // test also finds.
        assertEquals("是", text(qr, R.id.delivery_tag_tv));
        ImageView image = qr.findViewById(R.id.qr_pic);
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);

        // scanQr decodes the bitmap on screen. The text is the store page on the server's local
        // port, ending with the store id.
        String decoded = QRCodeBitmapActivityTest.scanQr(qr);
        assertEquals("http://127.0.0.1:" + server.port() + "/wechat/store.do?storeId="
                + UserPrefs.getInstance().getStoreInfo().getId(), decoded);
    }

    @Test
    public void shopQrCodeWithAnExpiredSessionLeadsToLogin() throws Exception {
        Merchants.onboarded();
        Activity mine = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MineActivity.class));
        // A token the server does not know makes the QR screen's request fail as an expired
        // session.
        UserPrefs.getInstance().setToken("0123456789abcdef"); // a session the stand-in no longer knows
        mine.findViewById(R.id.wechat_qr_rl).performClick();
        Activity qr = open(mine);
        // peek leaves the started intent in place, so the assertion below can still take it.
        waitUntil(() -> shadowOf(qr).peekNextStartedActivity() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(qr).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsSubmittedAndKeptByTheStandIn() throws Exception {
        String phone = Merchants.onboarded();
        Activity mine = mine(openHome());
        mine.findViewById(R.id.rl_feed_back).performClick();
        Activity feedback = open(mine);
        type(feedback, R.id.feed_back_et, "希望增加库存提醒");
        feedback.findViewById(R.id.confirm_btn).performClick();
        waitUntil(feedback::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Feedback is kept on the merchant found by phone, not on the store, as the first entry of
        // its suggestions.
        assertEquals("希望增加库存提醒", JsonParser.parseString(server.merchantJson(phone)).getAsJsonObject()
                .getAsJsonArray("suggestions").get(0).getAsJsonObject().get("contents").getAsString());
    }
}
