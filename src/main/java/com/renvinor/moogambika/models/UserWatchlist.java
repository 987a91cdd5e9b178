package com.renvinor.moogambika.models;

/**
 * One watchlist (bookmark) entry of the user. Only the presence of entries is read: a non-empty
 * list means the item is bookmarked.
 */
public class UserWatchlist {

}
