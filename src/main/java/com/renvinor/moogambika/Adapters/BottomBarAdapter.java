package com.renvinor.moogambika.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The same pager as ViewPagerAdapter, under the addFragment name its callers use.
 */
public class BottomBarAdapter extends ViewPagerAdapter {

    public BottomBarAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title) {
        addFrag(fragment, title);
    }
}
