/*
 * Adds a HomeFragment to a bare AppCompatActivity and waits for three adapter change notices, one
 * per answer, before checking what the answers put in mExplore. The counter is a one-element array
 * so the anonymous observer, which can only capture effectively final locals, can increment it.
 */
package com.renvinor.moogambika;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** HomeFragment, once shown, asks for top gainers, top losers and news and redraws as each lands. */
public class OtherDiscoverTest extends StandInTestBase {

    @Test
    public void shownFragmentRedrawsForEachOfItsThreeAnswers() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment discover = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        int[] redraws = {0};
        discover.mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        // waitUntil idles the main looper between polls so callbacks can post their change
        // notices; fewer than three within ten seconds fails the test.
        waitUntil(() -> redraws[0] == 3);

        // Gainers by largest rise, losers by largest fall, news newest first.
        assertEquals("AGROTECH", discover.mExplore.getTopgainers().get(0).getStockName());
        assertEquals(3, discover.mExplore.getTopgainers().size());
        assertEquals("DALFOODS", discover.mExplore.getToploosers().get(0).getStockName());
        assertEquals(3, discover.mExplore.getToploosers().size());
        assertEquals("Toor dal prices ease", discover.mExplore.getNews().getTitle());
        assertEquals(discover.mAdapter, ((RecyclerView) host.findViewById(R.id.verticalRecycler)).getAdapter());
    }
}
