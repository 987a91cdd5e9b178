package com.renvinor.moogambika;

/**
 * Contract that presenters call to toggle loading and to force logout by code.
 */
public interface BaseView {
    void showloading();

    void hideloading();

    void logoutuser(int code);
}
