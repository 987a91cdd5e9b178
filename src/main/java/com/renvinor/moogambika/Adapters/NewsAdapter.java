/*
 * Feeds a RecyclerView with news cards and places ad banners at every sixth position while ads
 * remain, opening a detail screen or the system viewer when a row is tapped. getItemViewType
 * decides for each position whether it is an ad row or a news row. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder dispatches to populateItemRows or populateAdRows. Both
 * binders read the shared mItemList and madsList, so the ad list must be non-null before the first
 * layout pass; setadditem can swap it later. A registered OnItemClickListener takes over news
 * taps, and without one the adapter starts NewsDetailActivity itself.
 */
package com.renvinor.moogambika.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvinor.moogambika.NewsDetailActivity;
import com.renvinor.moogambika.R;
import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;
import com.renvinor.moogambika.models.News;
import com.renvinor.moogambika.models.ads;
import com.google.gson.Gson;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * News rows, indexed directly by adapter position; its size is the whole item count, so ad
     * rows take positions inside it rather than being added on top.
     */
    public ArrayList<News> mItemList;
    /**
     * Ads read by both getItemViewType and populateAdRows; the constructor calls size() on it, so
     * it must not be null.
     */
    public ArrayList<ads> madsList;
    public Context mContext;
    /**
     * When null, news taps fall back to launching NewsDetailActivity.
     */
    private OnItemClickListener mOnItemClickListener;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_AD = 2;
    private AppDataSource mAppdatasource;

    /**
     * Keeps the given lists by reference, so later changes made by the caller show up at the next
     * bind.
     */
    public NewsAdapter(Context context, ArrayList<News> data,ArrayList<ads> adsdata) {
        mItemList = data;
        Log.e("addsize12",""+adsdata.size());
        madsList = adsdata;
        mContext = context;
        mAppdatasource = new AppPreferenceDataSource(context);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {

        // Any view type other than item or ad gets the loading layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.news_row, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_AD) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.ads_row, parent, false);
            return new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof  ItemViewHolder) {
            populateItemRows((ItemViewHolder) holder, position);
        } else if (holder instanceof AdViewHolder) {
            populateAdRows((AdViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) holder, position);
        }
    }
    /**
     * Replaces the ad list without notifying the RecyclerView, so rows already laid out keep their
     * current view type until they are rebound.
     */
    public void setadditem(ArrayList<ads> adsarraylist){
        madsList = adsarraylist;
    }
    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    /**
     * With two ads, positions 0 and 6 are ads (0/6=0 and 6/6=1 are below 2), while position 12 is
     * a news row because 12/6=2 is not below 2.
     */
    @Override
    public int getItemViewType(int position) {

        // Every sixth row shows an ad while there are enough ads to fill it
        if(position % 6 == 0 && madsList.size()>position/6)
            return VIEW_TYPE_AD;
        return VIEW_TYPE_ITEM;
    }

    private void populateItemRows(ItemViewHolder viewHolder, int position) {

        
        // The click listener below captures this position, so a tap uses the position at bind time
        // rather than the holder's current one.
        final News news = mItemList.get(position);
        viewHolder.itemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(view, "test", position);
                else
                {
                    // Without a listener, the detail screen receives the whole News as JSON under
                    // "newsinfo" plus its id under "newsid".
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("newsinfo", new Gson().toJson(mItemList.get(position)));
                    intent.putExtra("newsid",mItemList.get(position).getId());
                    mContext.startActivity(intent);
                }

            }
        });
       viewHolder.news_title.setText(news.getTitle());

       // The description is parsed as HTML so that markup renders as styled text.
       viewHolder.news_desc.setText(Html.fromHtml(news.getdescriptionlabel()));
       viewHolder.date_is.setText(news.getdatelabel());

       // The image field may hold several URLs joined by '|', and only the first is shown; a field
       // made only of separators splits to an empty array, so the unsplit string is loaded
       // instead.
       String[] imageurlsget = news.getImageurl().split("\\|");

       Log.e("imageurl",""+ news.getImageurl());

       if(imageurlsget.length>0)
       Log.e("imageurldisplay",""+ imageurlsget[0]);

       Glide.with(mContext).
               load(imageurlsget.length>0?imageurlsget[0]:news.getImageurl())
               .placeholder(R.mipmap.ic_launcher)
               .centerCrop()
               .into(viewHolder.thumbnail);



    }


    private void populateAdRows(AdViewHolder viewHolder, int position) {
        // Position 0 always maps to the first ad, and later ad rows cycle through the list:
        // position 12 with three ads gives 12/6=2, then 2%3=2.
        int index = 0;
        if(position>0)
        {
            int rowposition= position / 6;
            // Guards the modulo against an empty list, leaving index at 0.
            if(madsList.size()>0)
            {
                index = rowposition % madsList.size();
            }
        }
        Log.e("rowposition",""+madsList.size());
        Log.e("imageadpositin",""+index);
        
        // Skips binding when there is no ad at index, as with an empty list, so a recycled holder
        // keeps its previous image and listener.
        if(madsList.size()>index) {
            final ads item = madsList.get(index);

            Glide.with(mContext).
                    load(item.getImageurl())
                    .placeholder(R.mipmap.ic_launcher)
                    .fitCenter()
                    .into(viewHolder.adimage);
            viewHolder.adimage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String adurl = item.getAdsUrl();
                    if (adurl != null && !adurl.isEmpty()) {
                        // Add http:// if it's missing
                        if (!adurl.startsWith("http://") && !adurl.startsWith("https://")) {
                            adurl = "http://" + adurl;
                        }
                        // ACTION_VIEW lets the system pick a handler for the URL, such as a
                        // browser.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adurl));
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Holds the progress bar of the loading layout; it is created only for view types other than
     * item and ad, which getItemViewType does not return.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

       public  LoadingViewHolder(@NonNull View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView adimage;
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adimage = itemView.findViewById(R.id.advertisement_image);
        }
    }


    /**
     * Caches the views of a news_row card; itemCard is the view that receives the tap handler.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView news_title;
        TextView news_desc;
        TextView date_is;
        CardView itemCard;
        ImageView thumbnail;


        public ItemViewHolder(@NonNull View view) {
            super(view);
            news_title = view.findViewById(R.id.news_title);
            news_desc = view.findViewById(R.id.news_desc);
            date_is = view.findViewById(R.id.date_is);
            itemCard = view.findViewById(R.id.itemCard);
            thumbnail = view.findViewById(R.id.thumbnail);

        }

    }

    private void showLoadingView(LoadingViewHolder viewHolder, int position) {

    }

    /**
     * Receives the tapped view, a label string (always "test" from this adapter) and the row
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String string, int position);
    }

}
