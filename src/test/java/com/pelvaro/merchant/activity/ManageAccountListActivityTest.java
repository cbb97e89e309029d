/*
 * Covers the finance screen reached from home's account button. A merchant with a card sees the
 * balance and the masked card. The card editor opens only after the pay password is accepted, and
 * an edited holder name is saved on the server. A merchant without a card sees the add-card bar
 * instead.
 */
package com.pelvaro.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.e.UserPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ManageAccountListActivityTest extends AppTest {

    @Test
    public void cardIsOpenedWithThePayPasswordAndSaved() throws Exception {
        Merchants.onboarded();
        // The red envelope is claimed before the screen opens, and 8.88 must then be among its
        // texts.
        Merchants.post("/s/tk/sto/merchant/getRedEnvelope.do", UserPrefs.getInstance().getToken());
        ManageAccountListActivity finance = finance();
        ListView cards = finance.findViewById(R.id.account_list);
        waitUntil(() -> cards.getChildCount() == 1);
        assertTrue(Screens.visibleTexts(finance).containsAll(Arrays.asList("8.88", "工商银行", "张三", "**** **** **** 2233 445")));
        // With a card present, the add-card bottom bar stays hidden.
        assertEquals(false, finance.findViewById(R.id.bottom_bar).isShown());
        finance.findViewById(R.id.tv_cash_explain).performClick();
        assertEquals(AppConfig.SERVER_URL + "/c/sys/system/showContent.do?id=4&type=4",
                shadowOf(finance).getNextStartedActivity().getStringExtra("extra:url"));
        finance.findViewById(R.id.cash_record).performClick();
        assertEquals(CashRecordActivity.class.getName(), shadowOf(finance).getNextStartedActivity().getComponent().getClassName());

        // Tapping the card opens the password screen. A wrong six-digit password keeps it open
        // with an error toast, and the correct one finishes it and hands on to the card editor.
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        Activity password = Screens.follow(finance);
        EditText digits = password.findViewById(R.id.passwordInputView);
        digits.setText("111111");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        password.findViewById(R.id.forget_psw_tv).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        digits.setText(Merchants.password);
        waitUntil(password::isFinishing);

        Activity card = Screens.follow(password);
        assertTrue(Screens.visibleTexts(card).containsAll(Arrays.asList("张三", "6222 0202 0011 2233 445", "工商银行")));
        ((EditText) card.findViewById(R.id.card_name)).setText("李四");
        // Only the holder name changes. The saved store JSON must keep the bank and the unmasked
        // number, carry the new name, and the list must show it.
        card.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> "设置银行卡成功".equals(ShadowToast.getTextOfLatestToast()) && Screens.visibleTexts(finance).contains("李四"));
        assertTrue(server.storeJson(UserPrefs.getInstance().getStoreInfo().getId())
                .contains("\"account\":{\"accountBank\":\"工商银行\",\"accountMan\":\"李四\",\"accountNo\":\"6222020200112233445\"}"));
    }

    @Test
    public void withoutACardTheAddBarShows() throws Exception {
        // A fresh phone signs in and creates a store without any card. The second sign-in, made
        // after the store exists, is the session kept for the screens.
        String phone = Merchants.newPhone();
        String token = Merchants.signIn(phone).get("token").getAsString();
        Merchants.post("/s/tk/sto/merchant/newStoreInfo.do", token, "icenseKey", "123456789012", "storeName", "小店", "linkman", "张三",
                "phone", phone, "addr", "人民路1号", "deliverTag", "1", "provinceCode", "130000", "cityCode", "131100", "areaCode", "131102");
        Merchants.keepSession(Merchants.signIn(phone));
        ManageAccountListActivity finance = finance();
        // The list is only counted once the loading dialog closes, so zero rows means the server
        // returned no cards, not that loading was unfinished.
        waitUntil(() -> !finance.progressDialog.isShowing());
        assertEquals(0, ((ListView) finance.findViewById(R.id.account_list)).getCount());
        assertTrue(Screens.visibleTexts(finance).contains("+ 添加银行卡"));
        finance.findViewById(R.id.bottom_bar).performClick();
        assertEquals(AddBankCardActivity.class.getName(), shadowOf(finance).getNextStartedActivity().getComponent().getClassName());
    }

    private static ManageAccountListActivity finance() throws Exception {
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waiting for the stored statistics means home has finished its first load before the
        // account button is tapped.
        waitUntil(() -> UserPrefs.getInstance().getStoreStatistics() != null);
        main.findViewById(R.id.ll_account_manage).performClick();
        return (ManageAccountListActivity) Screens.follow(main);
    }
}
