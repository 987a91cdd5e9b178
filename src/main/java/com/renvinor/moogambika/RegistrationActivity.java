/*
 * Collects a user's profile details and submits them as JSON through OtpPresenter, which answers
 * through the OtpContract.View callbacks implemented here. On create, it asks the presenter for
 * states. The reply fills the state and language dropdowns. Picking a state then requests that
 * state's districts. Continue runs registeruser, which validates the form and fills the shared
 * fields; only after that does choosecategory build and send the JSON. The register reply opens
 * either DashboardActivity or CategoryActivity, chosen by the stored profile status.
 */
package com.renvinor.moogambika;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioGroup;

import com.renvinor.moogambika.Adapters.LanguageSpinnerAdapter;
import com.renvinor.moogambika.Adapters.StateSpinnerAdapter;
import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;
import com.renvinor.moogambika.models.Appuserprofile;
import com.renvinor.moogambika.models.IndianState;
import com.renvinor.moogambika.models.LoginResponse;
import com.renvinor.moogambika.models.MasterLanguage;
import com.renvinor.moogambika.models.StateResponse;
import com.renvinor.moogambika.otpverification.OtpContract;
import com.renvinor.moogambika.otpverification.OtpPresenter;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class RegistrationActivity extends BaseActivity implements OtpContract.View {

    /**
     * Serves both the lookups (states, districts) and the registration; each result comes back
     * through one of this activity's View methods.
     */
    private OtpPresenter presenter;
    /**
     * Built the same way as mAppdatasource in onCreate; session_store supplies the profile, phone
     * number, status and auth token.
     */
    AppDataSource session_store;
    TextInputLayout reg_name, reg_email;
    AutoCompleteTextView stateTextview, districtTextview, languagetextview;
    private String languagevalue,statevalue,districtvalue;
    TextInputLayout reg_address;
    Button btncontinue;
    AppDataSource mAppdatasource;
    /**
     * Filled by registeruser and read by choosecategory, so choosecategory depends on registeruser
     * having run first.
     */
    String language,name,email,address,phone;
    SegmentedGroup segmented2;
    /**
     * Set only by tapping an item in the language dropdown and null until then; registeruser and
     * choosecategory check this object rather than the dropdown text.
     */
    MasterLanguage selectedlanguage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_completion);

        session_store = new AppPreferenceDataSource(this);
        reg_name = findViewById(R.id.reg_name);
        reg_email = findViewById(R.id.reg_email);
        stateTextview = findViewById(R.id.stateTextView);
        districtTextview = findViewById(R.id.districtTextView);
        languagetextview = findViewById(R.id.languageTextView);
        reg_address = findViewById(R.id.reg_address);
        btncontinue=findViewById(R.id.btncontinue);
        segmented2 = findViewById(R.id.segmented2);

        mAppdatasource = new AppPreferenceDataSource(this);

        presenter = new OtpPresenter(this);

        // The reply arrives through stateresult, which builds both the state and language
        // dropdowns.
        presenter.onFetchstate();

        // The email box is prefilled from the company name, matching choosecategory, which sends
        // that box as "companyname".
        if (session_store.getuserprofile().getStatus() == 5) {
            reg_name.getEditText().setText(session_store.getuserprofile().getName());
            reg_email.getEditText().setText(session_store.getuserprofile().getCompanyname());
        }
        segmented2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each check compares the checked id to one button, so any other id leaves
                // language unchanged.
                if (checkedId == R.id.english) {
                    language = "english";
                }
                if (checkedId == R.id.tamil) {
                    language = "tamil";
                }
                if (checkedId == R.id.telugu) {
                    language = "telugu";
                }
            }
        });
        btncontinue.setOnClickListener(view -> {
            registeruser();
        });
    }

    /**
     * The click listener below looks items up by position in statemaster, the list handed to the
     * adapter.
     */
    private void initUI(List<IndianState> statelist) {
        ArrayList<IndianState> statemaster = new ArrayList<>();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            statelist.forEach(state -> {
                statemaster.add(state);
            });
        }

        StateSpinnerAdapter dataAdapter = new StateSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, statemaster);
        stateTextview.setAdapter(dataAdapter);

        stateTextview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("clickposition", "" + position);
                stateTextview.setText(statemaster.get(position).getName());
                stateTextview.setError(null);
                // Sends the chosen state's id as a string; the districts come back through
                // districtresult.
                presenter.onFetchdistrict("" + statemaster.get(position).getId());
            }
        });
    }

    private void updatelanguageui(ArrayList<MasterLanguage> langlist) {
        // With no key listener the field cannot be typed into, so its value comes only from
        // picking a list item.
        languagetextview.setKeyListener(null);
        LanguageSpinnerAdapter adapter = new LanguageSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item,langlist);
        languagetextview.setAdapter(adapter);
        languagetextview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedlanguage=langlist.get(position);
                languagetextview.setError(null);
                languagetextview.setText(selectedlanguage.getName());
            }
        });
    }


    /**
     * Runs each time districts arrive, replacing the previous adapter, so the list follows the
     * most recently picked state.
     */
    private void updatedistrictui(ArrayList<IndianState> districtlist) {
        ArrayList<IndianState> districtmaster = new ArrayList<>();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            districtlist.forEach(district -> {
                districtmaster.add(district);
            });
        }

        StateSpinnerAdapter dataAdapter = new StateSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, districtmaster);
        districtTextview.setAdapter(dataAdapter);

        districtTextview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("clickposition", "" + position);
                districtTextview.setError(null);
                districtTextview.setText(districtmaster.get(position).getName());
            }
        });
    }


    /**
     * Clears old errors, then checks each required field on its own so every empty one is flagged
     * at once. For example, an empty name and district mark both fields and leave result false, so
     * nothing is sent. Only when every check passes does it call choosecategory.
     */
    public void registeruser() {
        reg_name.setError(null);
        reg_address.setError(null);
        stateTextview.setError(null);
        districtTextview.setError(null);
        languagetextview.setError(null);

        name = reg_name.getEditText().getText().toString();
        email = reg_email.getEditText().getText().toString();
        // The phone number comes from the stored profile, not from the form.
        phone = session_store.getuserprofile().getMobilenumber();
        address = reg_address.getEditText().getText().toString();
        statevalue = stateTextview.getText().toString();
        districtvalue = districtTextview.getText().toString();
        languagevalue = districtTextview.getText().toString();

        boolean result = true;

        if (name.isEmpty()) {
            reg_name.setError("Please Enter Your name");
            result = false;
        }
        if (statevalue.isEmpty()) {
            stateTextview.setError("Please Enter Your state");
            result = false;
        }
        if (address.isEmpty()) {
            reg_address.setError("Please Enter Your city");
            result = false;
        }
        if (districtvalue.isEmpty()) {
            districtTextview.setError("Please Enter Your district");
            result = false;
        }
        // Profiles with status 3 may continue without choosing a language
        if (session_store.getuserprofile().getStatus() != 3) {
            // The language check passes only when an item was picked and its name is non-empty;
            // typed text cannot satisfy it.
            if (selectedlanguage == null ||selectedlanguage.getName().isEmpty()) {
                languagetextview.setError("Please Enter Your language");
                result = false;
            }
        }

        if (result) {
            choosecategory();
        }


    }

    void choosecategory() {
        // Only when a language was picked are "language" (its id) and "languagename" added. A
        // status-3 profile without a language therefore sends neither key. "status" repeats the
        // stored profile's status.
        JsonObject userobject = new JsonObject();
        userobject.addProperty("name", name);
        userobject.addProperty("phone", phone);
        userobject.addProperty("companyname", email);
        if (selectedlanguage != null) {
            userobject.addProperty("language",selectedlanguage.getId());
            userobject.addProperty("languagename",selectedlanguage.getName());
        }
        userobject.addProperty("state", statevalue);
        userobject.addProperty("district", districtvalue);
        userobject.addProperty("status", session_store.getuserprofile().getStatus());
        userobject.addProperty("city", address);
        Log.e("new userstate", userobject.toString());

        // The outcome comes back through showlandingpage or showdashboardpage, an error status
        // through logoutuser.
        presenter.onRegister(userobject,session_store.getauthToken());
    }

    @Override
    public void showloading() {

    }

    @Override
    public void hideloading() {

    }

    @Override
    public void showotperrormessage() {

    }

    @Override
    public void showotpsuccessmessage() {

    }

    @Override
    public void resendfauiluremessage() {

    }

    @Override
    public void resendsuccessmessage() {

    }

    /**
     * Acts only when the response carries a profile. Status 5 marks the user logged in and opens
     * the dashboard; any other status opens the category screen. finish() only marks this activity
     * to close, so the startActivity after it still runs.
     */
    @Override
    public void showlandingpage(LoginResponse loginresponse) {

        if (loginresponse.getAppuserprofile() != null) {
            if (session_store.getuserprofile().getStatus() == 5) {
                finish();
                session_store.saveIsLoggedIn(true);
                Intent intent = new Intent(this, DashboardActivity.class);
                startActivity(intent);
            } else {
                finish();

                startActivity(new Intent(this, CategoryActivity.class));
            }

        }
    }

    /**
     * Does nothing on a null response. Otherwise it first saves the returned profile through
     * mAppdatasource, then branches on the status read through session_store. Status 3 marks the
     * user logged in and opens the dashboard; any other status opens the category screen.
     */
    @Override
    public void showdashboardpage(Appuserprofile response) {
        if (response != null) {
            mAppdatasource.saveuserprofile(response);
            if (session_store.getuserprofile().getStatus() == 3) {
                finish();
                session_store.saveIsLoggedIn(true);
                Intent intent = new Intent(this, DashboardActivity.class);
                startActivity(intent);
            } else {
                finish();

                startActivity(new Intent(this, CategoryActivity.class));
            }
        }
    }


    @Override
    public void showtopicselection() {

    }

    /**
     * A null response is ignored, leaving the state and language dropdowns without adapters.
     */
    @Override
    public void stateresult(StateResponse response) {
        if (response != null) {
            initUI(response.getStates());
            updatelanguageui(response.getLanguages());
        }
    }

    /**
     * Passes the error code to BaseActivity's handling unchanged.
     */
    @Override
    public void logoutuser(int code) {
        super.logoutuser(code);
    }

    /**
     * Receives the list requested when a state was picked and rebuilds the district dropdown from
     * it.
     */
    @Override
    public void districtresult(ArrayList<IndianState> districtArrayList) {
        updatedistrictui(districtArrayList);

    }
}
