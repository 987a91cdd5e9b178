/*
 * Runs the home screen's server requests through Retrofit and reports the results to the view.
 * Each method builds a JSON body, creates an ApiInterface from ApiClient, sends the auth token
 * from AppDataSource and enqueues the call. Results therefore arrive later, on callbacks, in
 * whatever order the replies finish. No request state is kept between calls, so repeated calls can
 * overlap. Most methods hand a non-200 reply to the view's logoutuser with its status code, but
 * fetchstorelist ignores it instead.
 */
package com.renvinor.moogambika.Home;

import android.util.Log;

import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.models.Apiresponse;
import com.renvinor.moogambika.models.MasterCommodityResponse;
import com.renvinor.moogambika.models.RateResponse;
import com.renvinor.moogambika.network.ApiClient;
import com.renvinor.moogambika.network.ApiInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenter implements HomeContact.Presenter {
    /**
     * Target of every callback; set once in the constructor.
     */
    private HomeContact.View mHomeView;
    /**
     * Supplies the auth token sent with every request and the device id that some request bodies
     * carry.
     */
    private AppDataSource mDatasource;

    public HomePresenter(HomeContact.View homeView, AppDataSource datasource) {
        mHomeView = homeView;
        mDatasource = datasource;
    }

    @Override
    public void start() {

    }

    /**
     * Posts commodityid and deviceid, then passes only the broker rates list to Storelist.
     * Retrofit's body() is null for non-2xx replies, so those replies and network failures leave
     * the view uncalled.
     */
    @Override
    public void fetchstorelist(String commodityid) {
        JsonObject mObject = new JsonObject();
        mObject.addProperty("commodityid", commodityid);
        mObject.addProperty("deviceid", mDatasource.getdeviceid());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getstorerate(mDatasource.getauthToken(), mObject).enqueue(new Callback<RateResponse>() {
            @Override
            public void onResponse(Call<RateResponse> call, Response<RateResponse> response) {
                Log.e("storeresponst2121", response.code() + "");
                if (response.body() != null) {
                    Log.e("storeresponst2121", response.code() + "");
                    mHomeView.Storelist(response.body().getBrokerRates());
                }
            }

            @Override
            public void onFailure(Call<RateResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the argument as parent_id. Only an exact 200 shows sub-commodities; any other code,
     * even another 2xx, goes to logoutuser. A network failure shows an empty list, so the view
     * always hears back.
     */
    @Override
    public void fetchsubcommodity(String parentid) {
        JsonObject mObject = new JsonObject();
        mObject.addProperty("parent_id", parentid);
        // language_id is a fixed value, not taken from any argument.
        mObject.addProperty("language_id", 3);
        Log.e("subcommodityvalues", parentid + "");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.fetchusersubcommodity(mDatasource.getauthToken(), mObject).enqueue(new Callback<MasterCommodityResponse>() {
            @Override
            public void onResponse(Call<MasterCommodityResponse> call, Response<MasterCommodityResponse> response) {
                Log.e("subcommodityvalues", response.code() + "");
                Log.e("subcommodityvalues", response.body() + "");
                Log.e("subcommodityvalues", response.errorBody() + "");
                if (response.code() == 200) {
                    mHomeView.showsubcommodity(response.body().getCommodity());
                } else {
                    mHomeView.logoutuser(response.code());
                }
            }

            @Override
            public void onFailure(Call<MasterCommodityResponse> call, Throwable t) {
                Log.e("subcommodityvalues", t.getLocalizedMessage() + "");
                mHomeView.showsubcommodity(new ArrayList<>());
            }
        });
    }

    /**
     * The body carries only brokerid; language is logged but not sent. A 200 gives the full
     * RateResponse to showstoreinfo, while a network failure calls nothing on the view.
     */
    @Override
    public void fetchbrokerinfo(String language, Integer brokerid) {
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("brokerid", brokerid);
        Log.e("storeresponsecontent", brokerid + "");
        Log.e("storeresponsecontent", language + "");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.fetchbrokerinfo(mDatasource.getauthToken(), paramObject).enqueue(new Callback<RateResponse>() {
            @Override
            public void onResponse(Call<RateResponse> call, Response<RateResponse> response) {
                Log.e("storeresponsecontent", response.code() + "");
                if (response.code() == 200) {
                    mHomeView.showstoreinfo(response.body());
                } else {
                    mHomeView.logoutuser(response.code());
                }

            }

            @Override
            public void onFailure(Call<RateResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Adds or removes a watchlist entry as isremove says. Success is not reported to the view:
     * only a non-200 code reaches logoutuser, and a network failure is just logged.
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
                if (response.code() != 200) {
                    mHomeView.logoutuser(response.code());
                }
            }

            @Override
            public void onFailure(Call<Apiresponse> call, Throwable t) {
                Log.e("livelistdata", "countval" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Empty, so no request is sent and this presenter never calls the view's LiveList.
     */
    @Override
    public void fetchliverate(String language) {

    }
}
