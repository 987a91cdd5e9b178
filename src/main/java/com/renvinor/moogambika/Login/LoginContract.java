/*
 * Declares the login screen contract: the presenter validates a phone number and requests an OTP,
 * or looks up an existing user by device, and the view reacts through error, success and failure
 * callbacks.
 */
package com.renvinor.moogambika.Login;

import com.renvinor.moogambika.BasePresenter;
import com.renvinor.moogambika.BaseView;
import com.renvinor.moogambika.models.Appuserprofile;
import com.renvinor.moogambika.models.LoginResponse;

import java.util.ArrayList;

public interface LoginContract {

    interface View extends BaseView {

        void showHomeActivity();

        void showPhoneNumberEmptyError();

        void showPhoneNumberNotvalidError();

        void showNameEmptyError();

        /**
         * The presenter also uses the failure callback below for failed user lookups, not only for
         * OTP errors.
         */
        void otpverificationsuccess(LoginResponse loginResponse);

        void otpverificationfailure();

        void fetchusersuccess(ArrayList<Appuserprofile> userlist);

        void fetchuserprofilesuccess(Appuserprofile userprofile);
    }

    interface Presenter extends BasePresenter {
        void onLoginButtonClicked(String phoneNumber,String deviceid);

        Boolean validatemobile(String mobile);

        void fetchexistuser(String deviceid);

        void fetchexistuserdetails(String mobile,String deviceid);


    }
}
