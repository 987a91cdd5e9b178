/*
 * Runs the phone-number sign-in screen. On every resume it asks a LoginPresenter for the accounts
 * tied to this device and offers up to three of them in a picker dialog; the user can also type a
 * number and press continue. Either path stores the number in phonenumber and hands it to the
 * presenter, which answers through the LoginContract.View methods overridden here. For an
 * unverified response those methods open the OTP screen; for a verified one they save the profile
 * and token to preferences and route by profile status to the registration, category or dashboard
 * screen.
 */
package com.renvinor.moogambika;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.renvinor.moogambika.Login.LoginContract;
import com.renvinor.moogambika.Login.LoginPresenter;
import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;
import com.renvinor.moogambika.models.Appuserprofile;
import com.renvinor.moogambika.models.LoginResponse;
import com.renvinor.moogambika.models.Usermobile;
import com.google.android.material.chip.ChipGroup;
import com.juanpabloprado.countrypicker.CountryPicker;
import com.juanpabloprado.countrypicker.CountryPickerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of the login contract: the presenter drives loading, errors and navigation
 * by calling the overridden methods below.
 */
public class PhoneauthActivity extends BaseActivity implements LoginContract.View{
    private Button btnContinue;
    private EditText etEmail,ccode;
/**
 * Number used by the login and OTP calls. It is written by the continue button, the text watcher
 * and the account picker rows, and read when the OTP screen is started.
 */
private  String phonenumber;
    private TextView termscondition;
    private ChipGroup chipGroup;
    private RelativeLayout rootelement;
    private LoginPresenter mLoginPresenter;
    private CountryPicker countryPicker;
    private AppDataSource mAppDataSource;
    /**
     * Numbers that checkexistuser compares against; initComponent creates this list empty.
     */
    private List<Usermobile> userlist;;
    private LoginPresenter presenter;
    private TextView existlabel,terms;
    /**
     * Preference store used here for device id, token, profile and login flag. mAppDataSource is a
     * second instance of the same class built in initComponent, and the two are used side by side.
     */
    AppDataSource session_store;
    /**
     * Blocking progress indicator shared by showloading, hideloading, fetchusersuccess and
     * otpverificationsuccess. The dialogs built inside methods are separate locals that reuse the
     * name dialog.
     */
    private ProgressDialog dialog;
    private boolean isexistuser;
    @SuppressLint("WrongViewCast")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the translucent flag and letting the window draw the bar background is what
        // allows setStatusBarColor to take effect; that call needs API 21, matching the
        // RequiresApi annotation.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        setContentView(R.layout.activity_phoneauth);
        session_store = new AppPreferenceDataSource(this);
        // The presenter is built before initComponent because the listeners wired there call into
        // it.
        presenter = new LoginPresenter(this,session_store);
        dialog = new ProgressDialog(this,R.style.AppCompatAlertDialogStyle);
        // Loading cannot be dismissed with the back key while a request is running.
        dialog.setCancelable(false);
        initComponent();
        // On API 33 and above, posting notifications needs a runtime grant, so it is requested on
        // each create until it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }
        // Relies on initComponent having already created mAppDataSource; moving this line above
        // that call would throw a NullPointerException. Only the presence of the id is logged, not
        // its value.
        Log.e("deviceidtoken", mAppDataSource.getdeviceid() != null ? "present" : "missing");
    }

    /**
     * Called from onResume, so the device's account list is fetched again each time the screen
     * comes to the front; the result arrives in fetchusersuccess.
     */
    private void getusermembers() {
        presenter.fetchexistuser(mAppDataSource.getdeviceid());
    }
    /**
     * Builds the account picker from a layout with three account rows. Profiles after index 2 are
     * not shown. Each shown row displays a mobile number, and tapping it starts the OTP flow
     * unless the account has status 4.
     */
    private void showCustomDialog( ArrayList<Appuserprofile> appuserprofiles) {
        
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_event);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        LinearLayout firstuser = (LinearLayout) dialog.findViewById(R.id.row1);
        LinearLayout seconduser = (LinearLayout) dialog.findViewById(R.id.row2);
        LinearLayout thirduser = (LinearLayout) dialog.findViewById(R.id.row3);
        LinearLayout fouruser = (LinearLayout) dialog.findViewById(R.id.row4);
        LinearLayout userlimit = (LinearLayout) dialog.findViewById(R.id.row5);
        View line1 = dialog.findViewById(R.id.line1);
        View line2 = dialog.findViewById(R.id.line2);
        View line3 = dialog.findViewById(R.id.line3);
        line1.setVisibility(View.GONE);  line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        TextView userone=   (TextView) dialog.findViewById(R.id.user1);
        TextView usertwo=(TextView) dialog.findViewById(R.id.user2);
        TextView userthree=(TextView) dialog.findViewById(R.id.user3);
        firstuser.setVisibility(View.GONE);  seconduser.setVisibility(View.GONE);
        thirduser.setVisibility(View.GONE);
        userlimit.setVisibility(View.GONE);
        // The fourth row only closes the picker.
        fouruser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With three or more accounts, the limit row replaces the fourth row, and the picker can
        // no longer be dismissed by back or an outside tap, only through a row or the close
        // button.
        if(appuserprofiles.size() >= 3){
            dialog.setCancelable(false);
            userlimit.setVisibility(View.VISIBLE);
            fouruser.setVisibility(View.GONE);
        }
for (int i = 0 ; i < appuserprofiles.size(); i++){
 // usercontent is a fresh local on each iteration, so each click listener keeps its own profile.
 Appuserprofile usercontent = appuserprofiles.get(i);
        if(i == 0){
            firstuser.setVisibility(View.VISIBLE);
            userone.setText(usercontent.getMobilenumber());
            userone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A status 4 account opens the deactivated-account dialog on top and leaves
                    // the picker open. Any other status closes the picker, copies the number and
                    // calls sendotp.
                    if(usercontent.getStatus() == 4){
                        inactiveuser("Your account got deactivated by admin");
                    }else {
                        dialog.dismiss();
                        phonenumber = usercontent.getMobilenumber();
                        sendotp();
                    }
                }
            });
            line1.setVisibility(View.VISIBLE);
        }
        if(i == 1){
            seconduser.setVisibility(View.VISIBLE);
            usertwo.setText(usercontent.getMobilenumber());
            usertwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(usercontent.getStatus() == 4){
                        inactiveuser("Your account got deactivated by admin");
                    }else {
                        dialog.dismiss();
                        phonenumber = usercontent.getMobilenumber();
                        sendotp();
                    }
                }
            });
            line2.setVisibility(View.VISIBLE);
        }
        if(i == 2){
            thirduser.setVisibility(View.VISIBLE);
            userthree.setText(usercontent.getMobilenumber());
            userthree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(usercontent.getStatus() == 4){
                        inactiveuser("Your account got deactivated by admin");
                    }else {
                        dialog.dismiss();
                        phonenumber = usercontent.getMobilenumber();
                        sendotp();
                    }
                }
            });
            line3.setVisibility(View.VISIBLE);
        }
}
        ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The width and height are applied to the dialog's window after show().
        dialog.getWindow().setAttributes(lp);
    }
    private void showcountrypicker(){
         // The listener closes the picker by looking it up under the same "CountryPicker" tag that
         // show() uses.
         CountryPicker picker = CountryPicker.getInstance("Select Country", new CountryPickerListener() {
            @Override public void onSelectCountry(String name, String code) {
                DialogFragment fragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("CountryPicker");
                fragment.dismiss();
            }
        });
         picker.show(getSupportFragmentManager(), "CountryPicker");
        
    }
    
    /**
     * Drops the first character recursively until at most ten remain. It needs a non-null number
     * longer than ten characters, which sendotp checks first. For example, a 13-character number
     * takes three calls and keeps its last ten characters.
     */
    private void removeextra(){
        phonenumber = phonenumber.substring(1);
        if(phonenumber.length() > 10){
            removeextra();
        }
    }
    private void sendotp() {
        // A null number, or one of ten characters or fewer, is passed on unchanged.
        if(phonenumber != null && phonenumber.length() > 10){
           removeextra();
        }
            // Takes the device id from session_store, not from mAppDataSource.
            presenter.onLoginButtonClicked(phonenumber,session_store.getdeviceid());



    }
    private void initComponent() {
        userlist = new ArrayList<>();
        rootelement = (RelativeLayout) findViewById(R.id.rootlayout);
        btnContinue = (Button) findViewById(R.id.btncontinue);
        ccode = (EditText) findViewById(R.id.ccode);
        etEmail = (EditText) findViewById(R.id.etEmail);
        existlabel = (TextView) findViewById(R.id.existlabel);
        termscondition = (TextView) findViewById(R.id.terms);
        mAppDataSource = new AppPreferenceDataSource(this);
        termscondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   showfeedback();
            }
        });
        ccode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 showcountrypicker();
            }
        });
        // Continue compares the typed number with userlist. On a match, fetchexistuserdetails is
        // called and its answer arrives in fetchuserprofilesuccess; otherwise onLoginButtonClicked
        // starts the login request.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phonenumber = etEmail.getText().toString();
                boolean isuser = checkexistuser(phonenumber);
                if(isuser){
                    presenter.fetchexistuserdetails(phonenumber,mAppDataSource.getdeviceid());
                }else {
                    presenter.onLoginButtonClicked(phonenumber, mAppDataSource.getdeviceid());
                }


            }
        });
        etEmail.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Runs after each edit; input that passes the presenter's check clears the field's
                // error marker.
                boolean isvalid = presenter.validatemobile(s.toString());
                if(isvalid){
                    etEmail.setError(null);
                }else {
                    phonenumber = s.toString();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        rootelement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
            }
        });
        // Any touch on the root layout hides the keyboard, and returning true marks the touch as
        // consumed.
        rootelement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideKeyboard(view);
                return true;
            }
        });

    }
    /**
     * The view must be attached to a window for its token to identify the window whose keyboard is
     * closed.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Forces the soft keyboard to show only when the focus request succeeds.
     */
    public void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void showNameEmptyError() {

    }

    /**
     * Opens the OTP screen with the current phonenumber under the "phonenumber" extra; this
     * activity stays on the back stack.
     */
    @Override
    public void showHomeActivity() {
        Intent intent = new Intent(PhoneauthActivity.this, OTPVerificationActivity.class);
        intent.putExtra("phonenumber",phonenumber);
        startActivity(intent);
    }

    @Override
    public void showPhoneNumberEmptyError() {
        etEmail.setError("Please Enter Mobile Number");
    }

    @Override
    public void showPhoneNumberNotvalidError() {
        etEmail.setError("Please Enter valid Mobile Number");
    }

    @Override
    public void otpverificationsuccess(LoginResponse response) {
        dialog.dismiss();
        // An unverified response goes to the OTP screen. A verified one is routed by profile
        // status: 1 or 5 to registration, 2 to category, 3 to the dashboard, 4 to the deactivated
        // dialog, and anything else to logoutuser.
        if(!response.getIsverified()){
            Intent intent = new Intent(PhoneauthActivity.this, OTPVerificationActivity.class);
            intent.putExtra("phonenumber",phonenumber);
            startActivity(intent);
        }else {
            if(response.getAppuserprofile().getStatus() == 1 || response.getAppuserprofile().getStatus() == 5){
                session_store.saveuserprofile(response.getAppuserprofile());
                session_store.savetoken(response.getToken());
                Intent intent = new Intent(this, RegistrationActivity.class);
                // These three flags start the target in a new task with the old task cleared, so
                // back does not return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }else
            if(response.getAppuserprofile().getStatus() == 2){
                session_store.saveuserprofile(response.getAppuserprofile());
                session_store.savetoken(response.getToken());
                Intent intent = new Intent(this, CategoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }else
            if(response.getAppuserprofile().getStatus() == 3){
                session_store.saveuserprofile(response.getAppuserprofile());
                session_store.savetoken(response.getToken());
                // Only status 3 also marks the session as logged in.
                session_store.saveIsLoggedIn(true);
                Intent intent = new Intent(this, DashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }else if(response.getAppuserprofile().getStatus() == 4){
                inactiveuser("Your account got deactivated by admin");
            } else{
                // Reached for any status other than 1 to 5, passing 410.
                logoutuser(410);
            }
        }

    }
    /**
     * Compares ignoring case and returns true on the first match. An empty list returns false, and
     * an entry with a null number would throw.
     */
    public  boolean checkexistuser(String mobile){
        for (Usermobile number: userlist
             ) {
            if(number.getMobileNumber().equalsIgnoreCase(mobile)){
                return true;
            }

        }
        return false;
    }
    @Override
    public void otpverificationfailure() {

    }

    @Override
    public void fetchusersuccess(ArrayList<Appuserprofile> appuserprofiles) {
        // The progress dialog may not be showing, so it is dismissed only when it is.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
         chipGroup =  (ChipGroup) findViewById(R.id.existuser);
        // A null or empty list shows no picker.
        if(appuserprofiles != null && appuserprofiles.size() > 0){
            showCustomDialog(appuserprofiles);

        }
    }


    @Override
    public void fetchuserprofilesuccess(Appuserprofile userprofile) {
        // The existing-user path saves the profile and the logged-in flag but no token. finish()
        // drops this screen from the back stack before the dashboard opens.
        mAppDataSource.saveuserprofile(userprofile);
        mAppDataSource.saveIsLoggedIn(true);
        finish();
        startActivity(new Intent(PhoneauthActivity.this, DashboardActivity.class));

    }
    @Override
    public void onResume() {
        super.onResume();
        getusermembers();
    }
    @Override public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void showloading() {
        dialog.setMessage("Loading...");
        dialog.show();

    }

    @Override
    public void hideloading() {
        dialog.dismiss();
    }
    /**
     * Shows an info dialog with close and follow buttons; follow closes it and opens the dialer
     * through call_action.
     */
    private void showfeedback() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_light);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView content = (TextView) dialog.findViewById(R.id.content);


        ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        AppCompatButton bt_follow = (AppCompatButton) dialog.findViewById(R.id.bt_follow);
        bt_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                call_action();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * On API 23 and above, checks CALL_PHONE at runtime. When it is missing, it requests the
     * permission with code 1 and returns false, so the caller must try again after the grant.
     * Below 23 the permission is granted at install, so it returns true.
     */
    public  boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)== PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG","Permission is granted");
                return true;
            } else {

                Log.v("TAG","Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG","Permission is granted");
            return true;
        }
    }

    @SuppressLint("MissingPermission")
    @Override public void call_action(){
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // it needs no CALL_PHONE grant.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel: 5550100000"));
        startActivity(callIntent);
    }

    @Override
    public void inactiveuser(String reason) {
        // Shows a dialog with a fixed title and the given reason as its body. Its button is
        // relabeled "Call us" and opens the dialer while leaving the dialog open.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_blocked);
        dialog.setCancelable(true);

        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView content = (TextView) dialog.findViewById(R.id.content);


        title.setText("For Subscribe App");
        content.setText(reason);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Button bt_close = (Button) dialog.findViewById(R.id.bt_close);
        bt_close.setText("Call us");
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_action();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void logoutuser(int status) {

    }
}
