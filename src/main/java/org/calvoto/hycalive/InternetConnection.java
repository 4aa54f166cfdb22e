/*
 * Answers whether the device currently has a connected active network; it returns false when the
 * connectivity service is unavailable, when there is no active network, or when that network is
 * not connected.
 */
package org.calvoto.hycalive;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnection {
    public InternetConnection() {
    }

    public static boolean isNetworkConnected(Context con) {
        boolean status=false;
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null) {

                if(netInfo.isConnected())
                    status=true;
            }
        }
        return status;
    }


}
