/*
 * Launches the app from its launcher activity and follows its routing, printing each screen's
 * visible texts and saving each screen as a PNG. If the first screen is GuideActivity, it taps the
 * pass button and records the screen reached next. The server, the launch and the rendering come
 * from AppTest and Screens; NATIVE graphics mode is what lets the drawn screens hold real pixels.
 */
package com.pelvaro.merchant;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start (not a test; run it with `mvn -q test -Dtest=AppStart`): starts the backend
 * stand-in, launches the app from its launcher activity under Robolectric and follows its own
 * routing. It prints each screen it reaches with its visible texts and saves it as a PNG under
 * target/start/. On a first run the app shows its guide; the run then taps through the guide, as
 * a user would, and shows the login screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: http://127.0.0.1:" + server.port() + "/yyfAppClient/app");
        Activity screen = Screens.launch();
        show(screen, 1);
        // Compared by simple name, so the step runs only when routing landed on the guide.
        if (screen.getClass().getSimpleName().equals("GuideActivity")) {
            screen.findViewById(R.id.iv_pass).performClick();
            show(Screens.follow(screen), 2);
        }
    }

    private static void show(Activity screen, int step) throws Exception {
        // The step number leads the file name, so the pictures sort in visit order, e.g.
        // target/start/1-GuideActivity.png.
        File png = new File("target/start/" + step + "-" + screen.getClass().getSimpleName() + ".png");
        Screens.savePng(screen, png);
        System.out.println("screen " + step + ": " + screen.getClass().getName());
        for (String text : Screens.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        System.out.println("  (picture: " + png.getPath() + ")");
    }
}
