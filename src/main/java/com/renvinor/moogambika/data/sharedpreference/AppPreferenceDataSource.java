/*
 * Keeps the app's session and device state in one private SharedPreferences file: login, first-run
 * and user-preference flags, the device id and device token, the access token, and the user
 * profile as Gson JSON. Each setter writes one key with commit(), which saves before returning,
 * and each getter reads that key with a fixed default.
 */
package com.renvinor.moogambika.data.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvinor.moogambika.data.AppDataSource;
import com.renvinor.moogambika.models.Appuserprofile;
import com.google.gson.Gson;

public class AppPreferenceDataSource implements AppDataSource {

    private SharedPreferences mSharedPreferences;

    public AppPreferenceDataSource(Context context) {
        mSharedPreferences = context.getSharedPreferences("Finkara", Context.MODE_PRIVATE);
    }


    @Override
    public void saveIsLoggedIn(boolean islogin) {
        mSharedPreferences.edit().putBoolean("isLoggedIn", islogin).commit();
    }

    @Override
    public void saveIsFirsttime(boolean first) {
        mSharedPreferences.edit().putBoolean("isFirstTime", first).commit();

    }

    @Override
    public boolean isLoggedIn() {
        // Defaults to false, so a fresh install or a cleared file counts as logged out.
        return mSharedPreferences.getBoolean("isLoggedIn", false);
    }



    @Override
    public void logout() {
        // Because clear() also drops isFirstTime and isUserpreference, after logout isFirstTime()
        // returns true again and issaveduserpreference() returns false.
        String s = mSharedPreferences.getString("devicetoken", "");
        String deviceid = mSharedPreferences.getString("deviceid", "");
        // One committed edit: clear() runs before the puts, so the session goes and only the
        // device token and device id (which name the device, not the user) stay.
        mSharedPreferences.edit().clear().putBoolean("isLoggedIn", false).putString("devicetoken", s).putString("deviceid", deviceid).commit();
    }

    @Override
    public void savedeviceID(String android_id) {
        mSharedPreferences.edit().putString("deviceid", android_id).commit();
    }

    @Override
    public String getdeviceid() {
        return mSharedPreferences.getString("deviceid", "");
    }

    @Override
    public void saveuserprofile(Appuserprofile appuserprofile) {
        Gson gson = new Gson();
        String json = gson.toJson(appuserprofile);
        mSharedPreferences.edit().putString("userinfo", json).commit();
    }


    @Override
    public Appuserprofile getuserprofile() {

        Gson gson = new Gson();

        String s = mSharedPreferences.getString("userinfo", "");
        // Before any profile is saved the stored value is the empty default, for which Gson
        // returns null, so callers get null rather than an empty profile.
        return gson.fromJson(s, Appuserprofile.class);

    }

    @Override
    public void savetoken(String accesstoken) {
        mSharedPreferences.edit().putString("authtoken", accesstoken).commit();
    }

    @Override
    public String getauthToken() {
        String s = mSharedPreferences.getString("authtoken", "");
        // The prefix is added on every read: a stored "abc" gives "Bearer abc", and with no token
        // saved the result is "Bearer " alone.
        return "Bearer " + s;
    }


    @Override
    public boolean isFirstTime() {
        return mSharedPreferences.getBoolean("isFirstTime", true);

    }

    @Override
    public void saveIsuserpreference(boolean b) {
        mSharedPreferences.edit().putBoolean("isUserpreference", b).commit();

    }

    @Override
    public boolean issaveduserpreference() {
        return mSharedPreferences.getBoolean("isUserpreference", false);
    }

    @Override
    public void saveDevicetoken(String devicetoken) {
        mSharedPreferences.edit().putString("devicetoken", devicetoken).commit();
    }

    @Override
    public String getdevicetoken() {
        return mSharedPreferences.getString("devicetoken", "");
    }


}
