/*
 * Launches an activity under Robolectric and calls its methods by reflection from the calls
 * property, printing each new Unity message and toast after every step. The activity class comes
 * from the activity property, or else from the app's launch intent. Each call is a method name
 * with an optional String argument after an equals sign, and the calls are separated by
 * semicolons.
 */
package com.garvelia.kssdk;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would and plays the game scripts' part; asserts nothing, and runs only
 * when named: mvn -B -q test -Dtest=GameStart -Dcalls='pay=x|1|60|1;exit' [-Dactivity=CLASS]
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * How many log entries and toasts have already been printed, so printNews prints only newer
     * ones.
     */
    private int messagesShown;
    private int toastsShown;

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            name = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
        }
        // The named class must be an Activity; otherwise asSubclass throws ClassCastException.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        printNews();
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.isEmpty()) {
                continue;
            }
            // A limit of 2 keeps any further equals signs inside the argument.
            String[] parts = call.split("=", 2);
            System.out.println("> " + call);
            if (parts.length == 2) {
                // Only public methods taking one String, or none when there is no argument, can be
                // found by getMethod.
                activity.getClass().getMethod(parts[0], String.class).invoke(activity, parts[1]);
            } else {
                activity.getClass().getMethod(parts[0]).invoke(activity);
            }
            // Runs the work posted to the main thread by the call before the new output is
            // printed.
            shadowOf(Looper.getMainLooper()).idle();
            printNews();
        }
        System.out.println("activity finishing: " + activity.isFinishing());
    }

    private void printNews() {
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
        for (; messagesShown < messages.size(); messagesShown++) {
            System.out.println("UnitySendMessage " + messages.get(messagesShown).msg);
        }
        for (; toastsShown < ShadowToast.shownToastCount(); toastsShown++) {
            // Only the latest toast text can be read, so when several toasts appear in one step
            // that latest text is printed once for each of them.
            System.out.println("Toast " + ShadowToast.getTextOfLatestToast());
        }
    }
}
