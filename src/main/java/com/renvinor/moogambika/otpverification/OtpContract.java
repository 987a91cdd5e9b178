/*
 * Pairs the OTP screen's view callbacks with the presenter actions that trigger them, so the
 * presenter drives the screen only through these methods.
 */
package com.renvinor.moogambika.otpverification;

import com.renvinor.moogambika.BasePresenter;
import com.renvinor.moogambika.BaseView;
import com.renvinor.moogambika.models.Appuserprofile;
import com.renvinor.moogambika.models.IndianState;
import com.renvinor.moogambika.models.LoginResponse;
import com.renvinor.moogambika.models.StateResponse;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public interface OtpContract {

    interface View extends BaseView {


        /**
         * Receives the verify-OTP reply when the server answers 200.
         */
        void showlandingpage(LoginResponse loginResponse);

        void showotperrormessage();

        void showotpsuccessmessage();

        void resendsuccessmessage();

        void resendfauiluremessage();

        /**
         * Receives the profile returned by the registration request.
         */
        void showdashboardpage(Appuserprofile appuser);

        void showtopicselection();

        void stateresult(StateResponse stateResponse);

        void districtresult(ArrayList<IndianState> districtResponse);

    }

    interface Presenter extends BasePresenter {

        void onRequestotp(String mobilenumber);

        void onVerifyotp(String mobilenumber,String otp,String deviceid,String devicetoken);

        /**
         * token is sent unchanged as the Authorization header of the profile update.
         */
        void onRegister(JsonObject postparams,String token);

        void onFetchstate();

        /**
         * stateid is sent as a string to look up that state's districts.
         */
        void onFetchdistrict(String stateid);

    }
}
