/*
 * Shows LiveProduct rows in a RecyclerView, with advertisement rows placed at every sixth position
 * and images loaded through Glide. getItemViewType picks which positions are ads,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder passes each holder to
 * populateItemRows or populateAdRows according to its class. A product row toggles its bookmark
 * through the item's watchlist and reports the tap to the OnItemClickListener that the caller
 * registered. Tapping a product row opens LiveDetailActivity with the item as JSON. Tapping an ad
 * opens its URL through an ACTION_VIEW intent.
 */
package com.renvinor.moogambika.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvinor.moogambika.LiveDetailActivity;
import com.renvinor.moogambika.R;
import com.renvinor.moogambika.models.LiveProduct;
import com.renvinor.moogambika.models.UserWatchlist;
import com.renvinor.moogambika.models.ads;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LiveRateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This list is shared with the caller, and updateLiveList rewrites its contents in place.
     */
    public ArrayList<LiveProduct> mItemList;
    /**
     * Must not be null, since getItemViewType and populateAdRows call size() on it for every
     * position.
     */
    public ArrayList<ads> adslist;
    public Context mContext;
    /**
     * Must be set through setOnItemClickListener before a bookmark icon is tapped, because the
     * click handler calls it without a null check.
     */
    private OnItemClickListener mOnItemClickListener;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_AD = 2;

    public LiveRateAdapter(Context context, ArrayList<LiveProduct> mItemList,ArrayList<ads> mAdslist){
        this.mItemList= mItemList;
        this.adslist=mAdslist;
        this.mContext = context;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener=listener;
    }


    public interface OnItemClickListener {
        /**
         * isbookmarked carries the state from before the tap: true means the bookmark was just
         * removed, false means it was just added.
         */
        void onFavclick(View view,int position,boolean isbookmarked);
    }
    public void updateLiveList(List<LiveProduct> data){
        mItemList.clear();
        mItemList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_rate_row, parent, false);
            return new LiveRateAdapter.ItemViewHolder(itemView);
        } else if(viewType == VIEW_TYPE_AD) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_row, parent, false);
            return new LiveRateAdapter.AdViewHolder(itemView);

        } else{
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LiveRateAdapter.LoadingViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveRateAdapter.ItemViewHolder){
            populateItemRows((LiveRateAdapter.ItemViewHolder) holder, position);
        } else if (holder instanceof LiveRateAdapter.AdViewHolder){
            populateAdRows((LiveRateAdapter.AdViewHolder) holder, position);
        } else if (holder instanceof LiveRateAdapter.LoadingViewHolder){
            showLoadingView((LiveRateAdapter.LoadingViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Only products are counted. An ad row therefore takes the index of a product rather than
        // adding a row, and the product at that index is not bound.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position is an ad when it is a multiple of 6, an ad exists for its slot (position /
        // 6), and there are products. With 2 ads, positions 0 and 6 are ads, while position 12
        // gives slot 2, which is not below the size, so it is an item.
        return (position % 6 == 0) && (adslist.size() > (position / 6)) && (mItemList.size() > 0) ? VIEW_TYPE_AD : VIEW_TYPE_ITEM;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemview;
        ImageView imagecontent;
        ImageView favicon;
        TextView title;
        TextView qty;
        TextView rangestart;
        TextView pricedifference;
        TextView createdtime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemview = (RelativeLayout)itemView.findViewById(R.id.itemview);
            imagecontent = itemView.findViewById(R.id.thumbnail);
            pricedifference = itemView.findViewById(R.id.pricedifference);
            favicon = itemView.findViewById(R.id.bookmark);
            title = itemView.findViewById(R.id.title);
            qty = itemView.findViewById(R.id.qty);
            rangestart = itemView.findViewById(R.id.rangestart);
            createdtime = itemView.findViewById(R.id.createdtime);
        }

    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
    private class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView adimage;

        public AdViewHolder(View itemView) {
            super(itemView);
            adimage = itemView.findViewById(R.id.advertisement_image);
        }
    }


    private void populateItemRows(ItemViewHolder holder, final int position) {
        int size=mItemList.size();
        // Only non-null entries are bound; a null entry leaves the recycled holder showing
        // whatever it held before.
        final LiveProduct item = mItemList.get(position);
        if(item != null){

            if(item.isIsfavourite()){
                holder.favicon.setImageResource(R.drawable.faviconfilled);

            } else {
                holder.favicon.setImageResource(R.drawable.favicon);

            }
            holder.title.setText(""+item.getName());

            holder.favicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<UserWatchlist> userWatchlist=item.getUserWatchlist();

                    // The branch is chosen from the state at tap time, and the item and position
                    // are captured when the row was bound.
                    if(item.isIsfavourite()){
                        // remove from fav and list
                        userWatchlist.clear();
                        Toast.makeText(mContext, "Product bookmark removed successfully", Toast.LENGTH_SHORT).show();
                        mOnItemClickListener.onFavclick( v,position,true);
                    } else {
                        // add to fav and list
                        userWatchlist.add(new UserWatchlist());
                        // The watchlist is set back on the item after the add so the item refers
                        // to the list that was changed.
                        item.setUserWatchlist(userWatchlist);
                        Toast.makeText(mContext, "Product bookmarked successfully", Toast.LENGTH_SHORT).show();
                        mOnItemClickListener.onFavclick( v,position,false);

                    }
                    // Rebinds every row, so the icon is redrawn from the item's current state
                    // instead of being changed directly here.
                    notifyDataSetChanged();
                }
            });
            holder.qty.setText(item.getQty());
            holder.rangestart.setText(""+item.getprice());
            holder.createdtime.setText(""+item.getpricedate());
            // A negative difference shows the label in parentheses in red, a positive one shows it
            // with a plus sign in green, and zero clears the text.
            if(item.getpricedifference() < 0){
                holder.pricedifference.setTextColor(Color.parseColor("#FF0000"));
                holder.pricedifference.setText("("+item.getpricedifferencelabel()+")");
            } else if(item.getpricedifference() > 0)
            {

                holder.pricedifference.setText("(+"+item.getpricedifferencelabel()+")");
                holder.pricedifference.setTextColor(Color.parseColor("#33cc33"));
            }
            else{
                holder.pricedifference.setText("");
            }
            Glide.with(mContext)
                    .load(item.getImageurl())
                    .placeholder(R.mipmap.ic_launcher)
                    .centerCrop()
                    .into(holder.imagecontent);
            holder.itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent activityChangeIntent = new Intent(mContext, LiveDetailActivity.class);

                    // The whole item is serialized with Gson, so the detail screen receives the
                    // field values as they were at the moment of the tap.
                    activityChangeIntent.putExtra("liveinfo",new Gson().toJson(item));
                    activityChangeIntent.putExtra("sourceid",item.getId());
                    activityChangeIntent.putExtra("from_push",false);

                    mContext.startActivity(activityChangeIntent);
                }
            });
        }


    }
    private void populateAdRows(AdViewHolder holder, final int position) {

        int index = 0;
        if (position > 0) {
            // For positions that getItemViewType marks as ads, position / 6 is already below the
            // size, so the modulo leaves it unchanged. For example, position 12 with 3 ads gives
            // index 2, the third ad.
            index = adslist.size() > 0 ? (position / 6) % adslist.size() : 0;
        }
        // Guards the empty case: with no ads, index stays 0 and nothing is bound.
        if (adslist.size() > index) {
            ads item = adslist.get(index);
            Log.e("adimageurl", "" + item.getImageurl());
            Glide.with(mContext)
                    .load(item.getImageurl())
                    .placeholder(R.mipmap.ic_launcher)
                    .fitCenter()
                    .into(holder.adimage);
            holder.adimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String adsUrl = item.getAdsUrl();
                    // A missing or empty ad URL makes the tap do nothing.
                    if (adsUrl == null || adsUrl.isEmpty()) {
                        return;
                    }
                    if (!adsUrl.startsWith("http://") && !adsUrl.startsWith("https://")) {
                        adsUrl = "http://" + adsUrl;
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(adsUrl));
                    mContext.startActivity(i);
                }
            });
        }
    }

    private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        //ProgressBar would be displayed

    }

}
