/*
 * Shows live product rates in a RecyclerView, binding each row from a LiveProduct and opening
 * LiveDetailActivity with that product as JSON when the row is tapped. getItemViewType returns
 * VIEW_TYPE_ITEM for every position, so onCreateViewHolder builds an ItemViewHolder and
 * onBindViewHolder reaches populateItemRows for each row. The ad and loading paths are reached
 * only through the other view type values. updateLiveList refills the shared mItemList in place
 * and refreshes all rows.
 */
package com.renvinor.moogambika.Adapters;

import android.content.Context;
import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.renvinor.moogambika.LiveDetailActivity;
import com.renvinor.moogambika.R;
import com.renvinor.moogambika.models.LiveProduct;
import com.renvinor.moogambika.models.ads;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SearchRateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mutated in place by updateLiveList, so the list the caller passed in changes as well.
     */
    public ArrayList<LiveProduct> mItemList;
    public Context mContext;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_AD = 2;
    /**
     * Read by populateAdRows, which needs it to be non-empty.
     */
    public ArrayList<ads> adslist;

    public SearchRateAdapter(Context context, ArrayList<LiveProduct> data,ArrayList<ads> adsdata) {
        mItemList = data;
        adslist = adsdata;
        mContext = context;


    }
    @Override
    public int getItemViewType(int position) {

        return VIEW_TYPE_ITEM;
    }
    
    /**
     * Clears before adding, so data must be a different list object from mItemList; passing the
     * same instance would empty it and leave nothing to add. notifyDataSetChanged then rebinds
     * every row.
     */
    public void updateLiveList(List<LiveProduct> data) {
        mItemList.clear();
        mItemList.addAll(data);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.live_rate_row, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_AD) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.ads_row, parent, false);
            return new SearchRateAdapter.AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_loading, parent, false);
            return new SearchRateAdapter.LoadingViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchRateAdapter.ItemViewHolder) {

                populateItemRows((SearchRateAdapter.ItemViewHolder) holder, position);

        } else if(holder instanceof  AdViewHolder){
            
            populateAdRows((SearchRateAdapter.AdViewHolder)holder,position);
        }
        else if (holder instanceof SearchRateAdapter.LoadingViewHolder) {
            showLoadingView((SearchRateAdapter.LoadingViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    private void populateAdRows(SearchRateAdapter.AdViewHolder holder, int position) {

        // The ad index cycles every seven positions: position 15 with two ads gives 15/7=2, then
        // 2%2=0. With an empty adslist, the modulo throws ArithmeticException at later positions,
        // and get(0) throws IndexOutOfBoundsException at position 0.
        int index = 0;
        if(position>0)
        {
            index = (position / 7) % adslist.size();
        }

        final ads item = adslist.get(index);
        Log.e("adimageurl",item.getImageurl());
        Glide.with(mContext)
                .load(item.getImageurl())
                .placeholder(R.mipmap.ic_launcher)
                .fitCenter()
                .into(holder.adimage);
        holder.adimage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // A tapped ad is serialized to JSON and passed under "liveinfo", the same key that
                // product rows use.
                Intent intent = new Intent(mContext, LiveDetailActivity.class);
                intent.putExtra("liveinfo", new Gson().toJson(item));
                mContext.startActivity(intent);
            }
        });

    }
    private void showLoadingView(SearchRateAdapter.LoadingViewHolder viewHolder, int position) {

    }




    private void populateItemRows(SearchRateAdapter.ItemViewHolder viewHolder, int position) {


        // Logs the position, or 0 when the position is beyond the list; the get below still uses
        // the raw position.
        Log.e("indexboundrow",""+  (mItemList.size()>position? position:0));
        Log.e("indexboundrow",""+ position);

        final LiveProduct item = mItemList.get(position);

        // Concatenating with an empty string turns each value into text, and a null becomes the
        // text "null" instead of throwing.
        viewHolder.title.setText(""+item.getName());
        viewHolder.qty.setText(item.getQty());
        viewHolder.rangestart.setText(""+item.getprice());
        viewHolder.createdtime.setText(""+item.getpricedate());


        Glide.with(mContext)
                .load(item.getImageurl())
                .placeholder(R.mipmap.ic_launcher)
                .centerCrop()
                .into(viewHolder.imagecontent);

        // Tapping the row passes the whole product as JSON under "liveinfo".
        viewHolder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, LiveDetailActivity.class);
                intent.putExtra("liveinfo", new Gson().toJson(item));
                mContext.startActivity(intent);

            }

        });

    }
    private class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView adimage;
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adimage = itemView.findViewById(R.id.advertisement_image);
        }
    }
    /**
     * itemview is the tap target, and imagecontent is filled from R.id.thumbnail.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title, rangestart, qty, createdtime;
        ImageView imagecontent;
        RelativeLayout itemview;

        public  ItemViewHolder(@NonNull View view) {
            super(view);
            itemview =  view.findViewById(R.id.itemview);
            imagecontent =  view.findViewById(R.id.thumbnail);
            title = view.findViewById(R.id.title);
            qty = view.findViewById(R.id.qty);
            rangestart = view.findViewById(R.id.rangestart);
            createdtime = view.findViewById(R.id.createdtime);
        }

    }


    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

       public  LoadingViewHolder(@NonNull View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

}
