/*
 * Builds a form screen where tapping the category or subcategory field opens a bottom-sheet dialog
 * listing fixed categories in a three-column grid. Two checkboxes show or hide the email and
 * mobile input layouts. onCreate binds the views, fills categoryList through prepareCategoryData
 * and attaches the listeners. Each tap builds a fresh BottomSheetDialog around the one shared
 * adapter, and dismissing it clears the dialog field. The toolbar's up arrow finishes the
 * activity.
 */
package com.renvinor.moogambika;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renvinor.moogambika.Adapters.CategoryAdapter;
import com.renvinor.moogambika.models.Category;
import com.renvinor.moogambika.other.GridSpacingItemDecoration;
import com.renvinor.moogambika.utils.Tools;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class AddBuySell extends AppCompatActivity {
    private TextInputEditText categoryview, subcategoryview;
    private CheckBox isemail, isphone;
    private TextInputLayout emaillayout, mobilelayout;
    private View bottom_sheet;
    private BottomSheetBehavior mBehavior;
    /**
     * Points at the sheet currently on screen: set in showBottomSheetDialog and reset to null on
     * dismiss, so the close button, which reads this field at click time, acts on the open sheet.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private RecyclerView specialitylist;
    /**
     * One adapter instance over categoryList is reused by every sheet opened, so each new grid
     * shows the same list objects.
     */
    private CategoryAdapter mAdapter;
    /**
     * Initialised at declaration so the list exists before the adapter is built around it in
     * onCreate.
     */
    private ArrayList<Category> categoryList = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_buy_sell);
        this.initToolbar();
        this.categoryview = findViewById(R.id.categoryinput);
        this.subcategoryview = findViewById(R.id.subcategoryinput);
        this.isemail = findViewById(R.id.checkBox1);
        this.isphone = findViewById(R.id.checkBox);
        this.emaillayout = findViewById(R.id.emaillayout);
        this.mobilelayout = findViewById(R.id.mobilelayout);
        this.bottom_sheet = this.findViewById(R.id.bottom_sheet);
        this.bottom_sheet.setBackgroundResource(android.R.color.transparent);
        // The adapter must exist before prepareCategoryData runs, because that method ends with
        // mAdapter.notifyDataSetChanged(); swapping these two lines would throw a
        // NullPointerException.
        this.mAdapter = new CategoryAdapter(this,categoryList);
        prepareCategoryData();
        // Drives the in-layout bottom_sheet view, not the dialog; the peek height of 400 is in raw
        // pixels, unlike the dp-converted grid spacing below.
        this.mBehavior = BottomSheetBehavior.from(this.bottom_sheet);
        this.mBehavior.setPeekHeight(400);
        this.mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Both fields open the same sheet with the same category list.
        this.categoryview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showBottomSheetDialog();
            }
        });
        this.subcategoryview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showBottomSheetDialog();
            }
        });
        // Visibility changes only when the checked state changes, so the starting visibility of
        // each layout comes from the XML.
        this.isemail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    emaillayout.setVisibility(View.VISIBLE);
                } else {
                    emaillayout.setVisibility(View.GONE);
                }

            }
        });
        this.isphone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mobilelayout.setVisibility(View.VISIBLE);
                } else {
                    mobilelayout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Must run after setContentView, since it looks up the toolbar in the inflated layout;
     * getSupportActionBar is non-null only after setSupportActionBar.
     */
    private void initToolbar() {
        this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setElevation(0.0F);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and closes the screen; other items go to
     * the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Inflates a new sheet view and RecyclerView on every call, then configures it: snap helper, a
     * three-span grid, spacing, animator and the shared adapter.
     */
    private void showBottomSheetDialog() {
        View view = this.getLayoutInflater().inflate(R.layout.choose_commodity, null);
        // The listener reads mBottomSheetDialog when clicked, so it is fine that the dialog is
        // assigned a line later.
        view.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
        this.mBottomSheetDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        this.mBottomSheetDialog.setContentView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        this.specialitylist = (RecyclerView)view.findViewById(R.id.specialitylist);
        // attachToRecyclerView throws IllegalStateException if another fling listener is already
        // set, so the snap helper is only added when none exists.
        if (this.specialitylist.getOnFlingListener() == null) {
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(this.specialitylist);
        }

        this.specialitylist.setHasFixedSize(true);
        this.specialitylist.setNestedScrollingEnabled(false);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        this.specialitylist.setLayoutManager(mLayoutManager);
        // A new decoration is added to each freshly inflated list, so decorations do not pile up
        // on one view; the spacing is 3 dp converted to pixels.
        this.specialitylist.addItemDecoration(new GridSpacingItemDecoration(3, this.dpToPx(3), true));
        this.specialitylist.setItemAnimator(new DefaultItemAnimator());
        this.specialitylist.setAdapter(this.mAdapter);
        // The parent exists only after setContentView has placed the view inside the dialog's
        // container; clearing its background lets the layout's own shape show.
        View parent = (View)view.getParent();
        parent.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        this.mBottomSheetDialog.show();
        // Reset on dismiss so the field never holds a closed dialog.
        this.mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                AddBuySell.this.mBottomSheetDialog = null;
            }
        });
    }

    /**
     * Converts dp to whole pixels using the display density and rounds to the nearest pixel: at
     * density 2.0, 3 dp gives 6.0 and so 6 px.
     */
    private int dpToPx(int dp) {
        Resources r = this.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    /**
     * Appends ten fixed entries, and only the first passes true as the second argument; calling it
     * again would add duplicates, and onCreate calls it once.
     */
    private void prepareCategoryData() {
        Category category = new Category("All Topics",true,"");
        categoryList.add(category);
        category = new Category("Stokes",false,"");
        categoryList.add(category);
        category = new Category("Mutual Funds",false,"");
        categoryList.add(category);
        category = new Category("Crude",false,"");
        categoryList.add(category);
        category = new Category("Crypto",false,"");
        categoryList.add(category);
        category = new Category("IPO's",false,"");
        categoryList.add(category);
        category = new Category("Currency",false,"");
        categoryList.add(category);
        category = new Category("Gol&Silver",false,"");
        categoryList.add(category);
        category = new Category("Updates",false,"");
        categoryList.add(category);
        category = new Category("Exchange",false,"");
        categoryList.add(category);
        mAdapter.notifyDataSetChanged();
    }
}
