package com.renvinor.moogambika;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvinor.moogambika.Adapters.VerticalListAdapter;
import com.renvinor.moogambika.Dashboard.DashboardContract;
import com.renvinor.moogambika.Dashboard.DashboardPresenter;
import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;
import com.renvinor.moogambika.models.Appcheck;
import com.renvinor.moogambika.models.CommodityResponse;
import com.renvinor.moogambika.models.DashboardNews;
import com.renvinor.moogambika.models.Explore;
import com.renvinor.moogambika.models.MasterCommodityResponse;

import java.util.ArrayList;

/**
 * Landing screen of a signed-in user: the user's commodities through VerticalListAdapter, the
 * bookmark count in the toolbar, and the app version check.
 */
public class DashboardActivity extends BaseActivity implements DashboardContract.View {

    private RecyclerView verticalRecycler;
    private Toolbar toolbar;
    private LinearLayout bookmarkview;
    private TextView bookmarkcount;
    private VerticalListAdapter mAdapter;
    private Explore mExplore = new Explore();
    private DashboardPresenter presenter;
    private AppDataSource mAppDataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Mookambika");

        // The adapter reads the lists of mExplore at bind time, so the callbacks below only
        // replace them and notify.
        verticalRecycler = (RecyclerView) findViewById(R.id.verticalRecycler);
        verticalRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VerticalListAdapter(mExplore, this);
        verticalRecycler.setAdapter(mAdapter);

        bookmarkcount = (TextView) findViewById(R.id.bookmarkcount);
        bookmarkview = (LinearLayout) findViewById(R.id.bookmarkview);
        bookmarkview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HomeActivity reads the flag while it is created, so it is set before the start.
                HomeActivity.isfavview = true;
                startActivity(new Intent(DashboardActivity.this, HomeActivity.class));
            }
        });

        mAppDataSource = new AppPreferenceDataSource(this);
        presenter = new DashboardPresenter(this, mAppDataSource);
        presenter.fetchusercommodity(mAppDataSource.getauthToken(), mAppDataSource.getdeviceid(), "" + BuildConfig.VERSION_CODE, mAppDataSource.getdevicetoken());
        presenter.getlatestnews();
        presenter.getversioncheck(BuildConfig.VERSION_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every return, so bookmarks changed in HomeActivity show in the count.
        presenter.fetchbookmarkcount();
    }

    @Override
    public void onBackPressed() {
        showcloseconfirm();
    }

    @Override
    public void commoditysuccess(CommodityResponse response) {
        mExplore.setUsercommodities(response.getCommodity());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void commoditysuccess(MasterCommodityResponse response) {

    }

    @Override
    public void updateusercommodity() {

    }

    @Override
    public void showbookmarkcount(String bkcnt) {
        bookmarkcount.setText(bkcnt);
    }

    @Override
    public void showversionupdate(Appcheck appUpdate) {
        // The presenter passes null when the check did not answer with 2xx; isupdate is true when
        // the installed version is outdated.
        if (appUpdate != null && Boolean.TRUE.equals(appUpdate.getIsupdate())) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Update available");
            alertDialog.setMessage("A new version of Mookambika is available. Please update the app.");
            alertDialog.setPositiveButton("OK", null);
            alertDialog.show();
        }
    }

    @Override
    public void latestnews(ArrayList<DashboardNews> newsArrayList) {
        // The body is null for a non-2xx answer; the adapters read the list size directly.
        if (newsArrayList == null) {
            newsArrayList = new ArrayList<>();
        }
        mExplore.setLatestnews(newsArrayList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showduplicate(String msg, int code) {
        existuser(msg, code);
    }
}
