/*
 * Declares the Retrofit endpoints the app calls, and a Retrofit instance turns each method into a
 * Call that the caller runs. Two request styles are used. The index.php/?r=api routes send form
 * fields. The other routes post a Gson JsonObject as the whole body, and many of them also send an
 * Authorization header. Relative paths resolve against the base URL of the Retrofit instance that
 * builds the proxy, and each reply is mapped onto the model class, or list of models, named in the
 * Call type.
 */
package com.renvinor.moogambika.network;

import com.renvinor.moogambika.models.Apiresponse;
import com.renvinor.moogambika.models.Appcheck;
import com.renvinor.moogambika.models.Appuserprofile;
import com.renvinor.moogambika.models.Brokerres;
import com.renvinor.moogambika.models.CommodityResponse;
import com.renvinor.moogambika.models.DashboardNews;
import com.renvinor.moogambika.models.IndianState;
import com.renvinor.moogambika.models.LiveDetailResponse;
import com.renvinor.moogambika.models.LivePriceHistory;
import com.renvinor.moogambika.models.LiveRate;
import com.renvinor.moogambika.models.LoginResponse;
import com.renvinor.moogambika.models.MasterCommodityResponse;
import com.renvinor.moogambika.models.NewsDetailResponse;
import com.renvinor.moogambika.models.NewsResponse;
import com.renvinor.moogambika.models.News_bk;
import com.renvinor.moogambika.models.Newsinfo;
import com.renvinor.moogambika.models.ProductResponse;
import com.renvinor.moogambika.models.RateResponse;
import com.renvinor.moogambika.models.StateResponse;
import com.renvinor.moogambika.models.Stock;
import com.renvinor.moogambika.models.Store;
import com.renvinor.moogambika.models.Live;
import com.renvinor.moogambika.models.Existuser;
import com.renvinor.moogambika.models.MemberCommodity;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Two names are shared, getnewsdetail and getstorerate. Java tells the overloads apart by
 * parameter list, and each overload hits a different route, so the arguments a caller passes
 * decide which endpoint is called.
 */
public interface ApiInterface {

    /**
     * Posts the device id and platform as form fields and maps the reply onto Existuser.
     */
    @FormUrlEncoded
    @POST("index.php/?r=api/Usednumbers")
    Call<Existuser> fetchexistuser(@Field("device_id") String deviceid,
                                    @Field("platform") String platform);

    /**
     * Sends the five form fields named in the annotations. Retrofit leaves out a field whose
     * argument is null instead of sending it empty, so a null isPush or userID drops that field
     * from the body.
     */
    @FormUrlEncoded
    @POST("index.php/?r=api/UpdatememberProfile")
    Call<Apiresponse> updatepreference(@Field("isPush") Integer ispush,
                                       @Field("preferredLang") String lang,@Field("device_id") String deviceid,@Field("phone") String phone,@Field("userID") Integer userid);


    @FormUrlEncoded
    @POST("index.php/?r=api/AddFeedback")
    Call<Apiresponse> updatefeedback(@Field("userid") Integer userid,
                                       @Field("description") String description);

    /**
     * commodityID goes as a string while rateID is an Integer, and both become plain text in the
     * form body.
     */
    @FormUrlEncoded
    @POST("index.php/?r=api/TodaymemberratesProductDetails")
    Call<Brokerres> getallstorerate(@Field("phone") String phone, @Field("device_id") String deviceid, @Field("commodityID") String commodityID,
                                    @Field("rateID") Integer rateID);

    /**
     * Three-argument overload of getnewsdetail, keyed by newsID.
     */
    @FormUrlEncoded
    @POST("index.php/?r=api/GetNewsmemberDetail")
    Call<Newsinfo> getnewsdetail(@Field("phone") String phone, @Field("device_id") String deviceid,
                                    @Field("newsID") String newsID);


    /**
     * Four-argument overload with the same name and Newsinfo result, but a different route and
     * different fields: leadId, date, priceID and a numeric type.
     */
    @FormUrlEncoded
    @POST("index.php/?r=api/GetmemberPricedetailsinfo")
    Call<Newsinfo> getnewsdetail(@Field("leadId") String leadID, @Field("date") String date, @Field("priceID") String priceID,
                                 @Field("type") Integer type);


    @FormUrlEncoded
    @POST("index.php/?r=api/AppVersionCheck")
    Call<Appcheck> appversioncheck(@Field("version_name") String versionname);


    /**
     * From here on the JsonObject is serialized whole as the request body, so the caller picks the
     * field names. OtpPresenter, for example, sends phoneNumber, otp and deviceid.
     */
    @POST("verifyotp")
    Call<LoginResponse> verifyotp(@Body JsonObject params);


    /**
     * Methods typed Call<ArrayList<...>> expect a top-level JSON array in the reply, not an object
     * wrapping one.
     */
    @POST("getliverate")
    Call<ArrayList<LiveRate>> getliverate(@Body JsonObject params);

    @POST("finkara/user/signin")
    Call<Apiresponse> signin(@Body JsonObject params);

    @POST("requestotpagain")
    Call<Apiresponse> resendotp(@Body JsonObject params);


    @POST("getstoreprice")
    Call<ArrayList<Store>> getstorerate(@Body JsonObject params);


    @POST("getusercommodity")
    Call<ArrayList<MemberCommodity>> getusercommodity(@Body JsonObject params);


    @POST("getnews")
    Call<ArrayList<News_bk>> getnews(@Body JsonObject params);


    @POST("getlatestnews")
    Call<ArrayList<DashboardNews>> getlatestnews(@Body JsonObject params);


    @POST("getsubcommodity")
    Call<ArrayList<Live>> getsubcommodity(@Body JsonObject params);


    /**
     * Both stock routes read the same Stock list shape and differ only in path.
     */
    @POST("finkara/stocks/topGainer")
    Call<ArrayList<Stock>> gettopgainer(@Body JsonObject params);

    @POST("finkara/stocks/topLoosers")
    Call<ArrayList<Stock>> gettoplooser(@Body JsonObject params);


    /**
     * Most of the routes below take the Authorization header as their first argument. The string
     * is sent as given, so any scheme prefix must already be in it, and a null value leaves the
     * header out.
     */
    @POST("getmastercommodity")
    Call <MasterCommodityResponse> fetchmastercommodity (@Header("Authorization") String Authorization,@Body JsonObject params);


    @POST("getstate")
    Call <StateResponse> fetchstate (@Body JsonObject params);


    @POST("getdistrict")
    Call <ArrayList<IndianState>> fetchdistrict (@Body JsonObject params);


    @POST("profilecompletion")
    Call <Appuserprofile> updateprofile (@Header("Authorization") String Authorization,@Body JsonObject params);



    /**
     * This getstorerate overload adds the header argument, which selects the fetchrates route and
     * a RateResponse instead of the getstoreprice list.
     */
    @POST("fetchrates")

    Call <RateResponse> getstorerate (@Header("Authorization") String Authorization,@Body JsonObject params);

    /**
     * Parses into RateResponse, as fetchrates and fetchbrokerinfo do, so all three depend on one
     * model.
     */
    @POST("fetchbookamrkrates")
    Call <RateResponse> fetchbookmarkrates (@Header("Authorization") String Authorization, @Body JsonObject params);

    /**
     * The bookmark count reply is parsed into LoginResponse, the same model verifyotp returns.
     */
    @POST("bookmarkcount")
    Call <LoginResponse> fetchbookmarkcount (@Header("Authorization") String Authorization, @Body JsonObject params);


    @POST("fetchbrokerinfo")
    Call <RateResponse> fetchbrokerinfo (@Header("Authorization") String Authorization, @Body JsonObject params);



    @POST("fetchnews")
    Call <NewsResponse> getmembernews (@Header("Authorization") String Authorization, @Body JsonObject params);


    @POST("fetchsubcommodity")
    Call <MasterCommodityResponse> fetchusersubcommodity (@Header("Authorization") String Authorization,@Body JsonObject params);


    /**
     * getotp, existuserlogin and fetchexistinguser take no Authorization header, unlike the routes
     * around them.
     */
    @POST("getotp")
    Call <LoginResponse> getotp (@Body JsonObject params);


    @POST("fetchnewsdetail")
    Call <NewsDetailResponse> fetchnewsdetail (@Header("Authorization") String Authorization, @Body JsonObject params);



    @POST("existuserlogin")
    Call <Appuserprofile> fetchexistprofile (@Body JsonObject params);


    @POST("fetchexistinguser")
    Call <ArrayList<Appuserprofile>> fetchexistinguser (@Body JsonObject params);



    @POST("updateusercomodities")
    Call <Apiresponse> updateusercommodity (@Header("Authorization") String Authorization,@Body JsonObject params);


    @POST("updatepush")
    Call <Apiresponse> updatepushsettings (@Header("Authorization") String Authorization,@Body JsonObject params);

    @POST("updatelanguage")
    Call <Apiresponse> updatelanguage (@Header("Authorization") String Authorization,@Body JsonObject params);

    @POST("addwatchlist")
    Call <Apiresponse> addwatchlist (@Header("Authorization") String Authorization,@Body JsonObject params);


    /**
     * liveprices and bookmarkprices both map onto ProductResponse, so a change to that model
     * affects both replies.
     */
    @POST("liveprices")
    Call <ProductResponse> fetchlivedata (@Header("Authorization") String Authorization,@Body JsonObject params);


    @POST("bookmarkprices")
    Call <ProductResponse> fetchlivebookmarks (@Header("Authorization") String Authorization, @Body JsonObject params);


    @POST("livepricehistory")
    Call <LiveDetailResponse> fetchlivedetail (@Header("Authorization") String Authorization, @Body JsonObject params);


    @POST("fetchlivedetailsdate")
    Call <LivePriceHistory> fetchlivedetaildate (@Header("Authorization") String Authorization, @Body JsonObject params);


    /**
     * Returns a list of LivePriceHistory, while fetchlivedetailsdate returns a single
     * LivePriceHistory object.
     */
    @POST("fetchpricebyduration")
    Call <ArrayList<LivePriceHistory>> fetchpricebyduration (@Header("Authorization") String Authorization, @Body JsonObject params);


    @POST("selectedcommodities")
    Call <CommodityResponse> fetchusercommodity (@Header("Authorization") String Authorization, @Body JsonObject params);




}
