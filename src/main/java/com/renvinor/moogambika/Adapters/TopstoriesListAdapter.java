/*
 * Shows up to four article cards, each with a title, a description, a time-since label from
 * TimeAgo and a center-cropped image loaded with Glide. When the list is null, the adapter still
 * reports four rows, and each binds as a shimmering placeholder; a bind with real articles hides
 * the shimmer and shows the card. Tapping any card starts HomeActivity.
 */
package com.renvinor.moogambika.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvinor.moogambika.HomeActivity;
import com.renvinor.moogambika.R;
import com.renvinor.moogambika.models.Article;
import com.renvinor.moogambika.utils.TimeAgo;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.text.SimpleDateFormat;
import java.util.List;

public class TopstoriesListAdapter extends RecyclerView.Adapter<TopstoriesListAdapter.HorizontalViewHolder> {
    public static final SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private List<Article> mArticlessList;
    private Context mContext;

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topstories_card, parent, false);
        return new HorizontalViewHolder(view);
    }

    public TopstoriesListAdapter(Context context, List<Article> articles) {
        this.mArticlessList = articles;
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {

        // Only a null list reaches the placeholder branch in practice, because an empty list
        // yields zero rows.
        if (mArticlessList != null && mArticlessList.size() > 0) {
            Article article = mArticlessList.get(position);
            holder.newstitle.setText(article.getTitle());
            holder.newsdescription.setText(article.getDescription());
            TimeAgo timeago = new TimeAgo();
            // Converts publishedAt to relative text through TimeAgo, creating a new instance on
            // each bind.
            String timeSince = timeago.covertTimeToText(article.getPublishedAt());
            holder.timeSince.setText(timeSince);
            Glide.with(mContext)
                    .load(article.getUrlToImage())
                    .centerCrop()
                    .into(holder.thumbnail);
            // The shimmer is hidden and stopped once content is shown and restarted on the other
            // branch, so a recycled holder takes the state of its current bind.
            holder.shimmer_view_container.setVisibility(View.GONE);
            holder.rootlayout.setVisibility(View.VISIBLE);
            holder.shimmer_view_container.stopShimmerAnimation();
        } else {
            holder.shimmer_view_container.startShimmerAnimation();
            holder.shimmer_view_container.setVisibility(View.VISIBLE);
            holder.rootlayout.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // Caps the count at four: ten articles give 4, three give 3, an empty list gives 0 and a
        // null list gives 4, which produces four placeholder cards.
        return mArticlessList != null && mArticlessList.size() <= 4 ? mArticlessList.size() : 4;
    }

    class HorizontalViewHolder extends RecyclerView.ViewHolder {
        TextView newstitle, newsdescription, timeSince;
        ImageView thumbnail;
        ShimmerFrameLayout shimmer_view_container;
        RelativeLayout rootlayout;

        public HorizontalViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            newstitle = view.findViewById(R.id.title);
            newsdescription = view.findViewById(R.id.description);
            timeSince = view.findViewById(R.id.timelabel);
            shimmer_view_container = view.findViewById(R.id.shimmer_view_container);
            rootlayout = view.findViewById(R.id.rootlayout);
            // The listener is attached once per holder in the constructor and opens HomeActivity
            // whichever article is bound.
            rootlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
