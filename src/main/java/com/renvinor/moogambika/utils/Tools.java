package com.renvinor.moogambika.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.renvinor.moogambika.R;

public class Tools {

    /**
     * Paints the status bar with the given colour resource.
     */
    public static void setSystemBarColor(Activity act, int color) {
        Window window = act.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(act, color));
    }

    /**
     * Height in pixels of the action bar, as the theme's actionBarSize sets it.
     */
    public static int getToolbarHeight(Context context) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
        int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return toolbarHeight;
    }
}
