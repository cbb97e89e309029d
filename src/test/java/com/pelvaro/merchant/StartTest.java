/*
 * Checks the app's first routing: the launcher opens the guide, and after its pass button has been
 * tapped the routing arrives at the login screen.
 */
package com.pelvaro.merchant;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pelvaro.merchant.activity.GuideActivity;
import com.pelvaro.merchant.activity.LoginActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsGuideFirstThenLoginOncePassed() throws Exception {
        Activity screen = Screens.launch();
        assertEquals(GuideActivity.class, screen.getClass());

        // Nothing starts until follow lets the clock run, so the guide's click alone leaves the
        // guide showing.
        screen.findViewById(R.id.iv_pass).performClick();
        assertEquals(LoginActivity.class, Screens.follow(screen).getClass());
    }
}
