/*
 * Loads discover-screen data through Retrofit and hands it to the view. Each of the three public
 * methods builds a JSON body, enqueues an asynchronous call created from ApiClient, and pushes the
 * result to the view from the callback. The methods can therefore be called in any order, and
 * their answers arrive independently. The only state is the view reference given to the
 * constructor.
 */
package com.renvinor.moogambika.Logic.Discover;

import android.util.Log;

import com.renvinor.moogambika.models.News_bk;
import com.renvinor.moogambika.models.Stock;
import com.renvinor.moogambika.network.ApiClient;
import com.renvinor.moogambika.network.ApiInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverPresenter implements DiscoverContract.Presenter {

        private DiscoverContract.View mDiscoverView;
        public DiscoverPresenter(DiscoverContract.View homeView){
            this.mDiscoverView=homeView;
        }

    @Override
    public void start() {

    }

    @Override
    public void onGettopgainers() {
        JsonObject jsonObject = new JsonObject();

        // The request body is an empty JSON object. With Retrofit, a non-2xx status still reaches
        // onResponse with a null body, so updatetopgainerstoks may receive null, while a network
        // failure gives an empty list.
        Call<ArrayList<Stock>> getnewstoks=ApiClient.getClient().create(ApiInterface.class).gettopgainer(jsonObject);
        getnewstoks.enqueue(new Callback<ArrayList<Stock>>() {
            @Override
            public void onResponse(Call<ArrayList<Stock>> call, Response<ArrayList<Stock>> response) {

                mDiscoverView.updatetopgainerstoks(response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Stock>> call, Throwable t) {
                // Network and parsing failures are logged, and the view gets an empty list.
                Log.e("fromservererror", t.toString());
                mDiscoverView.updatetopgainerstoks(new ArrayList<>());

            }
        });

    }

    @Override
    public void onGettoploosers() {

        JsonObject jsonObject = new JsonObject();
        // Same flow as onGettopgainers, against the losers endpoint: an error status passes null
        // to updatelooserstoks, and a failure passes an empty list.
        Call<ArrayList<Stock>> getnewstoks=ApiClient.getClient().create(ApiInterface.class).gettoplooser(jsonObject);
        getnewstoks.enqueue(new Callback<ArrayList<Stock>>() {
            @Override
            public void onResponse(Call<ArrayList<Stock>> call, Response<ArrayList<Stock>> response) {

               mDiscoverView.updatelooserstoks(response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Stock>> call, Throwable t) {
                Log.e("fromservererror", t.toString());
                mDiscoverView.updatelooserstoks(new ArrayList<>());
            }
        });



    }

    @Override
    public void onGetNews() {
             JsonObject jsonObject = new JsonObject();
            // The news request is fixed to country IN and category Business; callers cannot change
            // either.
            jsonObject.addProperty("country","IN");
            jsonObject.addProperty("category","Business");
            final Call<ArrayList<News_bk>> mGetNews = ApiClient.getClient().create(ApiInterface.class).getnews(jsonObject);

            mGetNews.enqueue(new Callback<ArrayList<News_bk>>() {
                @Override
                public void onResponse(Call<ArrayList<News_bk>> call, Response<ArrayList<News_bk>> response) {
                    // The view holds one news item: the first of the answer, the latest. An error
                    // status or an empty answer leaves it as it is.
                    if (response.body() != null && !response.body().isEmpty())
                    mDiscoverView.updatenews(response.body().get(0));
                }

                @Override
                public void onFailure(Call<ArrayList<News_bk>> call, Throwable t) {
                    // Unlike the stock calls, a failed news request only logs, so the view keeps
                    // whatever news it showed before.
                    Log.e("fromservererror", t.toString());
                }
            });


        }


}
