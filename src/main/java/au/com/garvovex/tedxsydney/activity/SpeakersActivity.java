/*
 * Shows the speakers of one session in a swipeable pager. Below the pager it shows the selected
 * speaker's page markers, moments list, blurb, website link and, once the talk has played, a
 * full-talk row. onCreate finds the session from the speaker id extra and picks the starting page.
 * onResume rebuilds the adapter through loadData, and each page change or matching event reruns
 * refreshActivityViews, which reads the speaker at mCurrentSpeakerPosition from that adapter.
 * Scroll callbacks move the header and fade an overlay. Each moment row can open the video player,
 * notes, sharing, a delete action mode, or a request for similar-tagging attendees, whose results
 * come back as SIMILAR_TAGS_LOADED events.
 */
package au.com.garvovex.tedxsydney.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.fragment.ShareDialogFragment;
import au.com.garvovex.tedxsydney.fragment.SpeakerPageFragment;
import au.com.garvovex.tedxsydney.images.CircleTransform;
import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.IsCurrentlyPlayingResponse;
import au.com.garvovex.tedxsydney.model.Notable;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.model.gen.Attendee;
import au.com.garvovex.tedxsydney.model.gen.Moment;
import au.com.garvovex.tedxsydney.model.gen.Session;
import au.com.garvovex.tedxsydney.model.gen.Speaker;
import au.com.garvovex.tedxsydney.network.SyncClock;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;
import au.com.garvovex.tedxsydney.view.BottomBarView;
import au.com.garvovex.tedxsydney.view.IntentUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;
import com.tedxsydney.tedxsydney.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SpeakersActivity
        extends BaseActivity
        implements ViewPager.OnPageChangeListener, IEventListener, ObservableScrollViewCallbacks {

    private static final String TAG = SpeakersActivity.class.getName();

    @Inject
    ImageManager mImageManager;
    @Inject
    SyncClock mSyncClock;
    @Inject
    TEDxNetworkLayer mTEDxNetworkLayer;
    @InjectView(R.id.nav_bbv)
    BottomBarView mNavBbv;

    private SpeakerPagerAdapter mSpeakerPagerAdapter;

    @InjectView(R.id.speaker_vp)
    ViewPager mSpeakerVp;
    @InjectView(R.id.moments_ll)
    LinearLayout mMomentsLl;
    @InjectView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;

    /**
     * Index of the page on show into the adapter's speaker list; every populate method reads the
     * speaker at this index, so it must be updated before any refresh.
     */
    private int mCurrentSpeakerPosition;
    @InjectView(R.id.content_sv)
    ObservableScrollView mContentSv;
    @InjectView(R.id.flexible_space_fl)
    FrameLayout mFlexibleSpaceFl;
    @InjectView(R.id.header_ll)
    LinearLayout mHeaderLl;
    @InjectView(R.id.overlay_v)
    View mOverlayV;
    @InjectView(R.id.speaker_drop_shadow_v)
    View mSpeakerDropShadowV;
    @InjectView(R.id.blurb_tv)
    TextView mBlurbTv;
    @InjectView(R.id.blurb_title_tv)
    TextView mBlurbTitleTv;

    private Session mSession;

    private Moment mSelectedMoment;
    /**
     * Non-null while the delete action mode is open; the long-click listener checks it so a second
     * long press cannot start another mode.
     */
    private ActionMode mActionMode;
    /**
     * Similar-tagging attendees keyed by moment timestamp, filled from SIMILAR_TAGS_LOADED events;
     * a present key also stops the row's button from requesting the same timestamp again.
     */
    private Map<Long, List<Attendee>> mSimilarTagsMap;
    /**
     * Records per moment whether its similar-people panel is open, so rows rebuilt by
     * populateMoments restore it; a moment seen for the first time is stored as closed.
     */
    private Map<Moment, Boolean> mVisibilityMap;
    /**
     * Both click listeners are created lazily and shared by every row; each click reads its
     * Speaker or Moment from the clicked view's tag.
     */
    private View.OnClickListener mOnPlayClickListener;
    private View.OnClickListener mOnMomentPlayClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker);
        // A missing extra yields -1, and only ids of 0 or more set up the screen.
        long speakerId = getIntent().getLongExtra("SPEAKER_ID_EXTRA_KEY", -1L);
        if (speakerId >= 0L) {
            mSession = mModelManager.getSpeakerWithId(speakerId)
                    .getSession();

            getSupportActionBar().setTitle(mSession.getName());
            mSimilarTagsMap = new HashMap<>();
            mVisibilityMap = new HashMap<>();

            // Finds where the launched speaker sits in the session's displayable list, staying at
            // 0 when no id matches; for example, ids [7, 9, 12] launched with 9 give position 1.
            mCurrentSpeakerPosition = 0;
            List<Speaker> speakers = mModelManager.getDisplayableSpeakersInSession(mSession.getId());
            for (int i = 0; i < speakers.size(); i++) {
                if (mModelManager.getSpeakerWithId(speakerId).getId().longValue() == speakers.get(i).getId().longValue()) {
                    mCurrentSpeakerPosition = i;
                    break;
                }
            }
            // The pager takes the window height minus the bottom bar, peek strip and header; for
            // example, 1920 - 150 - 200 - 300 leaves 1270 px, so part of the content below stays
            // in view.
            int windowHeight = (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).getHeight();
            int bottomBarHeight = (int) getResources().getDimension(R.dimen.bottom_bar_height);
            int peekHeight = (int) getResources().getDimension(R.dimen.speaker_peek_height);
            int headerHeight = (int) getResources().getDimension(R.dimen.speaker_header_height);
            mSpeakerVp.getLayoutParams().height = windowHeight - bottomBarHeight - peekHeight - headerHeight;
            mSpeakerVp.setOnPageChangeListener(this);
            // Passing true also scrolls the content to its starting offset once layout is done.
            updateHeaderScrollMechanic(true);
        } else {
            Log.e(TAG, "Activity loaded with no speakerid! SpeakerId: " + speakerId);
        }
    }

    /**
     * Sets the toolbar as the support action bar straight after inflation, so mActionBarToolbar
     * must already be bound when the super call returns.
     */
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        setSupportActionBar(mActionBarToolbar);
    }

    /**
     * The up arrow shown here is handled in onOptionsItemSelected by finishing the activity.
     */
    protected void applyAdditionalActionBarStyles(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    protected void onResume() {
        super.onResume();
        mNavBbv.onResume();
        // Re-reads all model data and rebuilds the pager on every resume.
        loadData();
    }

    public void injectComponent(TEDxApplicationComponent component) {
        component.inject(this);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // The position is stored first because both the refresh and the screen-view event read the
        // speaker at it.
        mCurrentSpeakerPosition = position;
        refreshActivityViews();
        sendSpeakerBioEvent();
    }

    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Adds the four schedule, moment and tag events to whatever the parent subscribes to.
     */
    public boolean subscribesTo(EventType type) {
        switch (type) {
            case UPDATE_UI_ALARM:
            case SCHEDULE_UPDATED:
            case MOMENTS_UPDATED:
            case SIMILAR_TAGS_LOADED:
                return true;
        }
        return super.subscribesTo(type);
    }

    public void onEvent(final Event event) {
        super.onEvent(event);

        // The handling is posted with runOnUiThread because every branch changes views.
        runOnUiThread(new Runnable() {
            public void run() {
                switch (event.getType()) {
                    case UPDATE_UI_ALARM:
                    case SCHEDULE_UPDATED:
                    case MOMENTS_UPDATED:
                        // Reloads only when the shown speaker's moment count, capped at the
                        // 50-row limit, plus the header differs from the moments list's children.
                        if (Math.min(mModelManager.getMomentsForSpeaker(mSpeakerPagerAdapter.getSpeakerAtPosition(mCurrentSpeakerPosition))
                                .size(), 50) + 1 != mMomentsLl.getChildCount()) {
                            loadData();
                        }
                        break;
                    case SIMILAR_TAGS_LOADED:
                        // The tag is the moment timestamp used as the cache key; rebuilding the
                        // rows lets the matching row pick the attendees up from mSimilarTagsMap.
                        mSimilarTagsMap.put((Long) event.getTag(), (List<Attendee>) event.getPayload());
                        populateMoments();
                        break;
                }
            }
        });
    }

    public void onBackPressed() {
        // The bottom bar gets the back press first, and the activity goes back only when that call
        // returns true.
        if (mNavBbv.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The menu inflated here holds the delete action. Delete removes mSelectedMoment through the
     * model manager when one is set, then closes the mode. Closing clears mActionMode so a later
     * long press can open it again.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater()
                    .inflate(R.menu.moments_context_menu, menu);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean handled = false;

            if (item.getItemId() == R.id.action_delete) {
                // Delete it
                if (mSelectedMoment != null) {
                    mModelManager.deleteMoment(mSelectedMoment);
                }

                // Dismiss
                mode.finish();
                handled = true;
            }

            return handled;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mActionMode = null;
        }
    };

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // The flexible range is the header space less the toolbar. For example, 600 - 168 = 432,
        // so a scroll of 216 sets the overlay alpha to 0.5, and the ratio is clamped to 0..1. The
        // header moves 1.1 times the scroll. The drop shadow shows once 600 + 168 - scrollY is no
        // more than 168, that is, from a scroll of 600.
        float flexibleRange = mFlexibleSpaceFl.getHeight() - mActionBarToolbar.getHeight();

        // Translate overlay and image
        float scrollPercentage = ScrollUtils.getFloat(scrollY / flexibleRange, 0, 1);
        mHeaderLl.setTranslationY(scrollY * 1.1f);
        mOverlayV.setAlpha(scrollPercentage);

        // Show/Hide drop shadow
        mSpeakerDropShadowV.setVisibility((-scrollY + mFlexibleSpaceFl.getHeight() + mActionBarToolbar.getHeight())
                <= mActionBarToolbar.getHeight() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The new adapter must exist before refreshActivityViews, which reads the current speaker from
     * it.
     */
    public void loadData() {
        populateSpeakerPager();
        refreshActivityViews();
    }

    /**
     * Each step redraws one part of the screen for the speaker at mCurrentSpeakerPosition.
     */
    public void refreshActivityViews() {
        setPagination(mSpeakerPagerAdapter.getCount());
        populateMoments();
        populateBlurb();
        populateLink();
        populateFullTalkLayout();
    }

    public View.OnClickListener getOnPlayClickListener() {
        if (mOnPlayClickListener == null) {
            mOnPlayClickListener = new View.OnClickListener() {
                // The clicked view carries the Speaker as its tag. Its start time and year go to
                // the player, and a tracking event records the name and formatted start time.
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), VideoPlayerActivity.class);
                    Speaker currentSpeaker = (Speaker) v.getTag();
                    intent.putExtra("START_TIME_EXTRA_KEY", currentSpeaker.getStartTime());
                    intent.putExtra("VIDEO_YEAR_KEY", ScheduleYear.from(currentSpeaker.getYear()));
                    mTrackingManager.sendEvent("Video", "played", "name=" + currentSpeaker.getDisplayName() + "&time=" + Moment.format(currentSpeaker.getStartTime()));
                    startActivity(intent);
                }
            };
        }
        return mOnPlayClickListener;
    }

    public View.OnClickListener getOnMomentPlayClickListener() {
        if (mOnMomentPlayClickListener == null) {
            mOnMomentPlayClickListener = new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), VideoPlayerActivity.class);
                    // The moment's timestamp becomes the player's start time, so playback opens at
                    // that moment.
                    intent.putExtra("START_TIME_EXTRA_KEY", ((Moment) v.getTag()).getTimestamp());
                    intent.putExtra("VIDEO_YEAR_KEY", ScheduleYear.from(((Moment) v.getTag()).getYear()));
                    startActivity(intent);
                }
            };
        }
        return mOnMomentPlayClickListener;
    }

    public void onNotesClick(View selected) {
        // Expects the clicked view's tag to be a Notable; the populate methods tag the notes
        // buttons with a Moment or a Speaker.
        Intent intent = new Intent(selected.getContext(), NotesActivity.class);
        intent.putExtra("NOTEABLE_ID", (Notable) selected.getTag());
        startActivity(intent);
    }

    public void onShareClick(View selected) {
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        // Puts in a moment or a speaker id according to the tag's type; any other tag leaves the
        // bundle empty.
        if (selected.getTag() instanceof Moment) {
            bundle.putLong("MOMENT_ID_EXTRA", ((Moment) selected.getTag()).getId());
        }
        if (selected.getTag() instanceof Speaker) {
            bundle.putLong("SPEAKER_ID_EXTRA", ((Speaker) selected.getTag()).getId());
        }

        shareDialogFragment.setArguments(bundle);
        // Uses the framework fragment manager, not the support one used by the pager.
        shareDialogFragment.show(getFragmentManager(), "shareDialog");
    }

    public void onWebsiteClick(View v) {
        // The text shown in the website view is itself the address that is opened.
        IntentUtils.openBrowser(this, ((TextView) v).getText()
                .toString());
    }

    private void sendSpeakerBioEvent() {
        // Reads the speaker through the adapter, so the adapter must already be set and the
        // position in range.
        mTrackingManager.sendScreenViewEvent("Speaker information - " + this.mSpeakerPagerAdapter.getSpeakerAtPosition(mCurrentSpeakerPosition)
                .getDisplayName());
    }

    private void populateSpeakerPager() {
        // Creates a new adapter over a fresh speaker list each time and replaces the previous one.
        mSpeakerPagerAdapter = new SpeakerPagerAdapter(getSupportFragmentManager(), mModelManager.getDisplayableSpeakersInSession(mSession.getId()));
        mSpeakerVp.setAdapter(mSpeakerPagerAdapter);
        mSpeakerVp.invalidate();
        // Only a position above 0 and within the new count is restored; the pager otherwise stays
        // on its first page.
        if (mCurrentSpeakerPosition > 0 && mCurrentSpeakerPosition < mSpeakerPagerAdapter.getCount()) {
            mSpeakerVp.setCurrentItem(mCurrentSpeakerPosition);
        }
    }

    /**
     * Does nothing when the position has no speaker and hides the list when there are no moments.
     * The header shows the full count, but at most 50 rows are built. For example, 73 moments give
     * a header saying 73 and 50 rows, so there are 51 children, which is the figure the event
     * check compares against.
     */
    private void populateMoments() {
        Speaker currentSpeaker = mSpeakerPagerAdapter.getSpeakerAtPosition(mCurrentSpeakerPosition);
        if (currentSpeaker != null) {
            List<Moment> momentList = mModelManager.getMomentsForSpeaker(currentSpeaker);
            if ((momentList != null) && (!momentList.isEmpty())) {
                mMomentsLl.removeAllViews();
                mMomentsLl.setVisibility(View.VISIBLE);

                TextView momentsListHeader = (TextView) View.inflate(this, R.layout.view_moments_list_header, null);
                momentsListHeader.setText(getString(R.string.moments_list_header_title, momentList.size()));
                mMomentsLl.addView(momentsListHeader);

                for (int i = 0; i < Math.min(momentList.size(), 50); i++) {
                    final View momentsListItemV;
                    final Moment moment = momentList.get(i);
                    if (moment != null) {
                        momentsListItemV = View.inflate(this, R.layout.view_moments_list_item_child, null);
                        // The header is child 0, so the first row gets index 1 and the dark
                        // colour, and the rows then alternate.
                        momentsListItemV.setBackgroundColor(getBackgroundColor(mMomentsLl.getChildCount()));

                        // A known moment gets its saved panel state back; a new one is recorded as
                        // closed and keeps the layout's default.
                        if (mVisibilityMap.containsKey(moment)) {
                            ButterKnife.findById(momentsListItemV, R.id.similar_tagging_people_fl)
                                    .setVisibility(mVisibilityMap.get(moment) ? View.VISIBLE : View.GONE);
                        } else {
                            mVisibilityMap.put(moment, false);
                        }

                        // The thumbnail is taken at the moment's timestamp.
                        this.mImageManager.setThumbnailImage((ImageView) ButterKnife.findById(momentsListItemV, R.id.thumbnail_iv), moment.getTimestamp());

                        TextView timestampTv = ButterKnife.findById(momentsListItemV, R.id.timestamp_tv);
                        timestampTv.setText(moment.getDurationString());
                        timestampTv.setTag(moment);
                        // A long press on the timestamp selects this moment and opens the delete
                        // action mode.
                        timestampTv.setOnLongClickListener(mMomentLongClickListener);

                        View playBtn = ButterKnife.findById(momentsListItemV, R.id.play_btn);
                        playBtn.setTag(moment);
                        playBtn.setOnClickListener(getOnMomentPlayClickListener());

                        ButterKnife.findById(momentsListItemV, R.id.share_btn).setTag(moment);

                        ImageView notesBtn = ButterKnife.findById(momentsListItemV, R.id.notes_btn);
                        notesBtn.setImageResource(Strings.isNullOrEmpty(moment.getNotes()) ? R.drawable.ic_note_add : R.drawable.ic_note_added);
                        notesBtn.setTag(moment);

                        // With no current user the similar-tags button is hidden.
                        ButterKnife.findById(momentsListItemV, R.id.similar_tags_btn)
                                .setVisibility(mModelManager.getCurrentUser() == null ? View.GONE : View.VISIBLE);

                        // These four image views fix the number of attendees requested and shown
                        // per moment.
                        final List<ImageView> similarIvList = ButterKnife.Finder.listOf(
                                (ImageView) ButterKnife.findById(momentsListItemV, R.id.similar_1_iv),
                                (ImageView) ButterKnife.findById(momentsListItemV, R.id.similar_2_iv),
                                (ImageView) ButterKnife.findById(momentsListItemV, R.id.similar_3_iv),
                                (ImageView) ButterKnife.findById(momentsListItemV, R.id.similar_4_iv));

                        ButterKnife.findById(momentsListItemV, R.id.similar_tags_btn)
                                .setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // The checks run in order. The click stops when there is
                                        // no user, or when the toggle has just closed the panel,
                                        // or when this timestamp is already cached. Only opening
                                        // the panel for an uncached moment sends a request, for
                                        // four attendees, and dims the images until the result
                                        // event arrives.
                                        if (mModelManager.getCurrentUser() == null
                                                || !updateTaggingVisibility(ButterKnife.findById(momentsListItemV, R.id.similar_tagging_people_fl), moment)
                                                || mModelManager.getCurrentUser() == null
                                                || mSimilarTagsMap.containsKey(moment.getTimestamp())) {
                                            return;
                                        }
                                        mTEDxNetworkLayer.getSimilarTags(mModelManager.getCurrentUser()
                                                .getUUID(), moment.getTimestamp(), similarIvList.size());
                                        disableImages(similarIvList);
                                    }
                                });

                        // Cached attendees fill the image views in order, and the extra views are
                        // hidden; with two attendees, views 1 and 2 show photos and 3 and 4 are
                        // gone.
                        if (mSimilarTagsMap.containsKey(moment.getTimestamp())) {
                            List<Attendee> attendeesList = mSimilarTagsMap.get(moment.getTimestamp());
                            for (int j = 0; j < similarIvList.size(); j++) {
                                final ImageView iv = similarIvList.get(j);
                                if (j < attendeesList.size()) {
                                    final Attendee attendee = attendeesList.get(j);
                                    loadPhotoForAttendee(iv, attendee);

                                    iv.setVisibility(View.VISIBLE);
                                    // Undoes the dimming that disableImages applied while the
                                    // request was pending.
                                    iv.setAlpha(1.0F);
                                    iv.setEnabled(true);
                                    iv.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            Intent intent = new Intent(SpeakersActivity.this, AttendeeActivity.class);
                                            intent.putExtra("ATTENDEE_ID_KEY", attendee.getId());
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    iv.setVisibility(View.GONE);
                                }
                            }
                        }
                        mMomentsLl.addView(momentsListItemV);
                    }
                }
            } else {
                mMomentsLl.setVisibility(View.GONE);
            }
        }
    }

    private void populateBlurb() {
        String blurbText = mSpeakerPagerAdapter.getSpeakerAtPosition(mCurrentSpeakerPosition)
                .getBlurb();
        // A null or empty blurb hides both the text and its title together.
        boolean visible = !Strings.isNullOrEmpty(blurbText);
        mBlurbTv.setText(visible ? blurbText : "");
        mBlurbTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mBlurbTitleTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void populateLink() {
        Speaker speaker = mSpeakerPagerAdapter.getSpeakerAtPosition(mCurrentSpeakerPosition);
        TextView speakerWebsite = ButterKnife.findById(this, R.id.speaker_website_tv);
        // The website row is hidden when the link is null or empty, and its text is set to the
        // link either way.
        speakerWebsite.setVisibility(Strings.isNullOrEmpty(speaker.getLink()) ? View.GONE : View.VISIBLE);
        speakerWebsite.setText(speaker.getLink());
    }

    /**
     * Even indices get the light colour and odd ones the dark.
     */
    private int getBackgroundColor(int position) {
        return getResources().getColor(position % 2 == 0 ? R.color.schedule_not_played_light : R.color.schedule_not_played_dark);
    }

    /**
     * Rebuilds one marker per speaker on every refresh, with the marker at mCurrentSpeakerPosition
     * drawn as selected.
     */
    private void setPagination(int count) {
        LinearLayout paginationLl = ButterKnife.findById(this, R.id.pagination_ll);
        paginationLl.removeAllViews();
        LinearLayout.LayoutParams markerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int markerPadding = (int) getResources().getDimension(R.dimen.speaker_pagination_marker_padding);
        for (int i = 0; i < count; i++) {
            ImageView paginationMarker = new ImageView(this);
            paginationMarker.setLayoutParams(markerParams);
            paginationMarker.setImageResource(i == mCurrentSpeakerPosition ? R.drawable.ic_pagenation_selected : R.drawable.ic_pagenation);
            paginationMarker.setPadding(markerPadding, 0, markerPadding, 0);
            paginationLl.addView(paginationMarker);
        }
    }

    private void populateFullTalkLayout() {
        View fullTalkLayoutV = ButterKnife.findById(this, R.id.full_talk_ll);
        Speaker currentSpeaker = mSpeakerPagerAdapter.getSpeakerAtPosition(mCurrentSpeakerPosition);
        // The row appears only for a talk the synchronised clock reports as already played; in any
        // other state it is hidden.
        if (currentSpeaker.isCurrentlyPlaying(mSyncClock.getSynchronisedTime()) == IsCurrentlyPlayingResponse.ALREADY_PLAYED) {
            fullTalkLayoutV.setVisibility(View.VISIBLE);
            fullTalkLayoutV.setBackgroundColor(getResources().getColor(R.color.schedule_not_played_dark));
            // The thumbnail is taken at the midpoint of the talk's start and end times.
            mImageManager.setThumbnailImage((ImageView) ButterKnife.findById(fullTalkLayoutV, R.id.thumbnail_iv), (currentSpeaker.getStartTime() + currentSpeaker.getEndTime()) / 2);

            ((TextView) ButterKnife.findById(fullTalkLayoutV, R.id.full_talk_header_tv))
                    .setText(getString(R.string.speaker_full_talk_header, currentSpeaker.getDisplayName()));

            // The times are treated as milliseconds; for example, 1,125,000 ms becomes 1125 s,
            // shown as 18 minutes and 45 seconds.
            long duration = (currentSpeaker.getEndTime() - currentSpeaker.getStartTime()) / 1000;
            long durationMins = duration / 60;
            long durationSecs = duration % 60;

            TextView timestampTv = (TextView) fullTalkLayoutV.findViewById(R.id.timestamp_tv);
            timestampTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.standard_font_size_title));
            timestampTv.setText(getString(R.string.speaker_full_talk_duration, durationMins, durationSecs));
            timestampTv.setTag(currentSpeaker);

            View playBtn = ButterKnife.findById(fullTalkLayoutV, R.id.play_btn);
            playBtn.setTag(currentSpeaker);
            playBtn.setOnClickListener(getOnPlayClickListener());

            ButterKnife.findById(fullTalkLayoutV, R.id.share_btn).setTag(currentSpeaker);

            ImageView notesBtn = ButterKnife.findById(fullTalkLayoutV, R.id.notes_btn);
            notesBtn.setImageResource(Strings.isNullOrEmpty(currentSpeaker.getNotes()) ? R.drawable.ic_note_add : R.drawable.ic_note_added);
            notesBtn.setTag(currentSpeaker);

            // The full-talk row never offers similar tags, unlike the moment rows that share its
            // layout ids.
            ButterKnife.findById(fullTalkLayoutV, R.id.similar_tags_btn).setVisibility(View.GONE);
            return;
        }
        fullTalkLayoutV.setVisibility(View.GONE);
    }

    private View.OnLongClickListener mMomentLongClickListener = new View.OnLongClickListener() {
        public boolean onLongClick(View view) {
            // Only one action mode runs at a time. The press is consumed when a mode is active,
            // including one that was already open.
            if (mActionMode == null) {
                mSelectedMoment = (Moment) view.getTag();
                mActionMode = startSupportActionMode(mActionModeCallback);
                view.setSelected(true);
            }
            return mActionMode != null;
        }
    };

    /**
     * On the header's first pre-draw, the overlay's height is set to the header's measured height.
     * When scroll is true, the code then waits for the next layout. After it, it applies the
     * zero-scroll state for the overlay, header and shadow, then scrolls the content to the
     * negative header offset. Returning true lets the draw go on.
     */
    private void updateHeaderScrollMechanic(final boolean scroll) {
        mContentSv.setScrollViewCallbacks(this);
        mHeaderLl.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                mContentSv.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams params = mOverlayV.getLayoutParams();
                params.height = mHeaderLl.getHeight();
                mOverlayV.setLayoutParams(params);

                if (scroll) {
                    ScrollUtils.addOnGlobalLayoutListener(mContentSv, new Runnable() {

                        public void run() {
                            onScrollChanged(0, true, false);
                            mContentSv.scrollTo(0, -(mFlexibleSpaceFl.getHeight() + mActionBarToolbar.getHeight()));
                        }
                    });
                }
                return true;
            }
        });
    }

    /**
     * Waits for a pre-draw so the image view has a measured size, which Picasso's fit needs. An
     * attendee with no photo leaves the view untouched.
     */
    private void loadPhotoForAttendee(final ImageView iv, final Attendee attendee) {
        if (!Strings.isNullOrEmpty(attendee.getPhoto())) {
            iv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    iv.getViewTreeObserver().removeOnPreDrawListener(this);
                    Picasso.with(SpeakersActivity.this)
                            .load(attendee.getPhoto())
                            .fit()
                            .transform(new CircleTransform(0, Color.BLACK))
                            .placeholder(R.drawable.gh_placeholder)
                            .into(iv);
                    return true;
                }
            });
        }
    }

    /**
     * Dims, disables and resets each image to the placeholder, so the old photos cannot be clicked
     * while new results are pending.
     */
    private void disableImages(List<ImageView> imageViewList) {
        ButterKnife.apply(imageViewList, new ButterKnife.Action<ImageView>() {
            public void apply(ImageView view, int index) {
                view.setAlpha(0.5F);
                view.setEnabled(false);
                view.setImageResource(R.drawable.gh_placeholder);
            }
        });
    }

    /**
     * Flips the panel: a GONE panel becomes visible, and any other state is hidden. The new state
     * is recorded for rebuilt rows and returned, true meaning the panel is now open.
     */
    private boolean updateTaggingVisibility(View similarTaggingPeopleFl, Moment moment) {
        boolean visible = similarTaggingPeopleFl.getVisibility() == View.GONE;
        mVisibilityMap.put(moment, visible);
        similarTaggingPeopleFl.setVisibility(visible ? View.VISIBLE : View.GONE);
        return visible;
    }

    /**
     * Builds one SpeakerPageFragment per speaker in the list it was given.
     */
    public static class SpeakerPagerAdapter
            extends FragmentPagerAdapter {

        List<Speaker> mSpeakerList;

        public SpeakerPagerAdapter(FragmentManager fm, List<Speaker> speakerList) {
            super(fm);
            mSpeakerList = speakerList;
        }

        public int getCount() {
            return mSpeakerList.size();
        }

        public Fragment getItem(int position) {
            return SpeakerPageFragment.newInstance(mSpeakerList.get(position));
        }

        public Speaker getSpeakerAtPosition(int position) {
            // An out-of-range position gives null instead of throwing; populateMoments checks for
            // that null.
            return (position < 0 || position >= mSpeakerList.size()) ? null : mSpeakerList.get(position);
        }
    }
}
