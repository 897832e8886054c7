/*
 * Robolectric test that checks what the app start stored against the raw JSON resources bundled
 * for every ScheduleYear and for the app info. For each year it loads the resource with raw and
 * compares the model's sessions with its "Schedule" array by count, order of ids and speaker
 * counts. It requires speakers to cover each session end to end, and checks the preference keys
 * for schedule version and stream bounds. A class-level mock server answers every request with the
 * same body.
 */
package au.com.garvovex.tedxsydney.model;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.common.io.CharStreams;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.util.List;

import com.tedxsydney.tedxsydney.R;

import au.com.garvovex.tedxsydney.TestSupport;
import au.com.garvovex.tedxsydney.model.gen.Session;
import au.com.garvovex.tedxsydney.model.gen.Speaker;

import static au.com.garvovex.tedxsydney.TestSupport.app;
import static au.com.garvovex.tedxsydney.TestSupport.json;
import static au.com.garvovex.tedxsydney.TestSupport.modelManager;
import static org.junit.Assert.assertEquals;

/**
 * The bundled schedules and app info as the app start loads them through ModelManager.insertSchedule
 * and insertAppInfo (AppStartTest checks that each year has sessions and each speaker its session).
 */
@RunWith(RobolectricTestRunner.class)
public class BundledDataTest
{
    private static MockWebServer sServer;

    @BeforeClass
    public static void startServer() throws Exception
    {
        // Holds the app's port, answering the start's requests with the bundled versions.
        sServer = TestSupport.startServer(new Dispatcher()
        {
            @Override
            public MockResponse dispatch(RecordedRequest request)
            {
                // Same body for every path and method.
                return json("{\"Version\":1}");
            }
        });
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        sServer.shutdown();
    }

    @Test
    public void bundledSchedulesFillEachSessionWithoutGapsAndStoreVersionAndStream() throws Exception
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app());
        for (ScheduleYear year : ScheduleYear.values())
        {
            String name = year.getYearName();
            JSONObject raw = raw(year.getPreloadedSchedule());
            JSONArray rawSessions = raw.getJSONArray("Schedule");
            // Compared by index with the JSON array below, so the model's order must match the
            // resource's order.
            List<Session> sessions = modelManager().getSessions(year);
            assertEquals(name, rawSessions.length(), sessions.size());
            // Keys carry the year name; e.g. "2016" gives client_schedule_version2016. A missing
            // key reads 0.
            assertEquals(raw.getInt("Version"), preferences.getInt("client_schedule_version" + name, 0));
            // The stream start must equal the first session's start, and the stream end the last
            // session's end.
            assertEquals(sessions.get(0).getStartTime().longValue(), preferences.getLong("stream_start" + name, 0));
            assertEquals(sessions.get(sessions.size() - 1).getEndTime().longValue(), preferences.getLong("stream_end" + name, 0));
            for (int i = 0; i < sessions.size(); i++)
            {
                Session session = sessions.get(i);
                assertEquals(rawSessions.getJSONObject(i).getLong("Id"), session.getId().longValue());
                List<Speaker> speakers = session.getSpeakerList();
                assertEquals(rawSessions.getJSONObject(i).getJSONArray("Speakers").length(), speakers.size());
                // covered starts at the session start and moves to each speaker's end; e.g. a
                // 10:00–11:00 session with speakers 10:00–10:30 and 10:30–11:00 steps to 10:30 and
                // then to 11:00, equal to the end.
                long covered = session.getStartTime();
                for (Speaker speaker : speakers)
                {
                    // Each speaker must begin exactly where the previous one ended; the speaker's
                    // name is the failure message.
                    assertEquals(speaker.getName(), covered, speaker.getStartTime().longValue());
                    assertEquals(name, speaker.getYear());
                    covered = speaker.getEndTime();
                }
                // The last speaker must end exactly at the session end, so there is no gap or
                // overrun.
                assertEquals(session.getName(), session.getEndTime().longValue(), covered);
            }
        }
        JSONObject info = raw(R.raw.preloaded_info);
        assertEquals(info.getInt("Version"), preferences.getInt("app_info_version", 0));
        // The stored info string must equal the JSON "Info" field, and a missing key reads as
        // null.
        assertEquals(info.getString("Info"), preferences.getString("app_info", null));
    }

    private static JSONObject raw(int resId) throws Exception
    {
        // Reads the whole raw resource as UTF-8 and parses it as a single JSON object.
        return new JSONObject(CharStreams.toString(new InputStreamReader(app().getResources().openRawResource(resId), "UTF-8")));
    }
}
