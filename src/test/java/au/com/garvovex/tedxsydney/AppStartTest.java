/*
 * Checks what the application's start-up leaves behind, using one mock server that every test in
 * the class shares. The server is started before the application sends its requests. It records
 * each request path and answers with fixed JSON. The test checks the stored sessions, app info,
 * version code, the started service and receivers, and that no alarm is set. It then polls until
 * at least two requests have arrived and checks both expected paths.
 */
package au.com.garvovex.tedxsydney;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.tedxsydney.tedxsydney.R;

import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.model.gen.Session;
import au.com.garvovex.tedxsydney.model.gen.Speaker;
import au.com.garvovex.tedxsydney.service.SaveTagsService;

import static au.com.garvovex.tedxsydney.TestSupport.app;
import static au.com.garvovex.tedxsydney.TestSupport.json;
import static au.com.garvovex.tedxsydney.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the app start, through the Application as the manifest starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
    /**
     * CopyOnWriteArrayList because the server's threads add paths while the test thread reads
     * them.
     */
    private static final List<String> sPaths = new CopyOnWriteArrayList<>();
    private static MockWebServer sServer;

    @BeforeClass
    public static void startServer() throws Exception
    {
        // Started before the application, whose onCreate already sends its requests.
        sServer = TestSupport.startServer(new Dispatcher()
        {
            @Override
            public MockResponse dispatch(RecordedRequest request)
            {
                sPaths.add(request.getPath());
                // The version-code path gets a versionCode of 9. Any other path gets Version 1;
                // for example, /api/appinfo?version=1 gets {"Version":1}.
                return json(request.getPath().startsWith("/api/versioncode") ? "{\"versionCode\":9}" : "{\"Version\":1}");
            }
        });
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        // Runs once after every test in the class has finished.
        sServer.shutdown();
    }

    @Test
    public void startSeedsTheDatabaseSchedulesAlarmsAndAsksTheServer() throws Exception
    {
        TEDxSydneyApplication app = app();
        for (ScheduleYear year : ScheduleYear.values())
        {
            List<Session> sessions = app.mModelManager.getSessions(year);
            // Each schedule year must have at least one session; the year's name is the failure
            // message.
            assertFalse(year.getYearName(), sessions.isEmpty());
            for (Session session : sessions)
            {
                for (Speaker speaker : session.getSpeakerList())
                {
                    // Each speaker's back-reference must point to the session whose list holds it.
                    assertEquals(session.getId(), speaker.getSession().getId());
                }
            }
        }
        // The empty default means a missing key fails the length check.
        assertTrue(app.mSharedPreferences.getString("app_info", "").length() > 0);
        // 9 is what the dispatcher returns, so this shows the version-code reply was stored; the
        // -1 default tells a missing key apart from a stored value.
        assertEquals(9, app.mSharedPreferences.getInt("app_info_version_code", -1));

        ShadowApplication shadowApp = shadowOf(app);
        Intent service = shadowApp.getNextStartedService();
        // The first service the application started must be the tag-saving service.
        assertEquals(SaveTagsService.class.getName(), service.getComponent().getClassName());
        assertTrue(shadowApp.hasReceiverForIntent(new Intent(app.getString(R.string.alarm_intent_action))));
        assertTrue(shadowApp.hasReceiverForIntent(new Intent(app.getString(R.string.highlight_intent_action))));

        // The bundled 2016 event lies in the past, so no update alarm is pending.
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(null, shadowOf(alarmManager).getNextScheduledAlarm());

        // The two start-up requests may arrive in either order, so the test waits for at least two
        // paths and then checks with contains rather than by position.
        waitFor(() -> sPaths.size() >= 2);
        assertTrue(sPaths.toString(), sPaths.contains("/api/appinfo?version=1"));
        assertTrue(sPaths.toString(), sPaths.contains("/api/versioncode"));
        assertNotNull(app.getComponent());
    }
}
