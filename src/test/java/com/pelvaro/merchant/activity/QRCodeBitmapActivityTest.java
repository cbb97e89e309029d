/*
 * Tests the payment QR screen of a pickup order and exposes its steps as package-level helpers.
 * paymentQr builds and settles an order form, scanQr decodes the QR bitmap, customerPays pays on
 * the server and delivers the push broadcast, and modify reopens the order form. The tests follow
 * one order from its QR to pay success, through price changes, or to cancellation. Each reads the
 * order's server record with TradeMenuActivityTest's order and field.
 */
package com.pelvaro.merchant.activity;

import static com.pelvaro.merchant.activity.CaptureActivityTest.confirm;
import static com.pelvaro.merchant.Screens.text;
import static com.pelvaro.merchant.activity.TradeMenuActivityTest.field;
import static com.pelvaro.merchant.activity.TradeMenuActivityTest.order;
import static com.pelvaro.merchant.activity.TradeMenuActivityTest.otherCostToggle;
import static com.pelvaro.merchant.activity.TradeMenuActivityTest.settle;
import static com.pelvaro.merchant.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;

public class QRCodeBitmapActivityTest extends AppTest {

    /** A pickup order settled on the order form with the other cost added or subtracted; its payment QR. */
    static QRCodeBitmapActivity paymentQr(String otherCost, boolean added) throws Exception {
        // The form's goods come to 11.00: other cost 1 left unadded shows 10.0 on the QR, and 1.5
        // gives a deal price of 9.50, or 12.50 once the toggle adds it.
        TradeMenuActivity menu = TradeMenuActivityTest.orderForm();
        type(menu, R.id.other_cost, otherCost);
        if (added) {
            otherCostToggle(menu).performClick();
        }
        return (QRCodeBitmapActivity) Screens.start(settle(menu));
    }

    /** The text of the QR shown, read straight off its bitmap on the white card. */
    static String scanQr(Activity activity) throws Exception {
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_pic)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // Any pixel that is not exactly opaque black becomes white, giving the decoder a pure
            // two-tone image.
            pixels[i] = pixels[i] == 0xff000000 ? pixels[i] : 0xffffffff;
        }
        // PURE_BARCODE tells ZXing the image holds only the code, so it reads the modules directly
        // instead of searching for the symbol.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(),
                qr.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** The customer pays the order on the stand-in; the push service then tells the app. */
    static void customerPays(String orderId) throws Exception {
        // The pay response becomes the push extra: its result code and message are dropped and a
        // json field with the notification payload is added.
        JsonObject paid = Merchants.pay(orderId, "");
        paid.remove("resultCode");
        paid.remove("message");
        paid.addProperty("json", "{\"type\":\"1\",\"content\":\"订单已支付\",\"publicTime\":\"2026-01-05 10:00:00\"}");
        // The broadcast is limited to the app's package, and the main looper is idled so the app's
        // receiver runs before this returns.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, paid.toString());
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paidOrderShowsPaySuccessWhoseButtonsLeadHomeAndToTrades() throws Exception {
        QRCodeBitmapActivity qr = paymentQr("1", false);
        assertEquals("便民小店", text(qr, R.id.store_name));
        assertEquals("10.0", text(qr, R.id.pay_num));
        String link = scanQr(qr);
        // The QR encodes the scan address with the order id as payJsonCode.
        assertEquals("http://scan.example/wechat/scan.do?payJsonCode=" + qr.orderId, link);

        // Everything after the first '=' is the order id, so ...?payJsonCode=ABC gives ABC.
        customerPays(link.substring(link.indexOf('=') + 1));
        assertEquals("40", field(order(qr.orderId), "orderStatus"));
        // After payment the order reads status 40 and the QR screen has started the pay-success
        // screen.
        Intent success = shadowOf(qr).getNextStartedActivity();
        Activity paid = Screens.start(success);
        // Idling runs pending work, so the screen would already be finishing if it closed itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, paid.isFinishing());
        assertEquals("便民小店", text(paid, R.id.tvShopName));
        assertEquals(field(order(qr.orderId), "orderNo"), text(paid, R.id.tvOrderCode));
        assertEquals("微信支付", text(paid, R.id.tvPayType));
        // The points text must mention the 10 that was paid.
        assertEquals(true, text(paid, R.id.tvPonits).contains("10"));

        paid.findViewById(R.id.tvHome).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
        // The same success intent builds a fresh screen to test the second button on its own.
        Activity again = Screens.start(success);
        again.findViewById(R.id.tvPayHistory).performClick();
        assertEquals(ManageTradeListActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps "modify price" and shows the order form it reopens. */
    static TradeMenuActivity modify(QRCodeBitmapActivity qr) throws Exception {
        qr.findViewById(R.id.modify_price).performClick();
        // The form opens only after the reload finishes, hence the wait.
        waitUntil(() -> shadowOf(qr).peekNextStartedActivity() != null);
        return (TradeMenuActivity) Screens.start(shadowOf(qr).getNextStartedActivity());
    }

    @Test
    public void modifyPriceReloadsOrderKeepingTheOtherCostSign() throws Exception {
        for (boolean added : new boolean[]{false, true}) {
            QRCodeBitmapActivity qr = paymentQr("1.5", added);
            TradeMenuActivity menu = modify(qr);
            // The reopened form shows the other cost with two decimals and keeps 3 items; the
            // toggle is hidden when the cost was added and visible when it was subtracted.
            assertEquals("1.50", text(menu, R.id.other_cost));
            assertEquals(added ? View.GONE : View.VISIBLE, otherCostToggle(menu).getVisibility());
            assertEquals("3", text(menu, R.id.total_count));

            // Settling the reopened form reuses the same order id rather than creating a new
            // order.
            assertEquals(qr.orderId, ((QRCodeBitmapActivity) Screens.start(settle(menu))).orderId);
            assertEquals(added ? "12.50" : "9.50", field(order(qr.orderId), "dealPrice"));
        }
    }

    @Test
    public void cancelOnPaymentQrOrOnReopenedOrderFormCancelsOnServer() throws Exception {
        // Zero other cost keeps the price at the form's total.
        QRCodeBitmapActivity qr = paymentQr("0", false);
        qr.findViewById(R.id.cancel_trade).performClick();
        // The cancel asks for confirmation; once it is confirmed the screen finishes and the
        // server records status 70.
        confirm();
        waitUntil(qr::isFinishing);
        assertEquals("70", field(order(qr.orderId), "orderStatus"));

        QRCodeBitmapActivity other = paymentQr("0", false);
        // The same cancel on the order form reopened by modify has the same effect on the server.
        TradeMenuActivity menu = modify(other);
        menu.findViewById(R.id.cancel_trade).performClick();
        confirm();
        waitUntil(menu::isFinishing);
        assertEquals("70", field(order(other.orderId), "orderStatus"));
    }
}
