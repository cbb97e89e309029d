/*
 * Pins down a BaseListAdapter contract: the list handed out by getItems can be edited and passed
 * back to setItems without losing items. Names supplies only the abstract getView, because the
 * test never draws a row.
 */
package com.cydavio.library.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.cydavio.library.LibTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class BaseListAdapterTest {

    static class Names extends BaseListAdapter<String> {
        Names() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Never called here, since the test reads only counts and items.
            return null;
        }
    }

    @Test
    public void theListFromGetItemsEditedAndPassedBackIsShown() {
        Names adapter = new Names();
        // List.of is unmodifiable, so the add below works only if getItems returns a list that can
        // grow.
        adapter.setItems(List.of("张三", "李四"));
        List<String> items = adapter.getItems();
        items.add("王五");
        // Passing back the very list getItems returned must keep all three items: count 3, with
        // the added name at index 2.
        adapter.setItems(items);
        assertEquals(3, adapter.getCount());
        assertEquals("王五", adapter.getItem(2));
    }
}
