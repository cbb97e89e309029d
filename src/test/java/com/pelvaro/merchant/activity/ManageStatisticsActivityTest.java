/*
 * Opens the statistics screen directly, without onboarding, and checks that its list has four rows
 * and that the period labels and amounts it was given are shown.
 */
package com.pelvaro.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.R;
import com.pelvaro.merchant.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class ManageStatisticsActivityTest extends AppTest {

    @Test
    public void showsItsRows() throws Exception {
        Activity statistics = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ManageStatisticsActivity.class));
        // The amounts must appear as two-decimal strings, so the screen is expected to format them
        // that way.
        assertTrue(Screens.visibleTexts(statistics).containsAll(Arrays.asList("今日", "400.00", "110.00", "本周", "1400.00", "本月")));
        assertEquals(4, ((ListView) statistics.findViewById(R.id.statistics_list)).getCount());
    }
}
