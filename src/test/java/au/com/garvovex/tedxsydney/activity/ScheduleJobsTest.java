/*
 * Robolectric tests open the schedule screen and the screens it starts, against a MockWebServer
 * whose dispatcher answers by request path. They check the schedule rows, the speaker grid, the
 * break row, the footer, a speaker's pages, a break's moments and the info page. Every test first
 * calls openSchedule, which puts a schedule built around the current time into the static
 * sSchedule and holds the schedule reply on a latch until the activity is built and its looper has
 * idled. list then waits for the 2016 page to show the served sessions, and expand opens a group
 * and returns its child row. Moments are inserted at times relative to now, so each lands in a
 * known speaker's slot.
 */
package au.com.garvovex.tedxsydney.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.tedxsydney.tedxsydney.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import au.com.garvovex.tedxsydney.TestSupport;
import au.com.garvovex.tedxsydney.adapter.ScheduleGridAdapter;
import au.com.garvovex.tedxsydney.fragment.ScheduleFragment;
import au.com.garvovex.tedxsydney.model.ScheduleYear;

import static au.com.garvovex.tedxsydney.TestSupport.click;
import static au.com.garvovex.tedxsydney.TestSupport.json;
import static au.com.garvovex.tedxsydney.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21-J25: the schedule per year, a speaker's pages, a break's moments and the info page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ScheduleJobsTest
{
    /**
     * One minute in milliseconds, the unit of every offset in schedule() and of every moment
     * timestamp.
     */
    static final long MIN = 60000;
    /** The bundled 2016 schedule's version: a reply with it changes nothing. */
    static volatile String sSchedule = "{\"Version\":1}";
    /** Holds the schedule reply back while a screen is being built, when set. */
    private static volatile CountDownLatch sScheduleGate;
    /**
     * Created once in startServer and shut down in stopServer, so all tests of the class share one
     * server and its dispatcher.
     */
    private static MockWebServer sServer;

    /** Serves the schedule in sSchedule, a most tagged speaker and the app info. */
    static final Dispatcher BACKEND = new Dispatcher()
    {
        // Checks path prefixes in order. The schedule, most tagged and app info paths get fixed or
        // current bodies, any other /api/ path gets a versionCode reply, and everything else gets
        // a 404.
        @Override
        public MockResponse dispatch(RecordedRequest request) throws InterruptedException
        {
            String path = request.getPath();
            if (path.startsWith("/api/schedule"))
            {
                // The volatile field is read once into a local, so a null written by the test
                // thread between the check and the await cannot reach the await.
                CountDownLatch gate = sScheduleGate;
                if (gate != null)
                {
                    // The boolean from await is ignored, so after ten seconds the reply goes out
                    // even if the gate never opened.
                    gate.await(10, TimeUnit.SECONDS);
                }
                // The body is read after the gate opens, so it is whatever sSchedule holds at that
                // moment, not when the request arrived.
                return json(sSchedule);
            }
            if (path.startsWith("/api/mosttagged"))
            {
                return json("{\"TEDx Most Tagged\":[{\"id\":1610301}]}");
            }
            if (path.startsWith("/api/appinfo"))
            {
                return json("{\"Version\":2,\"Info\":\"<p>Venue info</p>\"}");
            }
            // Any other /api/ path gets this generic reply, and non-API paths get a 404.
            return path.startsWith("/api/") ? json("{\"versionCode\":9}") : new MockResponse().setResponseCode(404);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception
    {
        // BACKEND is handed to TestSupport.startServer once for the whole class.
        sServer = TestSupport.startServer(BACKEND);
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        sServer.shutdown();
    }

    /**
     * A 2016 schedule around now: a played session, a break, a live session (a live speaker, then
     * an unnamed film) and one to come.
     */
    static String schedule(long now, int version, long offset)
    {
        // With now as the clock, session 16101 runs from now-180 to now-60 min and is already
        // played. Lunch (16102) runs from now-60 to now-30 and is the break. Session 16103 spans
        // now-30 to now+60, so it is live with its first speaker on until now+10. Session 16104
        // starts at now+60. For example, a moment at now-45 min falls in lunch, and one at now-100
        // falls in the second speaker's slot of 16101.
        return "{\"Version\":" + version + ",\"StreamOffset\":" + offset + ",\"Schedule\":["
                + session(16101, "Played session", now - 180 * MIN, now - 60 * MIN, false,
                        speaker(1610101, "Ann Played", "TALK", now - 180 * MIN, now - 120 * MIN) + ","
                                + speaker(1610102, "Bob Played", "TALK", now - 120 * MIN, now - 60 * MIN)) + ","
                + session(16102, "Lunch", now - 60 * MIN, now - 30 * MIN, true,
                        speaker(1610201, "Lunch", "BREAK", now - 60 * MIN, now - 30 * MIN)) + ","
                + session(16103, "Live session", now - 30 * MIN, now + 60 * MIN, false,
                        speaker(1610301, "Cat Live", "TALK", now - 30 * MIN, now + 10 * MIN) + ","
                                + speaker(1610302, "", "PERFORMANCE", now + 10 * MIN, now + 60 * MIN)) + ","
                + session(16104, "Evening", now + 60 * MIN, now + 120 * MIN, false,
                        speaker(1610401, "Dan Later", "TALK", now + 60 * MIN, now + 120 * MIN)) + "]}";
    }

    private static String session(long id, String name, long start, long end, boolean isBreak, String speakers)
    {
        // Every session gets the same Time text and the same break texts, whatever isBreak is.
        // That is why the later row expects "9:00am" and the lunch row expects "Soup". Names are
        // pasted in unescaped, so they must hold no quote or backslash.
        return "{\"Id\":" + id + ",\"Name\":\"" + name + "\",\"Time\":\"9:00AM - 10:00AM\",\"StartTime\":" + start
                + ",\"EndTime\":" + end + ",\"IsBreak\":" + isBreak + ",\"BreakText\":\"Soup\",\"BreakSubText\":\"Foyer\""
                + ",\"Speakers\":[" + speakers + "]}";
    }

    private static String speaker(long id, String name, String type, long start, long end)
    {
        return "{\"Id\":" + id + ",\"Name\":\"" + name + "\",\"Topic\":\"Topic " + id + "\",\"Tag\":\"Tag " + id
                + "\",\"Type\":\"" + type + "\",\"StartTime\":" + start + ",\"EndTime\":" + end
                + ",\"Blurb\":\"Blurb &amp; more\",\"Links\":[{\"Link\":\"example.org/" + id + "\"}]}";
    }

    /** Idles the main looper and lets the frame clock run, so lists lay out their rows. */
    static void frames()
    {
        // Advances the main looper's clock by 100 ms and runs what falls due, including posted
        // layout and frame callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View page(ScheduleActivity activity, ScheduleYear year)
    {
        // Finds the fragment whose YEAR_PARAM argument equals the wanted year and returns its
        // view. If none matches, it throws an AssertionError naming the year.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
        {
            if (year.equals(fragment.getArguments().getSerializable(ScheduleFragment.YEAR_PARAM)))
            {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page for " + year);
    }

    private static View row(ExpandableListView elv, int group)
    {
        // The group index becomes a flat position, and the first visible position is subtracted,
        // because getChildAt only counts rows on screen. A row scrolled off screen gives null, so
        // the tests rely on the tall h1200dp screen keeping all four groups visible.
        return elv.getChildAt(elv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group))
                - elv.getFirstVisiblePosition());
    }

    private static int visibility(View root, int id)
    {
        // Throws a NullPointerException if the id is not under root, which fails the test.
        return root.findViewById(id).getVisibility();
    }

    private static String text(View root, int id)
    {
        // The view must be a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The ScheduleActivity as the app opens it, once the server's 2016 schedule has arrived. */
    private static ScheduleActivity openSchedule() throws Exception
    {
        // Version 2 is above the bundled version in sSchedule's first value. The offset is 30000,
        // and the schedule is centred on the current time.
        sSchedule = schedule(System.currentTimeMillis(), 2, 30000);
        // The reply waits until the pages listen for it: one that came between a page's first
        // load and its listener would leave the page on the bundled schedule.
        sScheduleGate = new CountDownLatch(1);
        // setup() drives the activity through create, start and resume, so its pages are created
        // before the gate opens.
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        frames();
        // Opening the gate releases the held reply. Setting the field to null stops the dispatcher
        // from awaiting on later schedule requests in this test.
        sScheduleGate.countDown();
        sScheduleGate = null;
        // The test goes on only once the model holds the live session's id from the served
        // schedule.
        waitFor(() -> activity.mModelManager.getSessionWithId(16103) != null);
        return activity;
    }

    private static ExpandableListView list(ScheduleActivity activity) throws Exception
    {
        // Idling first lets the pager attach the 2016 page, so page() can find its fragment.
        frames();
        ExpandableListView elv = (ExpandableListView) page(activity, ScheduleYear.Y_2016).findViewById(R.id.schedule_elv);
        // Group 2 carrying id 16103 shows the adapter now lists the served sessions in order:
        // played, lunch, live, later.
        waitFor(() -> elv.getExpandableListAdapter().getGroupId(2) == 16103);
        return elv;
    }

    /** Expands a group and returns its one child row. */
    private static View expand(ExpandableListView elv, int group)
    {
        // The looper is idled twice after expanding, and then the child's flat position is turned
        // into an on-screen index in the same way as row().
        elv.expandGroup(group);
        frames();
        frames();
        return elv.getChildAt(elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0))
                - elv.getFirstVisiblePosition());
    }

    @Test
    public void j21ScheduleShowsTabsSessionsStatesGridBreakAndFooter() throws Exception
    {
        ScheduleActivity activity = openSchedule();
        // The tab strip's first child holds one TextView per year. They are checked newest first.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.content_stl)).getChildAt(0);
        assertEquals("2016", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("2015", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("2014", ((TextView) tabs.getChildAt(2)).getText().toString());
        // Reaching the schedule through setup() is expected to leave this flag set to true.
        assertTrue(activity.mSharedPreferences.getBoolean(ScheduleActivity.FINISHED_WHOLE_LOGIN_FLOW, false));

        ExpandableListView elv = list(activity);
        View footer = page(activity, ScheduleYear.Y_2016);
        // Without moments "view all tags" is off, and a click on it opens nothing.
        assertFalse(footer.findViewById(R.id.view_all_tags_btn).isEnabled());
        click(footer.findViewById(R.id.view_all_tags_btn));
        assertNull(shadowOf(activity).getNextStartedActivity());

        long now = System.currentTimeMillis();
        // At now-150, -100, -90 and -45 min, these land in the first speaker's slot, twice in the
        // second speaker's slot, and in lunch. That gives group 0 a count of 3 and lunch 1.
        for (long minutes : new long[]{150, 100, 90, 45})
        {
            activity.mModelManager.createAndInsertMomentAtTimestamp(ScheduleYear.Y_2016, now - minutes * MIN);
        }
        waitFor(() -> "3".equals(text(row(elv, 0), R.id.moment_counter_tv)));
        frames();

        View played = row(elv, 0);
        assertEquals("Played session", text(played, R.id.session_title_v));
        // Session 16101 ended an hour ago, so its row carries the played overlay.
        assertEquals(View.VISIBLE, visibility(played, R.id.already_played_overlay_v));
        View live = row(elv, 2);
        assertEquals(View.VISIBLE, visibility(live, R.id.live_marker_v));
        // The live row shows the live marker instead of its times.
        assertEquals(View.GONE, visibility(live, R.id.session_times_tv));
        assertEquals("Cat Live", text(live, R.id.session_speaker_tv));
        // The live row hides its moment counter with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, visibility(live, R.id.moment_counter_tv));
        View later = row(elv, 3);
        // The later row shows the start half of Time, lower-cased.
        assertEquals("9:00am", text(later, R.id.session_times_tv));
        assertEquals(View.GONE, visibility(later, R.id.live_marker_v));

        GridView grid = (GridView) expand(elv, 2).findViewById(R.id.speakers_gv);
        assertEquals("Cat Live", text(grid.getChildAt(0), R.id.speaker_name_tv));
        assertEquals(View.VISIBLE, visibility(grid.getChildAt(0), R.id.now_playing_rim_v));
        // The second speaker has an empty name, so its cell shows the topic instead. Only the
        // speaker on now gets the playing rim.
        assertEquals("Topic 1610302", text(grid.getChildAt(1), R.id.speaker_name_tv));
        assertEquals(View.GONE, visibility(grid.getChildAt(1), R.id.now_playing_rim_v));

        View lunch = expand(elv, 1);
        assertEquals("Soup", text(lunch, R.id.break_text_1));
        assertEquals(View.VISIBLE, visibility(lunch, R.id.break_moments_btn));
        // The button's tag carries the session id as a Long.
        assertEquals(16102L, lunch.findViewById(R.id.break_moments_btn).getTag());
        // One group open at a time, and it stays open when a new moment reloads the list.
        assertFalse(elv.isGroupExpanded(2));
        // At now-140 this moment lands in the first speaker's slot. Both speakers of 16101 now
        // have two moments, and the group count rises to 4.
        activity.mModelManager.createAndInsertMomentAtTimestamp(ScheduleYear.Y_2016, now - 140 * MIN);
        waitFor(() -> "4".equals(text(row(elv, 0), R.id.moment_counter_tv)));
        assertTrue(elv.isGroupExpanded(1));

        // Footer: this device's most tagged speaker (of a tie, the one who got there last), the
        // server's one, and "view all tags".
        waitFor(() -> "Cat Live".equals(text(footer, R.id.event_most_tagged_speaker_name_tv)));
        // This expects the second speaker, whose two moments are the later ones in time, to win
        // the tie.
        assertEquals("Bob Played", text(footer, R.id.most_tagged_speaker_name_tv));
        assertTrue(footer.findViewById(R.id.view_all_tags_btn).isEnabled());
        // Now that moments exist, the button is enabled and starts YourMomentsActivity.
        click(footer.findViewById(R.id.view_all_tags_btn));
        assertEquals(YourMomentsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The live session drawn in the lunch's recycled row shows no break moments button.
        assertEquals(View.GONE, visibility(expand(elv, 2), R.id.break_moments_btn));
    }

    @Test
    public void j22j23SpeakerPageShowsBlurbWebsiteFullTalkMomentsAndRemindMe() throws Exception
    {
        ScheduleActivity schedule = openSchedule();
        ExpandableListView elv = list(schedule);
        long now = System.currentTimeMillis();
        // Both timestamps fall in the second speaker's slot (now-120 to now-60 min), so that
        // speaker has two moments.
        schedule.mModelManager.createAndInsertMomentAtTimestamp(ScheduleYear.Y_2016, now - 100 * MIN);
        schedule.mModelManager.createAndInsertMomentAtTimestamp(ScheduleYear.Y_2016, now - 90 * MIN);
        waitFor(() -> "2".equals(text(row(elv, 0), R.id.moment_counter_tv)));
        GridView grid = (GridView) expand(elv, 0).findViewById(R.id.speakers_gv);

        // A cell not bound to a speaker yet opens nothing.
        View unbound = View.inflate(schedule, R.layout.view_schedule_list_item_child_grid_item, null);
        // The holder is set but never bound to a speaker, so onSpeakerClick has no speaker id to
        // open.
        unbound.setTag(new ScheduleGridAdapter.ViewHolder(unbound));
        schedule.onSpeakerClick(unbound);
        assertNull(shadowOf(schedule).getNextStartedActivity());

        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(schedule).getNextStartedActivity();
        // The second cell of group 0 is the second speaker, and their id travels in the intent
        // extra.
        assertEquals(1610102L, intent.getLongExtra("SPEAKER_ID_EXTRA_KEY", -1));

        // The speaker screen is built from the captured intent, as if the app had started it.
        SpeakersActivity activity = Robolectric.buildActivity(SpeakersActivity.class, intent).setup().get();
        frames();
        assertEquals("Played session", text(activity.getSupportActionBar().getCustomView(), R.id.title_tv));
        // There are two pagination dots, one per speaker of the session.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.pagination_ll)).getChildCount());
        assertEquals("Blurb & more", text(activity.findViewById(android.R.id.content), R.id.blurb_tv));

        View website = activity.findViewById(R.id.speaker_website_tv);
        website.performClick();
        assertEquals("http://example.org/1610102", shadowOf(activity).getNextStartedActivity().getDataString());

        View fullTalk = activity.findViewById(R.id.full_talk_ll);
        assertEquals(View.VISIBLE, fullTalk.getVisibility());
        assertEquals("Full talk: Bob Played", text(fullTalk, R.id.full_talk_header_tv));
        // The slot runs from now-120 to now-60 min, so the full talk lasts 60:00.
        assertEquals("60:00", text(fullTalk, R.id.timestamp_tv));
        fullTalk.findViewById(R.id.play_btn).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player is asked to start at the speaker's own start time.
        assertEquals(activity.mModelManager.getSpeakerWithId(1610102).getStartTime(), (Long) play.getLongExtra("START_TIME_EXTRA_KEY", -1));

        // Header plus Bob's two moments.
        ViewGroup moments = (ViewGroup) activity.findViewById(R.id.moments_ll);
        assertEquals(3, moments.getChildCount());
        assertEquals("Your moments (2)", ((TextView) moments.getChildAt(0)).getText().toString());

        // The pager opens on the requested speaker, the second of the session.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.speaker_vp)).getCurrentItem());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 1 is the requested speaker's page.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.speaker_vp + ":1");
        assertEquals("Bob Played", text(page.getView(), R.id.speaker_title_tv));
        click(page.getView().findViewById(R.id.remind_to_watch_tv));
        // After the remind click, the speaker is first in the highlighted list.
        assertEquals(1610102L, (long) activity.mModelManager.getHighlightedSpeakers().get(0).getId());
    }

    @Test
    public void j24BreakMomentsListsTheBreaksMoments() throws Exception
    {
        ScheduleActivity schedule = openSchedule();
        ExpandableListView elv = list(schedule);
        // A moment at now-45 min lies inside lunch (now-60 to now-30), so lunch's counter becomes
        // 1.
        schedule.mModelManager.createAndInsertMomentAtTimestamp(ScheduleYear.Y_2016, System.currentTimeMillis() - 45 * MIN);
        waitFor(() -> "1".equals(text(row(elv, 1), R.id.moment_counter_tv)));
        expand(elv, 1).findViewById(R.id.break_moments_btn).performClick();
        Intent intent = shadowOf(schedule).getNextStartedActivity();

        BreakMomentsActivity activity = Robolectric.buildActivity(BreakMomentsActivity.class, intent).setup().get();
        // The title is the session name followed by " moments".
        assertEquals("Lunch moments", activity.getSupportActionBar().getTitle());
        assertEquals("1 most tagged moments", text(activity.findViewById(android.R.id.content), R.id.moments_header_tv));
        // The one lunch moment gives exactly one child in the list.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.moments_ll)).getChildCount());

        // Started without a session id, the screen closes.
        assertTrue(Robolectric.buildActivity(BreakMomentsActivity.class).create().get().isFinishing());
    }

    @Test
    public void j25InfoPageShowsTheServersAppInfo() throws Exception
    {
        ScheduleActivity schedule = openSchedule();
        // The info reply is expected to be saved under the "app_info" preference. The test waits
        // for it before opening the info page.
        waitFor(() -> schedule.mSharedPreferences.getString("app_info", "").contains("Venue info"));
        shadowOf(schedule).clickMenuItem(R.id.action_info);
        Intent intent = shadowOf(schedule).getNextStartedActivity();

        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.app_info_wv);
        // The stored HTML must reach the WebView unchanged.
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("<p>Venue info</p>"));
        // A long press on this view raises a toast with the credits text.
        activity.findViewById(R.id.super_secret_v).performLongClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Android app made by"));

        // With no app info stored, the page closes.
        schedule.mSharedPreferences.edit().remove("app_info").commit();
        assertTrue(Robolectric.buildActivity(InfoActivity.class).create().get().isFinishing());
    }
}
