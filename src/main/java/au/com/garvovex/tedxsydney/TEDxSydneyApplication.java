/*
 * Starts the app process and prepares everything the screens and alarms rely on. onCreate first
 * builds the dependency component and injects this object's fields, because every later step uses
 * them. It then sets the default font, loads each year's bundled schedule and the bundled app info
 * when the database or preferences lack them, and resets the stored user when no version code has
 * been saved. After that it registers two broadcast receivers and schedules the update alarm and
 * the highlight alarms. Preferences hold the venue Wi‑Fi flags and the installed version code
 * across launches.
 */
package au.com.garvovex.tedxsydney;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import au.com.garvovex.tedxsydney.broadcastReceiver.AlarmBroadcastReceiver;
import au.com.garvovex.tedxsydney.broadcastReceiver.HighlightBroadcastReceiver;
import au.com.garvovex.tedxsydney.di.component.DaggerTEDxApplicationComponent;
import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.di.module.TEDxModule;
import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.model.IsCurrentlyPlayingResponse;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.model.gen.Speaker;
import au.com.garvovex.tedxsydney.network.SyncClock;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;
import au.com.garvovex.tedxsydney.service.SaveTagsService;

import com.google.common.io.CharStreams;
import com.google.common.io.Closeables;
import com.tedxsydney.tedxsydney.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class TEDxSydneyApplication extends Application {

    /**
     * Fallback wait used when no speaker time is available: the alarm goes off at now + 60000 ms.
     */
    public static final long SHORT_REFRESH_TIME_MILLIS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Lead time for a highlighted speaker's reminder, e.g. a 10:00 start gives a 9:55 alarm.
     */
    public static final long REMINDER_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);

    //Offsets for update alarm
    public static final long FIRST_ALARM_OFFSET = TimeUnit.SECONDS.toMillis(30);
    /**
     * scheduleNextAlarm tries 30 s before its target, then 10 s before, then the target itself,
     * taking the first that is not already past.
     */
    public static final long SECOND_ALARM_OFFSET = TimeUnit.SECONDS.toMillis(10);

    private static final String TAG = TEDxSydneyApplication.class.getName();

    /**
     * Kept so other classes can reach the dependency graph through from(context).getComponent().
     */
    private TEDxApplicationComponent mComponent;

    @Inject
    ModelManager mModelManager;

    @Inject
    TEDxNetworkLayer mTEDxNetworkLayer;

    @Inject
    SharedPreferences mSharedPreferences;

    @Inject
    EventDispatcher mEventDispatcher;

    @Inject
    SyncClock mSyncClock;


    /**
     * In-memory copy of the last Wi‑Fi check. It starts false in each process, so a first match
     * fires UPDATE_UI_ALARM once.
     */
    private boolean isOnSOHWifi = false;

    @Override
    public void onCreate() {
        super.onCreate();

        mComponent = DaggerTEDxApplicationComponent.builder()
                .tEDxModule(new TEDxModule(this))
                .build();
        // Must run before anything below, since each later call reads an injected field.
        mComponent.inject(this);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.font_light))
                .setFontAttrId(R.attr.fontPath)
                .build()
        );


        //Set up the database with the preloaded schedules
        for (ScheduleYear year: ScheduleYear.values()) {
            // A year is loaded only when it has no sessions yet, so later launches leave existing
            // data alone.
            setUpDatabase(year);
        }

        setUpAppInfo(mSharedPreferences);
        initialiseAfterUpgraded();
        initialiseAlarmReceivers();
        // Reads the schedule loaded above, so it must come after setUpDatabase.
        scheduleNextAlarm();
        scheduleHighlightAlarms();
        setIfUserIsUsingSOHWifi(mSharedPreferences);
        startService(new Intent(this, SaveTagsService.class));

        //Get the latest version code
        mTEDxNetworkLayer.getVersionCode();

    }

    /**
     * Works only when the application context is an instance of this class; any other type throws
     * ClassCastException.
     */
    public static TEDxSydneyApplication from(Context context) {
        return (TEDxSydneyApplication) context.getApplicationContext();
    }

    public TEDxApplicationComponent getComponent() {
        return mComponent;
    }


    /**
     * Treats any SSID whose lowercase form contains "soh" or "tedx" as the venue network. The
     * event fires only when the in-memory flag changes, but the preferences are written on every
     * call. A match sets both flags true, while a non-match clears only on_soh_wifi and leaves
     * user_is_at_at_location as it was.
     */
    public void setIfUserIsUsingSOHWifi(SharedPreferences sharedPreferences) {
        final WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        Log.d("wifiInfo", wifiInfo + "");
        if (wifiInfo != null && wifiInfo.getSSID() != null &&
                (wifiInfo.getSSID().toLowerCase().contains("soh") || wifiInfo.getSSID().toLowerCase().contains("tedx"))) {
            if (!isOnSOHWifi) {
                this.isOnSOHWifi = true;
                mEventDispatcher.fireEvent(EventType.UPDATE_UI_ALARM);
            }
            sharedPreferences.edit().putBoolean("on_soh_wifi",true).putBoolean("user_is_at_at_location", true).apply();
        }else {
            if(isOnSOHWifi) {
                this.isOnSOHWifi = false;
                mEventDispatcher.fireEvent(EventType.UPDATE_UI_ALARM);
            }
            sharedPreferences.edit().putBoolean("on_soh_wifi",false).apply();
        }
    }

    /**
     * getStoredVersionCode returns -1 when no code has been stored. In that case, if a user
     * exists, the user and the attendance answer are cleared. The installed code is stored
     * afterwards, so this reset runs at most once until the key is removed.
     */
    private void initialiseAfterUpgraded() {
        int storedVersionCode = getStoredVersionCode();
        //No stored version code: reset the user and the attendance answer
        if(storedVersionCode == -1 && mModelManager.getCurrentUser() != null) {
            mModelManager.clearUser();
            mSharedPreferences.edit().putBoolean("answered_attendance_question", false).apply();
        }


        updateCurrentVersionCode(storedVersionCode);
    }



    private int getStoredVersionCode() {
        return mSharedPreferences.getInt("app_info_version_code", -1);
    }

    /**
     * Writes only when the installed code differs from the stored one. A lookup failure is only
     * logged, which leaves the stored value unchanged.
     */
    private void updateCurrentVersionCode(int storedVersionCode) {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if(storedVersionCode != pInfo.versionCode) {
                mSharedPreferences.edit().putInt("app_info_version_code", pInfo.versionCode).apply();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Updating version code failed", e);
        }
    }

    /**
     * The bundled info is inserted only when the "app_info" key is absent. The network fetch at
     * the end runs on every call either way.
     */
    private void setUpAppInfo(SharedPreferences sharedPreferences) {
        if(!sharedPreferences.contains("app_info")) {
            InputStream is = getResources().openRawResource(R.raw.preloaded_info);
            try {
                // Reads the raw resource as UTF-8. On an IOException only a log entry is made, and
                // the finally block still closes the stream.
                String appInfoString = CharStreams.toString(new InputStreamReader(is, "UTF-8"));
                Log.d(TAG, "AppInfoString is: " + appInfoString);
                mModelManager.insertAppInfo(appInfoString);
            } catch (IOException e) {
                Log.e(TAG, "Error parsing app info", e);
                e.printStackTrace();
            } finally {
                Closeables.closeQuietly(is);
            }
        }
        //Download the latest app info
        mTEDxNetworkLayer.getAppInfo();
    }


    private void scheduleHighlightAlarms() {
        List<Speaker> highlightedSpeakers = mModelManager.getHighlightedSpeakers();
        // Null entries are skipped. Speakers whose reminder time has already passed are filtered
        // inside scheduleHighlightAlarm.
        for(Speaker speaker : highlightedSpeakers) {
            if(speaker != null) {
                Log.d(TAG, "Scheduling a highlight alarm for: " + speaker.getName() + " with id: " + speaker.getId());
                scheduleHighlightAlarm(speaker);
            }
        }
    }

    /**
     * Registers receivers at runtime with no permission and no handler, so broadcasts are
     * delivered on the main thread while the process lives. Each receiver only gets intents whose
     * action matches the string that the matching scheduling method uses.
     */
    public void initialiseAlarmReceivers() {

        //Initialise the update alarm receiver
        AlarmBroadcastReceiver alarmBroadcastReceiver = new AlarmBroadcastReceiver();
        String alarmIntentAction = getString(R.string.alarm_intent_action);
        IntentFilter intentFilter = new IntentFilter(alarmIntentAction);
        registerReceiver(alarmBroadcastReceiver, intentFilter, null, null);

        //Initialise the highlight alarm receiver
        HighlightBroadcastReceiver highlightBroadcastReceiver = new HighlightBroadcastReceiver();
        String highlightIntentAction = getString(R.string.highlight_intent_action);
        IntentFilter highlightIntentFilter = new IntentFilter(highlightIntentAction);
        registerReceiver(highlightBroadcastReceiver, highlightIntentFilter, null, null);
    }

    /**
     * Schedules the next update alarm shortly before the start of the event or the end of the
     * current speaker. No alarm is set once the event is over.
     */
    public void scheduleNextAlarm() {

        String intentAction = getString(R.string.alarm_intent_action);
        Intent intent = new Intent(intentAction);

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        long currentTime = System.currentTimeMillis();
        long timestamp;
        // Only the latest year's schedule drives the update alarm. ALREADY_PLAYED returns before
        // anything is scheduled, so any alarm set earlier stays as it was.
        IsCurrentlyPlayingResponse isCurrentlyPlayingResponse = mModelManager.isEventCurrentlyPlaying(ScheduleYear.getLatest());
        //If the event is over we don't need to start the timer any more
        if (isCurrentlyPlayingResponse == IsCurrentlyPlayingResponse.ALREADY_PLAYED) {
            Log.d(TAG, "Event is over, not setting a schedule alarm");
            return;
        } else {

            if (isCurrentlyPlayingResponse == IsCurrentlyPlayingResponse.NOT_YET) {
                Speaker speaker = mModelManager.getFirstSpeaker(ScheduleYear.getLatest());
                if (speaker != null) {
                    // Speaker times go through SyncClock to get a local epoch timestamp, the same
                    // conversion the highlight reminders use.
                    timestamp = mSyncClock.getLocalizedTimestamp(speaker.getStartTime());
                } else {
                    timestamp = currentTime + SHORT_REFRESH_TIME_MILLIS;
                }
                Log.d(TAG, "setting alarm to start of the event");
            } else {
                Speaker currentSpeaker = mModelManager.getCurrentSpeaker();
                //Check if there is a current speaker
                if (currentSpeaker == null) {
                    //There is no current speaker, set the alarm for a short period of time and don't refreshUI the data
                    timestamp = currentTime + SHORT_REFRESH_TIME_MILLIS;
                    Log.d(TAG, "No speaker is on right now, setting the alarm for a short period of time");

                } else {
                    // Targets the end of the current talk so the next refresh lands as the speaker
                    // changes.
                    timestamp = mSyncClock.getLocalizedTimestamp(currentSpeaker.getEndTime());
                    Log.d(TAG, "setting alarm to end of current speaker: " + currentSpeaker.getName());
                }
            }

            //Add an offset
            long firstTimestamp = timestamp - FIRST_ALARM_OFFSET;
            Log.d(TAG, "Setting alarm to " + FIRST_ALARM_OFFSET + " ms before designated time");
            //check if the offset has passed already, if so add a different offset
            if (firstTimestamp < currentTime) {
                // Example with a target of now+20 s: the 30 s offset gives now−10 s, which is
                // past, so this gives now+10 s. With a target of now+5 s both offsets are past, so
                // the next check falls back to the target.
                firstTimestamp = timestamp - SECOND_ALARM_OFFSET;
                Log.d(TAG, "Setting alarm to " + SECOND_ALARM_OFFSET + " ms before designated time");

            }
            //Check if the alarm has passed already, if so just set it for the designated time to refresh the data
            if (firstTimestamp < currentTime) {
                firstTimestamp = timestamp;
                // Only the no-offset case carries this extra. If the target itself is already
                // past, the alarm time is past too, and AlarmManager delivers it right away.
                intent.putExtra("UPDATE_UI_EXTRA", true);
                Log.d(TAG, "Setting alarm to the designated time (no offset, with refreshUI extra");
            }

            //only set this one alarm, so that we still receive the updated data when the previous timer has finished
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Same action, request code 0 and FLAG_UPDATE_CURRENT resolve to the same
            // PendingIntent, because extras do not count toward intent identity. Cancelling here
            // therefore replaces any earlier update alarm, so at most one is pending.
            am.cancel(pendingIntent);
            Log.d(TAG, "Setting alarm to timestamp: " + firstTimestamp);
            // RTC does not wake the device, so a sleeping device gets the broadcast when it next
            // wakes.
            am.set(AlarmManager.RTC, firstTimestamp, pendingIntent);
        }
    }

    /**
     * The reminder is set to the start time minus REMINDER_TIME_MILLIS and skipped when that is
     * before SyncClock's local time. A speaker starting in 3 minutes therefore gets no reminder.
     */
    public void scheduleHighlightAlarm(Speaker highlightedSpeaker) {
        //Set the timer to the speaker start time - 5 min
        long startTime = mSyncClock.getLocalizedTimestamp(highlightedSpeaker.getStartTime()) - REMINDER_TIME_MILLIS;

        //If speaker has already spoken
        if (startTime < mSyncClock.getLocalTime()) {
            Log.d(TAG, "No reminder alarm set, speaker has already spoken");
            return;
        }

        PendingIntent pendingIntent = getPendingIntent(highlightedSpeaker);

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, startTime, pendingIntent);
    }


    public PendingIntent getPendingIntent(Speaker highlightedSpeaker) {
        String intentAction = getString(R.string.highlight_intent_action);
        Intent intent = new Intent(intentAction);
        intent.putExtra("HIGHLIGHTED_SPEAKER_ID_EXTRA", highlightedSpeaker.getId());
        intent.putExtra("HIGHLIGHTED_SPEAKER_NAME_EXTRA", highlightedSpeaker.getName());
        // Using the speaker id as the request code gives each speaker its own PendingIntent.
        // Building it again for the same speaker yields the same one, which lets
        // removeHighlightAlarm cancel it, and FLAG_UPDATE_CURRENT refreshes the extras.
        return PendingIntent.getBroadcast(this, highlightedSpeaker.getId().intValue(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void removeHighlightAlarm(Speaker highlightedSpeaker) {

        PendingIntent pendingIntent = getPendingIntent(highlightedSpeaker);

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Cancels by rebuilding the matching PendingIntent from the same action and speaker id. If
        // no alarm is pending, nothing happens.
        am.cancel(pendingIntent);
    }

    /**
     * Loads the preloaded schedule into the app's database
     */
    private void setUpDatabase(ScheduleYear year) {
        //Set up the preloaded schedule
        if(mModelManager.getSessionCount(year) <= 0) {
            // Each year loads its own raw resource. If reading fails, the year keeps zero
            // sessions, so the next launch tries again.
            InputStream is = getResources().openRawResource(year.getPreloadedSchedule());
            try {
                String schedule = CharStreams.toString(new InputStreamReader(is, "UTF-8"));
                Log.d(TAG, "ScheduleString is: " + schedule);

                mModelManager.insertSchedule(schedule, year);
            } catch (IOException e) {
                Log.e(TAG, "Error parsing schedule", e);
                e.printStackTrace();
            } finally {
                Closeables.closeQuietly(is);
            }
        }

    }
}
