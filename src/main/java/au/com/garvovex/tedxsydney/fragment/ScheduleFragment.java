package au.com.garvovex.tedxsydney.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.activity.BreakMomentsActivity;
import au.com.garvovex.tedxsydney.activity.SpeakersActivity;
import au.com.garvovex.tedxsydney.activity.YourMomentsActivity;
import au.com.garvovex.tedxsydney.adapter.ScheduleListAdapter;
import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.model.gen.Speaker;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;
import au.com.garvovex.tedxsydney.util.SimpleOnScrollListener;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tedxsydney.tedxsydney.R;

import javax.inject.Inject;

/**
 * This fragment presents the schedule of the year passed in as a parameter. It has the following features:
 * - Schedule
 * - Most tagged speaker for this year
 * - Most tagged speaker of the whole event
 */
public class ScheduleFragment extends BaseFragment implements IEventListener {

    /**
     * Argument key under which newInstance stores the year and onCreate reads it back.
     */
    public static final String YEAR_PARAM = "YEAR_PARAM";
    private static final String TAG = ScheduleFragment.class.getName();

    @InjectView(R.id.schedule_elv)
    ExpandableListView mScheduleElv;
    @InjectView(R.id.schedule_list_footer_rl)
    RelativeLayout mScheduleListFooterRl;
    @InjectView(R.id.bottom_v)
    FrameLayout mBottomV;

    @Inject
    ModelManager mModelManager;
    @Inject
    TEDxNetworkLayer mTEDxNetworkLayer;
    @Inject
    ImageManager mImageManager;
    @Inject
    EventDispatcher mEventDispatcher;
    /**
     * Saves the first visible index of the expandable list when we change fragments.
     */
    private int mFirstVisiblePositionIndex = 0;
    /**
     * Saves the current offset from the top of the screen so we can reload that scroll position when
     * returning to this fragment.
     */
    private int mScrollOffset;
    /**
     * -1 means no group is expanded; loadViewState only re-expands a group when this is 0 or more.
     */
    private int mCurrentlyExpandedGroup = -1;
    private ScheduleListAdapter mAdapter;
    private ScheduleYear mYear;
    /**
     * Footer view that we add to the end of the list view.
     */
    private View mListFooterV;

    /**
     * Event's most tagged speaker if announced (we need to save it in case this gets detached and we need to restore it again).
     */
    private Speaker mEventMostTagged = null;

    public ScheduleFragment() {
        // Required empty public constructor
    }

    /**
     * The year travels in the arguments bundle rather than a field, so it is still there when the
     * framework recreates the fragment.
     */
    public static ScheduleFragment newInstance(final ScheduleYear year) {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        args.putSerializable(YEAR_PARAM, year);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mYear = (ScheduleYear) getArguments().getSerializable(YEAR_PARAM);

            // A bundle with no year fails at creation, not later when mYear is first used.
            if (mYear == null) {
                Log.e(TAG, "Fragment created without a year!");
                throw new IllegalArgumentException("Fragment created without a year!");
            }
        }
    }

    /**
     * Called immediately after {@link #onCreateView(android.view.LayoutInflater, android.view.ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * The {@link ScheduleListAdapter} containing all the moments and schedule items is not created at this time.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A spacer at the end of the list; loadFooterView later sets its height to mBottomV's
        // height.
        mListFooterV = getActivity().getLayoutInflater().inflate(R.layout.view_schedule_list_footer_with_dropshadow, null);
        mScheduleElv.addFooterView(mListFooterV);

        // Lookup only, must be after inflate.
        final View fadeV = ButterKnife.findById(mListFooterV, R.id.fade_v);
        // Worked example: mBottomV at y=1000 with height 200 and the spacer at y=1100 gives 0.5,
        // so the stats layout moves to y = 100 * -0.5 = -50 and the fade is half opaque. When the
        // spacer reaches the bottom view's top, the value is 0, the layout is at 0 and the fade is
        // transparent.
        mScheduleElv.setOnScrollListener(new SimpleOnScrollListener() {
            @Override
            public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                float scrollPercentage = (mListFooterV.getY() - mBottomV.getY()) / (float) mBottomV.getHeight();
                mScheduleListFooterRl.setY((mListFooterV.getY() - mBottomV.getY()) * -scrollPercentage);

                fadeV.setAlpha(scrollPercentage);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter must exist before the saved scroll and expansion are restored. The listener
        // is added last, so no event reloads before that.
        loadData();
        loadViewState();

        mEventDispatcher.addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // onResume builds a new adapter, so the scroll and expansion must be captured here to
        // survive the pause.
        saveViewState();

        // Paired with addListener in onResume, so events are only handled while the fragment is
        // resumed.
        mEventDispatcher.removeListener(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment, butterknife assigns the injected views.
        return createInjectableLayout(inflater, container, R.layout.fragment_schedule, false);
    }

    @Override
    public void injectComponent(final TEDxApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public boolean subscribesTo(final EventType eventType) {
        // Only these four types reach onEvent.
        switch (eventType) {
            case SCHEDULE_UPDATED:
            case UPDATE_UI_ALARM:
            case MOMENTS_UPDATED:
            case MOST_TAGGED_LOADED:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onEvent(final Event eventToProcess) {
        // The handlers touch views, so they are run on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (eventToProcess.getType()) {
                    case SCHEDULE_UPDATED:
                        // An update for another year is ignored. A matching one falls through to
                        // the full reload below.
                        if (!mYear.equals(eventToProcess.getTag())) {
                            return;
                        }
                        // Intentionally no break.
                    case UPDATE_UI_ALARM:
                    case MOMENTS_UPDATED:
                        // loadData replaces the adapter, which loses scroll and expansion, so
                        // state is saved before it and restored after.
                        saveViewState();
                        loadData();
                        loadViewState();
                        break;
                    case MOST_TAGGED_LOADED:
                        if (mYear.equals(eventToProcess.getTag())) {
                            // Kept in a field so that updateFooterContent can draw it again after
                            // any later reload.
                            mEventMostTagged = (Speaker) eventToProcess.getPayload();
                            updateFooterContent();
                        }
                        break;
                }
            }
        });
    }

    @OnClick(R.id.view_all_tags_btn)
    public void onViewAllTagsClicked() {
        // Does nothing while there are no moments.
        if (mModelManager.getMomentCount() > 0) {
            Intent labeledMomentsIntent = new Intent(getActivity(), YourMomentsActivity.class);
            startActivity(labeledMomentsIntent);
        }
    }

    public void onBreakMomentsClick(final View breakMomentsV) {
        // The session id comes from the view's tag. A missing or negative id aborts, and a tag
        // that is not a Long throws here.
        Long sessionId = (Long) breakMomentsV.getTag();
        if (sessionId == null || sessionId < 0) {
            Log.e(TAG, "Clicked break moments, but no session-id in tag. Abort.");
            return;
        }
        Intent intent = new Intent(breakMomentsV.getContext(), BreakMomentsActivity.class);
        intent.putExtra("BREAK_MOMENTS_SESSION_KEY", sessionId);
        startActivity(intent);
    }

    /**
     * Loads the scrolling position from mFirstVisiblePositionIndex and mScrollOffset into the current
     * list view, and re-expands the previously expanded group.
     */
    private void loadViewState() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Restore where the user was in the schedule page.
                mScheduleElv.setSelectionFromTop(mFirstVisiblePositionIndex, mScrollOffset);

                // Load expanded group.
                if (mCurrentlyExpandedGroup >= 0) {
                    mScheduleElv.expandGroup(mCurrentlyExpandedGroup);
                }
            }
        });
    }

    /**
     * Saves the current scroll height to mFirstVisiblePositionIndex and mScrollOffset. Should be called
     * before detaching a fragment to maintain the list scrolling position.
     */
    private void saveViewState() {
        // First save where the user is in the schedule page.
        mFirstVisiblePositionIndex = mScheduleElv.getFirstVisiblePosition();
        // Read from the adapter, so loadData must have run before this is called.
        mCurrentlyExpandedGroup = mAdapter.getCurrentlyExpandedGroup();
        View topV = mScheduleElv.getChildAt(0);
        // The top of the first visible row, which is negative when it is partly scrolled off. For
        // example, -30 restores a row sitting 30 px above the top. With no rows the offset is 0.
        mScrollOffset = (topV == null) ? 0 : topV.getTop();
    }

    private void loadData() {
        // Load the new schedule and labeled moments to display in the list view
        mAdapter = new ScheduleListAdapter(getActivity(), mScheduleElv, mYear);
        mScheduleElv.setAdapter(mAdapter);

        //Server updated event will allow UI to update.
        mTEDxNetworkLayer.getMostTagged(mYear.getYearName());

        // Draws the footer at once from the cached values. The event-wide speaker stays empty
        // until MOST_TAGGED_LOADED arrives.
        updateFooterContent();
    }

    private void updateFooterContent() {
        updateMostTaggedUI(mModelManager.getMostTaggedSpeaker(mYear), (TextView) ButterKnife.findById(mScheduleListFooterRl, R.id.most_tagged_speaker_name_tv), (ImageView) ButterKnife.findById(mScheduleListFooterRl, R.id.most_tagged_speaker_photo_iv));
        updateMostTaggedUI(mEventMostTagged, (TextView) ButterKnife.findById(mScheduleListFooterRl, R.id.event_most_tagged_speaker_name_tv), (ImageView) ButterKnife.findById(mScheduleListFooterRl, R.id.event_most_tagged_speaker_photo_iv));
        //Update the Total # of tags
        ButterKnife.findById(mScheduleListFooterRl, R.id.view_all_tags_btn).setEnabled(mModelManager.getTotalTagCount() > 0);
        // Each year has its own footer background.
        mBottomV.setBackgroundResource(mYear.getFooterDrawableResId());

        // Each call adds a new one-shot pre-draw listener.
        loadFooterView();
    }

    private void updateMostTaggedUI(final Speaker mostTaggedSpeaker, final TextView mostTaggedNameTv, final ImageView mostTaggedPhotoIv) {
        // No speaker, or a speaker whose session is a break, shows the placeholder with the photo
        // disabled.
        if (mostTaggedSpeaker == null || mostTaggedSpeaker.getSession().getIsBreak()) {
            mostTaggedNameTv.setText(null);
            mostTaggedPhotoIv.setEnabled(false);
            mostTaggedPhotoIv.setImageResource(R.drawable.gh_placeholder);
            return;
        }

        // The cast applies before the division. For example, a dimension of 101.5 px becomes 101,
        // giving a size of 50.
        mImageManager.setSpeakerProfileImage(mostTaggedSpeaker, mostTaggedPhotoIv, (int) getResources().getDimension(R.dimen.schedule_speaker_image_view_width) / 2, true, false);

        mostTaggedNameTv.setText(mostTaggedSpeaker.getName());
        mostTaggedPhotoIv.setEnabled(true);
        mostTaggedPhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent(getActivity(), SpeakersActivity.class);
                intent.putExtra("SPEAKER_ID_EXTRA_KEY", mostTaggedSpeaker.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Sets the footer view's height to the bottom view's height once it is about to be drawn (since we're
     * getting information about the bottom view), and forwards its touch events to the footer layout.
     */
    private void loadFooterView() {
        mListFooterV.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // Removed first, so the sizing runs only once for each registration.
                mListFooterV.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = mListFooterV.getLayoutParams();
                // Makes the spacer exactly as tall as the bottom view that the scroll math
                // measures against.
                layoutParams.height = mBottomV.getHeight();
                mListFooterV.setLayoutParams(layoutParams);

                mListFooterV.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(final View view, final MotionEvent event) {
                        // Forward the touch events from the list footer to the actual
                        // RelativeLayout containing the statistics view.
                        mScheduleListFooterRl.dispatchTouchEvent(event);
                        // Always consume the event.
                        return true;
                    }
                });
                // Returning true lets this draw pass go ahead.
                return true;
            }
        });
    }
}
