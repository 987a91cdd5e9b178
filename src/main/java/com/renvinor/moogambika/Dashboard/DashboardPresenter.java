/*
 * Runs the dashboard's network requests and reports each outcome to DashboardContract.View. Each
 * method builds a Gson JsonObject body, creates an ApiInterface from ApiClient.getClient() and
 * enqueues the call, so results arrive later in Retrofit callbacks. AppDataSource supplies the
 * auth token, device id and user profile that some requests need. Most callbacks call hideloading
 * before passing data on, and some non-200 statuses are routed to logoutuser.
 */
package com.renvinor.moogambika.Dashboard;

import android.util.Log;

import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.models.Apiresponse;
import com.renvinor.moogambika.models.Appcheck;
import com.renvinor.moogambika.models.CommodityResponse;
import com.renvinor.moogambika.models.DashboardNews;
import com.renvinor.moogambika.models.LoginResponse;
import com.renvinor.moogambika.models.MasterCommodityResponse;
import com.renvinor.moogambika.network.ApiClient;
import com.renvinor.moogambika.network.ApiInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardPresenter implements DashboardContract.Presenter {
    private DashboardContract.View mDashboardView;
    private AppDataSource mDatasource;

    public DashboardPresenter(DashboardContract.View view, AppDataSource appDataSource) {
        this.mDashboardView = view;
        this.mDatasource = appDataSource;
    }


    @Override
    public void start() {

    }

    @Override
    public void fetchmastercommodity( ) {
        JsonObject object = new JsonObject();
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        Log.e("fetchusercommodity","from register");
        ai.fetchmastercommodity(mDatasource.getauthToken(),object).enqueue(new Callback<MasterCommodityResponse>() {
            @Override
            public void onResponse(Call<MasterCommodityResponse> call, Response<MasterCommodityResponse> response) {
                try {
                    // Only status 200 forwards the body; any other status sends an empty
                    // MasterCommodityResponse, so the view receives an object on every response
                    // path. Any exception thrown inside this block, including from the view's
                    // handling, is caught and logged.
                    if (response.code()==200) {
                        mDashboardView.hideloading();
                        mDashboardView.commoditysuccess(response.body());
                    } else {
                        mDashboardView.hideloading();
                        mDashboardView.commoditysuccess(new MasterCommodityResponse());
                    }
                } catch (Exception e) {
                    Log.e("commodity_test", e.getLocalizedMessage()+"");
                }

            }

            @Override
            public void onFailure(Call<MasterCommodityResponse> call, Throwable t) {
                Log.e("fetchusercommodity","from register"+t.getLocalizedMessage());
                // On network failure the view also hides loading and gets an empty response.
                mDashboardView.hideloading();
                mDashboardView.commoditysuccess(new MasterCommodityResponse());
            }
        });
    }

    @Override
    public void updateusercommodity(String commads,String authTocken) {

        JsonObject object=new JsonObject();
        // The commodity string is sent as given together with the stored device id. The auth token
        // comes from the caller, not from mDatasource.
        object.addProperty("commodities", commads);
        object.addProperty("device_id",mDatasource.getdeviceid());

        ApiClient.getClient().create(ApiInterface.class).updateusercommodity(authTocken,object).enqueue(new Callback<Apiresponse>() {
            @Override
            public void onResponse(Call<Apiresponse> call, Response<Apiresponse> response) {
                // Only 200 tells the view the update finished; any other status goes to
                // logoutuser. hideloading runs on every path.
                Log.e("fetchusercommodity","from register"+response.code());
                mDashboardView.hideloading();
                if (response.code() == 200) {
                    mDashboardView.updateusercommodity();
                } else {
                    mDashboardView.logoutuser(response.code());
                }

            }

            @Override
            public void onFailure(Call<Apiresponse> call, Throwable t) {
                Log.e("fetchusercommodity","from register   q   "+t.getLocalizedMessage());
                mDashboardView.hideloading();
            }
        });
    }

    @Override
    public void fetchbookmarkcount() {
        JsonObject object=new JsonObject();
        ApiClient.getClient().create(ApiInterface.class).fetchbookmarkcount(mDatasource.getauthToken(),object).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                Log.e("storeresponsecontent","");
                Log.e("storeresponsecontent",""+response.code());
                // A non-success response has a null body and is skipped, and a failure is ignored;
                // neither path of this request hides loading. The message field carries the count
                // text handed to the view.
                if (response.body()!=null) {
                    mDashboardView.showbookmarkcount(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void getversioncheck(String versioncode) {
        ApiClient.getClient().create(ApiInterface.class).appversioncheck(versioncode).enqueue(new Callback<Appcheck>() {
            @Override
            public void onResponse(Call<Appcheck> call, Response<Appcheck> response) {
                // There is no status check, so a non-success response passes a null Appcheck to
                // showversionupdate.
                mDashboardView.hideloading();
                mDashboardView.showversionupdate(response.body());

            }

            @Override
            public void onFailure(Call<Appcheck> call, Throwable t) {
                Log.e("appversioncheck","from register"+t.getLocalizedMessage());
                mDashboardView.hideloading();
            }
        });
    }

    @Override
    public void fetchusercommodity(String authToken,String deviceid,String versioncode,String device_token) {
        // The device id, version code and push device token go in the body, while the auth token
        // travels separately as the first call argument.
        JsonObject object = new JsonObject();
        object.addProperty("deviceid",deviceid);
        object.addProperty("versioncode",versioncode);
        object.addProperty("device_token",device_token);
        ApiClient.getClient().create(ApiInterface.class).fetchusercommodity(authToken,object).enqueue(new Callback<CommodityResponse>() {
            @Override
            public void onResponse(Call<CommodityResponse> call, Response<CommodityResponse> response) {
                Log.e("fetchusercommodi21ty","from register"+response.code());
                mDashboardView.hideloading();
                // 409 and every other status except 200 end in logoutuser with that code; for
                // example, 401 gives logoutuser(401). Only 200 delivers the CommodityResponse.
                if (response.code() == 409) {
                    mDashboardView.logoutuser(response.code());

                } else if(response.code() == 200){
                    mDashboardView.commoditysuccess(response.body());
                }else {
                    mDashboardView.logoutuser(response.code());
                }
            }

            @Override
            public void onFailure(Call<CommodityResponse> call, Throwable t) {
                Log.e("fetchusercommodity","from register"+t.getLocalizedMessage());
                // A network failure only hides loading, and no commodity callback runs.
                mDashboardView.hideloading();

            }
        });

    }

    @Override
    public void getlatestnews( ) {
        JsonObject object = new JsonObject();
        // The user id comes from the profile stored in the data source.
        object.addProperty("userid",mDatasource.getuserprofile().getId());
        ApiClient.getClient().create(ApiInterface.class).getlatestnews(object).enqueue(new Callback<ArrayList<DashboardNews>>() {
            @Override
            public void onResponse(Call<ArrayList<DashboardNews>> call, Response<ArrayList<DashboardNews>> response) {
                mDashboardView.hideloading();
                // The body may be null for non-2xx responses; a network failure only hides loading.
                mDashboardView.latestnews(response.body());

            }

            @Override
            public void onFailure(Call<ArrayList<DashboardNews>> call, Throwable t) {
                mDashboardView.hideloading();
            }
        });
    }
}
