/*
 * Adapts a caller-supplied list of LiveRate objects for a RecyclerView and inflates a
 * live_rate_row card for each entry. The adapter keeps the list it was given rather than a copy,
 * so updateLiveList changes that same list and then asks the view to redraw. getItemViewType
 * always answers the item type, so onCreateViewHolder builds ItemViewHolder rows, and each of
 * those looks up its child views by id once, when created.
 */
package com.renvinor.moogambika.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvinor.moogambika.R;
import com.renvinor.moogambika.models.LiveRate;

import java.util.ArrayList;
import java.util.List;

public class LivePriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * This is the caller's own list object, not a copy, so changes made through updateLiveList are
     * visible to the caller and the reverse.
     */
    public ArrayList<LiveRate> mItemList;
    public Context mContext;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * The list must not be null, because its size is logged before anything else runs.
     */
    public LivePriceAdapter(Context context, ArrayList<LiveRate> mItemList){
        Log.e("printdetails",""+mItemList.size());
        this.mItemList= mItemList;
        this.mContext = context;
    }
    /**
     * The list is cleared before it is refilled, so passing mItemList itself as data leaves it
     * empty. notifyDataSetChanged then rebinds every visible row.
     */
    public void updateLiveList(List<LiveRate> data){
        mItemList.clear();
        mItemList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_rate_row, parent, false);
            return new LivePriceAdapter.ItemViewHolder(itemView);
        } else{
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LivePriceAdapter.LoadingViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LivePriceAdapter.ItemViewHolder){
            populateItemRows((LivePriceAdapter.ItemViewHolder) holder, position);
        } else if (holder instanceof LivePriceAdapter.LoadingViewHolder){
            showLoadingView((LivePriceAdapter.LoadingViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Every position gets the same type regardless of its index or the list's contents.
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemview;
        ImageView imagecontent;
        TextView title;
        TextView qty;
        TextView rangestart;
        TextView createdtime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The cast requires the view with id itemview in live_rate_row to be a RelativeLayout,
            // otherwise holder creation throws ClassCastException.
            itemview = (RelativeLayout)itemView.findViewById(R.id.itemview);
            imagecontent = itemView.findViewById(R.id.thumbnail);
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


    private void populateItemRows(ItemViewHolder holder, int position) {
    }

    private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        //ProgressBar would be displayed

    }

}
