/*
 * Drives the commodity home screen through its Live, Rates and news tabs, product and broker
 * bookmarks, broker price dialogs, push-notification extras, and recreation. Each test signs in
 * its own phone and device id, opens HomeActivity through HomeTestBase.home, and polls with until
 * so the main looper's posted work runs between checks. Where a click should change server state,
 * the test queries the same API directly to confirm it. The static helpers cottonHome, pull and
 * started are reused across tests; started consumes the next started intent, so successive calls
 * see successive launches.
 */
package com.renvinor.moogambika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvinor.moogambika.fragments.LiveRateFragment;
import com.renvinor.moogambika.fragments.StoreRateFragment;
import com.renvinor.moogambika.fragments.UpdatesFragment;
import com.renvinor.moogambika.models.BrokerProduct;
import com.renvinor.moogambika.models.RateResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The commodity home screen's tabs against the stand-in. */
public class HomeTest extends HomeTestBase {

    /** Cotton's home with its Live tab loaded for Kapas (row 0 Kapas' ad, then products 101, 102). */
    static HomeActivity cottonHome() {
        // Commodity id 1 is Cotton. Its first sub-commodity tab, Kapas, is selected on open.
        HomeActivity home = home(1, "Cotton");
        // Three rows: Kapas' ad at position 0, then products 101 and 102.
        until(() -> count(list(tab(home))) == 3);
        return home;
    }

    /**
     * Fires the SwipeRefreshLayout's refresh without a touch gesture. It reads the layout's
     * private mListener field by reflection and calls onRefresh on it. getDeclaredField throws
     * NoSuchFieldException if that AndroidX field is not present.
     */
    static void pull(View root, int id) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root.findViewById(id))).onRefresh();
    }

    static Intent started(HomeActivity home) {
        // getNextStartedActivity removes the intent it returns, so a second call returns the
        // activity started after it.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void liveTabShowsPricesPerSubCommodityAllAndEmpty() throws Exception {
        signedInUser("9700000010", "home-h10");
        HomeActivity home = cottonHome();
        TabLayout subs = tab(home).findViewById(R.id.tab_layout);
        assertEquals("Cotton", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Kapas", subs.getTabAt(subs.getSelectedTabPosition()).getText().toString());
        assertEquals(View.VISIBLE, row(list(tab(home)), 0).findViewById(R.id.advertisement_image).getVisibility());
        assertEquals("Shankar-6 Kapas", text(row(list(tab(home)), 1), R.id.title));
        View row = row(list(tab(home)), 2);
        assertEquals("DCH-32 Kapas", text(row, R.id.title));
        // Expects "₹ start - end" with digits, dots or commas, e.g. "₹ 7,200 - 7,450".
        assertTrue(text(row, R.id.rangestart).matches("₹ [\\d.,]+ - [\\d.,]+"));
        // Two-digit day, three-letter month and four-digit year, then a one- or two-digit hour,
        // two-digit minutes and AM or PM.
        assertTrue(text(row, R.id.createdtime).matches("\\d\\d-\\w{3}-\\d{4} \\d{1,2}:\\d\\d [AP]M"));
        TextView difference = row.findViewById(R.id.pricedifference);
        // Either sign can occur, so only the colour matching the shown sign is checked. A text
        // starting "(+" must be green 0xFF33CC33, any other non-empty text red 0xFFFF0000, and an
        // empty text is not checked.
        if (difference.getText().toString().startsWith("(+")) {
            assertEquals(0xFF33CC33, difference.getCurrentTextColor());
        } else if (difference.length() > 0) {
            assertEquals(0xFFFF0000, difference.getCurrentTextColor());
        }

        subTab(home, "All");
        until(() -> count(list(tab(home))) == 8);
        subTab(home, "Cotton Seed");
        until(() -> count(list(tab(home))) == 2);
        assertEquals("Cotton Seed", text(row(list(tab(home)), 0), R.id.title));
        pull(tab(home), R.id.refreshlayout);
        // The refresh empties the adapter at once, before the reload brings back the same 2 rows.
        assertEquals(0, count(list(tab(home))));
        until(() -> count(list(tab(home))) == 2);

        // A Live fragment handed the sub-commodities before it has a view builds its tabs once shown.
        LiveRateFragment early = new LiveRateFragment();
        // The fragment gets its sub-commodities before it is attached. The current selection
        // (Cotton Seed) is in the static HomeActivity.sub_commodity, so the rebuilt tabs must
        // select a tab after "All".
        early.setCommodity(home.subCommodities, HomeActivity.sub_commodity, home.parentcommodity);
        home.replaceFragment(early);
        // The wait passes only once the new fragment's view is the one in frame_container, its
        // selection is past "All", and the Cotton Seed rows are loaded.
        until(() -> early.getView() != null && tab(home) == early.getView()
                && ((TabLayout) tab(home).findViewById(R.id.tab_layout)).getSelectedTabPosition() > 0 && count(list(tab(home))) == 2);
        TabLayout tabs = tab(home).findViewById(R.id.tab_layout);
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertEquals("Cotton Seed", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        subTab(home, "All");
        until(() -> count(list(tab(home))) == 8);

        // Rice is id 2. Its first sub-tab has three rows, and Basmati Rice has none.
        HomeActivity empty = home(2, "Rice");
        until(() -> count(list(tab(empty))) == 3);
        subTab(empty, "Basmati Rice");
        until(() -> tab(empty).findViewById(R.id.lyt_no_result).getVisibility() == View.VISIBLE);
        // With no products the list is hidden and the no-result layout takes its place.
        assertEquals(View.GONE, list(tab(empty)).getVisibility());
    }

    @Test
    public void productBookmarkTogglesOnTheStandIn() throws Exception {
        signedInUser("9700000011", "home-h11");
        HomeActivity home = cottonHome();
        // Row 1 is product 101, the first after the ad.
        row(list(tab(home)), 1).findViewById(R.id.bookmark).performClick();
        assertEquals("Product bookmarked successfully", ShadowToast.getTextOfLatestToast());
        until(() -> bookmarkcount().equals("1"));
        JsonObject body = new JsonObject();
        body.addProperty("deviceid", prefs.getdeviceid());
        // The server's live bookmarks for this device now start with product 101, so the click
        // bookmarked that row's product.
        assertEquals(101, (int) api().fetchlivebookmarks(prefs.getauthToken(), body).execute().body().getLiveproducts().get(0).getId());

        // A second click on the same row removes the bookmark, and the count returns to 0.
        row(list(tab(home)), 1).findViewById(R.id.bookmark).performClick();
        assertEquals("Product bookmark removed successfully", ShadowToast.getTextOfLatestToast());
        until(() -> bookmarkcount().equals("0"));
    }

    @Test
    public void ratesTabShowsBrokersPerSubCommodityAllAndNoData() throws Exception {
        signedInUser("9700000012", "home-h12");
        HomeActivity home = cottonHome();
        bottomTab(home, 1);
        // The Rates tab lists brokers for Kapas in 3 rows; row 2 is Lakshmi Cotton Company.
        until(() -> count(list(tab(home))) == 3);
        View card = row(list(tab(home)), 2);
        assertEquals("Lakshmi Cotton Company", text(card, R.id.storename));
        assertEquals("Guntur", text(card, R.id.location));
        assertEquals("Shankar-6 Kapas", text(card, R.id.brand_name1));
        // In the Kapas view this card has a single price, so the second price row stays hidden.
        assertEquals(View.GONE, card.findViewById(R.id.price_row2).getVisibility());

        subTab(home, "All");
        until(() -> count(list(tab(home))) == 4);
        card = row(list(tab(home)), 2);
        // Under "All" the card fills its third price row. With no more than three prices it shows
        // no "view more".
        assertEquals(View.VISIBLE, card.findViewById(R.id.price_row3).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.viewmore).getVisibility());

        HomeActivity empty = home(2, "Rice");
        bottomTab(empty, 1);
        // Rice's first sub-commodity lists 2 rows in the Rates tab, and Basmati Rice lists none.
        until(() -> count(list(tab(empty))) == 2);
        subTab(empty, "Basmati Rice");
        until(() -> tab(empty).findViewById(R.id.lyt_no_result).getVisibility() == View.VISIBLE);
        assertEquals("No Data Found", text(tab(empty), R.id.emptytitle));
    }

    @Test
    public void brokerCardOpensFullPricesAndDialsTheBroker() throws Exception {
        signedInUser("9700000013", "home-h13");
        HomeActivity home = cottonHome();
        bottomTab(home, 1);
        until(() -> count(list(tab(home))) == 3);
        subTab(home, "All");
        until(() -> count(list(tab(home))) == 4);
        View card = row(list(tab(home)), 2);
        card.findViewById(R.id.callbtn).performClick();
        // The dial intent's data keeps a space after "tel:", exactly as the app builds it.
        assertEquals("tel: 9848022334", started(home).getDataString());

        card.performClick();
        // dialog() returns whichever dialog was shown last, so the wait also requires the broker
        // dialog's storename view.
        until(() -> dialog() != null && dialog().findViewById(R.id.storename) != null);
        View prices = dialog();
        assertEquals("Lakshmi Cotton Company", text(prices, R.id.storename));
        // The full-price dialog lists all three of Lakshmi Cotton Company's prices.
        assertEquals(3, count(list(prices)));
        prices.findViewById(R.id.callbtn).performClick();
        assertEquals(Intent.ACTION_DIAL, started(home).getAction());

        // "view more" shows for a broker with more than three prices: Sri Murugan Traders.
        row(list(tab(home)), 1).findViewById(R.id.viewmore).performClick();
        // The "view more" of row 1 opens the same dialog for a broker with four prices.
        assertEquals("Sri Murugan Traders", text(dialog(), R.id.storename));
        assertEquals(4, count(list(dialog())));
        // A broker info answer with no rates opens no card.
        View shown = dialog();
        ((StoreRateFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_container))
                .showstoreinfo(new Gson().fromJson("{\"broker_rates\": []}", RateResponse.class));
        // An answer with an empty broker_rates list must not open a new dialog, so the latest
        // dialog is still the one shown before.
        assertEquals(shown, dialog());

        // A broker product as the app's Gson converter reads a reply without a price difference.
        assertEquals("", new Gson().fromJson("{\"price_start\": 7200}", BrokerProduct.class).getdetailpricelabel());
    }

    @Test
    public void brokerBookmarkTogglesOnTheStandIn() throws Exception {
        signedInUser("9700000014", "home-h14");
        HomeActivity home = cottonHome();
        bottomTab(home, 1);
        until(() -> count(list(tab(home))) == 3);
        row(list(tab(home)), 1).findViewById(R.id.favbtn).performClick();
        until(() -> bookmarkcount().equals("1"));
        JsonObject body = new JsonObject();
        body.addProperty("deviceid", prefs.getdeviceid());
        // The server's bookmarked rates for this device start with broker id 1, the broker in row
        // 1.
        assertEquals(1, (int) api().fetchbookmarkrates(prefs.getauthToken(), body).execute().body().getBrokerRates().get(0).getId());

        row(list(tab(home)), 1).findViewById(R.id.favbtn).performClick();
        until(() -> bookmarkcount().equals("0"));
    }

    @Test
    public void newsTabsListTheirTypesAndAdsOpenTheBrowser() throws Exception {
        signedInUser("9700000015", "home-h15");
        HomeActivity home = cottonHome();
        bottomTab(home, 3);
        // News tab (bottom position 3): the ad at row 0 and news items after it.
        until(() -> count(list(tab(home))) == 3);
        View news = row(list(tab(home)), 2);
        assertEquals("Spinning mills step up buying", text(news, R.id.news_title));
        assertTrue(text(news, R.id.news_desc).startsWith("Mills in the south"));
        assertTrue(text(news, R.id.date_is).length() > 0);
        news.performClick();
        Intent detail = started(home);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The news id travels as the String extra "newsid", here "2" for the spinning mills item.
        assertEquals("2", detail.getStringExtra("newsid"));
        row(list(tab(home)), 0).findViewById(R.id.advertisement_image).performClick();
        // Tapping the ad opens its link as the intent data.
        assertEquals("http://example.com/kapas", started(home).getDataString());

        bottomTab(home, 2);
        until(() -> count(list(tab(home))) == 2);
        assertEquals("Spot kapas steady in Guntur", text(row(list(tab(home)), 1), R.id.news_title));
        // The Spot list as the system recreates it from its saved state keeps its commodity.
        UpdatesFragment recreated = new UpdatesFragment();
        // The Spot fragment's saved instance state is copied into a new UpdatesFragment, as the
        // system does when it recreates one. The commodity must come back from that state, since
        // nothing is set on the new fragment.
        recreated.setInitialSavedState(home.getSupportFragmentManager().saveFragmentInstanceState(
                home.getSupportFragmentManager().findFragmentById(R.id.frame_container)));
        home.replaceFragment(recreated);
        until(() -> recreated.getView() != null && tab(home) == recreated.getView() && count(list(tab(home))) == 2);
        assertEquals("Spot kapas steady in Guntur", text(row(list(tab(home)), 1), R.id.news_title));
        // Bottom position 4 lists futures news for Cotton, 2 rows.
        bottomTab(home, 4);
        until(() -> count(list(tab(home))) == 2);
        assertEquals("Cotton futures end higher", text(row(list(tab(home)), 1), R.id.news_title));
    }

    @Test
    public void notificationExtrasOpenTheDetail() throws Exception {
        signedInUser("9700000016", "home-h16");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("messagetype", "5").putExtra("sourceid", "101");
        // messagetype "5" with sourceid "101" makes HomeActivity open LiveDetailActivity for
        // product 101.
        LiveDetailActivity product = next(Robolectric.buildActivity(HomeActivity.class, push).setup().get(), LiveDetailActivity.class);
        until(() -> text(product, R.id.sub_brand).equals("Shankar-6 Kapas"));

        // putExtra replaces both extras on the same intent, so this second launch carries only
        // type "2" and news id "3".
        push.putExtra("messagetype", "2").putExtra("sourceid", "3");
        NewsDetailActivity news = next(Robolectric.buildActivity(HomeActivity.class, push).setup().get(), NewsDetailActivity.class);
        until(() -> text(news, R.id.newstitle).equals("Cotton futures end higher"));
    }

    @Test
    public void recreatedHomeKeepsItsCommodity() throws Exception {
        signedInUser("9700000017", "home-h17");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("parent_commodity", "{\"id\":3,\"name\":\"Pulses\"}");
        // Commodity 3, Pulses, comes only from the intent extra.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        until(() -> count(list(tab(controller.get()))) > 0);
        // After recreate the activity must rebuild its title and its four sub-commodity tabs from
        // the same extra.
        controller.recreate();
        HomeActivity home = controller.get();
        assertEquals("Pulses", text(home, R.id.commodityname));
        until(() -> ((TabLayout) tab(home).findViewById(R.id.tab_layout)).getTabCount() == 4);
    }
}
