/*
 * Shows the commodity catalogue from the presenter in a three-column grid, lets the user toggle
 * commodities on and off, and sends the chosen ids to the server. When the presenter reports that
 * the update worked, the activity marks the user as logged in and hands over to DashboardActivity.
 * The catalogue list is shared with the adapter and refilled in place by the master-commodity
 * callback. The selection list holds ids as strings, in the order they were tapped. The presenter
 * reports back through the DashboardContract.View callbacks below, most of which this screen
 * leaves empty.
 */
package com.renvinor.moogambika;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renvinor.moogambika.Adapters.CommodityAdapter;
import com.renvinor.moogambika.Dashboard.DashboardContract;
import com.renvinor.moogambika.Dashboard.DashboardPresenter;
import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;
import com.renvinor.moogambika.fragments.DialogPaymentSuccessFragment;
import com.renvinor.moogambika.models.Appcheck;
import com.renvinor.moogambika.models.Commodity;
import com.renvinor.moogambika.models.CommodityResponse;
import com.renvinor.moogambika.models.DashboardNews;
import com.renvinor.moogambika.models.MasterCommodityResponse;
import com.renvinor.moogambika.other.GridSpacingItemDecoration;

import java.util.ArrayList;

public class CategoryActivity extends BaseActivity implements DashboardContract.View {

    private RecyclerView specialitylist;
    private Toolbar toolbar;
    private CommodityAdapter mAdapter;
    /**
     * Backing list handed to the adapter; commoditysuccess clears and refills this same object
     * rather than replacing it.
     */
    private ArrayList<Commodity> categoryList = new ArrayList<>();
    /**
     * Selected commodity ids, kept as strings so they can be joined directly into the request
     * value.
     */
    private ArrayList<String> selectedcommodity = new ArrayList<>();
    private Button skipbtn, continuebtn;
    private DashboardPresenter presenter;
    private AppDataSource mAppDataSource;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // Clearing the translucent flag and adding the system-bar-backgrounds flag is what lets
        // the setStatusBarColor call below take effect.
        Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Extend into the notch area
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        w.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_white));

        // FLAG_SECURE blocks screenshots and blanks this screen's preview in the recent-apps list.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_category);
        mAppDataSource = new AppPreferenceDataSource(this);
        presenter = new DashboardPresenter(this, mAppDataSource);
        // The catalogue arrives later through commoditysuccess(MasterCommodityResponse), which
        // fills categoryList.
        presenter.fetchmastercommodity();

        specialitylist = (RecyclerView) findViewById(R.id.specialitylist);


        // attachToRecyclerView throws if a fling listener is already installed, so the snap helper
        // is only added when none exists.
        if (specialitylist.getOnFlingListener() == null)
            new LinearSnapHelper().attachToRecyclerView(specialitylist);
        specialitylist.setHasFixedSize(true);
        specialitylist.setNestedScrollingEnabled(false);
        // Three columns; the matching decoration spaces items by 10dp converted to pixels for the
        // device density.
        GridLayoutManager layoutManager = new GridLayoutManager(CategoryActivity.this, 3);
        specialitylist.setLayoutManager(layoutManager);
        specialitylist.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(10), true));
        specialitylist.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CommodityAdapter(CategoryActivity.this, categoryList);
        specialitylist.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CommodityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Commodity obj, int position) {
                // Toggle the commodity id in the selection
                if (selectedcommodity.indexOf("" + obj.getId()) > -1) {
                    selectedcommodity.remove("" + obj.getId());
                } else {
                    selectedcommodity.add("" + obj.getId());
                }
            }
        });

        initComponent();

    }


    private void showDialogPaymentSuccess() {
        FragmentManager fm = getSupportFragmentManager();
        DialogPaymentSuccessFragment paymentSuccessFragment = new DialogPaymentSuccessFragment();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, paymentSuccessFragment).addToBackStack(null).commit();
    }


    private void initComponent() {
        continuebtn = (Button) findViewById(R.id.continuebtn);

        continuebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs how many commodities are currently selected each time continue is pressed.
                Log.e("commodityselection", "" + selectedcommodity.size());
                // An empty selection never reaches the server; the user only gets a toast.
                if (selectedcommodity.size() > 0) {
                    // The button is hidden and disabled while the request is out; hideloading
                    // shows it again.
                    continuebtn.setAlpha(0.0f);
                    continuebtn.setEnabled(false);

                    // Ids are joined with "|" in tap order, e.g. taps on 3 then 7 give "3|7", sent
                    // together with the stored auth token.
                    presenter.updateusercommodity(TextUtils.join("|", selectedcommodity), mAppDataSource.getauthToken());

                } else {
                    Toast.makeText(CategoryActivity.this, "Atleast choose one commodity", Toast.LENGTH_LONG).show();
                }

            }
        });

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home arrow closes this screen; other items only echo their title before the
        // default handling runs.
        if (id == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showduplicate(String msg, int code) {
        // Duplicate responses are passed to the inherited existuser handler with the server
        // message and code.
        existuser(msg, code);
    }

    @Override
    public void showloading() {

    }

    @Override
    public void hideloading() {
        // A request that has come back, and not opened the dashboard, may be sent again.
        continuebtn.setAlpha(1.0f);
        // Re-enables and shows the continue button so a selection can be submitted again.
        continuebtn.setEnabled(true);
    }


    @Override
    public void updateusercommodity() {
        // This screen is finished so Back from the dashboard does not return here; the logged-in
        // flag is saved before the dashboard starts.
        finish();

        mAppDataSource.saveIsLoggedIn(true);
        Intent intent = new Intent(CategoryActivity.this, DashboardActivity.class);
        startActivity(intent);
    }

    @Override
    public void logoutuser(int code) {
        super.logoutuser(code);
    }

    @Override
    public void latestnews(ArrayList<DashboardNews> newsArrayList) {

    }

    @Override
    public void showversionupdate(Appcheck appUpdate) {

    }

    @Override
    public void commoditysuccess(CommodityResponse response) {

    }

    @Override
    public void commoditysuccess(MasterCommodityResponse response) {
        // A null response or missing commodity list leaves the grid unchanged.
        if (response != null) {
            if (response.getCommodity() != null) {
                categoryList.clear();
                categoryList.addAll(response.getCommodity());
                // Setting the adapter again makes the RecyclerView rebind every row from the
                // refilled list.
                specialitylist.setAdapter(mAdapter);

            }

        }
    }

    @Override
    public void showbookmarkcount(String bkcnt) {

    }
}
