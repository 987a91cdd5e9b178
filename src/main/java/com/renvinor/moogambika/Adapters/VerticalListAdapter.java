/*
 * Feeds a RecyclerView of section rows, each holding its own nested vertical RecyclerView.
 * getItemViewType maps a position to a view-type constant, and onCreateViewHolder uses that
 * constant to inflate a layout and wrap it in BannerViewHolder or HorizontalListViewHolder.
 * onBindViewHolder then gives the nested list a LinearLayoutManager and, for most types, a child
 * adapter fed from the shared Explore model. Because getItemCount reports one item, only position
 * 0 is bound, and that position maps to the market section, which shows a MarketAdapter over the
 * user commodities.
 */
package com.renvinor.moogambika.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renvinor.moogambika.R;
import com.renvinor.moogambika.models.Explore;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class VerticalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType and switched on in both create and bind.
     * GRID_VIEW_TYPE and UPCOMING_VIEW_TYPE share the value 300, so an item of type 300 is
     * inflated by the GRID case in onCreateViewHolder and bound by the UPCOMING case in
     * onBindViewHolder; a single switch may not list both.
     */
    private static final int SHOW_MORE_VIEW_TYPE = 400;
    private static final int WATCHLIST_VIEW_TYPE = 500;
    private static final int GAINER_VIEW_TYPE = 600;
    /**
     * Context handed to the nested child adapters, while the layout managers use the context of
     * the bound item view instead.
     */
    private Context mContext;
    private static final int MARKET_VIEW = 100;
    private static final int ROW_VIEW_TYPE = 200;
    private static final int GRID_VIEW_TYPE = 300;
    private static final int UPCOMING_VIEW_TYPE = 300;
    /**
     * Shared model read during binding: commodities for the market section and latest news for the
     * row and gainer sections.
     */
    private Explore mExplore;

    public VerticalListAdapter(Explore explore,Context context) {
        this.mExplore = explore;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every branch inflates with attachToRoot false because RecyclerView adds the item view
        // itself. Only MARKET_VIEW gets a BannerViewHolder; every other type, including unknown
        // ones, shares HorizontalListViewHolder.
        switch (viewType) {
            case MARKET_VIEW:
                View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list, parent, false);
                return new BannerViewHolder(categoryView);
            case ROW_VIEW_TYPE:
                categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_list, parent, false);
                return new HorizontalListViewHolder(categoryView);
            case GRID_VIEW_TYPE:
                categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_list, parent, false);
                return new HorizontalListViewHolder(categoryView);
            case SHOW_MORE_VIEW_TYPE:
                categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.showmore, parent, false);
                return new HorizontalListViewHolder(categoryView);
            case WATCHLIST_VIEW_TYPE:
                categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.watchlist_card, parent, false);
                return new HorizontalListViewHolder(categoryView);
            case GAINER_VIEW_TYPE:
                categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_list, parent, false);
                return new HorizontalListViewHolder(categoryView);
            default:
                categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list, parent, false);
                return new HorizontalListViewHolder(categoryView);

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Context context = holder.itemView.getContext();
        int viewType = holder.getItemViewType();

        switch (viewType) {
            case MARKET_VIEW:
                // The anonymous subclass pins canScrollVertically to true for this nested vertical
                // list.
                final LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context, RecyclerView.VERTICAL, false){
                    @Override public boolean canScrollVertically() {
                        return true;//View scrolling vertically.
                    }
                };
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                bannerViewHolder.horizontalList.setLayoutManager(linearLayoutManager);
                bannerViewHolder.horizontalList.getOnFlingListener();

                // Fixed size lets the nested list skip a full relayout when its adapter changes.
                // Disabling nested scrolling keeps it out of the outer list's nested scroll
                // handling.
                bannerViewHolder.horizontalList.setHasFixedSize(true);
                bannerViewHolder.horizontalList.setNestedScrollingEnabled(false);
                // A new MarketAdapter is built on every bind, so rebinding always shows the
                // current commodity list held by mExplore.
                bannerViewHolder.horizontalList.setAdapter(new MarketAdapter(mContext,mExplore.getUsercommodities()));
                break;
            case ROW_VIEW_TYPE:
                 LinearLayoutManager linearLayoutManager1=new LinearLayoutManager(context, RecyclerView.VERTICAL, false){
                 @Override public boolean canScrollVertically() {
                     return true;//View scrolling vertically.
                 }
             };
                HorizontalListViewHolder horizontalListViewHolder1 = (HorizontalListViewHolder) holder;
                // The title follows the adapter position: 1, 2 and 3 get fixed labels, and any
                // other position leaves the title text as it already is.
                if (position == 1) {
                    horizontalListViewHolder1.horizontalListTitle.setText("Buy / Sell");
                }
                if (position == 2) {
                    horizontalListViewHolder1.horizontalListTitle.setText("Latest News");
                }

                if (position == 3) {
                    horizontalListViewHolder1.horizontalListTitle.setText("Ads");
                }
                horizontalListViewHolder1.horizontalList.setLayoutManager(linearLayoutManager1);
                horizontalListViewHolder1.horizontalList.setHasFixedSize(true);
                horizontalListViewHolder1.horizontalList.setNestedScrollingEnabled(false);
                // Every row section, whatever its title, lists mExplore's latest news.
                horizontalListViewHolder1.horizontalList.setAdapter(new NestedverticalListAdapter(mExplore.getLatestnews(), mContext));
                break;
            case UPCOMING_VIEW_TYPE:
                // UPCOMING VIEW
               final LinearLayoutManager linearLayoutManager2=new LinearLayoutManager(context, RecyclerView.VERTICAL, false){
                  @Override public boolean canScrollVertically() {
                      return true;//View scrolling vertically.
                 }
                };
                HorizontalListViewHolder horizontalListViewHolder2 = (HorizontalListViewHolder) holder;

                horizontalListViewHolder2.horizontalListTitle.setText(R.string.news_title);
                horizontalListViewHolder2.horizontalList.setLayoutManager(linearLayoutManager2);
                // attachToRecyclerView throws if the list already has an OnFlingListener. The snap
                // helper is therefore attached only the first time this holder's list is bound,
                // and a recycled holder keeps the one it already has.
                if (horizontalListViewHolder2.horizontalList.getOnFlingListener() == null)
                    new LinearSnapHelper().attachToRecyclerView(horizontalListViewHolder2.horizontalList);
                horizontalListViewHolder2.horizontalList.setHasFixedSize(true);
                horizontalListViewHolder2.horizontalList.setNestedScrollingEnabled(false);
                break;

            case GAINER_VIEW_TYPE:
                // GAINER VIEW
                final LinearLayoutManager linearLayoutManager4=new LinearLayoutManager(context, RecyclerView.VERTICAL, false){
                    @Override public boolean canScrollVertically() {
                        return true;//View scrolling vertically.
                    }
                };
                HorizontalListViewHolder horizontalListViewHolder4 = (HorizontalListViewHolder) holder;
                horizontalListViewHolder4.horizontalListTitle.setText("Top Gainers");
                horizontalListViewHolder4.horizontalList.setLayoutManager(linearLayoutManager4);
                if (horizontalListViewHolder4.horizontalList.getOnFlingListener() == null)
                    new LinearSnapHelper().attachToRecyclerView(horizontalListViewHolder4.horizontalList);
                horizontalListViewHolder4.horizontalList.setHasFixedSize(true);
                horizontalListViewHolder4.horizontalList.setNestedScrollingEnabled(false);
                horizontalListViewHolder4.horizontalList.setAdapter(new NestedverticalListAdapter(mExplore.getLatestnews(), mContext));
                break;

        }

    }

    /**
     * Converts density-independent pixels to pixels using the display density and rounds the
     * result; for example, 8 dp on a screen with density 2.0 gives 16 px.
     */
    private int dpToPx(int dp, Context context) {

        Resources r = context.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public int getItemCount() {
        // Reports a single item, so only position 0 is ever laid out and bound.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to MARKET_VIEW; position 1 and every later position map to
        // ROW_VIEW_TYPE, so no other type is produced here.
        if (position == 0)
            return MARKET_VIEW;
        if (position == 1)
            return ROW_VIEW_TYPE;


        return ROW_VIEW_TYPE;

    }

    /**
     * Holder for the market section; only the nested list is looked up.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        RecyclerView horizontalList;

        public BannerViewHolder(View itemView) {
            super(itemView);
            horizontalList = (RecyclerView) itemView.findViewById(R.id.horizontalList);
        }
    }



    /**
     * Holder shared by every non-market type. The constructor looks up the card, the nested list
     * and the title by id, and the other fields are not set here.
     */
    class HorizontalListViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        RecyclerView horizontalList;
        TextView horizontalListTitle;
        Button viewallbtn;
        ProgressBar pBar;
        SegmentedControl gainerlayout;


        public HorizontalListViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            horizontalList = (RecyclerView) itemView.findViewById(R.id.horizontalList);
            horizontalListTitle = (TextView) itemView.findViewById(R.id.horizontalListTitle);

        }
    }

}
