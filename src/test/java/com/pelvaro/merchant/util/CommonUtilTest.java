/*
 * Checks two CommonUtil helpers. isPhoneNumber must accept only eleven-digit numbers on accepted
 * prefixes, with no country code and no blank. highlightDecimalPart must put a size-65 span over
 * the text up to and including the point, and another size over the decimals.
 */
package com.pelvaro.merchant.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.pelvaro.merchant.AppTest;

import org.junit.Test;

public class CommonUtilTest extends AppTest {

    @Test
    public void phoneNumbersAreElevenDigitsOnKnownPrefixes() {
        assertTrue(CommonUtil.isPhoneNumber("13800138000"));
        assertTrue(CommonUtil.isPhoneNumber("18912345678"));
        assertFalse(CommonUtil.isPhoneNumber("12800138000"));
        assertFalse(CommonUtil.isPhoneNumber("1380013800"));
        assertFalse(CommonUtil.isPhoneNumber("+8613800138000"));
        assertFalse(CommonUtil.isPhoneNumber(""));
    }

    @Test
    public void amountShowsIntegerPartLargerThanDecimals() {
        SpannableString amount = CommonUtil.highlightDecimalPart("128.50");
        AbsoluteSizeSpan[] spans = amount.getSpans(0, amount.length(), AbsoluteSizeSpan.class);
        int[] bounds = new int[4];
        for (AbsoluteSizeSpan span : spans) {
            // Slots 0-1 take the size-65 span and slots 2-3 the other one; for "128.50" the
            // expected 0,4,4,6 puts "128." in the large span and "50" in the other.
            int at = span.getSize() == 65 ? 0 : 2;
            bounds[at] = amount.getSpanStart(span);
            bounds[at + 1] = amount.getSpanEnd(span);
        }
        assertArrayEquals(new int[]{0, 4, 4, 6}, bounds);

        // With no decimal point, the size-65 span must cover the whole text, 0 to 3.
        SpannableString whole = CommonUtil.highlightDecimalPart("128");
        AbsoluteSizeSpan large = whole.getSpans(0, 3, AbsoluteSizeSpan.class)[0];
        assertArrayEquals(new int[]{65, 0, 3}, new int[]{large.getSize(), whole.getSpanStart(large), whole.getSpanEnd(large)});
    }
}
