/*
 * Lists a product's price history as date and price cards, limited to ten rows. Each bind reads
 * the LivePriceHistory at the adapter position and shows its date and price labels. Whether a
 * product was supplied changes only the price text.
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
import com.renvinor.moogambika.models.LivePriceHistory;
import com.renvinor.moogambika.models.LiveProduct;

import java.util.ArrayList;

public class RecentPriceAdapter extends RecyclerView.Adapter<RecentPriceAdapter.MyViewHolder>  {

    private ArrayList<LivePriceHistory> mPriceList;
    private Context mContext;
    private LiveProduct mProduct;
    /**
     * Only datecontent and pricecontent are looked up in the constructor; the other view fields
     * stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public TextView datecontent,pricecontent;
        public ImageView thumbnail,selected_icon;
        public RelativeLayout itemview;


        public MyViewHolder(View view) {
            super(view);
            datecontent =  view.findViewById(R.id.datecontent);
            pricecontent =  view.findViewById(R.id.pricecontent);
        }


    }

    public RecentPriceAdapter(Context context,ArrayList<LivePriceHistory> priceList,LiveProduct pProduct) {
        mContext = context;
        mPriceList = priceList;
        mProduct = pProduct;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.price_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        LivePriceHistory entity = mPriceList.get(position);

        holder.datecontent.setText(entity.getpricedatelabel());

        // With no product supplied, the price label gets a trailing " / "; otherwise it is shown
        // as is.
        if(mProduct == null)
            holder.pricecontent.setText(entity.getpricelabel()+" / ");
        else
            holder.pricecontent.setText(entity.getpricelabel());


    }

    // Shows at most the ten most recent entries
    @Override
    public int getItemCount() {
        // Counts the first ten entries in list order, since nothing here sorts the list; shorter
        // lists show every entry.
        return mPriceList.size()<=10 ? mPriceList.size() : 10;
    }

    private void showPopupMenu(View view) {
    }


}
