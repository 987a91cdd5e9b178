/*
 * Runs the screen for one parent commodity. A bottom tab bar swaps fragments in a frame container,
 * and a strip of sub-commodity tabs is filled once the presenter returns them. A search overlay
 * filters lists held in static fields, choosing the list by the selected bottom tab. onCreate
 * reads the parent commodity as JSON from the launch extras or saved state, creates HomePresenter
 * and asks it for sub-commodities, which come back through HomeContact.View callbacks such as
 * showsubcommodity, Storelist and showstoreinfo. The static isfavview flag picks a five-tab layout
 * or a two-tab bookmarks layout, and it must be set before the activity is created.
 */
package com.renvinor.moogambika;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvinor.moogambika.Adapters.BottomBarAdapter;
import com.renvinor.moogambika.Adapters.LiveRateAdapter;
import com.renvinor.moogambika.Adapters.NewsAdapter;
import com.renvinor.moogambika.Adapters.StoreRateAdapter;
import com.renvinor.moogambika.Adapters.VerticalListAdapter;
import com.renvinor.moogambika.Home.HomeContact;
import com.renvinor.moogambika.Home.HomePresenter;
import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;
import com.renvinor.moogambika.fragments.FutureFragment;
import com.renvinor.moogambika.fragments.LiveRateFragment;
import com.renvinor.moogambika.fragments.NewsFragment;
import com.renvinor.moogambika.fragments.StoreRateFragment;
import com.renvinor.moogambika.fragments.UpdatesFragment;
import com.renvinor.moogambika.models.BrokerRate;
import com.renvinor.moogambika.models.Commodity;
import com.renvinor.moogambika.models.Explore;
import com.renvinor.moogambika.models.LiveProduct;
import com.renvinor.moogambika.models.MasterCommodity;
import com.renvinor.moogambika.models.MemberLiveRes;
import com.renvinor.moogambika.models.News;
import com.renvinor.moogambika.models.RateResponse;
import com.renvinor.moogambika.other.GridSpacingItemDecoration;
import com.renvinor.moogambika.utils.Tools;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fxn.BubbleTabBar;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as HomeContact.View for the presenter and as LiveRateFragment.onSwithsubcategory for the
 * Live fragment. It is also registered in onCreate as the item listener of the live search
 * adapter, which reaches onFavclick.
 */
public class HomeActivity extends BaseActivity implements HomeContact.View, LiveRateFragment.onSwithsubcategory,
        LiveRateAdapter.OnItemClickListener {

    /**
     * Holds the most recently created activity. This class assigns it only in onCreate, reads it
     * back in getInstance and never clears it.
     */
    public static HomeActivity instance;
    TabLayout bottomtab;
    /**
     * These fields share their class names. In an expression such as
     * LiveRateFragment.setCommodity(...), the name means the field, while new LiveRateFragment()
     * still means the class. Renaming a field changes what those calls resolve to.
     */
    private LiveRateFragment LiveRateFragment;
    private StoreRateFragment StoreRateFragment;
    private NewsFragment NewsFragment;
    private UpdatesFragment UpdatesFragment;
    private FutureFragment FutureFragment;
    private FrameLayout frame_container;
    TextView commodityname;

    TabLayout tab_layout;

    RecyclerView ratelistview;
    RecyclerView newslistview;
    /**
     * Sub-commodities from the presenter. showsubcommodity replaces the contents, and the search
     * icon and the Live tab read them. The list is empty until the presenter answers.
     */
    List<Commodity> subCommodities = new ArrayList<>();

    private Chip all_commoditiy;
    private RecyclerView liveratelist;
    private RecyclerView storeratelist;
    private ShimmerFrameLayout mShimmerViewContainer;
    VerticalListAdapter mAdapter;
    StoreRateAdapter mStoreadapter;
    NewsAdapter mNewsadapter;
    Explore mExplore;
    /**
     * The parent commodity, decoded from the "parent_commodity" JSON extra or from saved state. It
     * is null when the activity starts without extras, and it is written back as JSON in
     * onSaveInstanceState.
     */
    MasterCommodity parentcommodity;
    private HomePresenter presenter;
    LiveRateAdapter mListAdapter;
    ImageButton closebtn;
    EditText et_search;
    /**
     * Selected sub-commodity key, shared statically with other code. It is compared against each
     * sub-commodity id and against "All"; "All" makes searches and fetches use the parent
     * commodity id instead.
     */
    public static String sub_commodity = "";
    /**
     * Id the search icon fetches with. It is set to the first sub-commodity in showsubcommodity,
     * by changecategory, and by the search icon loop when sub_commodity matches an id.
     */
    String subcommodity_id;
    /**
     * Source lists the search watcher filters: the Live tab reads industryList, the Rates tab
     * storememberlist, and tabs 2 to 4 newsmasterlist. They are public and static, so code outside
     * this class can fill them.
     */
    public static ArrayList<LiveProduct> industryList = new ArrayList<LiveProduct>();
    public static ArrayList<News> newsmasterlist = new ArrayList<News>();
    /**
     * Filled by Storelist, which keeps the same list object and swaps its contents.
     */
    public static ArrayList<BrokerRate> storememberlist = new ArrayList<BrokerRate>();
    public static ArrayList<String> subcommodity_arr = new ArrayList<>();
    public static ArrayList<String> selectedcommodity_arr = new ArrayList<>();
    /**
     * Filtered results shown in the search overlay, one list per kind. Each is handed to its
     * adapter in onCreate. After that it is only cleared and refilled, never reassigned, so the
     * adapter and the watcher always refer to the same list.
     */
    private ArrayList<LiveProduct> searchresult = new ArrayList<>();
    private ArrayList<BrokerRate> searchstoreresult = new ArrayList<>();
    private ArrayList<News> searchnewsresult = new ArrayList<>();
    private AppDataSource mAppDataSource;
    RelativeLayout searchoverlay,searchbarview;
    LinearLayout lyt_no_result;
    /**
     * True selects the bookmarks layout: only the Live and Rates tabs are built and the header
     * reads "Bookmarks". setupTabLayout, setupTabIcons and setCurrentTabFragment read it, so
     * changing it after creation leaves the tabs as they were built.
     */
    public static boolean isfavview=false;
    BubbleTabBar mBottomnavigationbar;



    Toolbar toolbar;
    ImageView search_icon;


    private int[] tabIcons = {
            R.drawable.live,
            R.drawable.ic_store,
            R.drawable.news,
            R.drawable.update
    };


    /**
     * Wires the whole screen in one pass, and the order matters. Views must be found before the
     * tab setup touches them. presenter exists only from its creation step onward. parentcommodity
     * is read near the end, after the first tab has already been selected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        commodityname=findViewById(R.id.commodityname);
        search_icon=findViewById(R.id.notifications);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        frame_container=(FrameLayout)findViewById(R.id.frame_container);

        ratelistview=(RecyclerView)findViewById(R.id.ratelist);
        newslistview=(RecyclerView)findViewById(R.id.newslist);
        lyt_no_result=(LinearLayout)findViewById(R.id.lyt_no_result);
        instance = this;






        // bindWidgetsWithAnEvent must run before setupTabLayout: adding the first tab as selected
        // fires its listener, which shows the Live fragment through setCurrentTabFragment(0). At
        // that moment subCommodities is empty and parentcommodity has not been read yet.
        getAllWidgets();
        bindWidgetsWithAnEvent();
        setupTabLayout();

        // Opens the detail screen a notification points to. Every extra value is cast to String,
        // so a non-String "messagetype" or "sourceid" throws. Any other launch with extras, such
        // as one carrying only "parent_commodity", keeps messagetype "0" and opens nothing.
        // A re-created activity opens nothing, so the detail opens once.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            // Open the detail screen a notification points to
            String messagetype="0";
            String sourceid="";
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.e("Messagerecieved: ", "Key: " + key + " Value: " + value);
                if(key.equalsIgnoreCase("messagetype"))
                    messagetype=(String)value;
                if(key.equalsIgnoreCase("sourceid"))
                    sourceid=(String)value;

            }
            // "5" opens live detail with both keys passed through and from_push set, so it loads
            // the product by sourceid; "2" opens news detail with sourceid renamed to "newsid".
            if(messagetype.equalsIgnoreCase("5")){
                Intent mIntent = new Intent(HomeActivity.this, LiveDetailActivity.class);
                mIntent.putExtra("messagetype",messagetype);
                mIntent.putExtra("sourceid",sourceid);
                mIntent.putExtra("from_push",true);
                startActivity(mIntent);
            }

            if(messagetype.equalsIgnoreCase("2")){
                Intent mIntent = new Intent(HomeActivity.this, NewsDetailActivity.class);
                mIntent.putExtra("newsid",sourceid);
                startActivity(mIntent);
            }

        }





        searchoverlay=(RelativeLayout)findViewById(R.id.seearchoverlay);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        liveratelist = (RecyclerView) findViewById(R.id.specialitylist);
        storeratelist = (RecyclerView) findViewById(R.id.ratelist);
        mExplore = new Explore();
        et_search = findViewById(R.id.et_search);
        viewPager = findViewById(R.id.viewpager);
        closebtn = (ImageButton) findViewById(R.id.bt_clear);
        // Clears the query and hides the overlay. Setting empty text also runs the watcher, which
        // empties the result list of whichever tab is selected.
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
                searchresult.clear();
                mListAdapter.notifyDataSetChanged();
                lyt_no_result.setVisibility(View.GONE);
                searchoverlay.setVisibility(View.GONE);
            }
        });

        // Filters on every keystroke, choosing the source by bottom tab position. Position 0
        // searches live products by name, 1 searches store members by name or city, and 2 to 4
        // search news by title. Matching is a case-insensitive substring test. An empty query
        // empties the results rather than listing everything.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("seacrchcontent",s.toString());

                if(bottomtab.getSelectedTabPosition()==0) {
                    if (s.toString().isEmpty()) {
                        searchresult.clear();
                        mListAdapter.notifyDataSetChanged();
                    } else {

                        searchresult.clear();

                        for (LiveProduct liveadata : industryList) {
                            if (liveadata.getName() != null && liveadata.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                                searchresult.add(liveadata);
                            }
                        }



                        Log.e("seacrchcontent",""+searchresult.size());
                    }

                    // The no-result panel shows only when the query is non-empty and nothing
                    // matched. For example, "xyz" with no matches shows it, and clearing the text
                    // hides it again.
                    if (searchresult.size() == 0&&!s.toString().isEmpty()) {
                        lyt_no_result.setVisibility(View.VISIBLE);
                    } else lyt_no_result.setVisibility(View.GONE);
                    mListAdapter.notifyDataSetChanged();
                } else if(bottomtab.getSelectedTabPosition()==1){

                    if (s.toString().isEmpty()) {
                        searchstoreresult.clear();
                        mStoreadapter.notifyDataSetChanged();
                    } else {

                        searchstoreresult.clear();

                        // A member matches when its name or its city contains the query. Members
                        // with a null name are skipped before the city is looked at.
                        for (BrokerRate moogamdata : storememberlist) {
                            if (moogamdata.getName() != null && (moogamdata.getName().toLowerCase().contains(s.toString().toLowerCase()) || moogamdata.getCity().toLowerCase().contains(s.toString().toLowerCase()))) {
                                searchstoreresult.add(moogamdata);
                            }
                        }



                        Log.e("storeliscount",""+searchstoreresult.size());
                    }

                    if (searchstoreresult.size() == 0 && !s.toString().isEmpty()) {
                        lyt_no_result.setVisibility(View.VISIBLE);
                    } else lyt_no_result.setVisibility(View.GONE);
                    mStoreadapter.notifyDataSetChanged();

                } else if(bottomtab.getSelectedTabPosition()==2||bottomtab.getSelectedTabPosition()==3||bottomtab.getSelectedTabPosition()==4){
                    if (s.toString().isEmpty()) {
                        searchnewsresult.clear();
                        mNewsadapter.notifyDataSetChanged();
                    } else {

                        searchnewsresult.clear();

                        // A title also matches the query with its spaces removed. For example, the
                        // query "gold rate" fails against the title "Goldrate today" on the first
                        // test, but passes the second because "goldrate" is a substring of
                        // "goldrate today".
                        for (News newsdata : newsmasterlist) {
                            if (newsdata.getTitle() != null && (newsdata.getTitle().toLowerCase().contains(s.toString().toLowerCase())|| newsdata.getTitle().toLowerCase().contains(s.toString().replaceAll(" ","").toLowerCase()))) {
                                searchnewsresult.add(newsdata);
                            }
                        }



                        Log.e("storeliscount",""+searchnewsresult.size());
                    }

                    if (searchnewsresult.size() == 0 && !s.toString().isEmpty()) {
                        lyt_no_result.setVisibility(View.VISIBLE);
                    } else lyt_no_result.setVisibility(View.GONE);
                    mNewsadapter.notifyDataSetChanged();


                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Hides any soft keyboard still open when the screen starts.
        hideKeyboard(this);
        liveratelist.setHasFixedSize(true);
        liveratelist.setNestedScrollingEnabled(false);

        // A one-column GridLayoutManager lays items out as a plain vertical list; the other two
        // lists use the same setup.
        RecyclerView.LayoutManager lLayoutcategory = new GridLayoutManager(this, 1);

        liveratelist.setLayoutManager(lLayoutcategory);
        liveratelist.addItemDecoration(new GridSpacingItemDecoration(1, 0, true));
        liveratelist.setItemAnimator(new DefaultItemAnimator());

        // Replaces the static live source with a new empty list, dropping entries left by an
        // earlier instance. The Live search finds nothing until something fills it again.
        industryList = new ArrayList<>();

        ratelistview.setHasFixedSize(true);
        ratelistview.setNestedScrollingEnabled(false);

        RecyclerView.LayoutManager lLayoutstore = new GridLayoutManager(this, 1);

        ratelistview.setLayoutManager(lLayoutstore);
        ratelistview.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(6), true));
        ratelistview.setItemAnimator(new DefaultItemAnimator());
        // The live search adapter is built around searchresult, the list the watcher refills, with
        // this activity as its listener.
        mListAdapter = new LiveRateAdapter(this, searchresult, new ArrayList<>());
        mListAdapter.setOnItemClickListener(this);

        liveratelist.setAdapter(mListAdapter);

        newslistview.setHasFixedSize(true);
        newslistview.setNestedScrollingEnabled(false);

        RecyclerView.LayoutManager lLayoutnews = new GridLayoutManager(this, 1);

        newslistview.setLayoutManager(lLayoutnews);
        newslistview.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(6), true));
        newslistview.setItemAnimator(new DefaultItemAnimator());


        // The news and store search adapters are likewise built around the result lists the
        // watcher refills.
        mNewsadapter = new NewsAdapter(this, searchnewsresult, new ArrayList<>());
        mStoreadapter= new StoreRateAdapter(this,searchstoreresult, new ArrayList<>());






        newslistview.setAdapter(mNewsadapter);
        ratelistview.setAdapter(mStoreadapter);

        // Resolves which sub-commodity the search targets and sets the hint. parentcommodity must
        // be non-null here whenever "All" is selected or the tab is neither 0 nor 1.
        search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Log.e("selectedpositon",bottomtab.getSelectedTabPosition()+"");


                // Looks for the sub-commodity whose id string equals sub_commodity and uses it for
                // the hint and subcommodity_id. With no match, subcommodity_id keeps its previous
                // value.
                for (int i=0; i<subCommodities.size();i++){
                    if(sub_commodity.equalsIgnoreCase(subCommodities.get(i).getId()+"")) {
                        if (sub_commodity.equalsIgnoreCase("All")){
                            subcommodity_id=subCommodities.get(i).getId()+"";
                            et_search.setHint("Search in "+parentcommodity.getName());
                        } else {
                            subcommodity_id=subCommodities.get(i).getId()+"";
                            et_search.setHint("Search in "+subCommodities.get(i).getName());
                        }
                    }
                }

                // For "All", the hint names the parent commodity, overriding any hint the loop
                // set.
                if (sub_commodity.equalsIgnoreCase("All")) {
                    et_search.setHint("Search in "+parentcommodity.getName());
                }


                searchoverlay.setVisibility(View.VISIBLE);
                // Loads fresh data for the selected tab: with "All" it fetches by the parent id,
                // otherwise by subcommodity_id. Tab 0 shows the live list, tab 1 the rate list,
                // and every other tab hides both.
                if(bottomtab.getSelectedTabPosition()==0) {
                    if (sub_commodity.equalsIgnoreCase("All"))
                        presenter.fetchliverate(parentcommodity.getId() + "");
                    else
                        presenter.fetchliverate(subcommodity_id);

                    ratelistview.setVisibility(View.GONE);
                    liveratelist.setVisibility(View.VISIBLE);
                } else if(bottomtab.getSelectedTabPosition()==1){
                    if (sub_commodity.equalsIgnoreCase("All"))
                        presenter.fetchstorelist(parentcommodity.getId() + "");
                    else
                        presenter.fetchstorelist(subcommodity_id);
                    ratelistview.setVisibility(View.VISIBLE);
                    liveratelist.setVisibility(View.GONE);
                } else {
                    et_search.setHint("Search in "+parentcommodity.getName());
                    ratelistview.setVisibility(View.GONE);
                    liveratelist.setVisibility(View.GONE);
                }





            }
        });


        // A tap on a store item asks the presenter for that broker's details under the parent
        // commodity, and the answer arrives in showstoreinfo. Phone taps go to call_action, and
        // favourites pass 2 where the live list passes 1.
        mStoreadapter.setOnItemClickListener(new StoreRateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BrokerRate obj, int position) {
                presenter.fetchbrokerinfo(parentcommodity.getId()+"",obj.getId());
            }

            @Override
            public void onCallclicked(String phonenumber) {
                call_action(phonenumber);
            }

            @Override
            public void onFavclick(View view,int position, boolean fav) {
                // position indexes searchstoreresult, the list this adapter was built with.
                BrokerRate obj=searchstoreresult.get(position);
                presenter.addtowatchlist(obj.getId(),fav,2);
            }
        });
        // Tapping the dimmed area closes search. The empty text runs the watcher, which clears the
        // current tab's results and hides the no-result panel.
        searchoverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search.setText("");
                searchresult.clear();

                hideKeyboard(HomeActivity.this);
                searchoverlay.setVisibility(View.GONE);
            }
        });

        // The listeners above that call presenter run only on later taps, by which time this step
        // has set it.
        mAppDataSource = new AppPreferenceDataSource(this);
        presenter = new HomePresenter(this, mAppDataSource);
         mBottomnavigationbar = findViewById(R.id.bubbleTabBar);
        // A fresh launch reads the JSON extra. getString returns null when the key is missing, and
        // Gson turns a null string into a null parentcommodity. A re-created activity reads the
        // string saved in onSaveInstanceState instead of parsing the extras again.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                parentcommodity = null;
            } else {
                String parentcommodity_json = extras.getString("parent_commodity");
                parentcommodity = new Gson().fromJson(parentcommodity_json, MasterCommodity.class);
            }
        } else {
            // The value was stored with putString; reading it through getSerializable works
            // because String is Serializable.
            String parentcommodity_json = (String) savedInstanceState.getSerializable("parent_commodity");
            parentcommodity = new Gson().fromJson(parentcommodity_json, MasterCommodity.class);
        }
        if(parentcommodity!=null)
        commodityname.setText(parentcommodity.getName());
        initToolbar();
        // Sub-commodities are requested only when a parent exists, and the answer arrives in
        // showsubcommodity.
        if(parentcommodity!=null)
        presenter.fetchsubcommodity(parentcommodity.getId() + "");

        // A second listener, added next to the fragment-switching one, tints the selected tab's
        // icon and text. It needs every tab to have a custom view holding a tab TextView;
        // setupTabIcons gives one to every tab in both layouts.
        bottomtab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tab);
                setTextViewDrawableColor(textView, R.color.colorPrimaryDark);
                textView.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.colorPrimary));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.tab);
                setTextViewDrawableColor(textView, R.color.grey_60);
                textView.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.grey_60));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Bubble bar selections change only header visibility. log and home show the sub-commodity
        // tabs and the search icon, log1 shows just the commodity name, and log2 shows the name
        // and the search icon.
        mBottomnavigationbar.addBubbleListener(id -> {
            if(id==R.id.log)
            {
                tab_layout.setVisibility(View.VISIBLE);
                commodityname.setVisibility(View.GONE);
                search_icon.setVisibility(View.VISIBLE);

            }

            if(id==R.id.log1)
            {
                commodityname.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                tab_layout.setVisibility(View.GONE);

            }
            if(id==R.id.home)
            {
                commodityname.setVisibility(View.GONE);
                search_icon.setVisibility(View.VISIBLE);
                tab_layout.setVisibility(View.VISIBLE);
            }
            if(id == R.id.log2) {
                commodityname.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.VISIBLE);
                tab_layout.setVisibility(View.GONE);
            }

        });
    }

    /**
     * SRC_IN keeps each drawable's shape and alpha but paints it in the given colour resource.
     * Empty compound drawable slots are null and are skipped.
     */
    private void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Replaces the placeholder tab labels with inflated custom views. The colour listener in
     * onCreate is registered after this runs, so the first tab is given its selected look here by
     * hand.
     */
    private void setupTabIcons() {



        if (!isfavview)
        {
            commodityname.setVisibility(View.GONE);

            TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabOne.setText("Live");

            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_action_live_rev, 0, 0);
            setTextViewDrawableColor(tabOne, R.color.colorPrimaryDark);

            tabOne.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

            bottomtab.getTabAt(0).setCustomView(tabOne);

            TextView tabtwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabtwo.setText("Spot");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tabtwo.setText(Html.fromHtml("Spot", Html.FROM_HTML_MODE_COMPACT));
            } else {
                tabtwo.setText(Html.fromHtml("Spot"));
            }
            tabtwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.news_rev, 0, 0);
            // Tab indexes differ from the order the views are made in. Position 1 is Rates, 2 is
            // Spot, 3 is News and 4 is Futures. In setCurrentTabFragment, 2 shows the Updates
            // fragment and 3 the News fragment.
            bottomtab.getTabAt(2).setCustomView(tabtwo);


            TextView tabthree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabthree.setText("News");
            tabthree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.update_rev, 0, 0);
            bottomtab.getTabAt(3).setCustomView(tabthree);



            TextView tabfour = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabfour.setText("Rates");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tabfour.setText(Html.fromHtml("Rates", Html.FROM_HTML_MODE_COMPACT));
            } else {
                tabfour.setText(Html.fromHtml("Rates"));
            }
            tabfour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.store_rev, 0, 0);
            bottomtab.getTabAt(1).setCustomView(tabfour);


            TextView tabfive = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabfive.setText("Futures");
            tabfive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.futures, 0, 0);
            bottomtab.getTabAt(4).setCustomView(tabfive);
        }
        else
        {
            // The bookmarks layout adds only two tabs, so only positions 0 and 1 get custom views.
            commodityname.setVisibility(View.VISIBLE);
            commodityname.setText("Bookmarks");
            TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabOne.setText("Live");

            tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_action_live_rev, 0, 0);
            setTextViewDrawableColor(tabOne, R.color.colorPrimaryDark);

            tabOne.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

            bottomtab.getTabAt(0).setCustomView(tabOne);



            TextView tabfour = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabfour.setText("Rates");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tabfour.setText(Html.fromHtml("Rates", Html.FROM_HTML_MODE_COMPACT));
            } else {
                tabfour.setText(Html.fromHtml("Rates"));
            }
            tabfour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.store_rev, 0, 0);
            bottomtab.getTabAt(1).setCustomView(tabfour);
        }
    }


    /**
     * Called when the screen starts and when the search overlay is dismissed.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds a pager adapter with Live, Rates, News and Updates pages in that order. The tab
     * screen itself places fragments with replaceFragment in frame_container.
     */
    private void setupViewPager(ViewPager viewPager) {
        BottomBarAdapter adapter = new BottomBarAdapter(getSupportFragmentManager());
        adapter.addFragment(new LiveRateFragment(), "Live");
        adapter.addFragment(new StoreRateFragment(), "Rates");
        adapter.addFragment(new NewsFragment(), "News");
        adapter.addFragment(new UpdatesFragment(), "Updates");

        viewPager.setAdapter(adapter);
    }

    private ViewPager viewPager;

    /**
     * Stores parentcommodity as JSON for re-creation. A null parent is written as the JSON text
     * null, which Gson reads back as null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("parent_commodity", new Gson().toJson(parentcommodity));
    }

    /**
     * Presenter callback that passes the popup type on to showpopup.
     */
    @Override
    public void logoutuser(int popuptype) {
        showpopup(popuptype);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Needs toolbar to be found first. After setSupportActionBar, getSupportActionBar returns the
     * bar for this toolbar, so the up arrow can be enabled; onOptionsItemSelected handles that
     * arrow.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        if(parentcommodity!=null)
            toolbar.setTitle(parentcommodity.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);
    }


    /**
     * The toolbar's up arrow arrives as android.R.id.home and closes the screen; any other item
     * goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Presenter callback with the sub-commodity list. It copies the list, uses the first entry for
     * subcommodity_id and the search hint, and adds one title-cased tab per entry. It then adds a
     * final "All" tab and passes the list to the Live and Rates fragments. An empty list leaves
     * subcommodity_id unchanged and adds only "All".
     */
    @Override
    public void showsubcommodity(List<Commodity> commodities) {

        subCommodities.clear();
        subCommodities.addAll(commodities);
        for (int i = 0; i < subCommodities.size(); i++) {
            if(i==0) {
                subcommodity_id=subCommodities.get(i).getId()+"";
                et_search.setHint("Search in "+subCommodities.get(i).getName());
            }

            tab_layout.addTab(tab_layout.newTab().setText(toTitleCase(subCommodities.get(i).getName())));

        }
        tab_layout.addTab(tab_layout.newTab().setText("All"));

        Bundle b = new Bundle();
        b.putString("edttext", "From Activity");
        // These calls go through the fragment fields set in setupTabLayout. As a result, the same
        // instances that setCurrentTabFragment later shows receive the data.
        LiveRateFragment.setCommodity(subCommodities,subcommodity_id,parentcommodity);
        StoreRateFragment.setCommodity(subCommodities,parentcommodity);





    }

    @Override
    public void showloading() {
    }

    @Override
    public void hideloading() {
    }

    void shownews() {

    }

    @Override
    public void LiveList(MemberLiveRes moogambikaList) {


    }

    /**
     * Refills the static storememberlist, the source the Rates search filters.
     */
    @Override
    public void Storelist(ArrayList<BrokerRate> memberList) {

        storememberlist.clear();
        storememberlist.addAll(memberList);
        mStoreadapter.notifyDataSetChanged();
    }

    /**
     * Shows a dialog for the first broker rate only. A null response, a null list or an empty list
     * shows nothing.
     */
    @Override
    public void showstoreinfo(RateResponse brokerinfodata) {
        if(brokerinfodata!=null&&brokerinfodata.getBrokerRates()!=null&&!brokerinfodata.getBrokerRates().isEmpty())
            showCustomDialog(brokerinfodata.getBrokerRates().get(0));
    }

    /**
     * Title-cases each word: the first non-space character of a word is upper-cased, the rest are
     * lower-cased, and runs of whitespace are kept. For example, "RED chilli  powder" becomes "Red
     * Chilli  Powder": R stays, ED is lowered, and the c after the space is title-cased. The
     * double space keeps capitalize true throughout. Null gives null.
     */
    public static String toTitleCase(String givenString) {
        if (givenString == null) return null;
        final StringBuilder result = new StringBuilder(givenString);
        final int stringLen = result.length();
        boolean capitalize = true;
        for (int index = 0; index < stringLen; ++index) {
            final char ch = result.charAt(index);
            if (capitalize) {
                if (!Character.isWhitespace(ch)) {
                    capitalize = false;
                    result.setCharAt(index, Character.toTitleCase(ch));
                }
            } else if (Character.isWhitespace(ch)) {
                capitalize = true;
            } else {
                result.setCharAt(index, Character.toLowerCase(ch));
            }
        }
        return result.toString();
    }
    /**
     * Returns the static instance, which is null until an activity has been created.
     */
    public static HomeActivity getInstance() {
        return instance;
    }


    /**
     * Only bottomtab is found here, and everything after it in onCreate expects it to be set.
     */
    private void getAllWidgets(){
        bottomtab = (TabLayout) findViewById(R.id.bottomtab);
    }


    /**
     * Creates one instance of each fragment, reused on every tab switch. The tab texts are
     * placeholders that setupTabIcons replaces. Adding the first tab as selected triggers
     * setCurrentTabFragment(0) through the listener already bound.
     */
    private void setupTabLayout() {
        LiveRateFragment = new LiveRateFragment();
        StoreRateFragment = new StoreRateFragment();
        NewsFragment = new NewsFragment();
        UpdatesFragment = new UpdatesFragment();
        FutureFragment = new FutureFragment();

        if(!isfavview) {
            bottomtab.addTab(bottomtab.newTab().setText("ONE"), true);
            bottomtab.addTab(bottomtab.newTab().setText("TWO"));
            bottomtab.addTab(bottomtab.newTab().setText("TWO"));
            bottomtab.addTab(bottomtab.newTab().setText("TWO"));
            bottomtab.addTab(bottomtab.newTab().setText("TWO"));
        } else   {
            bottomtab.addTab(bottomtab.newTab().setText("ONE"), true);
            bottomtab.addTab(bottomtab.newTab().setText("TWO"));
        }
        setupTabIcons();

    }

    /**
     * setOnTabSelectedListener replaces any listener set earlier the same way. The colour listener
     * in onCreate uses addOnTabSelectedListener, so the two run side by side.
     */
    private void bindWidgetsWithAnEvent() {
        bottomtab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }



    /**
     * The same fragment instances are reused; setCommodity is called before replace so each
     * fragment gets the current commodity. In the bookmarks layout, positions above 1 do nothing.
     */
    private void setCurrentTabFragment(int tabPosition) {
        Log.e("tabclicked2121", tabPosition + "");


        if (!isfavview) {

            // Five-tab layout: every tab shows the search icon. Tabs 0 (Live) and 1 (Rates) hide
            // the commodity name, while 2 (Updates), 3 (News) and 4 (Futures) show it. The Rates
            // fragment is given its commodity only in showsubcommodity.
            switch (tabPosition) {
                case 0:
                    search_icon.setVisibility(View.VISIBLE);
                    if(isfavview)
                        commodityname.setVisibility(View.VISIBLE);
                    else commodityname.setVisibility(View.GONE);
                    LiveRateFragment.setCommodity(subCommodities, sub_commodity, parentcommodity);
                    replaceFragment(LiveRateFragment);
                    break;
                case 1:
                    if(isfavview)
                        commodityname.setVisibility(View.VISIBLE);
                    else commodityname.setVisibility(View.GONE);
                    search_icon.setVisibility(View.VISIBLE);
                    replaceFragment(StoreRateFragment);
                    break;
                case 2:
                    commodityname.setVisibility(View.VISIBLE);
                    search_icon.setVisibility(View.VISIBLE);
                    UpdatesFragment.setCommodity(parentcommodity);
                    replaceFragment(UpdatesFragment);
                    break;
                case 3:
                    commodityname.setVisibility(View.VISIBLE);
                    search_icon.setVisibility(View.VISIBLE);
                    NewsFragment.setCommodity(parentcommodity);
                    replaceFragment(NewsFragment);
                    break;
                case 4:
                    commodityname.setVisibility(View.VISIBLE);
                    search_icon.setVisibility(View.VISIBLE);
                    FutureFragment.setCommodity(parentcommodity);
                    replaceFragment(FutureFragment);
                    break;
            }
        }
        else {
            // Bookmarks layout: only positions 0 and 1 exist, and both show the commodity name.
            switch (tabPosition) {
                case 0:
                    search_icon.setVisibility(View.VISIBLE);
                    if(isfavview)
                        commodityname.setVisibility(View.VISIBLE);
                    else commodityname.setVisibility(View.GONE);
                    LiveRateFragment.setCommodity(subCommodities, sub_commodity, parentcommodity);
                    replaceFragment(LiveRateFragment);
                    break;
                case 1:
                    if(isfavview)
                        commodityname.setVisibility(View.VISIBLE);
                    else commodityname.setVisibility(View.GONE);
                    search_icon.setVisibility(View.VISIBLE);
                    replaceFragment(StoreRateFragment);
                    break;
            }


        }
    }

    /**
     * replace removes whatever fragment is in frame_container and adds the given one. commit is
     * asynchronous, so the swap happens when the fragment manager next runs its pending
     * transactions.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }


    /**
     * Live fragment callback for a sub-category switch; it retargets the search hint and the id
     * the search icon fetches with.
     */
    @Override
    public void changecategory(String commodityname, String subcommodity_id) {
        et_search.setHint("Search in " + commodityname);
        this.subcommodity_id = subcommodity_id;

    }

    /**
     * Moves the toolbar and the fragment container up together by the scrolled distance in pixels.
     * A value of 120 lifts both by 120, and 0 puts them back.
     */
    @Override
    public void onscroll(int scrolledDistance) {
        toolbar.setTranslationY(-scrolledDistance);
        frame_container.setTranslationY(-scrolledDistance);

    }

    /**
     * Runs a one-second vertical slide of the toolbar that keeps its end position, and marks the
     * toolbar GONE as the slide starts.
     */
    private void hidetoolbar(){
        TranslateAnimation anim = new TranslateAnimation(toolbar.getLeft(), toolbar.getLeft(), -Tools.getToolbarHeight(this), toolbar.getBottom());
        anim.setFillAfter(true);
        anim.setDuration(1000);
        toolbar.startAnimation(anim);
        toolbar.setVisibility(View.GONE);
    }
    /**
     * Slides the toolbar up by the height Tools.getToolbarHeight returns, speeding up as it goes;
     * onpullup reverses it.
     */
    @Override
    public void onpulldown() {
        toolbar.animate().translationY(-Tools.getToolbarHeight(this)).setInterpolator(new AccelerateInterpolator(2)).start();

    }

    /**
     * Returns the toolbar to its resting position, slowing down as it arrives.
     */
    @Override
    public void onpullup() {
        toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();

    }

    @Override
    protected void onPause() {

        super.onPause();
    }


    /**
     * Back first closes an open search overlay, clearing the query and the live results. Otherwise
     * the screen finishes without calling the superclass.
     */
    @Override
    public void onBackPressed() {
        if (searchoverlay.getVisibility() == View.VISIBLE) {
            et_search.setText("");
            searchresult.clear();
            mListAdapter.notifyDataSetChanged();
            lyt_no_result.setVisibility(View.GONE);
            searchoverlay.setVisibility(View.GONE);
        } else finish();
    }

    /**
     * Favourite tap from the live search list. position indexes searchresult, and the call passes
     * 1 where the store list passes 2.
     */
    @Override
    public void onFavclick(View view,int position, boolean fav) {
        LiveProduct obj=searchresult.get(position);
        presenter.addtowatchlist(obj.getId(),fav,1);
    }

}
