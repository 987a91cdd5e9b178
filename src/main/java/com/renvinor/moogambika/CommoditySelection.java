/*
 * Shows a fixed, locally built list of ten categories in a three-column grid, with no network
 * access. Both the continue and the skip button open IndustriesActivity without recording any
 * choice. The adapter is attached before prepareCategoryData fills the shared list, so that method
 * must notify the adapter afterwards.
 */
package com.renvinor.moogambika;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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

import com.renvinor.moogambika.Adapters.CategoryAdapter;
import com.renvinor.moogambika.models.Category;
import com.renvinor.moogambika.other.GridSpacingItemDecoration;

import java.util.ArrayList;

public class CommoditySelection extends AppCompatActivity {

    private RecyclerView specialitylist;
    private Toolbar toolbar;
    private CategoryAdapter mAdapter;
    /**
     * Shared with the adapter; prepareCategoryData appends to it after the adapter is created.
     */
    private ArrayList<Category> categoryList = new ArrayList<>();
    private Button skipbtn, continuebtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Clearing translucency and enabling system-bar backgrounds is required for the custom
        // status bar colour to apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_white));

        setContentView(R.layout.activity_commodity_selection);

        specialitylist = (RecyclerView) findViewById(R.id.specialitylist);


        // The snap helper throws if a fling listener is already set, hence the null check.
        if (specialitylist.getOnFlingListener() == null)
            new LinearSnapHelper().attachToRecyclerView(specialitylist);
        specialitylist.setHasFixedSize(true);
        specialitylist.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(CommoditySelection.this, 3);
        specialitylist.setLayoutManager(layoutManager);
        // Spacing of 10dp is turned into pixels by dpToPx below before reaching the decoration.
        specialitylist.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(10), true));
        specialitylist.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CategoryAdapter(CommoditySelection.this, categoryList);
        specialitylist.setAdapter(mAdapter);

        initComponent();
        // Must run after the adapter exists, because it calls notifyDataSetChanged on mAdapter.
        prepareCategoryData();

    }

    private void initComponent() {
        continuebtn = (Button) findViewById(R.id.continuebtn);
        skipbtn = (Button) findViewById(R.id.skipbtn);

        continuebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished, so Back from IndustriesActivity returns here.
                Intent intent = new Intent(CommoditySelection.this, IndustriesActivity.class);
                startActivity(intent);
            }
        });

        skipbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip goes to the same destination as continue; neither passes data along.
                Intent intent = new Intent(CommoditySelection.this, IndustriesActivity.class);
                startActivity(intent);
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home closes the screen; any other item just shows its title in a toast.
        if (id == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }

        return super.onOptionsItemSelected(item);
    }

    /*
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // Converts through the display density and rounds, e.g. 10dp at density 2.0 gives 20px and
        // at 1.5 gives 15px.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Fills the list with the fixed set of categories
     */
    private void prepareCategoryData() {

        // Only this first entry is constructed with true as its second argument; the remaining
        // nine pass false.
        Category category = new Category("All Topics", true, "");
        categoryList.add(category);

        category = new Category("Stokes", false, "");
        categoryList.add(category);

        category = new Category("Mutual Funds", false, "");
        categoryList.add(category);

        category = new Category("Crude", false, "");
        categoryList.add(category);

        category = new Category("Crypto", false, "");
        categoryList.add(category);

        category = new Category("IPO's", false, "");
        categoryList.add(category);

        category = new Category("Currency", false, "");
        categoryList.add(category);

        category = new Category("Gol&Silver", false, "");
        categoryList.add(category);

        category = new Category("Updates", false, "");
        categoryList.add(category);

        category = new Category("Exchange", false, "");
        categoryList.add(category);

        // Items were added after the adapter was attached, so it must be told to redraw from the
        // now ten-item list.
        mAdapter.notifyDataSetChanged();
    }
}
