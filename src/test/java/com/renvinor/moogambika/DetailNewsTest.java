/*
 * Opens NewsDetailActivity in two ways: with the news and an ad passed as JSON extras, or by a
 * news id given as a string, an int or a sourceid, in which case it fetches the item. Tapping the
 * image starts Imagepreview with the item's images joined by "|" in the images extra.
 * Imagepreview's ViewPager has one page per part and a "current / total" counter. The gallery is
 * also checked directly, with three images and with no extra.
 */
package com.renvinor.moogambika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvinor.moogambika.models.News;
import com.renvinor.moogambika.models.NewsResponse;
import com.renvinor.moogambika.network.ApiClient;
import com.renvinor.moogambika.network.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** News detail (passed or fetched by id, ad, images) and the image gallery. */
public class DetailNewsTest extends StandInTestBase {

    /**
     * Throws ClassCastException if the id does not name a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent detail() {
        return new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
    }

    @Test
    public void passedNewsShowsWithAdAndImagesOpenTheGallery() throws Exception {
        signedInUser("9600000011", "det-news-11");
        JsonObject body = new JsonObject();
        body.addProperty("commodityid", "1");
        body.addProperty("deviceid", prefs.getdeviceid());
        body.addProperty("type", 1);
        body.addProperty("offset", 0);
        // Fetches the first page of news for commodity 1, type 1, so the extras carry the data as
        // the reply holds it.
        NewsResponse list = ApiClient.getClient().create(ApiInterface.class).getmembernews(prefs.getauthToken(), body).execute().body();
        // Item 1 has a title, a description, a date and two images.
        News news = list.getNews().get(1);
        // As NewsFragment sends it: the first ad, the item and its id as text.
        Intent intent = detail().putExtra("adinfo", new Gson().toJson(list.getLiveads().get(0)))
                .putExtra("newsinfo", new Gson().toJson(news)).putExtra("newsid", news.getId() + "");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertEquals("Cotton arrivals rise in Coimbatore", text(activity, R.id.newstitle));
        // Compared after trim, so leading or trailing whitespace in the shown text is ignored.
        assertEquals("Kapas arrivals rose this week as picking gathered pace.", text(activity, R.id.newsdescription).trim());
        assertFalse(text(activity, R.id.newsdate).isEmpty());
        assertEquals(news.getdatelabel(), text(activity, R.id.newsdate));

        // The ad image opens the ad's link with ACTION_VIEW.
        activity.findViewById(R.id.adimage).performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("http://example.com/kapas", ad.getDataString());

        activity.findViewById(R.id.newsimage).performClick();
        // Two images give two pages, and the counter starts at "1 / 2".
        Imagepreview gallery = next(activity, Imagepreview.class);
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("1 / 2", text(gallery, R.id.count));
    }

    @Test
    public void newsIdAsStringNumberOrSourceIdIsFetched() throws Exception {
        signedInUser("9600000012", "det-news-12");
        // Each intent reaches item 3 through a different extra. None passes newsinfo, so the title
        // appears only after a fetch, hence the wait.
        Intent[] callers = {
                detail().putExtra("newsid", "3").putExtra("adinfo", ""), // NewsFragment, HomeActivity
                detail().putExtra("newsid", 3),                          // an int id
                detail().putExtra("sourceid", "3"),                      // UpdatesFragment
        };
        for (Intent intent : callers) {
            NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
            waitUntil(() -> text(activity, R.id.newstitle).equals("Cotton futures end higher"));
            // With adinfo empty or absent, the ad image is gone.
            assertEquals(View.GONE, activity.findViewById(R.id.adimage).getVisibility());
            activity.findViewById(R.id.newsimage).performClick();
            // Item 3 has three images, joined by "|" in the images extra.
            assertEquals(3, shadowOf(activity).getNextStartedActivity().getStringExtra("images").split("\\|").length);
        }
    }

    @Test
    public void galleryHasOnePageEachAndCounterFollowsThePage() {
        // "a|b|c" splits into three pages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Imagepreview.class).putExtra("images", "a|b|c");
        Imagepreview gallery = Robolectric.buildActivity(Imagepreview.class, intent).setup().get();
        ViewPager pager = gallery.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1 / 3", text(gallery, R.id.count));
        // The counter is one-based: page index 2 shows "3 / 3".
        pager.setCurrentItem(2);
        assertEquals("3 / 3", text(gallery, R.id.count));
        pager.setCurrentItem(1);
        assertEquals("2 / 3", text(gallery, R.id.count));

        // With no images extra there are no pages, yet the counter still reads "1 / 0".
        Imagepreview empty = Robolectric.buildActivity(Imagepreview.class,
                new Intent(RuntimeEnvironment.getApplication(), Imagepreview.class)).setup().get();
        assertEquals(0, ((ViewPager) empty.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("1 / 0", text(empty, R.id.count));
    }
}
