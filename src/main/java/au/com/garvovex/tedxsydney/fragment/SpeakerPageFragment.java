/*
 * Shows one speaker's page. newInstance stores the Speaker in the fragment arguments, onCreate
 * reads it back into mSpeaker, and onCreateView fills the layout from it. The injected
 * ModelManager, ImageManager and SyncClock arrive through injectComponent and must be set before
 * onCreateView runs, because it calls the clock and the image manager. The two click handlers are
 * wired by ButterKnife through the debounced listeners in the view injector. One toggles the
 * remind-to-watch highlight; the other opens the video player, but only for talks that have
 * already played.
 */
package au.com.garvovex.tedxsydney.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.activity.VideoPlayerActivity;
import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.IsCurrentlyPlayingResponse;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.model.gen.Moment;
import au.com.garvovex.tedxsydney.model.gen.Speaker;
import au.com.garvovex.tedxsydney.network.SyncClock;
import au.com.garvovex.tedxsydney.view.SpeakerRim;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tedxsydney.tedxsydney.R;

import javax.inject.Inject;

public class SpeakerPageFragment extends BaseFragment {
    private static final String TAG = SpeakerPageFragment.class.getName();

    @Inject
    ModelManager mModelManager;

    @Inject
    ImageManager mImageManager;

    @Inject
    SyncClock mSyncClock;

    /**
     * Speaker shown by this page. It is set once in onCreate from the arguments and read by the
     * view setup and by both click handlers.
     */
    private Speaker mSpeaker;

    public SpeakerPageFragment() {
    }

    /**
     * Get an instance of a {@link SpeakerPageFragment}
     *
     * @param speaker the Speaker
     * @return the instance of fragment
     */
    public static SpeakerPageFragment newInstance(final Speaker speaker) {
        SpeakerPageFragment fragment = new SpeakerPageFragment();

        Bundle arguments = new Bundle();
        // The speaker is serialized into the arguments bundle rather than kept in a field, so the
        // framework can restore it when it recreates the fragment. onCreate reads it back under
        // the same key.
        arguments.putSerializable("SPEAKER_PARAM", speaker);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments at all, mSpeaker stays null silently. A bundle that lacks the key only
        // logs an error.
        if (getArguments() != null) {
            mSpeaker = (Speaker)getArguments().getSerializable("SPEAKER_PARAM");
            if (mSpeaker == null) {
                Log.e(TAG, "No speaker id passed!");
            }
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View rootView = createInjectableLayout(inflater, container, R.layout.fragment_speaker_page, false);

        // show the play button once the talk has been played
        if (mSpeaker.isCurrentlyPlaying(mSyncClock.getSynchronisedTime()) == IsCurrentlyPlayingResponse.ALREADY_PLAYED) {
            SpeakerRim speakerRim = ButterKnife.findById(rootView, R.id.speaker_rim_sr);
            speakerRim.setShowPlayButton(true);
        }

        // Non-speaker entries get a fixed placeholder drawable instead of a profile image load.
        if (mSpeaker.isNonSpeaker()) {
            ImageView speakerImage = ButterKnife.findById(rootView, R.id.speaker_iv);
            speakerImage.setImageResource(R.drawable.gh_non_speaker_placeholder);
        }
        else {
            // The radius is half the circle width. The cast binds before the division, so a width
            // of 151.5px truncates to 151 and integer division then gives 75. Both flags are
            // false, so ImageManager uses the bundled 600 resource or the large photo URL, in
            // colour.
            mImageManager.setSpeakerProfileImage(mSpeaker,
                    (ImageView)ButterKnife.findById(rootView, R.id.speaker_iv),
                    (int)container.getResources().getDimension(R.dimen.speaker_profile_circle_width) / 2,
                    false,
                    false);
        }

        // Styles the star and the text colour from the stored highlight state before any click
        // happens.
        setRemindToWatch((TextView)ButterKnife.findById(rootView, R.id.remind_to_watch_tv));

        ((TextView)ButterKnife.findById(rootView, R.id.speaker_title_tv)).setText(mSpeaker.getDisplayName());
        ((TextView)ButterKnife.findById(rootView, R.id.speaker_description_tv)).setText(mSpeaker.getTag());

        return rootView;
    }

    @OnClick(R.id.remind_to_watch_tv)
    public void onRemindToWatchClick(TextView remindToWatchTextView) {
        // The flag is toggled first, then persisted and restyled, so the saved record, the star
        // and the alarm branch below all see the new value. For example, false becomes true: the
        // star turns selected with the accent colour, and an alarm is scheduled.
        mSpeaker.setHighlight(!mSpeaker.getHighlight());
        mModelManager.updateSpeakers(mSpeaker);
        setRemindToWatch(remindToWatchTextView);

        if (mSpeaker.getHighlight()) {
            // need to add the alarm
            TEDxSydneyApplication.from(remindToWatchTextView.getContext()).scheduleHighlightAlarm(mSpeaker);
            mTrackingManager.sendEvent("Speaker", "highlighted", "name=" + mSpeaker.getDisplayName());
        }
        else {
            // need to remove the alarm
            TEDxSydneyApplication.from(remindToWatchTextView.getContext()).removeHighlightAlarm(mSpeaker);
            mTrackingManager.sendEvent("Speaker", "unhighlighted", "name=" + mSpeaker.getDisplayName());
        }
    }

    @OnClick(R.id.speaker_rim_sr)
    public void onSpeakerRimClick(View view) {

        // Only talks that the synchronised clock reports as ALREADY_PLAYED open the player. For
        // any other state the click does nothing, which matches the play button shown in
        // onCreateView.
        if (mSpeaker.isCurrentlyPlaying(mSyncClock.getSynchronisedTime()) == IsCurrentlyPlayingResponse.ALREADY_PLAYED) {
            Intent intent = new Intent(view.getContext(), VideoPlayerActivity.class);
            // The player receives the talk's start time and the talk's year converted to a
            // ScheduleYear.
            intent.putExtra("START_TIME_EXTRA_KEY", mSpeaker.getStartTime());
            intent.putExtra("VIDEO_YEAR_KEY", ScheduleYear.from(mSpeaker.getYear()));
            startActivity(intent);
            mTrackingManager.sendEvent("Video", "played", "name=" + mSpeaker.getDisplayName() + "&time=" + Moment.format(mSpeaker.getStartTime()));
        }
    }

    @Override
    public void injectComponent(final TEDxApplicationComponent component) {
        // Lets the application component fill the @Inject fields through the generated members
        // injector.
        component.inject(this);
    }

    /**
     * Sets the left compound drawable, with zeros clearing the other three sides, and sets the
     * text colour from the highlight flag. It runs on view creation and after each toggle.
     */
    public void setRemindToWatch(TextView remindToWatchTextView) {
        // drawable on left
        remindToWatchTextView.setCompoundDrawablesWithIntrinsicBounds(mSpeaker.getHighlight() ? R.drawable.ic_star_small_selected : R.drawable.ic_star_small_enabled, 0, 0, 0);

        int colorId = mSpeaker.getHighlight() ? R.color.app_primary_color_accent : R.color.app_primary_color_text;
        remindToWatchTextView.setTextColor(getResources().getColor(colorId));
    }

}
