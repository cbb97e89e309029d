/*
 * Covers a store's clerk screens. One test adds a clerk through the server API and opens the
 * member list from the mine screen. It then adds a second clerk through the form, deletes it
 * through the confirm dialog, and checks both the list and the clerks array in the store JSON held
 * by the server. The other test feeds the add form three bad inputs and checks each refusal toast,
 * that nothing was saved, and that no screen was opened. Each step polls for its toast or row
 * count before going on.
 */
package com.pelvaro.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.e.UserPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ManageMemberActivityTest extends AppTest {

    @Test
    public void clerkAddedShowsInTheListAndDeletedOneGoes() throws Exception {
        Merchants.onboarded();
        String storeId = UserPrefs.getInstance().getStoreInfo().getId();
        // Because one clerk exists before the list opens, the later count of 2 proves the form
        // added exactly one.
        Merchants.post("/s/tk/sto/store/addStoreMerchant.do", UserPrefs.getInstance().getToken(),
                "phoneNo", Merchants.newPhone(), "realName", "小王", "storeId", storeId);
        Activity mine = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MineActivity.class));
        mine.findViewById(R.id.manage_member_ll).performClick();
        Activity list = Screens.follow(mine);
        waitUntil(() -> Screens.visibleTexts(list).contains("小王"));

        list.findViewById(R.id.bottom_bar).performClick();
        Activity add = Screens.follow(list);
        ((EditText) add.findViewById(R.id.member_name)).setText("小李");
        ((EditText) add.findViewById(R.id.member_phone)).setText("13700001111");
        add.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> "添加店员成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful add the form starts the member list again, and that newly started
        // screen is the one checked.
        Activity members = Screens.follow(add);
        ListView rows = members.findViewById(R.id.member_list);
        waitUntil(() -> rows.getCount() == 2);
        assertTrue(Screens.visibleTexts(members).containsAll(java.util.Arrays.asList("小王", "小李", "13700001111")));

        // Row 1 is the clerk added through the form, listed below the one created through the API.
        rows.getChildAt(1).findViewById(R.id.delete_member).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定要删除小李?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast alone is not enough; the list must also be down to one row before the
        // assertions run.
        waitUntil(() -> "删除店员成功".equals(ShadowToast.getTextOfLatestToast()) && rows.getCount() == 1);
        assertEquals(1, rows.getCount());
        assertFalse(Screens.visibleTexts(members).contains("小李"));
        // The regex keeps only the clerks array, up to its first closing bracket, so a name
        // elsewhere in the store JSON cannot satisfy the check.
        String clerks = server.storeJson(storeId).replaceAll(".*\"clerks\":(\\[[^]]*]).*", "$1");
        assertTrue(clerks, clerks.contains("小王") && !clerks.contains("小李"));
    }

    @Test
    public void addClerkChecksNameAndPhone() throws Exception {
        Merchants.onboarded();
        Activity add = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AddMemberActivity.class));
        EditText name = add.findViewById(R.id.member_name), mobile = add.findViewById(R.id.member_phone);
        // Each case is name, phone and expected toast. An empty name is refused first, then an
        // empty phone, then a seven-digit phone as not a valid number.
        String[][] cases = {{"", "", "请输入店员姓名"}, {"小李", "", "请输入店员手机号码"}, {"小李", "1370000", "请输入正确手机号码"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            mobile.setText(c[1]);
            add.findViewById(R.id.confirm_btn).performClick();
            // Each case waits for its own toast text, so the previous case's message cannot be
            // mistaken for this one.
            waitUntil(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        // After all three refusals the store's clerks array is still empty and the form started no
        // other screen.
        assertTrue(server.storeJson(UserPrefs.getInstance().getStoreInfo().getId()).contains("\"clerks\":[]"));
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }
}
