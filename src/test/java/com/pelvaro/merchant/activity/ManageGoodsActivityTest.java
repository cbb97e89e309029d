/*
 * Drives the goods-management screen from home and checks ticked goods end to end. A brand is
 * picked in the left list and its goods rows are ticked one at a time and with the select-all
 * toggle. The choice is confirmed, the store JSON held by the server is read to see what was
 * saved, and the brand is reopened to see the ticks come back. Both helpers work on the brand
 * fragment's view: openBrand switches brand and waits for its goods to render, and ticked reads a
 * row's selection icon.
 */
package com.pelvaro.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.e.UserPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ManageGoodsActivityTest extends AppTest {

    @Test
    public void tickedGoodsOfABrandAreSavedAndComeBackTicked() throws Exception {
        Merchants.onboarded();
        Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.ll_goods_manage).performClick();
        ManageGoodsActivity goods = (ManageGoodsActivity) Screens.follow(main);
        View page = goods.brandFragment.getView();
        TextView count = page.findViewById(R.id.select_count);

        // Brand position 1 is the one whose first goods row carries this name. The returned list
        // is reused below, so its rows belong to this brand until the next switch.
        ListView rows = openBrand(goods, page, 1, "青松(软)");
        assertEquals("12.50", ((TextView) rows.getChildAt(0).findViewById(R.id.goods_price)).getText().toString());
        waitUntil(() -> ((ImageView) rows.getChildAt(0).findViewById(R.id.goods_img)).getDrawable() != null);
        rows.getChildAt(0).performClick();
        assertEquals("1", count.getText().toString());
        assertEquals(true, ticked(rows, 0));
        // Select-all after one tick ticks all three rows, and a second press clears them all, so
        // the count goes 1, 3, 0.
        page.findViewById(R.id.select_all_ll).performClick();
        assertEquals("3", count.getText().toString());
        page.findViewById(R.id.select_all_ll).performClick();
        assertEquals("0", count.getText().toString());
        rows.getChildAt(1).performClick();
        rows.getChildAt(2).performClick();
        assertEquals("2", count.getText().toString());
        page.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        String store = server.storeJson(UserPrefs.getInstance().getStoreInfo().getId());
        // The saved map has a single entry listing the ids of the second and third rows. The first
        // row's earlier tick was dropped by the clear.
        assertEquals("{\"1/22\":[\"204\",\"205\"]}", JsonParser.parseString(store).getAsJsonObject().get("tickedGoods").toString());

        // The other brand shows zero, so the counter reflects the brand on screen rather than the
        // whole saved selection.
        openBrand(goods, page, 0, "金叶(硬)");
        assertEquals("0", count.getText().toString());
        ListView again = openBrand(goods, page, 1, "青松(软)");
        // The ticks are restored only after the goods reload, so the count is polled rather than
        // read at once.
        waitUntil(() -> count.getText().toString().equals("2"));
        assertEquals(false, ticked(again, 0));
        assertEquals(true, ticked(again, 1));
        assertEquals(true, ticked(again, 2));
    }

    private static ListView openBrand(Activity goods, View page, int position, String firstGoods) {
        ListView brands = page.findViewById(R.id.category_lv);
        // performItemClick is given the row view, its position, and the same number as the item
        // id.
        brands.performItemClick(brands.getChildAt(position), position, position);
        waitUntil(() -> Screens.visibleTexts(goods).contains(firstGoods));
        return page.findViewById(R.id.child_lv);
    }

    private static boolean ticked(ListView rows, int row) {
        ImageView icon = rows.getChildAt(row).findViewById(R.id.is_select);
        // A row counts as ticked only when its icon was inflated from the selected mipmap. Any
        // other resource counts as unticked.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_selected;
    }
}
