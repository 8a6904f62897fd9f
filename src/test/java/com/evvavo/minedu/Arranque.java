/*
 * Boots the app as the launcher would and reports where it lands. launch finds the manifest's
 * launch intent, sets up that activity and polls the main looper until it starts another screen.
 * start then builds that next screen and walks its view tree, printing each visible text.
 * ArranqueTest reuses launch to check the first-start and later-start paths.
 */
package com.evvavo.minedu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): launches the manifest's MAIN/LAUNCHER activity under Robolectric,
 * lets it hand over and prints the screen the app arrives at. Run with -Dtest=Arranque.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    /** Starts the launcher activity and returns the intent it starts (waits up to 10 s). */
    static Intent launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
                launcher).setup();
        // Each pass sleeps for real, which gives work on other threads time to finish, and then
        // idles to run whatever was posted to the main thread before the started intent is
        // checked.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("the launcher activity started no screen");
    }

    @Test
    public void start() throws Exception {
        TestSupport.registerSounds();
        Intent next = launch();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View v) {
        // A hidden view is skipped together with its whole subtree, because the method returns
        // before reaching the child loop.
        if (!v.isShown()) {
            return;
        }
        String kind = v.getClass().getSimpleName().replace("AppCompat", "");
        // An empty EditText prints its hint instead of nothing; Buttons are TextViews, so their
        // labels print too, with AppCompat removed from the kind.
        if (v instanceof EditText && ((EditText) v).getText().length() == 0) {
            System.out.println("  " + kind + " (hint): " + ((EditText) v).getHint());
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + kind + ": " + ((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            print(((ViewGroup) v).getChildAt(i));
        }
    }
}
