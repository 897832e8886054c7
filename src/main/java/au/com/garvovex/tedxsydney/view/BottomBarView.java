/*
 * Bottom navigation bar that inflates its own layout and routes taps to the schedule, people,
 * moments or tagging screens. Where the tag button leads depends on whether the latest event has
 * not started, is running or is over. The constructor injects the model manager and preferences,
 * then inflates and binds the children. While the event has not started, the tag button shows a
 * tooltip instead of opening a screen. The onBackPressed and onResume methods act only when the
 * host activity calls them.
 */
package au.com.garvovex.tedxsydney.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.activity.LocationQuestionActivity;
import au.com.garvovex.tedxsydney.activity.LoginActivity;
import au.com.garvovex.tedxsydney.activity.PeopleActivity;
import au.com.garvovex.tedxsydney.activity.ScheduleActivity;
import au.com.garvovex.tedxsydney.activity.TagButtonActivity;
import au.com.garvovex.tedxsydney.activity.YourMomentsActivity;
import au.com.garvovex.tedxsydney.model.IsCurrentlyPlayingResponse;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.model.ScheduleYear;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tedxsydney.tedxsydney.R;

public class BottomBarView extends RelativeLayout {

    private static final String TAG = BottomBarView.class.getName();

    ModelManager mModelManager;

    SharedPreferences mSharedPreferences;

    @InjectView(R.id.schedule_btn)
    ImageButton mScheduleBtn;

    @InjectView(R.id.people_btn)
    ImageButton mPeopleBtn;

    @InjectView(R.id.bottom_bar_buffer_v)
    View mBottomBarBufferV;

    @InjectView(R.id.tool_tip_rl)
    View mToolTipRl;

    @InjectView(R.id.view_tags_btn)
    Button mViewTagBtn;

    /**
     * True only while the tooltip was last shown through toggleToolTipVisibility(VISIBLE). Tab
     * clicks and back presses reset it.
     */
    private boolean mIsTooltipActivated;

    /**
     * Optional; while it is null, tag-button taps notify nobody.
     */
    private BottomBarView.YesMomentsListener mYesMomentsListener;

    public BottomBarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // For the layout editor preview, injection and inflation are skipped, so every field stays
        // null.
        if (isInEditMode()) {
            return;
        }

        TEDxSydneyApplication.from(getContext()).getComponent().inject(this);
        // The event state is read once here to choose the label. The label does not change if the
        // event starts or ends while the view exists.
        configureTagBtnTv(context, mModelManager.isEventCurrentlyPlaying(ScheduleYear.getLatest()));
    }

    @OnClick(R.id.tag_btn_bg_iv)
    public void onTagBtnBgIvClicked(final View view) {
        Intent intent = null;
        // NOT_YET shows the tooltip and starts nothing. NOW opens the location question when the
        // model asks for it; otherwise it opens the tag screen with the tooltip invisible.
        // ALREADY_PLAYED hides the tooltip and opens the moments list. Any other value leaves
        // intent null.
        switch (mModelManager.isEventCurrentlyPlaying(ScheduleYear.getLatest())) {
            case ALREADY_PLAYED:
                toggleToolTipVisibility(View.GONE);
                intent = new Intent(getContext(), YourMomentsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case NOW:
                if (mModelManager.shouldShowLocationQuestion()) {
                    intent = new Intent(view.getContext(), LocationQuestionActivity.class);
                } else {
                    toggleToolTipVisibility(View.INVISIBLE);
                    intent = new Intent(getContext(), TagButtonActivity.class);
                }
                break;
            case NOT_YET:
                toggleToolTipVisibility(View.VISIBLE);
                unhighlightOtherTabs();
                break;
        }

        // The listener hears every tap, including NOT_YET taps that open nothing, and it hears it
        // before any activity starts.
        if (mYesMomentsListener != null) {
            mYesMomentsListener.onYesMomentsSelected();
        }

        if (intent != null) {
            getContext().startActivity(intent);
        }
    }

    @OnClick(R.id.schedule_btn)
    public void onScheduleBtnClick(final View view) {
        mIsTooltipActivated = false;
        // The view's context must be an Activity, or this cast throws.
        final Activity activity = (Activity) view.getContext();
        final Intent scheduleActivityIntent = new Intent(view.getContext(), ScheduleActivity.class);
        launchTabActivity(activity, scheduleActivityIntent);
    }

    @OnClick(R.id.people_btn)
    public void onPeopleBtnClick(final View view) {
        mIsTooltipActivated = false;
        final Activity activity = (Activity) view.getContext();
        final Intent peopleActivityIntent = getAppropriatePeopleIntent(view.getContext());
        launchTabActivity(activity, peopleActivityIntent);
    }

    @OnClick(R.id.view_tags_btn)
    public void onViewTagsBtnClick(final View view) {
        final Activity activity = (Activity) view.getContext();
        final Intent momentsActivityIntent = new Intent(activity, YourMomentsActivity.class);
        momentsActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(momentsActivityIntent);
    }

    /**
     * Only whether the key exists matters: any stored string leads to PeopleActivity, and a
     * missing key leads to LoginActivity.
     */
    public Intent getAppropriatePeopleIntent(final Context context) {
        // if there are no stored credentials, go to Login Activity
        final String serializedCredentials = mSharedPreferences.getString("credentials_preference_key", null);
        final Class activity = serializedCredentials == null ? LoginActivity.class : PeopleActivity.class;

        return new Intent(context, activity);
    }

    public boolean isToolTipActivated() {
        return mIsTooltipActivated;
    }

    public void setYesMomentsListener(final BottomBarView.YesMomentsListener yesMomentsListener) {
        mYesMomentsListener = yesMomentsListener;
    }

    /**
     * Returns false when the press was used to close a visible tooltip, telling the caller not to
     * exit. Otherwise it returns true and changes nothing.
     */
    public boolean onBackPressed() {
        boolean shouldExit = true;
        if (mToolTipRl.getVisibility() == View.VISIBLE) {
            shouldExit = false;
            mIsTooltipActivated = false;
            mToolTipRl.setVisibility(View.GONE);
            mBottomBarBufferV.setVisibility(View.GONE);
        }

        return shouldExit;
    }

    public void onResume() {
        // The button is shown only when at least one moment exists; with zero moments it is
        // removed from the layout.
        mViewTagBtn.setVisibility(mModelManager.getMomentCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void toggleToolTipVisibility(final int visibility) {
        // INVISIBLE counts as not activated, like GONE, but it keeps the tooltip's space in the
        // layout.
        mIsTooltipActivated = visibility == View.VISIBLE;
        mBottomBarBufferV.setVisibility(visibility);
        mToolTipRl.setVisibility(visibility);
    }

    private void configureTagBtnTv(final Context context, final IsCurrentlyPlayingResponse isCurrentlyPlayingResponse) {
        final boolean hasAlreadyPlayed = isCurrentlyPlayingResponse == IsCurrentlyPlayingResponse.ALREADY_PLAYED;

        // Because the layout is attached to this view, inflate returns this view itself, so the
        // inject call below binds this object's own fields.
        final View view = LayoutInflater.from(context).inflate(R.layout.view_bottom_bar, BottomBarView.this, true);

        ButterKnife.inject(view);

        final TextView tagBtnTv = ButterKnife.findById(view, R.id.tag_btn_tv);
        tagBtnTv.setText(hasAlreadyPlayed ? R.string.bottom_bar_review_moments : R.string.bottom_bar_tag_that);
        // The size is set in raw pixels because getDimension already converts the resource to
        // pixels; using a scaled unit here would scale it twice.
        tagBtnTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bottom_bar_review_moments_font_size));
        tagBtnTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_small_tags, 0, 0);
    }

    public void setScheduleHighlighted() {
        toggleToolTipVisibility(View.GONE);
        // The current tab's button is disabled so tapping it again does nothing, and the other tab
        // is enabled again.
        mScheduleBtn.setEnabled(false);
        mPeopleBtn.setEnabled(true);
    }

    public void setPeopleHighlighted() {
        toggleToolTipVisibility(View.GONE);
        mPeopleBtn.setEnabled(false);
        mScheduleBtn.setEnabled(true);
    }

    public void unhighlightOtherTabs() {
        mPeopleBtn.setEnabled(true);
        mScheduleBtn.setEnabled(true);
    }

    private void launchTabActivity(final Activity currentActivity, final Intent intentToOpen) {
        intentToOpen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        currentActivity.startActivity(intentToOpen);
        // Passing zero for both animations makes the tab switch appear instant.
        currentActivity.overridePendingTransition(0, 0);
    }

    /**
     * Lets the host react to any tap on the tag button, whatever the event state.
     */
    public interface YesMomentsListener {
        void onYesMomentsSelected();
    }
}
