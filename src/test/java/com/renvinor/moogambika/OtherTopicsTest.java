/*
 * Walks the topic screen and then the industries screen, checking list contents, the starting
 * highlight, that each button opens the next screen and that leaving the industries screen stores
 * the user-preference flag. background reads a row's ColorDrawable color by its position among the
 * list's laid-out children, and throws ClassCastException if that row uses another drawable.
 */
package com.renvinor.moogambika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Topic selection, CommoditySelection → IndustriesActivity → HomeActivity with the preference saved. */
public class OtherTopicsTest extends StandInTestBase {

    private static int background(RecyclerView list, int position) {
        return ((ColorDrawable) list.getChildAt(position).getBackground()).getColor();
    }

    @Test
    public void topicsThenIndustriesSavePreferenceAndOpenHome() {
        CommoditySelection topics = Robolectric.buildActivity(CommoditySelection.class).setup().get();
        RecyclerView grid = topics.findViewById(R.id.specialitylist);
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals("All Topics", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Only the first topic starts selected, and it is drawn highlighted.
        assertEquals(ContextCompat.getColor(topics, R.color.colorPrimary), background(grid, 0));
        assertEquals(ContextCompat.getColor(topics, R.color.bg_white), background(grid, 1));

        // Both skip and continue lead to IndustriesActivity; the first one is kept, and next only
        // checks the second and then drops it.
        topics.findViewById(R.id.skipbtn).performClick();
        IndustriesActivity industries = next(topics, IndustriesActivity.class);
        topics.findViewById(R.id.continuebtn).performClick();
        next(topics, IndustriesActivity.class);

        RecyclerView list = industries.findViewById(R.id.specialitylist);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Mutual Funds", ((TextView) list.getChildAt(2).findViewById(R.id.title)).getText().toString());
        assertTrue(list.getChildAt(2).findViewById(R.id.title).isShown());
        assertTrue(industries.getSupportActionBar() != null);

        // prefs is opened in the base class's @Before on the same application, so it reads the
        // flag the activity writes.
        assertFalse(prefs.issaveduserpreference());
        industries.findViewById(R.id.continuebtn).performClick();
        assertTrue(prefs.issaveduserpreference());
        next(industries, HomeActivity.class);
        // Clearing the flag between the clicks shows that skip saves it as well; without it the
        // second check would pass on the earlier write.
        prefs.saveIsuserpreference(false);
        industries.findViewById(R.id.skipbtn).performClick();
        assertTrue(prefs.issaveduserpreference());
        next(industries, HomeActivity.class);
    }
}
