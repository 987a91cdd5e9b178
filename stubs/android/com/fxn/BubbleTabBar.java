/*
 * Stand-in for the BubbleTabBar library (com.fxn.BubbleTabBar), which no registry serves under this
 * package. It has only the members the app calls, doing their plain work: one clickable item per
 * item of the menu resource given by the XML attribute app:bubbletab_menuResource, each click
 * reported with the menu item's id.
 */
package com.fxn;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BubbleTabBar extends LinearLayout {

    /** Told the id of the menu item whose tab was clicked. */
    public interface OnBubbleClickListener {
        void onBubbleClick(int id);
    }

    private OnBubbleClickListener bubbleListener;

    public BubbleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        // The attribute is declared by the app (res/values/attrs.xml), so its id is looked up by name.
        int menuAttr = context.getResources().getIdentifier("bubbletab_menuResource", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{menuAttr});
        int menuResource = a.getResourceId(0, 0);
        a.recycle();

        Menu menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(menuResource, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView tab = new TextView(context);
            tab.setText(item.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            tab.setClickable(true);
            final int id = item.getItemId();
            tab.setOnClickListener(v -> {
                if (bubbleListener != null) {
                    bubbleListener.onBubbleClick(id);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void addBubbleListener(OnBubbleClickListener listener) {
        bubbleListener = listener;
    }
}
