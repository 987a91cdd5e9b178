/*
 * Drives the OTP screen: it takes the phone number and a prefilled code from the launching intent
 * or from saved state, fills the OtpTextView with that code, and runs a 30-second countdown that
 * controls the resend link. Verify and resend clicks go to OtpPresenter, which reports back
 * through the OtpContract.View callbacks. showlandingpage stores the token and profile in
 * session_store and chooses the next screen from the profile status. The timer, the click handler
 * and the error callback share resendcount and failurecount to limit resends and to react to
 * repeated failures.
 */
package com.renvinor.moogambika;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.renvinor.moogambika.customcontrols.otpview.OTPListener;
import com.renvinor.moogambika.customcontrols.otpview.OtpTextView;
import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;
import com.renvinor.moogambika.models.Appuserprofile;
import com.renvinor.moogambika.models.IndianState;
import com.renvinor.moogambika.models.LoginResponse;
import com.renvinor.moogambika.models.StateResponse;
import com.renvinor.moogambika.otpverification.OtpContract;
import com.renvinor.moogambika.otpverification.OtpPresenter;

import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class OTPVerificationActivity extends BaseActivity implements OtpContract.View, View.OnClickListener {

    TextView resendview, resenderror;
    OtpTextView otpview;
    String otpString;
    private ProgressDialog dialog;
    private OtpPresenter presenter;
    /**
     * onCreate always overwrites this value with the intent extra, the saved bundle value, or null
     * when the intent has no extras.
     */
    String phonenumber = "9000000000";
    Button verifybtn;
    AppDataSource session_store;
    /**
     * Both counters start at zero for every new instance, and onSaveInstanceState does not store
     * them.
     */
    Integer resendcount = 0, failurecount = 0;
    CountDownTimer resendtimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // This is created before the click handler can run, because verification reads the device
        // id and device token from it.
        session_store = new AppPreferenceDataSource(this);
        requestSmsPermission();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_white));

        setContentView(R.layout.activity_o_t_p_verification);
        // A fresh launch reads the intent extras, while a recreated activity reads the values that
        // onSaveInstanceState stored under the same keys. This keeps a completed code across
        // recreation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                otpString = null;
                phonenumber = null;

            } else {

                otpString = extras.getString("otpvalue");
                phonenumber = extras.getString("phonenumber");

            }
        } else {

            otpString = (String) savedInstanceState.getSerializable("otpvalue");
            phonenumber = (String) savedInstanceState.getSerializable("phonenumber");
        }
        dialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        presenter = new OtpPresenter(this);
        // initComponent must run before the timer starts, because onTick and onFinish write to
        // resendview and otpview.
        initComponent();
        resendotptimer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("otpvalue", otpString);
        outState.putString("phonenumber", phonenumber);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that onTick and onFinish no longer touch the views of a destroyed
        // activity.
        resendtimer.cancel();
        super.onDestroy();
    }

    private void resendotptimer() {

        // Counts down 30 seconds in 1-second ticks. For example, with 25000 ms left the link reads
        // "Resend Code in 0:25" and stays disabled.
        resendtimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                resendview.setText("Resend Code in 0:" + millisUntilFinished / 1000);
                resendview.setEnabled(false);
                resendview.setTextColor(getResources().getColor(R.color.grey_60));
            }

            public void onFinish() {
                resendview.setText("Resend OTP");
                resendview.setEnabled(true);
                resendview.setTextColor(getResources().getColor(R.color.colorPrimary));
                // When the countdown ends, the view is refilled with otpString and marked as an
                // error. After two resends (resendcount >= 2), resenderror replaces the link.
                otpview.setOTP(otpString);
                if (resendcount >= 2) {
                    resendview.setVisibility(View.GONE);
                    resenderror.setVisibility(View.VISIBLE);

                }
                otpview.showError();

            }
        }.start();
    }


    /*
     * method to initialize the view components
     * */

    private void initComponent() {
        verifybtn = (Button) findViewById(R.id.verifybtn);
        resendview = (TextView) findViewById(R.id.resendview);
        resenderror = (TextView) findViewById(R.id.resenderror);
        otpview = (OtpTextView) findViewById(R.id.otp_view);
        otpview.setOTP(otpString);
        resendview.setOnClickListener(this);
        verifybtn.setOnClickListener(this);
        otpview.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {


            }

            @Override
            public void onOTPComplete(String otp) {
                // Only a complete entry updates otpString, so Verify sends the last full code, or
                // the prefilled extra, and never partial input.
                otpString = otp;
            }
        });
    }

    @Override
    public void showlandingpage(LoginResponse loginresponse) {
        // The dialog is dismissed and the screen finished before any branching, so a null response
        // or a null profile just closes the screen without opening another one.
        dialog.dismiss();
        finish();
        if (loginresponse != null) {
            Appuserprofile profile = loginresponse.getAppuserprofile();
            Log.e("userstatus", "" + (profile != null ? profile.getStatus() : null));
            if (profile != null) {
                // Status 1 or 5 opens registration, status 2 opens topic selection, and status 3
                // marks the session as logged in and opens the dashboard. Any other status logs
                // the user out with HTTP 410. Each target starts in a cleared new task, so Back
                // does not return here.
                if (profile.getStatus() == 1 || profile.getStatus() == 5) {
                    session_store.saveuserprofile(loginresponse.getAppuserprofile());
                    session_store.savetoken(loginresponse.getToken());
                    Intent i = new Intent(this, RegistrationActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                } else if (profile.getStatus() == 2) {

                    session_store.saveuserprofile(loginresponse.getAppuserprofile());
                    session_store.savetoken(loginresponse.getToken());
                    Intent i = new Intent(this, CategoryActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else if (profile.getStatus() == 3) {
                    session_store.saveIsLoggedIn(true);
                    session_store.savetoken(loginresponse.getToken());
                    session_store.saveuserprofile(loginresponse.getAppuserprofile());
                    Intent i = new Intent(this, DashboardActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else {

                    logoutuser(HttpsURLConnection.HTTP_GONE);
                }
            }
        }
    }

    @Override
    public void showtopicselection() {
        dialog.dismiss();
        finish();
        startActivity(new Intent(this, CategoryActivity.class));
    }

    @Override
    public void showotperrormessage() {
        failurecount++;
        // The first two failures only show the toast. From the third failure on,
        // showfeedback(false) is also called.
        if (failurecount > 2) {
            showfeedback(false);
        }
        Toast.makeText(this, R.string.otp_verification_error, Toast.LENGTH_LONG).show();
    }


    @Override
    public void showotpsuccessmessage() {
        Toast.makeText(this, R.string.otp_success, Toast.LENGTH_LONG).show();
    }


    @Override
    public void resendsuccessmessage() {
        Toast.makeText(this, R.string.resend_message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void resendfauiluremessage() {

    }


    @Override
    public void showdashboardpage(Appuserprofile profile) {

    }

    @Override
    public void stateresult(StateResponse response) {

    }

    @Override
    public void districtresult(ArrayList<IndianState> response) {

    }


    /*
     * method to show progress bar for network call
     * */
    @Override
    public void showloading() {

        dialog.setMessage(getString(R.string.otp_verification));
        dialog.show();

    }

    /*
     * method to hide progress bar after network call
     * */
    @Override
    public void hideloading() {

        dialog.dismiss();
    }

    @Override
    public void logoutuser(int statuscode) {
        super.logoutuser(statuscode);
    }

    /*
     * method to handle click operation of  button view
     * */

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.verifybtn) {
            // Sends whatever otpString holds at that moment, which is null if nothing was
            // prefilled or completed.
            presenter.onVerifyotp(phonenumber, otpString, session_store.getdeviceid(), session_store.getdevicetoken());
        }
        if (view.getId() == R.id.resendview) {
            // When resendcount is 0 or 1, the click restarts the timer and requests a new OTP.
            // When it is already 2, the link is hidden instead. The count goes up in both
            // branches.
            if (resendcount >= 2) {
                resendview.setEnabled(false);
                resendview.setVisibility(View.GONE);
                resenderror.setVisibility(View.VISIBLE);
            } else {
                resendotptimer();
                presenter.onRequestotp(phonenumber);

            }
            resendcount = resendcount + 1;
            Log.e("otpbutton", "otpclicked");
        }
    }
}
