/*
 * Shows a paged list of live product prices for one sub-commodity, with an "All" tab followed by
 * one tab per sub-commodity. The sub-commodities arrive through setCommodity or become tabs in
 * onResume. Selecting a tab stores its tag in the static HomeActivity.sub_commodity, and
 * prepareIndustryData then asks LivePresenter for rows. The presenter answers through the
 * LiveContact.View callbacks, chiefly LiveList, which fills industryList and ads for
 * LiveRateAdapter. HomeActivity's static isfavview, sub_commodity and industryList are state
 * shared with the host, and onCreateView must run before any load helper, because they use the
 * presenter, adapter and loader it creates.
 */
package com.renvinor.moogambika.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.renvinor.moogambika.Adapters.BottomBarAdapter;
import com.renvinor.moogambika.Adapters.LiveRateAdapter;
import com.renvinor.moogambika.BaseActivity;
import com.renvinor.moogambika.HomeActivity;
import com.renvinor.moogambika.Live.LiveContact;
import com.renvinor.moogambika.Live.LivePresenter;
import com.renvinor.moogambika.R;
import com.renvinor.moogambika.UpdateSubCommodity;
import com.renvinor.moogambika.customcontrols.progress.ViewLoadingDotsBounce;
import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;
import com.renvinor.moogambika.models.Apiresponse;
import com.renvinor.moogambika.models.Commodity;
import com.renvinor.moogambika.models.LiveDetailResponse;
import com.renvinor.moogambika.models.LivePriceHistory;
import com.renvinor.moogambika.models.LiveProduct;
import com.renvinor.moogambika.models.MasterCommodity;
import com.renvinor.moogambika.models.MemberCommodity;
import com.renvinor.moogambika.models.ProductResponse;
import com.renvinor.moogambika.models.ads;
import com.renvinor.moogambika.other.GridSpacingItemDecoration;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRateFragment extends Fragment implements LiveContact.View, LiveRateAdapter.OnItemClickListener {
    /**
     * Tab 0 is always tagged "All" and each later tab is tagged with a sub-commodity id;
     * onTabSelected reads that tag back as the id to load.
     */
    TabLayout tab_layout;

    private ViewPager view_pager;
    private RecyclerView liveratelist;
    private LivePresenter presenter;
    /**
     * Rows shown by mAdapter; a null entry is the loading placeholder that refreshload appends and
     * LiveList removes.
     */
    private ArrayList<LiveProduct> industryList = new ArrayList<>();
    /**
     * Passed to the adapter in onCreateView; LiveList clears and refills this same list rather
     * than assigning a new one.
     */
    private ArrayList<ads> ads = new ArrayList<>();
    private LiveRateAdapter mAdapter;
    private SwipeRefreshLayout refreshlayout;
    private AppDataSource mAppDataSource;
    private ViewLoadingDotsBounce loader;
    private LinearLayout emptylayout;
    private TextView emptytitle, emptydescription;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Sub-commodities that the tabs are built from, filled by setCommodity and read again by
     * onResume when a fresh view has no tabs.
     */
    private ArrayList<Commodity> commoditylist=new ArrayList<>();

    boolean isLoading = false;
    boolean isfirsttime=false;
    /**
     * Row offset sent to fetchlivelist; it is 0 for every full reload and grows by limit in
     * loadMore, so 0 becomes 10 and then 20.
     */
    private int offset = 0;
    private int limit = 10;
    /**
     * Id of the selected sub-commodity or "All"; while it is still empty, prepareIndustryData
     * sends no list request.
     */
    private String sub_commodity_id="";
    private String parentcommodity="";
    private Boolean ishotreload=false, isend=false;
    /**
     * Tab index that onResume selects; it is one more than the index in commoditylist because tab
     * 0 is "All", so the third sub-commodity is tab 3.
     */
    Integer selectedtab=0;
    public LiveRateFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static LiveRateFragment newInstance(String param1, String param2) {
        LiveRateFragment fragment = new LiveRateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    /**
     * Copies the new sub-commodities and rebuilds the tabs. It records sub_commodity_id and its
     * parent only when an entry's id matches the given id. Tabs are added unselected, so
     * onTabSelected, and with it a load, runs only on an explicit select below.
     */
    public void setCommodity(List<Commodity> subcommoditylist, String sub_commodity_id, MasterCommodity commodity) {
        commoditylist.clear();
        commoditylist.addAll(subcommoditylist);
        Log.e("fromhome", "" + false);
        BottomBarAdapter adapter= new BottomBarAdapter(getFragmentManager());
        Log.e("tabselected51", "" + sub_commodity_id);
        if (tab_layout != null) {
            tab_layout.removeAllTabs();

            TabLayout.Tab newalltab = tab_layout.newTab();
            newalltab.setTag("All");
            newalltab.setText("All");
            tab_layout.addTab(newalltab, false);
        }
        for (int i = 0; i < subcommoditylist.size(); i++) {
            // Ids are compared as text, so id 12 matches "12"; with no match the previous
            // sub_commodity_id and parentcommodity stay as they were.
            if (sub_commodity_id.equalsIgnoreCase(commoditylist.get(i).getId() + "")) {
                this.sub_commodity_id=sub_commodity_id;
                this.parentcommodity=commoditylist.get(i).getParentcommodity()+"";
            }
            // Without a view yet, onResume builds the tabs from commoditylist.
            if (tab_layout == null) continue;
            TabLayout.Tab newtab = tab_layout.newTab();
            newtab.setTag(commoditylist.get(i).getId());
            newtab.setText(commoditylist.get(i).getName());
            Log.e("tabselected51", "" + HomeActivity.sub_commodity);
            if(HomeActivity.sub_commodity != null && !HomeActivity.sub_commodity.isEmpty()) {
                tab_layout.addTab(newtab, false);
            }else{
                tab_layout.addTab(newtab, false);
            }
        }

        // More than one tab means "All" plus at least one sub-commodity; tab 1, the first
        // sub-commodity, is selected only when no sub-commodity is stored in HomeActivity.
        if (tab_layout != null && tab_layout.getTabCount() > 1) {
            if(HomeActivity.sub_commodity != null && !HomeActivity.sub_commodity.isEmpty()) {

            }else{
                tab_layout.getTabAt(1).select();
            }

        }else if(tab_layout != null && tab_layout.getTabCount() > 0){
            if(commodity!= null) {
                this.parentcommodity=commodity.getId()+"";
                tab_layout.getTabAt(0).select();
            }
        }
    }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            // Inflate the layout for this fragment

            View view=inflater.inflate(R.layout.fragment_live_rate, container, false);
            if (getArguments() != null) {
                Log.e("passedmessage", "" + getArguments().getString("edttext"));
            }
            // The first view has no tab layout yet; onResume builds the tabs of a new view.
            for (int i = 0; tab_layout != null && i <commoditylist.size() ; i++) {

                tab_layout.addTab(tab_layout.newTab().setText(commoditylist.get(i).getName()));
            }
            tab_layout=(TabLayout)view.findViewById(R.id.tab_layout);
            view_pager=(ViewPager) view.findViewById(R.id.viewpager);
            loader=(ViewLoadingDotsBounce)view.findViewById(R.id.loader);
            emptylayout =(LinearLayout)view.findViewById(R.id.lyt_no_result);
            emptytitle=(TextView)view.findViewById(R.id.emptytitle);
            emptydescription=(TextView)view.findViewById(R.id.emptydescription);

            liveratelist = (RecyclerView)view.findViewById(R.id.specialitylist);
            refreshlayout = (SwipeRefreshLayout)view.findViewById(R.id.refreshlayout);

            // Pull-to-refresh does the same full reset as reloaddata; LiveList later stops the
            // refresh spinner.
            refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    industryList.clear();
                    isend=false;
                    mAdapter.notifyDataSetChanged();
                    offset = 0;
                    liveratelist.setVisibility(View.GONE);
                    loader.setVisibility(View.VISIBLE);
                    prepareIndustryData();
                }
            });
            // The presenter is created here, so any load started before the first onCreateView has
            // no presenter to use.
            mAppDataSource = new AppPreferenceDataSource(getContext());
            presenter=new LivePresenter(this,mAppDataSource);
            liveratelist.setHasFixedSize(true);
            liveratelist.setNestedScrollingEnabled(false);

            final GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(),1);
            liveratelist.setLayoutManager(mLayoutManager);
            liveratelist.addItemDecoration(new GridSpacingItemDecoration(1,dpToPx(0), true));
            liveratelist.setItemAnimator(new DefaultItemAnimator());
            industryList=new ArrayList<>();
            mAdapter = new LiveRateAdapter(getContext(),industryList,ads);
            mAdapter.setOnItemClickListener(this);
            Log.e("liveratecount", ""+industryList.size());
            liveratelist.setAdapter(mAdapter);
            // The listener is attached while the new layout has no tabs, so tabs added later by
            // setCommodity or onResume fire it when they are selected.
            tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Log.e("tabselected31", tab.getTag().toString());
                    Log.e("tabselected31", parentcommodity);
                    Log.e("tabselected1", tab.getTag().toString());
                    Log.e("tabselected1", parentcommodity);
                    // The tag becomes both the local id and the static HomeActivity.sub_commodity,
                    // which prepareIndustryData and onResume read to pick the request and the tab.
                    sub_commodity_id=tab.getTag().toString();
                    HomeActivity.sub_commodity = sub_commodity_id;
                    Log.e("tabselected1", HomeActivity.sub_commodity);

                    industryList.clear();
                    mAdapter.notifyDataSetChanged();
                    offset = 0;
                    // Rows are cleared first, so the only row left is the placeholder that
                    // refreshload appends until LiveList answers.
                    refreshload();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // If no sub-commodity is chosen yet and favourites mode is off, this only shows the
            // loader; the real fetch starts when a tab is selected.
            reloaddata();
            return view;
        }
    /**
     * Watches for the last row becoming fully visible while no load runs and the end is not
     * reached. A last row with a null name sets isLoading; any other last row only refreshes the
     * adapter. With exactly one row, that row is removed.
     */
    private void initScrollListener() {
        liveratelist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The manager set in onCreateView is a GridLayoutManager, which extends
                // LinearLayoutManager, so this cast holds.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if(!isLoading && !isend) {
                    if (linearLayoutManager != null && industryList.size() >0 && linearLayoutManager.findLastCompletelyVisibleItemPosition() == industryList.size() - 1) {
                        //bottom of list!
                        if (industryList.size()>1) {
                            LiveProduct currentproduct = industryList.get(industryList.size() - 1);
                            if(currentproduct != null && currentproduct.getName() == null) {
                                Log.e("loaderror","loadmore");
                                isLoading = true;
                            }else{
                                isLoading = false;
                                Log.e("loaderror","loadfinid");
                                mAdapter.notifyDataSetChanged();
                            }
                        } else{
                            isLoading = false;
                            if(industryList.size()>0) {
                                industryList.remove(industryList.size() - 1);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }
    /**
     * Moves to the next page, so offset 10 becomes 20 with limit 10; with an offset above 0,
     * prepareIndustryData leaves the list visible.
     */
    private void loadMore() {
        offset = offset + limit;
        Log.e("selectedcommodoffset", ""+offset);
        prepareIndustryData();
    }
    /**
     * Full reset: rows, end flag and offset go back to their start values and the list is hidden
     * behind the loader until LiveList shows it again.
     */
    private void reloaddata() {
        industryList.clear();
        isend=false;
        mAdapter.notifyDataSetChanged();
        offset = 0;
        liveratelist.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
        prepareIndustryData();
    }
    /**
     * Appends a null row as a loading placeholder at the end of the list. Offset goes back to 0,
     * but unlike reloaddata the list stays visible and isend is not reset. The placeholder goes
     * away when LiveList runs.
     */
    private void refreshload() {
        industryList.add(null);
        mAdapter.notifyItemInserted(industryList.size() - 1);
        offset = 0;
        prepareIndustryData();
    }
    /**
     * Builds one NewsFragment page per member commodity, titled with its name, on the activity's
     * fragment manager.
     */
    public void setupViewPager(ViewPager viewPager, ArrayList<MemberCommodity> commoditylist) {
        BottomBarAdapter adapter= new BottomBarAdapter(getActivity().getSupportFragmentManager());



        for (int i = 0; i <commoditylist.size() ; i++) {
            adapter.addFragment(new NewsFragment(), commoditylist.get(i).getName());
        }

        viewPager.setAdapter(adapter);
    }

    /**
     * Converts density-independent pixels to pixels and rounds, so 4 dp on a display of density
     * 2.0 gives 8 px; 0 dp always gives 0.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    /**
     * Picks the request: favourites mode hides the tabs and loads bookmarks whatever tab is set.
     * Otherwise the "All" tab loads by parent commodity and any other tab loads by its
     * sub-commodity id.
     */
    private void prepareIndustryData() {
        // Only the first page hides the list; later pages keep the rows already shown.
        if(offset == 0) {
            liveratelist.setVisibility(View.GONE);
            loader.setVisibility(View.VISIBLE);
        }
        if(HomeActivity.isfavview){
            tab_layout.setVisibility(View.GONE);
            presenter.fetchlivebookmarks();
        } else if(presenter != null && sub_commodity_id != null && sub_commodity_id != ""){
            // The parent id is passed as the second argument and as the last one, while the
            // sub-commodity argument stays empty.
            if(HomeActivity.sub_commodity.equalsIgnoreCase("All")){
                Log.e("subcommodityparent",parentcommodity);
                presenter.fetchlivelist(offset,parentcommodity,"", parentcommodity);
            } else {
                presenter.fetchlivelist(offset,"", sub_commodity_id, parentcommodity);
            }
        }
    }
//***********************************************************************************************
    //**********ImplementedMethods*******************************************************
    @Override
    public void showloading() {

    }

    @Override
    public void hideloading() {

    }

    /**
     * Each non-empty response replaces the whole list and the ads instead of appending, and it is
     * copied into HomeActivity.industryList too, which is emptied when nothing is listed. An empty
     * product list shows the empty layout. A null response or null products shows the bookmarks
     * message, but only when nothing is listed.
     */
    @Override
    public void LiveList(ProductResponse productResponse) {

        // Loader and refresh spinner are cleared before the result is checked, so an empty or null
        // answer also ends the loading state.
        liveratelist.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);
        refreshlayout.setRefreshing(false);
        // The loading placeholder of refreshload goes whatever the answer is.
        if (industryList.remove(null)) mAdapter.notifyDataSetChanged();
        if (productResponse != null && productResponse.getLiveproducts() != null ) {
            Log.e("liveratecount", productResponse.getLiveproducts().size()+"");
            if(productResponse.getLiveproducts().size() > 0) {
                ArrayList<LiveProduct> currentlist = productResponse.getLiveproducts();
                isend = false;
                ads.clear();
                // This local list shadows the field; its entries are copied into the field that
                // was passed to the adapter.
                ArrayList<ads> ads = productResponse.getLiveads();
                if(ads != null) {
                    this.ads.addAll(ads);
                }
                industryList.clear();
                // HomeActivity.industryList is refilled with the same products, in the same order,
                // as the fragment's list.
                HomeActivity.industryList.clear();
                for (LiveProduct product:currentlist) {
                    industryList.add(product);
                    HomeActivity.industryList.add(product);
                }
                refreshlayout.setRefreshing(false);
                Log.e("liveratecount", industryList.size()+"");
                mAdapter.notifyDataSetChanged();
                emptylayout.setVisibility(View.GONE);
                liveratelist.setVisibility(View.VISIBLE);
            }
            else{
                HomeActivity.industryList.clear();
                emptylayout.setVisibility(View.VISIBLE);
                liveratelist.setVisibility(View.GONE);

            }
        } else {
            if(industryList.size() ==0){
                HomeActivity.industryList.clear();
                emptylayout.setVisibility(View.VISIBLE);
                emptytitle.setText("No Bookmarks");
                emptydescription.setVisibility(View.VISIBLE);
                emptydescription.setText("Bookmark your favourite products in Live section");
            }

        }

    }

    @Override
    public void showlivedetail(LiveDetailResponse livedetailresponse) {

    }

    @Override
    public void showpricebyduration(ArrayList<LivePriceHistory> pricehistorylist) {

    }

    @Override
    public void showlivedatedetail(LivePriceHistory livepricehisrory) {

    }

    @Override
    public void showwatchlistsuccess(Apiresponse response) {

    }

    /**
     * Passes the error code on to the host activity, which must be a BaseActivity or this cast
     * throws a ClassCastException.
     */
    @Override
    public void logoutuser(int errorcode) {
        ((BaseActivity)getActivity()).logoutuser(errorcode);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so a sticky UpdateSubCommodity posted while the fragment
        // is stopped is delivered on the next onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    /**
     * Empties the list, tells the adapter and sets ishotreload. The sticky event is removed, so
     * it is handled once and not again on every onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateSubCommodity event) {
        EventBus.getDefault().removeStickyEvent(event);
        industryList.clear();
        mAdapter.notifyDataSetChanged();
        ishotreload=true;
    }

    /**
     * Callbacks that the host activity must implement; onAttach stores the activity as this type
     * in someEventListener.
     */
    public interface onSwithsubcategory {
        public void onpulldown();
        public void onpullup();
        public void onscroll(int delta);
        public void changecategory(String commodityname, String subcommodity_id);

    }
    LiveRateFragment.onSwithsubcategory someEventListener;

    /**
     * Fails at attach time with a ClassCastException when the host activity does not implement
     * onSwithsubcategory.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            someEventListener = (LiveRateFragment.onSwithsubcategory) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onSomeEventListener");
        }
    }
    /**
     * Builds the tabs of a fresh view from commoditylist and selects the stored sub-commodity. For
     * ids 5 and 12 with "12" stored, the tabs are All, 5, 12 and selectedtab becomes 2. With
     * nothing stored, the first entry's id and parent are used and selectedtab keeps its previous
     * value.
     */
    @Override
    public void onResume() {
        super.onResume();

        String sub_commodity = HomeActivity.sub_commodity;
        Log.e("fromhome", "" + true);
        // Runs only while the layout has no tabs, so a resume with tabs already built changes
        // nothing.
        if(commoditylist.size() != tab_layout.getTabCount()&& tab_layout.getTabCount() == 0) {
            if (tab_layout != null && tab_layout.getTabCount() == 0) {
                TabLayout.Tab newalltab = tab_layout.newTab();
                newalltab.setTag("All");
                newalltab.setText("All");
                tab_layout.addTab(newalltab, false);
            }
            for (int i = 0; i < commoditylist.size(); i++) {
                TabLayout.Tab newtab = tab_layout.newTab();
                if (i == 0 && (sub_commodity_id == null || sub_commodity_id.isEmpty())) {
                    sub_commodity_id = commoditylist.get(i).getId() + "";
                }
                if (sub_commodity != null && !sub_commodity.isEmpty()) {
                    if (sub_commodity.equalsIgnoreCase(commoditylist.get(i).getId() + "")) {
                        sub_commodity_id = sub_commodity;
                        selectedtab = i+1;
                        parentcommodity = commoditylist.get(i).getParentcommodity() + "";
                    }
                } else {
                    if (i == 0) {
                        sub_commodity_id = commoditylist.get(i).getId() + "";
                        parentcommodity = commoditylist.get(i).getParentcommodity() + "";
                    }
                }
                newtab.setTag(commoditylist.get(i).getId());
                newtab.setText(commoditylist.get(i).getName());
                tab_layout.addTab(newtab, false);
            }
            // "All" is the tag of tab 0, so it overrides any index found in the loop.
            if(HomeActivity.sub_commodity.equalsIgnoreCase("All")){
                selectedtab = 0;
            }
            // The selection is skipped when the tab is already selected, so no extra onTabSelected
            // and no extra load happen in that case.
            if (tab_layout != null && tab_layout.getTabCount() > selectedtab) {
                if (tab_layout.getSelectedTabPosition() != selectedtab) {
                    // The select is posted 100 ms later on a Handler of the calling thread; it
                    // then fires onTabSelected, which stores the id and loads the rows.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tab_layout.getTabAt(selectedtab).select();
                        }
                    }, 100);
                }
            }
        }
        Log.e("tabselected41", "" + selectedtab);
    }

    /**
     * Adds or removes the tapped row's product in the watchlist as isselected says; pos indexes
     * industryList, so it must be a position in that list.
     */
    @Override
    public void onFavclick(View v, int pos, boolean isselected) {
        LiveProduct product = industryList.get(pos);
        presenter.addtowatchlist(product.getId(), isselected, 1);
    }
}
