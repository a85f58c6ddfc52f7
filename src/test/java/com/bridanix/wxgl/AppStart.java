/*
 * Starts a StubServer, puts its address in the wxgl.server system property, then builds whatever
 * activity the launch intent names and runs the main looper for four simulated seconds. It prints
 * the screen reached: the next activity started, else the launcher with the text of a showing
 * dialog, else the launcher alone.
 */
package com.bridanix.wxgl;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The start command (README): the server stand-in, then the launcher the manifest declares, under
 * Robolectric; prints the screen it reaches. Not one of the tests: run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        // Set before the launcher is built, so the address is in place for anything read during
        // the activity's setup.
        System.setProperty("wxgl.server", server.url());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launch intent, so the run follows whatever activity the
        // manifest marks as launcher.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // Simulated time lets delayed posts from the launcher run before the checks below.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(activity).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Server stand-in: " + server.url());
        System.out.println("Launcher: " + type.getSimpleName());
        // A started activity takes precedence over a dialog when both happen.
        if (next != null) {
            System.out.println("Reached: " + next.getComponent().getShortClassName());
        } else if (dialog != null && dialog.isShowing()) {
            System.out.println("Reached: " + type.getSimpleName() + ", showing: "
                    + ((TextView) dialog.findViewById(R.id.dialog_update_content)).getText());
        } else {
            System.out.println("Reached: " + type.getSimpleName());
        }
        server.stop();
    }
}
