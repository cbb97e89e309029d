/*
 * Exercises the order form TradeMenuActivity, whose rows come from the static list
 * TradeMenuActivity.selectedGoods. Tests fill that list directly or by scanning, so the list is
 * cleared before use, and a settled or cancelled order leaves it empty. Totals are read from
 * total_count and total_cost. The other cost is subtracted unless the toggle beside it is pressed.
 * Settling sends the order, and the stored order is read back from the server by the id in the
 * next screen's intent. The worked sums below show each case.
 */
package com.pelvaro.merchant.activity;

import static com.pelvaro.merchant.Screens.type;
import static com.pelvaro.merchant.activity.CaptureActivityTest.confirm;
import static com.pelvaro.merchant.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.bean.Goods;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class TradeMenuActivityTest extends AppTest {

    /** The order form over a basket of water x1 (2.00) and noodles x2 (4.50), for a signed-in store. */
    static TradeMenuActivity orderForm() throws Exception {
        Merchants.onboarded();
        // selectedGoods is static and outlives a single screen, so it is emptied before this
        // basket is added.
        TradeMenuActivity.selectedGoods.clear();
        TradeMenuActivity.selectedGoods.add(goods("101", "清泉饮用天然水 550ml", "2.00", "1"));
        TradeMenuActivity.selectedGoods.add(goods("102", "红烧牛肉面 桶装", "4.50", "2"));
        return (TradeMenuActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), TradeMenuActivity.class));
    }

    /**
     * Builds Goods through Gson from a JSON literal, so only id, goodsName, goodsPrice and amount
     * are set, all as strings.
     */
    static Goods goods(String id, String name, String price, String amount) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"goodsName\":\"" + name + "\",\"goodsPrice\":\"" + price
                + "\",\"amount\":\"" + amount + "\"}", Goods.class);
    }

    /** Taps 结算 and waits for the screen the order form opens; returns its intent. */
    static Intent settle(TradeMenuActivity menu) {
        menu.findViewById(R.id.settlement).performClick();
        // Settling waits for a server reply, so the test waits until a start request appears.
        // peekNextStartedActivity leaves it queued, and the following getNextStartedActivity
        // consumes it.
        waitUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
        return shadowOf(menu).getNextStartedActivity();
    }

    /** The button beside the other cost that turns it from subtracted to added (the rows have their own). */
    static View otherCostToggle(Activity menu) {
        // iv_reduce is also the id of each row's minus button, so the lookup starts from
        // other_cost's parent to reach the one beside the other-cost field.
        return ((View) menu.findViewById(R.id.other_cost).getParent()).findViewById(R.id.iv_reduce);
    }

    static JsonObject order(String id) {
        return new Gson().fromJson(server.orderJson(id), JsonObject.class);
    }

    static String field(JsonObject json, String name) {
        return json.get(name).getAsString();
    }

    @Test
    public void scannedBasketGrowsFromTheFormAndIsSettledForPickupToPaymentQr() throws Exception {
        CaptureActivity scanner = CaptureActivityTest.openScanner();
        // The scan, then iv_add, then a second scan leave three items (two of the first, one of
        // the second), which is the "3" checked once the form opens.
        CaptureActivityTest.scan(scanner, "6901980200487", "冰爽可乐 330ml");
        scanner.findViewById(R.id.iv_add).performClick();
        CaptureActivityTest.scan(scanner, "6901000800192", "芝麻苏打饼干");
        scanner.findViewById(R.id.settlement).performClick();
        TradeMenuActivity menu = (TradeMenuActivity) Screens.start(shadowOf(scanner).getNextStartedActivity());
        assertEquals("3", text(menu, R.id.total_count));

        menu.findViewById(R.id.ll_add_goods).performClick();
        // Add-goods returns to the same scanner instance, which still shows the last item scanned.
        assertSame(scanner, Screens.start(shadowOf(menu).getNextStartedActivity()));
        assertEquals("芝麻苏打饼干", text(scanner, R.id.goods_name));
        CaptureActivityTest.scan(scanner, "6901234567892", "清泉饮用天然水 550ml");
        scanner.findViewById(R.id.settlement).performClick();
        menu = (TradeMenuActivity) Screens.start(shadowOf(scanner).getNextStartedActivity());
        assertEquals("4", text(menu, R.id.total_count));
        // One more item brings the count to 4 and the total to 14.8.
        assertEquals("14.8", text(menu, R.id.total_cost));

        ListView rows = menu.findViewById(R.id.menu_goods_list);
        assertEquals(3, rows.getCount());
        // Raising the first row moves the total from 14.8 to 17.8, so that row's unit price is
        // 3.0.
        rows.getChildAt(0).findViewById(R.id.iv_add).performClick();
        assertEquals("5", text(menu, R.id.total_count));
        assertEquals("17.8", text(menu, R.id.total_cost));
        type(menu, R.id.other_cost, "1.5");
        // With the toggle pressed, 1.5 is added rather than subtracted: 17.8 + 1.50 = 19.30, the
        // stored dealPrice.
        otherCostToggle(menu).performClick();
        Intent qr = settle(menu);

        assertEquals(QRCodeBitmapActivity.class.getName(), qr.getComponent().getClassName());
        JsonObject order = order(qr.getStringExtra("id"));
        assertEquals("10", field(order, "orderStatus"));
        // deliverTag "0" marks a pickup order, because is_delivery was never tapped; the delivery
        // test stores "1".
        assertEquals("0", field(order, "deliverTag"));
        assertEquals("5", field(order, "goodsCount"));
        assertEquals("1.50", field(order, "otherPrice"));
        assertEquals("19.30", field(order, "dealPrice"));
        // Settling empties the shared basket.
        assertEquals(0, TradeMenuActivity.selectedGoods.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rowButtonsKeepTotalsAndEmptyOtherCostCountsAsNothing() throws Exception {
        TradeMenuActivity menu = orderForm();
        assertEquals("3", text(menu, R.id.total_count));
        // The orderForm basket is 1 × 2.00 + 2 × 4.50 = 11.0, with a count of 3.
        assertEquals("11.0", text(menu, R.id.total_cost));
        ListView rows = menu.findViewById(R.id.menu_goods_list);
        for (TextView price : new TextView[]{menu.findViewById(R.id.total_cost),
                rows.getChildAt(0).findViewById(R.id.goods_price), rows.getChildAt(1).findViewById(R.id.goods_price)}) {
            // Native graphics give a real text layout. Line count and first-line ellipsis count
            // are joined so one assertion requires each price to fit on one line, uncut.
            assertEquals("shown whole on one line", "1 0", price.getLineCount() + " " + price.getLayout().getEllipsisCount(0));
        }
        rows.getChildAt(1).findViewById(R.id.iv_reduce).performClick();
        // Two taps on the noodles' minus leave the amount at 1, not 0: the total becomes 2.00 +
        // 4.50 = 6.5.
        rows.getChildAt(1).findViewById(R.id.iv_reduce).performClick();
        assertEquals("1", TradeMenuActivity.selectedGoods.get(1).getAmount());
        assertEquals("6.5", text(menu, R.id.total_cost));
        rows.getChildAt(0).findViewById(R.id.iv_delete2).performClick();
        // confirm() answers the delete dialog. Removing the water leaves only the noodles: count
        // 1, total 4.5.
        confirm();
        assertEquals("1", text(menu, R.id.total_count));
        assertEquals("4.5", text(menu, R.id.total_cost));
        assertEquals(1, TradeMenuActivity.selectedGoods.size());

        type(menu, R.id.other_cost, "");
        JsonObject order = order(settle(menu).getStringExtra("id"));
        // An empty other-cost field is stored as 0.00, so the deal price equals the goods total of
        // 4.50.
        assertEquals("0.00", field(order, "otherPrice"));
        assertEquals("4.50", field(order, "dealPrice"));
    }

    @Test
    public void deliveryNeedsReceiverPhoneAndAddressThenGoesToTradeLists() throws Exception {
        TradeMenuActivity menu = orderForm();
        menu.findViewById(R.id.is_delivery).performClick();
        type(menu, R.id.delivery_cost, "3");
        type(menu, R.id.other_cost, "1");
        // Each settle tap reports the first missing field, in the order receiver, phone, address.
        // The loop fills that field before the next tap.
        String[][] fields = {{"请输入收货人", "李四"}, {"请输入收货人电话", "13800001111"}, {"请输入收货地址", "幸福路8号"}};
        int[] ids = {R.id.tv_receiver, R.id.phone_num, R.id.address};
        for (int i = 0; i < ids.length; i++) {
            menu.findViewById(R.id.settlement).performClick();
            assertEquals(fields[i][0], ShadowToast.getTextOfLatestToast());
            type(menu, ids[i], fields[i][1]);
        }
        Intent lists = settle(menu);

        ManageTradeListActivity shown = (ManageTradeListActivity) Screens.start(lists);
        // The list screen's delivery fragment loads on its own, so the test waits until a row
        // shows the new receiver.
        waitUntil(() -> ManageTradeListActivityTest.rows(shown.deliveryFragment, R.id.consumer_name).contains("李四"));
        JsonObject order = order(lists.getStringExtra("id"));
        assertEquals("1", field(order, "deliverTag"));
        assertEquals("3.00", field(order, "deliverPrice"));
        // The other cost of 1 was not toggled, so it is subtracted: 11.00 + 3.00 delivery − 1.00 =
        // 13.00.
        assertEquals("-1.00", field(order, "otherPrice"));
        assertEquals("13.00", field(order, "dealPrice"));
        assertEquals("李四 13800001111 幸福路8号", field(order, "receiver") + " " + field(order, "contact") + " "
                + field(order, "receiveAddr"));
    }

    @Test
    public void cancelClearsANewOrder() throws Exception {
        TradeMenuActivity menu = orderForm();
        menu.findViewById(R.id.cancel_trade).performClick();
        // Cancelling also needs the dialog confirmed; it then empties the basket and finishes the
        // form.
        confirm();
        assertEquals(0, TradeMenuActivity.selectedGoods.size());
        assertEquals(true, menu.isFinishing());
    }

    @Test
    public void totalsOfPricesWithCentsStayInCents() throws Exception {
        Merchants.onboarded();
        TradeMenuActivity.selectedGoods.clear();
        TradeMenuActivity.selectedGoods.add(goods("201", "口香糖", "0.10", "1"));
        TradeMenuActivity.selectedGoods.add(goods("202", "火腿肠", "1.10", "2"));
        TradeMenuActivity.selectedGoods.add(goods("101", "清泉饮用天然水 550ml", "2.00", "1"));
        TradeMenuActivity menu = (TradeMenuActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), TradeMenuActivity.class));
        // 0.10 + 2 × 1.10 + 2.00 = 4.3, shown without the trailing digits that binary
        // floating-point sums such as 0.1 + 2.2 produce.
        assertEquals("4.3", text(menu, R.id.total_cost));
        ListView rows = menu.findViewById(R.id.menu_goods_list);
        rows.getChildAt(0).findViewById(R.id.iv_add).performClick();
        // Next steps: the first row's + gives 4.4, the second row's − gives 3.3, and the first
        // row's − gives 3.2. Deleting the 2.00 water leaves 1.2, and subtracting 0.1 other cost
        // gives 1.1.
        assertEquals("4.4", text(menu, R.id.total_cost));
        rows.getChildAt(1).findViewById(R.id.iv_reduce).performClick();
        assertEquals("3.3", text(menu, R.id.total_cost));
        rows.getChildAt(0).findViewById(R.id.iv_reduce).performClick();
        assertEquals("3.2", text(menu, R.id.total_cost));
        rows.getChildAt(2).findViewById(R.id.iv_delete2).performClick();
        confirm();
        assertEquals("1.2", text(menu, R.id.total_cost));
        type(menu, R.id.other_cost, "0.1");
        assertEquals("the amount the payment card shows", "1.1", settle(menu).getStringExtra("totalPrice"));
    }
}
