/*
 * Checks the order detail screen against orders created on the server. A waiting-delivery order
 * shows its goods, receiver and amounts, dials the receiver and leads on to the payment QR screen.
 * Paid and cancelled orders show their status in their own text colour and hide the QR button.
 * detail() opens the screen with the extras a trade list row uses and returns only once the reply
 * has filled it; colour() reads the status text colour.
 */
package com.pelvaro.merchant.activity;

import static com.pelvaro.merchant.Screens.text;
import static com.pelvaro.merchant.activity.ManageTradeListActivityTest.newOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class TradeDetailActivityTest extends AppTest {

    /** The detail of an order, opened as a trade list row opens it, once its reply has arrived. */
    static TradeDetailActivity detail(String orderId) throws Exception {
        // Passes orderId and orderType "1" as extras; Screens.start runs the activity up to the
        // resumed state.
        TradeDetailActivity detail = (TradeDetailActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                TradeDetailActivity.class).putExtra("orderId", orderId).putExtra("orderType", "1"));
        // trade_id is empty until the detail reply is bound, so a non-empty id marks the screen as
        // loaded.
        waitUntil(() -> text(detail, R.id.trade_id).length() > 0);
        return detail;
    }

    static int colour(TradeDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.state)).getCurrentTextColor();
    }

    @Test
    public void waitingDeliveryOrderShowsItsDetailAndOpensPaymentQr() throws Exception {
        Merchants.onboarded();
        // newOrder(true) gives an order that carries the delivery fields checked below (receiver,
        // phone, address, note).
        String id = newOrder(true);
        TradeDetailActivity detail = detail(id);

        List<String> texts = Screens.visibleTexts(detail);
        for (String shown : new String[]{"等待送货", "清泉饮用天然水 550ml", "2.00", "王五", "13700002222", "长江路6号",
                "放门口", "送货上门", "6.00", "2"}) {
            // The failure message carries the full list of visible texts, so a missing value is
            // easy to spot.
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        assertEquals("6.00", text(detail, R.id.money));

        detail.findViewById(R.id.phone_num).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // Action and data are joined into one string, so a single assertion checks both the
        // ACTION_DIAL intent and the tel: URI of the receiver.
        assertEquals(Intent.ACTION_DIAL + " tel:13700002222", dial.getAction() + " " + dial.getData());
        detail.findViewById(R.id.trade_tv).performClick();
        // The QR screen receives the order id and shows the same 6.00 as the detail screen;
        // opening it finishes the detail screen.
        QRCodeBitmapActivity qr = (QRCodeBitmapActivity) Screens.start(shadowOf(detail).getNextStartedActivity());
        assertEquals(id, qr.orderId);
        assertEquals("6.00", text(qr, R.id.pay_num));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void paidAndCancelledOrdersShowTheirStatusInTheirColourWithoutQr() throws Exception {
        Merchants.onboarded();
        String paid = newOrder(false), cancelled = newOrder(false);
        // The paid order is paid through Merchants.pay and the other order is cancelled, before
        // either detail screen is opened.
        Merchants.pay(paid, "");
        ManageTradeListActivityTest.cancel(cancelled);

        TradeDetailActivity done = detail(paid);
        // Three views are joined so one assertion checks status, payment method and delivery tag
        // together.
        assertEquals("交易成功 微信支付 到店支付", text(done, R.id.state) + " " + text(done, R.id.pay_method) + " "
                + text(done, R.id.delivery_tag));
        assertEquals(done.getResources().getColor(R.color.weibo_red), colour(done));
        // A paid pickup order hides both the QR button and the address block.
        assertEquals(View.GONE, done.findViewById(R.id.trade_tv).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.address_rl).getVisibility());

        TradeDetailActivity gone = detail(cancelled);
        assertEquals("交易取消", text(gone, R.id.state));
        assertEquals(gone.getResources().getColor(R.color.dark_gray), colour(gone));
        assertEquals(View.GONE, gone.findViewById(R.id.trade_tv).getVisibility());
    }
}
