/*
 * Shows Live posts in a list and offers a button that opens AddBuySell. onCreate sets up the
 * toolbar, then the list and its adapter over the shared liveList, then creates LivePresenter with
 * the preference data source and asks it for the posts. The presenter answers through LiveList,
 * which replaces the contents of that shared list in place and notifies the adapter.
 */
package com.renvinor.moogambika;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvinor.moogambika.BuySell.LiveContact;
import com.renvinor.moogambika.BuySell.LivePresenter;
import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;
import com.renvinor.moogambika.models.Live;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * Buy / Sell list: the posts loaded by the presenter, one row each, and a button that opens the
 * add-post form.
 */
public class BuysellActivity extends BaseActivity implements LiveContact.View {
    Toolbar toolbar;
    RecyclerView livelist;
    FloatingActionButton addpost;
    LivePresenter mPresenter;
    private AppDataSource mAppDataSource;
    /**
     * This one list object is shared with the adapter for the whole life of the activity, so it
     * may be changed but not reassigned.
     */
    private ArrayList<Live> liveList = new ArrayList<>();
    private BuysellAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buysell);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // getSupportActionBar is non-null here because setSupportActionBar was called just before.
        getSupportActionBar().setTitle("Buy / Sell");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter holds liveList itself, so LiveList refills it in place.
        livelist = (RecyclerView) findViewById(R.id.livelist);
        livelist.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this same list object, not a copy of its contents.
        mAdapter = new BuysellAdapter(liveList);
        livelist.setAdapter(mAdapter);

        addpost = (FloatingActionButton) findViewById(R.id.addpost);
        addpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BuysellActivity.this, AddBuySell.class));
            }
        });

        // The presenter is created after the adapter is in place, because its answer calls
        // LiveList, which uses mAdapter.
        mAppDataSource = new AppPreferenceDataSource(this);
        mPresenter = new LivePresenter(this, mAppDataSource);
        mPresenter.fetchlivelist();
    }

    @Override
    public void LiveList(ArrayList<Live> list) {
        // Clearing before addAll replaces the rows instead of appending, so a repeated fetch never
        // shows a post twice.
        liveList.clear();
        liveList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow enabled in onCreate is handled here. It closes the screen and reports
        // the item as consumed; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * One row per post: product name, quantity and price label.
     */
    static class BuysellAdapter extends RecyclerView.Adapter<BuysellAdapter.ViewHolder> {
        /**
         * Holds the activity's liveList itself, so its contents change whenever LiveList runs.
         */
        private ArrayList<Live> mItemList;

        BuysellAdapter(ArrayList<Live> itemList) {
            this.mItemList = itemList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.buysell_row, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Live live = mItemList.get(position);
            holder.productname.setText(live.getProductname());
            holder.qty.setText(live.getQty());
            holder.price.setText(live.getpricelabel());
        }

        @Override
        public int getItemCount() {
            return mItemList.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * The three views are looked up once per holder, so binding a recycled row does no
             * further lookups.
             */
            TextView productname, qty, price;

            ViewHolder(View itemView) {
                super(itemView);
                productname = itemView.findViewById(R.id.productname);
                qty = itemView.findViewById(R.id.qty);
                price = itemView.findViewById(R.id.price);
            }
        }
    }
}
