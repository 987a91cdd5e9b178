/*
 * Feeds a RecyclerView of broker rate cards, with ad banners swapped in at every sixth position
 * while ads remain. getItemViewType chooses the row kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder routes each holder to populateItemRows or populateAdRows. Item rows
 * show up to three product prices, a call button, a favourite toggle and a link to a dialog that
 * lists every product through StorepriceAdapter. Taps go to the OnItemClickListener, which must be
 * set through setOnItemClickListener before the call or favourite buttons are pressed, because
 * those handlers call it without a null check.
 */
package com.renvinor.moogambika.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvinor.moogambika.R;
import com.renvinor.moogambika.models.BrokerRate;
import com.renvinor.moogambika.models.Industry;
import com.renvinor.moogambika.models.UserWatchlist;
import com.renvinor.moogambika.models.ads;
import com.renvinor.moogambika.other.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class StoreRateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType and read in onCreateViewHolder; any value other than
     * the item and ad kinds falls through to the loading layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_AD = 2;
    /**
     * Receives card, call and favourite taps; only the card handler checks it for null before use.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Backing rows. Its size alone sets the row count, so ad rows take indexes within this list
     * rather than being added on top of it.
     */
    public ArrayList<BrokerRate> mItemList;
    /**
     * Ad banners; must be non-null, since getItemViewType reads its size for every position.
     */
    public ArrayList<ads> madsList;
    public Context mContext;

    public StoreRateAdapter(Context context, ArrayList<BrokerRate> itemList, ArrayList<ads> adslist) {
        this.mItemList = itemList;
        this.madsList = adslist;
        this.mContext = context;
    }


    /**
     * Callbacks raised from item rows and from the all-prices dialog.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, BrokerRate item, int position);

        /**
         * Receives the row's contact number; the call button is hidden whenever that number is
         * null or empty, so this fires only with a non-empty value.
         */
        void onCallclicked(String phoneNumber);

        /**
         * isfav carries the favourite state before the tap, so true means the bookmark was just
         * removed.
         */
        void onFavclick(View view, int pos, boolean isfav);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_rate_row, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_row, parent, false);
            return new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's class, so each holder reaches only the populate method
        // written for its own views.
        if (holder instanceof ItemViewHolder) {
            populateItemRows((ItemViewHolder) holder, position);
        } else if (holder instanceof AdViewHolder) {
            populateAdRows((AdViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position p shows an ad when p is a multiple of 6 and p/6 is a valid ad index. With two
        // ads, positions 0 and 6 are ads, while 12 gives 12/6 = 2, which is not below 2, so it
        // stays an item. Because getItemCount counts only mItemList, an ad position shows the ad
        // in place of the broker rate at that index.
        if (madsList.size() > 0 && (position % 6 == 0) && (madsList.size() > position / 6)) {
            return VIEW_TYPE_AD;
        }
        return VIEW_TYPE_ITEM;
    }


    /**
     * Holds the views of store_rate_row, including three fixed product rows, each with a brand
     * name, quantity and price text.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView price_diff_1;
        TextView price_diff_2;
        TextView price_diff_3;
        TextView storename, location, createdtime, viewmore, qty1, qty2, qty3;
        ImageView thumbnail, callbtn, favbtn;
        TableRow price_row1, price_row2, price_row3;
        CardView itemCard;
        TextView brand_name1;
        TextView brand_name2;
        TextView brand_name3;

        public ItemViewHolder(View view) {
            super(view);
            itemCard = view.findViewById(R.id.itemCard);
            storename = view.findViewById(R.id.storename);
            location = view.findViewById(R.id.location);
            createdtime = view.findViewById(R.id.createdtime);
            viewmore = view.findViewById(R.id.viewmore);
            thumbnail = view.findViewById(R.id.thumbnail);
            price_row1 = view.findViewById(R.id.price_row1);
            price_row2 = view.findViewById(R.id.price_row2);
            price_row3 = view.findViewById(R.id.price_row3);
            callbtn = view.findViewById(R.id.callbtn);
            favbtn = view.findViewById(R.id.favbtn);
            brand_name1 = view.findViewById(R.id.brand_name1);
            brand_name2 = view.findViewById(R.id.brand_name2);
            brand_name3 = view.findViewById(R.id.brand_name3);
            qty1 = view.findViewById(R.id.qty1);
            qty2 = view.findViewById(R.id.qty2);
            qty3 = view.findViewById(R.id.qty3);
            price_diff_1 = view.findViewById(R.id.price_diff_1);
            price_diff_2 = view.findViewById(R.id.price_diff_2);
            price_diff_3 = view.findViewById(R.id.price_diff_3);


        }
    }

    /**
     * Binds one broker rate to a possibly recycled card; every view state that differs between
     * items is set on each bind, so nothing carries over from the card's previous item.
     */
    private void populateItemRows(final ItemViewHolder viewHolder, final int position) {
        final BrokerRate item = mItemList.get(position);

        // The icon follows isIsfavourite, which is read again when notifyDataSetChanged rebinds
        // the row after a favourite tap.
        if (item.isIsfavourite()) {
            viewHolder.favbtn.setImageResource(R.drawable.faviconfilled);
        } else {
            viewHolder.favbtn.setImageResource(R.drawable.favicon);
        }


        viewHolder.callbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onCallclicked(item.getContactNumber());
            }
        });


        // Toggles the bookmark by editing the item's watchlist in place: clearing it when the item
        // is a favourite, otherwise adding one empty UserWatchlist entry.
        viewHolder.favbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<UserWatchlist> watchlist = item.getUserWatchlist();
                if (item.isIsfavourite()) {
                    watchlist.clear();
                    Toast.makeText(mContext, "Product bookmark removed successfully", Toast.LENGTH_SHORT).show();
                    // Passes true, the state before removal, matching the isfav contract.
                    mOnItemClickListener.onFavclick(view, position, true);
                } else {
                    watchlist.add(new UserWatchlist());
                    item.setUserWatchlist(watchlist);
                    Toast.makeText(mContext, "Product bookmarked successfully", Toast.LENGTH_SHORT).show();
                    mOnItemClickListener.onFavclick(view, position, false);
                }
                // Rebinds every row so this card's icon is redrawn from the changed item.
                notifyDataSetChanged();
            }
        });


        // The call button is shown only for a non-null, non-empty number.
        if (item.getContactNumber() != null && !item.getContactNumber().isEmpty()) {
            viewHolder.callbtn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.callbtn.setVisibility(View.GONE);
        }

        // The string concatenation turns a null value into the text null rather than passing null
        // to setText.
        viewHolder.storename.setText("" + item.getName());
        viewHolder.location.setText("" + item.getCity());
        viewHolder.createdtime.setText("" + item.getCreatedAt());
        Glide.with(mContext)
                .load(item.getImageurl())
                .placeholder(R.mipmap.ic_launcher)

                .fitCenter()
                .into(viewHolder.thumbnail);

        if (item.hasmore()) {
            viewHolder.viewmore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewmore.setVisibility(View.GONE);
        }

        // All three price rows start hidden and are re-shown by product count, because a recycled
        // card could still show rows from an item with more products.
        viewHolder.price_row1.setVisibility(View.GONE);
        viewHolder.price_row2.setVisibility(View.GONE);
        viewHolder.price_row3.setVisibility(View.GONE);

        // With two products, only the first two checks pass and row three stays hidden. Products
        // beyond the third appear only in the view-more dialog.
        if (item.getBrokerProducts() != null && item.getBrokerProducts().size() > 0) {
            viewHolder.price_row1.setVisibility(View.VISIBLE);


            viewHolder.brand_name1.setText(item.getBrokerProducts().get(0).getMasterStoreProduct().getName());
            viewHolder.qty1.setText(item.getBrokerProducts().get(0).getMasterStoreProduct().getQty());
            viewHolder.price_diff_1.setText("" + item.getBrokerProducts().get(0).getpricelabel());
            // A positive price difference colours the detail label green; zero or a negative value
            // uses red. Both labels are parsed by Html.fromHtml, so they are treated as HTML.
            if (item.getBrokerProducts().get(0).getPriceDifference() > 0) {
                viewHolder.price_diff_1.setText(Html.fromHtml(item.getBrokerProducts().get(0).getpricelabel() + "<font color='#33cc33'>" + item.getBrokerProducts().get(0).getdetailpricelabel() + "</font>"));
            } else {
                viewHolder.price_diff_1.setText(Html.fromHtml(item.getBrokerProducts().get(0).getpricelabel() + "<font color=red>" + item.getBrokerProducts().get(0).getdetailpricelabel() + "</font>"));
            }
        }

        if (item.getBrokerProducts() != null && item.getBrokerProducts().size() > 1) {
            viewHolder.price_row2.setVisibility(View.VISIBLE);

            viewHolder.brand_name2.setText(item.getBrokerProducts().get(1).getMasterStoreProduct().getName());
            viewHolder.qty2.setText(item.getBrokerProducts().get(1).getMasterStoreProduct().getQty());
            if (item.getBrokerProducts().get(1).getPriceDifference() > 0) {
                viewHolder.price_diff_2.setText(Html.fromHtml(item.getBrokerProducts().get(1).getpricelabel() + "<font color='#33cc33'>" + item.getBrokerProducts().get(1).getdetailpricelabel() + "</font>"));
            } else {
                viewHolder.price_diff_2.setText(Html.fromHtml(item.getBrokerProducts().get(1).getpricelabel() + "<font color=red>" + item.getBrokerProducts().get(1).getdetailpricelabel() + "</font>"));
            }
        }

        if (item.getBrokerProducts() != null && item.getBrokerProducts().size() > 2) {
            viewHolder.price_row3.setVisibility(View.VISIBLE);

            viewHolder.brand_name3.setText(item.getBrokerProducts().get(2).getMasterStoreProduct().getName());
            viewHolder.qty3.setText(item.getBrokerProducts().get(2).getMasterStoreProduct().getQty());
            if (item.getBrokerProducts().get(2).getPriceDifference() > 0) {
                viewHolder.price_diff_3.setText(Html.fromHtml(item.getBrokerProducts().get(2).getpricelabel() + "<font color='#33cc33'>" + item.getBrokerProducts().get(2).getdetailpricelabel() + "</font>"));
            } else {
                viewHolder.price_diff_3.setText(Html.fromHtml(item.getBrokerProducts().get(2).getpricelabel() + "<font color=red>" + item.getBrokerProducts().get(2).getdetailpricelabel() + "</font>"));
            }
        }

        // Opens the dialog that lists every product of this item.
        viewHolder.viewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomDialog(item);
            }
        });


        viewHolder.itemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap is ignored and the card is not disabled.
                if (mOnItemClickListener != null) {
                    view.setEnabled(false);
                    mOnItemClickListener.onItemClick(view, item, position);
                    // Re-enable the card after one second to block repeated taps
                    new CountDownTimer(1000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            view.setEnabled(true);
                        }
                    }.start();
                }
            }
        });

    }

    /**
     * Builds a cancelable dialog with no title that repeats the store header and lists all of the
     * item's products in a single-column list backed by StorepriceAdapter.
     */
    private void showCustomDialog(BrokerRate item) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.showallprice);
        dialog.setCancelable(true);
        // Copies the window's current attributes so that only the width and height change.
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        RecyclerView specilityList = dialog.findViewById(R.id.specialitylist);
        TextView storename, location, createdtime;
        ImageView thumbnail, callbtn;
        storename = (TextView) dialog.findViewById(R.id.storename);
        location = (TextView) dialog.findViewById(R.id.location);
        createdtime = (TextView) dialog.findViewById(R.id.createdtime);
        thumbnail = dialog.findViewById(R.id.thumbnail);
        callbtn = dialog.findViewById(R.id.callbtn);

        // Same contact rule as the row's call button.
        if (item.getContactNumber() == null || item.getContactNumber().isEmpty()) {
            callbtn.setVisibility(View.GONE);
        }

        callbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onCallclicked(item.getContactNumber());
            }
        });

        Glide.with(mContext)
                .load(item.getImageurl())
                .placeholder(R.mipmap.ic_launcher)
                .fitCenter()
                .into(thumbnail);
        storename.setText(item.getName());
        location.setText(item.getCity());
        createdtime.setText(item.getCreatedAt());
        // A span count of 1 gives a single-column list.
        specilityList.setLayoutManager(new GridLayoutManager(mContext, 1));
        // Zero dp converts to zero pixels, so the rows get no spacing.
        int spacingInPixels = dpToPx(0);
        specilityList.addItemDecoration(new GridSpacingItemDecoration(1, spacingInPixels, true));
        specilityList.setItemAnimator(new DefaultItemAnimator());
        List<Industry> seclectedlist = new ArrayList<>();

        seclectedlist.add(new Industry("All Topics", true, ""));
        seclectedlist.add(new Industry("Stokes", false, ""));
        seclectedlist.add(new Industry("Mutual Funds", false, ""));
        seclectedlist.add(new Industry("Crude", false, ""));
        seclectedlist.add(new Industry("Crypto", false, ""));
        seclectedlist.add(new Industry("IPO's", false, ""));
        seclectedlist.add(new Industry("Currency", false, ""));
        seclectedlist.add(new Industry("Gol&Silver", false, ""));
        seclectedlist.add(new Industry("Updates", false, ""));
        seclectedlist.add(new Industry("Exchange", false, ""));
        // Receives the item's full product list, not just the first three shown on the card.
        StorepriceAdapter specialityListAdapter = new StorepriceAdapter(mContext, item.getBrokerProducts());
        specilityList.setAdapter(specialityListAdapter);

        dialog.show();
        // The size attributes are applied after show(), to the window as it is displayed.
        dialog.getWindow().setAttributes(lWindowParams);
    }

    /**
     * Converts dp to whole pixels using the display density, rounding to the nearest value; 8 dp
     * at density 2.0 gives 16 px.
     */
    private int dpToPx(int dp) {
        Resources r = mContext.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Holder for the item_loading layout and its progress bar.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Binds an ad row. The ad index is position/6 wrapped by the ad count, so position 6 with two
     * ads uses ad 1, and position 0 always uses ad 0.
     */
    private void populateAdRows(final AdViewHolder viewHolder, final int position) {
        int imagePosition = 0;
        if (position > 0) {
            if (madsList.size() > 0) {
                // Under getItemViewType's rule, position/6 is already below the ad count, so the
                // modulo leaves it unchanged.
                imagePosition = (position / 6) % madsList.size();
            }
        }


        Log.e("rowposition", "" + madsList.size());
        Log.e("imageadpositin", "" + imagePosition);
        // Guards the list access when there are no ads.
        if (madsList.size() > imagePosition) {
            final ads item = madsList.get(imagePosition);


            Glide.with(mContext)
                    .load(item.getImageurl())
                    .placeholder(R.mipmap.ic_launcher)
                    .fitCenter()
                    .into(viewHolder.adimage);

            // A tap opens the ad's URL in whatever app handles ACTION_VIEW; a null or empty URL
            // does nothing.
            viewHolder.adimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String Url = item.getAdsUrl();
                    if (Url != null && !Url.isEmpty()) {
                        if (!Url.startsWith("http://") && !Url.startsWith("https://"))
                            Url = "http://" + Url;
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
                        mContext.startActivity(i);
                    }
                }
            });
        }

    }

    /**
     * Binds nothing, because item_loading needs no data from the list.
     */
    private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        //ProgressBar would be displayed

    }

    /**
     * Holder for ads_row, whose single image shows the banner and receives the tap.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView adimage;

        public AdViewHolder(View view) {
            super(view);
            adimage = view.findViewById(R.id.advertisement_image);
        }
    }
}
