package com.example.vsla_system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class network_check {
    Context mContext;

    public network_check(Context context) {
        this.mContext = context;
    }

    /**
     * Method to check if network is available
     * @return boolean :
     *   True if available and false if unavailable
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null with no default network. A non-null result does not
        // prove the network is connected.
        return activeNetworkInfo != null;
    }
}
