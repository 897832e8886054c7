/*
 * On each connectivity-change broadcast, reads the default shared preferences and passes them to
 * the application's setIfUserIsUsingSOHWifi. The receiver itself keeps no state and makes no
 * decision about the network.
 */
package au.com.garvovex.tedxsydney.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;

public class ConnectivityChangedBroadcastReceiver extends BroadcastReceiver {
    private final static String TAG = ConnectivityChangedBroadcastReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Connectivity-change detected");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        TEDxSydneyApplication.from(context).setIfUserIsUsingSOHWifi(sharedPreferences);
    }

}
