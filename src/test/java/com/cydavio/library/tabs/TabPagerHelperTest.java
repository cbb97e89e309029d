package com.cydavio.library.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cydavio.library.LibTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class TabPagerHelperTest {

    @Test
    public void tabAndPageMoveTogether() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        RadioGroup group = new RadioGroup(activity);
        RadioButton first = new RadioButton(activity);
        first.setId(101);
        RadioButton second = new RadioButton(activity);
        second.setId(102);
        group.addView(first);
        group.addView(second);
        ViewPager pager = new ViewPager(activity);
        pager.setId(103);
        root.addView(group);
        root.addView(pager);
        activity.setContentView(root);

        TabPagerHelper helper = new TabPagerHelper(activity);
        helper.bindRadioGroup(group, 101, 102);
        helper.setupPager(activity.getSupportFragmentManager(), pager, new Fragment(), new Fragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isChecked());

        second.performClick();
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(0);
        assertTrue(first.isChecked());
    }
}
