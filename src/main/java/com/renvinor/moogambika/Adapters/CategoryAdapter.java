/*
 * Shows each Category's title in a title_grid_row cell and colours the cell by the category's own
 * selected flag through showselection, which CommodityAdapter also calls. The adapter keeps the
 * list reference it was given and holds no selection state of its own. It reads isSelected only at
 * bind time, so a change to a category's flag shows after the caller notifies the adapter.
 */
package com.renvinor.moogambika.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renvinor.moogambika.R;
import com.renvinor.moogambika.models.Category;

import java.util.ArrayList;

/**
 * Grid of category titles; a selected category is drawn highlighted.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    /**
     * Used only to resolve colour resources in showselection.
     */
    private Context mContext;
    private ArrayList<Category> categoryList;

    /**
     * A title cell of title_grid_row; CommodityAdapter uses it too.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public LinearLayout itemview;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            // itemview is the cell's root layout, whose background showselection paints. A layout
            // without the title and rootview ids would leave these fields null and fail at bind
            // time.
            itemview = (LinearLayout) view.findViewById(R.id.rootview);
        }
    }

    public CategoryAdapter(Context mContext, ArrayList<Category> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.title_grid_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Category category = categoryList.get(position);
        holder.title.setText(category.getTitle());
        // Both branches of showselection set the background and the text colour, so a recycled
        // holder never keeps the previous row's look.
        showselection(mContext, holder.itemview, holder.title, category.isSelected());
    }

    /**
     * A selected cell is filled with the primary colour and white text, an unselected one is white
     * with grey text. CommodityAdapter draws its cells the same way.
     */
    static void showselection(Context context, View itemview, TextView title, boolean selected) {
        if (selected) {
            itemview.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            title.setTextColor(ContextCompat.getColor(context, R.color.bg_white));
        } else {
            itemview.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_white));
            title.setTextColor(ContextCompat.getColor(context, R.color.grey_60));
        }
    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list on each call, so the caller has to notify the
        // adapter after changing the list.
        return categoryList.size();
    }
}
