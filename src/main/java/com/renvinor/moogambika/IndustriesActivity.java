/*
 * Topic picker shown as a single-column list of Industry entries that ends in a jump to
 * HomeActivity. onCreate sets up the toolbar and buttons first, then the preference store, then
 * the list and its adapter. Only after the adapter is attached does it fill industryList and
 * notify the adapter. The continue and skip buttons take the same path: the user-preference flag
 * is saved as true and HomeActivity is started without finishing this activity.
 */
package com.renvinor.moogambika;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renvinor.moogambika.Adapters.IndustryAdapter;
import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;
import com.renvinor.moogambika.models.Industry;
import com.renvinor.moogambika.other.GridSpacingItemDecoration;
import com.renvinor.moogambika.utils.Tools;

import java.util.ArrayList;

public class IndustriesActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private AppDataSource session;

    private RecyclerView specialitylist;
    private IndustryAdapter mAdapter;
    /**
     * Backing list handed to IndustryAdapter and filled in place by prepareIndustryData.
     */
    private  ArrayList<Industry> industryList = new ArrayList<>();
    private Button continuebtn,skipbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industries);
        // initToolbar also wires the buttons. Their listeners read session, which is set just
        // below, before any click can arrive.
        initToolbar();
        session = new AppPreferenceDataSource(this);
        // From Lollipop on, the window draws the status bar background itself and paints it white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bg_white));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        specialitylist = (RecyclerView) findViewById(R.id.specialitylist);

        // LinearSnapHelper refuses a RecyclerView that already has a fling listener, so it is
        // attached only when none is set.
        if (specialitylist.getOnFlingListener() == null)
            new LinearSnapHelper().attachToRecyclerView(specialitylist);
        specialitylist.setHasFixedSize(true);
        specialitylist.setNestedScrollingEnabled(false);
        // A span count of 1 makes the grid a plain one-column list; the decoration's spacing is 10
        // dp converted to pixels.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this,1);
        specialitylist.setLayoutManager(mLayoutManager);
        specialitylist.addItemDecoration(new GridSpacingItemDecoration(1,dpToPx(10), true));
        specialitylist.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new IndustryAdapter(this, industryList);
        specialitylist.setAdapter(mAdapter);

        prepareIndustryData();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        Tools.setSystemBarColor(this, R.color.bg_white);
        // The buttons are wired here, so this call depends on setContentView having run first in
        // onCreate.
        initComponent();
    }

    private void initComponent() {
        continuebtn = (Button)findViewById(R.id.continuebtn);
        skipbtn = (Button)findViewById(R.id.skipbtn);
        continuebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigatetohome();
            }
        });

        skipbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigatetohome();
            }
        });
    }

    public void navigatetohome() {
        // The preference is saved before navigation; both buttons reach this method.
        session.saveIsuserpreference(true);
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the activity and any other item shows its title as a toast. Both
        // paths still return the default handler's result.
        if (id == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // applyDimension multiplies by the display density, so 10 dp at density 2.0 gives 20 px,
        // rounded to the nearest int.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    private void prepareIndustryData() {
        // Ten fixed topics in display order; only the first is built with true as its second
        // argument.
        Industry industry;
        industry = new Industry("All Topics", true, "");
        industryList.add(industry);

        industry = new Industry("Stokes", false, "");
        industryList.add(industry);

        industry = new Industry("Mutual Funds", false, "");
        industryList.add(industry);

        industry = new Industry("Crude", false, "");
        industryList.add(industry);

        industry = new Industry("Crypto", false, "");
        industryList.add(industry);

        industry = new Industry("IPO's", false, "");
        industryList.add(industry);

        industry = new Industry("Currency", false, "");
        industryList.add(industry);

        industry = new Industry("Gol&Silver", false, "");
        industryList.add(industry);

        industry = new Industry("Updates", false, "");
        industryList.add(industry);

        industry = new Industry("Exchange", false, "");
        industryList.add(industry);
        // A single notify after all adds, because the adapter was attached while the list was
        // still empty.
        mAdapter.notifyDataSetChanged();

    }

}
