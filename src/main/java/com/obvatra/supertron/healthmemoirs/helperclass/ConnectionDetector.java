/*
 * Answers whether the device's active network is connected, asking ConnectivityManager through the
 * stored Context on each call.
 */
package com.obvatra.supertron.healthmemoirs.helperclass;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    // True when any network is connected.
    public boolean isConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // getActiveNetworkInfo is null when there is no default network, e.g. in airplane
            // mode, and that case reports false.
            return info != null && info.isConnected();
        }
        return false;
    }
}
