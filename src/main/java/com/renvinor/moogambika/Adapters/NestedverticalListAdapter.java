/*
 * Shows a list of DashboardNews items as trendview_card cards in a RecyclerView. Each card shows
 * the title, the description, a relative time built from the creation date, and an image loaded
 * with Glide. Tapping any card opens BuysellActivity with no extras, so the news item tapped does
 * not affect where the user lands. A helper is also provided to tint a TextView's compound
 * drawables with a colour resource.
 */
package com.renvinor.moogambika.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvinor.moogambika.BuysellActivity;
import com.renvinor.moogambika.R;
import com.renvinor.moogambika.models.DashboardNews;
import com.renvinor.moogambika.utils.TimeAgo;

import java.util.ArrayList;

public class NestedverticalListAdapter extends RecyclerView.Adapter<NestedverticalListAdapter.HorizontalViewHolder> {
    private ArrayList<DashboardNews> mLatestnews;
    private Context mContext;

    /**
     * The list is held by reference and read on each bind and count, so it must be non-null and
     * changes to it show after the view is notified.
     */
    public NestedverticalListAdapter(ArrayList<DashboardNews> LatestnewsList,Context context) {
        this.mLatestnews = LatestnewsList;
        this.mContext = context;

    }

    /*
     * On Create ViewHolder implementation,
     * */
    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trendview_card, parent, false);
        return new HorizontalViewHolder(v);
    }
    /*
     * Bind Content on the horizontal rows,
     * */
    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {
        final DashboardNews news=mLatestnews.get(position);
        holder.newstitle.setText(news.getTitle());
        holder.newsdescription.setText(news.getDescription());
        // A new TimeAgo is created on every bind to turn the stored creation date into the
        // displayed string.
        holder.newstime.setText(new TimeAgo().parsedate(news.getCreatedat()));

        Glide.with(mContext)
                .load(news.getImageurl())
                .placeholder(R.mipmap.ic_launcher)
                .centerCrop()
                .into(holder.authorImageView);

        // The listener does not read news or position, so every card leads to the same screen.
        holder.rootelement.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                         Intent swipetabsIntent = new Intent(mContext, BuysellActivity.class);
                                                         mContext.startActivity(swipetabsIntent);
                                                 }
                                             }
        );
    }
    /**
     * color is a colour resource id, resolved through ContextCompat against the TextView's own
     * context.
     */
    private void setTextViewDrawableColor(TextView textView, int color) {
        // getCompoundDrawables returns the start, top, end and bottom slots, and empty slots come
        // back as null, hence the check.
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                // SRC_IN keeps each drawable's shape and transparency but replaces its colours
                // with the given one.
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), color), PorterDuff.Mode.SRC_IN));
            }
        }
    }
    /*
     * Total number Items on the viewbinder
     * */
    @Override
    public int getItemCount() {
        return mLatestnews.size();
    }
    /*
     * ViewHolder for the news card,
     * */
    class HorizontalViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each field is looked up once per holder by id in trendview_card and reused across
         * rebinds.
         */
        CardView rootelement;
        TextView newstitle;
        TextView newsdescription;
        TextView newstime;
        TextView stockopenvalue;
        ImageView authorImageView;

        public HorizontalViewHolder(View itemView) {
            super(itemView);

            rootelement = itemView.findViewById(R.id.rootelement);
            newstitle = itemView.findViewById(R.id.newstitle);
            newsdescription = itemView.findViewById(R.id.newsdescription);
            newstime = itemView.findViewById(R.id.newstime);
            authorImageView = itemView.findViewById(R.id.authorImageView);
        }
    }
}
