/*
 * Reports whether the device has a connected network. It checks Wi-Fi first, then mobile data,
 * then the active network, and returns true at the first one that is connected.
 */
package com.valsavio.raptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AndroidDeviceConnectivity implements DeviceConnectivity {
    private Context mContext;

    public AndroidDeviceConnectivity(Context context) {
        mContext = context;
    }

    @Override
    public boolean hasConnection() {
        ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean result = false;
        // getNetworkInfo can return null for a type the device lacks, so each result is
        // null-checked before isConnected.
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()){
            result  = true;
        }
        else {
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null && mobileInfo.isConnected()){
                result = true;
            }
            else {
                NetworkInfo info = cm.getActiveNetworkInfo();
                result = info != null && info.isConnected();
            }
        }
        return result;
    }
}
