package com.renvinor.moogambika.models;

/**
 * Body of the form route for today's broker rates. The app reads none of its values.
 */
public class Brokerres {

}
