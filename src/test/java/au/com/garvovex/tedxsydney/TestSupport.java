package au.com.garvovex.tedxsydney;

import android.os.Looper;
import android.view.View;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.robolectric.RuntimeEnvironment;

import au.com.garvovex.tedxsydney.model.ModelManager;

import java.io.IOException;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: the app as the manifest starts it, and a server on this machine at the
 * host and port the app's *_url strings name.
 */
public final class TestSupport
{
    public static final int PORT = 8086;

    private TestSupport()
    {
    }

    public static TEDxSydneyApplication app()
    {
        return (TEDxSydneyApplication) RuntimeEnvironment.getApplication();
    }

    /** The app's own ModelManager, for tests outside the application's package. */
    public static ModelManager modelManager()
    {
        return app().mModelManager;
    }

    /** Starts a server on the app's port that answers through the given dispatcher. */
    public static MockWebServer startServer(Dispatcher dispatcher) throws IOException
    {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(dispatcher);
        server.start(PORT);
        return server;
    }

    /** A 200 reply with a JSON body and the epoch header every backend reply carries. */
    public static MockResponse json(String body)
    {
        return new MockResponse()
                .setHeader("epoch", String.valueOf(System.currentTimeMillis()))
                .setHeader("Content-Type", "application/json")
                .setBody(body);
    }

    /**
     * Clicks, then idles the main looper: ButterKnife's click listeners ignore every click (in any
     * later test too) until the runnable that one click posts has run.
     */
    public static void click(View view)
    {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
            {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
