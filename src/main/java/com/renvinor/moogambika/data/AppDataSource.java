package com.renvinor.moogambika.data;

import com.renvinor.moogambika.models.Appuserprofile;

/**
 * Session store of the app: sign-in flags, device id, tokens and the user profile.
 */
public interface AppDataSource {

    void saveIsLoggedIn(boolean islogin);

    void saveIsFirsttime(boolean first);

    boolean isLoggedIn();

    void logout();

    void savedeviceID(String android_id);

    String getdeviceid();

    void saveuserprofile(Appuserprofile appuserprofile);

    Appuserprofile getuserprofile();

    void savetoken(String accesstoken);

    /**
     * Returns the value for an Authorization header, "Bearer " followed by the saved token.
     */
    String getauthToken();

    boolean isFirstTime();

    void saveIsuserpreference(boolean b);

    boolean issaveduserpreference();

    void saveDevicetoken(String devicetoken);

    String getdevicetoken();
}
