/*
 * Drives DashboardActivity for users signed in through the base class. It covers the commodity
 * cards and bookmark count, the exit confirmation, and an outdated-version prompt. It also covers
 * the dialogs for a token from a replaced device and for a deactivated account, and the moves from
 * a card or the bookmark entry into HomeActivity or MainActivity. The helpers return null or ""
 * while their views are not there yet, so they can sit inside until conditions. HomeActivity's
 * static isfavview and sub_commodity are shared state that the card and bookmark clicks set.
 */
package com.renvinor.moogambika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.renvinor.moogambika.Dashboard.DashboardPresenter;
import com.renvinor.moogambika.models.LoginResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard, its session popups, opening a commodity and the bookmarks view. */
public class DashboardTest extends HomeTestBase {

    static DashboardActivity dashboard() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** The dashboard's commodity cards (MarketAdapter inside the VerticalListAdapter row). */
    static RecyclerView cards(DashboardActivity dashboard) {
        // The cards sit in the horizontal list inside the first row of the vertical section list.
        // The result is null until that row is laid out.
        RecyclerView sections = dashboard.findViewById(R.id.verticalRecycler);
        return sections.getChildCount() == 0 ? null : sections.getChildAt(0).findViewById(R.id.horizontalList);
    }

    static void waitForCards(DashboardActivity dashboard) {
        // Requires at least two cards, since the tests read children 0 and 1.
        until(() -> cards(dashboard) != null && cards(dashboard).getChildCount() >= 2);
    }

    static String dialogText(int id) {
        // Returns "" while dialog() gives null or the dialog lacks the id, so polling never throws
        // before the dialog appears.
        return dialog() == null || dialog().findViewById(id) == null ? "" : text(dialog(), id);
    }

    @Test
    public void dashboardShowsCommoditiesBookmarkCountAndAsksBeforeExit() throws Exception {
        signedInUser("9700000001", "home-d1");
        // One bookmark is saved before launch, so the count badge should read 1.
        bookmark(102, 1);
        DashboardActivity dashboard = dashboard();
        waitForCards(dashboard);
        View cotton = cards(dashboard).getChildAt(0), rice = cards(dashboard).getChildAt(1);
        assertEquals("Cotton", text(cotton, R.id.grid_text));
        // The first card has a white background and the second the activity_bg colour.
        assertEquals(Color.WHITE, ((ColorDrawable) cotton.findViewById(R.id.itemview).getBackground()).getColor());
        assertEquals("Rice", text(rice, R.id.grid_text));
        assertEquals(dashboard.getColor(R.color.activity_bg), ((ColorDrawable) rice.findViewById(R.id.itemview).getBackground()).getColor());
        until(() -> text(dashboard.findViewById(R.id.bookmarkview), R.id.bookmarkcount).equals("1"));

        // Back does not finish at once. It shows a confirmation whose positive button finishes the
        // dashboard.
        dashboard.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to exit ?", ((TextView) exit.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(dashboard::isFinishing);
    }

    @Test
    public void outdatedVersionShowsPlainUpdatePrompt() throws Exception {
        signedInUser("9700000002", "home-d2");
        DashboardActivity dashboard = dashboard();
        waitForCards(dashboard);
        // Calls the presenter directly with an old version string. The prompt has only an OK
        // button, and pressing it starts no activity.
        new DashboardPresenter(dashboard, prefs).getversioncheck("1.0.9");
        until(() -> dialogText(android.R.id.message).startsWith("A new version"));
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OK", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> !update.isShowing());
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void tokenOfAnOlderDeviceLogsOutToSignIn() throws Exception {
        // The same phone signs in from two devices, then the first device's token and id are put
        // back into prefs. The server answers 409, shown as a toast. Log Out clears the session,
        // leaving the auth token as "Bearer ", and starts PhoneauthActivity.
        String older = signedInUser("9700000003", "home-old").getToken();
        signedInUser("9700000003", "home-new");
        prefs.savetoken(older);
        prefs.savedeviceID("home-old");
        DashboardActivity dashboard = dashboard();
        until(() -> dialogText(R.id.content).equals("user exist in another device"));
        assertEquals("409", ShadowToast.getTextOfLatestToast());
        TextView logout = ShadowDialog.getLatestDialog().findViewById(R.id.bt_close);
        assertEquals("Log Out", logout.getText().toString());
        logout.performClick();
        assertFalse(prefs.isLoggedIn());
        assertEquals("Bearer ", prefs.getauthToken());
        Intent signIn = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PhoneauthActivity.class.getName(), signIn.getComponent().getClassName());
        // CLEAR_TASK drops the task's existing activities, so Back after sign-out cannot return to
        // the dashboard.
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void deactivatedUserGetsCallUsDialog() throws Exception {
        // The seeded deactivated user signs in again without OTP from the device it last used.
        JsonObject body = new JsonObject();
        body.addProperty("phoneNumber", "9000000004");
        body.addProperty("device_id", "device-blocked");
        // The login reply's token and profile are stored by hand, as a finished sign-in would
        // leave them, before the dashboard starts.
        LoginResponse login = api().getotp(body).execute().body();
        prefs.savedeviceID("device-blocked");
        prefs.savetoken(login.getToken());
        prefs.saveuserprofile(login.getAppuserprofile());
        prefs.saveIsLoggedIn(true);
        DashboardActivity dashboard = dashboard();
        until(() -> dialogText(R.id.content).equals("Your account got deactivated by admin"));
        TextView callUs = ShadowDialog.getLatestDialog().findViewById(R.id.bt_close);
        assertEquals("Call us", callUs.getText().toString());
        callUs.performClick();
        // Call us starts a dial intent. Only the action is checked, not the number.
        assertEquals(Intent.ACTION_DIAL, shadowOf(dashboard).getNextStartedActivity().getAction());
    }

    @Test
    public void commodityCardOpensItsHomeOrTheChooser() throws Exception {
        signedInUser("9700000004", "home-d4");
        DashboardActivity dashboard = dashboard();
        waitForCards(dashboard);
        // Stale values are set first, to show that opening a card resets isfavview to false and
        // sub_commodity to "".
        HomeActivity.isfavview = true;
        HomeActivity.sub_commodity = "16";
        cards(dashboard).getChildAt(0).performClick();
        assertFalse(HomeActivity.isfavview);
        assertEquals("", HomeActivity.sub_commodity);
        HomeActivity home = next(dashboard, HomeActivity.class);
        assertEquals("Cotton", text(home, R.id.commodityname));
        TabLayout subs = tab(home).findViewById(R.id.tab_layout);
        // The subcommodity tabs come from a request, hence the wait. There are four tabs, with
        // Kapas selected and Cotton Seed last.
        until(() -> subs.getTabCount() == 4);
        assertEquals("Kapas", subs.getTabAt(subs.getSelectedTabPosition()).getText().toString());
        assertEquals("Cotton Seed", subs.getTabAt(3).getText().toString());

        // The second card (Rice) opens MainActivity instead of HomeActivity.
        cards(dashboard).getChildAt(1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bookmarkEntryOpensBookmarksView() throws Exception {
        signedInUser("9700000005", "home-d5");
        DashboardActivity none = dashboard();
        // With no bookmarks the entry still opens HomeActivity, which shows the empty title.
        none.findViewById(R.id.bookmarkview).performClick();
        HomeActivity empty = next(none, HomeActivity.class);
        until(() -> text(tab(empty), R.id.emptytitle).equals("No Bookmarks"));
        bookmark(102, 1);
        bookmark(1, 2);
        // A fresh dashboard is built so the count is loaded after the two new bookmarks.
        DashboardActivity dashboard = dashboard();
        until(() -> text(dashboard.findViewById(R.id.bookmarkview), R.id.bookmarkcount).equals("2"));
        dashboard.findViewById(R.id.bookmarkview).performClick();
        assertTrue(HomeActivity.isfavview);
        HomeActivity bookmarks = next(dashboard, HomeActivity.class);
        assertEquals("Bookmarks", text(bookmarks, R.id.commodityname));
        // The bookmarks view has two bottom tabs: live products first and store rates second, each
        // listing one bookmark.
        assertEquals(2, ((TabLayout) bookmarks.findViewById(R.id.bottomtab)).getTabCount());
        RecyclerView live = list(tab(bookmarks));
        until(() -> count(live) == 1);
        assertEquals("DCH-32 Kapas", text(row(live, 0), R.id.title));

        bottomTab(bookmarks, 1);
        RecyclerView rates = list(tab(bookmarks));
        until(() -> count(rates) == 1);
        assertEquals("Sri Murugan Traders", text(row(rates, 0), R.id.storename));
    }
}
