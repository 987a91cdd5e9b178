/*
 * Shows a list of Industry items in a RecyclerView. onCreateViewHolder inflates industry_row and
 * wraps it in a MyViewHolder that looks up its child views once, and onBindViewHolder fills only
 * the title from the item at that position. The list is held by reference, so changes the caller
 * makes to it show after a notify call on the adapter.
 */
package com.renvinor.moogambika.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvinor.moogambika.R;
import com.renvinor.moogambika.models.Industry;

import java.util.List;

/**
 * RecyclerView adapter over a list of Industry items, each row inflated from industry_row.
 */
public class IndustryAdapter extends RecyclerView.Adapter<IndustryAdapter.MyViewHolder> {

    private Context mContext;
    private List<Industry> insutryList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView selected_icon;
        public ImageView thumbnail;
        public RelativeLayout itemview;

        /**
         * Views are looked up once per holder. industry_row must contain these ids, otherwise the
         * fields stay null.
         */
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            selected_icon = (ImageView) view.findViewById(R.id.checked);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            itemview = (RelativeLayout) view.findViewById(R.id.rootview);

        }
    }


    public IndustryAdapter(Context mContext, List<Industry> insutryList) {
        this.mContext = mContext;
        this.insutryList = insutryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the row
        // still gets the parent's layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.industry_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the title is set, so the thumbnail, check icon and root view keep the state the
        // layout gives them.
        holder.title.setText(insutryList.get(position).getTitle());
    }


    private void showPopupMenu(View view) {

    }


    @Override
    public int getItemCount() {
        // An empty list gives zero rows. A null list throws a NullPointerException here.
        return insutryList.size();
    }
}
