/*
 * Shows one live-priced product: a header with name, price, date, quantity and image, followed by
 * a price-history list and related news fetched through LivePresenter. onCreate picks the product
 * id from the intent, either from the JSON in liveinfo or from sourceid, and asks the presenter
 * for details. showlivedetail then fills the header and builds LiveDetailsAdapter and NewsAdapter
 * over shared lists. The adapter reports date picks and duration switches through onchage and
 * switchduration, which query the presenter with productid; the replies land in showlivedatedetail
 * or showpricebyduration. showpricebyduration relies on mAdapter having been created by
 * showlivedetail first.
 */
package com.renvinor.moogambika;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.renvinor.moogambika.Adapters.LiveDetailsAdapter;
import com.renvinor.moogambika.Adapters.NewsAdapter;
import com.renvinor.moogambika.Live.LiveContact;
import com.renvinor.moogambika.Live.LivePresenter;
import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;
import com.renvinor.moogambika.models.Apiresponse;
import com.renvinor.moogambika.models.LiveDetailResponse;
import com.renvinor.moogambika.models.LivePriceHistory;
import com.renvinor.moogambika.models.LiveProduct;
import com.renvinor.moogambika.models.News;
import com.renvinor.moogambika.models.ProductResponse;
import com.renvinor.moogambika.models.ads;
import com.renvinor.moogambika.other.GridSpacingItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Acts both as the presenter's view and as the date listener handed to LiveDetailsAdapter, so
 * adapter events and presenter replies meet in this one object.
 */
public class LiveDetailActivity extends BaseActivity implements LiveContact.View,LiveDetailsAdapter.onDatechange{
    LineChartView chart;
    TextView shubbrand,livedate,qty,rupess;
    ImageView liveimage;
    LivePresenter mPresenter;
    private AppDataSource mAppDataSource;
    Toolbar toolbar;
    /**
     * Id used by the date and duration queries. It starts empty, is set in onCreate, and is filled
     * from the detail response only if it is still empty then.
     */
    String  productid = "";
    private ArrayList<ads> adslist = new ArrayList<>();
    LiveProduct liveratecontent;
    ads  liveads;
    RecyclerView newslistview,price_listview;
    /**
     * Rows of the price list. This same list object is passed to LiveDetailsAdapter and is later
     * cleared and refilled in place by showlivedetail and showpricebyduration.
     */
    ArrayList<LivePriceHistory> pricearray;
    private NewsAdapter mNewsAdapter;
    LiveDetailsAdapter mAdapter;
    /**
     * Starts as an empty response and is replaced by the latest detail response before the
     * adapters are built.
     */
    LiveDetailResponse liveinfocontent = new LiveDetailResponse();
    /**
     * Commodities of the latest response, passed to both LiveDetailsAdapter and NewsAdapter.
     */
    private  ArrayList<News> newslist = new ArrayList<>();
    String sourceid  = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);

        chart = (LineChartView) findViewById(R.id.chart_is);

        price_listview = (RecyclerView) findViewById(R.id.recycler_view);

        price_listview.setHasFixedSize(true);

        price_listview.setNestedScrollingEnabled(false);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this,1);
        price_listview.setLayoutManager(mLayoutManager);
        // A single-column grid with a spacing of zero pixels at any density, so the price rows sit
        // edge to edge.
        price_listview.addItemDecoration(new GridSpacingItemDecoration(1,dpToPx(0), true));
        price_listview.setItemAnimator(new DefaultItemAnimator());
        pricearray = new ArrayList<LivePriceHistory>();
        // The intent may carry liveinfo as a JSON LiveProduct and a sourceid; from_push is false
        // when that extra is absent.
        String liveinfo = getIntent().getStringExtra("liveinfo");
        sourceid = getIntent().getStringExtra("sourceid");
        Boolean from_push =  getIntent().getBooleanExtra("from_push",false);
        // Without liveinfo a blank LiveProduct stands in so the header code has an object. With
        // liveinfo the non-push branch below fills it with the parsed value.
        if(liveinfo != null && !liveinfo.isEmpty()) {
        }else {
            liveratecontent = new LiveProduct();
        }
        // On the push path only sourceid is taken and the JSON is not parsed.
        if(from_push){
            productid = "" +sourceid;
        }
        else{
            productid = "" +sourceid;
            Gson gson = new Gson();
               // Only liveinfo is parsed; without it the blank product stays and the fetch below
               // goes by sourceid.
               if(liveratecontent == null)
               liveratecontent = gson.fromJson(liveinfo, LiveProduct.class);
             // The parsed product's id replaces sourceid. If that id is null, the fetch below sets
             // productid back to sourceid.
             productid = "" +liveratecontent.getId();

        }
        shubbrand = (TextView)findViewById(R.id.sub_brand);
        rupess = (TextView)findViewById(R.id.rupess);
        livedate = (TextView)findViewById(R.id.livedate);
        qty = (TextView)findViewById(R.id.qty);
        liveimage = (ImageView)findViewById(R.id.thumbnail);
        // The full-screen loader stays up until a presenter callback hides it; each of the three
        // reply methods below starts by hiding it.
        showwholeloading();
        // The header is filled from the intent data right away, before the network reply;
        // showlivedetail later overwrites the name, quantity and price.
        if(liveratecontent != null) {
            shubbrand.setText(liveratecontent.getName());
            rupess.setText(liveratecontent.getprice());
            livedate.setText(liveratecontent.getpricedate());
            qty.setText(liveratecontent.getQty());
            newslistview = (RecyclerView)findViewById(R.id.recycler_view_news);

            Glide.with(this)
                    .load(liveratecontent.getImageurl())
                    .placeholder(R.mipmap.ic_launcher)
                    .centerCrop()
                    .into(liveimage);
        }
        mAppDataSource = new AppPreferenceDataSource(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("Mookambika");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The presenter takes this activity as its view and the preference store as its data
        // source.
        mPresenter = new LivePresenter(this, mAppDataSource);

        chart.setZoomType(ZoomType.HORIZONTAL);
        // Details are fetched by the product's own id when one is known, and by sourceid
        // otherwise.
        if(liveratecontent != null && liveratecontent.getId() != null) {
            Log.e("liverateid", "" + liveratecontent.getId());
            mPresenter.fetchlivedetails(10,""+liveratecontent.getId());
        }else{
            // Aligns productid with the id actually fetched, so the later date and duration
            // queries ask about the same product.
            productid = sourceid;
            Log.e("soruceid", "" + sourceid);
            Log.e("soruceidadsdad", "" + sourceid);
            mPresenter.fetchlivedetails(10,sourceid);
        }


    }
    @Override
    public void showlivedetail(LiveDetailResponse liveDetailResponse) {
        hidewholeloading();
         if(liveDetailResponse != null){
             if(liveDetailResponse.getlastpriceobject() != null){
                 LivePriceHistory lastprice = liveDetailResponse.getlastpriceobject();
                 // Green when the last price difference is above zero, red otherwise: a difference
                 // of 2.5 shows green, while 0, a negative value or null shows red.
                 if(lastprice != null && lastprice.getPriceDifference() != null && lastprice.getPriceDifference() > 0) {
                     rupess.setText(Html.fromHtml(lastprice.getpricelabel() + "<font color='#33cc33'>" + lastprice.getdetailpricelabel() + "</font>"));
                 }else{
                     rupess.setText(Html.fromHtml(lastprice.getpricelabel() + "<font color=red>"+lastprice.getdetailpricelabel() + "</font>"));
                 }
             }
             // Name, quantity and image are refreshed from the reply only when it has at least one
             // history entry.
             if(liveDetailResponse.getLivePriceHistories().size() > 0 ){
                 LivePriceHistory priceHistory = liveDetailResponse.getLivePriceHistories().get(0);
                 // Keeps the productid set in onCreate and fills it from the reply only while it
                 // is still empty.
                 if(productid.isEmpty()){
                     productid = "" +liveDetailResponse.getId();
                 }
                 shubbrand.setText(liveDetailResponse.getName());
                 // A product opened by sourceid alone takes its name from here for the date dialogs.
                 if(liveratecontent.getName() == null)
                     liveratecontent.setName(liveDetailResponse.getName());
                 qty.setText(liveDetailResponse.getQty());
                 newslistview = (RecyclerView)findViewById(R.id.recycler_view_news);
                 Glide.with(this)
                         .load(liveratecontent.getImageurl())
                         .placeholder(R.mipmap.ic_launcher)
                         .centerCrop()
                         .into(liveimage);

             }
         }else{
             // A null reply closes the screen, and the return keeps the list code below from
             // reading it.
             finish();
             return;
         }
         pricearray.clear();
        // With no product id from the intent, the last price is put ahead of the history; a
        // history of 3 entries then gives 4 rows instead of 3.
        if(liveratecontent == null || liveratecontent.getId() == null)
        pricearray.add(liveDetailResponse.getlastpriceobject());
        pricearray.addAll(liveDetailResponse.getLivePriceHistories());
        liveinfocontent = liveDetailResponse;
        newslist.clear();
        newslist.addAll(liveinfocontent.getCommodities());
        // A new adapter is built on each reply, with this activity as its date listener and the
        // shared pricearray and newslist.
        mAdapter = new LiveDetailsAdapter(liveinfocontent,this,pricearray,newslist,liveratecontent,this,liveads);
        ViewCompat.setNestedScrollingEnabled(price_listview,false);
        price_listview.setAdapter(mAdapter);
        // The news list gets its own adapter over the same newslist, plus a new empty list as its
        // third argument.
        mNewsAdapter = new NewsAdapter(this, newslist,new ArrayList<>());
        newslistview.setAdapter(mNewsAdapter);
    }


    @Override
    public void showlivedatedetail(LivePriceHistory priceHistory) {
        // Reply to a date pick from onchage: a found entry opens the price dialog, and null shows
        // a "No price found" toast.
        hidewholeloading();
        if(priceHistory != null){
            showCustomDialog(priceHistory);
        }else{
              Toast.makeText(this,"No price found",Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void showpricebyduration(ArrayList<LivePriceHistory> pricehistoryduration) {
        hidewholeloading();
        // Reply to switchduration; a null list leaves the current rows in place. Otherwise the
        // rows are swapped inside the list object passed to LiveDetailsAdapter, and the adapter is
        // notified.
        if(pricehistoryduration != null){
            pricearray.clear();
            pricearray.addAll(pricehistoryduration);
            Log.e("pricebydurationlist",""+pricearray.size());
            mAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void LiveList(ProductResponse productResponse) {
    }

    @Override
    public void showloading() {

    }

    @Override
    public void hideloading() {

    }

    @Override
    public void logoutuser(int code) {

    }
    @Override
    public void showwatchlistsuccess(Apiresponse apiresponse) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }



    @Override
    public void onchage(long date) {
        // The adapter reports the picked date as a long, which is passed on unchanged with
        // productid.
        Log.e("datevalue",""+date );
        showwholeloading();
        mPresenter.fetchlivedetailsdate(date,productid);

    }
    @Override
    public void switchduration(int duration) {
        // No loader is shown here, but showpricebyduration still calls hidewholeloading when the
        // reply arrives.
        mPresenter.fetchpricebyduration(duration, productid);

    }
    /**
     * Builds a full-width dialog showing one date's price, titled with the product name from
     * liveratecontent.
     */
    private void showCustomDialog(final LivePriceHistory pricehistory){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.price_on_date);
        dialog.setCancelable(true);
        // The width and height are set on a copy of the window attributes and applied only after
        // show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView productrow = (TextView) dialog.findViewById(R.id.productrow);
        TextView pricecontent = (TextView) dialog.findViewById(R.id.pricecontent);
        TextView nodata = (TextView) dialog.findViewById(R.id.nodata);
        LinearLayout rootview = (LinearLayout) dialog.findViewById(R.id.rootview);
        LinearLayout daterow = (LinearLayout) dialog.findViewById(R.id.daterow);
        LinearLayout pricerow = (LinearLayout) dialog.findViewById(R.id.pricerow);
        TextView datevalue = (TextView) dialog.findViewById(R.id.datevalue);
        // For a product opened by sourceid alone, this name is the one showlivedetail copied from
        // the reply.
        productrow.setText(liveratecontent.getName());
        datevalue.setText(pricehistory.getpricehistorydatelabel());
        if(pricehistory != null) {
            // An entry with a price difference shows its price, colored the same way as in
            // showlivedetail; an entry without one hides the rows and shows only the no-data text.
            if (pricehistory.getPriceDifference() != null) {
                if(pricehistory.getPriceDifference() > 0) {
                    pricecontent.setText(Html.fromHtml(pricehistory.getpricelabel() + "<font color='#33cc33'>" + pricehistory.getdetailpricelabel() + "</font>"));
                }else{
                    pricecontent.setText(Html.fromHtml(pricehistory.getpricelabel() + "<font color=red>"+pricehistory.getdetailpricelabel() + "</font>"));
                }
                nodata.setVisibility(View.GONE);
                pricerow.setVisibility(View.VISIBLE);
                daterow.setVisibility(View.VISIBLE);
                rootview.setVisibility(View.VISIBLE);
            } else {
                pricerow.setVisibility(View.GONE);
                daterow.setVisibility(View.GONE);
                rootview.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
        }else {
            pricerow.setVisibility(View.GONE);
            daterow.setVisibility(View.GONE);
            rootview.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
          dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

}
