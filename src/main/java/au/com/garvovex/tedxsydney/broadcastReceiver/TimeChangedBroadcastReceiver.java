/*
 * When the device time changes, injects its dependencies, invalidates the SyncClock and requests
 * the latest year's schedule again through the network layer.
 */
package au.com.garvovex.tedxsydney.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.network.SyncClock;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import javax.inject.Inject;

public class TimeChangedBroadcastReceiver extends BroadcastReceiver {
    private final static String TAG = TimeChangedBroadcastReceiver.class.getName();

    @Inject
    SyncClock mSyncClock;

    @Inject
    TEDxNetworkLayer mTEDxNetworkLayer;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Time-change detected, invalidating sync and re-syncing");
        // Injection must run before either field is used, because the system constructs receivers
        // without Dagger.
        TEDxSydneyApplication.from(context).getComponent().inject(this);
        mSyncClock.invalidate();
        mTEDxNetworkLayer.getSchedule(ScheduleYear.getLatest());
    }
}
