package com.renvinor.moogambika;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/**
 * Base of the tests: the backend stand-in runs in this JVM on the port that surefire's
 * http.proxyHost/http.proxyPort point at, so the app keeps its own URLs and the stand-in
 * answers them by path.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {

    protected static BackendStandIn server;

    protected AppPreferenceDataSource prefs;

    @Before
    public void startStandIn() {
        if (server == null) {
            server = BackendStandIn.start(Integer.getInteger("http.proxyPort", 18400));
        }
        prefs = new AppPreferenceDataSource(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (the answer has come back and been shown). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The activity that {@code from} started last, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " but got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
