/*
 * Shows the news list for one commodity in a RecyclerView and acts as the view side of
 * NewsPresenter. onCreateView builds the list, adapter and presenter, then fetches at once.
 * Pull-to-refresh repeats the same fetch. The presenter answers through Newslist, which refills
 * the lists the adapter was built with and switches the empty-state layout. The commodity comes
 * from setCommodity and is kept across recreation as Gson JSON in the saved state. Tapping a row
 * opens NewsDetailActivity with that News item.
 */
package com.renvinor.moogambika.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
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

public class UpdatesFragment extends Fragment implements NewsContract.View {

    public static final String KEY_TRANSITION = "KEY_TRANSITION";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final int PAGE_SIZE = 10;
    LinearLayout emptylayout;
    /**
     * Newslist clears and refills these instances instead of replacing them. The same instances go
     * to NewsAdapter in onCreateView, and the news list also goes to HomeActivity.newsmasterlist.
     */
    private ArrayList<News> industryList = new ArrayList<>();
  private   ArrayList<ads> adslist = new ArrayList<>();



    LinearLayoutManager mLayoutManager;
    private String mParam1;
    private String mParam2;
    /**
     * The scroll listener sets this once the bottom is reached and checks it before acting, so one
     * arrival at the bottom does not call loadMore on every following scroll event.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private RecyclerView liveratelist;
    private NewsAdapter mAdapter;
    ViewLoadingDotsBounce loader;
    private ProgressBar progress_bar;
    SwipeRefreshLayout pullToRefresh;
    private NewsPresenter presenter;
    private AppDataSource mAppdatasource;
   /**
    * Starts as an empty MasterCommodity rather than null, so the first fetch still runs if
    * setCommodity was never called.
    */
   private MasterCommodity parentcommodity = new MasterCommodity();


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UpdatesFragment.
     */
    public static UpdatesFragment newInstance(String param1, String param2) {
        // The values go into the arguments Bundle rather than fields, so they survive recreation;
        // onCreate reads them back into mParam1 and mParam2.
        UpdatesFragment fragment = new UpdatesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the commodity whose id drives every fetch. Call it before onCreateView, otherwise the
     * first fetch uses the default empty MasterCommodity. onSaveInstanceState keeps it, so a
     * fragment recreated by the system gets it back.
     */
    public void setCommodity(MasterCommodity parentcommodity) {
        this.parentcommodity = parentcommodity;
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
            // If the key is missing, getString gives null and Gson turns null into null.
            // parentcommodity then becomes null and prepareIndustryData skips every fetch.
            parentcommodity = new Gson().fromJson(savedInstanceState.getString("parent_commodity"), MasterCommodity.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MasterCommodity is stored as a Gson JSON string under the same key onCreate reads.
        outState.putString("parent_commodity", new Gson().toJson(parentcommodity));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_news, container, false);


        liveratelist = (RecyclerView) view.findViewById(R.id.specialitylist);

        emptylayout = view.findViewById(R.id.lyt_no_result);

        // The data source has to exist before the presenter is built at 142, because the presenter
        // receives it there.
        mAppdatasource = new AppPreferenceDataSource(getContext());

        loader = (ViewLoadingDotsBounce) view.findViewById(R.id.loader);
        progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // The progress bar starts at 0 and hidden. Only runProgressDeterminate changes its value.
        progress_bar.setProgress(0);
        progress_bar.setVisibility(View.GONE);
        progress_bar.setAlpha(1);


        // The RecyclerView's own size is declared not to depend on its contents, and nested
        // scrolling is turned off so it does not hand scrolling to a parent.
        liveratelist.setHasFixedSize(true);
        liveratelist.setNestedScrollingEnabled(false);

        mLayoutManager = new LinearLayoutManager(getContext());
        liveratelist.setLayoutManager(mLayoutManager);
        // Span count 1 with 0 px spacing matches the single-column LinearLayoutManager.
        liveratelist.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
        liveratelist.setItemAnimator(new DefaultItemAnimator());

        presenter = new NewsPresenter(this,mAppdatasource);


        mAdapter = new NewsAdapter(getContext(),industryList,adslist);
        // The click position is used directly as an index into industryList. The whole News object
        // is sent as JSON under "newsinfo", and its id is sent as a string under "sourceid".
        mAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String viewModel, int position) {


                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra("newsinfo",
                        new Gson().toJson(industryList.get(position)));
                intent.putExtra("sourceid",""+industryList.get(position).getId());
                startActivity(intent);





            }
        });
        liveratelist.setAdapter(mAdapter);

        pullToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.pulltorefresh);

        // The first fetch runs before the refresh listener is attached; a swipe later runs the
        // same call.
        prepareIndustryData();
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                prepareIndustryData();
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

                // The bottom counts as reached when the last fully visible position equals the
                // last index of industryList. With an empty list both sides are -1
                // (RecyclerView.NO_POSITION), so the check passes.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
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
        // The Handler is bound to the calling thread's looper. Each run adds 10 and reposts itself
        // after 1000 ms. Progress goes 0, 10 … 100, then the computed 110 is above 100 and the bar
        // resets to 0.
        final Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int value = progress_bar.getProgress() + 10;
                progress_bar.setProgress(value);

                if (value > 100) {
                    progress_bar.setProgress(0);
                }
                mHandler.postDelayed(this, 1000);
            }
        });
    }

    /**
     * Converts density-independent pixels to whole pixels using the display metrics. At density
     * 2.0, 8 dp becomes 16 px, and 0 dp stays 0.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * The commodity id is turned into a string by concatenation. The two numeric arguments are
     * passed unchanged to NewsPresenter.fetchnews.
     */
    private void prepareIndustryData() {
        if(parentcommodity!=null) {
            presenter.fetchnews(parentcommodity.getId()+"", 3, 0);


        }
    }

    @Override
    public void Newslist(ArrayList<News> newsList, ArrayList<ads> adsList,NewsResponse response) {

        // Both the refresh spinner and the loader stop for every response, including an empty one.
        pullToRefresh.setRefreshing(false);
        loader.setVisibility(View.GONE);

        // Only a non-empty newsList replaces the items. A null or empty response keeps whatever
        // was shown before.
        if(newsList!=null&&newsList.size()>0) {
            industryList.clear();

            adslist.clear();
            adslist.addAll(adsList);
                        for (int i = 0; i <newsList.size(); i++) {
                            industryList.add(newsList.get(i));

                        }
            Log.e("addsizeee", adsList.size() + "");
            Log.e("addsizeee",adslist.size()+"");
                 // HomeActivity.newsmasterlist receives this same list instance, so later refills
                 // here are seen through it too.
                 HomeActivity.newsmasterlist = industryList;

                mAdapter.notifyDataSetChanged();
            }


        // The empty layout appears only when nothing has been loaded at all, because an empty
        // response never clears industryList.
        if(industryList.size()==0){
            emptylayout.setVisibility(View.VISIBLE);
        } else {
            emptylayout.setVisibility(View.GONE);
        }




    }


    @Override
    public void shownewsdetail(News news) {



    }

    @Override
    public void showdetail(News newsList,ads ad) {



    }

    /**
     * The hosting activity must be a BaseActivity; otherwise the cast throws ClassCastException.
     */
    @Override
    public void logoutuser(int code) {


        ((BaseActivity)getActivity()).logoutuser(code);


    }



    @Override
    public void showloading() {

    }

    @Override
    public void hideloading() {

    }

}
