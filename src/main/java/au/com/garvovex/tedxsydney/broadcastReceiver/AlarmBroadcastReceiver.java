/*
 * Handles an alarm broadcast by injecting its event dispatcher and firing a UI-update event when
 * the intent asks for it. It then fires a schedule-update event for ScheduleYear.getLatest() on
 * every alarm, and asks the application to schedule the next alarm so the cycle continues.
 */
package au.com.garvovex.tedxsydney.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.model.ScheduleYear;

import javax.inject.Inject;

public class AlarmBroadcastReceiver extends BroadcastReceiver {
    private final static String TAG = AlarmBroadcastReceiver.class.getName();

    @Inject
    EventDispatcher mEventDispatcher;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to false, so only the schedule event fires.
        boolean updateUI = intent.getBooleanExtra("UPDATE_UI_EXTRA", false);
        Log.d(TAG, "AlarmBroadcastReceiver received intent. UpdateUI? " + updateUI);
        TEDxSydneyApplication application = TEDxSydneyApplication.from(context);
        // The system creates receivers without Dagger, so injection happens on each receive,
        // before mEventDispatcher is read.
        application.getComponent().inject(this);
        if (updateUI) {
            mEventDispatcher.fireEvent(EventType.UPDATE_UI_ALARM);
        }
        mEventDispatcher.fireEvent(EventType.UPDATE_SCHEDULE_ALARM, ScheduleYear.getLatest());
        application.scheduleNextAlarm();
    }
}
