/*
 * Plays the activity manager for the app under Robolectric. It resolves the launcher activity from
 * the manifest and builds each started activity with a controller. It follows the intents each
 * activity starts, letting the clock run between them, and honours singleTask by returning an
 * already running instance. Controllers are kept in a static list that is cleared when Robolectric
 * creates a new application. Helpers also simulate a pull gesture, read and type text, list
 * visible texts and render a screen to PNG.
 */
package com.pelvaro.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavio.library.widget.pulltorefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app's screens the way Android does: starts the launcher activity from the manifest,
 * then starts each activity the showing one asks for, until none is asked for.
 */
public final class Screens {

    /** The activities started in this test's app, oldest first. */
    private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    /**
     * The application the running list belongs to; when it changes, the list's controllers are
     * left over from an earlier test and are dropped.
     */
    private static Application app;

    private Screens() {
    }

    /** Starts the launcher activity of the manifest and follows the app's routing from it. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity matching MAIN and LAUNCHER in the app's own package; with none,
        // get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return follow(start(main));
    }

    /**
     * Builds and shows the activity an intent names. One that the manifest marks singleTask and
     * that runs already in this app comes back instead, as Android's task rules have it: the
     * activities over it finish, and it gets the intent and resumes.
     */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            running.clear();
        }
        ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
        // The loop runs only for singleTask activities and checks each running one from the oldest
        // up, skipping any that are already finishing.
        for (int i = 0; info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && i < running.size(); i++) {
            if (running.get(i).get().getClass().getName().equals(info.name) && !running.get(i).get().isFinishing()) {
                for (ActivityController<? extends Activity> over : running.subList(i + 1, running.size())) {
                    over.get().finish();
                }
                // Drops the controllers of the activities just finished, so that only the reused
                // activity and those below it stay in the list.
                running.subList(i + 1, running.size()).clear();
                // The reused activity goes through pause, stop, onNewIntent, restart and resume,
                // in the order Android uses to bring it back.
                return running.get(i).pause().stop().newIntent(intent).restart().resume().get();
            }
        }
        // The class is loaded from the intent's component, so the intent must name an explicit
        // component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        running.add(Robolectric.buildActivity(type, intent).setup());
        return running.get(running.size() - 1).get();
    }

    /** Closes every activity started in this test's app, so none keeps its listeners for the next test. */
    public static void closeAll() {
        // Each controller goes through pause, stop and destroy, so it unregisters what it
        // registered when it ran.
        for (ActivityController<? extends Activity> screen : running) {
            screen.pause().stop().destroy();
        }
        running.clear();
    }

    /**
     * Lets the clock run a few seconds at a time and shows each activity the current one starts,
     * until one starts nothing. Returns the activity then showing.
     */
    public static Activity follow(Activity current) throws ClassNotFoundException {
        while (true) {
            // Each step lets three seconds of main-looper time pass, so delayed starts such as
            // splash timers fire before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // getNextStartedActivity consumes the intent, so each start is followed only once;
            // when nothing was started, current is the screen showing.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            current = start(next);
        }
    }

    /** Pulls the list down past its refresh distance and lets go, as a finger does. */
    public static void pull(PullToRefreshListView list) {
        long t = SystemClock.uptimeMillis();
        // All events use x 100 and the same time; y goes 10, 100, 400, then the finger lifts at
        // 400, a drag of 390 pixels.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    /** The text a TextView of the activity shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into a field of the activity, as the user does. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The texts of every visible TextView of the activity, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden group skips its
        // whole subtree.
        if (!view.isShown()) {
            return;
        }
        // The walk is depth-first, with a parent before its children, and TextViews with empty
        // text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // Each side is at least 1, because Bitmap.createBitmap rejects a zero size, such as a
        // window that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Creates the target directory on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
