/*
 * Drives a fresh merchant through every onboarding screen in order, starting each next activity
 * from the intent the previous one fired, and checks what the server stored after each step
 * through store(). The first test fills in store info, sets five photos alternating gallery and
 * camera, and sets a password and a bank card. It then lands on MainActivity and claims the red
 * envelope. The second test fills each screen's fields one at a time to reach each validation
 * message in turn. The third checks that the region picker leaves ActivityStack once destroyed,
 * and every screen needs the session kept from Merchants.signIn first.
 */
package com.pelvaro.merchant.activity;

import static com.pelvaro.merchant.activity.SignInTest.check;
import static com.pelvaro.merchant.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavio.library.utils.ActivityStack;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.e.UserPrefs;
import com.pelvaro.merchant.widget.RedBagDialog;
import com.pelvaro.merchant.widget.RedBagSuccessDialog;
import com.pelvaro.merchant.widget.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/** A new merchant's onboarding: store info, five photos, password, bank card, red envelope. */
public class OnboardingTest extends AppTest {

    /** The media scanner's part: Android hands it the camera's file:// output (targetSdk below 30). */
    public static class MediaScanner extends ContentProvider {
        /**
         * Every operation is inert: call hands back an empty Bundle, query, getType and insert
         * return null, and delete and update touch zero rows.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void newMerchantGoesFromStoreInfoToHomeWithTheRedEnvelope() throws Exception {
        // Sets up what the camera path of setPhoto touches: a provider at MediaStore.AUTHORITY,
        // mounted external storage, and StatFs figures (100000 blocks, 50000 free and 50000
        // available) for the external storage directory.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        String phone = Merchants.newPhone();
        Merchants.keepSession(Merchants.signIn(phone));
        Activity info = Robolectric.buildActivity(SetInfoActivity.class).setup().get();
        // The licence is "ZM" plus the phone without its first digit; for an 11-digit phone such
        // as 13900000000 that gives ZM3900000000, the 12 characters the licence field demands.
        String licence = "ZM" + phone.substring(1);
        type(info, R.id.sale_code_et, licence);
        type(info, R.id.shop_name, "好邻居便利店");
        type(info, R.id.shop_person_name, "李四");
        type(info, R.id.shop_mobile_phone, phone);
        pickRegion(info);
        // Index 1 on the province and city wheels fills the address field with the whole province,
        // city and district text.
        assertEquals("河北省衡水市桃城区", ((TextView) info.findViewById(R.id.address)).getText().toString());
        type(info, R.id.shop_sign, "烟酒副食");
        type(info, R.id.shop_address_detail, "人民路2号");
        info.findViewById(R.id.is_delivery).performClick();
        info.findViewById(R.id.confirm_btn).performClick();
        // Waiting for the next started activity lets the save finish before the store id is read
        // from UserPrefs and the stored record is checked.
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        String storeId = UserPrefs.getInstance().getStoreInfo().getId();
        JsonObject store = store(storeId).getAsJsonObject("storeInfo");
        assertEquals(licence, store.get("icenseKey").getAsString());
        assertEquals("131102", store.get("areaCode").getAsString());
        // The delivery toggle clicked above is stored as deliverTag 0.
        assertEquals("0", store.get("deliverTag").getAsString());

        FragmentActivity shop = (FragmentActivity) Screens.start(shadowOf(info).getNextStartedActivity());
        LinearLayout dots = shop.findViewById(R.id.ll_dot);
        // Pages 0, 2 and 4 take the gallery path and pages 1 and 3 the camera path; after each,
        // the matching dot under the pager switches to guide_dot_auth.
        for (int i = 0; i < 5; i++) {
            setPhoto(shop, i, i % 2 == 1);
            assertEquals(R.drawable.guide_dot_auth, shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
        }
        shop.findViewById(R.id.upload_button_tv).performClick();
        waitUntil(() -> shadowOf(shop).peekNextStartedActivity() != null);
        // The upload sends all five photos, so the stored photos object has five entries.
        assertEquals(5, store(storeId).getAsJsonObject("photos").size());

        Activity password = Screens.start(shadowOf(shop).getNextStartedActivity());
        type(password, R.id.new_psw, "246810");
        type(password, R.id.new_psw2, "246810");
        password.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> shadowOf(password).peekNextStartedActivity() != null);

        Activity card = Screens.start(shadowOf(password).getNextStartedActivity());
        type(card, R.id.card_name, "李四");
        type(card, R.id.card_id, "6222020200112233445");
        // The card field groups digits in fours as typed: 19 digits become four groups of four and
        // a last group of three.
        assertEquals("6222 0202 0011 2233 445", ((TextView) card.findViewById(R.id.card_id)).getText().toString());
        card.findViewById(R.id.ll_bank).performClick();
        // Tapping ll_bank starts a bank list screen; its ListView is populated and row 0 clicked,
        // and the card screen's bank field is polled until it shows 工商银行.
        ListView banks = Screens.start(shadowOf(card).getNextStartedActivity()).findViewById(R.id.lv);
        shadowOf(banks).populateItems();
        shadowOf(banks).performItemClick(0);
        waitUntil(() -> "工商银行".equals(((TextView) card.findViewById(R.id.card_bank)).getText().toString()));
        card.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> shadowOf(card).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class, Screens.start(shadowOf(card).getNextStartedActivity()).getClass());
        RedBagDialog envelope = null;
        // Keeps the last RedBagDialog that is still showing, passing over dismissed ones.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            envelope = shown instanceof RedBagDialog && shown.isShowing() ? (RedBagDialog) shown : envelope;
        }
        envelope.findViewById(R.id.tvConfirm).performClick();
        // Confirming the envelope makes RedBagSuccessDialog the latest dialog, whose tvSignG shows
        // the stored redEnvelope amount followed by 元.
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals(RedBagSuccessDialog.class, success.getClass());
        // The store is read again after the envelope so registerStatus, password and account
        // reflect every step.
        store = store(storeId);
        assertEquals(store.get("redEnvelope").getAsString() + "元",
                ((TextView) success.findViewById(R.id.tvSignG)).getText().toString());
        assertEquals("5", store.getAsJsonObject("storeInfo").get("registerStatus").getAsString());
        assertEquals("246810", store.get("password").getAsString());
        assertEquals("工商银行", store.getAsJsonObject("account").get("accountBank").getAsString());
        assertEquals("6222020200112233445", store.getAsJsonObject("account").get("accountNo").getAsString());
    }

    @Test
    public void eachStepChecksItsFields() throws Exception {
        // Each check expects the message for the first rule the current fields still break, so
        // fields are filled in the order the screen validates them.
        Merchants.keepSession(Merchants.signIn(Merchants.newPhone()));
        Activity info = Robolectric.buildActivity(SetInfoActivity.class).setup().get();
        check(info, R.id.confirm_btn, "请输入12位专卖证号");
        // Eleven characters fail the length rule with the same message as an empty field; twelve
        // pass it.
        type(info, R.id.sale_code_et, "12345678901");
        check(info, R.id.confirm_btn, "请输入12位专卖证号");
        type(info, R.id.sale_code_et, "123456789012");
        check(info, R.id.confirm_btn, "请输入店铺名称");
        type(info, R.id.shop_name, "小店");
        check(info, R.id.confirm_btn, "请输入联系人名称");
        type(info, R.id.shop_person_name, "李四");
        check(info, R.id.confirm_btn, "请输入电话");
        type(info, R.id.shop_mobile_phone, "13900000000");
        check(info, R.id.confirm_btn, "请选择所在地区");
        pickRegion(info);
        check(info, R.id.confirm_btn, "请输入店铺签名");
        type(info, R.id.shop_sign, "烟酒");
        check(info, R.id.confirm_btn, "请输入店铺地址");

        // With no photos set, the first missing one reported is the tobacco licence photo.
        check(Robolectric.buildActivity(SetShopInfoActivity.class).setup().get(), R.id.upload_button_tv, "请设置烟草许可证照片");

        Activity password = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        check(password, R.id.confirm_btn, "请输入密码");
        // With both fields at "12345" the 5-character length fails before equality is compared;
        // "123456" against "12345" then passes length and fails the match.
        type(password, R.id.new_psw, "12345");
        check(password, R.id.confirm_btn, "请再次输入密码");
        type(password, R.id.new_psw2, "12345");
        check(password, R.id.confirm_btn, "密码不得少于6位");
        type(password, R.id.new_psw, "123456");
        check(password, R.id.confirm_btn, "两次输入的密码不一致");

        Activity card = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        check(card, R.id.confirm_btn, "请输入持卡人姓名");
        type(card, R.id.card_name, "李四");
        check(card, R.id.confirm_btn, "请输入银行卡号");
        // Eight digits are rejected as a card number and the 19-digit one is accepted, leaving
        // only the bank unset.
        type(card, R.id.card_id, "62220202");
        check(card, R.id.confirm_btn, "请输入正确的银行卡号");
        type(card, R.id.card_id, "6222020200112233445");
        check(card, R.id.confirm_btn, "请输入开户行");
    }

    @Test
    public void theRegionPickerIsLetGoOnceClosed() throws Exception {
        // setup runs create, start and resume; after the confirm click, pause, stop and destroy
        // end the picker's lifecycle.
        ActivityController<AddrSelectActivity> picker = Robolectric.buildActivity(AddrSelectActivity.class).setup();
        picker.get().findViewById(R.id.confirm_tv).performClick();
        picker.pause().stop().destroy();
        // ActivityStack keeps its list in the private field activities, read here by reflection to
        // show the destroyed picker is no longer held.
        Field held = ActivityStack.class.getDeclaredField("activities");
        held.setAccessible(true);
        assertFalse(((List<?>) held.get(ActivityStack.getInstance())).contains(picker.get()));
    }

    /** Opens AddrSelectActivity, turns the wheels to 河北省 衡水市 and hands its result back. */
    private static void pickRegion(Activity info) throws Exception {
        // rl_address starts the picker for a result; the request intent is kept so receiveResult
        // can answer it.
        info.findViewById(R.id.rl_address).performClick();
        Intent request = shadowOf(info).getNextStartedActivity();
        Activity picker = Screens.start(request);
        ((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.id_city)).setCurrentItem(1);
        picker.findViewById(R.id.confirm_tv).performClick();
        // Hands the picker's own result code and intent back to info as the result of that
        // request.
        shadowOf(info).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Sets photo i through its page's PhotoDialog; the test plays the gallery's or the camera's part,
     * then the crop app's, which writes the cropped image to AppConfig.smallImageUri.
     */
    private static void setPhoto(FragmentActivity shop, int i, boolean camera) throws Exception {
        ((ViewPager) shop.findViewById(R.id.viewpager)).setCurrentItem(i);
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // so page i is found by building that tag after selecting it.
        View page = shop.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
        page.findViewById(R.id.upload_pic).performClick();
        // The latest dialog is the PhotoDialog that the upload_pic click opened; take_phone picks
        // the camera and local_phone the gallery.
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.take_phone : R.id.local_phone).performClick();
        Intent source = shadowOf(shop).getNextStartedActivity();
        Intent picked = camera ? null : new Intent().setData(Uri.parse("content://media/external/images/media/" + i));
        shadowOf(shop).receiveResult(source, Activity.RESULT_OK, picked);
        // Either source is followed by a crop request, identified by its action.
        Intent crop = shadowOf(shop).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Writes a 40 by 30 JPEG at AppConfig.smallImageUri's path, creating its folders first,
        // before answering the crop.
        File cropped = new File(AppConfig.smallImageUri.getPath());
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(shop).receiveResult(crop, Activity.RESULT_OK, null);
        // The page reports 已设置 and shows a bitmap 40 pixels wide, so the image came from the file
        // written above.
        assertEquals("已设置", ((TextView) page.findViewById(R.id.state)).getText().toString());
        assertEquals(40, ((BitmapDrawable) ((ImageView) page.findViewById(R.id.pic)).getDrawable()).getBitmap().getWidth());
    }

    /**
     * Parses the server's current JSON for the store on each call, so later calls see later
     * changes.
     */
    private static JsonObject store(String storeId) {
        return JsonParser.parseString(server.storeJson(storeId)).getAsJsonObject();
    }
}
