package com.renvinor.moogambika.models;

/**
 * One product row of a Store or Brokerinfo rate board. The app reads none of its values.
 */
public class Storeproduct {

}
