/*
 * Robolectric tests for the helper classes ProgressUtil and Utils. The first test checks that
 * every ProgressUtil.show overload it calls opens a dialog that cannot be cancelled, that setText
 * changes only the parts it is given and keeps the cancel listener, and that dismiss accepts null.
 * The other two check Utils.isNetAvailable against network entries set on the shadow
 * ConnectivityManager, and Utils.isScreenLandscape against resource qualifiers and a null context.
 */
package com.garvelia.ksapp.zhsango.qihoo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QihooHelpersTest {
    @Test
    public void progressDialogsShowUncancellableAndChangeOnlyWhatIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog text = ProgressUtil.show(activity, "title", "message");
        assertTrue(text.isShowing() && !shadowOf(text).isCancelable());
        // A null title keeps the earlier title while the message is replaced.
        ProgressUtil.setText(text, null, "message2");
        assertEquals("title", shadowOf(text).getTitle().toString());
        assertEquals("message2", shadowOf(text).getMessage().toString());
        ProgressUtil.dismiss(text);
        assertFalse(text.isShowing());
        // Dismissing null must not throw.
        ProgressUtil.dismiss(null);

        ProgressDialog ids = ProgressUtil.show(activity, android.R.string.ok, android.R.string.cancel);
        assertTrue(ids.isShowing() && !shadowOf(ids).isCancelable());
        assertEquals(activity.getString(android.R.string.ok), shadowOf(ids).getTitle().toString());
        assertEquals(activity.getString(android.R.string.cancel), shadowOf(ids).getMessage().toString());

        DialogInterface.OnCancelListener first = dialog -> { };
        ProgressDialog listened = ProgressUtil.show(activity, android.R.string.ok, android.R.string.cancel, first);
        assertTrue(listened.isShowing() && !shadowOf(listened).isCancelable());
        assertSame(first, shadowOf(listened).getOnCancelListener());
        // The null message and null listener leave the message and the listener given to show in
        // place.
        ProgressUtil.setText(listened, "title3", null, null);
        assertSame(first, shadowOf(listened).getOnCancelListener());
        assertEquals("title3", shadowOf(listened).getTitle().toString());
    }

    @Test
    public void networkIsAvailableWhenOneIsConnectedOrConnecting() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected mobile network on its own counts as unavailable.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Utils.isNetAvailable(context));
        // Adding a Wi-Fi network that is still connecting is enough to count as available.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(Utils.isNetAvailable(context));
    }

    @Test
    public void screenIsLandscapeOnlyInLandscape() {
        // A null context is answered false rather than throwing.
        assertFalse(Utils.isScreenLandscape(null));
        RuntimeEnvironment.setQualifiers("port");
        assertFalse(Utils.isScreenLandscape(RuntimeEnvironment.getApplication()));
        // Changing the qualifiers to land flips the answer for the same application context.
        RuntimeEnvironment.setQualifiers("land");
        assertTrue(Utils.isScreenLandscape(RuntimeEnvironment.getApplication()));
    }
}
