/*
 * Home screen fragment that shows news, top gainers and top losers in one vertical list.
 * onCreateView builds an empty Explore model, binds VerticalListAdapter to it, and then asks
 * DiscoverPresenter for all three feeds. Each reply callback stores its part in that same Explore
 * object and redraws the whole list, so the three replies can arrive in any order.
 */
package com.renvinor.moogambika;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renvinor.moogambika.Adapters.VerticalListAdapter;
import com.renvinor.moogambika.Logic.Discover.DiscoverContract;
import com.renvinor.moogambika.Logic.Discover.DiscoverPresenter;
import com.renvinor.moogambika.models.Explore;
import com.renvinor.moogambika.models.News_bk;
import com.renvinor.moogambika.models.Stock;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements DiscoverContract.View {

    RecyclerView verticalRecycler;
    VerticalListAdapter mAdapter;
    Explore mExplore;

    private DiscoverPresenter presenter;
    public HomeFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_fragment, container, false);
        mExplore = new Explore();
        verticalRecycler = (RecyclerView) view.findViewById(R.id.verticalRecycler);
        mAdapter = new VerticalListAdapter(mExplore,getContext());
        verticalRecycler.setAdapter(mAdapter);

        // The presenter is created only after the adapter exists, because its callbacks write into
        // mExplore and notify mAdapter.
        presenter = new DiscoverPresenter(this);
        presenter.onGetNews();
        presenter.onGettopgainers();
        presenter.onGettoploosers();

        return view;
    }

    @Override
    public void updatetopgainerstoks(ArrayList<Stock> stocks) {
        Log.e("update top gainers","*****"+stocks.size());
        // Gainers, losers and news each fill a separate slot of mExplore, so a reply replaces only
        // its own slot and leaves the other two as they were.
        mExplore.setTopgainers(stocks);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updatelooserstoks(ArrayList<Stock> stocks) {
        mExplore.setToploosers(stocks);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updatenews(News_bk new_bk) {
        mExplore.setNews(new_bk);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showloading() {

    }

    @Override
    public void hideloading() {

    }

    @Override
    public void logoutuser(int code) {
        ((BaseActivity) getActivity()).logoutuser(code);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
