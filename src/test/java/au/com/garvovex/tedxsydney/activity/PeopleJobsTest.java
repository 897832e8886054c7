/*
 * Runs the people screens end to end against a MockWebServer whose dispatcher imitates the
 * attendee API: login, attendee directory, single attendee details, similar people, messages,
 * profile updates and image uploads. Every test logs in through the schedule screen, then moves
 * from screen to screen with follow. follow takes the intent the current screen started, pauses
 * that screen and sets up the next one. The dispatcher records each request into a shared list
 * that requests reads back per path. It refuses any request whose credentials query does not match
 * the current password. Static volatile hooks let the test thread hold back the similar-people
 * reply or the replies to one chosen path, and setUp resets the log, password and held path before
 * each test.
 */
package au.com.garvovex.tedxsydney.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SearchView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.tedxsydney.tedxsydney.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import au.com.garvovex.tedxsydney.TestSupport;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.fragment.DiscoverFragment;
import au.com.garvovex.tedxsydney.model.SimilarPerson;
import au.com.garvovex.tedxsydney.model.gen.Interest;
import au.com.garvovex.tedxsydney.view.CanvasThread;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static au.com.garvovex.tedxsydney.TestSupport.json;
import static au.com.garvovex.tedxsydney.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34-J43: the people screens, reached by logging in from the schedule's People tab. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

    /**
     * Directory reply with three interests, two industries, two attendance groups and four
     * attendees; the logged-in user 1001 is among them yet never appears in the listed rows, and
     * 1004 exists only here.
     */
    private static final String ATTENDEES = "{\"Status\":\"OK\","
            + "\"Interests\":[{\"Key\":1,\"Value\":\"Science\"},{\"Key\":2,\"Value\":\"Design\"},{\"Key\":3,\"Value\":\"Music\"}],"
            + "\"Industries\":[{\"Key\":10,\"Value\":\"Education\"},{\"Key\":11,\"Value\":\"Technology\"}],"
            + "\"Groups\":[{\"Key\":1,\"Value\":\"2015 Attendee\"},{\"Key\":2,\"Value\":\"2016 Attendee\"}],"
            + "\"Attendees\":[" + Person.ANN + "," + Person.CLEO + "," + Person.BOB + ","
            + "{\"Id\":1004,\"Name\":\"Dan Moss\",\"Photo\":\"\",\"Industry\":10,\"Attendance\":[1,2],\"Interests\":[]}]}";

    /**
     * Copy-on-write because the server thread appends while the test thread iterates.
     */
    private static final List<RecordedRequest> sRequests = new CopyOnWriteArrayList<>();
    private static MockWebServer sServer;
    /**
     * Read on the server thread to build the expected credentials; a test changes it to make the
     * stored login fail from then on.
     */
    private static volatile String sPassword;

    /** The bubbles of the last SIMILAR_PEOPLE_LOADED, the same objects the Discover tab draws. */
    private volatile List<SimilarPerson> mBubbles;
    /** Holds the similar people back until the Discover tab listens and draws, when set. */
    private static volatile CountDownLatch sSimilarGate;
    /** Holds the replies to this path until the latch is counted down, when set. */
    private static volatile String sHoldPath;
    /**
     * Each test assigns this latch before sHoldPath, since the dispatcher checks the path first
     * and only then awaits the latch.
     */
    private static volatile CountDownLatch sHold;

    /** Attendee details as the server holds them. */
    private interface Person {
        /**
         * TalkToMeAbout keeps three slots in each of these entries, with empty strings for unused
         * ones.
         */
        String ANN = "{\"Id\":1001,\"Name\":\"Ann Lee\",\"Photo\":\"\",\"Industry\":11,\"Occupation\":\"Engineer\","
                + "\"TalkToMeAbout\":[\"Bridges\",\"\",\"\"],\"Attendance\":[1,2],\"Interests\":[1,2]}";
        String BOB = "{\"Id\":1002,\"Name\":\"Bob Ray\",\"Photo\":\"\",\"Industry\":10,\"Occupation\":\"Teacher\","
                + "\"Company\":\"Example School\",\"Twitter\":\"@bob\",\"About\":\"Teaches <b>physics</b>.\","
                + "\"TalkToMeAbout\":[\"Robots\",\"Gardening\",\"\"],\"Attendance\":[2],\"Interests\":[1]}";
        String CLEO = "{\"Id\":1003,\"Name\":\"Cleo Park\",\"Photo\":\"\",\"Industry\":11,\"Attendance\":[1],\"Interests\":[2]}";
    }

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestSupport.startServer(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Recorded before any hold or check, so requests also counts a request whose reply
                // is held back or refused.
                sRequests.add(request);
                // The recorded path carries only path and query, so a dummy host is prefixed to
                // let Uri split them.
                Uri uri = Uri.parse("http://localhost" + request.getPath());
                if (uri.getPath().equals(sHoldPath)) {
                    // Waits at most ten seconds and then replies anyway, so a latch that is never
                    // counted down only delays the reply.
                    sHold.await(10, TimeUnit.SECONDS);
                }
                String credentials = uri.getQueryParameter("credentials");
                // A request without a credentials query skips this check; one with it must equal,
                // once trimmed, the Base64 of the fixed email and the current sPassword,
                // unwrapped.
                if (credentials != null && !credentials.trim().equals(
                        Base64.encodeToString(("ann@example.com:" + sPassword).getBytes(), Base64.NO_WRAP))) {
                    return json("{\"Status\":\"ERROR\",\"Message\":\"Incorrect email or password\"}");
                }
                switch (uri.getPath()) {
                    case "/api/versioncode":
                        return json("{\"versionCode\":9}");
                    case "/api/login":
                        return json("{\"Status\":\"OK\",\"Id\":1001,\"UUID\":\"uuid-ann\",\"FirstName\":\"Ann\",\"LastName\":\"Lee\"}");
                    case "/api/attendees":
                        return json(ATTENDEES);
                    case "/api/attendee":
                        // Any id other than 1001 or 1002, 1004 included, gets the details of 1003.
                        String id = uri.getQueryParameter("id");
                        return json("{\"Status\":\"OK\",\"Attendee\":[" + (id.equals("1001") ? Person.ANN
                                : id.equals("1002") ? Person.BOB : Person.CLEO) + "]}");
                    case "/api/mosttagged":
                        return json("{\"TEDx Most Tagged\":[]}");
                    case "/api/similarpeople":
                        // Copied to a local because logIn nulls the field from the test thread
                        // right after counting down.
                        CountDownLatch gate = sSimilarGate;
                        if (gate != null) {
                            gate.await(10, TimeUnit.SECONDS);
                        }
                        // The scores arrive as 0.2, 0.9 and 0.5, so only the app's own sorting
                        // puts 1002 first.
                        return json("{\"similarPeople\":[{\"Id\":1003,\"Highlighted\":false,\"SimilarityScore\":0.2,\"Photo\":\"\"},"
                                + "{\"Id\":1002,\"Highlighted\":true,\"SimilarityScore\":0.9,\"Photo\":\"\"},"
                                + "{\"Id\":1004,\"Highlighted\":false,\"SimilarityScore\":0.5,\"Photo\":\"\"}]}");
                    case "/api/message":
                        // The first message of a test fails.
                        return requests("/api/message").size() == 1 ? new MockResponse().setResponseCode(500) : json("{\"Status\":\"OK\"}");
                    case "/api/profile/image":
                        return new MockResponse();
                    case "/api/profile":
                        return json("{\"Status\":\"OK\"}");
                    default:
                        return json("{\"Version\":1}");
                }
            }
        });
    }

    @AfterClass
    public static void stopServer() throws Exception {
        sServer.shutdown();
    }

    @Before
    public void setUp() {
        // These fields are static and outlive each test; sHold is left alone because it only
        // matters while sHoldPath names a path.
        sRequests.clear();
        sPassword = "secret";
        sHoldPath = null;
    }

    /** The bodies (or the paths and queries, for GETs) of the requests made to this path. */
    private static List<String> requests(String path) {
        List<String> found = new CopyOnWriteArrayList<>();
        for (RecordedRequest request : sRequests) {
            // Matches the exact path or the path followed by a query, so /api/profile never picks
            // up /api/profile/image.
            if (request.getPath().equals(path) || request.getPath().startsWith(path + "?")) {
                // clone reads a copy of the Okio buffer, which leaves the recorded body readable
                // for later calls.
                found.add(request.getBodySize() > 0 ? request.getBody().clone().readUtf8() : request.getPath());
            }
        }
        return found;
    }

    /** Takes the screen the given one started, pauses the given one, and starts the new one. */
    private static <T extends Activity> ActivityController<T> follow(ActivityController<?> from, Class<T> type) {
        // Consumes the queued intent, so each started screen can be followed only once.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Only paused: callers later resume, stop or destroy the old screen as their step needs.
        from.pause();
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Logs in from the schedule's People tab and returns the People screen the login opens. */
    private ActivityController<PeopleActivity> logIn() throws Exception {
        ActivityController<ScheduleActivity> schedule = Robolectric.buildActivity(ScheduleActivity.class).setup();
        // Registered before the login so the similar-people reply that follows it is caught;
        // mBubbles keeps only the latest payload.
        schedule.get().mEventDispatcher.addListener(new IEventListener() {
            @Override
            public boolean subscribesTo(EventType type) {
                return type == EventType.SIMILAR_PEOPLE_LOADED;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onEvent(Event event) {
                mBubbles = (List<SimilarPerson>) event.getPayload();
            }
        });
        click(schedule.get().findViewById(R.id.people_btn));
        final ActivityController<LoginActivity> login = follow(schedule, LoginActivity.class);
        schedule.stop();
        login.get().mEmailTv.setText("ann@example.com");
        login.get().mPasswordTv.setText("secret");
        // Armed before the login click, so the dispatcher holds /api/similarpeople back until the
        // People screen has had its first 100 ms.
        sSimilarGate = new CountDownLatch(1);
        click(login.get().mLoginBtn);
        // Polled because the People screen is queued only after the login reply is handled.
        waitFor(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        ActivityController<PeopleActivity> people = follow(login, PeopleActivity.class);
        login.stop().destroy();
        // A reply that came before the Discover tab listened, or before its first draw made the
        // canvas thread, would be lost.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Released and cleared, so later similar-people requests in the test are answered at once.
        sSimilarGate.countDown();
        sSimilarGate = null;
        return people;
    }

    /** Opens the Attendees tab and returns its list. */
    private static StickyListHeadersListView attendeesTab(PeopleActivity people) {
        // Clicks the second tab in the strip's first child; the assertion confirms the pager moved
        // to page 1.
        click(((ViewGroup) people.mContentStl.getChildAt(0)).getChildAt(1));
        assertEquals(1, people.mContentVp.getCurrentItem());
        return (StickyListHeadersListView) people.mContentVp.findViewById(R.id.attendees_lv);
    }

    /** Waits until the list shows these names, e.g. "Bob Ray;Dan Moss;", with a heart after the liked ones. */
    private static void assertRows(final StickyListHeadersListView list, final String expected) throws Exception {
        // A one-element array lets the lambda hand out its last rendering while capturing only
        // effectively final locals.
        final String[] shown = new String[1];
        try {
            waitFor(() -> {
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // Each row is built fresh from the adapter, so the check does not depend on
                    // the list having been laid out.
                    View row = list.getAdapter().getView(i, null, list);
                    names.append(((TextView) row.findViewById(R.id.attendee_name_tv)).getText())
                            .append(row.findViewById(R.id.attendee_like_iv).getVisibility() == View.VISIBLE ? "<3;" : ";");
                }
                shown[0] = names.toString();
                return expected.equals(shown[0]);
            });
        } catch (AssertionError e) {
            // When the wait times out, repeating the comparison on the last rendering makes the
            // failure show expected and actual text.
            assertEquals(expected, shown[0]);
        }
    }

    private static ActivityController<AttendeeActivity> openRow(ActivityController<PeopleActivity> people,
            StickyListHeadersListView list, int position) {
        // The click goes to the wrapped ListView with that list's own item id, then follows into
        // the attendee screen.
        ListView rows = list.getWrappedList();
        rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
        return follow(people, AttendeeActivity.class);
    }

    private static ActivityController<AttendeeActivity> openOwnProfile(ActivityController<PeopleActivity> people) {
        people.get().mActionBarToolbar.getMenu().performIdentifierAction(R.id.action_profile, 0);
        return follow(people, AttendeeActivity.class);
    }

    /** Clicks and lets the main looper run, which also lets ButterKnife take the next click. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void toggleEdit(AttendeeActivity attendee) {
        // The same menu item enters and leaves edit mode; idling lets the work it posts finish.
        attendee.mActionBarToolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean editing(AttendeeActivity attendee) {
        // The last-name field serves as the signal for edit mode: it is visible only while
        // editing.
        return attendee.mAttendeeLastNameEt.getVisibility() == View.VISIBLE;
    }

    private static int iconOf(ImageView view) {
        // Compares drawables by the resource id Robolectric records when it creates them.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void j34PeopleScreenShowsDiscoverAndAttendeesTabs() throws Exception {
        // Without a user the screen sends the person to the login.
        ActivityController<PeopleActivity> noUser = Robolectric.buildActivity(PeopleActivity.class).setup();
        // With no logged-in user, setup alone finishes the screen and queues the login.
        assertTrue(noUser.get().isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(noUser.get()).getNextStartedActivity().getComponent().getClassName());
        // Cleared so this leftover intent cannot be taken for a later screen's start.
        shadowOf(noUser.get()).clearNextStartedActivities();
        noUser.pause().stop().destroy();

        PeopleActivity people = logIn().get();
        assertEquals("Discover", people.mContentVp.getAdapter().getPageTitle(0));
        assertEquals("Attendees", people.mContentVp.getAdapter().getPageTitle(1));
        assertEquals(2, people.mContentVp.getAdapter().getCount());
        assertEquals(0, people.mContentVp.getCurrentItem());
        attendeesTab(people);
    }

    @Test
    public void j35DiscoverSizesBubblesByScoreAndATapOpensThePerson() throws Exception {
        ActivityController<PeopleActivity> people = logIn();
        // Waits for the listener registered in logIn to receive the similar-people payload.
        waitFor(() -> mBubbles != null);
        List<SimilarPerson> bubbles = mBubbles;
        // Exactly one similar-people request, using the UUID from the login reply and a quantity
        // of 500.
        assertEquals("[/api/similarpeople?uuid=uuid-ann&quantity=500]", requests("/api/similarpeople").toString());
        final ImageView content = (ImageView) people.get().findViewById(R.id.content_iv);
        // The loading overlay goes when the first frame is shown.
        waitFor(() -> people.get().findViewById(R.id.loading_rl).getVisibility() == View.GONE);
        assertNotNull(content.getDrawable());

        // Highest score first; radii run linearly from a tenth of the maximum to the maximum.
        int max = people.get().getResources().getDimensionPixelSize(R.dimen.discover_bubble_max_size);
        SimilarPerson top = bubbles.get(0);
        assertEquals(1002, top.getAttendeeId());
        assertEquals(max, top.getRadius(), 0);
        assertEquals((int) (max * (.1 + .9 * .3 / .7)), bubbles.get(1).getRadius(), 0);
        assertEquals((int) (max * .1), bubbles.get(2).getRadius(), 0);

        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the top bubble's centre; 400 ms of idling lets the tap
        // handling post the start of the attendee screen.
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, top.getCenterX(), top.getCenterY(), 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, top.getCenterX(), top.getCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1002, follow(people, AttendeeActivity.class).get().getIntent().getLongExtra("ATTENDEE_ID_KEY", -1));

        // The tab's view is destroyed and made again: its canvas thread goes with the old view.
        people.resume();
        int threads = canvasThreads();
        FragmentManager fragments = people.get().getSupportFragmentManager();
        Fragment discover = fragments.getFragments().get(0);
        assertTrue(discover instanceof DiscoverFragment);
        // commitNow runs detach and attach synchronously, which destroys and recreates the
        // fragment's view; the live canvas-thread count must come out unchanged.
        fragments.beginTransaction().detach(discover).commitNow();
        fragments.beginTransaction().attach(discover).commitNow();
        waitFor(() -> people.get().findViewById(R.id.loading_rl).getVisibility() == View.GONE);
        assertEquals(threads, canvasThreads());
    }

    private static int canvasThreads() {
        int alive = 0;
        // Scans every thread in the process for live CanvasThread instances.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            alive += thread instanceof CanvasThread && thread.isAlive() ? 1 : 0;
        }
        return alive;
    }

    @Test
    public void j36DirectorySearchesAndFiltersByIndustryInterestAndAttendance() throws Exception {
        PeopleActivity people = logIn().get();
        StickyListHeadersListView list = attendeesTab(people);
        assertRows(list, "Bob Ray;Cleo Park;Dan Moss;");

        SearchView search = (SearchView) people.mActionBarToolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Of the three listed names, only attendee 1003's contains "ar".
        search.setQuery("ar", false);
        assertRows(list, "Cleo Park;");
        search.setQuery("zz", false);
        assertRows(list, "");
        // With no rows left, the empty-state view shows.
        assertEquals(View.VISIBLE, people.findViewById(R.id.attendees_empty_v).getVisibility());
        search.setQuery("", false);
        assertRows(list, "Bob Ray;Cleo Park;Dan Moss;");

        // Row 0 of each spinner is "all".
        Spinner industries = (Spinner) people.findViewById(R.id.industries_spnr);
        Spinner interests = (Spinner) people.findViewById(R.id.interests_spnr);
        Spinner attendance = (Spinner) people.findViewById(R.id.attendance_spnr);
        // Row 0 means all, so row 2 is the second industry, key 11, which among listed attendees
        // only 1003 has.
        industries.setSelection(2);
        assertRows(list, "Cleo Park;");
        industries.setSelection(0);
        // Interests follow "all" in name order (Design, Music, Science), so row 3 is Science, key
        // 1, held only by 1002.
        interests.setSelection(3);
        assertRows(list, "Bob Ray;");
        interests.setSelection(0);
        // Row 2 is group 2, attended by 1002 and 1004 but not by 1003.
        attendance.setSelection(2);
        assertRows(list, "Bob Ray;Dan Moss;");
        attendance.setSelection(0);
        assertRows(list, "Bob Ray;Cleo Park;Dan Moss;");
    }

    @Test
    public void j37FavouritesListsOnlyLikedAttendees() throws Exception {
        ActivityController<PeopleActivity> people = logIn();
        StickyListHeadersListView list = attendeesTab(people.get());
        assertRows(list, "Bob Ray;Cleo Park;Dan Moss;");
        ActivityController<AttendeeActivity> bob = openRow(people, list, 0);
        click(bob.get().mAttendeeLikeIv);
        // The attendee screen is paused and the list resumed so that the list reads the new liked
        // state.
        bob.pause();
        people.resume();

        ActivityController<AttendeeActivity> own = openOwnProfile(people);
        assertEquals(View.VISIBLE, own.get().mSelfActionsLl.getVisibility());
        click(own.get().findViewById(R.id.view_favourites_iv));
        ActivityController<LikedAttendeesActivity> liked = follow(own, LikedAttendeesActivity.class);
        assertRows((StickyListHeadersListView) liked.get().findViewById(R.id.attendees_lv), "Bob Ray<3;");
        // The profile action is hidden on the favourites screen.
        assertFalse(liked.get().mActionBarToolbar.getMenu().findItem(R.id.action_profile).isVisible());

        // Once the server refuses the stored login (the profile's fetch on resume), favourites
        // closes instead of listing.
        liked.pause().stop().destroy();
        // Resuming the profile fetches its details with the stored credentials, which the server
        // now refuses; the app then drops the stored credentials preference.
        sPassword = "changed";
        own.resume();
        waitFor(() -> !own.get().mSharedPreferences.contains("credentials_preference_key"));
        click(own.get().findViewById(R.id.view_favourites_iv));
        // With no credentials stored, the favourites screen finishes at once.
        assertTrue(follow(own, LikedAttendeesActivity.class).get().isFinishing());
    }

    @Test
    public void j38ProfileShowsFetchedDetailsOrTheCredentialsMessage() throws Exception {
        ActivityController<PeopleActivity> people = logIn();
        StickyListHeadersListView list = attendeesTab(people.get());
        assertRows(list, "Bob Ray;Cleo Park;Dan Moss;");
        final AttendeeActivity bob = openRow(people, list, 0).get();
        waitFor(() -> bob.mAttendeeOccupationEt.getText().length() > 0);
        // The detail request carries the attendee id as its last query parameter.
        assertTrue(requests("/api/attendee").get(0).endsWith("&id=1002"));
        // The loading dialog has closed by the time the details are shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Bob Ray", bob.mAttendeeNameEt.getText().toString());
        assertEquals("Teacher", bob.mAttendeeOccupationEt.getText().toString());
        assertEquals("Example School", bob.mAttendeeCompanyEt.getText().toString());
        assertEquals("Robots", bob.mAttendeeTalkToMeAbout0Et.getText().toString());
        // The HTML tags in About are rendered away, leaving plain text.
        assertEquals("Teaches physics.", bob.mAttendeeAboutMeEt.getText().toString());
        // Attendance holds only group 2, so the years text lists a single year.
        assertEquals("Attended\n2016", bob.mAttendeeYearsTv.getText().toString());
        assertEquals("Science", bob.mAttendeeInterestsTv.getText().toString());
        // The fetched details have no website, so the website field is hidden.
        assertEquals(View.GONE, bob.mAttendeeWebsiteEt.getVisibility());
        assertEquals(View.VISIBLE, bob.mOtherPersonsActionsLl.getVisibility());
        assertEquals(View.GONE, bob.mSelfActionsLl.getVisibility());

        // The password changed elsewhere: the stored credentials are refused.
        sPassword = "changed";
        people.resume();
        // Row 1 (attendee 1003) is fetched with refused credentials; the app shows the expiry
        // toast and still closes the loading dialog.
        openRow(people, list, 1);
        waitFor(() -> "Your login has expired. Please log in again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void j39LikeAndUnlikeAnAttendee() throws Exception {
        ActivityController<PeopleActivity> people = logIn();
        StickyListHeadersListView list = attendeesTab(people.get());
        assertRows(list, "Bob Ray;Cleo Park;Dan Moss;");
        ActivityController<AttendeeActivity> bob = openRow(people, list, 0);
        waitFor(() -> bob.get().mModelManager.getAttendee(1002).getDetailsFetched());
        // Baseline taken after the details fetch, so later requests can be counted exactly.
        int requests = sRequests.size();
        ImageView like = bob.get().mAttendeeLikeIv;
        click(like);
        // The icon swaps at once, with no reply to wait for.
        assertEquals(R.drawable.ic_favorited, iconOf(like));
        assertTrue(bob.get().mModelManager.getAttendee(1002).getLiked());
        bob.pause();
        people.resume();
        // Back on the list, the liked row now carries the heart.
        assertRows(list, "Bob Ray<3;Cleo Park;Dan Moss;");

        people.pause();
        bob.resume();
        click(like);
        assertEquals(R.drawable.ic_favorite, iconOf(like));
        assertFalse(bob.get().mModelManager.getAttendee(1002).getLiked());
        // Liking is local: the only request since is the profile's fetch on resume.
        assertEquals(requests + 1, sRequests.size());
    }

    @Test
    public void j40SendAMessageRefusesAnEmptyOneAndOffersRetry() throws Exception {
        ActivityController<PeopleActivity> people = logIn();
        StickyListHeadersListView list = attendeesTab(people.get());
        assertRows(list, "Bob Ray;Cleo Park;Dan Moss;");
        ActivityController<AttendeeActivity> bob = openRow(people, list, 0);
        click(bob.get().findViewById(R.id.attendee_message_iv));
        final SendMessageActivity send = follow(bob, SendMessageActivity.class).get();
        assertEquals("Bob Ray", send.mAttendeeNameTv.getText().toString());

        // The empty message is refused locally with a toast.
        click(send.findViewById(R.id.send_btn));
        assertEquals("Please write a message first", ShadowToast.getTextOfLatestToast());
        // The angle brackets test the body escaping, shown in the expected JSON below as unicode
        // escapes.
        send.mMessageEt.setText("Hi <Bob>");
        click(send.findViewById(R.id.send_btn));
        // The dispatcher fails the first message with a 500; the alert reports it and the screen
        // stays open.
        waitFor(() -> "Message not sent".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertFalse(send.isFinishing());

        // The positive button retries; the second request succeeds and the screen closes.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        waitFor(send::isFinishing);
        List<String> messages = requests("/api/message");
        assertEquals(2, messages.size());
        assertEquals("{\"credentials\":\"YW6yIVT1YB0icNTuY06oTdAiZ1MomE\\u003d\\u003d\",\"uuidFrom\":\"uuid-ann\",\"idTo\":1002,\"message\":\"Hi \\u003cBob\\u003e\"}", messages.get(1));
    }

    @Test
    public void j41EditOwnProfileRefusesAnEmptyLastNameAndSendsTheUpdate() throws Exception {
        ActivityController<PeopleActivity> people = logIn();
        final AttendeeActivity own = openOwnProfile(people).get();
        waitFor(() -> own.mAttendeeOccupationEt.getText().length() > 0);
        toggleEdit(own);
        assertTrue(editing(own));
        // In edit mode the name splits into separate first and last fields.
        assertEquals("Ann", own.mAttendeeNameEt.getText().toString());
        assertEquals("Lee", own.mAttendeeLastNameEt.getText().toString());
        // Logout is hidden while editing.
        assertFalse(own.mActionBarToolbar.getMenu().findItem(R.id.action_logout).isVisible());

        own.mAttendeeLastNameEt.setText("");
        // Leaving edit mode with an empty last name shows a toast, opens no update dialog, keeps
        // editing and sends nothing.
        toggleEdit(own);
        assertEquals("Please fill in your first and last name", ShadowToast.getTextOfLatestToast());
        assertNull(own.getFragmentManager().findFragmentByTag("UPDATE_DIALOG_KEY"));
        assertTrue(editing(own));
        assertTrue(requests("/api/profile").isEmpty());

        own.mAttendeeLastNameEt.setText("Leigh");
        own.mAttendeeCompanyEt.setText("Acme");
        // A valid save sends the update, closes the dialog, shows the joined name and updates the
        // current user in the model.
        toggleEdit(own);
        waitFor(() -> !editing(own));
        assertNull(own.getFragmentManager().findFragmentByTag("UPDATE_DIALOG_KEY"));
        assertEquals("Ann Leigh", own.mAttendeeNameEt.getText().toString());
        assertEquals("Leigh", own.mModelManager.getCurrentUser().getLastName());
        // The update is a one-element JSON array of every profile field; fields absent from the
        // fetched details go as empty strings, and talkabout keeps its three slots.
        assertEquals("[{\"uuid\":\"uuid-ann\",\"fname\":\"Ann\",\"lname\":\"Leigh\",\"occupation\":\"Engineer\","
                + "\"organisation\":\"Acme\",\"industry\":11,\"talkabout\":[\"Bridges\",\"\",\"\"],\"interest\":[1,2],"
                + "\"about\":\"\",\"webpage\":\"\",\"twitter\":\"\",\"linkedin\":\"\",\"facebook\":\"\"}]",
                requests("/api/profile").toString());
    }

    @Test
    public void j42ChangeProfilePhotoByTakingOrChoosingUploadsItAndEditingEndsOnlyOnDone() throws Exception {
        ActivityController<PeopleActivity> people = logIn();
        ActivityController<AttendeeActivity> ownScreen = openOwnProfile(people);
        final AttendeeActivity own = ownScreen.get();
        // The platform turns the camera's file uri into a media store one; this media store gives the file's own.
        ContentProvider mediaStore = new SearchRecentSuggestionsProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Bundle call(String authority, String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return out;
            }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        mediaStore.attachInfo(own, info);
        // Registered under the media store authority so the app's resolver calls reach this
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
        File jpeg = new File(own.getCacheDir(), "picked.jpg");
        // A 40 by 30 black JPEG in the cache directory is what the picker returns below.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);

        // Heard after the profile has handled each upload's completion: the profile took the
        // lowest free slot, so this listener's slot comes after it.
        final int[] uploads = new int[1];
        own.mEventDispatcher.addListener(new IEventListener() {
            @Override
            public boolean subscribesTo(EventType type) {
                return type == EventType.PROFILE_IMAGE_UPDATED;
            }

            @Override
            public void onEvent(Event event) {
                uploads[0]++;
            }
        });

        toggleEdit(own);
        own.mAttendeeOccupationEt.setText("Architect");
        // Sheet item 0 opens the camera and item 1 the picker; each pass must produce one
        // completed upload.
        for (int item = 0; item < 2; item++) {
            click(own.mAttendeePhotoIv);
            GridView sheet = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_gridview);
            sheet.performItemClick(null, item, sheet.getItemIdAtPosition(item));
            Intent request = shadowOf(own).getNextStartedActivity();
            if (item == 0) {
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
                // A cancelled camera is ignored.
                shadowOf(own).receiveResult(request, Activity.RESULT_CANCELED, null);
                // The photo is written to the output uri the camera intent carried, then an OK
                // result with no data triggers the upload.
                ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg",
                        new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
                shadowOf(own).receiveResult(request, Activity.RESULT_OK, null);
            } else {
                assertEquals(Intent.ACTION_PICK, request.getAction());
                shadowOf(own).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
            }
            final int done = item + 1;
            // Waits for the upload count to reach this pass's number, 1 after the camera and 2
            // after the picker.
            waitFor(() -> uploads[0] == done);
            shadowOf(Looper.getMainLooper()).idle();
            // An upload alone ends no editing.
            assertTrue(editing(own));
        }
        // The second upload, from the picker, is multipart with an 8-byte uuid part and a JPEG
        // image part.
        String upload = requests("/api/profile/image").get(1);
        assertTrue(upload, upload.contains("name=\"uuid\"\r\nContent-Length: 8\r\n\r\nuuid-ann\r\n"));
        assertTrue(upload, upload.contains("name=\"image\"; filename=\"upload") && upload.contains("Content-Type: image/jpeg"));

        // Done: the "Updating" dialog stays up until the save is in, then editing ends.
        sHold = new CountDownLatch(1);
        sHoldPath = "/api/profile";
        toggleEdit(own);
        // While /api/profile is held, the update dialog stays and editing continues.
        assertNotNull(own.getFragmentManager().findFragmentByTag("UPDATE_DIALOG_KEY"));
        assertTrue(editing(own));
        sHold.countDown();
        waitFor(() -> !editing(own));
        assertNull(own.getFragmentManager().findFragmentByTag("UPDATE_DIALOG_KEY"));
        // One profile request for the whole edit session, although two photos were uploaded.
        assertEquals(1, requests("/api/profile").size());
        assertTrue(requests("/api/profile").get(0).contains("\"occupation\":\"Architect\""));

        // A photo change, then Done before the upload is back: editing ends once and stays ended.
        toggleEdit(own);
        sHold = new CountDownLatch(1);
        // Holds the upload reply so that Done below arrives before the upload completes.
        sHoldPath = "/api/profile/image";
        click(own.mAttendeePhotoIv);
        GridView sheet = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_gridview);
        sheet.performItemClick(null, 1, sheet.getItemIdAtPosition(1));
        shadowOf(own).receiveResult(shadowOf(own).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        // Done with the upload still held: editing ends without waiting for it.
        toggleEdit(own);
        waitFor(() -> !editing(own));
        sHold.countDown();
        // Releasing the upload brings the third completion, which must not reopen editing; the
        // second profile request is Done's save.
        waitFor(() -> uploads[0] == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editing(own));
        assertEquals(2, requests("/api/profile").size());

        // The screen is recreated while the camera is open: the photo still goes up on return.
        toggleEdit(own);
        click(own.mAttendeePhotoIv);
        sheet = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_gridview);
        sheet.performItemClick(null, 0, sheet.getItemIdAtPosition(0));
        // The output uri is taken before recreation, so the test can write the photo where the
        // camera would have.
        Uri photo = shadowOf(own).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(photo.getPath()));
        ownScreen.recreate();
        // The result reaches the recreated instance by request code alone, with null data; the
        // fourth upload shows the pending photo outlived recreation.
        shadowOf(ownScreen.get()).callOnActivityResult(1889, Activity.RESULT_OK, null);
        waitFor(() -> uploads[0] == 4);
        assertEquals(4, requests("/api/profile/image").size());
    }

    @Test
    public void j43ChooseInterestsStoresThemShowsThemAndSendsThemWithTheNextUpdate() throws Exception {
        ActivityController<PeopleActivity> people = logIn();
        ActivityController<AttendeeActivity> own = openOwnProfile(people);
        waitFor(() -> own.get().mAttendeeInterestsTv.getText().length() > 0);
        // Keys 1 and 2 appear in stored order, Science then Design, not sorted by name.
        assertEquals("Science, Design", own.get().mAttendeeInterestsTv.getText().toString());
        toggleEdit(own.get());
        click(own.get().mAttendeeInterestsTv);
        ActivityController<AttendeeInterestSelectActivity> select = follow(own, AttendeeInterestSelectActivity.class);

        // Listed by name: Design, Music, Science; Ann's are checked.
        ListView interests = select.get().mList;
        // In name order Design is key 2, Music key 3 and Science key 1, so positions 0 and 2 hold
        // the user's interests.
        assertEquals("{0=true, 2=true}", interests.getCheckedItemPositions().toString());
        // Tapping 0 unchecks Design and tapping 1 checks Music, leaving Music and Science, keys 3
        // and 1.
        interests.performItemClick(null, 0, 0);
        interests.performItemClick(null, 1, 1);
        shadowOf(select.get()).clickMenuItem(R.id.action_done);
        assertTrue(select.get().isFinishing());
        Set<Long> keys = new TreeSet<>();
        for (Interest interest : own.get().mModelManager.getInterestsFromAttendee(1001)) {
            keys.add(interest.getKey());
        }
        assertEquals("[1, 3]", keys.toString());

        select.pause().stop().destroy();
        own.resume();
        // After resume the text shows the locally stored choice, now in name order, before any
        // profile save.
        assertEquals("Music, Science", own.get().mAttendeeInterestsTv.getText().toString());
        toggleEdit(own.get());
        // Leaving edit mode sends the update with the new interests as [3,1].
        waitFor(() -> !requests("/api/profile").isEmpty());
        assertTrue(requests("/api/profile").get(0).contains("\"interest\":[3,1]"));
    }
}
