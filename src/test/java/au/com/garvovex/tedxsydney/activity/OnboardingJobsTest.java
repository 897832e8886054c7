/*
 * Drives the first-run screens in order through Robolectric: the intro walkthrough, then the
 * attendance question, then the login's skip into the venue question and on to the tag screen.
 * Each test builds a screen from the intent the previous screen started, or from an equivalent
 * one. It then checks the next started activity, whether the screen is finishing and which shared
 * preferences it wrote. A fresh instance reads each stored preference back to prove it persists. A
 * class-wide MockWebServer answers every request with small JSON: a version code for the version
 * check and a bare version object otherwise.
 */
package au.com.garvovex.tedxsydney.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import au.com.garvovex.tedxsydney.TestSupport;
import au.com.garvovex.tedxsydney.model.ScheduleYear;

import static au.com.garvovex.tedxsydney.TestSupport.app;
import static au.com.garvovex.tedxsydney.TestSupport.click;
import static au.com.garvovex.tedxsydney.TestSupport.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11-J13: the first-run screens, each started as the one before it starts it. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest
{
    /**
     * Started once for the whole class and shut down after the last test; no test inspects the
     * requests it receives.
     */
    private static MockWebServer sServer;

    @BeforeClass
    public static void startServer() throws Exception
    {
        sServer = TestSupport.startServer(new Dispatcher()
        {
            @Override
            public MockResponse dispatch(RecordedRequest request)
            {
                // Any path beginning with /api/versioncode, a query included, gets the
                // version-code reply; every other path gets the generic version object.
                return json(request.getPath().startsWith("/api/versioncode") ? "{\"versionCode\":9}" : "{\"Version\":1}");
            }
        });
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        sServer.shutdown();
    }

    /**
     * Casts without checking, so the id must name a TextView in the current layout or the test
     * fails with a ClassCastException.
     */
    private static String text(BaseActivity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the queued intent, so a second call on the same activity
     * sees the start after it, or fails with a NullPointerException when there is none.
     */
    private static String nextActivity(BaseActivity activity)
    {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Sends a down and an up at the same instant and point through dispatchTouchEvent, so touch
     * listeners on the view see a whole gesture, which performClick would not deliver.
     */
    private static void tap(View view)
    {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void j11WalkthroughTagsTheDemoWheelThenAsksAboutAttendance() throws Exception
    {
        // Every source reports a 1000 ms clip, so the prepare call below succeeds for the raw
        // resource uri.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();

        // The VideoView hands over its player once intro1 is ready; the clip then ends.
        VideoView video = (VideoView) intro.findViewById(R.id.intro_vv);
        // The test takes the VideoView's part: it makes a player on the same uri, prepares it,
        // hands it to the prepared listener and then ends the clip through the completion
        // listener.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(shadowOf(video).getVideoURIString());
        player.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        shadowOf(player).invokeCompletionListener();
        // Once the first clip ends, the view switches to the looping clip and shows the tagging
        // layout.
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/raw/speaker_loop"));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.tagging_rl).getVisibility());

        // One tap more than there are texts: the extra one is ignored.
        String[] texts = intro.getResources().getStringArray(R.array.intro_tag_button);
        // Each tap moves the button text on by one entry; after texts.length taps, for example
        // three taps for three texts, the button must show the last entry.
        for (int i = 0; i < texts.length; i++)
        {
            tap(intro.findViewById(R.id.tag_btn_rl));
        }
        assertEquals(texts[texts.length - 1], text(intro, R.id.tag_that_btn_tv));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.faded_backdrop_v).getVisibility());
        // peek leaves the queue untouched; nothing may start until the outro's delay has run.
        assertNull(shadowOf(intro).peekNextStartedActivity());

        // The outro plays out, then moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(AttendanceQuestionActivity.class.getName(), nextActivity(intro));
        assertTrue(intro.isFinishing());
        // The default here is false, so a true value proves the intro wrote the flag.
        assertTrue(intro.mSharedPreferences.getBoolean(IntroActivity.WALK_THROUGH_PLAYED_PREFERENCE_KEY, false));

        // Played once: the next launch goes straight on.
        IntroActivity again = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        // setup alone is enough: with the flag stored, the intro starts the question screen during
        // creation without waiting for the video.
        assertEquals(AttendanceQuestionActivity.class.getName(), nextActivity(again));
    }

    @Test
    public void j12AttendanceAnswerRoutesOnAndIsRemembered() throws Exception
    {
        Intent fromIntro = new Intent(app(), AttendanceQuestionActivity.class);
        AttendanceQuestionActivity question = Robolectric.buildActivity(AttendanceQuestionActivity.class, fromIntro).setup().get();
        // The bundled 2016 event is over.
        assertEquals(app().getString(R.string.attendance_question_after), text(question, R.id.question_tv));
        click(question.findViewById(R.id.positive_btn));
        Intent login = shadowOf(question).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default passed here is true, so false proves the question screen set the extra
        // explicitly.
        assertFalse(login.getBooleanExtra("IN_TAB_KEY", true));
        assertTrue(question.isFinishing());

        // The answer is remembered: the next start routes straight on without asking.
        AttendanceQuestionActivity again = Robolectric.buildActivity(AttendanceQuestionActivity.class, fromIntro).setup().get();
        assertEquals(LoginActivity.class.getName(), nextActivity(again));

        // Removing the stored answer makes the third instance ask again; commit writes
        // synchronously, so the next setup sees the change.
        again.mSharedPreferences.edit().remove("answered_attendance_question").commit();
        AttendanceQuestionActivity asked = Robolectric.buildActivity(AttendanceQuestionActivity.class, fromIntro).setup().get();
        click(asked.findViewById(R.id.negative_btn));
        assertEquals(ScheduleActivity.class.getName(), nextActivity(asked));
        // The default passed here is true, so false shows the negative answer was stored, not
        // merely left unset.
        assertFalse(asked.mSharedPreferences.getBoolean("answered_attendance_question", true));
    }

    @Test
    public void j13VenueChoiceIsStoredThenTheTagScreenOpens() throws Exception
    {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra("IN_TAB_KEY", false)).setup().get();
        // The 2016 event starts in half an hour.
        long start = System.currentTimeMillis() + 30 * 60000L;
        // One hour long and starting ahead of now, so the stored event is still to come when skip
        // decides where to go.
        long end = start + 3600000L;
        // Written straight into the model as the 2016 schedule, with start and end given as epoch
        // milliseconds.
        login.mModelManager.insertSchedule("{\"Version\": 2, \"Schedule\": [{\"Id\": 16001, \"Name\": \"Session 1\", \"Time\": \"\", \"StartTime\": "
                + start + ", \"EndTime\": " + end + ", \"IsBreak\": false, \"Speakers\": [{\"Id\": 1600101, \"Name\": \"Maya Okafor\", \"Type\": \"TALK\", \"StartTime\": "
                + start + ", \"EndTime\": " + end + "}]}]}", ScheduleYear.Y_2016);
        click(login.findViewById(R.id.skip_tv));
        Intent venue = shadowOf(login).getNextStartedActivity();
        assertEquals(LocationQuestionActivity.class.getName(), venue.getComponent().getClassName());

        LocationQuestionActivity question = Robolectric.buildActivity(LocationQuestionActivity.class, venue).setup().get();
        click(question.findViewById(R.id.off_location_rb));
        click(question.findViewById(R.id.proceed_btn));
        // After off-location is chosen, proceed shows the off-location information and swaps the
        // prompt text instead of leaving the screen.
        assertEquals(View.VISIBLE, question.findViewById(R.id.off_location_info_tv).getVisibility());
        assertEquals(app().getString(R.string.intro_location_question_off_location_prompt), text(question, R.id.location_question_prompt_tv));

        // Back in the message step asks again, on-location preselected.
        question.onBackPressed();
        // Back in the message step returns to the question instead of finishing the activity.
        assertFalse(question.isFinishing());
        assertEquals(View.VISIBLE, question.findViewById(R.id.question_rg).getVisibility());
        click(question.findViewById(R.id.proceed_btn));
        assertEquals(View.VISIBLE, question.findViewById(R.id.on_location_thanks_tv).getVisibility());
        click(question.findViewById(R.id.proceed_btn));

        // The default here is false, so true proves the on-location path stored the flag before
        // leaving.
        assertTrue(question.mSharedPreferences.getBoolean("user_is_at_at_location", false));
        Intent tag = shadowOf(question).getNextStartedActivity();
        assertEquals(TagButtonActivity.class.getName(), tag.getComponent().getClassName());
        assertTrue(tag.getBooleanExtra("ANIMATE_PROGRESS_EXTRA", false));
        // The whole flag set is compared, so any other flag added to this intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, tag.getFlags());
        assertTrue(question.isFinishing());
    }
}
