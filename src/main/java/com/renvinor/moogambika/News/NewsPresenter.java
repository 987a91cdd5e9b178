/*
 * Fetches news for the view over Retrofit, using the data source for the device id, auth token and
 * user profile. fetchnews and fetchnewsdetail send the token with a JSON body and map status
 * codes: 200 shows data, and any other status logs the user out through the view.
 * fetchupdatedetail sends the mobile number, device id and news id and only logs the answer. Calls
 * are independent and answer asynchronously.
 */
package com.renvinor.moogambika.News;

import android.util.Log;

import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.models.NewsDetailResponse;
import com.renvinor.moogambika.models.NewsResponse;
import com.renvinor.moogambika.models.Newsinfo;
import com.renvinor.moogambika.network.ApiClient;
import com.renvinor.moogambika.network.ApiInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsPresenter implements NewsContract.Presenter {
    private NewsContract.View mHomeView;
    private AppDataSource mDatasource;

    public NewsPresenter(NewsContract.View homeView,AppDataSource datasource) {
        mHomeView = homeView;
        mDatasource=datasource;
    }

    @Override
    public void fetchnews(String commodityid,int type,int offset) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commodityid",commodityid);
        jsonObject.addProperty("deviceid",mDatasource.getdeviceid());
        // The contract names this parameter devicetype; here it is sent as the type field.
        jsonObject.addProperty("type",type);
        jsonObject.addProperty("offset",offset);
        Log.e("new_tite", String.valueOf(jsonObject));

        // The auth token travels as a separate argument of the call, apart from the JSON body.
        Call<NewsResponse> getnews= ApiClient.getClient().create(ApiInterface.class).getmembernews(mDatasource.getauthToken(), jsonObject);
        getnews.enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {

                // 409 and every other non-200 code both end in logoutuser with that code, so a 500
                // logs out just as a 409 does.
                if(response.code()==409){
                    mHomeView.logoutuser(response.code());
                }else if(response.code()==200){
                    // The body is passed split into news and live ads, and also whole.
                    mHomeView.Newslist(response.body().getNews(),response.body().getLiveads(),response.body());

                }else {
                    mHomeView.logoutuser(response.code());

                }

            }

            // A network failure gives the view empty lists and no response, and no logout.
            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
                mHomeView.Newslist(new ArrayList<>(), new ArrayList<>(), null);
            }
        });
    }

    @Override
    public void fetchnewsdetail(String newsid,String type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type",type);
        jsonObject.addProperty("sourceid",newsid);
        Log.e("new_tite", String.valueOf(jsonObject));

        Call<NewsDetailResponse> getnews= ApiClient.getClient().create(ApiInterface.class).fetchnewsdetail(mDatasource.getauthToken(), jsonObject);
        getnews.enqueue(new Callback<NewsDetailResponse>() {
            @Override
            public void onResponse(Call<NewsDetailResponse> call, Response<NewsDetailResponse> response) {

                if(response.code()==409){
                    mHomeView.logoutuser(response.code());
                }else if(response.code()==200){
                    // Only the news item of the detail response reaches the view, through
                    // shownewsdetail rather than showdetail.
                    mHomeView.shownewsdetail(response.body().getNews());

                }else {
                    mHomeView.logoutuser(response.code());

                }

            }

            // A failed detail request does nothing, so the view shows no detail and gets no error.
            @Override
            public void onFailure(Call<NewsDetailResponse> call, Throwable t) {

            }
        });

    }

    @Override
    public void fetchupdatedetail(String newsId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("commodityid",15);

        Log.e("responseconrte", ""+newsId);
        Log.e("responseconrte", ""+mDatasource.getuserprofile().getMobilenumber());
        Log.e("responseconrte", ""+mDatasource.getdeviceid());

        // Needs a stored user profile, since its mobile number is read here; the last argument is
        // always 1.
        Call<Newsinfo> getnewsinfo= ApiClient.getClient().create(ApiInterface.class).getnewsdetail(mDatasource.getuserprofile().getMobilenumber(),mDatasource.getdeviceid(),newsId,1);
        getnewsinfo.enqueue(new Callback<Newsinfo>() {
            @Override
            public void onResponse(Call<Newsinfo> call, Response<Newsinfo> response) {
                // The answer is only logged; no view method is called on success or failure.
                Log.e("responseconrte", ""+response.code());

            }

            @Override
            public void onFailure(Call<Newsinfo> call, Throwable t) {
                Log.e("responseconrte", ""+t.getLocalizedMessage());

            }
        });

    }

    @Override
    public void start() {

    }
}
