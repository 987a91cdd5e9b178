/*
 * Shows a scrolling list of news items for one parent commodity and opens a detail screen for the
 * tapped item. onCreateView builds the list, the adapter and a NewsPresenter, then calls
 * prepareIndustryData to ask the presenter for news. The presenter answers through Newslist, which
 * refills the two lists the adapter was built with and shares the news list with HomeActivity. The
 * commodity must come from setCommodity before the view is created or on a later refresh, or be
 * restored from the saved state. Otherwise the id of a freshly constructed MasterCommodity is
 * sent.
 */
package com.renvinor.moogambika.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvinor.moogambika.Adapters.NewsAdapter;
import com.renvinor.moogambika.BaseActivity;
import com.renvinor.moogambika.HomeActivity;
import com.renvinor.moogambika.News.NewsContract;
import com.renvinor.moogambika.News.NewsPresenter;
import com.renvinor.moogambika.NewsDetailActivity;
import com.renvinor.moogambika.R;
import com.renvinor.moogambika.customcontrols.progress.ViewLoadingDotsBounce;
import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;
import com.renvinor.moogambika.models.MasterCommodity;
import com.renvinor.moogambika.models.News;
import com.renvinor.moogambika.models.NewsResponse;
import com.renvinor.moogambika.models.ads;
import com.renvinor.moogambika.other.GridSpacingItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Lists news for the commodity given through setCommodity and opens NewsDetailActivity when an
 * item is tapped.
 */
public class NewsFragment extends Fragment implements NewsContract.View {


    /**
     * Bundle keys used by newInstance to store its two arguments and by onCreate to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private NewsAdapter mAdapter;
    private RecyclerView liveratelist;
    private ProgressBar progress_bar;
    LinearLayout emptylayout;
    public static final String KEY_TRANSITION = "KEY_TRANSITION";
    LinearLayoutManager mLayoutManager;
    public static final int PAGE_SIZE = 10;
    private ViewLoadingDotsBounce loader;
    SwipeRefreshLayout pullToRefresh;
    /**
     * Built into mAdapter in onCreateView; Newslist clears and refills this same instance before
     * notifying the adapter.
     */
    private ArrayList<News> industryList = new ArrayList<>();
    private ArrayList<ads> adslist = new ArrayList<>();
    /**
     * Starts as an empty MasterCommodity so that getId can be called in prepareIndustryData even
     * before setCommodity runs.
     */
    private MasterCommodity parentcommodity = new MasterCommodity();
    private NewsPresenter presenter;
    /**
     * Set once the bottom of the list is reached, so later scroll events while it is true do not
     * call loadMore again.
     */
    private boolean isLoading = false;
    private AppDataSource mAppdatasource;
    private boolean isLastPage = false;

    /**
     * Packs both strings into the argument Bundle, so they survive the fragment being recreated by
     * the system.
     */
    public static NewsFragment newInstance(String param1, String param2) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public NewsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // A fragment that the system recreates gets back the commodity kept in onSaveInstanceState.
        if (savedInstanceState != null) {
            // Reverses onSaveInstanceState by parsing the JSON string stored under the same key
            // back into a MasterCommodity.
            parentcommodity = new Gson().fromJson(savedInstanceState.getString("parent_commodity"), MasterCommodity.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MasterCommodity is stored as a JSON string under the key that onCreate reads on
        // recreation.
        outState.putString("parent_commodity", new Gson().toJson(parentcommodity));
    }
    /**
     * Only stores the commodity. It is sent on the next prepareIndustryData call, from
     * onCreateView or a pull to refresh.
     */
    public void setCommodity(MasterCommodity parentcommodity){
        this.parentcommodity=parentcommodity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        liveratelist = (RecyclerView)view.findViewById(R.id.specialitylist);
        emptylayout = (LinearLayout)view.findViewById(R.id.lyt_no_result);
        mAppdatasource =  new AppPreferenceDataSource(getContext());
        loader = (ViewLoadingDotsBounce)view.findViewById(R.id.loader);
        liveratelist.setHasFixedSize(true);
        liveratelist.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        liveratelist.setLayoutManager(mLayoutManager);
        // Single column with 0 dp spacing, matching the plain LinearLayoutManager set above.
        liveratelist.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
        liveratelist.setItemAnimator(new DefaultItemAnimator());
        // Must exist before prepareIndustryData runs below, because that method calls presenter
        // directly.
        presenter = new NewsPresenter(this,mAppdatasource);
        mAdapter = new NewsAdapter(getContext(), industryList,adslist);


        // The position is used as an index into industryList, so the adapter's positions must line
        // up with that list. The string argument is not read.
        mAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String obj, int position) {
                News news = industryList.get(position);
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                // Passes only the first ad as JSON, or an empty string when the last response had
                // no ads.
                if(adslist.size()>0){
                    intent.putExtra("adinfo",  new Gson().toJson(adslist.get(0)));
                }
                else{
                    intent.putExtra("adinfo","");
                }
                intent.putExtra("newsinfo",new Gson().toJson(industryList.get(position)));
                // The id is turned into a string by concatenation before being sent as an extra.
                intent.putExtra("newsid",industryList.get(position).getId()+"");
                String newsinfo = new Gson().toJson(industryList.get(position));
                intent.putExtra("newsinfo",newsinfo);
                startActivity(intent);
            }
        });

        liveratelist.setAdapter(mAdapter);
        pullToRefresh = (SwipeRefreshLayout)view.findViewById(R.id.pulltorefresh);
        // First load happens as soon as the view is built, using whatever commodity is set at that
        // moment.
        prepareIndustryData();
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                prepareIndustryData();
                // The loader is shown after the request starts and is hidden again in Newslist.
                loader.setVisibility(View.VISIBLE);

            }
        });
        initScrollListener();
        return view;
    }

    private void initScrollListener() {
        liveratelist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (!isLoading) {
                        // Fires when the last fully visible row is the last item. With 10 items, a
                        // visible position of 9 triggers it. With an empty list, size minus one is
                        // -1, which equals the value the layout manager returns when no row is
                        // fully visible.
                        if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == industryList.size() - 1) {
                            //bottom of list!
                            loadMore();
                            isLoading = true;
                        }
                    }

            }
        });
    }

    private void loadMore() {
    }

    private void runProgressDeterminate() {
    }

    /**
     * Converts density-independent pixels to rounded pixels for the current screen. For example, 8
     * dp at a density of 2.0 gives 16 px, and 0 always gives 0.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    private void prepareIndustryData() {
        // Sends the commodity id as a string, with the fixed values 1 and 0. The notify call only
        // redraws current contents; new data arrives later through Newslist.
        presenter.fetchnews(parentcommodity.getId() + "",1,0);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showloading() {

    }

    @Override
    public void hideloading() {

    }

    @Override
    public void showdetail(News newsItem, ads newsads) {
    }


    @Override
    public void shownewsdetail(News newsitem) {

    }

    /**
     * The host activity must be a BaseActivity, otherwise this cast throws ClassCastException.
     */
    @Override
    public void logoutuser(int code) {
        ((BaseActivity) getActivity()).logoutuser(code);
    }

    @Override
    public void Newslist(ArrayList<News> newsList, ArrayList<ads> adList, NewsResponse newsResponse) {
        // Each response replaces the whole list rather than appending, and ends the
        // pull-to-refresh spinner.
        pullToRefresh.setRefreshing(false);
        industryList.clear();

        loader.setVisibility(View.GONE);
        adslist.clear();
        adslist.addAll(adList);
        int size = industryList.size();
        for(int i=0;i<newsList.size();i++){
            industryList.add(newsList.get(i));
        }
        // Hands HomeActivity the same list object, so later clears and refills here change what
        // HomeActivity sees as well.
        HomeActivity.newsmasterlist=industryList;

        mAdapter.notifyDataSetChanged();

        // The empty layout is shown only when the response had no news items.
        if (industryList.size() == 0) {
            emptylayout.setVisibility(View.VISIBLE);
        }
        else{
            emptylayout.setVisibility(View.GONE);
        }
    }


}
