/*
 * Carries out the OTP screen's network work. Each action builds a Gson JsonObject, creates an
 * ApiInterface from ApiClient and enqueues the call, and the callback reports back through the
 * single view passed in at construction. Requesting an OTP posts the phone number to
 * requestotpagain. Verifying posts the number, OTP and device id to verifyotp. Registering posts
 * the caller's profile JSON to profilecompletion with an Authorization header. State and district
 * lookups hand their results back through stateresult and districtresult.
 */
package com.renvinor.moogambika.otpverification;

import android.util.Log;

import com.renvinor.moogambika.models.Apiresponse;
import com.renvinor.moogambika.models.Appuserprofile;
import com.renvinor.moogambika.models.IndianState;
import com.renvinor.moogambika.models.LoginResponse;
import com.renvinor.moogambika.models.StateResponse;
import com.renvinor.moogambika.network.ApiClient;
import com.renvinor.moogambika.network.ApiInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpPresenter implements OtpContract.Presenter {

    /**
     * Every callback uses this view, and no code here ever resets it.
     */
    private OtpContract.View mOtpView;


    public OtpPresenter(OtpContract.View mOtpView) {
        this.mOtpView = mOtpView;

    }

    @Override
    public void start() {

    }

    /**
     * The first request and every resend share one path through resendotp, which does not call
     * showloading itself.
     */
    @Override
    public void onRequestotp(String mobilenumber) {

        resendotp(mobilenumber);

    }

    @Override
    public void onVerifyotp(String mobilenumber, String otp, String deviceid, String devicetoken) {

        // Loading is shown before the request, and both outcomes below hide it.
        mOtpView.showloading();
        JsonObject postparams = new JsonObject();


        postparams.addProperty("phoneNumber", mobilenumber);
        postparams.addProperty("otp",otp);
        postparams.addProperty("deviceid",deviceid);

        // Each action creates a new ApiInterface proxy from ApiClient's client.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<LoginResponse> call = apiService.verifyotp(postparams);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                mOtpView.hideloading();
                // Only an exact 200 counts as verified. A 201, or a 4xx such as a wrong OTP, goes
                // to showotperrormessage.
                if(response.code()==200)
                {
                    mOtpView.showlandingpage(response.body());
                }
                else
                {
                    mOtpView.showotperrormessage();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Network or parsing failures log the message, where +"" turns a null message into
                // the text "null", and then show the same error as a rejected OTP.
                Log.e("testimage",t.getLocalizedMessage()+"");
                mOtpView.hideloading();
                mOtpView.showotperrormessage();
            }
        });

    }

    @Override
    public void onRegister(JsonObject postparams, String header) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<Appuserprofile> call = apiService.updateprofile(header,postparams);
        call.enqueue(new Callback<Appuserprofile>() {
            @Override
            public void onResponse(Call<Appuserprofile> call, Response<Appuserprofile> response) {
                mOtpView.hideloading();
                // Only 200 reaches the dashboard page; any other status goes to logoutuser, as in
                // the other presenters.
                if (response.code() == 200) {
                    mOtpView.showdashboardpage(response.body());
                } else {
                    mOtpView.logoutuser(response.code());
                }
                // Runs after either branch, so every response status is logged.
                Log.e("existuserflow",""+response.code());
            }

            @Override
            public void onFailure(Call<Appuserprofile> call, Throwable t) {
                Log.e("testimage",t.getLocalizedMessage()+"");
                // On failure only the loading indicator is hidden, and the view gets no result or
                // message.
                mOtpView.hideloading();
            }
        });
    }

    @Override
    public void onFetchstate() {

        // The state list request sends an empty JSON object as its body.
        JsonObject postparams = new JsonObject();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<StateResponse> call = apiService.fetchstate(postparams);
        call.enqueue(new Callback<StateResponse>() {
            @Override
            public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {
                mOtpView.hideloading();
                // body() is null for a non-2xx reply, so stateresult must accept null.
                mOtpView.stateresult(response.body());
            }

            @Override
            public void onFailure(Call<StateResponse> call, Throwable t) {
                Log.e("testimage",t.getLocalizedMessage()+"");
                mOtpView.hideloading();
            }
        });
    }

    @Override
    public void onFetchdistrict(String stateid) {

        JsonObject postparams = new JsonObject();

        // The state id is sent as a string under state_id.
        postparams.addProperty("state_id",stateid);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<IndianState>> call = apiService.fetchdistrict(postparams);
        call.enqueue(new Callback<ArrayList<IndianState>>() {
            @Override
            public void onResponse(Call<ArrayList<IndianState>> call, Response<ArrayList<IndianState>> response) {
                mOtpView.hideloading();
                // As with states, a non-2xx reply passes null to districtresult.
                mOtpView.districtresult(response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<IndianState>> call, Throwable t) {
                Log.e("testimage",t.getLocalizedMessage()+"");
                mOtpView.hideloading();
            }
        });
    }





    public void verifyotp(String otp, String mobilenumber) {

        mOtpView.showloading();

    }

    /**
     * Posts only the phone number to requestotpagain.
     */
    public void resendotp(String mobilenumber) {



        JsonObject postparams = new JsonObject();
        postparams.addProperty("phoneNumber", mobilenumber);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<Apiresponse> call = apiService.resendotp(postparams);
        call.enqueue(new Callback<Apiresponse>() {
            @Override
            public void onResponse(Call<Apiresponse> call, Response<Apiresponse> response) {

                // onResponse fires for any HTTP status, so only 200 shows the resend success
                // message and any other code the failure message.
                mOtpView.hideloading();
                if (response.code() == 200) {
                    mOtpView.resendsuccessmessage();
                } else {
                    mOtpView.resendfauiluremessage();
                }

            }

            @Override
            public void onFailure(Call<Apiresponse> call, Throwable t) {

                // A network failure leads to the same failure message as a non-200 reply.
                mOtpView.resendfauiluremessage();

            }
        });
    }









}
