/*
 * Robolectric tests that drive the live tag screen and the schedule screen's bottom bar against a
 * mock backend, checking which activity each tap starts and what one live tag stores. A single
 * MockWebServer, built on ScheduleJobsTest's backend dispatcher, serves both tests. The tests
 * reassign the static ScheduleJobsTest.sSchedule and write the default shared preferences, and
 * each step within a test relies on the schedule inserted just before it. After an activity is
 * built, ScheduleJobsTest.frames() is called before its views are read.
 */
package au.com.garvovex.tedxsydney.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.tedxsydney.tedxsydney.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import au.com.garvovex.tedxsydney.TestSupport;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.model.gen.Moment;

import static au.com.garvovex.tedxsydney.TestSupport.click;
import static au.com.garvovex.tedxsydney.TestSupport.modelManager;
import static au.com.garvovex.tedxsydney.activity.ScheduleJobsTest.MIN;
import static au.com.garvovex.tedxsydney.activity.ScheduleJobsTest.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26 and J27: tagging a moment live, and the bottom bar before, during and after the event. */
@RunWith(RobolectricTestRunner.class)
public class TaggingJobsTest
{
    /**
     * Shared by both tests; started once in startServer and shut down once in stopServer.
     */
    private static MockWebServer sServer;

    @BeforeClass
    public static void startServer() throws Exception
    {
        // Requests are answered by ScheduleJobsTest.BACKEND, so the responses depend on that
        // class's static state, including sSchedule.
        sServer = TestSupport.startServer(ScheduleJobsTest.BACKEND);
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        sServer.shutdown();
    }

    /** Gives the app the 2016 schedule around the given time; the server then has the same one. */
    private static void schedule(long now, int version)
    {
        // The 45000 passed here is the offset j26 subtracts when it bounds the stored timestamp,
        // so the two values must change together.
        ScheduleJobsTest.sSchedule = ScheduleJobsTest.schedule(now, version, 45000);
        // Writing the same schedule into the local model means an activity built next sees it
        // without waiting for a download.
        modelManager().insertSchedule(ScheduleJobsTest.sSchedule, ScheduleYear.Y_2016);
    }

    /**
     * Robolectric's shadow hands out each started intent once, so a second call returns a later
     * start or null; null here means the activity started nothing.
     */
    private static String started(Activity activity)
    {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void touch(View view, int action)
    {
        // Down time and event time are both the current uptime, so each event reads as a fresh
        // press at (10, 10) with no meta state.
        long time = SystemClock.uptimeMillis();
        // The event goes through the view's dispatchTouchEvent rather than performClick, so the
        // raw press and release path is exercised.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10, 10, 0));
    }

    @Test
    public void j26TagLiveStoresOneMomentForTheSpeakerOnNowMovedBackByTheStreamOffset() throws Exception
    {
        // Both launches in this test reuse this intent, carrying ANIMATE_PROGRESS_EXTRA set to
        // true.
        Intent intent = new Intent().putExtra("ANIMATE_PROGRESS_EXTRA", true);
        // With no session running now (the bundled schedule is past), the tag screen gives way to
        // the schedule.
        TagButtonActivity idle = Robolectric.buildActivity(TagButtonActivity.class, intent).setup().get();
        frames();
        assertEquals(ScheduleActivity.class.getName(), started(idle));
        assertTrue(idle.isFinishing());

        long now = System.currentTimeMillis();
        // A schedule built around the current time, so a session and speaker are on at the moment
        // of tapping; version 2 for this generated schedule.
        schedule(now, 2);
        // Marks the user as not at the location, the off-site case whose stream offset the final
        // assertion checks.
        PreferenceManager.getDefaultSharedPreferences(TestSupport.app()).edit().putBoolean("user_is_at_at_location", false).commit();
        TagButtonActivity activity = Robolectric.buildActivity(TagButtonActivity.class, intent).setup().get();
        frames();
        assertEquals("Live session", ((TextView) activity.findViewById(R.id.tag_that_title_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.view_tags_btn).getVisibility());

        // A double tap: the second release within a second is ignored.
        View button = activity.findViewById(R.id.tag_btn_rl);
        // before and after bracket the taps so the stored timestamp can be bounded; e.g. before =
        // T and after = T + 5 allows T - 46000 up to T - 43995.
        long before = System.currentTimeMillis();
        // Two down/up pairs in quick succession form the double tap.
        for (int i = 0; i < 2; i++)
        {
            touch(button, MotionEvent.ACTION_DOWN);
            touch(button, MotionEvent.ACTION_UP);
        }
        long after = System.currentTimeMillis();
        List<Moment> moments = modelManager().getMomentsOrderedByTimestamp();
        // Two taps, but only one moment is stored.
        assertEquals(1, moments.size());
        Moment moment = moments.get(0);
        // The speaker id the generated schedule has on at the current time.
        assertEquals(1610301L, (long) moment.getSpeaker());
        assertEquals("2016", moment.getYear());
        // The new moment is still marked unsent, since the test does not wait for any upload.
        assertFalse(moment.getIsSentToServer());
        // Off-site, the tag is moved back by the server's StreamOffset (45 s), not the 30 s default.
        assertTrue(moment.getTimestamp() + " " + before, moment.getTimestamp() >= before - 45000 - 1000
                && moment.getTimestamp() <= after - 45000 + 1000);
    }

    @Test
    public void j27BottomBarTabsAndTagButtonBeforeDuringAndAfterTheEvent() throws Exception
    {
        // After the event (the bundled 2016 schedule, which the server keeps): "Review moments"
        // opens your moments.
        ScheduleJobsTest.sSchedule = "{\"Version\":1}";
        ScheduleActivity after = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        View bar = after.findViewById(R.id.nav_bbv);
        assertEquals("Review moments", ((TextView) bar.findViewById(R.id.tag_btn_tv)).getText().toString());
        // After the event the schedule tab is disabled on this screen, whereas before the event it
        // is enabled once the tooltip shows.
        assertFalse(bar.findViewById(R.id.schedule_btn).isEnabled());
        assertEquals(View.GONE, bar.findViewById(R.id.view_tags_btn).getVisibility());
        click(bar.findViewById(R.id.tag_btn_bg_iv));
        Intent intent = shadowOf(after).getNextStartedActivity();
        assertEquals(YourMomentsActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with no other bits set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        click(bar.findViewById(R.id.people_btn));
        intent = shadowOf(after).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());

        // Before the event: "Tag that" shows the tooltip and frees both tabs; back first closes it.
        long now = System.currentTimeMillis();
        // Places the schedule 200 minutes ahead, so the event has not yet begun.
        schedule(now + 200 * MIN, 2);
        ScheduleActivity before = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        bar = before.findViewById(R.id.nav_bbv);
        assertEquals("Tag that", ((TextView) bar.findViewById(R.id.tag_btn_tv)).getText().toString());
        click(bar.findViewById(R.id.tag_btn_bg_iv));
        // The tap starts nothing; it only shows the tooltip checked next.
        assertNull(started(before));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.tool_tip_rl).getVisibility());
        assertTrue(bar.findViewById(R.id.schedule_btn).isEnabled() && bar.findViewById(R.id.people_btn).isEnabled());
        // Back only closes the tooltip, and the activity stays open.
        before.onBackPressed();
        assertEquals(View.GONE, bar.findViewById(R.id.tool_tip_rl).getVisibility());
        assertFalse(before.isFinishing());
        click(bar.findViewById(R.id.schedule_btn));
        // With the tooltip gone, the schedule tab starts a new ScheduleActivity.
        assertEquals(ScheduleActivity.class.getName(), started(before));

        // During the event: the location question first, then the tag screen; "view tags" once
        // moments exist.
        schedule(now, 3);
        // A stored moment 100 minutes before now is what makes the view tags button show in this
        // screen.
        modelManager().createAndInsertMomentAtTimestamp(ScheduleYear.Y_2016, now - 100 * MIN);
        ScheduleActivity during = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        bar = during.findViewById(R.id.nav_bbv);
        assertEquals("Tag that", ((TextView) bar.findViewById(R.id.tag_btn_tv)).getText().toString());
        click(bar.findViewById(R.id.tag_btn_bg_iv));
        // Until the location preference is written as true, the tag button opens the location
        // question.
        assertEquals(LocationQuestionActivity.class.getName(), started(during));
        PreferenceManager.getDefaultSharedPreferences(TestSupport.app()).edit().putBoolean("user_is_at_at_location", true).commit();
        click(bar.findViewById(R.id.tag_btn_bg_iv));
        // With the preference set to true, the same tap goes straight to the tag screen.
        assertEquals(TagButtonActivity.class.getName(), started(during));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.view_tags_btn).getVisibility());
        click(bar.findViewById(R.id.view_tags_btn));
        assertEquals(YourMomentsActivity.class.getName(), started(during));
    }
}
