/*
 * Requests the sub-commodity list for commodity id 15 and passes it to the view. fetchlivelist
 * builds the JSON body, enqueues the call through the shared ApiClient and hands the response body
 * to LiveList.
 */
package com.renvinor.moogambika.BuySell;

import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.models.Live;
import com.renvinor.moogambika.network.ApiClient;
import com.renvinor.moogambika.network.ApiInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LivePresenter implements LiveContact.Presenter {
    private LiveContact.View mHomeView;
    private AppDataSource mDatasource;

    public LivePresenter(LiveContact.View mHomeView, AppDataSource appDataSource) {
        this.mHomeView = mHomeView;
        this.mDatasource = appDataSource;
    }


    @Override
    public void start() {

    }

    @Override
    public void fetchlivelist() {

        JsonObject object=new JsonObject();
        object.addProperty("commodityid", 15);
        ApiClient.getClient().create(ApiInterface.class).getsubcommodity(object).enqueue(new Callback<ArrayList<Live>>() {
            @Override
            public void onResponse(Call<ArrayList<Live>> call, Response<ArrayList<Live>> response) {
                // The body is passed on without a status check, so a non-success response gives
                // the view null; a failure calls nothing on the view.
                mHomeView.LiveList(response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Live>> call, Throwable t) {

            }
        });
    }
}
