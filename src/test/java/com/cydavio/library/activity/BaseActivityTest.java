/*
 * Runs the library's two base activity kinds under Robolectric and checks their behaviour. The
 * first test checks the order of the lifecycle hooks. It also checks that a local broadcast with a
 * code and a state turns the progress views on and off, and that the finish broadcast closes the
 * page. The second test checks that the toolbar's navigation button finishes the page. The pages
 * build their layouts in code and give the progress views and toolbar the library's ids, which the
 * base classes look for.
 */
package com.cydavio.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cydavio.library.LibTestApp;
import com.cydavio.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class BaseActivityTest {

    /** A page as the app writes them: the layout is set in onInit. */
    public static class ExamplePage extends BaseActivity {
        /**
         * Records each hook as it runs, so the test can compare the exact call order.
         */
        final List<String> calls = new ArrayList<>();
        ProgressBar bar;
        ImageView spinner;

        @Override
        public void onInit(Bundle savedInstanceState, String tag) {
            calls.add("onInit " + tag);
            LinearLayout root = new LinearLayout(this);
            bar = new ProgressBar(this);
            // The progress bar and spinner carry the library's ids, because the broadcast handling
            // finds the views by these ids; with other ids the visibility checks below would see
            // nothing change.
            bar.setId(R.id.base_progress_bar);
            spinner = new ImageView(this);
            spinner.setId(R.id.base_progress_iv);
            root.addView(bar);
            root.addView(spinner);
            setContentView(root);
        }

        @Override
        public void onPrepare() {
            calls.add("onPrepare");
        }

        @Override
        public void onReady() {
            calls.add("onReady");
        }
    }

    /** A toolbar page: the navigation button goes back. */
    public static class ToolbarPage extends BaseAppCompatActivity {
        Toolbar toolbar;

        @Override
        public void onInit(Bundle savedInstanceState, String tag) {
            toolbar = new Toolbar(this);
            // The toolbar reuses R.id.base_progress_view and getToolbarId returns the same id, so
            // the base class finds this toolbar and wires its navigation button.
            toolbar.setId(R.id.base_progress_view);
            toolbar.setNavigationIcon(android.R.drawable.ic_menu_revert);
            setContentView(toolbar);
        }

        @Override
        protected int getToolbarId() {
            return R.id.base_progress_view;
        }

        @Override
        public void onPrepare() {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onEvent(int status, Bundle data) {
        }
    }

    /**
     * Sends what the base activity listens for: a local broadcast whose action is the package name
     * plus ".broadcast", with the code under "intent" and the flag under "state". Idling the main
     * looper afterwards lets the receiver run before the test checks the views.
     */
    private void broadcast(ExamplePage page, int code, boolean state) {
        Intent intent = new Intent(page.getPackageName() + ".broadcast");
        intent.putExtra("intent", code);
        intent.putExtra("state", state);
        LocalBroadcastManager.getInstance(page).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lifecycleRunsInOrderAndBroadcastDrivesProgressAndExit() {
        // setup() drives create, start and resume, which makes the base class call onInit,
        // onPrepare and onReady.
        ExamplePage page = Robolectric.buildActivity(ExamplePage.class).setup().get();
        // The tag passed to onInit is the page's simple class name, as the expected "onInit
        // ExamplePage" shows.
        assertEquals("[onInit ExamplePage, onPrepare, onReady]", page.calls.toString());

        // Code 0x9000 with state true must show both views and start an animation on the spinner;
        // the same code with false hides them as INVISIBLE, not GONE.
        broadcast(page, 0x9000, true);
        assertEquals(View.VISIBLE, page.bar.getVisibility());
        assertEquals(View.VISIBLE, page.spinner.getVisibility());
        assertTrue(page.spinner.getAnimation() != null);

        broadcast(page, 0x9000, false);
        assertEquals(View.INVISIBLE, page.bar.getVisibility());
        assertEquals(View.INVISIBLE, page.spinner.getVisibility());

        ProgressViews.sendFinishBroadcast(page);
        // The finish broadcast is delivered only when the main looper runs, so idle before
        // checking isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void toolbarBackButtonFinishesThePage() {
        ToolbarPage page = Robolectric.buildActivity(ToolbarPage.class).setup().get();
        ImageButton back = null;
        // The navigation button is the toolbar's ImageButton child; if there were none, back would
        // stay null and the click would throw.
        for (int i = 0; i < page.toolbar.getChildCount(); i++) {
            if (page.toolbar.getChildAt(i) instanceof ImageButton) {
                back = (ImageButton) page.toolbar.getChildAt(i);
            }
        }
        back.performClick();
        assertTrue(page.isFinishing());
    }
}
