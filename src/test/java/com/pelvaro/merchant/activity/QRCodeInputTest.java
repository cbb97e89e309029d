/*
 * Checks QRCodeInput, the manual entry screen the scanner opens from ll_input. A code typed and
 * submitted with Enter, or a tap on a recently looked-up item, is looked up and shown on the
 * scanner, and the input screen closes. ActiveKeyboard, registered through @Config, makes
 * InputMethodManager report itself active throughout the test.
 */
package com.pelvaro.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;

import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = QRCodeInputTest.ActiveKeyboard.class)
public class QRCodeInputTest extends AppTest {

    /** The soft keyboard serving the code field, as on a device while the user types. */
    @Implements(InputMethodManager.class)
    public static class ActiveKeyboard extends ShadowInputMethodManager {
        @Implementation
        protected boolean isActive() {
            return true;
        }
    }

    @Test
    public void typedCodeOrRecentGoodsTapIsLookedUpAndBackToScanner() throws Exception {
        CaptureActivity scanner = CaptureActivityTest.openScanner();
        // Scanning first puts the water into the recent goods list.
        CaptureActivityTest.scan(scanner, "6901234567892", "清泉饮用天然水 550ml");

        scanner.findViewById(R.id.ll_input).performClick();
        QRCodeInput input = (QRCodeInput) Screens.start(shadowOf(scanner).getNextStartedActivity());
        EditText code = input.findViewById(R.id.etSearch);
        code.setText("6921841001312");
        // Enter is sent as a key down followed by a key up, like a full key press.
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil(input::isFinishing);
        // The lookup toasts the goods name and writes it to the scanner's goods_name.
        assertEquals("红烧牛肉面 桶装", ShadowToast.getTextOfLatestToast());
        assertEquals("红烧牛肉面 桶装", Screens.text(scanner, R.id.goods_name));

        scanner.findViewById(R.id.ll_input).performClick();
        QRCodeInput again = (QRCodeInput) Screens.start(shadowOf(scanner).getNextStartedActivity());
        GridView recent = again.findViewById(R.id.gv);
        // Both looked-up goods are listed, and the water, scanned first, sits at position 1.
        assertEquals(2, recent.getCount());
        assertTrue(Screens.visibleTexts(again).contains("清泉饮用天然水 550ml"));
        recent.performItemClick(recent.getChildAt(1), 1, 1);
        waitUntil(again::isFinishing);
        assertEquals("清泉饮用天然水 550ml", Screens.text(scanner, R.id.goods_name));
        // Picking the water again leaves two selected goods, so a repeated pick adds no entry.
        assertEquals(2, TradeMenuActivity.selectedGoods.size());
    }
}
