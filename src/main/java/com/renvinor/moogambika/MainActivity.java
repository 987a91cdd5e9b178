package com.renvinor.moogambika;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.data.sharedpreference.AppPreferenceDataSource;

/**
 * Launcher without a screen of its own. It stores the device id once, then opens the dashboard
 * for a signed-in user or the phone sign-in for anyone else, and closes itself.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDataSource mAppDataSource = new AppPreferenceDataSource(this);
        // The sign-in and dashboard requests all send this id, so it is saved before either opens.
        if (mAppDataSource.getdeviceid().isEmpty()) {
            mAppDataSource.savedeviceID(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        Intent intent;
        if (mAppDataSource.isLoggedIn()) {
            intent = new Intent(MainActivity.this, DashboardActivity.class);
        } else {
            intent = new Intent(MainActivity.this, PhoneauthActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
