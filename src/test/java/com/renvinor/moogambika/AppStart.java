/*
 * Launches the app's MAIN / LAUNCHER activity under Robolectric with native graphics. When an
 * activity finishes itself and starts another, it launches that one too. It then polls the OkHttp
 * dispatcher behind ApiClient until no call has run for a full second. Next it walks the final
 * activity's view tree, and any latest dialog that is still showing, printing each visible text or
 * hint. Finally it draws the decor view into an ARGB bitmap and writes it as a PNG. launch builds
 * a set-up activity from an intent by reflection, and printTexts recurses depth-first over the
 * views.
 */
package com.renvinor.moogambika;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvinor.moogambika.network.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import okhttp3.OkHttpClient;

/**
 * The README's start command: runs the app in its host. It launches the manifest's MAIN /
 * LAUNCHER activity against the backend stand-in, follows the screens it opens, waits until the
 * app's requests have come back, prints the texts on the screen and saves it as
 * target/start-screen.png. Not part of the default test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends StandInTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The host device's own id, as a phone would have one.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4068");
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = launch(intent);
        // Follows forwarding screens: while the current activity has finished and started another,
        // the next intent is launched. The loop stops at the first activity that stays open or
        // starts nothing.
        while (activity.isFinishing() && (intent = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = launch(intent);
        }
        // The cast requires ApiClient's Retrofit to use an OkHttpClient as its call factory. The
        // dispatcher's running count is the only sign of requests still in flight.
        OkHttpClient http = (OkHttpClient) ApiClient.getClient().callFactory();
        long quiet = System.currentTimeMillis();
        // Quiet-period wait: quiet is reset whenever a poll sees a running call, so the loop ends
        // only after 1000 ms with no call seen. For example, a reply arriving at 300 ms pushes the
        // exit to at least 1300 ms. There is no upper limit while calls keep running.
        while (System.currentTimeMillis() - quiet < 1000) {
            if (http.dispatcher().runningCallsCount() > 0) {
                quiet = System.currentTimeMillis();
            }
            waitUntil(() -> true);
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        printTexts(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== and a dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // The bitmap takes the laid-out decor view's size, and NATIVE graphics mode lets draw
        // produce real pixels. The target directory must exist, or the FileOutputStream throws.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/start-screen.png");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The launch intent names its activity by class name. asSubclass throws ClassCastException
        // if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text becomes "", so a set hint is printed in brackets instead. A view with
            // neither text nor hint prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "";
            if (text.getHint() != null && shown.isEmpty()) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
