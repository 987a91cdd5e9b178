/*
 * Runs the live-price screen's server requests through Retrofit and reports each result to the
 * view. Every method builds a JSON body, attaches the auth token from AppDataSource and enqueues
 * the call, so answers arrive later on callbacks. The list requests, fetchlivelist and
 * fetchlivebookmarks, share one Call field, so starting either cancels the other's pending
 * request. The other methods keep no state and may overlap. Every network failure is passed to the
 * view as an empty object or null, so the screen always receives a callback.
 */
package com.renvinor.moogambika.Live;

import android.util.Log;

import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.models.Apiresponse;
import com.renvinor.moogambika.models.LiveDetailResponse;
import com.renvinor.moogambika.models.LivePriceHistory;
import com.renvinor.moogambika.models.ProductResponse;
import com.renvinor.moogambika.network.ApiClient;
import com.renvinor.moogambika.network.ApiInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LivePresenter implements LiveContact.Presenter {
    /**
     * Holds the live view despite its name; it is the target of every callback.
     */
    private LiveContact.View mHomeView;
    private AppDataSource mDatasource;
    /**
     * The latest list request from fetchlivelist or fetchlivebookmarks, kept so that the next one
     * can cancel it. A cancelled Retrofit call still reaches onFailure, which hands an empty
     * ProductResponse to LiveList.
     */
    Call<ProductResponse> call;

    public LivePresenter(LiveContact.View homeView, AppDataSource datasource) {
        mHomeView = homeView;
        mDatasource = datasource;
    }

    @Override
    public void start() {

    }

    /**
     * Sends the three filter strings as given, along with offset and deviceid. A 200 passes the
     * ProductResponse to LiveList, and any other code goes to logoutuser.
     */
    @Override
    public void fetchlivelist(int offset_id, String commodities, String subcommodities, String master_commodity) {
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("commodities", commodities);
        paramObject.addProperty("mastercommodity", master_commodity);
        paramObject.addProperty("subcommodities", subcommodities);
        paramObject.addProperty("offset", offset_id);
        paramObject.addProperty("deviceid", mDatasource.getdeviceid());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Cancel before replacing the field; otherwise the earlier reply could arrive after this
        // one and overwrite the newer list in the view.
        if (call != null) {
            call.cancel();
        }
        call = apiInterface.fetchlivedata(mDatasource.getauthToken(), paramObject);
        call.enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                // paramObject is captured by this callback, so it must stay effectively final.
                Log.e("livelistdata", "countval" + paramObject);
                if (response.code() == 200) {
                    mHomeView.LiveList(response.body());
                } else {
                    mHomeView.logoutuser(response.code());
                }
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable t) {
                Log.e("livelistdata", "countval" + t.getLocalizedMessage());
                mHomeView.LiveList(new ProductResponse());
            }
        });
    }

    /**
     * Asks for price history over duration for one product. A 200 gives the list to
     * showpricebyduration, and a network failure gives an empty list.
     */
    @Override
    public void fetchpricebyduration(int duration, String product_id) {
        JsonObject mObject = new JsonObject();
        mObject.addProperty("duration", duration);
        mObject.addProperty("product_id", product_id);
        Log.e("duration", duration + "");
        Log.e("product_id", product_id + "");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.fetchpricebyduration(mDatasource.getauthToken(), mObject).enqueue(new Callback<ArrayList<LivePriceHistory>>() {
            @Override
            public void onResponse(Call<ArrayList<LivePriceHistory>> call, Response<ArrayList<LivePriceHistory>> response) {
                if (response.code() == 200) {
                    mHomeView.showpricebyduration(response.body());
                } else {
                    mHomeView.logoutuser(response.code());

                }

            }

            @Override
            public void onFailure(Call<ArrayList<LivePriceHistory>> call, Throwable t) {
                Log.e("livelistdata", "countval" + t.getLocalizedMessage());
                mHomeView.showpricebyduration(new ArrayList<>());

            }
        });
    }

    /**
     * Unlike HomePresenter's version, a 200 is reported through showwatchlistsuccess. A network
     * failure sends a blank Apiresponse, so the view is answered either way.
     */
    @Override
    public void addtowatchlist(int productid, boolean isremove, int type) {
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("isremove", isremove);
        paramObject.addProperty("product_id", productid);
        paramObject.addProperty("type", type);
        Log.e("livelistdata", "countval" + paramObject);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.addwatchlist(mDatasource.getauthToken(), paramObject).enqueue(new Callback<Apiresponse>() {
            @Override
            public void onResponse(Call<Apiresponse> call, Response<Apiresponse> response) {
                if (response.code() == 200) {
                    mHomeView.showwatchlistsuccess(response.body());
                } else {
                    mHomeView.logoutuser(response.code());
                }
            }

            @Override
            public void onFailure(Call<Apiresponse> call, Throwable t) {
                Log.e("livelistdata", "countval" + t.getLocalizedMessage());
                mHomeView.showwatchlistsuccess(new Apiresponse());
            }
        });
    }

    /**
     * Sends offset with the product id. A 200 hands the LiveDetailResponse to showlivedetail, and
     * other codes go to logoutuser.
     */
    @Override
    public void fetchlivedetails(int offset_id, String product_id) {
        JsonObject object = new JsonObject();
        object.addProperty("product_id", product_id);
        object.addProperty("offset", offset_id);
        // commodityid gets the same product_id value, so the body carries it under two keys.
        object.addProperty("commodityid", product_id);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.fetchlivedetail(mDatasource.getauthToken(), object).enqueue(new Callback<LiveDetailResponse>() {
            @Override
            public void onResponse(Call<LiveDetailResponse> call, Response<LiveDetailResponse> response) {
                if (response.code() == 200) {
                    Log.e("livelistdatarews ", "countval" + response.body());
                    mHomeView.showlivedetail(response.body());
                } else {
                    mHomeView.logoutuser(response.code());

                }

            }

            @Override
            public void onFailure(Call<LiveDetailResponse> call, Throwable t) {
                Log.e("livelistdata", "countval" + t.getLocalizedMessage());
                // No detail: the view hides its loading and closes, as for a null response.
                mHomeView.showlivedetail(null);
            }
        });
    }

    /**
     * Asks for one product's prices at pricedate. A 200 goes to showlivedatedetail, and a network
     * failure passes a blank LivePriceHistory.
     */
    @Override
    public void fetchlivedetailsdate(long pricedate, String product_id) {
        JsonObject object = new JsonObject();
        object.addProperty("pricedate", pricedate);
        object.addProperty("product_id", product_id);
        Log.e("pricedate", pricedate + "");
        Log.e("pricedate", product_id + "");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.fetchlivedetaildate(mDatasource.getauthToken(), object).enqueue(new Callback<LivePriceHistory>() {
            @Override
            public void onResponse(Call<LivePriceHistory> call, Response<LivePriceHistory> response) {
                if (response.code() == 200) {
                    mHomeView.showlivedatedetail(response.body());
                } else {
                    mHomeView.logoutuser(response.code());
                }

            }

            @Override
            public void onFailure(Call<LivePriceHistory> call, Throwable t) {
                Log.e("livelistdata", "countval" + t.getLocalizedMessage());
                mHomeView.showlivedatedetail(new LivePriceHistory());
            }
        });
    }

    /**
     * Loads bookmarked live items for this device through the same call field as fetchlivelist.
     * The two therefore cancel each other, and both answer through LiveList.
     */
    @Override
    public void fetchlivebookmarks() {
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("deviceid", mDatasource.getdeviceid());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        if (call != null) {
            call.cancel();
        }
        call = apiInterface.fetchlivebookmarks(mDatasource.getauthToken(), paramObject);
        call.enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                Log.e("livelistdata", "countval" + paramObject);
                // 409: session no longer valid
                if (response.code() != 409) {
                    // Every code except 409 lands here, including other error codes. Retrofit's
                    // body() is null for non-2xx replies, so LiveList can receive null.
                    mHomeView.LiveList(response.body());
                } else {
                    mHomeView.logoutuser(response.code());
                }
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable t) {
                Log.e("livelistdata", "countval" + t.getLocalizedMessage());
                // Also reached when a later list request cancels this one.
                mHomeView.LiveList(new ProductResponse());
            }
        });
    }
}
