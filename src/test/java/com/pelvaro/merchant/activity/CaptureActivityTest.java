/*
 * Drives the barcode scanner end to end under Robolectric. openScanner reaches it from the home
 * screen and fires the preview surface callbacks. showBarcode draws a ZXing EAN-13 image into a
 * synthetic NV21 preview frame and hands it to the shadow camera's preview callback. The tests
 * then wait for the decoded goods to appear. After each accepted code the scanner ignores frames
 * for two seconds, so scan idles the main looper that long before showing the next code. Scanned
 * goods are read back from TradeMenuActivity.selectedGoods and from the recent list in GoodsDao.
 */
package com.pelvaro.merchant.activity;

import static com.pelvaro.merchant.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.Merchants;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;
import com.pelvaro.merchant.dao.GoodsDao;
import com.pelvaro.merchant.widget.zxing.camera.CameraManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

public class CaptureActivityTest extends AppTest {

    /** Opens the scanner from home and lets the preview surface appear, as the device does. */
    static CaptureActivity openScanner() throws Exception {
        Merchants.onboarded();
        // the device's media framework knows the beep
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Activity home = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        home.findViewById(R.id.llCapture).performClick();
        CaptureActivity scanner = (CaptureActivity) Screens.start(shadowOf(home).getNextStartedActivity());
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        // Robolectric never creates the surface itself, so each registered callback is told it
        // exists, as on a device. showBarcode later needs CameraManager's camera to be set.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return scanner;
    }

    /** Shows the camera a frame with this EAN-13 code drawn upright inside the viewfinder. */
    static void showBarcode(String code) throws Exception {
        // The code is drawn at the size of the viewfinder rectangle in preview coordinates, so its
        // bars fill the area the decoder reads.
        Rect rect = CameraManager.get().getFramingRectInPreview();
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, rect.width(), rect.height());
        // The frame is a fixed 640x480 landscape preview. NV21 holds w*h luma bytes followed by
        // w*h/2 chroma bytes, so 640*480*3/2 = 460800 bytes. Filling everything with 128 leaves
        // the chroma neutral, and the loop then overwrites only the first w*h luma bytes.
        int w = 640, h = 480;
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int by = 0; by < h; by++) {
            for (int bx = 0; bx < w; bx++) {
                // portrait pixel (h-1-by, bx) of the upright image
                int px = h - 1 - by - rect.left, py = bx - rect.top;
                // Subtracting rect.left and rect.top moves the portrait pixel into bit-matrix
                // coordinates. For example, with rect.left 0 the bottom row by = 479 lands in
                // matrix column 0. Pixels outside the matrix are painted white (255), bars black
                // (0).
                boolean black = px >= 0 && py >= 0 && px < bars.getWidth() && py < bars.getHeight() && bars.get(px, py);
                nv21[by * w + bx] = (byte) (black ? 0 : 255);
            }
        }
        // CameraManager keeps its Camera in a private field named camera. Reflection reaches it so
        // the shadow camera can deliver the frame as the hardware would.
        Field camera = CameraManager.class.getDeclaredField("camera");
        camera.setAccessible(true);
        shadowOf((Camera) camera.get(CameraManager.get())).invokePreviewCallback(nv21);
    }

    @Test
    public void scannedGoodsShowAndJoinBasketAndRecentList() throws Exception {
        MediaPlayer[] beep = new MediaPlayer[1];
        // The create listener captures the player the scanner builds for its beep, so the test can
        // check afterwards that it is playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beep[0] = player);
        CaptureActivity scanner = openScanner();

        showBarcode("6901234567892");
        waitUntil(() -> text(scanner, R.id.goods_name).equals("清泉饮用天然水 550ml"));

        assertEquals("2.00", text(scanner, R.id.goods_price));
        assertEquals("1", text(scanner, R.id.goods_count));
        assertTrue(beep[0].isPlaying());
        Vibrator vibrator = (Vibrator) scanner.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        // A single scan leaves exactly one entry in the shared basket and makes this code the
        // newest recent entry.
        assertEquals(1, TradeMenuActivity.selectedGoods.size());
        assertEquals("6901234567892", GoodsDao.getInstance().queryRecent().get(0).getBarCode());
    }

    @Test
    public void rescanMovesGoodsLastCountStaysAtLeastOneDeleteRemovesLastUnknownIsRefused() throws Exception {
        CaptureActivity scanner = openScanner();
        scan(scanner, "6901234567892", "清泉饮用天然水 550ml");
        scan(scanner, "6921841001312", "红烧牛肉面 桶装");
        // The noodles are the current goods here, so iv_add raises their count to 2. Rescanning
        // the water moves it to the end of selectedGoods, leaving the noodles at index 0, and
        // shows a count of 1.
        scanner.findViewById(R.id.iv_add).performClick();
        scan(scanner, "6901234567892", "清泉饮用天然水 550ml");
        assertEquals("红烧牛肉面 桶装", TradeMenuActivity.selectedGoods.get(0).getGoodsName());
        assertEquals("1", text(scanner, R.id.goods_count));

        scanner.findViewById(R.id.iv_add).performClick();
        scanner.findViewById(R.id.iv_add).performClick();
        assertEquals("3", text(scanner, R.id.goods_count));
        // Three reductions from 3 stop at 1, so the count never drops below one, and the basket
        // entry at index 1 agrees.
        for (int i = 0; i < 3; i++) {
            scanner.findViewById(R.id.iv_reduce).performClick();
        }
        assertEquals("1", text(scanner, R.id.goods_count));
        assertEquals("1", TradeMenuActivity.selectedGoods.get(1).getAmount());

        // cancel_trade asks for confirmation. Confirming removes the last entry and leaves the
        // noodles current with the count of 2 set earlier.
        scanner.findViewById(R.id.cancel_trade).performClick();
        confirm();
        assertEquals("红烧牛肉面 桶装", text(scanner, R.id.goods_name));
        assertEquals("2", text(scanner, R.id.goods_count));
        assertEquals(1, TradeMenuActivity.selectedGoods.size());

        // A code the scanner refuses shows a toast and leaves the basket at one entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        showBarcode("6901234567809");
        waitUntil(() -> "不支持该商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, TradeMenuActivity.selectedGoods.size());
    }

    /** Taps "确定" on the dialog showing. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the scanner's two-second pause after a code pass, scans a code and waits until the scanner shows the goods. */
    static void scan(CaptureActivity scanner, String code, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        showBarcode(code);
        waitUntil(() -> text(scanner, R.id.goods_name).equals(name));
    }

    @Test
    public void goodsShowWithoutHoldingTheScreenAndTheNextCodeIsReadTwoSecondsLater() throws Exception {
        CaptureActivity scanner = openScanner();
        // Wall-clock time bounds the path from decode to display. If the scanner held the main
        // thread for its two-second pause, the name could not appear within 2 s of real time.
        long start = System.nanoTime();
        showBarcode("6901234567892");
        waitUntil(() -> text(scanner, R.id.goods_name).equals("清泉饮用天然水 550ml"));
        assertTrue("the screen stood still", System.nanoTime() - start < 2_000_000_000L);

        showBarcode("6921841001312"); // within the two seconds no code is read
        // The frame shown during the pause is dropped, not queued. The name stays on the water
        // after the pause, and the noodles only appear once their frame is shown again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("清泉饮用天然水 550ml", text(scanner, R.id.goods_name));
        scan(scanner, "6921841001312", "红烧牛肉面 桶装");
    }
}
