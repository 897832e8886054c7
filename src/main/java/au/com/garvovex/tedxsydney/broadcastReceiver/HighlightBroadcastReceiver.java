/*
 * Turns a highlight broadcast about a speaker into a notification that opens SpeakersActivity for
 * that speaker when tapped. The speaker id and name come from intent extras, and a missing id
 * stops processing before anything is shown.
 */
package au.com.garvovex.tedxsydney.broadcastReceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import au.com.garvovex.tedxsydney.activity.SpeakersActivity;

import com.tedxsydney.tedxsydney.R;

public class HighlightBroadcastReceiver extends BroadcastReceiver {
    private final static String TAG = HighlightBroadcastReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Highlight broadcast received");
        // -1 is returned when the extra is absent, and any negative id is treated as no speaker.
        long speakerId = intent.getLongExtra("HIGHLIGHTED_SPEAKER_ID_EXTRA", -1);
        if (speakerId < 0) {
            Log.e(TAG, "No speaker in intent, bail");
            return;
        }
        // Unlike the id, the name is not checked before it is formatted into the message text.
        String speakerName = intent.getStringExtra("HIGHLIGHTED_SPEAKER_NAME_EXTRA");
        // taps on highlights go to the SpeakersActivity
        Intent speakersIntent = new Intent(context, SpeakersActivity.class);
        speakersIntent.putExtra("SPEAKER_ID_EXTRA_KEY", speakerId);
        // With request code 0 and FLAG_UPDATE_CURRENT, a later highlight replaces the extras of
        // the existing pending intent, so a tap opens the most recent speaker.
        PendingIntent notifyIntent = PendingIntent.getActivity(context, 0, speakersIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(context.getString(R.string.speaker_starting_soon, speakerName));
        builder.setContentIntent(notifyIntent);
        builder.setSmallIcon(R.drawable.ic_notification);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        builder.setTicker(context.getString(R.string.speaker_starting_soon, speakerName));
        Notification notification = builder.getNotification();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 2 makes each new highlight replace the previous highlight notification
        // rather than stack.
        notificationManager.notify(2, notification);
    }
}
