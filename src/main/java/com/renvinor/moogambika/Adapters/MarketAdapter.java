/*
 * Shows MemberCommodity entries as market_card tiles in a RecyclerView. Each tile shows the
 * commodity's name and a Glide-loaded image. The background is white for the user's own
 * commodities and the app's activity background colour for the rest. A tap launches one of two
 * screens depending on the same flag, and before opening HomeActivity it writes two static fields
 * on that class, which is shared state across screens.
 */
package com.renvinor.moogambika.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvinor.moogambika.HomeActivity;
import com.renvinor.moogambika.MainActivity;
import com.renvinor.moogambika.R;
import com.renvinor.moogambika.models.MemberCommodity;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.HorizontalViewHolder> {
    private Context mContext;

    /**
     * Read directly on every bind and count; the adapter does not copy or guard it, so it must not
     * be null.
     */
    private ArrayList<MemberCommodity> mUsercommodities;
    public MarketAdapter(Context context,ArrayList<MemberCommodity> commodities) {
        this.mContext = context;
        this.mUsercommodities = commodities;
    }
    /*
     * On Create ViewHolder implementation,
     * */
    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.market_card, parent, false);
        return new HorizontalViewHolder(v);
    }
    /*
     * Bind Content on the horizontal rows,
     * */
    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {
        // The commodity is final so that the click listener created below can capture it for this
        // bound position.
        final MemberCommodity commodity_obj=mUsercommodities.get(position);


        holder.commodityname.setText(commodity_obj.getName());
        // Only the value 1 counts as a user commodity; any other value gets the activity
        // background colour.
        if(commodity_obj.getIsUserCommodity() == 1){
            holder.itemview.setBackgroundColor(Color.WHITE);
        } else {
            holder.itemview.setBackgroundColor(mContext.getResources().getColor(R.color.activity_bg));
        }
        Glide.with(mContext)
                .load(commodity_obj.getImageurl())
                .placeholder(R.mipmap.ic_launcher)
                .centerCrop()
                .into(holder.commodityimage);

        // The listener goes on the horizontalList view, while the background colour above is set
        // on the separate itemview view, so the two ids need not be the same view.
        holder.horizontalList.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         // User commodities open HomeActivity for the tapped
                                                         // commodity ({id, name} as a MasterCommodity JSON) and
                                                         // all others open MainActivity.
                                                         if(commodity_obj.getIsUserCommodity() == 1){

                                                             Intent swipetabsIntent = new Intent(mContext, HomeActivity.class);
                                                             JsonObject parent_commodity = new JsonObject();
                                                             // Integer.valueOf turns the commodity id into a JSON
                                                             // number rather than a string; a value it cannot
                                                             // parse throws before the screen opens.
                                                             parent_commodity.addProperty("id", Integer.valueOf(commodity_obj.getCommodityID()));
                                                             parent_commodity.addProperty("name", commodity_obj.getName());
                                                             swipetabsIntent.putExtra("parent_commodity", parent_commodity.toString());
                                                             // These static fields are reset on every launch so
                                                             // the new HomeActivity starts outside the favourites
                                                             // view with no sub-commodity chosen.
                                                             HomeActivity.isfavview = false;
                                                             HomeActivity.sub_commodity = "";
                                                             mContext.startActivity(swipetabsIntent);
                                                         }else {
                                                             Intent swipetabsIntent = new Intent(mContext, MainActivity.class);
                                                             // No extras are passed, so every non-user commodity
                                                             // leads to the same MainActivity screen.
                                                             mContext.startActivity(swipetabsIntent);
                                                         }



                                                     }
                                                 }
        );


    }

    /*
     * Total number Items on the viewbinder
     * */
    @Override
    public int getItemCount() {
        return mUsercommodities.size();
    }
    /*
     * ViewHolder for the market card,
     * */
    class HorizontalViewHolder extends RecyclerView.ViewHolder {
        /**
         * horizontalList is the tap target and itemview is the view that gets the background
         * colour, both looked up once per holder.
         */
        RelativeLayout horizontalList,itemview;

        TextView commodityname;
        ImageView commodityimage;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            horizontalList = itemView.findViewById(R.id.horizontalList);
            commodityname = itemView.findViewById(R.id.grid_text);
            commodityimage = itemView.findViewById(R.id.grid_image);
            itemview = itemView.findViewById(R.id.itemview);
        }
    }
}
