/*
 * Each pass of the main loop loads the Activity class named in the current intent, builds it with
 * setup, pauses, prints and renders it, clicks right_btn in a dialog that is showing, then polls
 * for the next Activity it starts; that intent becomes the next pass. After the loop, the last
 * screen reached gets its tab buttons clicked and its user header tapped, and the Activity that
 * tap starts is built and shown too. System properties start.port and start.qualifiers set the
 * server port and the resource qualifiers.
 */
package com.privetec.carinsurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;

/**
 * Starts the app under Robolectric: the server stand-in, the Application from the manifest, then the
 * launcher Activity; agrees to the first-run agreement, follows each screen the app opens, and on the
 * main screen visits its three tabs. Prints each view tree and writes target/start/<screen>.png. Not
 * part of `mvn test` (the name matches no Surefire include); run with `mvn -Pstart test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // start.port is read as an Integer and defaults to 0 when unset; the line prints whatever
        // AppServer.start returns.
        System.out.println("[start] server: " + AppServer.start(Integer.getInteger("start.port", 0)));
        String qualifiers = System.getProperty("start.qualifiers", "");
        // A qualifier string such as "land" or "en" switches the resources for the whole run;
        // empty keeps the default configuration.
        if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // At most five screens are followed, so two screens that keep starting each other cannot
        // loop forever; the loop also ends as soon as a screen starts nothing.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            // The class is loaded by name from the intent's component, so whatever Activity the
            // app starts can be built without being named here.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            wait(activity);
            show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            // Only a dialog still showing is captured and clicked; a dismissed one is ignored.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show(activity.getClass().getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
                View agree = dialog.findViewById(R.id.right_btn);
                if (agree != null) {
                    agree.performClick();
                    // A fixed one-second wait, since the condition never holds, for whatever the
                    // agree click sets off, before the screen is captured again.
                    Screens.idleUntil(() -> false, 1000);
                    show(activity.getClass().getSimpleName() + "-agreed", activity.getWindow().getDecorView());
                }
            }
            intent = null;
            // Polls up to 40 times; each round costs about 300 ms of real time plus 500 ms of
            // looper time, so a splash delay of several seconds still comes due.
            for (int i = 0; i < 40 && intent == null; i++) {
                wait(activity);
                intent = shadowOf(activity).getNextStartedActivity();
                // An implicit intent has no component and can't be built as a class here, so it is
                // dropped and polling goes on.
                if (intent != null && intent.getComponent() == null) intent = null;
            }
        }
        // The tab ids are looked up on the last screen reached; on a screen without them the loop
        // stops at the first missing one.
        for (int tab : new int[] {R.id.main_tab_msg, R.id.main_tab_mine}) {
            View button = activity.findViewById(tab);
            if (button == null) break;
            button.performClick();
            wait(activity);
            show(activity.getClass().getSimpleName() + "-" + activity.getResources().getResourceEntryName(tab), activity.getWindow().getDecorView());
        }
        // When the header exists, tapping it must start another Activity; login is assumed
        // non-null on the next line.
        View header = activity.findViewById(R.id.user_header_ll);
        if (header != null) {
            header.performClick();
            Intent login = shadowOf(activity).getNextStartedActivity();
            Activity next = Robolectric.buildActivity(Class.forName(login.getComponent().getClassName()).asSubclass(Activity.class), login).setup().get();
            wait(next);
            show(next.getClass().getSimpleName(), next.getWindow().getDecorView());
        }
    }

    /**
     * A fixed pause: about 300 ms of real time idling the main looper, then 500 ms of Robolectric
     * time, so posts delayed by up to that much come due.
     */
    private static void wait(Activity activity) {
        Screens.idleUntil(() -> false, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("[start] screen: " + name);
        System.out.print(Screens.dump(root));
        // The file is named by the screen's label, e.g. "MainActivity-main_tab_msg.png", under
        // target/start relative to the working directory.
        File png = new File("target/start/" + name + ".png");
        Screens.toPng(root, png);
        System.out.println("[start] screenshot: " + png.getAbsolutePath());
    }
}
