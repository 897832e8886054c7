/*
 * Lets the user share a moment or a speaker's talk through an app picked from a grid. onCreate
 * injects dependencies, then resolves mMoment and mSpeaker from ids in the fragment arguments.
 * onCreateDialog puts a ShareAdapter grid inside an AlertDialog. onItemClick builds a plain-text
 * ACTION_SEND intent aimed at the chosen package, with a separate subject and body for mail-like
 * apps. It then sends a tracking event, starts the app and dismisses the dialog.
 */
package au.com.garvovex.tedxsydney.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.adapter.ShareAdapter;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.model.Notable;
import au.com.garvovex.tedxsydney.model.gen.Moment;
import au.com.garvovex.tedxsydney.model.gen.Speaker;
import au.com.garvovex.tedxsydney.network.TrackingManager;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

import javax.inject.Inject;

public class ShareDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    @Inject
    ModelManager mModelManager;
    @Inject
    TrackingManager mTrackingManager;

    private static final String TAG = ShareDialogFragment.class.getName();
    private ShareAdapter mAdapter;
    private Moment mMoment;
    private Speaker mSpeaker;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before the ModelManager lookups below use mModelManager.
        TEDxSydneyApplication.from(getActivity()).getComponent().inject(this);
        Bundle args = getArguments();
        // With no arguments or no activity, there is nothing to share, so the dialog closes at
        // once.
        if (args == null || getActivity() == null) {
            dismiss();
            return;
        }
        // getLong returns 0 for a missing key, so an absent id fails the "> 0" tests below.
        long momentId = args.getLong("MOMENT_ID_EXTRA");
        long speakerId = args.getLong("SPEAKER_ID_EXTRA");
        // A moment id sets both the moment and, from it, its speaker.
        if (momentId > 0) {
            mMoment = mModelManager.getMomentWithId(momentId);
            mSpeaker = mMoment.getSpeakerObject();
        }
        // A speaker id is applied after the moment, so it overrides the moment's speaker. For
        // example, moment 7 with speaker id 3 shares moment 7 under speaker 3.
        if (speakerId > 0) {
            mSpeaker = mModelManager.getSpeakerWithId(speakerId);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) {
            Log.e(TAG, "Activity was null, forgetting about the share");
            return null;
        }

        // A theme of 0 makes the builder use the activity's default alert dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 0);
        builder.setTitle(R.string.share_dialog_title);

        //Prep of the grid.
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_share, null);
        builder.setView(view);
        GridView gridview = ButterKnife.findById(view, R.id.shareGrid);
        mAdapter = new ShareAdapter(activity);
        gridview.setAdapter(mAdapter);
        gridview.setOnItemClickListener(this);

        return builder.create();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // position indexes the adapter's resolved share targets in grid order.
        ResolveInfo resolveInfo = mAdapter.getResolveInfo(position);
        String link = getLink(view.getContext());
        // getLink returns null only when neither a moment nor a speaker was resolved, and then the
        // click does nothing.
        if (link == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // A speaker without a name falls back to its session's name, for example a break session.
        String name = mSpeaker.getName() != null ? mSpeaker.getName() : mSpeaker.getSession().getName();

        //For specific handling of Gmail/email
        if (resolveInfo.activityInfo.packageName.toLowerCase().contains("mail") || resolveInfo.activityInfo.name.toLowerCase().contains("mail") ||
                resolveInfo.activityInfo.packageName.toLowerCase().contains("k9") || resolveInfo.activityInfo.name.toLowerCase().contains("k9")) {
            // This branch is taken when the package or activity name contains "mail" or "k9",
            // compared in lower case.
            intent.putExtra(Intent.EXTRA_SUBJECT, view.getContext().getString(R.string.share_email_subject, name));
            intent.putExtra(Intent.EXTRA_TEXT, getGmailTextBody(link, view.getContext()));
        } else {
            // Other apps get a single text that carries both the name and the link.
            String text = view.getContext().getString(R.string.share_message_text, name, link);
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }

        //Target the chosen app
        intent.setPackage(resolveInfo.activityInfo.packageName);

        // The platform label is read from the clicked grid cell's text view.
        String platform = ((TextView) ButterKnife.findById(view, R.id.shareTextView)).getText().toString();
        // A moment is tracked by its own timestamp, and a speaker by the talk's start time.
        long timeToTrack = mMoment != null ? mMoment.getTimestamp() : mSpeaker.getStartTime();
        // The tracking data is a query-style string of platform, name and formatted time.
        String trackingData = "platform=" + platform.toLowerCase() + "&name=" + name + "&time=" + Moment.format(timeToTrack);
        mTrackingManager.sendEvent("Moments", "shared", trackingData);

        startActivity(intent);

        //Lastly, dismiss dialog.
        dismiss();
    }

    /**
     * A moment takes priority over a speaker. Its millisecond timestamp is divided by 1000, so
     * 1500000 becomes a start parameter of 1500. With only a speaker, the link carries the speaker
     * id instead.
     */
    private String getLink(final Context context) {
        String link = null;
        if (mMoment != null) {
            link = context.getString(R.string.shared_url) + "?" + context.getString(R.string.shared_url_start_parameter) + "=" + mMoment.getTimestamp() / 1000;
        } else if (mSpeaker != null) {
            link = context.getString(R.string.shared_url) + "?" + context.getString(R.string.shared_url_speaker_parameter) + "=" + mSpeaker.getId();
        }
        return link;
    }

    /**
     * Builds the email body in this order: header with moment-or-talk wording, name, the moment's
     * duration when present, link, optional notes and app-links footer.
     */
    private String getGmailTextBody(final String link, final Context context) {
        StringBuilder gmailTextSb = new StringBuilder(context.getString(R.string.share_email_text_header));
        gmailTextSb.append(" ");
        gmailTextSb.append(mMoment != null ? context.getString(R.string.share_moment) : context.getString(R.string.share_talk));
        gmailTextSb.append("\n\n");
        String name = mSpeaker.getName();
        name = name == null ? mSpeaker.getSession().getName() : name;
        gmailTextSb.append(name);
        if (mMoment != null) {
            gmailTextSb.append("\nAt " + mMoment.getDurationString());
        }
        gmailTextSb.append("\n\n");
        gmailTextSb.append(link + "\n\n");
        // Notes come from the moment when one exists, otherwise from the speaker. The notes
        // section is added only when the text is non-null and non-empty.
        Notable notable = (mMoment != null ? mMoment : mSpeaker);
        if (notable.getNotes() != null && !notable.getNotes().isEmpty()) {
            gmailTextSb.append("\n" + getString(R.string.moments_notes) + ":");
            gmailTextSb.append("\n" + notable.getNotes() + "\n\n");
        }
        // The footer string is filled with two URLs, the iOS app link and then the Android app
        // link.
        gmailTextSb.append(context.getString(R.string.share_email_text_footer, context.getString(R.string.iOS_app_url), context.getString(R.string.android_app_url)));
        return gmailTextSb.toString();
    }
}
