package au.com.garvovex.tedxsydney.activity;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.model.gen.Moment;
import au.com.garvovex.tedxsydney.model.gen.Session;
import au.com.garvovex.tedxsydney.network.SyncClock;
import au.com.garvovex.tedxsydney.view.MomentProgressWheel;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tedxsydney.tedxsydney.R;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Tag screen for the current session. Releasing the button records a moment at the synchronised
 * time, and the wheel shows session progress with a marker per moment. With no current session it
 * returns to ScheduleActivity.
 */
public class TagButtonActivity extends BaseActivity implements View.OnTouchListener, IEventListener, MomentProgressWheel.OnProgressCompleteListener {
    private static final String TAG = TagButtonActivity.class.getName();

    @InjectView(R.id.moment_mpw)
    MomentProgressWheel mMomentProgressWheel;

    @InjectView(R.id.tag_that_title_tv)
    TextView mTagThatTitleTv;

    @InjectView(R.id.tag_that_speaker_iv)
    ImageView mTagThatSpeakerIv;

    @InjectView(R.id.tag_that_pressed_v)
    View mTagThatPressedV;

    @InjectView(R.id.view_tags_btn)
    Button mViewTagBtn;

    @InjectView(R.id.tag_that_btn_iv)
    ImageView mTagThatBtnIv;

    @Inject
    ImageManager mImageManager;
    @Inject
    SyncClock mSyncClock;

    private Handler mUiHandler;
    /**
     * Read from the intent in onCreate and cleared by the first loadData, so only the first load
     * animates.
     */
    private boolean mAnimateProgress = false;

    private AnimatorSet mPushBtnAnimator;
    private AnimatorSet mReleaseBtnAnimator;

    /**
     * Zero lets the first tag pass the one-second gate in doTag.
     */
    private long mLastTimestamp = 0l;

    /**
     * Captured at the end of each loadData so a release restores whatever image that load chose.
     */
    private Drawable mInitialTagButtonImage;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_button);
        getSupportActionBar().hide();
        mUiHandler = new Handler();

        // reload the ui when the progress wheel completes
        mMomentProgressWheel.setOnProgressCompleteListener(this);

        // pulse the progress wheel
        mMomentProgressWheel.setAnimation(AnimationUtils.loadAnimation(this, R.anim.pulsate));

        // add bounce to the tag button
        final ViewGroup tagButtonLayout = ButterKnife.findById(this, R.id.tag_btn_rl);
        tagButtonLayout.setOnTouchListener(this);
        final AnimatorSet bounceAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.button_bounce);
        bounceAnimator.setTarget(tagButtonLayout);
        bounceAnimator.start();

        // create the push and release btn animators
        mPushBtnAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.button_push);
        mReleaseBtnAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.button_release);

        // should we animate the progress wheel on this next resume?
        mAnimateProgress = getIntent().getBooleanExtra("ANIMATE_PROGRESS_EXTRA", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // keep the screen on while tagging
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // post the load data to the ui handler with a short delay
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(true);
            }
        }, 10l);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTrackingManager.sendScreenViewEvent("Tag");
    }

    @Override
    public void injectComponent(TEDxApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear screen on flag
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean subscribesTo(final EventType eventType) {
        switch (eventType) {
            case UPDATE_UI_ALARM:
            case SCHEDULE_UPDATED:
                return true;
            default:
                return super.subscribesTo(eventType);
        }
    }

    @Override
    public void onEvent(final Event event) {
        super.onEvent(event);

        // loadData touches views, so event handling is moved onto the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (event.getType()) {
                    case UPDATE_UI_ALARM:
                        loadData(true);
                        break;

                    case SCHEDULE_UPDATED:
                        // A schedule change keeps the existing time scale. Alarms and wheel
                        // completion rescale the wheel.
                        loadData(false);
                        break;
                }
            }
         });

    }

    @Override
    public void onProgressComplete() {
        loadData(true);
    }

    @Override
    public boolean onTouch(final View view,
                           final MotionEvent motionEvent) {
        // Returning true below consumes the whole gesture so ACTION_UP reaches this listener. The
        // tag is made on release, not on press.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            mPushBtnAnimator.setTarget(view);
            mPushBtnAnimator.start();
            mTagThatPressedV.setVisibility(View.VISIBLE);
            mTagThatBtnIv.setImageResource(R.drawable.btn_tag_moment_text_pressed);

        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            mReleaseBtnAnimator.setTarget(view);
            mReleaseBtnAnimator.start();
            // The tag is recorded before the pressed overlay and image are reset. A touch the system
            // cancels is released without a tag.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) doTag();
            mTagThatPressedV.setVisibility(View.GONE);
            mTagThatBtnIv.setImageDrawable(mInitialTagButtonImage);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed loadData so it cannot run after the activity is destroyed.
        mUiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.view_tags_btn)
    public void onViewTagsBtnClick() {
        // start the your moments activity
        Intent intent = new Intent(this, YourMomentsActivity.class);
        // clear any activities above the target
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.schedule_btn)
    public void onScheduleBtnClick() {
        // start schedule
        Intent intent = new Intent(this, ScheduleActivity.class);
        // clear any activities above the target
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Unlike the view-tags button, this also finishes the tag screen so it does not stay under
        // the schedule.
        finish();
    }


    /**
     * Extracts data from the model manager and inflate ui fields with data
     */
    private void loadData(final boolean setTimeScale) {
        // get the current session, if there is no such data then return to the ScheduleActivity
        final Session currentSession = mModelManager.getCurrentSession();

        // With no session at the current time, the rest of the UI update is skipped and the screen
        // is replaced by the schedule.
        if (currentSession == null) {
            Log.e(TAG, "No session at current time");
            startActivity(new Intent(this, ScheduleActivity.class));
            finish();

        } else {
            mTagThatTitleTv.setText(currentSession.getName());

            // update the progress wheel with session start and end times
            if (setTimeScale) {
                // The wheel spans session start to session end, with the synchronised time as the
                // current position.
                mMomentProgressWheel.setTimeScale(currentSession.getStartTime(), mSyncClock.getSynchronisedTime(), currentSession.getEndTime());
            }

            // animate the progress wheel once if requested
            if (mAnimateProgress) {
                // The flag is cleared before animating, so later loads only spin.
                mAnimateProgress = false;
                mMomentProgressWheel.animateThenSpin();
            } else {
                // otherwise just spin the progress wheel
                mMomentProgressWheel.spin();
            }

            // add any markers on the progress wheel
            mMomentProgressWheel.clearMarkers();
            for (final Moment moment : mModelManager.getMomentsForSession(currentSession)) {
                // Null entries are skipped so they add no marker.
                if (moment != null)
                    mMomentProgressWheel.addMarker(false, moment.getTimestamp());
            }

            // show/hide the view tags btn
            mViewTagBtn.setVisibility(mModelManager.getMomentCount() > 0 ? View.VISIBLE : View.GONE);

            // update the button to show either speaker or image as background, also do rounding of speaker image
            if (mSharedPreferences.getBoolean("on_soh_wifi", false)) {
                if (mModelManager.getCurrentSpeaker().getSession().getIsBreak()) {
                    mTagThatBtnIv.setImageResource(R.drawable.btn_tag_text);
                } else {
                    mImageManager.setSpeakerProfileImage(mModelManager.getCurrentSpeaker(), mTagThatSpeakerIv,
                            (int) (getResources().getDimension(R.dimen.tag_that_button_width_background) / 2 ), false, true);
                }
            } else {
                mTagThatBtnIv.setImageResource(R.drawable.btn_tag_moment_text);
            }

             // In the speaker branch, mTagThatBtnIv is not changed, so this keeps its previous
             // drawable.
             mInitialTagButtonImage = mTagThatBtnIv.getDrawable();
        }
    }

    /**
     * Does a moment tag with the synchronised time
     */
    private void doTag() {
        // ignore moments tagged less than 1 second after the last
        final long currTime = mSyncClock.getSynchronisedTime();
        // Only accepted tags move mLastTimestamp. For example, with the last tag at 10000, a tap
        // at 10999 is ignored and one at 11000 is recorded.
        if (currTime - mLastTimestamp >= TimeUnit.SECONDS.toMillis(1)) {
            mLastTimestamp = currTime;

            // add a marker and perform haptic feedback
            mMomentProgressWheel.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            mMomentProgressWheel.addMarker();

            // create and insert a moment for the latest schedule year
            mModelManager.createAndInsertMoment(ScheduleYear.getLatest());

            mTrackingManager.sendEvent("Moments", "tagged", "time=" + Moment.format(currTime));

        }
    }
}
