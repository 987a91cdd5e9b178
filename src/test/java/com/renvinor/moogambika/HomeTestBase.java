package com.renvinor.moogambika;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.renvinor.moogambika.network.ApiClient;
import com.renvinor.moogambika.network.ApiInterface;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the dashboard and commodity home tests. */
public abstract class HomeTestBase extends StandInTestBase {

    @Before
    public void resetHomeState() {
        HomeActivity.isfavview = false;
        HomeActivity.sub_commodity = "";
    }

    static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** Like waitUntil, but lets the main looper's delayed posts (tab selections, layout) run too. */
    static void until(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /** The signed-in user's bookmark count as the stand-in answers it. */
    String bookmarkcount() {
        try {
            return api().fetchbookmarkcount(prefs.getauthToken(), new JsonObject()).execute().body().getMessage();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void bookmark(int id, int type) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("isremove", false);
        body.addProperty("product_id", id);
        body.addProperty("type", type);
        api().addwatchlist(prefs.getauthToken(), body).execute();
    }

    /** HomeActivity for a commodity, with the extra the dashboard's commodity cards pass. */
    static HomeActivity home(int id, String name) {
        HomeActivity.isfavview = false;
        HomeActivity.sub_commodity = "";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("parent_commodity", "{\"id\":" + id + ",\"name\":\"" + name + "\"}");
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** The view of the bottom tab's fragment. */
    static View tab(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    static void bottomTab(HomeActivity home, int position) {
        ((TabLayout) home.findViewById(R.id.bottomtab)).getTabAt(position).select();
        until(() -> tab(home) != null);
    }

    /** Selects the fragment's sub-commodity tab with this text. */
    static void subTab(HomeActivity home, String text) {
        TabLayout tabs = tab(home).findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (text.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
    }

    static RecyclerView list(View root) {
        return root.findViewById(R.id.specialitylist);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row bound at an adapter position, once it is laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The latest dialog's view, or null before any dialog. */
    static View dialog() {
        return ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
