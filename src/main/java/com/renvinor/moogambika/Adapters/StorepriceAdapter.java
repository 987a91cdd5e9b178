/*
 * Lists the products of one broker rate. Each row shows the product's name and quantity from its
 * MasterStoreProduct, plus a price label whose detail part is coloured by the sign of the price
 * difference. StoreRateAdapter builds it inside the all-prices dialog and passes in the item's
 * product list, which must be non-null because getItemCount reads its size.
 */
package com.renvinor.moogambika.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvinor.moogambika.R;
import com.renvinor.moogambika.models.BrokerProduct;
import com.renvinor.moogambika.models.MasterStoreProduct;

import java.util.ArrayList;

public class StorepriceAdapter extends  RecyclerView.Adapter<StorepriceAdapter.MyViewHolder> {
    /**
     * Used as given and read by index on every bind.
     */
    private ArrayList<BrokerProduct> productList;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,brand,price,qty;
        public ImageView thumbnail, selected_icon;
        public RelativeLayout itemview;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            selected_icon = (ImageView) view.findViewById(R.id.checked);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            itemview = view.findViewById(R.id.rootview);
            brand = view.findViewById(R.id.brand);
            price = view.findViewById(R.id.price);
            qty = view.findViewById(R.id.qty);
        }
    }


    public StorepriceAdapter(Context mContext,ArrayList<BrokerProduct> productList) {
        this.mContext = mContext;
        this.productList = productList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.store_price_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Name and quantity come from the nested MasterStoreProduct, which must be non-null.
        BrokerProduct price = productList.get(position);

        MasterStoreProduct masterStoreProduct = productList.get(position).getMasterStoreProduct();
        holder.brand.setText(masterStoreProduct.getName());

        holder.qty.setText(masterStoreProduct.getQty());
        holder.price.setText("" + price.getPriceDifference());
        // Green for a positive difference, red for zero or a negative one. The detail label is
        // wrapped in a font tag and parsed by Html.fromHtml, so both labels are treated as HTML.
        if (price.getPriceDifference() > 0) {
            holder.price.setText(Html.fromHtml(price.getpricelabel() + "<font color='#33cc33'>" + price.getdetailpricelabel()+ "</font>"));
        } else {
            holder.price.setText(Html.fromHtml(price.getpricelabel() + "<font color=red>" + price.getdetailpricelabel() + "</font>"));
        }

    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so a null list throws here.
        return productList.size();
    }

    private void showPopupMenu(View view) {
    }
}
