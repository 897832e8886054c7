/*
 * Robolectric tests that drive the login screen and the screens around it against a local
 * MockWebServer that is started once for the class. The dispatcher records each request path in
 * sPaths and picks a canned JSON reply by path. Login and attendee lookups succeed only for one
 * base64-encoded credential pair. While sHold holds a latch, every reply waits on it, so a test
 * can recreate an activity while its request is still pending and then release the reply. The
 * @Before method empties sPaths and clears sHold, so each test starts with no recorded requests
 * and no held replies.
 */
package au.com.garvovex.tedxsydney.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.inputmethod.EditorInfo;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import au.com.garvovex.tedxsydney.TestSupport;

import static au.com.garvovex.tedxsydney.TestSupport.app;
import static au.com.garvovex.tedxsydney.TestSupport.click;
import static au.com.garvovex.tedxsydney.TestSupport.json;
import static au.com.garvovex.tedxsydney.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14-J20: logging in and out, and the links around the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest
{
    /**
     * A failure body whose %s takes the server's message; the login, attendee and reset replies
     * all use it.
     */
    private static final String ERROR = "{\"Status\": \"ERROR\", \"Message\": \"%s\"}";
    /**
     * Copy-on-write because the dispatcher appends on the server's thread while loginSent iterates
     * on the test thread.
     */
    private static final List<String> sPaths = new CopyOnWriteArrayList<>();
    /** Holds every reply back while set. */
    private static volatile CountDownLatch sHold;
    private static MockWebServer sServer;

    @BeforeClass
    public static void startServer() throws Exception
    {
        sServer = TestSupport.startServer(new Dispatcher()
        {
            @Override
            public MockResponse dispatch(RecordedRequest request)
            {
                // The path is recorded before any hold, so a request shows in sPaths even while
                // its reply is held back.
                sPaths.add(request.getPath());
                // The volatile field is read once into a local, so a test clearing sHold after the
                // null check cannot leave a null latch to await.
                CountDownLatch hold = sHold;
                if (hold != null)
                {
                    try
                    {
                        // The wait is capped at ten seconds and its result is ignored, so a latch
                        // that is never released still lets the reply out after the timeout.
                        hold.await(10, TimeUnit.SECONDS);
                    }
                    catch (InterruptedException e)
                    {
                        // Restores the interrupt flag that catching the exception cleared.
                        Thread.currentThread().interrupt();
                    }
                }
                // The recorded path includes the query string, so it is parsed: getPath() gives
                // the bare route the switch matches, such as "/api/login", and getQueryParameter
                // reads the arguments.
                Uri uri = Uri.parse(request.getPath());
                String credentials = uri.getQueryParameter("credentials");
                boolean known = credentials != null && new String(Base64.decode(credentials, Base64.DEFAULT)).equals("ann@example.com:secret");
                switch (uri.getPath())
                {
                    case "/api/versioncode":
                        return json("{\"versionCode\": 9}");
                    case "/api/login":
                        return json(known ? "{\"Status\": \"OK\", \"Id\": 1001, \"UUID\": \"uuid-ann\", \"FirstName\": \"Ann\", \"LastName\": \"Lee\"}"
                                : String.format(ERROR, "Incorrect email or password"));
                    // Attendees are gated on the same credentials; a known caller gets Ann (1001)
                    // and Bob (1002).
                    case "/api/attendees":
                        return json(known ? "{\"Status\": \"OK\", \"Attendees\": [{\"Id\": 1001, \"Name\": \"Ann Lee\", \"Photo\": \"\", \"Attendance\": [], \"Interests\": []},"
                                + " {\"Id\": 1002, \"Name\": \"Bob Ray\", \"Photo\": \"\", \"Attendance\": [], \"Interests\": []}]}"
                                : String.format(ERROR, "Incorrect email or password"));
                    // A reset succeeds only for Ann's address; any other e-mail gets the message
                    // j19 expects in its failure toast.
                    case "/api/resetpassword":
                        return json("ann@example.com".equals(uri.getQueryParameter("email")) ? "{\"Status\": \"OK\"}"
                                : String.format(ERROR, "No account with that e-mail address"));
                    case "/api/similarpeople":
                        return json("{\"similarPeople\": []}");
                    // Every other route gets a bare version body.
                    default:
                        return json("{\"Version\": 1}");
                }
            }
        });
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        sServer.shutdown();
    }

    @Before
    public void clearPaths()
    {
        sPaths.clear();
        sHold = null;
    }

    /** The login screen as "yes, I'm attending" opens it. */
    private static LoginActivity loginFromAttendanceQuestion()
    {
        Intent intent = new Intent(app(), LoginActivity.class).putExtra("IN_TAB_KEY", false);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Fills the form, clicks, and waits for either outcome: a finishing activity on success, or a
     * re-enabled button on failure. If the button is still enabled right after the click, the wait
     * returns at once.
     */
    private static void logIn(final LoginActivity login, String password) throws Exception
    {
        login.mEmailTv.setText("ann@example.com");
        login.mPasswordTv.setText(password);
        click(login.mLoginBtn);
        waitFor(() -> login.mLoginBtn.isEnabled() || login.isFinishing());
    }

    /**
     * Matched by prefix because recorded paths carry the query string.
     */
    private static boolean loginSent()
    {
        for (String path : sPaths)
        {
            if (path.startsWith("/api/login"))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Robolectric's getNextStartedActivity takes the intent off the queue, so each call checks the
     * next started activity.
     */
    private static String nextActivity(Activity activity)
    {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void j14LogInRefusesBadInputAndWrongCredentialsThenStoresTheUserAndAttendees() throws Exception
    {
        final LoginActivity login = loginFromAttendanceQuestion();
        // "abc" and then an empty password are each refused with a toast before any request; the
        // assertFalse(loginSent()) after them checks that nothing reached the server.
        login.mEmailTv.setText("abc");
        login.mPasswordTv.setText("secret");
        click(login.mLoginBtn);
        assertEquals(app().getString(R.string.login_invalid_email_error), ShadowToast.getTextOfLatestToast());
        login.mEmailTv.setText("ann@example.com");
        login.mPasswordTv.setText("");
        click(login.mLoginBtn);
        assertEquals(app().getString(R.string.login_invalid_password_error), ShadowToast.getTextOfLatestToast());
        assertFalse(loginSent());

        // The server answers "wrong" with an error, so the user stays null and the screen stays
        // open.
        logIn(login, "wrong");
        waitFor(() -> app().getString(R.string.login_incorrect_credentials).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(login.mModelManager.getCurrentUser());
        assertFalse(login.isFinishing());

        // The keyboard's action on the email field sends the login.
        login.mPasswordTv.setText("secret");
        // onCreateInputConnection fills imeOptions from the field's own settings; masking with
        // IME_MASK_ACTION gives the action id the keyboard's action key would send.
        EditorInfo editorInfo = new EditorInfo();
        login.mEmailTv.onCreateInputConnection(editorInfo);
        login.mEmailTv.onEditorAction(editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION);
        waitFor(login::isFinishing);
        assertEquals("Ann", login.mModelManager.getCurrentUser().getFirstName());
        assertEquals("Bob Ray", login.mModelManager.getAttendee(1002).getName());
        // A successful login also saves the credentials in the app's preferences.
        assertTrue(login.mSharedPreferences.contains("credentials_preference_key"));
        // The bundled 2016 event is over.
        assertEquals(ScheduleActivity.class.getName(), nextActivity(login));
    }

    @Test
    public void j15SkipLoginGoesToTheScheduleAndIsRemembered() throws Exception
    {
        LoginActivity login = loginFromAttendanceQuestion();
        click(login.findViewById(R.id.skip_tv));
        // Skipping stores a flag; the second login screen, built the same way, reads it and goes
        // straight to the schedule without a click.
        assertTrue(login.mSharedPreferences.getBoolean("SKIP_LOGIN_KEY", false));
        assertEquals(ScheduleActivity.class.getName(), nextActivity(login));
        assertTrue(login.isFinishing());

        LoginActivity again = loginFromAttendanceQuestion();
        assertEquals(ScheduleActivity.class.getName(), nextActivity(again));
    }

    @Test
    public void j16LoginLinkFillsEmailAndPassword() throws Exception
    {
        // The address is percent-encoded ("%40" for "@") and is decoded when it is read back into
        // the email field.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tedxsydney://login?email=ann%40example.com&password=secret"));
        // Checks that the manifest routes this link to the login screen.
        assertEquals(LoginActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
        assertEquals("ann@example.com", login.mEmailTv.getText().toString());
        assertEquals("secret", login.mPasswordTv.getText().toString());
        // The link only fills the form: nothing is started and no login is sent.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(loginSent());
    }

    @Test
    public void j17JoinLinkOpensTheBrowser() throws Exception
    {
        LoginActivity login = loginFromAttendanceQuestion();
        click(login.findViewById(R.id.join_tv));
        Intent join = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals(app().getString(R.string.join_tedx_url), join.getDataString());
    }

    @Test
    public void j18WhyLoginPagerShowsThreePagesAndUpCloses() throws Exception
    {
        LoginActivity login = loginFromAttendanceQuestion();
        click(login.findViewById(R.id.info_link_tv));
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The intent the info link started builds the screen, as the system would.
        WhyLoginActivity why = Robolectric.buildActivity(WhyLoginActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) why.findViewById(R.id.content_vp);
        assertEquals(3, pager.getAdapter().getCount());
        // Passing false skips the scroll animation, so page 2 is set without running it.
        pager.setCurrentItem(2, false);
        String[] copy = why.getResources().getStringArray(R.array.why_login_screen_copy);
        boolean lastShown = false;
        // The pager holds views only for the pages near the current one, so its children are
        // searched for the third page's copy instead of indexing a child.
        for (int i = 0; i < pager.getChildCount(); i++)
        {
            lastShown |= copy[2].equals(((TextView) pager.getChildAt(i).findViewById(R.id.content_tv)).getText().toString());
        }
        assertTrue(lastShown);
        // The toolbar's up button arrives as android.R.id.home.
        shadowOf(why).clickMenuItem(android.R.id.home);
        assertTrue(why.isFinishing());
    }

    @Test
    public void j19ResetPasswordRefusesBadEmailReportsFailureAndFillsTheLogin() throws Exception
    {
        LoginActivity login = loginFromAttendanceQuestion();
        click(login.findViewById(R.id.forgot_password_tv));
        Intent intent = shadowOf(login).getNextStartedActivity();
        final ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        TextView email = (TextView) reset.findViewById(R.id.email_et);

        email.setText("abc");
        click(reset.findViewById(R.id.reset_btn));
        assertEquals(app().getString(R.string.login_invalid_email_error), ShadowToast.getTextOfLatestToast());

        email.setText("nobody@example.com");
        click(reset.findViewById(R.id.reset_btn));
        // The failure toast is the fixed string followed by ": " and the server's message.
        final String failure = app().getString(R.string.reset_password_unsuccessful) + ": No account with that e-mail address";
        waitFor(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());

        email.setText("ann@example.com");
        click(reset.findViewById(R.id.reset_btn));
        waitFor(reset::isFinishing);
        assertEquals(app().getString(R.string.reset_password_success, "ann@example.com"), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // Hands the reset screen's result to the login screen, as onActivityResult would, so the
        // email it carries fills the form.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, shadowOf(reset).getResultIntent());
        assertEquals("ann@example.com", login.mEmailTv.getText().toString());

        // Rotated while a reset is pending: the old screen is destroyed with its dialog up.
        sHold = new CountDownLatch(1);
        ActivityController<ResetPasswordActivity> pending = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup();
        ((TextView) pending.get().findViewById(R.id.email_et)).setText("ann@example.com");
        click(pending.get().findViewById(R.id.reset_btn));
        pending.recreate();
        // The dispatcher copied the latch into a local, so clearing the field after the count-down
        // does not affect the reply it is waiting to send.
        sHold.countDown();
        sHold = null;
        // The receiver of the method reference is evaluated here, after recreate, so the wait is
        // on the rebuilt activity, not the destroyed one.
        waitFor(pending.get()::isFinishing);
    }

    @Test
    public void j20LogOutClearsTheUserAndOpensTheLogin() throws Exception
    {
        LoginActivity login = loginFromAttendanceQuestion();
        logIn(login, "secret");
        assertEquals(ScheduleActivity.class.getName(), nextActivity(login));
        // With Ann logged in, the people screen opens without redirecting anywhere.
        PeopleActivity people = Robolectric.buildActivity(PeopleActivity.class, new Intent(app(), PeopleActivity.class)).setup().get();
        assertNull(shadowOf(people).getNextStartedActivity());

        shadowOf(people).clickMenuItem(R.id.action_logout);
        assertNull(people.mModelManager.getCurrentUser());
        Intent again = shadowOf(people).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(people.isFinishing());

        // Rotated while the next login is pending: the rebuilt screen still takes the reply.
        sHold = new CountDownLatch(1);
        ActivityController<LoginActivity> pending = Robolectric.buildActivity(LoginActivity.class, again).setup();
        pending.get().mEmailTv.setText("ann@example.com");
        pending.get().mPasswordTv.setText("secret");
        click(pending.get().mLoginBtn);
        pending.recreate();
        sHold.countDown();
        sHold = null;
        waitFor(pending.get()::isFinishing);
        // The user is read through the people screen's model manager, so the new login shows there
        // too.
        assertEquals("Ann", people.mModelManager.getCurrentUser().getFirstName());
    }
}
