/*
 * Test helpers that read what reached UnitySendMessage from Robolectric's captured log under the
 * Unity tag and adjust app state for tests. Tests compare count before and after a call to show
 * that nothing was sent, and use last or lastLog to read the newest entry. The other helpers clear
 * the KSSDK singleton, fake the running-process list and expose the package meta-data that the
 * application reads.
 */
package com.garvelia.kssdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What reached UnitySendMessage, and app state for tests. */
public final class Unity {
    /** Each test starts with a new KSSDK singleton. */
    public static void resetSdk() {
        ReflectionHelpers.setStaticField(KSSDK.class, "kssdk", null);
    }

    public static int count() {
        return ShadowLog.getLogsForTag("Unity").size();
    }

    public static String last() {
        return lastLog("Unity");
    }

    public static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Returns null when nothing was logged under the tag.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /** Leaves the activity manager one running process, not this one. */
    public static void runOnlyAnotherProcess() {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The single process gets myPid() + 1, so no entry matches this process.
        shadowOf(manager).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("other", Process.myPid() + 1, null)));
    }

    public static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        // Changes made to this Bundle, such as CHANNEL_NAME, are what the application then reads
        // as its meta-data.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }
}
