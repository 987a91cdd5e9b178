/*
 * Drives a BuysellActivity through its lifecycle and checks that connectivity broadcasts reach
 * MyReceiver only while the activity lives. receiversFor counts the registered MyReceiver
 * instances whose filter takes the given action. told counts "failed" lines logged under the tag
 * internetconnect, which the test reads as the screen having been told.
 */
package com.renvinor.moogambika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** BaseActivity keeps MyReceiver registered while it lives; a lost network reaches onInternetUnavailable. */
public class OtherConnectivityTest extends StandInTestBase {

    private static long receiversFor(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.getBroadcastReceiver() instanceof MyReceiver && w.getIntentFilter().hasAction(action))
                .count();
    }

    private static long told() {
        return ShadowLog.getLogsForTag("internetconnect").stream().filter(l -> l.msg.equals("failed")).count();
    }

    @Test
    public void lostNetworkTellsTheScreenWhileItLives() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ActivityController<BuysellActivity> screen = Robolectric.buildActivity(BuysellActivity.class).setup();
        assertEquals(1, receiversFor(ConnectivityManager.CONNECTIVITY_ACTION));

        // Still connected: the screen is not told.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // sendBroadcast only queues delivery, so idling the main looper runs onReceive before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, told());

        // A null active network is how the shadow reports no connection, so the next broadcast is
        // the first that should log failed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told());

        // After destroy no receiver is registered, so the third broadcast must leave the count at
        // 1; a registration that outlived the activity would raise it to 2.
        screen.pause().stop().destroy();
        assertEquals(0, receiversFor(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told());
        assertTrue(screen.get().isDestroyed());
    }
}
