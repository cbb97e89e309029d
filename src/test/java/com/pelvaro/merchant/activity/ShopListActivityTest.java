/*
 * Checks that picking a store in ShopListActivity makes the home screen reload with it. After
 * onboarding, a second store is created directly through newStoreInfo.do with the session token,
 * so the list holds both stores. Tapping the second closes the list, home then shows 二号店, and
 * UserPrefs holds it as the current store.
 */
package com.pelvaro.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.e.UserPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShopListActivityTest extends AppTest {

    @Test
    public void tappedStoreIsReloadedOnHome() throws Exception {
        String phone = Merchants.onboarded();
        Merchants.post("/s/tk/sto/merchant/newStoreInfo.do", UserPrefs.getInstance().getToken(), "icenseKey", "999988887777",
                "storeName", "二号店", "linkman", "张三", "phone", phone, "addr", "人民路2号", "deliverTag", "0",
                "provinceCode", "130000", "cityCode", "131100", "areaCode", "131102");
        Activity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitUntil(() -> Screens.visibleTexts(home).contains("便民小店"));

        Activity shops = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class));
        ListView list = shops.findViewById(R.id.lv);
        // Rows load asynchronously; two child rows mean both stores are laid out.
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(Screens.visibleTexts(shops).containsAll(java.util.Arrays.asList("便民小店", "二号店")));
        // Row 1 is 二号店, the store added above, and the list finishes as soon as it is tapped.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(shops.isFinishing());
        waitUntil(() -> Screens.visibleTexts(home).contains("二号店"));
        assertEquals("二号店", UserPrefs.getInstance().getStoreInfo().getName());
    }
}
