/*
 * Gives each app test the shared server, a runner that keeps that server outside the sandbox, and
 * cleanup of the app's static state after every test. The cleanup clears the database helper and
 * the preferences singleton through reflection and gives the default event bus a fresh inner bus.
 * waitUntil lets the main looper run while replies come back on worker threads.
 */
package com.pelvaro.merchant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.MerchantServer;
import backend.TestServer;

import com.android.pc.ioc.event.EventBus;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.pelvaro.merchant.dao.MyDatabase;
import com.pelvaro.merchant.e.UserPrefs;

import org.junit.After;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the app runs under Robolectric against the backend stand-in. The app
 * keeps its database helper, preferences and event bus in statics, which outlive Robolectric's
 * per-test application, so they are reset after each test.
 */
@RunWith(MerchantTestRunner.class)
public abstract class AppTest {
    /**
     * The same instance that TestServer started, because MerchantTestRunner keeps the backend
     * package out of Robolectric's class loader.
     */
    protected static final MerchantServer server = TestServer.SERVER;

    @After
    public void resetStatics() throws Exception {
        set(OpenHelperManager.class, null, "helper", null);
        // Runs after the ORMLite helper field is nulled, so the next test's app opens its database
        // anew.
        MyDatabase.unInit();
        set(UserPrefs.class, null, "instance", null);
        set(EventBus.class, EventBus.getDefault(), "bus", new de.greenrobot.event.EventBus());
    }

    /**
     * Uses getDeclaredField, so the field must be declared on that exact class; a null target
     * works only for static fields.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Runs the main looper until the condition holds: HTTP replies come back from worker threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Gives the condition up to 10 seconds, idling the main looper and then sleeping 10 ms
        // each turn.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle and check after the loop, so a condition that became true at the deadline
        // still passes; an interrupted sleep fails the test as an AssertionError.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
