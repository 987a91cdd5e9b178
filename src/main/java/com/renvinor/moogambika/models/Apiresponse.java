package com.renvinor.moogambika.models;

/**
 * Body of the calls whose answer the app does not read (resend OTP, commodity update, watchlist
 * change and the like).
 */
public class Apiresponse {

}
