/*
 * Robolectric tests of ModelManager over the app's own database, using the 2016 bundled data
 * already present, such as speaker 1600102 and the 2016 sessions. They cover relation loading
 * through a second DaoSession, boolean-flag queries, half-open play intervals checked by
 * assertBounds, and stream and event bounds. One test also sends two attendee payloads through the
 * model's event dispatcher as ATTENDEES_RX events. It waits for two ATTENDEES_UPDATED events and
 * for no thread to be in insertInterestMappings, then checks that the later payload's interests
 * remain.
 */
package au.com.garvovex.tedxsydney.model;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.LongFunction;

import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.model.gen.Attendee;
import au.com.garvovex.tedxsydney.model.gen.DaoMaster;
import au.com.garvovex.tedxsydney.model.gen.DaoSession;
import au.com.garvovex.tedxsydney.model.gen.Interest;
import au.com.garvovex.tedxsydney.model.gen.Moment;
import au.com.garvovex.tedxsydney.model.gen.Session;
import au.com.garvovex.tedxsydney.model.gen.Speaker;
import au.com.garvovex.tedxsydney.model.migration.UpgradeHelper;
import au.com.garvovex.tedxsydney.network.request.AttendeesRequest;

import static au.com.garvovex.tedxsydney.TestSupport.app;
import static au.com.garvovex.tedxsydney.TestSupport.modelManager;
import static au.com.garvovex.tedxsydney.model.IsCurrentlyPlayingResponse.ALREADY_PLAYED;
import static au.com.garvovex.tedxsydney.model.IsCurrentlyPlayingResponse.NOT_YET;
import static au.com.garvovex.tedxsydney.model.IsCurrentlyPlayingResponse.NOW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The greenDAO model under the app's own ModelManager and database. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest
{
    /**
     * START is an epoch time in milliseconds, MIN is one minute in milliseconds, and ATTENDEES is
     * the number of attendees in each payload.
     */
    private static final long START = 1466060000000L;
    private static final long MIN = 60000;
    private static final int ATTENDEES = 1000;

    @Test
    public void sessionWithSpeakersIsStoredAndReadBackThroughTheRelations()
    {
        ModelManager model = modelManager();
        // A 60-minute session for 2016, inserted before the speakers that refer to it.
        Session session = new Session(16901L, "Session 9: Late", "6:00PM - 7:00PM", START, START + 60 * MIN, false, null, null, "2016");
        // Inserted and numbered against time order, so only the relation's order sorts them.
        Speaker late = speaker(1690101L, START + 30 * MIN, START + 60 * MIN);
        Speaker early = speaker(1690102L, START, START + 30 * MIN);
        late.setSession(session);
        early.setSession(session);
        model.insertSessions(ScheduleYear.Y_2016, session);
        // The later speaker is inserted first, so insert order cannot explain the order read back.
        model.insertSpeakers(ScheduleYear.Y_2016, late, early);
        // Null id, which the insert fills in, since moment.getId() is used to load it below; its
        // time, START + MIN, falls within the early speaker's slot.
        Moment moment = new Moment(null, START + MIN, "2016", null, "loved it", false);
        moment.setSpeakerObject(early);
        model.insertMoments(moment);

        // A second session over the same database reads rows, not the objects cached on insert.
        DaoSession fresh = new DaoMaster(new UpgradeHelper(app(), "tedx-db", null).getWritableDatabase()).newSession();
        Session stored = fresh.getSessionDao().load(16901L);
        assertNotSame(session, stored);
        assertEquals("Session 9: Late", stored.getName());
        List<Speaker> speakers = stored.getSpeakerList();
        // The early speaker, 1690102, comes first in the relation.
        assertEquals(Arrays.asList(1690102L, 1690101L), Arrays.asList(speakers.get(0).getId(), speakers.get(1).getId()));
        // Within one DaoSession the same row loads as the same object, so the speaker's session is
        // the loaded session itself.
        assertSame(stored, speakers.get(1).getSession());
        assertEquals("2016", speakers.get(0).getYear());
        assertSame(speakers.get(0), fresh.getMomentDao().load(moment.getId()).getSpeakerObject());
        // The one moment inserted here tags the early speaker.
        assertEquals(early.getId(), model.getMostTaggedSpeaker(ScheduleYear.Y_2016).getId());
    }

    @Test
    public void booleanQueriesFindLikedAttendeesHighlightedSpeakersAndUnsentMoments()
    {
        ModelManager model = modelManager();
        // Inserted as Zed, Amy, Bea; the liked query leaves out Amy and returns Bea before Zed,
        // which is name order.
        model.insertAttendees(attendee(1L, "Zed", true), attendee(2L, "Amy", false), attendee(3L, "Bea", true));
        List<Attendee> liked = model.getLikedAttendees();
        assertEquals(2, liked.size());
        assertEquals("Bea", liked.get(0).getName());
        assertEquals("Zed", liked.get(1).getName());

        // No bundled speaker starts out highlighted.
        assertTrue(model.getHighlightedSpeakers().isEmpty());
        Speaker speaker = model.getSpeakerWithId(1600102L);
        speaker.setHighlight(true);
        model.updateSpeakers(speaker);
        List<Speaker> highlighted = model.getHighlightedSpeakers();
        assertEquals(1, highlighted.size());
        assertEquals(1600102L, highlighted.get(0).getId().longValue());

        // Speaker ids are given directly rather than as objects; one moment is marked sent and one
        // unsent.
        Moment sent = new Moment(null, 1466031700000L, "2016", 1600101L, null, true);
        Moment unsent = new Moment(null, 1466033500000L, "2016", 1600102L, null, false);
        model.insertMoments(sent, unsent);
        List<Moment> unsentMoments = model.getMomentsNotSentToServer();
        assertEquals(1, unsentMoments.size());
        assertEquals(unsent.getId(), unsentMoments.get(0).getId());
        // Marks the given ids as sent, after which the unsent query is empty.
        model.updateMomentsAsSentToServer(Arrays.asList(unsent.getId()));
        assertTrue(model.getMomentsNotSentToServer().isEmpty());
    }

    @Test
    public void isCurrentlyPlayingCountsTheStartInAndTheEndOut()
    {
        ModelManager model = modelManager();
        for (Session session : model.getSessions(ScheduleYear.Y_2016))
        {
            // The entity's isCurrentlyPlaying is passed as a LongFunction, so the same edge checks
            // apply to sessions and speakers.
            assertBounds(session.getStartTime(), session.getEndTime(), session::isCurrentlyPlaying);
            for (Speaker speaker : session.getSpeakerList())
            {
                assertBounds(speaker.getStartTime(), speaker.getEndTime(), speaker::isCurrentlyPlaying);
                // Where one speaker hands over to the next, the app's lookup agrees on who is on.
                assertEquals(speaker.getId(), model.getSpeakerAtTimestamp(speaker.getStartTime()).getId());
            }
        }
    }

    @Test
    public void streamBoundsFallBackToTheSessionsAndTheEventEndsWithTheLatestSession()
    {
        ModelManager model = modelManager();
        List<Session> sessions = model.getSessions(ScheduleYear.Y_2016);
        long end = sessions.get(sessions.size() - 1).getEndTime();
        // Removes the stored 2016 stream bounds, so the getters below must take them from the
        // sessions.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().remove("stream_start2016").remove("stream_end2016").commit();
        assertEquals(sessions.get(0).getStartTime().longValue(), model.getStreamStartTime(ScheduleYear.Y_2016));
        assertEquals(end, model.getStreamEndTime(ScheduleYear.Y_2016));

        // An older year's session stored last, under a higher id, is not the event's end.
        model.insertSessions(ScheduleYear.Y_2014, new Session(16999L, "Late id", "", 1398468600000L, 1398474000000L, false, null, null, "2014"));
        // The 2014 session ends at 1398474000000, before the 2016 end, so the event end must be
        // chosen by time, not by id or insert order.
        assertEquals(end, model.getEventEndTime());
    }

    @Test
    public void attendeePayloadsInARowLeaveOnlyTheLatestInterests() throws Exception
    {
        ModelManager model = modelManager();
        // Counts to 2: one ATTENDEES_UPDATED for each payload.
        final CountDownLatch updated = new CountDownLatch(2);
        model.mEventDispatcher.addListener(new IEventListener()
        {
            @Override
            public boolean subscribesTo(EventType type)
            {
                return type == EventType.ATTENDEES_UPDATED;
            }

            @Override
            public void onEvent(Event event)
            {
                updated.countDown();
            }
        });
        // The first payload's joins take long to write; the second arrives while they are written.
        for (String interests : new String[]{"1,2,3,4,5,6,7,8,9,10", "2"})
        {
            // Only interests 1 and 2 are defined in each payload, whatever keys the attendees
            // list.
            StringBuilder payload = new StringBuilder("{\"Status\":\"OK\",\"Interests\":[{\"Key\":1,\"Value\":\"One\"},{\"Key\":2,\"Value\":\"Two\"}],\"Attendees\":[");
            for (int id = 1; id <= ATTENDEES; id++)
            {
                // Attendees 1 to 1000 all get the same list: keys 1 to 10 in the first payload and
                // only 2 in the second.
                payload.append(id > 1 ? "," : "").append("{\"Id\":").append(id).append(",\"Name\":\"P\",\"Interests\":[").append(interests).append("]}");
            }
            AttendeesRequest request = new AttendeesRequest(app().getResources(), "credentials");
            // The payload goes in as UTF-8 bytes and is handed to the model as an ATTENDEES_RX
            // event.
            request.setPayload(payload.append("]}").toString().getBytes("UTF-8"));
            model.mEventDispatcher.fireEvent(EventType.ATTENDEES_RX, request);
        }
        assertTrue(updated.await(10, TimeUnit.SECONDS));
        // Also waits out any thread still in insertInterestMappings, so the read below sees the
        // final joins.
        waitForNoInterestInsert();
        // Reads the last attendee, id 1000.
        List<Interest> interests = model.getInterestsFromAttendee(ATTENDEES);
        assertEquals(1, interests.size());
        // Only key 2, from the second payload, may remain.
        assertEquals(2L, interests.get(0).getKey().longValue());
    }

    /** Waits until no thread is writing interest joins, failing after thirty seconds. */
    private static void waitForNoInterestInsert() throws InterruptedException
    {
        // Polls every 20 ms; the sleep runs in the loop's update step, after each scan that finds
        // a writer.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20))
        {
            boolean writing = false;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            {
                for (StackTraceElement frame : stack)
                {
                    // Matches by method name on every thread's stack, whatever the class.
                    writing |= frame.getMethodName().equals("insertInterestMappings");
                }
            }
            if (!writing)
            {
                return;
            }
        }
        fail("interest joins still being written");
    }

    private static void assertBounds(long start, long end, LongFunction<IsCurrentlyPlayingResponse> isCurrentlyPlaying)
    {
        // The interval is half open: with start 100 and end 200, 99 is NOT_YET, 100 and 199 are
        // NOW, and 200 is ALREADY_PLAYED.
        assertEquals(NOT_YET, isCurrentlyPlaying.apply(start - 1));
        assertEquals(NOW, isCurrentlyPlaying.apply(start));
        assertEquals(NOW, isCurrentlyPlaying.apply(end - 1));
        assertEquals(ALREADY_PLAYED, isCurrentlyPlaying.apply(end));
    }

    private static Speaker speaker(long id, long start, long end)
    {
        // A 2016 speaker of type "TALK" with the given id and times; the other fields are left
        // null or false.
        return new Speaker(id, "Speaker " + id, "Topic", null, null, null, null, null, "TALK", start, end, false, null, "2016", null);
    }

    private static Attendee attendee(long id, String name, boolean liked)
    {
        // Only the id, name and liked flag are set.
        Attendee attendee = new Attendee(id);
        attendee.setName(name);
        attendee.setLiked(liked);
        return attendee;
    }
}
