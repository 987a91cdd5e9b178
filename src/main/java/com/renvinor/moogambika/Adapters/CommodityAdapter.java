/*
 * Lists commodity names in the same title_grid_row cells and holder as CategoryAdapter. Unlike
 * that adapter, it keeps the selection itself, as the text form of each chosen commodity id in
 * selectedids. Binding colours a cell by whether its id is in that list. A tap toggles the id,
 * rebinds the cell and then calls the listener, which has to be set before the first tap because
 * the click handler calls it without a check.
 */
package com.renvinor.moogambika.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvinor.moogambika.R;
import com.renvinor.moogambika.models.Commodity;

import java.util.ArrayList;

/**
 * Grid of commodities to choose from. A tap toggles the commodity's selected look here and is
 * passed on to the listener, which keeps the chosen ids.
 */
public class CommodityAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<Commodity> commodityList;
    /**
     * Ids are stored as "" + getId(), so id 7 becomes "7". contains and remove compare the strings
     * with equals, so every lookup has to build the id the same way.
     */
    private ArrayList<String> selectedids = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Commodity obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public CommodityAdapter(Context mContext, ArrayList<Commodity> commodityList) {
        this.mContext = mContext;
        this.commodityList = commodityList;
    }

    @Override
    public CategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.title_grid_row, parent, false);

        return new CategoryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.MyViewHolder holder, int position) {
        final Commodity commodity = commodityList.get(position);
        holder.title.setText(commodity.getName());
        // Selection is kept by id, so it stays with the commodity when the list is reloaded.
        CategoryAdapter.showselection(mContext, holder.itemview, holder.title, selectedids.contains("" + commodity.getId()));
        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens rather than captured at bind time,
                // because the holder may have moved since it was bound.
                int adapterPosition = holder.getAdapterPosition();
                // remove returns false when the id was absent, so this one call both clears a
                // chosen id and decides when to add one. For example, the first tap on id 7 finds
                // nothing, so "7" is added; a second tap removes it, and the list is empty again.
                // An id is never held twice.
                if (!selectedids.remove("" + commodity.getId())) {
                    selectedids.add("" + commodity.getId());
                }
                // Rebinds only this cell, so showselection repaints it from the updated list.
                notifyItemChanged(adapterPosition);
                // The listener is called after selectedids has changed, so it sees the new state
                // of this tap.
                mOnItemClickListener.onItemClick(view, commodity, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return commodityList.size();
    }
}
