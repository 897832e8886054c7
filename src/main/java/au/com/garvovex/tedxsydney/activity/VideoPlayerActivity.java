package au.com.garvovex.tedxsydney.activity;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.model.IsCurrentlyPlayingResponse;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.model.gen.Moment;
import au.com.garvovex.tedxsydney.model.gen.Speaker;
import au.com.garvovex.tedxsydney.network.SyncClock;
import au.com.garvovex.tedxsydney.view.MomentProgressWheel;

import butterknife.InjectView;

import com.tedxsydney.tedxsydney.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Plays a time-ranged stream and maps player positions to absolute timestamps. It tags moments and
 * lets the user skip or seek between speakers.
 */
public class VideoPlayerActivity extends BaseActivity implements View.OnTouchListener, MomentProgressWheel.OnProgressCompleteListener {

    /**
     * Step used by rewind and fast-forward: 30,000 ms.
     */
    public static final long SEEK_PERIOD_MILLIS = TimeUnit.SECONDS.toMillis(30);
    /**
     * Delay after which we check whether the player actually started to play the video.
     */
    public static final long SAMSUNG_REFRESH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(1);
    private static final String TAG = VideoPlayerActivity.class.getName();

    @InjectView(R.id.content_vv)
    VideoView mContentVv;
    @InjectView(R.id.play_btn)
    ImageView mPlayBtn;
    @InjectView(R.id.moment_mpw)
    MomentProgressWheel mMomentMpw;
    @InjectView(R.id.loading_pb)
    View mLoadingPb;
    @InjectView(R.id.video_title_tv)
    TextView mVideoTitleTv;
    @InjectView(R.id.tag_btn_rl)
    View mTagBtnRl;
    @InjectView(R.id.tag_that_pressed_v)
    View mTagThatPressedV;
    @InjectView(R.id.tag_that_btn_iv)
    ImageView mTagThatBtnIv;
    @InjectView(R.id.back_btn)
    View mBackBtn;
    @InjectView(R.id.forward_btn)
    View mForwardBtn;

    @Inject
    SyncClock mSyncClock;

    private Speaker mCurrentSpeaker;
    private MediaPlayer mMediaPlayer;
    private boolean mIsPlayerReady;
    private Handler mUiHandler;
    private Runnable mSamsungRefreshRunnable;

    private Timer mTimer;
    /**
     * Absolute timestamp of position 0 in the loaded stream. Player positions are added to it. It
     * is replaced from the intent in onCreate (-1 if the extra is missing), by loadStreamUrl and
     * when a live stream is reopened at its end.
     */
    private long mStartTimeMillis = 1;
    /**
     * Player position captured in onPrepared. The polling runnable compares against it to detect
     * that playback has moved.
     */
    private int mElapsedTime = 0;
    /**
     * Synced-clock time of the last accepted tag. It starts at 0, so the first tag passes the
     * one-second check.
     */
    private long mLastTimestamp = 0;

    private AnimatorSet mPushBtnAnimator;
    private AnimatorSet mReleaseBtnAnimator;

    private ScheduleYear mScheduleYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        getSupportActionBar().hide();

        mSamsungRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "CurrentPosition is: " + mContentVv.getCurrentPosition()
                        + ", elapsed time: " + mElapsedTime);
                // An unchanged position means playback has not begun yet. The check repeats every
                // second, with no limit, until the position moves. onDestroy removes any pending
                // repeat.
                if (mContentVv.getCurrentPosition() == mElapsedTime) {
                    Log.d(TAG, "Keep the loading-UI up, since video hasn't started playing yet");
                    mUiHandler.postDelayed(this, SAMSUNG_REFRESH_DELAY_MILLIS);
                } else {
                    Log.d(TAG, "Removing loading UI, video has started playing");
                    setLoadingUI(false);
                }
            }
        };

        mUiHandler = new Handler();

        mTagBtnRl.setOnTouchListener(this);
        mMomentMpw.setReverseSpin(false);
        mMomentMpw.stopSpinning();
        mMomentMpw.setProgress(143);
        mMomentMpw.setOnProgressCompleteListener(this);
        mMomentMpw.setAnimation(AnimationUtils.loadAnimation(this, R.anim.pulsate));

        mStartTimeMillis = getIntent().getLongExtra("START_TIME_EXTRA_KEY", -1);
        mScheduleYear = (ScheduleYear) getIntent().getSerializableExtra("VIDEO_YEAR_KEY");

        // Limit the video title width, leaving space for the skip buttons.
        int screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Find max width by deducting the skip button width twice.
        Drawable backButtonDrawable = getResources().getDrawable(R.drawable.ic_skip_previous);
        // The title is narrowed by two skip-icon widths. For example, a 1080 px screen and a 96 px
        // icon give a maximum width of 888 px.
        int backButtonX2 = 2 * backButtonDrawable.getIntrinsicWidth();
        int movementRangeWidth = screenWidth - backButtonX2;
        mVideoTitleTv.setMaxWidth(movementRangeWidth);

        mPlayBtn.setImageResource(R.drawable.ic_pause);
        setLoadingUI(true);

        // Load button animators
        mPushBtnAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.button_push);
        mReleaseBtnAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.button_release);
    }


    // Inherited methods

    @Override
    protected void onStart() {
        super.onStart();

        mTrackingManager.sendScreenViewEvent("Playback");
    }

    @Override
    public void injectComponent(TEDxApplicationComponent component) {
        component.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stream is reloaded on every resume, 10 ms after it, through the UI handler.
        // onDestroy clears that handler.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 10);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops a pending RefreshTimer from reloading in the background. loadData creates a new
        // timer on resume.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * When the wheel finishes, the speaker, markers and stream are reloaded for the current
     * position.
     */
    @Override
    public void onProgressComplete() {
        loadData();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            mPushBtnAnimator.setTarget(view);
            mPushBtnAnimator.start();

            mTagThatPressedV.setVisibility(View.VISIBLE);
            mTagThatBtnIv.setImageResource(R.drawable.btn_tag_moment_text_pressed);

        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // A tag is made on release only, not on a touch the system cancels. Press only changes
            // the button's look.
            mReleaseBtnAnimator.setTarget(view);
            mReleaseBtnAnimator.start();

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) doTag();

            mTagThatPressedV.setVisibility(View.GONE);
            mTagThatBtnIv.setImageResource(R.drawable.btn_tag_moment_text);
        }

        // Returns true to consume every touch on the tag button.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Drops the pending loadData and polling callbacks so they do not touch views after
        // destroy.
        mUiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    // New custom methods

    public void initMediaPlayer(MediaPlayer mp) {
        mMediaPlayer = mp;

        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering shows the loading UI. Rendering start or buffering end hides it.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        setLoadingUI(true);
                        break;
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        setLoadingUI(false);
                        break;
                }
                return false;
            }
        });

        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // While the event is live, the stream is reopened from the current position when
                // it ends. A -1 position from an invalid player state skips the reopen.
                if (mModelManager.isEventCurrentlyPlaying(mScheduleYear) == IsCurrentlyPlayingResponse.NOW) {
                    long currentTimestamp = getCurrentPositionTimestampMillis();
                    if (currentTimestamp >= 0) {
                        mContentVv.setVideoPath(getStreamUrl(currentTimestamp));
                        // Positions in the reopened stream count from its new start.
                        mStartTimeMillis = currentTimestamp;
                    }
                }
            }
        });

        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // Playback resumes as soon as a seek lands.
                mp.start();
                setLoadingUI(false);
            }
        });

    }

    public void onClick(View btn) {
        // Clicks are ignored until onPrepared marks the player ready. loadData clears that flag
        // while a new stream prepares.
        if (mMediaPlayer != null && mIsPlayerReady) {
            switch (btn.getId()) {
                case R.id.moment_mpw:
                    doTag();
                    break;

                case R.id.back_btn:
                    skipBackward();
                    break;

                case R.id.forward_btn:
                    skipForward();
                    break;

                case R.id.play_btn:
                    // Pauses only if the player is playing and the view can pause. Otherwise it
                    // starts playback.
                    playPause(mMediaPlayer.isPlaying() && mContentVv.canPause());
                    break;

                // Rewind and fast-forward are functions which seek by 30 seconds
                case R.id.rewind_btn:
                    rewind();
                    break;

                case R.id.fast_forward_btn:
                    fastForward();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Calculates the timestamp on the current position of the player.<br/><br/>
     *
     * @return current video position as a timestamp, or -1 if the player is in an invalid state
     */
    public long getCurrentPositionTimestampMillis() {
        long returnVal;
        try {
            // For example, a start of 1,000,000 and a position of 5,000 give 1,005,000.
            returnVal = mStartTimeMillis + mMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            Log.e(TAG, "IllegalStateException, returning -1", e);
            returnVal = -1;
        }
        return returnVal;
    }

    /**
     * Loads up the data for the current speaker and time, and starts the stream from the
     * current start time.
     */
    private void loadData() {
        // The speaker, progress and timer below are all based on this player-derived timestamp.
        long timestamp = getCurrentTimestamp();

        Speaker speaker = mModelManager.getSpeakerAtTimestamp(timestamp);
        if (speaker != null) {
            mCurrentSpeaker = speaker;

            // Load title
            String title = mCurrentSpeaker.getSession().getName()
                    + ((mCurrentSpeaker.getName() == null) ? "" : ": " + mCurrentSpeaker.getName());
            mVideoTitleTv.setText(title);

            // Load progress
            mMomentMpw.setTimeScale(mCurrentSpeaker.getStartTime(), timestamp, mCurrentSpeaker.getEndTime());

            // Load Moments
            mMomentMpw.clearMarkers();
            // Null moments are skipped rather than drawn.
            for (Moment moment : mModelManager.getMomentsForSpeaker(mCurrentSpeaker)) {
                if (moment != null) {
                    mMomentMpw.addMarker(false, moment.getTimestamp());
                }
            }
            mMomentMpw.invalidate();

            // Only one RefreshTimer stays pending. It fires at the speaker's end time to load the
            // next speaker. Nothing is scheduled if that end has already passed.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            long timeToEnd = mCurrentSpeaker.getEndTime() - getCurrentTimestamp();
            if (timeToEnd > 0) {
                mTimer.schedule(new RefreshTimer(), timeToEnd);
            }

            // Load arrows
            Speaker previousSpeaker = mModelManager.getPreviousSpeaker(mCurrentSpeaker);
            // The arrows check adjacent speakers, breaks included. The skip actions themselves
            // jump over breaks.
            mBackBtn.setAlpha(previousSpeaker == null ? 0.3f : 1.0f);
            mBackBtn.setEnabled(null != previousSpeaker);

            Speaker nextSpeaker = mModelManager.getNextSpeaker(mCurrentSpeaker);
            mForwardBtn.setAlpha(nextSpeaker == null ? 0.3f : 1.0f);
            mForwardBtn.setEnabled(null != nextSpeaker);

            // Stays false until the new stream is prepared, so clicks are ignored meanwhile.
            mIsPlayerReady = false;
            // The stream is reopened from mStartTimeMillis, not from the current timestamp.
            mContentVv.setVideoPath(getStreamUrl(mStartTimeMillis));

            mContentVv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d(TAG, "onPrepared(). mediaplayer duration: " + mp.getDuration());
                    initMediaPlayer(mp);

                    // On older API levels, poll until playback has actually started before
                    // removing the loading UI.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                        mElapsedTime = mp.getCurrentPosition();
                        mUiHandler.postDelayed(mSamsungRefreshRunnable, SAMSUNG_REFRESH_DELAY_MILLIS);
                    }

                    mp.start();
                    mPlayBtn.setImageResource(R.drawable.ic_pause);
                    mIsPlayerReady = true;
                }
            });

        }
    }

    private long getCurrentTimestamp() {
        // Adds 1 ms beyond the player position. For example, a start of 60,000 and a position of 0
        // give 60,001.
        return mStartTimeMillis + mContentVv.getCurrentPosition() + 1;
    }

    /**
     * Get URL to the stream that will stream video between startTime and endTime. If the stream
     * end time lies ahead of the current time, the end is moved to one minute before now, or to
     * one minute after the start if that would come before the start.<br/><br/>
     *
     * @param startTimeMillis start of the requested stream range
     * @return String with a URL
     */
    private String getStreamUrl(long startTimeMillis) {
        long streamEndTimeMillis = mModelManager.getStreamEndTime(mScheduleYear);
        long synchronisedTimeMillis = mSyncClock.getSynchronisedTime();

        // Example with the synced time at 10:00:00 and the stream end at 10:30. The end becomes
        // 09:59. If the start is 09:59:30, the end becomes 10:00:30 instead.
        if (streamEndTimeMillis > synchronisedTimeMillis) { // Trim end of stream to not give them too much video
            // Reduce end time to 1 minute before current time.
            streamEndTimeMillis = synchronisedTimeMillis - TimeUnit.MINUTES.toMillis(1);
            // If that comes before start, move it one minute ahead of start time.
            if (streamEndTimeMillis < startTimeMillis) {
                streamEndTimeMillis = startTimeMillis + TimeUnit.MINUTES.toMillis(1);
            }
        }

        // Builds base?start=S&end=E, with both values truncated to whole seconds.
        String url = getString(ScheduleYear.from(mCurrentSpeaker.getYear()).getStreamUrlResId())
                + "?"
                + getString(R.string.stream_start_parameter)
                + "=" + TimeUnit.MILLISECONDS.toSeconds(startTimeMillis)
                + "&" + getString(R.string.stream_end_parameter)
                + "=" + TimeUnit.MILLISECONDS.toSeconds(streamEndTimeMillis);
        Log.d(TAG, "url is: " + url
                + ", duration is: " + (streamEndTimeMillis - startTimeMillis));
        return url;
    }

    private void playPause(boolean isPlayerPlaying) {
        if (isPlayerPlaying) {
            mMediaPlayer.pause();
            mPlayBtn.setImageResource(R.drawable.ic_play);
            mMomentMpw.stopSpinning();
        } else {
            mMediaPlayer.start();
            mPlayBtn.setImageResource(R.drawable.ic_pause);
            mMomentMpw.spin();
        }
    }

    private void rewind() {
        // Steps back 30 s. A result below zero, including the -1 error value, does nothing.
        long seekTimeMillis = getCurrentPositionTimestampMillis() - SEEK_PERIOD_MILLIS;
        if (seekTimeMillis >= 0) {
            loadStreamUrl(seekTimeMillis, getStreamUrl(seekTimeMillis));
            loadData();

            mTrackingManager.sendEvent("Video", "seek_backward", null);
        }
    }

    private void fastForward() {
        // As in rewind, the -1 error value does nothing.
        long currentTimestamp = getCurrentPositionTimestampMillis();
        long seekTimeMillis = currentTimestamp + SEEK_PERIOD_MILLIS;
        if (currentTimestamp >= 0) {
            String seekUrl;
            // When seeking beyond the current time, load the stream URL without a time range.
            if (seekTimeMillis > mSyncClock.getSynchronisedTime()) {
                int streamUrlResId = ScheduleYear.from(mCurrentSpeaker.getYear()).getStreamUrlResId();
                seekUrl = getString(streamUrlResId);
            } else {
                seekUrl = getStreamUrl(seekTimeMillis);
            }
            Log.d(TAG, "Seeking forward via a manual URL" + seekUrl);

            loadStreamUrl(seekTimeMillis, seekUrl);
            loadData();

            mTrackingManager.sendEvent("Video", "seek_forward", null);
        }
    }

    /**
     * Restarts the stream at the previous non-break speaker, or at the start of the current
     * speaker if there is none.
     */
    private void skipBackward() {
        // With no current speaker, nothing happens.
        if (mCurrentSpeaker != null) {
            Speaker previousSpeaker = getPreviousNonBreakSpeaker(mCurrentSpeaker);
            if (previousSpeaker == null) {
                // Rewind to the beginning of current speaker
                loadStreamUrl(mCurrentSpeaker.getStartTime(), getStreamUrl(mCurrentSpeaker.getStartTime()));
                loadData();
            } else {
                // Rewind to previous speaker's time
                loadStreamUrl(previousSpeaker.getStartTime(), getStreamUrl(previousSpeaker.getStartTime()));
                loadData();

                mTrackingManager.sendEvent("Video", "skip_backward", null);
            }
        }
    }

    private void skipForward() {
        // Fast forward to next non-break speaker, if that speaker has already started.
        Speaker nextSpeaker = getNextNonBreakSpeaker(mCurrentSpeaker);
        if (mCurrentSpeaker != null && nextSpeaker != null
                && mSyncClock.getSynchronisedTime() > nextSpeaker.getStartTime()
                &&
                mModelManager.getEventEndTime() > nextSpeaker.getStartTime()) {
            loadStreamUrl(nextSpeaker.getStartTime(), getStreamUrl(nextSpeaker.getStartTime()));
            loadData();
            setLoadingUI(true);

            mTrackingManager.sendEvent("Video", "skip_forward", null);
        }
    }

    /**
     * Gets the previous speaker according to the order (chronological) in which they speak throughout
     * the event, skipping all breaks in between.
     *
     * @param speaker - model to begin from to retrieve previous break-free speaker
     * @return a non-break speaker model, or null if there is none
     */
    private Speaker getPreviousNonBreakSpeaker(Speaker speaker) {
        Speaker result = mModelManager.getPreviousSpeaker(speaker);
        // Recurses through consecutive breaks, once per break. Null means no earlier non-break
        // speaker exists.
        if (null != result && result.getSession().getIsBreak()) {
            result = getPreviousNonBreakSpeaker(result);
        }
        return result;
    }

    /**
     * Gets the next speaker according to the order (chronological) in which they speak throughout
     * the event, skipping all breaks in between.
     *
     * @param speaker - model to begin from to retrieve next break-free speaker
     * @return a non-break speaker model, or null if there is none
     */
    private Speaker getNextNonBreakSpeaker(Speaker speaker) {
        Speaker result = mModelManager.getNextSpeaker(speaker);
        if (null != result && result.getSession().getIsBreak()) {
            // Recurses through consecutive breaks, once per break. Null means no later non-break
            // speaker exists.
            result = getNextNonBreakSpeaker(result);
        }
        return result;
    }

    public void doTag() {
        long currTimestamp = mSyncClock.getSynchronisedTime();

        // If they double clicked ignore it
        if (currTimestamp - mLastTimestamp >= TimeUnit.SECONDS.toMillis(1)) {
            mLastTimestamp = currTimestamp;

            mMomentMpw.addMarker();
            mMomentMpw.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);

            // The moment is stored at the stream timestamp, not the synced clock time used above.
            mModelManager.createAndInsertMomentAtTimestamp(mScheduleYear, getCurrentTimestamp());
        }
    }

    private void setLoadingUI(boolean isLoading) {
        Log.d(TAG, "Setting loadingUI. isLoading = " + isLoading);
        if (isLoading) {
            mMomentMpw.stopSpinning();
            mLoadingPb.setVisibility(View.VISIBLE);
        } else {
            mMomentMpw.spin();
            mLoadingPb.setVisibility(View.GONE);
        }
    }

    public void loadStreamUrl(long startTimeMillis, String url) {
        // The new start time is set together with the new URI, so later positions are offset from
        // the right origin.
        mContentVv.pause();
        mContentVv.setVideoURI(Uri.parse(url));
        mStartTimeMillis = startTimeMillis;
        setLoadingUI(true);
    }

    private class RefreshTimer extends TimerTask {

        @Override
        public void run() {
            // TimerTask runs off the main thread, and loadData touches views, so the call is
            // posted to the UI thread.
            VideoPlayerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            });
        }
    }
}
