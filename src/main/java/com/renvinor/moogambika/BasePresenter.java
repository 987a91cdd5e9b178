package com.renvinor.moogambika;

/**
 * Presenter contract with one entry point, start(), which begins its work.
 */
public interface  BasePresenter {
    void start();
}
