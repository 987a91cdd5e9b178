/*
 * Supplies a RecyclerView with three identical rows, each inflated from one layout and left
 * exactly as inflated, because binding does nothing.
 */
package com.renvinor.moogambika.dummy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvinor.moogambika.R;

public class NutritionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it, which RecyclerView requires because it attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dummy_totalview, parent, false);
        return new TotalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Fixed count, so the list shows three rows whatever else happens.
        return 3;
    }

    private class TotalViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public TotalViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
