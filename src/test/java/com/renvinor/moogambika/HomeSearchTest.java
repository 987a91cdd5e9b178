/*
 * Exercises the home screen's search overlay on the Live, Rates and News bottom tabs of a Cotton
 * home, then on a Rice home whose chosen sub-commodity is empty. Each section opens the overlay
 * through the notifications view, types into et_search, and counts the overlay's rows and checks
 * the no-result panel. It closes the overlay a different way each time: the clear button, a back
 * press, and a tap on the overlay itself. The static lists HomeActivity.storememberlist and
 * newsmasterlist are read directly to know when the data behind a tab has arrived.
 */
package com.renvinor.moogambika;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/** The search overlay filters what each tab has loaded; no match shows the no-result panel. */
public class HomeSearchTest extends HomeTestBase {

    @Test
    public void searchOverlayFiltersEachTab() throws Exception {
        signedInUser("9700000020", "home-s20");
        HomeActivity home = home(1, "Cotton");
        // Kapas' ad plus two products give 3 rows. The overlay filters only what the tab has
        // loaded, so searching earlier could count nothing.
        until(() -> count(list(tab(home))) == 3);
        View overlay = home.findViewById(R.id.seearchoverlay);
        View noResult = overlay.findViewById(R.id.lyt_no_result);
        EditText search = home.findViewById(R.id.et_search);

        // Live: products of Kapas by name.
        home.findViewById(R.id.notifications).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("Search in Kapas", search.getHint().toString());
        search.setText("DCH");
        // "DCH" matches one product by name. The ad row is not among the overlay's results, so the
        // count is 1.
        assertEquals(1, count(list(overlay)));
        assertEquals(View.GONE, noResult.getVisibility());
        search.setText("zz");
        assertEquals(0, count(list(overlay)));
        assertEquals(View.VISIBLE, noResult.getVisibility());
        home.findViewById(R.id.bt_clear).performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        // Rates: the icon fetches the brokers again (HomePresenter) and filters by name or city.
        bottomTab(home, 1);
        until(() -> count(list(tab(home))) == 3);
        // Clearing the static list first means the wait below can only pass after the icon's click
        // has fetched the brokers again, not from the tab's own earlier load.
        HomeActivity.storememberlist.clear();
        home.findViewById(R.id.notifications).performClick();
        until(() -> HomeActivity.storememberlist.size() == 2);
        RecyclerView rates = home.findViewById(R.id.ratelist);
        assertEquals(View.VISIBLE, rates.getVisibility());
        // The lower-case "guntur" still finds the broker whose city is Guntur, so the city match
        // ignores case.
        search.setText("guntur");
        assertEquals(1, count(rates));
        assertEquals("Lakshmi Cotton Company", text(row(rates, 0), R.id.storename));
        search.setText("Murugan");
        assertEquals("Sri Murugan Traders", text(row(rates, 0), R.id.storename));
        search.setText("pune");
        assertEquals(0, count(rates));
        assertEquals(View.VISIBLE, noResult.getVisibility());
        home.onBackPressed();
        assertEquals(View.GONE, overlay.getVisibility());

        // News: titles, also with the query's spaces removed.
        bottomTab(home, 3);
        until(() -> HomeActivity.newsmasterlist.size() == 3);
        home.findViewById(R.id.notifications).performClick();
        assertEquals("Search in Cotton", search.getHint().toString());
        assertEquals(View.GONE, rates.getVisibility());
        // With its space removed, "spin ning" becomes "spinning" and matches one news title.
        search.setText("spin ning");
        assertEquals(1, count(overlay.findViewById(R.id.newslist)));
        search.setText("rice");
        assertEquals(0, count(overlay.findViewById(R.id.newslist)));
        assertEquals(View.VISIBLE, noResult.getVisibility());
        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        // A sub-commodity with no products leaves nothing from the tab before to find.
        HomeActivity rice = home(2, "Rice");
        until(() -> count(list(tab(rice))) == 3);
        subTab(rice, "Basmati Rice");
        // The search below runs only once the empty sub-commodity's no-result panel shows. This
        // ensures the earlier sub-tab's rows have been replaced before the overlay filters.
        until(() -> tab(rice).findViewById(R.id.lyt_no_result).getVisibility() == View.VISIBLE);
        rice.findViewById(R.id.notifications).performClick();
        ((EditText) rice.findViewById(R.id.et_search)).setText("ponni");
        assertEquals(0, count(list(rice.findViewById(R.id.seearchoverlay))));
    }
}
