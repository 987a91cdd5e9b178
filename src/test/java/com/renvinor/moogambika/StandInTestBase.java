package com.renvinor.moogambika;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;
import com.renvinor.moogambika.models.Appuserprofile;
import com.renvinor.moogambika.models.LoginResponse;
import com.renvinor.moogambika.network.ApiClient;
import com.renvinor.moogambika.network.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/**
 * Base of the tests: the backend stand-in runs in this JVM on the port that surefire's
 * http(s).proxyHost/http(s).proxyPort point at, so the app keeps its own URLs and the stand-in
 * answers them by path.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {

    /** Started before any test builds the app's HTTP client, so the TLS trust store it makes is there. */
    protected static final BackendStandIn server = BackendStandIn.start(Integer.getInteger("http.proxyPort", 18400));

    protected AppPreferenceDataSource prefs;

    @Before
    public void openPreferences() {
        prefs = new AppPreferenceDataSource(RuntimeEnvironment.getApplication());
    }

    /** Lets the app's requests still on their way come back while this test's screens live. */
    @After
    public void finishRequests() {
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        waitUntil(() -> dispatcher.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs {@code phone} in on device {@code deviceid} through the app's own routes, completes
     * its profile and picks commodities 1 and 3, then stores the session as the app does.
     */
    protected LoginResponse signedInUser(String phone, String deviceid) throws IOException {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        JsonObject body = new JsonObject();
        body.addProperty("phoneNumber", phone);
        body.addProperty("device_id", deviceid);
        api.getotp(body).execute();
        body.addProperty("otp", server.otpFor(phone));
        body.addProperty("deviceid", deviceid);
        LoginResponse login = api.verifyotp(body).execute().body();
        String auth = "Bearer " + login.getToken();
        JsonObject profile = new JsonObject();
        profile.addProperty("name", "Test " + phone);
        profile.addProperty("status", 1);
        api.updateprofile(auth, profile).execute();
        JsonObject commodities = new JsonObject();
        commodities.addProperty("commodities", "1|3");
        commodities.addProperty("device_id", deviceid);
        api.updateusercommodity(auth, commodities).execute();
        Gson gson = new Gson();
        JsonObject saved = gson.toJsonTree(login.getAppuserprofile()).getAsJsonObject();
        saved.addProperty("status", 3);
        prefs.savedeviceID(deviceid);
        prefs.savetoken(login.getToken());
        prefs.saveuserprofile(gson.fromJson(saved, Appuserprofile.class));
        prefs.saveIsLoggedIn(true);
        return login;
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
