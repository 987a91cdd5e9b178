/*
 * Each request method builds a JSON body, creates an ApiInterface from ApiClient.getClient() and
 * enqueues a Retrofit call with the stored auth token. The answer comes back to mStoreView through
 * a callback. A status of exactly 200 goes to the matching view method; any other status goes to
 * logoutuser with that code. fetchstorelist and fetchbookamrkrates share the showrates callback,
 * so both end in Storelist. On a network failure, the rate lists give the view empty lists, the
 * watchlist call gives it an empty Apiresponse, and broker info is only logged.
 */
package com.renvinor.moogambika.Store;

import android.util.Log;

import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.models.Apiresponse;
import com.renvinor.moogambika.models.RateResponse;
import com.renvinor.moogambika.network.ApiClient;
import com.renvinor.moogambika.network.ApiInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Broker rates presenter. Requests carry the stored auth token, and a status other than 200 is
 * handed to logoutuser.
 */
public class StorePresenter implements StoreContract.Presenter {
    /**
     * Receives every answer; callbacks may arrive after the screen is gone, since no call here is
     * cancelled.
     */
    private StoreContract.View mStoreView;
    private AppDataSource mDatasource;

    public StorePresenter(StoreContract.View storeView, AppDataSource datasource) {
        mStoreView = storeView;
        mDatasource = datasource;
    }

    /**
     * Nothing has to be prepared; requests start only from the fetch and watchlist methods.
     */
    @Override
    public void start() {

    }

    @Override
    public void fetchstorelist(String parentcommodity, String subcommodity) {
        JsonObject mObject = new JsonObject();
        mObject.addProperty("commodityid", parentcommodity);
        // An empty sub-commodity asks for the rates of every sub-commodity ("All").
        mObject.addProperty("subcommodity", subcommodity);
        // The device id is sent with the rate list and the bookmark requests, but not with the
        // broker info or watchlist requests.
        mObject.addProperty("deviceid", mDatasource.getdeviceid());
        // A new service instance is created for each request.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getstorerate(mDatasource.getauthToken(), mObject).enqueue(showrates());
    }

    @Override
    public void fetchbookamrkrates() {
        JsonObject mObject = new JsonObject();
        mObject.addProperty("deviceid", mDatasource.getdeviceid());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.fetchbookmarkrates(mDatasource.getauthToken(), mObject).enqueue(showrates());
    }

    @Override
    public void fetchbrokerinfo(String commodityid, Integer brokerid) {
        JsonObject paramObject = new JsonObject();
        // Only brokerid goes into the request body. The commodity id is logged but not sent.
        paramObject.addProperty("brokerid", brokerid);
        Log.e("storeresponsecontent", brokerid + "");
        Log.e("storeresponsecontent", commodityid + "");
        // The loading indicator is shown before the call is queued, and both callback paths hide
        // it, so it ends whether the request answers or fails.
        mStoreView.showloading();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.fetchbrokerinfo(mDatasource.getauthToken(), paramObject).enqueue(new Callback<RateResponse>() {
            @Override
            public void onResponse(Call<RateResponse> call, Response<RateResponse> response) {
                mStoreView.hideloading();
                // Only exactly 200 counts as success; another 2xx code such as 204 is also passed
                // to logoutuser.
                if (response.code() == 200) {
                    mStoreView.showstoreinfo(response.body());
                } else {
                    mStoreView.logoutuser(response.code());
                }
            }

            @Override
            public void onFailure(Call<RateResponse> call, Throwable t) {
                mStoreView.hideloading();
                // A failure is only logged and showstoreinfo is not called, so the view keeps what
                // it showed before.
                Log.e("storeresponsecontent", t.getLocalizedMessage() + "");
            }
        });
    }

    @Override
    public void addtowatchlist(int productid, boolean isremove, int type) {
        JsonObject paramObject = new JsonObject();
        // The three values are sent unchanged under the keys isremove, product_id and type.
        paramObject.addProperty("isremove", isremove);
        paramObject.addProperty("product_id", productid);
        paramObject.addProperty("type", type);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.addwatchlist(mDatasource.getauthToken(), paramObject).enqueue(new Callback<Apiresponse>() {
            @Override
            public void onResponse(Call<Apiresponse> call, Response<Apiresponse> response) {
                if (response.code() == 200) {
                    mStoreView.showwatchlistsuccess(response.body());
                } else {
                    mStoreView.logoutuser(response.code());
                }
            }

            @Override
            public void onFailure(Call<Apiresponse> call, Throwable t) {
                Log.e("storeresponsecontent", t.getLocalizedMessage() + "");
                // The view is answered on failure as well, with a new Apiresponse in place of a
                // server body, so its fields hold whatever the no-argument constructor leaves.
                mStoreView.showwatchlistsuccess(new Apiresponse());
            }
        });
    }

    /**
     * Hands a list of broker rates, of a commodity or of the bookmarks, to the view.
     */
    private Callback<RateResponse> showrates() {
        // A new callback is built for each request. It keeps no state, so list and bookmark
        // answers can arrive in any order, and each one calls Storelist.
        return new Callback<RateResponse>() {
            @Override
            public void onResponse(Call<RateResponse> call, Response<RateResponse> response) {
                // The status is logged for every answer, successful or not.
                Log.e("storeresponsecontent", response.code() + "");
                if (response.code() == 200) {
                    // The lists come from the body, and the whole body is passed too, so the view
                    // can read its other fields.
                    mStoreView.Storelist(response.body().getBrokerRates(), response.body().getLiveads(), response.body());
                } else {
                    mStoreView.logoutuser(response.code());
                }
            }

            @Override
            public void onFailure(Call<RateResponse> call, Throwable t) {
                // The + "" keeps a null message from reaching Log; the text "null" is logged
                // instead.
                Log.e("storeresponsecontent", t.getLocalizedMessage() + "");
                // Failure gives the view empty lists and no response, so it shows the empty state.
                mStoreView.Storelist(new ArrayList<>(), new ArrayList<>(), null);
            }
        };
    }
}
