/*
 * Shows the user's saved moments in an expandable list. A black footer fades as it scrolls and
 * uncovers a sponsor area with drifting clouds, and a falkor image with music crosses the screen
 * from time to time. onResume rebuilds the adapter, restores the list position and expanded group
 * saved by onPause, and starts the falkor sequence. onPause saves that state and stops the player,
 * the animators and any pending restart. Long-pressing a moment opens a contextual bar that can
 * delete it, schedule or moment updates reload the list, and the export item mails an HTML summary
 * of all moments.
 */
package au.com.garvovex.tedxsydney.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import au.com.garvovex.tedxsydney.adapter.YourMomentsAdapter;
import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.fragment.ShareDialogFragment;
import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.Notable;
import au.com.garvovex.tedxsydney.model.gen.Moment;
import au.com.garvovex.tedxsydney.model.gen.Speaker;
import au.com.garvovex.tedxsydney.util.SimpleAnimatorListener;
import au.com.garvovex.tedxsydney.util.SimpleOnScrollListener;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tedxsydney.tedxsydney.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class YourMomentsActivity extends BaseActivity implements View.OnLongClickListener,
        IEventListener {
    private static final String TAG = YourMomentsActivity.class.getName();

    /**
     * 90000 ms. It is used both as the start delay of each crossing and as the pause posted after
     * a crossing ends.
     */
    private static final long FALKOR_WAIT_INTERVAL = TimeUnit.SECONDS.toMillis(90);

    @Inject ImageManager mImageManager;

    @InjectView(R.id.root_rl) RelativeLayout mRootRl;
    @InjectView(R.id.your_moments_lv) ExpandableListView mYourMomentsLv;
    @InjectView(R.id.falkor_iv) ImageView mFalkorIv;

    private YourMomentsAdapter mAdapter;
    private MediaPlayer mFalkorPlayer;
    private AnimatorSet mFalkorMovementAnimator;
    private ValueAnimator mFalkorFrameAnimator;
    /**
     * Holds the posted restart of the next crossing, so that onPause can drop it.
     */
    private final Handler mFalkorHandler = new Handler();
    private View mFooterView;

    // LISTVIEW POSITION INFO
    private int mScrollOffset;
    private int mFirstVisiblePositionIndex = 0;
    /**
     * -1 means no group is expanded, so loadViewState expands nothing.
     */
    private int mCurrentlyExpandedGroup = -1;

    // CONTEXT MENU
    private ActionMode mActionMode;
    /**
     * Taken from the long-pressed view's tag and read when delete is chosen.
     */
    private Moment mSelectedMoment;
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.moments_context_menu, menu);
            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean result = false;
            switch (item.getItemId()) {
                case R.id.action_delete:
                    if (mSelectedMoment != null) {
                        // Deletes through the model manager, then redraws the list from the
                        // current adapter.
                        mModelManager.deleteMoment(mSelectedMoment);
                        mAdapter.notifyDataSetChanged();
                    }
                    mode.finish(); // Action picked, so close the CAB
                    result = true;
                    break;
                default:
                    break;
            }
            return result;
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the field lets the next long-press open a new bar.
            mActionMode = null;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_moments);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // PREPARE SPACE FOR SPONSOR LOGO THROUGH FOOTERVIEW HEIGHT
        mFooterView = new View(this);
        // The footer only reserves space at the end of the list. Its height is the logo's
        // intrinsic height plus the backdrop's plus 100 px, so scrolling to the end uncovers that
        // much room.
        mFooterView.setBackgroundColor(Color.BLACK);
        int logoImageHeight = ((ImageView) ButterKnife.findById(this, R.id.sponsor_logo_iv))
                .getDrawable().getIntrinsicHeight();
        int sponsorBgHeight = ((ImageView) ButterKnife.findById(this, R.id.sponsor_area_bg_iv))
                .getDrawable().getIntrinsicHeight();
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams
                .MATCH_PARENT, logoImageHeight + sponsorBgHeight + 100));
        // Added with no data and as not selectable, so taps on it do nothing.
        mYourMomentsLv.addFooterView(mFooterView, null, false);
        mYourMomentsLv.setOnScrollListener(new SimpleOnScrollListener() {
            // The ratio is 0 when the footer's top sits one footer-height above the root's bottom,
            // and it grows as the footer moves down. With a 1000 px root and a 200 px footer, a
            // top at 900 gives alpha 0.5 and a top at 800 gives 0.
            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                // ANIMATE FOOTERVIEW ALPHA
                float scrollPercentage = (mFooterView.getY() - (mRootRl.getHeight() -
                        mFooterView.getHeight())) / mFooterView.getHeight();
                mFooterView.setAlpha(scrollPercentage);
            }
        });

        setCloudAnimations();
    }

    private void setCloudAnimations() {
        ButterKnife.findById(this, R.id.sponsor_area_clouds_1_iv)
                .startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_to_left));
        ButterKnife.findById(this, R.id.sponsor_area_clouds_2_iv)
                .startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_from_right));
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTrackingManager.sendScreenViewEvent("Moments");
    }

    @Override
    public void injectComponent(TEDxApplicationComponent daggerAppComponent) {
        daggerAppComponent.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh adapter is built on each resume. loadViewState then reapplies the position saved
        // by the last onPause, and only after that is the adapter subscribed.
        loadData();
        loadViewState();
        if (mAdapter != null) {
            mAdapter.addAsListener();
        }
        startFalkor();
        applyCustomActionBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the first visible position, the top offset of the first child and the expanded
        // group for the next resume.
        saveViewState();
        if (mAdapter != null) {
            mAdapter.removeListener();
        }

        if (mFalkorPlayer != null) {
            // The player is released and nulled on each pause, and startFalkor makes a new one on
            // resume.
            mFalkorPlayer.stop();
            mFalkorPlayer.release();
            mFalkorPlayer = null;
        }
        if (mFalkorMovementAnimator != null) {
            // end() jumps the crossing to its final state and fires its end listener.
            mFalkorMovementAnimator.end();
        }
        if (mFalkorFrameAnimator != null) {
            mFalkorFrameAnimator.end();
        }
        // Ending the movement posts its next crossing; startFalkor begins anew on resume.
        mFalkorHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.your_moments_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_export:
                // Sends the moments as HTML email text through a chooser. The recipient list is
                // empty, so the user fills it in.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/html");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{});
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.export_email_subject));
                i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getTagsHtmlString()));
                startActivity(Intent.createChooser(i, "Send Email"));
                mTrackingManager.sendEvent("Moments", "exported", null);
                break;
            default:
                break;
        }
        return true;
    }

    @OnClick(R.id.falkor_iv)
    public void onFalkorClick() {
        // A tap during playback is ignored rather than restarting the music.
        if (!mFalkorPlayer.isPlaying()) {
            mFalkorPlayer.start();
        }
    }

    @Override
    public boolean subscribesTo(EventType eventType) {
        switch (eventType) {
            case SCHEDULE_UPDATED:
            case MOMENTS_UPDATED:
                return true;
            default:
                // Other event types are left to the base class.
                return super.subscribesTo(eventType);
        }
    }

    @Override
    public void onEvent(final Event event) {
        super.onEvent(event);
        // runOnUiThread moves the reload onto the main thread when the event is delivered
        // elsewhere, since the list view must be changed there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (event.getType()) {
                    case SCHEDULE_UPDATED:
                    case MOMENTS_UPDATED:
                        loadData();
                        // This restores the position saved at the last pause, or the top if there
                        // has been no pause, not the current scroll.
                        loadViewState();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public boolean onLongClick(View anchor) {
        // start the CAB using the ActionMode.Callback defined above
        if (mActionMode == null) {
            // Skipped while a bar is already open. The moment comes from the pressed view's tag.
            mSelectedMoment = (Moment) anchor.getTag();
            mActionMode = startSupportActionMode(mActionModeCallback);
            anchor.setSelected(true);
        }
        // Returns true only when a bar is active, which consumes the long-press.
        return mActionMode != null;
    }

    public void onNotesClick(View v) {
        Intent i = new Intent(v.getContext(), NotesActivity.class);
        // The view's tag must be a Notable. It is passed whole under the NOTEABLE_ID key.
        i.putExtra("NOTEABLE_ID", (Notable) v.getTag());
        startActivity(i);
    }

    public void onShareClick(View v) {
        ShareDialogFragment dialog = new ShareDialogFragment();
        Bundle args = new Bundle();
        // A Moment tag sends its id under MOMENT_ID_EXTRA and a Speaker tag under
        // SPEAKER_ID_EXTRA. Any other tag leaves the arguments empty.
        if (v.getTag() instanceof Moment) {
            args.putLong("MOMENT_ID_EXTRA", ((Moment) v.getTag()).getId());
        }
        if (v.getTag() instanceof Speaker) {
            args.putLong("SPEAKER_ID_EXTRA", ((Speaker) v.getTag()).getId());
        }
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "SHARE_DIALOG_KEY");
    }


    private void loadData() {
        // The old adapter stops listening before it is replaced, and its visibility map carries
        // over to the new adapter. The first call starts with an empty map.
        if (mAdapter != null) mAdapter.removeListener();
        mAdapter = new YourMomentsAdapter(this, mYourMomentsLv, this, (mAdapter == null) ? new
                HashMap<>() : mAdapter.getVisibilityMap());
        mYourMomentsLv.setAdapter(mAdapter);
    }

    private void loadViewState() {
        // Restores the first visible item with its saved top offset. Both values start at 0.
        mYourMomentsLv.setSelectionFromTop(mFirstVisiblePositionIndex, mScrollOffset);
        if (mCurrentlyExpandedGroup >= 0) {
            mYourMomentsLv.expandGroup(mCurrentlyExpandedGroup);
        }
    }

    private void saveViewState() {
        mFirstVisiblePositionIndex = mYourMomentsLv.getFirstVisiblePosition();
        mCurrentlyExpandedGroup = mAdapter.getCurrentlyExpandedGroup();
        View v = mYourMomentsLv.getChildAt(0);
        // The first child's top is zero or negative when that child is partly scrolled off. For
        // example, -40 keeps the same 40 px cut when the position is restored.
        mScrollOffset = (v == null) ? 0 : v.getTop();
    }

    private String getTagsHtmlString() {
        StringBuilder sb = new StringBuilder(getString(R.string.export_email_body_header));
        // The -1 and null starting values force headings for the first moment. After that, a year,
        // session or speaker heading is written only when it differs from the previous moment's.
        long currentSpeakerId = -1;
        long currentSessionId = -1;
        String currentYear = null;

        // Moments come in timestamp order, so each group's moments follow one another. Each link
        // spans from the timestamp to the timestamp plus 30000: a timestamp of 120000 gives
        // start=120000&end=150000.
        for (Moment moment : mModelManager.getMomentsOrderedByTimestamp()) {
            if (moment != null) {
                final Speaker speaker = moment.getSpeakerObject();
                String year = getString(R.string.moments_year, moment.getYear());
                if (!year.equals(currentYear)) {
                    sb.append("<br><br><b>" + year + "</b><br>");
                    currentYear = year;
                }
                if (speaker.getSession().getId() != currentSessionId) {
                    sb.append("<br><b>" + speaker.getSession().getName() + "</b><br>");
                    currentSessionId = speaker.getSessionId();
                }
                if (speaker.getId() != currentSpeakerId) {
                    // Break sessions get no speaker name line, but a speaker's notes are still
                    // listed once, on that speaker's first moment.
                    if (!speaker.getSession().getIsBreak()) {
                        sb.append("<br><u>" + speaker.getName() + " (" + speaker.getTag() + ")" +
                                "</u><br>");
                    }
                    if (speaker.getNotes() != null && !speaker.getNotes().isEmpty()) {
                        sb.append(getString(R.string.moments_notes) + ":<br>");
                        sb.append("<i>" + speaker.getNotes() + "</i><br>");
                    }
                    currentSpeakerId = speaker.getId();
                }
                // Each moment links a 30 second fragment starting at its timestamp
                sb.append("<a href=" + getString(R.string.shared_url) + "?start=" + moment.getTimestamp() +
                        "&end=" + (moment.getTimestamp() + 30000L) +
                        ">" + moment.getDurationString() + "</a><br>");
                // Moment notes follow the link only when they are present and non-empty.
                if (moment.getNotes() != null && !moment.getNotes().isEmpty()) {
                    sb.append(getString(R.string.moments_notes) + ":<br>");
                    sb.append("<i>" + moment.getNotes() + "</i><br>");
                }
            }
        }
        sb.append(getString(R.string.export_email_body_footer));
        return sb.toString();
    }

    private void startFalkor() {

        // MediaPlayer.create returns a prepared player, so onFalkorClick can start it directly.
        mFalkorPlayer = MediaPlayer.create(this, R.raw.falkor_music);


        // Waits for a draw pass so that the root's width and the image's size have been measured.
        // The listener removes itself, so this setup runs once per resume.
        mRootRl.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mRootRl.getViewTreeObserver().removeOnPreDrawListener(this);
                mFalkorFrameAnimator = animateImageCycle(mFalkorIv, new
                        int[]{R.drawable.gh_falkor1, R.drawable.gh_falkor2, R.drawable.gh_falkor3,
                        R.drawable.gh_falkor4, R.drawable.gh_falkor5, R.drawable.gh_falkor6}, 300);
                mFalkorMovementAnimator = animateFalkor();

                // The image is placed off-screen before the delayed crossing begins.
                prepFalkor();
                mFalkorMovementAnimator.start();
                return true;
            }
        });
    }

    private void prepFalkor() {
        // Puts the image one width to the left of the screen and two heights below its layout
        // position, which is where every crossing starts.
        mFalkorIv.setX(-mFalkorIv.getWidth());
        mFalkorIv.setTranslationY(mFalkorIv.getHeight() * 2);
    }

    private AnimatorSet animateFalkor() {
        // The horizontal move takes 5 s to reach the root's right edge. Meanwhile the vertical
        // part rises to the layout position in 2.5 s, slowing down, then drops two heights in 2.5
        // s, speeding up.
        ObjectAnimator across = ObjectAnimator.ofFloat(mFalkorIv, View.X, mRootRl.getWidth());
        across.setDuration(5000);

        ObjectAnimator up = ObjectAnimator.ofFloat(mFalkorIv, View.TRANSLATION_Y, 0);
        up.setDuration(2500);
        up.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator down = ObjectAnimator.ofFloat(mFalkorIv, View.TRANSLATION_Y, mFalkorIv
                .getHeight() * 2);
        down.setDuration(2500);
        down.setInterpolator(new AccelerateInterpolator());
        AnimatorSet upAndDown = new AnimatorSet();
        upAndDown.playSequentially(up, down);

        AnimatorSet both = new AnimatorSet();
        both.playTogether(across, upAndDown);
        // This delay applies on every start. With the 90 s post after each end, the first crossing
        // begins 90 s after resume, and each later one begins 180 s after the previous one ends.
        both.setStartDelay(FALKOR_WAIT_INTERVAL);
        both.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The frame cycle runs only during a crossing.
                mFalkorFrameAnimator.start();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mFalkorFrameAnimator.end();

                mFalkorHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prepFalkor();
                        mFalkorMovementAnimator.start();
                    }
                }, FALKOR_WAIT_INTERVAL);
            }
        });
        return both;
    }

    private ValueAnimator animateImageCycle(final ImageView contentIv, final int[] resIdArray, long
            durationMillis) {
        // With one value, the animator counts from 0 up to the array length. The guard below skips
        // the final value, which has no frame.
        ValueAnimator cycleAnimator = ValueAnimator.ofInt(resIdArray.length);
        cycleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                if (frame < resIdArray.length) {
                    contentIv.setImageResource(resIdArray[frame]);
                }
            }
        });
        cycleAnimator.setDuration(durationMillis);
        // Repeats forever and reverses each time, so the six frames play forward and then backward
        // in 300 ms passes. Only end() stops it.
        cycleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        cycleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        return cycleAnimator;
    }

    private void applyCustomActionBar() {
        ActionBar ab = getSupportActionBar();
        // Runs on every resume, so the custom bar view is set again each time.
        ab.setDisplayShowCustomEnabled(true);
        ab.setCustomView(R.layout.view_actionbar_your_moment);
    }
}
