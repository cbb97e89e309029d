/*
 * Starts the bank card detail screen directly and checks its fixed labels. It then posts a map on
 * the default EventBus, as a bank picker would, and checks that the picked bank name shows.
 * Tapping confirm must then open an alert dialog titled with the password prompt.
 */
package com.pelvaro.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.pc.ioc.event.EventBus;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashMap;

public class BankCardDetailActivityTest extends AppTest {

    @Test
    public void opensShowsThePickedBankAndAsksForThePassword() throws Exception {
        Activity detail = Screens.start(new Intent(RuntimeEnvironment.getApplication(), BankCardDetailActivity.class));
        assertTrue(Screens.visibleTexts(detail).containsAll(Arrays.asList("银行卡详情", "卡号", "开户行", "修改")));
        HashMap<String, String> picked = new HashMap<>();
        picked.put("bankName", "招商银行");
        EventBus.getDefault().post(picked);
        // The posted event reaches the screen through the main looper, so the bank label changes
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.visibleTexts(detail).contains("招商银行"));

        detail.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请输入密码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
