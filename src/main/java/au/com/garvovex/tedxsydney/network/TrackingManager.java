/*
 * Sends Google Analytics hits through one Tracker configured from R.xml.analytics. Screen views
 * set the tracker's screen name and then send an app-view hit. sendEvent builds an event hit from
 * category, action and label, leaving out any blank part. TEDxNetworkLayer uses sendEvent to
 * record failed requests.
 */
package au.com.garvovex.tedxsydney.network;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.tedxsydney.tedxsydney.R;

public class TrackingManager {

    private static final String TAG = TrackingManager.class.getName();

    private Tracker tracker;

    public TrackingManager(Context context) {
        this.tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.analytics);
    }

    public void sendScreenViewEvent(String screenName) {
        // The screen name stays set on the tracker, so later hits from it carry this name too.
        tracker.setScreenName(screenName);
        Log.d(TAG, "Sending screen-view event, screenName: " + screenName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    public void sendEvent(String category, String action, String label) {
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();

        // A blank category is logged as an error, but the event is still sent without one; the
        // same holds for action below.
        if (category == null || category.isEmpty()) {
            Log.e(TAG, "Sending event with blank category: " + category);

        }
        else {
            eventBuilder.setCategory(category);
        }

        if (action == null || action.isEmpty()) {
            Log.e(TAG, "Sending event with blank action: " + action);
        }
        else {
            eventBuilder.setAction(action);
        }

        // The label is optional and is left out without logging: sendEvent("Error",
        // "request_failed", null) sends only category and action.
        if (label != null && !label.isEmpty()) {
            eventBuilder.setLabel(label);
        }

        Log.d(TAG, "Sending event, category: " + category + ", action: " + action + ", label: " + label);
        tracker.send(eventBuilder.build());
    }
}
