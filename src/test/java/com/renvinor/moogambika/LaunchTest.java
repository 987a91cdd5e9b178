/*
 * Runs MainActivity as the launcher in two cases. On a fresh install it stores the system
 * ANDROID_ID as the device id and routes to PhoneauthActivity. For a user already signed in, it
 * keeps the saved device id and routes to DashboardActivity.
 */
package com.renvinor.moogambika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher saves the device id and routes a new user to sign-in, a signed-in one to the dashboard. */
public class LaunchTest extends StandInTestBase {

    @Test
    public void newInstallOpensSignInWithDeviceIdSaved() {
        // Robolectric lets the test write ANDROID_ID, so the saved id can be compared with a known
        // value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launcher finishes itself once it has started the next screen.
        assertTrue(main.isFinishing());
        assertEquals("a1b2c3", prefs.getdeviceid());
        next(main, PhoneauthActivity.class);
    }

    @Test
    public void signedInUserOpensDashboardAndKeepsDeviceId() throws Exception {
        signedInUser("9900000001", "kept-id");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The id saved at sign-in is kept, not replaced by the system's ANDROID_ID.
        assertEquals("kept-id", prefs.getdeviceid());
        next(main, DashboardActivity.class);
    }
}
