/*
 * Drives login: a button press is checked for an empty or short number, then fetchotp sends the
 * number, device id and stored device token and reports success or failure to the view.
 * fetchexistuser and fetchexistuserdetails look up a user by device, or by mobile and device,
 * through separate endpoints. Every request runs asynchronously through Retrofit and answers on
 * the view, and the data source supplies only the device token.
 */
package com.renvinor.moogambika.Login;

import android.util.Log;

import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.models.Appuserprofile;
import com.renvinor.moogambika.models.LoginResponse;
import com.renvinor.moogambika.network.ApiClient;
import com.renvinor.moogambika.network.ApiInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View mLoginView;
    private AppDataSource mDatasource;


    public LoginPresenter(LoginContract.View loginView,AppDataSource datasource) {
        mLoginView = loginView;
        mDatasource=datasource;
    }

    @Override
    public void onLoginButtonClicked(String phoneNumber, String deviceid) {
        // Checks run in order: an empty number gives the empty error, and under ten characters
        // gives the not-valid error (for example "98765" has length 5). Only ten or more
        // characters start the OTP request.
        if (phoneNumber != null && phoneNumber.length() == 0) {
            mLoginView.showPhoneNumberEmptyError();
        }

        else if (phoneNumber.length() < 10) {
            mLoginView.showPhoneNumberNotvalidError();
        }
        else {
            Log.e("fetchotp","fetchotp");
            // The loading state shown here is hidden in the callbacks of fetchotp.
            mLoginView.showloading();
            fetchotp(phoneNumber,deviceid);
        }
    }

    @Override
    public Boolean validatemobile(String mobile) {
         // Only length decides: any string of ten or more characters returns true, whatever
         // characters it holds.
         if(mobile.length()<10){
            return false;
         }
        return true;
    }

    @Override
    public void fetchexistuser(String deviceid) {
        JsonObject jsonObject = new JsonObject();

        // This endpoint takes the key device_id, while fetchexistuserdetails sends deviceid.
        jsonObject.addProperty("device_id",deviceid);
        jsonObject.addProperty("platform","android");
        Log.e("requestparams", String.valueOf(jsonObject));

       Call<ArrayList<Appuserprofile>> getexistuser= ApiClient.getClient().create(ApiInterface.class).fetchexistinguser(jsonObject);
       getexistuser.enqueue(new Callback<ArrayList<Appuserprofile>>() {
           @Override
           public void onResponse(Call<ArrayList<Appuserprofile>> call, Response<ArrayList<Appuserprofile>> response) {
                //hide loading
                mLoginView.hideloading();
                    Log.e("requestparams",""+response.code());
                    // Any status reaches fetchusersuccess; with Retrofit an error status gives a
                    // null body, so the view may receive null.
                    mLoginView.fetchusersuccess(response.body());

           }

           @Override
           public void onFailure(Call<ArrayList<Appuserprofile>> call, Throwable throwable) {
               Log.e("requestparams",throwable.getLocalizedMessage()+"");

               // A failed lookup reuses the OTP failure callback.
               mLoginView.otpverificationfailure();
           }
       });

    }

    @Override
    public void fetchexistuserdetails(String mobile,String deviceid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("deviceid",deviceid);
        jsonObject.addProperty("mobile",mobile);
        Call<Appuserprofile> getexistuserprofile= ApiClient.getClient().create(ApiInterface.class).fetchexistprofile(jsonObject);
        getexistuserprofile.enqueue(new Callback<Appuserprofile>() {
            @Override
            public void onResponse(Call<Appuserprofile> call, Response<Appuserprofile> response) {
                mLoginView.hideloading();
                // As in fetchexistuser, the profile passed on is null when the status is not 2xx.
                mLoginView.fetchuserprofilesuccess(response.body());

            }

            @Override
            public void onFailure(Call<Appuserprofile> call, Throwable t) {
                mLoginView.otpverificationfailure();

            }
        });

    }


    /**
     * Returns the fourth space-separated word, so "Your code is 4821 now" gives "4821"; a message
     * of three words or fewer gives an empty string.
     */
    private String getotp(String sms){
        String[] splitstring = sms.split(" ");
        return  splitstring.length>3?splitstring[3].toString():"";

    }




    @Override
    public void start() {

    }


    public void fetchotp(String phoneNumber,String deviceid) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phoneNumber",phoneNumber);
        jsonObject.addProperty("device_id",deviceid);
        // The device token is read from the data source at the moment the request is built.
        jsonObject.addProperty("device_token",mDatasource.getdevicetoken());

        Call<LoginResponse> call= ApiClient.getClient().create(ApiInterface.class).getotp(jsonObject);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Loading is hidden before either outcome is handled, and onFailure hides it too,
                // so every path leaves the view out of its loading state.
                mLoginView.hideloading();
                Log.e("check error",""+response.code());
                // Only 200 reaches the success callback. Any other code reaches the failure
                // callback, as a network failure does.
                if(response.code()==200) {
                    mLoginView.otpverificationsuccess(response.body());
                } else {
                    mLoginView.otpverificationfailure();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.e("sample", t.getLocalizedMessage()+"");
                mLoginView.hideloading();
                mLoginView.otpverificationfailure();
            }
        });



    }

}
