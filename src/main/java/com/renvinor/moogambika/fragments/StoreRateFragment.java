/*
 * Shows rate listings for a parent commodity, filtered by a tab row made of an "All" tab followed
 * by one tab per sub-commodity. setCommodity stores the sub-commodity list, and onResume rebuilds
 * the tabs and selects one 100 ms later. Selecting a tab records its id in
 * HomeActivity.sub_commodity and calls prepareIndustryData. That method asks StorePresenter for
 * bookmarked rates when HomeActivity.isfavview is set, and for the store list otherwise. Results
 * come back through Storelist. Tapping a row fetches broker details, which showstoreinfo displays
 * in a dialog of product prices with a call button.
 */
package com.renvinor.moogambika.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.renvinor.moogambika.Adapters.StoreRateAdapter;
import com.renvinor.moogambika.Adapters.StorepriceAdapter;
import com.renvinor.moogambika.BaseActivity;
import com.renvinor.moogambika.HomeActivity;
import com.renvinor.moogambika.R;
import com.renvinor.moogambika.Store.StoreContract;
import com.renvinor.moogambika.Store.StorePresenter;
import com.renvinor.moogambika.UpdateSubCommodity;
import com.renvinor.moogambika.customcontrols.progress.ViewLoadingDotsBounce;
import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;
import com.renvinor.moogambika.models.Apiresponse;
import com.renvinor.moogambika.models.BrokerRate;
import com.renvinor.moogambika.models.Commodity;
import com.renvinor.moogambika.models.Industry;
import com.renvinor.moogambika.models.MasterCommodity;
import com.renvinor.moogambika.models.RateResponse;
import com.renvinor.moogambika.models.ads;
import com.renvinor.moogambika.other.GridSpacingItemDecoration;
import com.google.android.material.tabs.TabLayout;
import com.lovejjfg.shadowcircle.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreRateFragment extends Fragment implements StoreContract.View {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private AppDataSource mAppDataSource;
    private StoreRateAdapter mAdapter;
    private RecyclerView liveratelist;
    /**
     * Holds the parent commodity's id as a string, not the MasterCommodity object itself.
     */
    private String parentcommodity = "";
    private StorePresenter presenter;
    /**
     * Tag of the chosen tab: either a sub-commodity id or "All".
     */
    private String sub_commodity_id;
    private String commodity_id;
    ViewLoadingDotsBounce loader;
    private ProgressDialog dialog;
    private SwipeRefreshLayout refreshlayout;
    TabLayout tab_layout;
    private TextView emptytitle;
    private ArrayList<BrokerRate> industryList = new ArrayList<BrokerRate>();
    private ArrayList<ads> adslist = new ArrayList<ads>();
    private ArrayList<Industry> storepricelist = new ArrayList<>();
    private ArrayList<Commodity> commoditylist = new ArrayList<>();
    private LinearLayout emptylayout;
    private TextView emptydescription;
    /**
     * Index into tab_layout: 0 is the "All" tab, and i + 1 is the tab for commoditylist index i.
     */
    Integer selectedtab=0;
    public StoreRateFragment() {
        // Required empty public constructor
    }

    public static StoreRateFragment newInstance(String param1, String param2) {
        StoreRateFragment fragment = new StoreRateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the given list into commoditylist. Tabs are added here only when the view already
     * exists; otherwise onResume builds them from commoditylist. The first sub-commodity sets the
     * ids only when no sub-commodity has been chosen yet, so an earlier selection is kept.
     */
    public void setCommodity(List<Commodity> subcommoditylist, MasterCommodity parentcommodity) {
        commoditylist.clear();
        commoditylist.addAll(subcommoditylist);
        this.parentcommodity = parentcommodity.getId() + "";
        if (tab_layout != null && tab_layout.getTabCount() == 0) {
            TabLayout.Tab tab = tab_layout.newTab();
            tab.setTag("All");
            tab.setText("All");
            tab_layout.addTab(tab, false);
        }
        for (int i = 0; i < subcommoditylist.size(); i++) {
            if (i == 0) {
                if(sub_commodity_id==null || sub_commodity_id.isEmpty()) {
                    sub_commodity_id = commoditylist.get(i).getId() + "";
                    commodity_id = commoditylist.get(i).getParentcommodity() + "";
                    this.parentcommodity  = commoditylist.get(i).getParentcommodity() + "";
                }
            }
            if (tab_layout != null) {
                TabLayout.Tab tab = tab_layout.newTab();
                tab.setTag(commoditylist.get(i).getId() + "");
                tab.setText(commoditylist.get(i).getName());
                // With no sub-commodity stored globally, the one-argument addTab is used and
                // selection follows the library default. Otherwise tabs are added unselected and
                // the stored choice is applied later.
                if (HomeActivity.sub_commodity == null || HomeActivity.sub_commodity.isEmpty()) {
                    tab_layout.addTab(tab);
                } else {
                    tab_layout.addTab(tab, false);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_store_rate, container, false);

        liveratelist = (RecyclerView) rootview.findViewById(R.id.specialitylist);

        // Modal and non-cancelable; shown and hidden through showloading and hidedloading calls
        // from the presenter.
        dialog = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        dialog.setCancelable(false);
        refreshlayout = (SwipeRefreshLayout) rootview.findViewById(R.id.swipetorefresh);
        // The list is cleared first because prepareIndustryData shows the full-screen loader only
        // when the list is empty.
        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                industryList.clear();
                mAdapter.notifyDataSetChanged();
                prepareIndustryData();
            }
        });
        emptylayout = (LinearLayout) rootview.findViewById(R.id.lyt_no_result);
        emptytitle = (TextView) rootview.findViewById(R.id.emptytitle);
        emptydescription = (TextView) rootview.findViewById(R.id.emptydescription);
        loader = (ViewLoadingDotsBounce) rootview.findViewById(R.id.loader);

        tab_layout = (TabLayout) rootview.findViewById(R.id.tab_layout);
        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                industryList.clear();
                mAdapter.notifyDataSetChanged();
                emptylayout.setVisibility(View.GONE);
                // Every tab is given a string tag where it is created, so the tag read here is the
                // "All" marker or an id. Writing it to HomeActivity lets onResume reselect the
                // same tab.
                sub_commodity_id = tab.getTag().toString();
                HomeActivity.sub_commodity = sub_commodity_id;
                prepareIndustryData();
                }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        mAppDataSource = new AppPreferenceDataSource(getContext());
        presenter = new StorePresenter(this, mAppDataSource);
        liveratelist.setHasFixedSize(true);
        liveratelist.setNestedScrollingEnabled(false);
        // One-column grid, so rows fill the full width.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);

        liveratelist.setLayoutManager(mLayoutManager);
        liveratelist.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
        liveratelist.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new StoreRateAdapter(getContext(), industryList, adslist);

        mAdapter.setOnItemClickListener(new StoreRateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BrokerRate obj, int position) {
                // Uses commodity_id as set in setCommodity from the first sub-commodity's parent.
                presenter.fetchbrokerinfo(commodity_id, obj.getId());
            }

            @Override
            public void onCallclicked(String contactNumber) {
                call_action(contactNumber);
            }

            @Override
            public void onFavclick(View view, int position, boolean isFavcliked) {
                // Position indexes industryList, which the adapter was built with.
                BrokerRate broker = industryList.get(position);
                // Sends the broker id, the new bookmark state and the fixed value 2 to the
                // presenter. The reply arrives in showwatchlistsuccess.
                presenter.addtowatchlist(broker.getId(), isFavcliked, 2);
            }
        });

        liveratelist.setAdapter(mAdapter);

        return rootview;
    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * The loader replaces the list only when nothing is shown yet; refreshing a filled list relies
     * on the swipe spinner instead. HomeActivity.sub_commodity must be non-null on the
     * non-favourites path, because equalsIgnoreCase is called on it.
     */
    private void prepareIndustryData() {
        if (industryList.size() == 0) {
            loader.setVisibility(View.VISIBLE);
            liveratelist.setVisibility(View.GONE);
        }
        if(HomeActivity.isfavview){
            tab_layout.setVisibility(View.GONE);
            // Bookmark mode ignores the tabs and hides them.
            presenter.fetchbookamrkrates();
        }
        else {
            // With a parent id of "5", the "All" tab requests ("5", "") and a sub-commodity tab
            // tagged "12" requests ("5", "12").
            if(HomeActivity.sub_commodity.equalsIgnoreCase("All")){
                presenter.fetchstorelist(parentcommodity,"");
            }
            else{
                presenter.fetchstorelist(parentcommodity, sub_commodity_id);
            }
        }
    }

    @Override
    public void Storelist(ArrayList<BrokerRate> storelist, ArrayList<ads> adList, RateResponse rateResponse) {
        loader.setVisibility(View.GONE);
        liveratelist.setVisibility(View.VISIBLE);
        refreshlayout.setRefreshing(false);
        // A null response keeps the previous rows. The empty message then appears only if nothing
        // was loaded before.
        if (rateResponse != null) {
            adslist.clear();
            industryList.clear();
            industryList.addAll(storelist);
            // HomeActivity gets a copy of the rows in its own list, unlike NewsFragment, which
            // hands over its list object.
            HomeActivity.storememberlist.clear();
            HomeActivity.storememberlist.addAll(storelist);
            adslist.addAll(adList);
            Log.e("storeresponsecontent", adList.size() + "");
            mAdapter.notifyDataSetChanged();

            if (industryList.size() > 0) {
                emptylayout.setVisibility(View.GONE);
                liveratelist.setVisibility(View.VISIBLE);
            } else {
                emptylayout.setVisibility(View.VISIBLE);
                liveratelist.setVisibility(View.GONE);
                // The empty message depends on the mode: bookmark mode explains how to add
                // bookmarks, while the rates mode shows only a title.
                if(HomeActivity.isfavview){
                    emptytitle.setText("No Bookmarks");
                    emptydescription.setVisibility(View.VISIBLE);
                    emptydescription.setText("Bookmark your favourite companies in Rates section");
                }
                else{
                    emptytitle.setText("No Data Found");
                    emptydescription.setVisibility(View.GONE);
                    emptydescription.setText("Bookmark your favourite companies in Rates section");
                }
            }
        } else if (industryList.size() == 0) {
            emptylayout.setVisibility(View.VISIBLE);
            if(HomeActivity.isfavview){
                emptytitle.setText("No Bookmarks");
                emptydescription.setVisibility(View.VISIBLE);
                emptydescription.setText("Bookmark your favourite companies in Rates section");
            }
            else{
                emptytitle.setText("No Data found");
                emptydescription.setVisibility(View.GONE);
                emptydescription.setText("Bookmark your favourite companies in Rates section");
            }
        }
    }

    @Override
    public void showstoreinfo(RateResponse rateResponse) {
        // Only the first broker rate is shown. A null or empty list shows nothing.
        if(rateResponse!=null && rateResponse.getBrokerRates()!=null && !rateResponse.getBrokerRates().isEmpty()) {
            showCustomDialog(rateResponse.getBrokerRates().get(0));
        }
    }

    @Override
    public void showwatchlistsuccess(Apiresponse apiResponse) {
    }

    @Override
    public void showloading() {
        dialog.setMessage("Loading...");
        dialog.show();
    }

    @Override
    public void hideloading() {
        // Dismisses the same ProgressDialog opened by showloading.
        dialog.dismiss();
    }

    @Override
    public void logoutuser(int code) {
        ((BaseActivity) getActivity()).logoutuser(code);
    }

    /**
     * The fragment is registered only between onStart and onStop. Because the subscriber is
     * sticky, the last posted UpdateSubCommodity is delivered as soon as it registers, unless
     * LiveRateFragment has handled and removed it.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread, including a sticky event posted before registration. The
     * handler only shows a toast.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateSubCommodity updateSubCommodity){
        Toast.makeText(getContext(), "trst", Toast.LENGTH_LONG).show();
    }

    /**
     * Builds a fresh dialog for each call, showing the broker's name, city, creation time, image
     * and product prices. Its window is set to full width and wrapped height, and those attributes
     * are applied after show().
     */
    private void showCustomDialog(BrokerRate brokerobj) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.showallprice);
        dialog.setCancelable(true);
        ImageView callbtn = (ImageView) dialog.findViewById(R.id.callbtn);

        WindowManager.LayoutParams dialoglayout = new WindowManager.LayoutParams();
        dialoglayout.copyFrom(dialog.getWindow().getAttributes());

        dialoglayout.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialoglayout.height = WindowManager.LayoutParams.WRAP_CONTENT;

        RecyclerView dialogrecyclerview = (RecyclerView) dialog.findViewById(R.id.specialitylist);
        CircleImageView thumbnail = (CircleImageView) dialog.findViewById(R.id.thumbnail);
        TextView storename = (TextView) dialog.findViewById(R.id.storename);
        TextView location = (TextView) dialog.findViewById(R.id.location);
        TextView createdtime = (TextView) dialog.findViewById(R.id.createdtime);
        location.setText(brokerobj.getCity());
        createdtime.setText(brokerobj.getCreatedAt());
        storename.setText(brokerobj.getName());

        // The call button is hidden when there is no number, so its click listener cannot be
        // reached in that case.
        if(brokerobj.getContactNumber()==null || brokerobj.getContactNumber().isEmpty()){
            callbtn.setVisibility(View.GONE);
        }
        callbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_action(brokerobj.getContactNumber());
            }
        });

        // Shows the launcher icon as a placeholder while the broker image loads and scales it to
        // fit the circle view.
        Glide.with(getContext()).load(brokerobj.getImageurl())
    .placeholder(R.mipmap.ic_launcher)
            .fitCenter()
            .into(thumbnail);


        dialogrecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 1));
        dialogrecyclerview.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
        dialogrecyclerview.setItemAnimator(new DefaultItemAnimator());


        // Lists the broker's products in a one-column grid inside the dialog.
        StorepriceAdapter dialogadapter = new StorepriceAdapter(getContext(), brokerobj.getBrokerProducts());

        dialogrecyclerview.setAdapter(dialogadapter);
        dialog.show();
        dialog.getWindow().setAttributes(dialoglayout);
    }

    /**
     * Rebuilds all tabs on every resume from commoditylist, then reselects the stored
     * sub-commodity. For example, with ids [7, 9] and a stored "9", the tabs are All, 7, 9 and
     * selectedtab becomes 2. A stored "All" forces 0. When nothing matches, the previous
     * selectedtab is kept. Selection is posted 100 ms later and fires onTabSelected, which starts
     * the fetch.
     */
    @Override
    public void onResume() {
        super.onResume();
          tab_layout.removeAllTabs();
        // Read once before the loop so that every comparison uses the same stored value.
        String temp_sub_commodity = HomeActivity.sub_commodity;
            if (tab_layout != null && tab_layout.getTabCount() == 0) {
                TabLayout.Tab tab = tab_layout.newTab();
                tab.setTag("All");
                tab.setText("All");
                tab_layout.addTab(tab, false);
            }
            for (int i = 0; i < commoditylist.size(); i++) {
                TabLayout.Tab tab = tab_layout.newTab();
                Log.e("tabselected11", HomeActivity.sub_commodity);
                Log.e("tabselected12", commoditylist.get(i).getId() + "");
                Log.e("tabselected12", temp_sub_commodity);
                // With no stored choice, the first sub-commodity supplies the ids while
                // selectedtab is left unchanged.
                if(temp_sub_commodity==null ||  temp_sub_commodity.isEmpty()) {
                    if (i == 0) {
                        sub_commodity_id = commoditylist.get(i).getId() + "";
                        parentcommodity = commoditylist.get(i).getParentcommodity() + "";
                    }
                }
                else{
                    if(temp_sub_commodity.equalsIgnoreCase(commoditylist.get(i).getId() + "")){
                        sub_commodity_id = temp_sub_commodity;
                        parentcommodity = commoditylist.get(i).getParentcommodity() + "";
                        selectedtab=i+1;
                    }
                }
                tab.setTag(commoditylist.get(i).getId() + "");
                tab.setText(commoditylist.get(i).getName());
                tab_layout.addTab(tab, false);
            }

        if(HomeActivity.sub_commodity.equalsIgnoreCase("All")){
                selectedtab=0;
            }
        // Keeps getTabAt within range when selectedtab is larger than the current number of tabs.
        if (tab_layout != null && tab_layout.getTabCount() > selectedtab) {

            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    tab_layout.getTabAt(selectedtab).select();
                }
            }, 100L);
        }

    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call. The URI
     * is "tel: " followed by the given number.
     */
    public void call_action(String phnnumber) {
        Intent callintent = new Intent(Intent.ACTION_DIAL);
        callintent.setData(Uri.parse("tel: " + phnnumber));
        startActivity(callintent);
    }


}
