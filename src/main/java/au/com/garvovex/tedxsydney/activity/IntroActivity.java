/*
 * Runs a one-time walkthrough. If the shared-preference flag is already set, it jumps straight to
 * AttendanceQuestionActivity. Otherwise it plays an intro video with music, then loops a speaker
 * video and shows a tag button. Each release of that button advances a label array and adds a
 * marker to the progress wheel. When the last label is reached, a chain of animation listeners
 * fades in a backdrop, shrinks the button area, shows info text and three demo moments, and then
 * leaves after a delay. moveToNextActivity is the single exit: it runs at the end of the chain, on
 * a backdrop click or on a video error, and it sets the flag.
 */
package au.com.garvovex.tedxsydney.activity;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import javax.inject.Inject;

import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;
import au.com.garvovex.tedxsydney.util.SimpleAnimationListener;
import au.com.garvovex.tedxsydney.view.MomentProgressWheel;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tedxsydney.tedxsydney.R;

public class IntroActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * onCreate reads this key, and moveToNextActivity sets it to true, so the walkthrough plays at
     * most until its first exit.
     */
    public static final String WALK_THROUGH_PLAYED_PREFERENCE_KEY = IntroActivity.class.getName() + ".WALK_THROUGH_PLAYED_PREFERENCE_KEY";
    private static final String TAG = IntroActivity.class.getName();
    @Inject
    ModelManager mModelManager;
    @Inject
    TEDxNetworkLayer mTEDxNetworkLayer;
    private MediaPlayer mAudioPlayer;
    /**
     * onPrepared checks this flag together with mTagThatShown, so the music starts only while the
     * intro video is still the first thing shown.
     */
    boolean mIntroMusicPlayed = false;
    @InjectView(R.id.intro_vv)
    VideoView mIntroVv;
    @InjectView(R.id.tag_that_btn_tv)
    TextView mTagThatBtnTv;
    @InjectView(R.id.faded_backdrop_v)
    View mFadedBackdropV;
    @InjectView(R.id.bottom_tag_btn_bg_v)
    View mBottomTagBtnBgV;
    @InjectView(R.id.first_moment_v)
    View mFirstMomentV;

    @InjectView(R.id.second_moment_v)
    View mSecondMomentV;

    @InjectView(R.id.third_moment_v)
    View mThirdMomentV;

    @InjectView(R.id.intro_info_tv)
    View mIntroInfoTv;

    @InjectView(R.id.tedx_logo_iv)
    View mTEDxLogoIv;

    @InjectView(R.id.vivant_logo_iv)
    View mVivantLogoIv;

    @InjectView(R.id.tagging_rl)
    View mTaggingRl;

    @InjectView(R.id.tag_btn_rl)
    View mTagBtnRl;

    @InjectView(R.id.tag_that_pressed_v)
    View mTagThatPressedV;

    @InjectView(R.id.moment_mpw)
    MomentProgressWheel mMomentMpw;

    private AnimatorSet mPushBtnAnimator;
    private AnimatorSet mReleaseBtnAnimator;

    private Handler mUiHandler;
    /**
     * This becomes true once the tag button has slid in. It stops the button from being shown
     * twice and stops the music from restarting when a later video is prepared.
     */
    private boolean mTagThatShown = false;

    private Animation.AnimationListener mOnTEDxLogoFadeOutListener;
    private Animation.AnimationListener mOnBackdropFadeInListener;
    private Animation.AnimationListener mOnTagBtnMovedListener;
    private Animation.AnimationListener mOnBottomTagBtnFadedIn;
    private Animation.AnimationListener mOnInfoTvFadeInListener;

    private String[] mBtnTextArray;
    /**
     * This is the index of the label currently on the button. doTag advances it, and it never goes
     * past mBtnTextArray.length.
     */
    private int mBtnTextPointer;

    /**
     * This listener stays set on the VideoView, so it also runs when speaker_loop is prepared.
     * Each completion therefore reloads speaker_loop, and the guard below keeps the music and the
     * logo fade from starting again.
     */
    private MediaPlayer.OnPreparedListener onIntro1PreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    Log.e(TAG, "MediaPlayer error, what: " + what + ", extra: " + extra + ". Just skipping to schedule");
                    moveToNextActivity();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and start the loop video.
                    return true;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.setLooping(true);
                    mIntroVv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/speaker_loop"));
                    mIntroVv.start();
                    showTagThatButton();
                }
            });

            if (!mIntroMusicPlayed && !mTagThatShown) {
                mAudioPlayer = MediaPlayer.create(IntroActivity.this, R.raw.intro_music);
                mAudioPlayer.start();

                mIntroMusicPlayed = true;
                // After 3000 ms the logo fade-out starts the logo chain:
                // mOnTEDxLogoFadeOutListener hides mTEDxLogoIv and fades mVivantLogoIv in and out.
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation fadeOutAnim = AnimationUtils.loadAnimation(IntroActivity.this, R.anim.fade_out);
                        fadeOutAnim.setAnimationListener(mOnTEDxLogoFadeOutListener);
                        mTEDxLogoIv.startAnimation(fadeOutAnim);
                    }
                }, 3000);
            }
            mediaPlayer.start();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skip the walkthrough if it has already been played once
        if (mSharedPreferences.getBoolean(WALK_THROUGH_PLAYED_PREFERENCE_KEY, false)) {
            // This path returns without a layout, a handler or listeners, so mUiHandler stays
            // null; onDestroy checks for that.
            moveToNextActivity();
        } else {
            setContentView(R.layout.activity_intro);

            getSupportActionBar().hide();

            initMoments();


            // The array needs at least one entry because index 0 is read straight away. With
            // exactly one entry, the first doTag makes the pointer 1, which fails the length
            // check, so the backdrop chain never starts.
            mBtnTextArray = getResources().getStringArray(R.array.intro_tag_button);
            mBtnTextPointer = 0;
            mTagThatBtnTv.setText(mBtnTextArray[mBtnTextPointer]);

            // A touch listener, rather than a click listener, lets the press and release
            // animations follow the finger.
            mTagBtnRl.setOnTouchListener(this);

            mTagThatShown = false;
            String uri = "android.resource://" + getPackageName() + "/raw/intro1";
            Uri video = Uri.parse(uri);
            mIntroVv.setOnPreparedListener(onIntro1PreparedListener);
            mIntroVv.setVideoURI(video);

            // The prepared callback and the animation listeners post to this handler, so it must
            // be created before those callbacks fire.
            mUiHandler = new Handler();
            createAnimationListeners();

            mTEDxNetworkLayer.getSchedule(ScheduleYear.getLatest());

            // Both animators are loaded once here and retargeted at the touched view on each press
            // and release.
            mPushBtnAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.button_push);
            mReleaseBtnAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.button_release);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTrackingManager.sendScreenViewEvent("Walkthrough");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag on resume means the music can start again if the video is prepared
        // anew before the tag button has appeared.
        mIntroMusicPlayed = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is released on pause and the field is set to null, so a later pause skips the
        // already released player.
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioPlayer.release();
            mAudioPlayer = null;
        }
    }


    @Override
    public void injectComponent(TEDxApplicationComponent component) {
        component.inject(this);
    }

    @Override
    protected void onDestroy() {
        if (mUiHandler != null) {
            // Passing null removes every pending runnable, including the 3000 ms logo fade and the
            // 4000 ms exit, so neither runs after the activity is destroyed.
            mUiHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * A press scales the button down and shows the pressed overlay. A release or cancel scales it
     * back and hides the overlay.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Other actions are ignored. Returning true, including for ACTION_DOWN, is what keeps the
        // later ACTION_UP or ACTION_CANCEL arriving here.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            mPushBtnAnimator.setTarget(view);
            mPushBtnAnimator.start();
            mTagThatPressedV.setVisibility(View.VISIBLE);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            mReleaseBtnAnimator.setTarget(view);
            mReleaseBtnAnimator.start();
            // A touch the system cancels is released without a tag.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) doTag();
            mTagThatPressedV.setVisibility(View.GONE);
        }

        return true;
    }


    /**
     * The click binding itself is set up by the view injector, through its debouncing listener.
     */
    @OnClick(R.id.faded_backdrop_v)
    public void onFadedBackdropVClick() {
        moveToNextActivity();
    }

    public void onShareClick(View view) {

    }

    public void onNotesClick(View view) {

    }

    /**
     * Example with four labels: releases move the pointer to 1, 2 and 3. Each release shows that
     * label and adds a marker, and the third release starts the backdrop. A fourth release makes
     * the pointer 4, which fails the check, so nothing more happens.
     */
    public void doTag() {
        mBtnTextPointer++;

        if (mBtnTextPointer < mBtnTextArray.length) {
            mMomentMpw.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            mTagThatBtnTv.setText(mBtnTextArray[mBtnTextPointer]);
            mMomentMpw.addMarker();

            // Reaching the last label is the only thing that starts the closing animation chain.
            if (mBtnTextPointer == mBtnTextArray.length - 1) {
                Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                fadeIn.setAnimationListener(mOnBackdropFadeInListener);
                mFadedBackdropV.setVisibility(View.VISIBLE);
                mFadedBackdropV.startAnimation(fadeIn);
            }
        }
    }

    /**
     * Fills the three moment rows with fixed thumbnails, timestamps and alternating background
     * colours. Only the third row also shows the group of four faces.
     */
    private void initMoments() {
        initMoment(mFirstMomentV, R.drawable.ic_intro_thumb1, "10:20:33am", R.color.schedule_not_played_light);
        initMoment(mSecondMomentV, R.drawable.ic_intro_thumb2, "10:22:07am", R.color.schedule_not_played_dark);
        initMoment(mThirdMomentV, R.drawable.ic_intro_thumb3, "10:25:29am", R.color.schedule_not_played_light);

        ButterKnife.findById(mThirdMomentV, R.id.similar_tagging_people_fl).setVisibility(View.VISIBLE);
        ((ImageView) ButterKnife.findById(mThirdMomentV, R.id.similar_1_iv)).setImageResource(R.drawable.gh_intro_face1);
        ((ImageView) ButterKnife.findById(mThirdMomentV, R.id.similar_2_iv)).setImageResource(R.drawable.gh_intro_face2);
        ((ImageView) ButterKnife.findById(mThirdMomentV, R.id.similar_3_iv)).setImageResource(R.drawable.gh_intro_face3);
        ((ImageView) ButterKnife.findById(mThirdMomentV, R.id.similar_4_iv)).setImageResource(R.drawable.gh_intro_face4);
    }

    private void initMoment(View momentV, int resIdDrawable, String demoText, int bgColorRes) {
        momentV.setBackgroundColor(getResources().getColor(bgColorRes));
        // The demo rows are disabled, so they only display data.
        momentV.setEnabled(false);

        ((ImageView) ButterKnife.findById(momentV, R.id.thumbnail_iv)).setImageResource(resIdDrawable);
        ((TextView) ButterKnife.findById(momentV, R.id.timestamp_tv)).setText(demoText);
    }

    /**
     * Each listener starts the next animation, so the steps run strictly in order: backdrop
     * fade-in, then button move, then bottom button fade-in, then info text fade-in, then the
     * moments slide in, then the exit.
     */
    private void createAnimationListeners() {
        mOnTEDxLogoFadeOutListener = new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mTEDxLogoIv.setVisibility(View.INVISIBLE);
                Animation fadeInFadeOutAnim = AnimationUtils.loadAnimation(IntroActivity.this, R.anim.fade_in_then_out);
                mVivantLogoIv.startAnimation(fadeInFadeOutAnim);
            }
        };

        mOnBackdropFadeInListener = new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Passing true makes the children share the set's interpolator. The 500 ms
                // duration applies to both children, and fillAfter keeps mTaggingRl at its moved,
                // shrunk position once the set ends.
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setDuration(500);
                animationSet.setFillAfter(true);

                int[] tagButtonLocation = new int[2];
                mBottomTagBtnBgV.getLocationOnScreen(tagButtonLocation);

                // Only Y changes, by the bottom button's screen Y minus mTaggingRl's height. For
                // example, with the button at 1700 px and a height of 400 px, the area moves down
                // 1300 px.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, tagButtonLocation[1] - mTaggingRl.getHeight());
                animationSet.addAnimation(translateAnimation);

                // Scales to 70% around the view's centre while it moves.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animationSet.addAnimation(scaleAnimation);

                animationSet.setAnimationListener(mOnTagBtnMovedListener);
                mTaggingRl.startAnimation(animationSet);
            }
        };

        mOnTagBtnMovedListener = new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                Animation fadeIn = AnimationUtils.loadAnimation(IntroActivity.this, R.anim.fade_in);
                fadeIn.setAnimationListener(mOnBottomTagBtnFadedIn);
                mBottomTagBtnBgV.startAnimation(fadeIn);
            }
        };

        mOnBottomTagBtnFadedIn = new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The fillAfter transform is cleared before hiding the view, so it does not linger
                // on mTaggingRl.
                mTaggingRl.setAnimation(null);
                mTaggingRl.setVisibility(View.GONE);

                mIntroInfoTv.setVisibility(View.VISIBLE);
                Animation fadeIn = AnimationUtils.loadAnimation(IntroActivity.this, R.anim.fade_in);
                fadeIn.setAnimationListener(mOnInfoTvFadeInListener);
                mIntroInfoTv.startAnimation(fadeIn);
            }
        };

        mOnInfoTvFadeInListener = new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Offsets of 0, 300 and 600 ms stagger the same slide-in. The third row therefore
                // finishes last, which is why only its end starts the 4000 ms wait before leaving.
                animateViewInBottom(mFirstMomentV, null, 0);
                animateViewInBottom(mSecondMomentV, null, 300);
                animateViewInBottom(mThirdMomentV, new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mUiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveToNextActivity();
                            }
                        }, 4000);
                    }
                }, 600);
            }
        };
    }

    private void showTagThatButton() {
        // This can be reached again on each speaker_loop completion, so the flag keeps the
        // slide-in, spin and bounce to the first time.
        if (!mTagThatShown) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animateViewInBottom(mTaggingRl, null, 0);
                    mTagThatShown = true;

                    mMomentMpw.setReverseSpin(false);
                    mMomentMpw.spin();

                    AnimatorSet btnBounceAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(IntroActivity.this, R.animator.button_bounce);
                    btnBounceAnimator.setTarget(mTagBtnRl);
                    btnBounceAnimator.start();

                    // setAnimation only attaches the pulsate animation; unlike startAnimation, it
                    // does not start it immediately.
                    mMomentMpw.setAnimation(AnimationUtils.loadAnimation(IntroActivity.this, R.anim.pulsate));
                }
            });
        }
    }

    private void moveToNextActivity() {
        // The flag is saved before the next activity starts, so any later launch skips the
        // walkthrough even if this one ends abruptly.
        mSharedPreferences.edit().putBoolean(WALK_THROUGH_PLAYED_PREFERENCE_KEY, true).apply();
        startActivity(new Intent(IntroActivity.this, AttendanceQuestionActivity.class));
        finish();
    }

    /**
     * The view is made visible before the animation starts so the slide-in is drawn. The start
     * offset delays the slide-in while the view is already visible.
     */
    private void animateViewInBottom(View view, Animation.AnimationListener listener, long startDelay) {
        Animation anim = AnimationUtils.loadAnimation(IntroActivity.this, R.anim.slide_in_bottom);
        anim.setAnimationListener(listener);
        anim.setStartOffset(startDelay);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(anim);
    }
}
