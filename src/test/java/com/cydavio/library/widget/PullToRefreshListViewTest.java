package com.cydavio.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cydavio.library.LibTestApp;
import com.cydavio.library.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class PullToRefreshListViewTest {

    private void touch(PullToRefreshListView view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullAtTopRefreshesAndLastItemAsksForMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(activity, null);
        List<String> events = new ArrayList<>();
        view.setOnRefreshListener(refreshView -> events.add("refresh"));
        view.setOnLastItemVisibleListener(() -> events.add("last"));
        view.setOnLoadMoreListener(() -> events.add("more"));
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("last", "more"), events);
        assertEquals("the refresh header is row 0", "a", view.getRefreshableView().getItemAtPosition(1));

        events.clear();
        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_MOVE, 400);
        touch(view, MotionEvent.ACTION_UP, 400);
        assertEquals(Arrays.asList("refresh"), events);
        assertTrue(view.isRefreshing());
        view.onRefreshComplete();
        assertFalse(view.isRefreshing());

        view.setPullToRefreshEnabled(false);
        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_MOVE, 400);
        touch(view, MotionEvent.ACTION_UP, 400);
        assertEquals(Arrays.asList("refresh"), events);
    }
}
