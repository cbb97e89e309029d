/*
 * Checks that a device location fix reaches the server with the next request. It simulates a GPS
 * fix through the shadow LocationManager, sends an SMS-code request, waits for its callback, and
 * compares the latitude and longitude the server recorded.
 */
package com.pelvaro.merchant.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.cydavio.library.http.callback.StringCallback;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.api.SmsCodeSender;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LocationHeaderTest extends AppTest {

    @Test
    public void deviceFixIsSentWithTheNextRequest() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.915);
        fix.setLongitude(116.404);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        // Idling the main looper delivers the simulated fix to listeners registered there before
        // the request is made.
        shadowOf(Looper.getMainLooper()).idle();

        // A one-element array lets the anonymous callback hand back a result. Success or failure
        // both end the wait, so the check does not depend on the request's outcome.
        final String[] reply = new String[1];
        new SmsCodeSender().sendSmsCode("13912345678", "login", new StringCallback() {
            @Override
            public void onSuccess(String body, int code, int tag) {
                reply[0] = body;
            }

            @Override
            public void onFailure(String message, int code, int tag) {
                reply[0] = message;
            }
        });
        waitUntil(() -> reply[0] != null);

        // The server records the values as strings, which must equal the decimal form of the
        // doubles that were set.
        assertEquals("39.915", server.lastLatitude());
        assertEquals("116.404", server.lastLongitude());
    }
}
