/*
 * Robolectric tests for the video player, the Your Moments list, deleting, sharing and notes on
 * moments, and similar taggers. Moments are stored straight through the app's ModelManager by
 * tag(), as tagging would store them, and screens are built with Robolectric controllers. A local
 * server records request paths and answers by path prefix: login always succeeds, and similar tags
 * return one id with no local attendee row. The timestamp constants are talk start times in
 * milliseconds that the assertions derive stream and share parameters from, for example MAYA /
 * 1000 is the stream's start in seconds.
 */
package au.com.garvovex.tedxsydney.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import au.com.garvovex.tedxsydney.TestSupport;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.model.gen.Moment;

import static au.com.garvovex.tedxsydney.TestSupport.app;
import static au.com.garvovex.tedxsydney.TestSupport.json;
import static au.com.garvovex.tedxsydney.TestSupport.modelManager;
import static au.com.garvovex.tedxsydney.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28-J33: the video player and the jobs on a tagged moment, each from the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class MomentsJobsTest
{
    // Talks in the bundled schedules: Maya Okafor then Tom Reilly (2016 session 1), the 2016
    // morning tea break, and Lena Fischer (2015).
    private static final long MAYA = 1466031600000L;
    /**
     * TOM - MAYA is 1 800 000 ms, so Tom's talk starts 30 minutes after Maya's.
     */
    private static final long TOM = 1466033400000L;
    private static final long TEA = 1466037000000L;
    private static final long LENA = 1432162800000L;

    /**
     * Copy-on-write because the server thread appends while assertions read it.
     */
    private static final List<String> sPaths = new CopyOnWriteArrayList<>();
    private static MockWebServer sServer;

    @BeforeClass
    public static void startServer() throws Exception
    {
        sServer = TestSupport.startServer(new Dispatcher()
        {
            @Override
            public MockResponse dispatch(RecordedRequest request)
            {
                // Routes are matched by prefix, so query strings such as uuid and timestamp do not
                // affect the reply.
                String path = request.getPath();
                sPaths.add(path);
                if (path.startsWith("/api/versioncode"))
                {
                    return json("{\"versionCode\":9}");
                }
                if (path.startsWith("/api/login"))
                {
                    return json("{\"Status\":\"OK\",\"Id\":1001,\"UUID\":\"uuid-ann\",\"FirstName\":\"Ann\",\"LastName\":\"Lee\"}");
                }
                if (path.startsWith("/api/attendees"))
                {
                    return json("{\"Status\":\"OK\",\"Attendees\":["
                            + "{\"Id\":1001,\"Name\":\"Ann Lee\",\"Photo\":\"\",\"Attendance\":[],\"Interests\":[]},"
                            + "{\"Id\":1002,\"Name\":\"Bob Ray\",\"Photo\":\"\",\"Attendance\":[],\"Interests\":[]}]}");
                }
                if (path.startsWith("/api/similartags"))
                {
                    // 99 has no local attendee row.
                    return json("{\"similarTags\":[{\"Id\":99},{\"Id\":1002}]}");
                }
                return json("{\"Version\":1}");
            }
        });
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        sServer.shutdown();
    }

    /**
     * Any media source reports a 1000 ms duration with no preparation delay, so the screen's
     * MediaPlayer can load whatever path it is given.
     */
    private static ActivityController<YourMomentsActivity> yourMoments()
    {
        // The screen's easter egg loads its music through MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return Robolectric.buildActivity(YourMomentsActivity.class).setup();
    }

    /** Stores a moment in the talk at that time, as tagging does. */
    private static void tag(long timestamp)
    {
        ModelManager model = modelManager();
        model.createAndInsertMomentAtTimestamp(ScheduleYear.from(model.getSpeakerAtTimestamp(timestamp).getYear()), timestamp);
    }

    private static ActivityController<SpeakersActivity> speakerPage(long speakerId)
    {
        return Robolectric.buildActivity(SpeakersActivity.class,
                new Intent(app(), SpeakersActivity.class).putExtra("SPEAKER_ID_EXTRA_KEY", speakerId)).setup();
    }

    private static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Delivers a touch down and up at the same instant at (1,1), for views that respond to touch
     * events rather than to performClick.
     */
    private static void tap(View view)
    {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** As on a device, the started intent's extras travel as a parcel. */
    private static Intent delivered(Intent intent)
    {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * Prepares a shadow MediaPlayer on the video's current path and hands it to the VideoView's
     * prepared listener, as if the stream had become ready. The player is returned so a test can
     * seek it or complete it.
     */
    private static MediaPlayer prepared(VideoView video) throws Exception
    {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(shadowOf(video).getVideoPath());
        player.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        return player;
    }

    @Test
    public void j28VideoPlayerTitlesTheTalkTagsAtTheStreamPositionAndSkipsSpeakers() throws Exception
    {
        // Tagged 60 s into Maya's talk, so the stream starts at (MAYA + 60000) / 1000 = 1466031660
        // s, the start value in the path below.
        tag(MAYA + 60000);
        YourMomentsActivity moments = yourMoments().get();
        ExpandableListView list = (ExpandableListView) moments.findViewById(R.id.your_moments_lv);
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        // After expanding, child 0 is the group row and child 1 is its first moment.
        list.getChildAt(1).findViewById(R.id.play_btn).performClick();
        Intent play = shadowOf(moments).getNextStartedActivity();

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View content = player.findViewById(android.R.id.content);
        VideoView video = (VideoView) player.findViewById(R.id.content_vv);
        assertEquals("Session 1: Beginnings: Maya Okafor", text(content, R.id.video_title_tv));
        assertEquals("http://localhost:8086/media/stream/2016?start=1466031660&end=1466047800", shadowOf(video).getVideoPath());
        // Back is disabled and forward enabled here, which the back and forward skips below move
        // between.
        assertFalse(player.findViewById(R.id.back_btn).isEnabled());
        assertTrue(player.findViewById(R.id.forward_btn).isEnabled());

        // A tag 5 s into the stream; a second tap within the second is ignored.
        video.seekTo(5000);
        tap(player.findViewById(R.id.tag_btn_rl));
        tap(player.findViewById(R.id.tag_btn_rl));
        List<Moment> tagged = modelManager().getMomentsForSpeaker(modelManager().getSpeakerWithId(1600101L));
        // Two moments: the one tag() stored and the one from the first tap.
        assertEquals(2, tagged.size());
        // The stream starts at MAYA + 60 s and the player is 5 s in, so the tag lands just after
        // MAYA + 65 s.
        assertEquals(MAYA + 65001, tagged.get(1).getTimestamp());

        // Skips wait for the stream to be prepared, then move between talks.
        player.findViewById(R.id.forward_btn).performClick();
        // Before the stream is prepared, forward leaves the title unchanged.
        assertEquals("Session 1: Beginnings: Maya Okafor", text(content, R.id.video_title_tv));
        prepared(video);
        player.findViewById(R.id.forward_btn).performClick();
        assertEquals("Session 1: Beginnings: Tom Reilly", text(content, R.id.video_title_tv));
        // Tom's stream starts at TOM / 1000 = 1466033400 s.
        assertTrue(shadowOf(video).getVideoPath().contains("?start=1466033400&"));
        prepared(video);
        player.findViewById(R.id.back_btn).performClick();
        assertEquals("Session 1: Beginnings: Maya Okafor", text(content, R.id.video_title_tv));

        // Without a start time no talk is found, and nothing loads.
        play.removeExtra("START_TIME_EXTRA_KEY");
        VideoPlayerActivity none = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(none.findViewById(android.R.id.content), R.id.video_title_tv));
        assertNull(shadowOf((VideoView) none.findViewById(R.id.content_vv)).getVideoPath());

        // Live, a stream that ends is reopened where it ended, and the next reload starts there too.
        long now = System.currentTimeMillis();
        modelManager().insertSchedule(ScheduleJobsTest.schedule(now, 2, 30000), ScheduleYear.Y_2016);
        // An hour-long stream, so the 60 s seek below falls inside it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        play.putExtra("START_TIME_EXTRA_KEY", now - 20 * ScheduleJobsTest.MIN).putExtra("VIDEO_YEAR_KEY", ScheduleYear.Y_2016);
        VideoPlayerActivity live = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VideoView stream = (VideoView) live.findViewById(R.id.content_vv);
        // The stream opened 20 minutes before now; after 60 s of play its end is 19 minutes before
        // now, which the reopened start must reach.
        MediaPlayer ended = prepared(stream);
        ended.seekTo(60000);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ended).invokeCompletionListener();
        // Pulls the digits of the start parameter out of the stream path.
        String reopened = shadowOf(stream).getVideoPath().replaceAll(".*start=(\\d+)&.*", "$1");
        assertTrue(reopened, Long.parseLong(reopened) >= (now - 19 * ScheduleJobsTest.MIN) / 1000);
        // A reload after the reopen must keep that same start.
        live.onProgressComplete();
        assertEquals(reopened, shadowOf(stream).getVideoPath().replaceAll(".*start=(\\d+)&.*", "$1"));
    }

    @Test
    public void j29YourMomentsGroupsBySpeakerAndYearReloadsOnEveryTagAndExports() throws Exception
    {
        YourMomentsActivity screen = yourMoments().get();
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.your_moments_lv);
        // More tags than the dispatcher has listener slots, each reloading the open screen.
        for (int i = 0; i < 20; i++)
        {
            Object shown = list.getExpandableListAdapter();
            // Moments at MAYA + 1 s through MAYA + 20 s; the wait below needs a new adapter
            // instance after each one.
            tag(MAYA + 1000 * (i + 1));
            waitFor(() -> list.getExpandableListAdapter() != shown);
        }
        tag(TEA + 60000);
        tag(LENA + 60000);
        // Maya's, the tea break's and Lena's moments make three groups.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();

        // Years newest first, a header on each year's first group, a break under its session name.
        String[][] groups = {{"2016", "Maya Okafor", "20"}, {null, "Morning tea", "1"}, {"2015", "Lena Fischer", "1"}};
        for (int i = 0; i < groups.length; i++)
        {
            View group = list.getChildAt(i);
            assertEquals(groups[i][0] == null ? View.GONE : View.VISIBLE, group.findViewById(R.id.section_header_tv).getVisibility());
            if (groups[i][0] != null)
            {
                assertEquals(groups[i][0], text(group, R.id.section_header_tv));
            }
            assertEquals(groups[i][1], text(group, R.id.speaker_name_tv));
            assertEquals(groups[i][2], text(group, R.id.speaker_tags_tv));
        }

        shadowOf(screen).clickMenuItem(R.id.action_export);
        // Export starts a chooser; the mail intent rides inside it as EXTRA_INTENT.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/html", mail.getType());
        assertEquals("My TEDxSydney moments", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Spanned body = (Spanned) mail.getCharSequenceExtra(Intent.EXTRA_TEXT);
        String plain = body.toString();
        // The mail lists years oldest first (2015 before 2016), the reverse of the list on screen.
        assertTrue(plain, plain.indexOf("TEDxSydney 2015") < plain.indexOf("Lena Fischer (")
                && plain.indexOf("Lena Fischer (") < plain.indexOf("TEDxSydney 2016")
                && plain.indexOf("Session 1: Beginnings") < plain.indexOf("Maya Okafor (Marine ecologist)")
                && plain.indexOf("Maya Okafor (") < plain.indexOf("Morning tea"));
        URLSpan[] links = body.getSpans(0, body.length(), URLSpan.class);
        // One link per moment (their units differ from the share link's, jobs.md P5).
        assertEquals(22, links.length);
        assertTrue(links[0].getURL().startsWith("http://localhost:8086/share?start="));

        // Leaving the screen ends the sprite's crossings: none restarts while it is away.
        ActivityController<YourMomentsActivity> away = yourMoments();
        // 92 idle seconds let the sprite start crossing before the screen is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(92));
        View falkor = away.get().findViewById(R.id.falkor_iv);
        away.pause();
        // The sprite is moved to 0, so any animation still running after the pause would show as a
        // change in X.
        falkor.setX(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals(0, falkor.getX(), 0);
    }

    @Test
    public void j30DeleteAMomentFromTheSpeakerPage() throws Exception
    {
        // Tom's two moments make the session's count equal the rows shown for Maya after a delete.
        for (long timestamp : new long[]{MAYA + 60000, MAYA + 120000, MAYA + 180000, TOM + 60000, TOM + 120000})
        {
            tag(timestamp);
        }
        SpeakersActivity page = speakerPage(1600101L).get();
        ViewGroup rows = (ViewGroup) page.findViewById(R.id.moments_ll);
        // One header row plus Maya's three moments.
        assertEquals(4, rows.getChildCount());

        // Row 2 is Maya's second moment (MAYA + 120000), so MAYA + 180000 moves up into row 2 once
        // it is deleted.
        rows.getChildAt(2).findViewById(R.id.timestamp_tv).performLongClick();
        page.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        // Five moments less the deleted one.
        assertEquals(4, modelManager().getMomentCount());
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("Your moments (2)", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals(Moment.format(MAYA + 180000), text(rows.getChildAt(2), R.id.timestamp_tv));

        // From your moments: the long press is taken by the delete mode, not passed on as a click.
        YourMomentsActivity moments = yourMoments().get();
        ExpandableListView list = (ExpandableListView) moments.findViewById(R.id.your_moments_lv);
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        // performLongClick returns true only if the long press was handled.
        assertTrue(list.getChildAt(1).findViewById(R.id.timestamp_tv).performLongClick());
        moments.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        assertEquals(3, modelManager().getMomentCount());
    }

    private static ResolveInfo shareApp(String packageName, String label)
    {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        // nonLocalizedLabel gives the fake app a label without any resources behind it.
        info.nonLocalizedLabel = label;
        return info;
    }

    /** Picks the app at the position in the open share dialog; returns what was sent, if anything. */
    private static Intent share(SpeakersActivity page, int position)
    {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.shareGrid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void j31ShareAMomentByMailAndATalkByAnotherApp() throws Exception
    {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Chat is registered before Mail, yet the dialog puts Mail at position 0.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(send, shareApp("org.example.chat", "Chat"));
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(send, shareApp("org.example.mail", "Mail"));
        // 60.5 s into the talk: 1466031660500 ms / 1000 truncates to start=1466031660 in the share
        // link.
        tag(MAYA + 60500);
        SpeakersActivity page = speakerPage(1600101L).get();
        View momentRow = ((ViewGroup) page.findViewById(R.id.moments_ll)).getChildAt(1);

        momentRow.findViewById(R.id.share_btn).performClick();
        // Mail apps come first and get a subject and the long body.
        Intent mail = share(page, 0);
        assertEquals("org.example.mail", mail.getPackage());
        assertEquals("Maya Okafor at TEDxSydney", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("moment from TEDxSydney\n\nMaya Okafor\nAt " + Moment.format(MAYA + 60500)
                + "\n\nhttp://localhost:8086/share?start=1466031660\n"));

        page.findViewById(R.id.full_talk_ll).findViewById(R.id.share_btn).performClick();
        Intent chat = share(page, 1);
        assertEquals("org.example.chat", chat.getPackage());
        assertEquals("Maya Okafor at TEDxSydney: http://localhost:8086/share?speaker=1600101", chat.getStringExtra(Intent.EXTRA_TEXT));

        // With neither a moment nor a talk behind the button, picking an app sends nothing.
        page.onShareClick(new View(page));
        assertNull(share(page, 0));
    }

    @Test
    public void j32NotesOnAMomentAndOnATalk() throws Exception
    {
        tag(MAYA + 60000);
        ActivityController<SpeakersActivity> controller = speakerPage(1600101L);
        SpeakersActivity page = controller.get();
        List<View> buttons = new ArrayList<>();
        buttons.add(((ViewGroup) page.findViewById(R.id.moments_ll)).getChildAt(1).findViewById(R.id.notes_btn));
        buttons.add(page.findViewById(R.id.full_talk_ll).findViewById(R.id.notes_btn));
        // The moment gets text, and the talk gets an empty note.
        String[] notes = {"The reef part", ""};
        for (int i = 0; i < buttons.size(); i++)
        {
            buttons.get(i).performClick();
            NotesActivity screen = Robolectric.buildActivity(NotesActivity.class,
                    delivered(shadowOf(page).getNextStartedActivity())).setup().get();
            ((EditText) screen.findViewById(R.id.notes_et)).setText(notes[i]);
            shadowOf(screen).clickMenuItem(R.id.action_save);
            assertEquals("Note saved", ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
        }
        assertEquals("The reef part", modelManager().getMomentsForSpeaker(modelManager().getSpeakerWithId(1600101L)).get(0).getNotes());
        assertEquals("", modelManager().getSpeakerWithId(1600101L).getNotes());

        // Pause and resume rebuild the rows, so the moment's notes button now shows the note-added
        // icon.
        controller.pause().resume();
        ImageView momentNotes = (ImageView) ((ViewGroup) page.findViewById(R.id.moments_ll)).getChildAt(1).findViewById(R.id.notes_btn);
        assertEquals(R.drawable.ic_note_added, shadowOf(momentNotes.getDrawable()).getCreatedFromResId());

        // Opened without anything to note, the screen closes.
        assertTrue(Robolectric.buildActivity(NotesActivity.class).setup().get().isFinishing());
    }

    @Test
    public void j33SimilarTaggersOfAMoment() throws Exception
    {
        tag(MAYA + 60000);
        ActivityController<YourMomentsActivity> controller = yourMoments();
        ExpandableListView list = (ExpandableListView) controller.get().findViewById(R.id.your_moments_lv);
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Not logged in: no similar taggers button.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.similar_tags_btn).getVisibility());

        // Pausing the moments screen lets it refresh its rows on resume, after the login below.
        controller.pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.mEmailTv.setText("ann@example.com");
        login.mPasswordTv.setText("secret");
        login.mLoginBtn.performClick();
        // peekNextStartedActivity leaves the intent queued; the wait ends once login has started
        // its next screen.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getChildAt(1);
        row.findViewById(R.id.similar_tags_btn).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.similar_tagging_people_fl).getVisibility());
        // The reply lists 99 and 1002, and only 1002 has a local attendee, so the test waits for
        // the second slot to be hidden.
        waitFor(() -> list.getChildAt(1).findViewById(R.id.similar_2_iv).getVisibility() == View.GONE);
        // The request carries the uuid from the login reply, the moment's timestamp in
        // milliseconds, and a quantity of 4.
        assertTrue(sPaths.toString(), sPaths.contains("/api/similartags?uuid=uuid-ann&timestamp=" + (MAYA + 60000) + "&quantity=4"));
        View first = list.getChildAt(1).findViewById(R.id.similar_1_iv);
        assertEquals(View.VISIBLE, first.getVisibility());
        first.performClick();
        Intent attendee = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AttendeeActivity.class.getName(), attendee.getComponent().getClassName());
        // The first slot opens attendee 1002, the only id with a local row.
        assertEquals(1002L, attendee.getLongExtra("ATTENDEE_ID_KEY", -1));

        // A moment in another talk, shown in the row that had the open panel: its panel is closed.
        tag(TOM + 60000);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Moment.format(TOM + 60000), text(list.getChildAt(2), R.id.timestamp_tv));
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.similar_tagging_people_fl).getVisibility());
    }
}
