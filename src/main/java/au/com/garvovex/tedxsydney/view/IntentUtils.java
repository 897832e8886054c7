/*
 * Opens a link in whichever app handles ACTION_VIEW, adding a scheme when the link has none.
 */
package au.com.garvovex.tedxsydney.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    public static void openBrowser(final Context context, final String link) {
        checkContext(context);

        if (link == null) {
            throw new IllegalArgumentException("link cannot be null");
        }

        String url = link;
        if (!link.startsWith("https://") && !link.startsWith("http://")) {
            url = "http://" + link;
        }

        // Throws ActivityNotFoundException when no app can view the URL.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void checkContext(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
    }
}
