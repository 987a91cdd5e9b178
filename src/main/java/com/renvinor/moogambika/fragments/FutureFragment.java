/*
 * Shows the news list for one commodity and acts as the view half of NewsContract: onCreateView
 * builds the list and asks NewsPresenter for news, and the presenter answers through Newslist,
 * which replaces the shown items and ads. setCommodity must run before the view is created, and
 * the commodity is kept as JSON across recreation. Tapping an item opens NewsDetailActivity with
 * that news item and the first ad as JSON. Swipe-to-refresh repeats the same fetch, and reaching
 * the bottom calls the empty loadMore.
 */
package com.renvinor.moogambika.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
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

public class FutureFragment extends Fragment implements NewsContract.View {
    public static final String KEY_TRANSITION = "KEY_TRANSITION";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final int PAGE_SIZE = 10;
    private String mParam1;
    private String mParam2;
    /**
     * The adapter and HomeActivity.newsmasterlist hold this same list object, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<News> industryList = new ArrayList<>();
    /**
     * Shared with the adapter in the same way; only its first entry is sent to the detail screen.
     */
    private ArrayList<ads> adslist=new ArrayList<>();
    LinearLayoutManager mLayoutManager;
    LinearLayout emptylayout;
    private NewsPresenter presenter;
    private RecyclerView liveratelist;
    /**
     * Starts as a default MasterCommodity, whose id is used if setCommodity is not called before
     * the first fetch.
     */
    private MasterCommodity parentcommodity = new MasterCommodity();
    private ProgressBar progress_bar;
    private ViewLoadingDotsBounce loader;
    SwipeRefreshLayout pullToRefresh;
    private NewsAdapter mAdapter;
    /**
     * Set true by the scroll listener right after it calls loadMore; while true the listener does
     * nothing.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private AppDataSource mAppdatasource;

    public FutureFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FutureFragment.
     */
    public static FutureFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle so that onCreate can still read them after the system recreates
        // the fragment.
        FutureFragment fragment = new FutureFragment();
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
        // A fragment that the system recreates gets back the commodity kept in onSaveInstanceState.
        if (savedInstanceState != null) {
            parentcommodity = new Gson().fromJson(savedInstanceState.getString("parent_commodity"), MasterCommodity.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("parent_commodity", new Gson().toJson(parentcommodity));
    }

    /**
     * Call this before the view is created, or the first fetch uses the default MasterCommodity's
     * id. onSaveInstanceState keeps the value, so a fragment the system recreates gets it back.
     */
    public void setCommodity(MasterCommodity masterdata) {
        parentcommodity = masterdata;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        liveratelist = (RecyclerView) view.findViewById(R.id.specialitylist);
        emptylayout = (LinearLayout) view.findViewById(R.id.lyt_no_result);
        // Needs a Context, so it is made here instead of in a field initializer; the presenter
        // gets this same instance.
        mAppdatasource = new AppPreferenceDataSource(getContext());
        loader = (ViewLoadingDotsBounce) view.findViewById(R.id.loader);

        liveratelist.setHasFixedSize(true);
        liveratelist.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        liveratelist.setLayoutManager(mLayoutManager);
        liveratelist.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
        liveratelist.setItemAnimator(new DefaultItemAnimator());

        presenter = new NewsPresenter(this, mAppdatasource);
        // The adapter keeps these list references, which is why Newslist only mutates them and
        // then calls notifyDataSetChanged.
        mAdapter = new NewsAdapter(getContext(), industryList,adslist);
        mAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String obj, int position) {
                // position is used as an index into industryList.
                News industry = industryList.get(position);
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                // With no ads the extra is still set, as an empty string, so the detail screen
                // always finds the "adinfo" key.
                if(adslist.size()>0){
                    intent.putExtra("adinfo",new Gson().toJson(adslist.get(0)));
                }else{
                    intent.putExtra("adinfo","");
                }
                // The whole item goes as JSON and its id goes separately as "newsid".
                intent.putExtra("newsinfo",new Gson().toJson(industryList.get(position)));
                intent.putExtra("newsid",industryList.get(position).getId());
                startActivity(intent);
            }
        });
        liveratelist.setAdapter(mAdapter);
        pullToRefresh = view.findViewById(R.id.pulltorefresh);
        // The first fetch runs as soon as the view exists, so the commodity must already be set.
        prepareIndustryData();
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the same fetch with the same arguments and shows the loader;
                // Newslist hides the loader and stops the spinner when the answer arrives.
                prepareIndustryData();
                loader.setVisibility(View.VISIBLE);
            }
        });
        initScrollListener();

        return view;
    }

    private void initScrollListener() {
        liveratelist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // Fires when the last item is fully visible: with 10 items, last fully visible
                    // index 9 equals 10 - 1. With an empty list both sides are -1
                    // (RecyclerView.NO_POSITION), so a scroll event can trigger it before any data
                    // arrives.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == industryList.size() - 1) {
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


    private int dpToPx(int dp) {
        Resources r = getResources();
        // Rounds the scaled value to whole pixels, e.g. 8 dp on a screen with density 2.0 gives 16
        // px; dpToPx(0) is always 0.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                r.getDisplayMetrics()));
    }

    private void prepareIndustryData() {
        // The commodity id is turned into a string by concatenation, e.g. id 5 becomes "5".
        presenter.fetchnews("" + parentcommodity.getId(), 2, 0);


    }

    @Override
    public void showloading() {

    }

    @Override
    public void hideloading() {

    }

    @Override
    public void Newslist(ArrayList<News> newsList,ArrayList<ads> adsestlist, NewsResponse newsResponse) {
        // Both indicators stop for every answer, including an empty one, so neither a refresh nor
        // the loader stays running.
        pullToRefresh.setRefreshing(false);
        loader.setVisibility(View.GONE);
        Log.e("addsize",""+adslist.size());
        // Only a non-empty answer replaces the contents; a null or empty answer leaves the earlier
        // news and ads in place.
        if (newsList != null && newsList.size() > 0) {
            industryList.clear();
            loader.setVisibility(View.GONE);
            Log.e("addsize",""+adslist.size());
            // Ads are replaced only together with the news, so the two lists always come from the
            // same answer.
            adslist.clear();
            adslist.addAll(adsestlist);
            Integer cout = industryList.size();
            for (int i = 0; i < newsList.size(); i++) {
                industryList.add(newsList.get(i));
            }
            // Publishes this same list object, so later refreshes here change what HomeActivity
            // sees.
            HomeActivity.newsmasterlist=industryList;
            mAdapter.notifyDataSetChanged();
        }

        // The empty view depends on the list after the update, so it shows only when nothing has
        // been loaded at all.
        if (industryList.size() == 0) {
            emptylayout.setVisibility(View.VISIBLE);
        } else {
            emptylayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void shownewsdetail(News byindustrydata) {
    }

    @Override
    public void showdetail(News byindustrydata, ads adsetinfo) {

    }

    @Override
    public void logoutuser(int code) {
        ((BaseActivity) getActivity()).existuser("User already logged in another device", code);
    }
}
