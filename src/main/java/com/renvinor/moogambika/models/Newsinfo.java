package com.renvinor.moogambika.models;

/**
 * Body of the form routes for a news or price detail. The app only logs the call.
 */
public class Newsinfo {

}
