package com.galdetia.doraemon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.repaas.fitness.wtworkspace.R;

public class NetworkUtil {

    /** Whether a network is connected; with type 1 the user is told by a toast when none is. */
    public static boolean isAvailable(Context context, int type) {
        // Null when there is no active network, which counts as unavailable.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        if (!available && type == 1) {
            Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
        }
        return available;
    }
}
