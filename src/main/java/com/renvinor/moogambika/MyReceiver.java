package com.renvinor.moogambika;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity receiver registered by BaseActivity. When the network is gone it tells the
 * activity that created it through onInternetUnavailable.
 */
public class MyReceiver extends BroadcastReceiver {

    private BaseActivity activity;

    public MyReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (!isConnected) {
            activity.onInternetUnavailable();
        }
    }
}
