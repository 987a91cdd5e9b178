package com.renvinor.moogambika.customview;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.renvinor.moogambika.R;
import com.renvinor.moogambika.models.LivePriceHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart marker showing the price and the date of the touched point. Entries are numbered from x =
 * 1 in the order of the price list, so entry x belongs to price x - 1.
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;
    private List<LivePriceHistory> pricelist;

    public MyMarkerView(Context context, int layoutResource, List<LivePriceHistory> pricelist, ArrayList<Entry> entries, ArrayList<String> labels) {
        super(context, layoutResource);
        this.pricelist = pricelist;
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        LivePriceHistory price = pricelist.get((int) e.getX() - 1);
        tvContent.setText(price.getpricelabel() + "\n" + price.getpricehistorydatelabel());
        super.refreshContent(e, highlight);
    }
}
