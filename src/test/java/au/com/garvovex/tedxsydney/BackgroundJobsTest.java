/*
 * Drives the app's background jobs against one MockWebServer that all tests in the class share.
 * Its dispatcher answers each API path with fixed JSON, adds an epoch header, and can delay or
 * compress the body. Static volatile settings that a test sets change the following replies, and
 * resetServer clears them and the recorded requests after each test. Each test starts work through
 * the network layer, a broadcast, an alarm, the service or a screen. It then polls with waitFor,
 * on the paths of recorded requests or on a Recorder that listens to the app's event dispatcher,
 * because replies are handled on other threads.
 */
package au.com.garvovex.tedxsydney;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.tedxsydney.tedxsydney.R;

import okio.Buffer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import au.com.garvovex.tedxsydney.activity.InfoActivity;
import au.com.garvovex.tedxsydney.activity.SpeakersActivity;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.model.gen.Moment;
import au.com.garvovex.tedxsydney.model.gen.Session;
import au.com.garvovex.tedxsydney.network.NetworkInterface;
import au.com.garvovex.tedxsydney.network.NetworkRequestMethod;
import au.com.garvovex.tedxsydney.network.request.VersionCodeRequest;
import au.com.garvovex.tedxsydney.service.SaveTagsService;

import static au.com.garvovex.tedxsydney.TestSupport.app;
import static au.com.garvovex.tedxsydney.TestSupport.json;
import static au.com.garvovex.tedxsydney.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2-J10 and J44: the jobs the app runs from receivers, alarms, its service and server replies. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest
{
    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);
    private static final long HOUR = TimeUnit.HOURS.toMillis(1);

    /**
     * Filled from the server's threads and read by the test thread, hence the copy-on-write list.
     */
    private static final List<RecordedRequest> sRequests = new CopyOnWriteArrayList<>();
    /**
     * Each version-code reply takes one queued code; when the queue is empty the reply falls back
     * to 9.
     */
    private static final Queue<String> sVersionCodes = new ConcurrentLinkedQueue<>();
    /**
     * When null, a schedule request gets back the version it asked for.
     */
    private static volatile String sSchedule;
    /**
     * Added to the server's current time in the epoch header; HOUR makes the server clock appear
     * one hour ahead.
     */
    private static volatile long sEpochShift;
    /**
     * Delay before the body is sent, in milliseconds, which lengthens the app's measured round
     * trip.
     */
    private static volatile long sDelay;
    private static volatile boolean sCompress;
    private static MockWebServer sServer;

    @BeforeClass
    public static void startServer() throws Exception
    {
        sServer = TestSupport.startServer(new Dispatcher()
        {
            @Override
            public MockResponse dispatch(RecordedRequest request)
            {
                String path = request.getPath();
                // Unchanged versions, unless a test gives a schedule or version code.
                String version = path.replaceAll(".*version=(\\d+).*", "$1");
                String body;
                if (path.startsWith("/api/versioncode"))
                {
                    String code = sVersionCodes.poll();
                    body = "{\"versionCode\":" + (code == null ? "9" : code) + "}";
                }
                else if (path.startsWith("/api/appinfo"))
                {
                    body = "{\"Version\":2,\"Info\":\"<p>Info two</p>\"}";
                }
                else if (path.startsWith("/api/schedule"))
                {
                    // An echoed version means the app is told what it already holds.
                    body = sSchedule != null ? sSchedule : "{\"Version\":" + version + "}";
                }
                else if (path.startsWith("/api/login"))
                {
                    body = "{\"Status\":\"OK\",\"Id\":7,\"UUID\":\"uuid-7\",\"FirstName\":\"Ann\",\"LastName\":\"Lee\"}";
                }
                else if (path.startsWith("/api/tags"))
                {
                    body = "{\"Status\":\"OK\"}";
                }
                else
                {
                    // Unknown paths are recorded too and get a 404, which the analytics test
                    // relies on.
                    sRequests.add(request);
                    return new MockResponse().setResponseCode(404);
                }
                sRequests.add(request);
                // The epoch header carries the server's time plus the current shift.
                MockResponse response = json(body).setHeader("epoch", String.valueOf(System.currentTimeMillis() + sEpochShift))
                        .setBodyDelay(sDelay, TimeUnit.MILLISECONDS);
                // The body is compressed only while a test has set sCompress.
                return sCompress ? compressed(response, body, request.getHeader("Accept-Encoding")) : response;
            }
        });
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        sServer.shutdown();
    }

    @After
    public void resetServer()
    {
        // Runs after each test so that no queued code, schedule, shift, delay or compression
        // carries into the next test; the server itself keeps running.
        sRequests.clear();
        sVersionCodes.clear();
        sSchedule = null;
        sEpochShift = 0;
        sDelay = 0;
        sCompress = false;
    }

    /** The body in deflate where the request offers it, else in gzip, as a server may choose. */
    private static MockResponse compressed(MockResponse response, String body, String accepted)
    {
        // A substring check, so an offer of "gzip, deflate" picks deflate.
        boolean deflate = accepted.contains("deflate");
        Buffer buffer = new Buffer();
        // Closing the compressor writes its final block, so the buffer is used only after the try
        // block ends.
        try (OutputStream out = deflate ? new DeflaterOutputStream(buffer.outputStream()) : new GZIPOutputStream(buffer.outputStream()))
        {
            out.write(body.getBytes("UTF-8"));
        }
        catch (IOException e)
        {
            // Rethrown as an AssertionError so the test fails instead of needing a checked
            // exception.
            throw new AssertionError(e);
        }
        // The header tells the client which decoder to use on the body.
        return response.setHeader("Content-Encoding", deflate ? "deflate" : "gzip").setBody(buffer);
    }

    @Test
    public void j2OutOfDatePromptShowsOnTheResumedScreenForAVersionAbove9() throws Exception
    {
        TEDxSydneyApplication app = app();
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        Recorder recorder = new Recorder(app);
        // Queued codes are used in request order: the first call gets 9, the second gets 10.
        sVersionCodes.add("9");
        sVersionCodes.add("10");
        app.mTEDxNetworkLayer.getVersionCode();
        app.mTEDxNetworkLayer.getVersionCode();

        // Waits for both the dialog and the event, since either may come first.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && recorder.count(EventType.APP_VERSION_OUTDATED) > 0);
        // Replies arrive in order, so a prompt for the 9 would have been counted first.
        assertEquals(1, recorder.count(EventType.APP_VERSION_OUTDATED));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must be showing over the resumed InfoActivity.
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.app_out_of_date_dialog_title), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void j3AppInfoRefreshStoresTheNewVersion() throws Exception
    {
        TEDxSydneyApplication app = app();
        // Start-up asks for app info with version 1, and the mock replies with Version 2, so the
        // test waits until version 2 is stored.
        waitFor(() -> app.mSharedPreferences.getInt("app_info_version", 0) == 2);
        assertEquals("<p>Info two</p>", app.mSharedPreferences.getString("app_info", null));
        // The start-up app-info request must be the first one recorded since the last reset.
        assertEquals("/api/appinfo?version=1", sRequests.get(0).getPath());
    }

    @Test
    public void j4ScheduleRefreshReplacesTheYearAndRelinksMoments() throws Exception
    {
        TEDxSydneyApplication app = app();
        Recorder recorder = new Recorder(app);
        long start = 1466031600000L;
        // Leaves speaker 990001 covering 0 to 30 minutes and 990002 covering 30 to 60, with a
        // moment at 20 minutes.
        Moment moment = momentInTheFirstOfTwoTalks(app, recorder, start);
        assertTrue(sRequests.toString(), paths().contains("/api/schedule?version=1&year=2016"));
        assertEquals(990001L, (long) moment.getSpeaker());

        // The first speaker now ends before the moment, so the moment moves to the second.
        sSchedule = schedule(6, start, start + 15 * MINUTE, start + HOUR);
        app.mTEDxNetworkLayer.getSchedule(ScheduleYear.getLatest());
        waitFor(() -> recorder.count(EventType.SCHEDULE_UPDATED) == 2);
        List<Session> sessions = app.mModelManager.getSessions(ScheduleYear.Y_2016);
        // The year's sessions are replaced, not added to: one session whose first speaker carries
        // the v6 name.
        assertEquals(1, sessions.size());
        assertEquals("v6 speaker 0", sessions.get(0).getSpeakerList().get(0).getName());
        assertEquals(990002L, (long) app.mModelManager.getMomentWithId(moment.getId()).getSpeaker());

        // The same version again changes nothing.
        sSchedule = schedule(6, start, start + 45 * MINUTE, start + HOUR);
        app.mTEDxNetworkLayer.getSchedule(ScheduleYear.getLatest());
        // Each reply adds a SCHEDULE_RX, so the third one marks this reply as handled;
        // SCHEDULE_UPDATED staying at 2 and the end time staying at 15 minutes show the 45-minute
        // version 6 was ignored.
        waitFor(() -> recorder.count(EventType.SCHEDULE_RX) == 3);
        assertEquals(2, recorder.count(EventType.SCHEDULE_UPDATED));
        assertEquals(start + 15 * MINUTE, (long) app.mModelManager.getSpeakerWithId(990001L).getEndTime());
    }

    @Test
    public void j4AfterARestartAMomentWhoseTalkIsGoneMovesToTheTalkThatNowCoversIt() throws Exception
    {
        TEDxSydneyApplication app = app();
        Recorder recorder = new Recorder(app);
        long start = 1466031600000L;
        long momentId = momentInTheFirstOfTwoTalks(app, recorder, start).getId();

        // A restart: a new model over the same database, with no speaker cached.
        app.mEventDispatcher.removeListener(app.mModelManager);
        ModelManager restarted = new ModelManager(app);
        // The moment's talk is gone; a new talk covers the whole hour.
        sSchedule = schedule(6, start, start + HOUR).replace("990001", "990003");
        app.mTEDxNetworkLayer.getSchedule(ScheduleYear.getLatest());
        waitFor(() -> recorder.count(EventType.SCHEDULE_UPDATED) == 2);
        assertEquals(990003L, (long) restarted.getMomentWithId(momentId).getSpeaker());
    }

    @Test
    public void j5UpdateAlarmBeforeDuringAndAfterTheEventAndItsReceiverRefreshes() throws Exception
    {
        TEDxSydneyApplication app = app();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        long now = System.currentTimeMillis();
        // One talk that ended an hour ago leaves nothing ahead, so no alarm is set.
        app.mModelManager.insertSchedule(schedule(5, now - 2 * HOUR, now - HOUR), ScheduleYear.Y_2016);
        app.scheduleNextAlarm();
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        app.mModelManager.insertSchedule(schedule(6, now + HOUR, now + 2 * HOUR), ScheduleYear.Y_2016);
        app.scheduleNextAlarm();
        // The next change is the talk's start, an hour ahead; the alarm is expected 30 000 ms
        // before it, within one second.
        assertEquals(now + HOUR - 30000, alarm(alarms).triggerAtTime, 1000);

        app.mModelManager.insertSchedule(schedule(7, now - HOUR, now + 10 * MINUTE, now + HOUR), ScheduleYear.Y_2016);
        app.scheduleNextAlarm();
        // With a talk running, the next boundary is its end ten minutes ahead, again 30 seconds
        // earlier.
        assertEquals(now + 10 * MINUTE - 30000, alarm(alarms).triggerAtTime, 1000);

        // Both offsets have passed: the alarm comes at the speaker's end and also refreshes screens.
        app.mModelManager.insertSchedule(schedule(8, now - HOUR, now + 8000, now + HOUR), ScheduleYear.Y_2016);
        app.scheduleNextAlarm();
        ScheduledAlarm alarm = alarm(alarms);
        assertEquals(now + 8000, alarm.triggerAtTime, 1000);
        // The alarm's saved intent must carry the UI-update flag.
        assertTrue(shadowOf(alarm.operation).getSavedIntent().getBooleanExtra("UPDATE_UI_EXTRA", false));

        Recorder recorder = new Recorder(app);
        // Delivers the alarm's PendingIntent; the refresh must ask for the schedule with the
        // stored version 8.
        alarms.fireAlarm(alarm);
        waitFor(() -> paths().contains("/api/schedule?version=8&year=2016"));
        waitFor(() -> recorder.count(EventType.UPDATE_UI_ALARM) == 1 && recorder.count(EventType.UPDATE_SCHEDULE_ALARM) == 1);
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void j6aJ6bRemindToWatchSetsAReminderWhoseNotificationOpensTheSpeaker() throws Exception
    {
        TEDxSydneyApplication app = app();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The talk starts one hour ahead, so the reminder time is still in the future.
        long start = System.currentTimeMillis() + HOUR;
        app.mModelManager.insertSchedule(schedule(5, start, start + HOUR), ScheduleYear.Y_2016);
        // Opens the speaker screen for the first speaker that schedule() generates.
        Intent intent = new Intent(app, SpeakersActivity.class).putExtra("SPEAKER_ID_EXTRA_KEY", 990001L);
        SpeakersActivity activity = Robolectric.buildActivity(SpeakersActivity.class, intent).setup().get();
        TextView remindToWatch = (TextView) activity.findViewById(R.id.remind_to_watch_tv);

        remindToWatch.performClick();
        assertEquals(990001L, (long) app.mModelManager.getHighlightedSpeakers().get(0).getId());
        ScheduledAlarm alarm = alarm(alarms);
        // The reminder is expected five minutes before the talk starts, within one second.
        assertEquals(start - 5 * MINUTE, alarm.triggerAtTime, 1000);

        alarms.fireAlarm(alarm);
        // Runs the queued main-thread work so the receiver posts its notification before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(2);
        // The text is built from the speaker name that schedule() generates.
        assertEquals("v5 speaker 0 is on stage in 5 minutes", shadowOf(notification).getContentText().toString());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SpeakersActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(990001L, opened.getLongExtra("SPEAKER_ID_EXTRA_KEY", -1));

        // A second click undoes the reminder: no highlighted speakers and no pending alarm.
        remindToWatch.performClick();
        assertTrue(app.mModelManager.getHighlightedSpeakers().isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void j7TimeChangeResetsTheClockSyncAndRefreshesTheSchedule() throws Exception
    {
        TEDxSydneyApplication app = app();
        Recorder recorder = new Recorder(app);
        // Replies are handled in order, so once this one is in, the start-up replies are too.
        app.mTEDxNetworkLayer.getSchedule(ScheduleYear.getLatest());
        waitFor(() -> recorder.count(EventType.SCHEDULE_RX) == 1);
        // Cleared so the path check below sees only requests made after the broadcast.
        sRequests.clear();
        long now = System.currentTimeMillis();
        // A 1 ms round trip, which no later reply can beat.
        app.mSyncClock.calibrate(now, now + 1, now);
        // The server clock moves an hour ahead, and replies slow down by 50 ms, so their round
        // trip is longer than the 1 ms calibration. The new offset can only be accepted if the
        // time change resets the clock.
        sEpochShift = HOUR;
        sDelay = 50;

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Passes once the synchronised time runs within one second of an hour ahead of local time.
        waitFor(() -> Math.abs(offset(app) - HOUR) < 1000);
        assertTrue(paths().contains("/api/schedule?version=1&year=2016"));
    }

    @Test
    public void j8VenueWifiSetsThePreferencesAndFiresTheUiUpdateOnce() throws Exception
    {
        TEDxSydneyApplication app = app();
        Recorder recorder = new Recorder(app);
        // SSIDs are given in quotes, the form Android reports them in; two venue networks are
        // joined in a row.
        joinWifi(app, "\"TEDxSydney Guest\"");
        joinWifi(app, "\"SOH-Public\"");
        assertTrue(app.mSharedPreferences.getBoolean("on_soh_wifi", false));
        assertTrue(app.mSharedPreferences.getBoolean("user_is_at_at_location", false));
        // Waits until every event fired so far has been delivered, so the count of one is final
        // and not just early.
        recorder.settle();
        assertEquals(1, recorder.count(EventType.UPDATE_UI_ALARM));

        joinWifi(app, "\"HomeNet\"");
        // Joining another network clears the venue-wifi flag, but the at-location flag stays set.
        assertFalse(app.mSharedPreferences.getBoolean("on_soh_wifi", true));
        assertTrue(app.mSharedPreferences.getBoolean("user_is_at_at_location", false));
    }

    @Test
    public void j9RepliesSetTheServerClockFromTheEpochHeader() throws Exception
    {
        TEDxSydneyApplication app = app();
        Recorder recorder = new Recorder(app);
        // Replies are handled in order, so once this one is in, the start-up replies are too.
        app.mTEDxNetworkLayer.getSchedule(ScheduleYear.getLatest());
        waitFor(() -> recorder.count(EventType.SCHEDULE_RX) == 1);
        // Clears the current estimate so the next reply with a shifted epoch is accepted.
        app.mSyncClock.invalidate();
        sEpochShift = HOUR;
        app.mTEDxNetworkLayer.getVersionCode();
        waitFor(() -> Math.abs(offset(app) - HOUR) < 1000);

        // A slower round trip does not replace the estimate.
        sEpochShift = 2 * HOUR;
        // A 500 ms body delay gives this reply a longer round trip than the one that set the
        // estimate.
        sDelay = 500;
        app.mTEDxNetworkLayer.getSchedule(ScheduleYear.getLatest());
        waitFor(() -> recorder.count(EventType.SCHEDULE_RX) == 2);
        assertEquals(HOUR, offset(app), 1000);
    }

    @Test
    public void j10SaveTagsServiceUploadsUnsentMomentsOnceAndMarksThemSent() throws Exception
    {
        TEDxSydneyApplication app = app();
        // Long enough that wrapped Base64 would break the line.
        String email = "ann.lee.of.the.marine.ecology.department@example.com";
        app.mTEDxNetworkLayer.login(email, "secret");
        waitFor(() -> app.mModelManager.getCurrentUser() != null && app.mSharedPreferences.contains("credentials_preference_key"));
        // The stored credentials must be the unwrapped Base64 of the email, a colon and the
        // password.
        assertEquals(Base64.encodeToString((email + ":secret").getBytes(), Base64.NO_WRAP),
                app.mSharedPreferences.getString("credentials_preference_key", null));
        long start = app.mModelManager.getFirstSpeaker(ScheduleYear.Y_2016).getStartTime();
        app.mModelManager.createAndInsertMomentAtTimestamp(ScheduleYear.Y_2016, start + 1000);
        // Reuses the intent the application used to start the service.
        Intent started = shadowOf(app).getNextStartedService();
        // Creates the service and delivers its first start command, with start id 1.
        ServiceController<SaveTagsService> service = Robolectric.buildService(SaveTagsService.class, started).create().startCommand(0, 1);
        Recorder recorder = new Recorder(app);
        // A second start command restarts the five-minute wait instead of adding a second cycle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        service.startCommand(0, 2);
        // After two minutes of the first wait, the next main-thread task must still be a full five
        // minutes away, not three.
        assertEquals(5 * MINUTE, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitFor(() -> recorder.count(EventType.SAVE_TAGS_RX) == 1);
        JsonObject body = tagsBody(0);
        // The upload carries the stored credentials, the uuid from the login reply, and each
        // unsent moment as just its timestamp.
        assertEquals(app.mSharedPreferences.getString("credentials_preference_key", null), body.get("credentials").getAsString());
        assertEquals("uuid-7", body.get("uuid").getAsString());
        assertEquals("[{\"timestamp\":" + (start + 1000) + "}]", body.get("tags").toString());
        // Once the reply is in, the uploaded moments count as sent.
        assertTrue(app.mModelManager.getMomentsNotSentToServer().isEmpty());

        // The next run sends only what is new.
        app.mModelManager.createAndInsertMomentAtTimestamp(ScheduleYear.Y_2016, start + 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitFor(() -> recorder.count(EventType.SAVE_TAGS_RX) == 2);
        assertEquals("[{\"timestamp\":" + (start + 2000) + "}]", tagsBody(1).get("tags").toString());
        assertTrue(app.mModelManager.getMomentsNotSentToServer().isEmpty());
    }

    @Test
    public void aRequestWithAnUnsupportedMethodLeavesTheQueueSoTheNextOneIsSent() throws Exception
    {
        TEDxSydneyApplication app = app();
        Recorder recorder = new Recorder(app);
        // A separate network interface that reports through the app's dispatcher, so the Recorder
        // sees its events.
        NetworkInterface network = new NetworkInterface(10, app.mEventDispatcher);
        network.start();
        VersionCodeRequest head = new VersionCodeRequest(app.getResources());
        head.setMethod(NetworkRequestMethod.HEAD);
        VersionCodeRequest next = new VersionCodeRequest(app.getResources());
        network.scheduleRequest(head);
        network.scheduleRequest(next);
        // Passes once an event whose payload is the second request object itself has been
        // delivered.
        waitFor(() -> recorder.delivered(next));
    }

    @Test
    public void aCompressedReplyIsReadInTheEncodingTheServerChoseFromTheOffer() throws Exception
    {
        TEDxSydneyApplication app = app();
        Recorder recorder = new Recorder(app);
        // Version code 10 only raises the outdated event if the compressed body was decoded.
        sCompress = true;
        sVersionCodes.add("10");
        app.mTEDxNetworkLayer.getVersionCode();
        waitFor(() -> recorder.count(EventType.APP_VERSION_OUTDATED) == 1);
    }

    @Test
    public void j44AnalyticsHitsGoThroughTheTrackingManager() throws Exception
    {
        TEDxSydneyApplication app = app();
        // In dry-run mode the analytics library logs hits instead of sending them, and hit() reads
        // those logs.
        GoogleAnalytics.getInstance(app).setDryRun(true);
        Robolectric.buildActivity(InfoActivity.class).setup();
        // No route for this one, so the failed request is reported.
        app.mTEDxNetworkLayer.getMostTagged("2016");
        waitFor(() -> hit("t=screenview") != null && hit("t=event") != null);
        assertTrue(hit("t=screenview").contains("cd=Information"));
        // The error event must carry the 404 status in its label.
        assertTrue(hit("t=event").contains("ea=request_failed, ec=Error, el=message=404 "));
    }

    /** Schedule version 5 with talks from start to 30 min and on to the hour, and a moment at 20 min. */
    private static Moment momentInTheFirstOfTwoTalks(TEDxSydneyApplication app, Recorder recorder, long start) throws Exception
    {
        sSchedule = schedule(5, start, start + 30 * MINUTE, start + HOUR);
        app.mTEDxNetworkLayer.getSchedule(ScheduleYear.getLatest());
        waitFor(() -> recorder.count(EventType.SCHEDULE_UPDATED) == 1);
        app.mModelManager.createAndInsertMomentAtTimestamp(ScheduleYear.Y_2016, start + 20 * MINUTE);
        // Takes the earliest moment by timestamp, which is the one just inserted.
        return app.mModelManager.getMomentsOrderedByTimestamp().get(0);
    }

    /**
     * n times give n-1 back-to-back speakers with ids from 990001 in one session 99001 spanning
     * the first to the last time. Example: (6, s, s+15 min, s+1 h) gives "v6 speaker 0" from s to
     * s+15 min and "v6 speaker 1" from s+15 min to s+1 h.
     */
    private static String schedule(int version, long... times)
    {
        StringBuilder speakers = new StringBuilder();
        for (int i = 0; i + 1 < times.length; i++)
        {
            speakers.append(i > 0 ? "," : "").append("{\"Id\":").append(990001 + i)
                    .append(",\"Name\":\"v").append(version).append(" speaker ").append(i)
                    .append("\",\"Type\":\"TALK\",\"StartTime\":").append(times[i])
                    .append(",\"EndTime\":").append(times[i + 1]).append('}');
        }
        return "{\"Version\":" + version + ",\"Schedule\":[{\"Id\":99001,\"Name\":\"Live\",\"StartTime\":" + times[0]
                + ",\"EndTime\":" + times[times.length - 1] + ",\"IsBreak\":false,\"Speakers\":[" + speakers + "]}]}";
    }

    private static ScheduledAlarm alarm(ShadowAlarmManager alarms)
    {
        // Fails unless exactly one alarm is pending, then returns that alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());
        return alarms.peekNextScheduledAlarm();
    }

    private static List<String> paths()
    {
        List<String> paths = new ArrayList<>();
        for (RecordedRequest request : sRequests)
        {
            paths.add(request.getPath());
        }
        return paths;
    }

    /**
     * Only uploads to /api/tags count, in the order they were received. readUtf8 consumes the
     * recorded body, so each upload can be parsed only once.
     */
    private static JsonObject tagsBody(int index)
    {
        List<RecordedRequest> posts = new ArrayList<>();
        for (RecordedRequest request : sRequests)
        {
            if (request.getPath().equals("/api/tags"))
            {
                posts.add(request);
            }
        }
        return new JsonParser().parse(posts.get(index).getBody().readUtf8()).getAsJsonObject();
    }

    private static long offset(TEDxSydneyApplication app)
    {
        // Positive when the synchronised clock runs ahead of the local one; an epoch shift of HOUR
        // gives about 3 600 000.
        return app.mSyncClock.getSynchronisedTime() - System.currentTimeMillis();
    }

    private static void joinWifi(TEDxSydneyApplication app, String ssid)
    {
        // ShadowWifiInfo.newInstance is used because WifiInfo has no public constructor.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the connectivity receiver on the main looper before the caller checks the
        // preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String hit(String type)
    {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4"))
        {
            // Returns the first logged dry-run hit whose text contains the type, or null if none
            // has been logged yet.
            if (item.msg.startsWith("Dry run enabled") && item.msg.contains(type))
            {
                return item.msg;
            }
        }
        return null;
    }

    /** Records the events the app fires, in a later slot than the app's own listeners. */
    private static class Recorder implements IEventListener
    {
        private final TEDxSydneyApplication mApp;
        /**
         * Events are added on the dispatcher's threads while the test thread counts them.
         */
        private final List<Event> mEvents = new CopyOnWriteArrayList<>();

        Recorder(TEDxSydneyApplication app)
        {
            mApp = app;
            // Registers itself on construction, so events fired before the Recorder was created
            // are not seen.
            app.mEventDispatcher.addListener(this);
        }

        @Override
        public boolean subscribesTo(EventType type)
        {
            return true;
        }

        @Override
        public void onEvent(Event event)
        {
            mEvents.add(event);
        }

        int count(EventType type)
        {
            int count = 0;
            for (Event event : mEvents)
            {
                // Error events of the type are left out of the count.
                count += event.getType() == type && !event.isError() ? 1 : 0;
            }
            return count;
        }

        /** Waits until every event fired so far has been delivered. */
        void settle() throws Exception
        {
            // A new object, so an identity match can find only this marker.
            final Object mark = new Object();
            // Only the payload matters; RESET_PASSWORD is just a type to carry it.
            mApp.mEventDispatcher.fireEvent(EventType.RESET_PASSWORD, mark);
            waitFor(() -> delivered(mark));
        }

        boolean delivered(Object payload)
        {
            for (Event event : mEvents)
            {
                // Compares by identity, not equals, so an equal but different payload does not
                // match.
                if (event.getPayload() == payload)
                {
                    return true;
                }
            }
            return false;
        }
    }
}
