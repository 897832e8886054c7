/*
 * Shows one attendee's profile and lets the signed-in user edit and save their own. onResume
 * requests fresh data from the network layer and fills the views from the local model through
 * loadData. Events reach onEvent and are handled on the UI thread, where they reload data, close
 * the fetch or update dialog and show error toasts. mIsInEditMode drives updateLayout, which sets
 * visibility, enabled state and the collapsing header. toggleEditMode both enters editing and
 * starts the save, and editing ends only when a PROFILE_UPDATED or PROFILE_IMAGE_UPDATED event
 * finds the update dialog up with mCurrentUploads at zero or below.
 */
package au.com.garvovex.tedxsydney.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import au.com.garvovex.tedxsydney.adapter.IndustriesAdapter;
import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.fragment.FetchAttendeeDetailsDialogFragment;
import au.com.garvovex.tedxsydney.fragment.UpdatingDetailsDialogFragment;
import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.gen.Attendee;
import au.com.garvovex.tedxsydney.model.gen.Group;
import au.com.garvovex.tedxsydney.model.gen.Industry;
import au.com.garvovex.tedxsydney.model.gen.Interest;
import au.com.garvovex.tedxsydney.model.gen.User;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;
import au.com.garvovex.tedxsydney.util.PathUtil;
import au.com.garvovex.tedxsydney.util.PhotoUtil;
import au.com.garvovex.tedxsydney.view.BottomBarView;
import au.com.garvovex.tedxsydney.view.LockableScrollView;
import au.com.garvovex.tedxsydney.view.StatePublishingSpinner;

import butterknife.InjectView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.common.base.Strings;
import com.tedxsydney.tedxsydney.R;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * It implements ObservableScrollViewCallbacks so mContentSv can report scroll offsets to
 * onScrollChanged. It implements IEventListener so subscribesTo and onEvent can receive network
 * events.
 */
public class AttendeeActivity extends BaseActivity implements IEventListener, ObservableScrollViewCallbacks {

    private static final String TAG = AttendeeActivity.class.getName();

    @InjectView(R.id.attendee_photo_iv)
    ImageView mAttendeePhotoIv;
    @InjectView(R.id.attendee_name_et)
    EditText mAttendeeNameEt;
    @InjectView(R.id.attendee_last_name_et)
    EditText mAttendeeLastNameEt;
    @InjectView(R.id.attendee_occupation_et)
    EditText mAttendeeOccupationEt;
    @InjectView(R.id.attendee_company_et)
    EditText mAttendeeCompanyEt;
    @InjectView(R.id.attendee_industry_spnr)
    StatePublishingSpinner mAttendeeIndustrySpnr;
    @InjectView(R.id.attendee_talk_to_me_about_0_et)
    EditText mAttendeeTalkToMeAbout0Et;
    @InjectView(R.id.attendee_talk_to_me_about_1_et)
    EditText mAttendeeTalkToMeAbout1Et;
    @InjectView(R.id.attendee_talk_to_me_about_2_et)
    EditText mAttendeeTalkToMeAbout2Et;
    @InjectView(R.id.attendee_talk_to_me_about_title_tv)
    TextView mAttendeeTalkToMeAboutTitleTv;
    @InjectView(R.id.attendee_talk_to_me_about_divider_v)
    View mAttendeeTalkToMeAboutDividerV;
    @InjectView(R.id.attendee_interests_tv)
    TextView mAttendeeInterestsTv;
    @InjectView(R.id.attendee_interests_title_tv)
    TextView mAttendeeInterestsTitleTv;
    @InjectView(R.id.attendee_interests_divider_v)
    View mAttendeeInterestsDividerV;
    @InjectView(R.id.attendee_about_me_et)
    EditText mAttendeeAboutMeEt;
    @InjectView(R.id.attendee_years_tv)
    TextView mAttendeeYearsTv;
    @InjectView(R.id.attendee_notes_iv)
    ImageView mAttendeeNotesIv;
    @InjectView(R.id.attendee_like_iv)
    ImageView mAttendeeLikeIv;
    @InjectView(R.id.attendee_contact_me_v)
    View mAttendeeContactMeV;
    @InjectView(R.id.contacts_ll)
    View mContactsLl;
    @InjectView(R.id.content_sv)
    LockableScrollView mContentSv;
    @InjectView(R.id.flexible_space_fl)
    FrameLayout mFlexibleSpaceFl;
    @InjectView(R.id.overlay_v)
    View mOverlayV;
    @InjectView(R.id.drop_shadow_v)
    View mDropShadowV;
    @InjectView(R.id.header_ll)
    LinearLayout mHeaderLl;
    @InjectView(R.id.attendee_website_et)
    EditText mAttendeeWebsiteEt;
    @InjectView(R.id.attendee_twitter_et)
    EditText mAttendeeTwitterEt;
    @InjectView(R.id.attendee_linked_in_et)
    EditText mAttendeeLinkedInEt;
    @InjectView(R.id.attendee_facebook_et)
    EditText mAttendeeFacebookEt;
    @InjectView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    @InjectView(R.id.other_person_actions_ll)
    LinearLayout mOtherPersonsActionsLl;
    @InjectView(R.id.self_actions_ll)
    LinearLayout mSelfActionsLl;
    @InjectView(R.id.bottom_bar_padding_v)
    View mBottomBarPaddingV;
    @InjectView(R.id.nav_bbv)
    BottomBarView mNavBbv;

    /**
     * Filled by injectComponent, which hands this activity to the application component.
     */
    @Inject
    ImageManager mImageManager;
    @Inject
    TEDxNetworkLayer mNetworkLayer;

    /**
     * Null whenever no fetch dialog is showing. removeFetchDialog dismisses the dialog and clears
     * this field, so repeated removals do nothing.
     */
    private FetchAttendeeDetailsDialogFragment mFetchDialogFragment;
    /**
     * Non-null only from the Done tap until the save completes. attemptToToggleEditMode checks it
     * to tell a save in progress apart from an upload that finishes on its own.
     */
    private UpdatingDetailsDialogFragment mUpdatingDetailsDialogFragment;

    /**
     * Kept from onCreateOptionsMenu. toggleEditMode changes its items, so edit mode can only be
     * toggled once the menu exists.
     */
    private Menu mMenu;

    /**
     * True when the shown attendee is the signed-in user. It is set in onCreate and decides
     * whether the edit and logout items appear and which of the two action rows is shown.
     */
    private boolean mIsUser = false;
    private boolean mIsInEditMode = false;

    /**
     * Counts photo uploads that have been started but not yet matched by a completion event.
     */
    private int mCurrentUploads = 0;

    /**
     * Read from the ATTENDEE_ID_KEY extra, and -1 when the extra is missing.
     */
    private long mAttendeeId;

    /**
     * File path handed to the camera for request 1889. It is read back in onActivityResult, and
     * kept in the saved state for a screen recreated meanwhile.
     */
    private String mEditedPhotoPath;

    /**
     * True while the industry spinner's drop-down is open. During that time onGlobalLayout leaves
     * view visibility and the header alone.
     */
    private boolean mLockLayoutChanges = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendee);
        mNavBbv.setPeopleHighlighted();

        Intent intent = getIntent();
        mAttendeeId = intent.getLongExtra("ATTENDEE_ID_KEY", -1);
        // The camera may outlive the instance that started it; its file path is kept in the state.
        if (savedInstanceState != null) {
            mEditedPhotoPath = savedInstanceState.getString("EDITED_PHOTO_PATH_KEY");
        }

        // A missing extra gives -1, which fails this check, so the error is logged and finish is
        // called.
        if (mAttendeeId < 0) {
            Log.e(TAG, "INVALID ATTENDEE ID: " + mAttendeeId + ", abort");
            finish();
        }

        // The spinner's open and close callbacks bracket the time its drop-down is shown. The flag
        // they set stops onGlobalLayout from hiding views while the drop-down is up.
        mAttendeeIndustrySpnr.setOnStateChangedListener(new StatePublishingSpinner.OnStateChangedListener() {
            @Override public void onSpinnerOpened() {
                mLockLayoutChanges = true;
            }

            @Override public void onSpinnerClosed() {
                mLockLayoutChanges = false;
            }
        });

        mIsUser = mModelManager.isAttendeeCurrentUser(mAttendeeId);

        // Applies the read-only layout before any data is loaded. loadData calls updateLayout
        // again once the fields are filled.
        updateLayout();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("EDITED_PHOTO_PATH_KEY", mEditedPhotoPath);
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // The header can travel through the flexible space minus the toolbar. Example: a 300 px
        // space and a 56 px toolbar give 244 px, so scrollY 122 yields 0.5 and the overlay is half
        // opaque. The clamp keeps any offset past 244 at 1.
        float flexibleRange = mFlexibleSpaceFl.getHeight() - mActionBarToolbar.getHeight();

        float scrollPercentage = ScrollUtils.getFloat((float) scrollY / flexibleRange, 0, 1);

        // The header moves slightly faster than the content, for example 134.2 px at scrollY 122.
        mHeaderLl.setTranslationY(scrollY * 1.1f);
        mOverlayV.setAlpha(scrollPercentage);

        // Shadow
        boolean showShadow = -scrollY + mFlexibleSpaceFl.getHeight() + mActionBarToolbar.getHeight() <= mActionBarToolbar.getHeight();
        mDropShadowV.setVisibility(showShadow ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public void setContentView(int layoutResID) {
        // The toolbar field is read right after the base call, so its binding must already be in
        // place when super.setContentView returns.
        super.setContentView(layoutResID);
        setSupportActionBar(mActionBarToolbar);
    }

    @Override
    protected void applyAdditionalActionBarStyles(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Kept for toggleEditMode, which switches the edit item's icon and title between edit and
        // done.
        mMenu = menu;

        inflater.inflate(R.menu.attendee_menu, menu);
        // Logout and edit appear only on the user's own profile.
        menu.findItem(R.id.action_logout).setVisible(mIsUser);
        menu.findItem(R.id.action_edit).setVisible(mIsUser);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // While editing, up does not discard the changes. toggleEditMode(false) starts the
                // save instead, and the screen stays in edit mode until that save completes.
                if (mIsInEditMode) {
                    toggleEditMode(false);
                } else {
                    finish();
                }

                break;

            case R.id.action_edit:

                // The same item serves as both Edit and Done. Outside edit mode this call enters
                // it, and inside edit mode it starts the save.
                toggleEditMode(false);

                break;

            case R.id.action_logout:

                logout();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTrackingManager.sendScreenViewEvent("Bio");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNavBbv.onResume();

        // Outside edit mode, a fresh copy is requested from the network layer while the local copy
        // is shown at once. An ATTENDEE_UPDATED event later reloads the views.
        if (!mIsInEditMode) {
            String encodedCredentials = mSharedPreferences.getString("credentials_preference_key", null);
            mNetworkLayer.getAttendee(encodedCredentials, mAttendeeId);

            // loadData returns false when there is no local attendee or its details have not been
            // fetched yet. The fetch dialog then stays until ATTENDEE_UPDATED, INVALID_CREDENTIALS
            // or NETWORK_ERROR removes it.
            if (!loadData()) {
                mFetchDialogFragment = new FetchAttendeeDetailsDialogFragment();
                mFetchDialogFragment.show(getFragmentManager(), "FETCH_DIALOG_KEY");
            }
        } else {
            // In edit mode only the interests text is refreshed. This picks up choices made in
            // AttendeeInterestSelectActivity without overwriting unsaved text in the other fields.
            appendInterests(mModelManager.getAttendee(mAttendeeId));
        }
    }

    @Override
    public void onGlobalLayout() {
        if (!mLockLayoutChanges) {
            // These views are hidden while isViewCollapsed() is true and shown otherwise. The
            // header is re-measured without scrolling back to the top.
            int visibility = isViewCollapsed() ? View.GONE : View.VISIBLE;

            mNavBbv.setVisibility(visibility);
            mAttendeePhotoIv.setVisibility(visibility);
            mActionBarToolbar.setVisibility(visibility);
            mBottomBarPaddingV.setVisibility(visibility);

            updateHeaderScrollMechanic(false);
        }
    }

    @Override
    public void injectComponent(TEDxApplicationComponent component) {
        component.inject(this);
    }

    @Override
    public void onBackPressed() {
        // Back is handled here only when mNavBbv.onBackPressed() returns true. While editing it
        // starts the save, like the up button; otherwise the default back runs.
        if (mNavBbv.onBackPressed()) {
            if (mIsInEditMode) {
                toggleEditMode(false);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the camera request, the image is read from mEditedPhotoPath, not from data.
        if (requestCode == 1889 && resultCode == RESULT_OK) {
            updateImage(new File(mEditedPhotoPath));
        } else if (requestCode == 1890 && resultCode == RESULT_OK) {
            String path = PathUtil.getPath(this, data.getData());
            if (path != null) updateImage(new File(path));
        }
    }

    @OnClick(R.id.attendee_photo_iv)
    public void onAttendeePhotoClicked(View view) {
        // The photo view only takes clicks in edit mode, because updateEnabledStates sets it
        // clickable only then.
        new BottomSheet.Builder(this).title(R.string.attendee_edit_image_bottom_sheet_title).sheet(R.menu.attendee_menu_edit_photo).listener
                (new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.take:
                                // The returned path is where the capture is expected.
                                // onActivityResult reads it back for request 1889.
                                mEditedPhotoPath = PhotoUtil.takePhoto(AttendeeActivity.this, 1889);
                                break;

                            case R.id.choose:
                                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                                photoPickerIntent.setType("image/*");
                                startActivityForResult(photoPickerIntent, 1890);
                                break;
                        }
                    }
                }).show();
    }

    @OnClick(R.id.attendee_notes_iv)
    public void onNotesClick(View view) {
        Attendee attendee = mModelManager.getAttendee(mAttendeeId);
        Intent intent = new Intent(view.getContext(), NotesActivity.class);
        // The whole attendee object goes into the extra.
        intent.putExtra("NOTEABLE_ID", attendee);
        startActivity(intent);
    }

    @OnClick(R.id.attendee_like_iv)
    public void onLikeIvClick(ImageView imageView) {
        Attendee attendee = mModelManager.getAttendee(mAttendeeId);
        // Flips the liked flag, updates the icon to match and then stores the attendee. The
        // tracking event reports the new state.
        attendee.setLiked(!attendee.getLiked());
        imageView.setImageResource(attendee.getLiked() ? R.drawable.ic_favorited : R.drawable.ic_favorite);

        mModelManager.updateAttendee(attendee);

        mTrackingManager.sendEvent("Attendee", attendee.getLiked() ? "highlighted" : "unhighlighted", null);
    }

    @OnClick(R.id.attendee_message_iv)
    public void onMessageClick(View view) {
        Intent intent = new Intent(this, SendMessageActivity.class);
        intent.putExtra("ATTENDEE_ID", mAttendeeId);
        startActivity(intent);
    }

    @OnClick(R.id.view_favourites_iv)
    public void onViewFavouritesClick(View view) {
        startActivity(new Intent(this, LikedAttendeesActivity.class));
    }

    @OnClick(R.id.attendee_interests_tv)
    public void onInterestsClicked(View v) {
        Intent intent = new Intent(this, AttendeeInterestSelectActivity.class);
        intent.putExtra("USER_ID_KEY", mAttendeeId);
        startActivity(intent);
    }

    @OnClick({
            R.id.attendee_website_et, R.id.attendee_twitter_et, R.id.attendee_linked_in_et,
            R.id.attendee_facebook_et
    }) public void onLinkClicked(TextView textView) {
        try {
            // The field text is used as the URI as it is. Text that no installed app can open ends
            // in the log line rather than a crash.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(textView.getText().toString())));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Link not responding");
        }
    }

    @Override
    public boolean subscribesTo(EventType type) {
        // These five types are handled in onEvent; any other type falls back to the base class's
        // answer.
        switch (type) {
            case INVALID_CREDENTIALS:
            case NETWORK_ERROR:
            case ATTENDEE_UPDATED:
            case PROFILE_UPDATED:
            case PROFILE_IMAGE_UPDATED:
                return true;

            default:
                return super.subscribesTo(type);
        }
    }

    @Override
    public void onEvent(final Event event) {
        super.onEvent(event);

        // Runs before the UI work is posted, so the reload below, including appendInterests
        // reached through loadData, starts only after this call returns.
        mModelManager.waitForInterestsUpdateIfNeeded();

        // Views are touched only inside this Runnable. runOnUiThread runs it at once when already
        // on the UI thread and posts it there otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (event.getType()) {

                    case INVALID_CREDENTIALS:
                        removeFetchDialog();
                        Toast.makeText(AttendeeActivity.this, R.string.attendee_error_incorrect_credentials, Toast.LENGTH_SHORT).show();
                        break;

                    case NETWORK_ERROR:
                        removeFetchDialog();
                        removeUpdateDialog();
                        Toast.makeText(AttendeeActivity.this, R.string.attendee_network_error, Toast.LENGTH_SHORT).show();
                        break;

                    case ATTENDEE_UPDATED:
                        removeFetchDialog();
                        // A server update is not applied while editing, so it cannot overwrite
                        // unsaved input.
                        if (!mIsInEditMode) {
                            loadData();
                        }
                        break;
                    case PROFILE_IMAGE_UPDATED:
                    case PROFILE_UPDATED:
                        // Both the profile save and each photo upload report here, and each report
                        // lowers the upload count.
                        attemptToToggleEditMode();
                        break;
                }
            }
        });

    }

    public void removeFetchDialog() {
        if (mFetchDialogFragment != null) {
            mFetchDialogFragment.dismiss();
            mFetchDialogFragment = null;
        }
    }

    public void removeUpdateDialog() {
        if (mUpdatingDetailsDialogFragment != null) {
            mUpdatingDetailsDialogFragment.dismiss();
            mUpdatingDetailsDialogFragment = null;
        }
    }

    /**
     * Returns true if at least one contact field ends up shown. Example: with only Twitter filled
     * and forceVisible false, website is hidden (false), Twitter is shown (true), and LinkedIn and
     * Facebook are hidden while the result stays true. With forceVisible true, all four fields are
     * shown even when empty.
     */
    public boolean setContactInformation(boolean forceVisible) {
        Attendee attendee = mModelManager.getAttendee(mAttendeeId);

        boolean isSet = setTextOnView(mAttendeeWebsiteEt, attendee.getWebsite(), false, forceVisible);
        isSet = setTextOnView(mAttendeeTwitterEt, attendee.getTwitter(), isSet, forceVisible);
        isSet = setTextOnView(mAttendeeLinkedInEt, attendee.getLinkedIn(), isSet, forceVisible);
        isSet = setTextOnView(mAttendeeFacebookEt, attendee.getFacebook(), isSet, forceVisible);
        return isSet;
    }

    private boolean loadData() {

        boolean detailsFetched = false;

        // A missing local attendee leaves the views untouched and returns false, which makes
        // onResume show the fetch dialog.
        Attendee attendee = mModelManager.getAttendee(mAttendeeId);

        if (attendee != null) {
            mAttendeeNameEt.setText(attendee.getName());

            setContactInformation(false);

            // The adapter is rebuilt on every load from the current industry list plus a prompt.
            // updateVisibilities hides the spinner outside edit mode while position 0 is selected.
            IndustriesAdapter adapter = new IndustriesAdapter(
                    this, mModelManager.getIndustries(), R.string.attendees_spinner_default_industry_prompt);

            Industry industryObject = attendee.getIndustryObject();

            mAttendeeIndustrySpnr.setAdapter(adapter);
            if (industryObject != null && industryObject.getValue() != null) {
                mAttendeeIndustrySpnr.setSelection(adapter.getPositionForItem(industryObject.getValue()));
            }

            // Interests and the detail fields below are filled only once full details have been
            // fetched. Before that, only the name, contacts, industry and photo are set.
            if (attendee.getDetailsFetched()) {
                appendInterests(attendee);
            }

            String photo = attendee.getPhoto();

            if (!Strings.isNullOrEmpty(photo)) {
                // The radius is half the configured image width, so a 120 px width gives 60.
                int radius = (int) (getResources().getDimension(R.dimen.attendee_image_view_width) / 2f);
                mImageManager.setProfileImage(photo, mAttendeePhotoIv, radius, false);
            }

            if (attendee.getDetailsFetched()) {
                setTextOnView(mAttendeeOccupationEt, attendee.getOccupation(), false, false);
                setTextOnView(mAttendeeCompanyEt, attendee.getCompany(), false, false);
                mAttendeeNotesIv.setImageResource(Strings.isNullOrEmpty(attendee.getNotes()) ? R.drawable.ic_note_add : R.drawable.ic_note_added);
                mAttendeeLikeIv.setImageResource(attendee.getLiked() ? R.drawable.ic_favorited : R.drawable.ic_favorite);
                mAttendeeTalkToMeAbout0Et.setText(attendee.getTalkToMeAbout0());
                mAttendeeTalkToMeAbout1Et.setText(attendee.getTalkToMeAbout1());
                mAttendeeTalkToMeAbout2Et.setText(attendee.getTalkToMeAbout2());
                mAttendeeAboutMeEt.setText(attendee.getAbout());
                mAttendeeYearsTv.setText(getYears(attendee));
            }

            // The layout is redone after filling because visibility depends on which fields now
            // have text.
            updateLayout();

            detailsFetched = attendee.getDetailsFetched();
        }

        return detailsFetched;
    }

    private void attemptToToggleEditMode() {
        // Each updateImage call raises the count, and each completion event lowers it. At zero or
        // below, once Done has put the update dialog up, the dialog closes and the mode flips.
        mCurrentUploads--;
        // Example: with no photo picked the count is 0. The PROFILE_UPDATED that follows Done
        // takes it to -1, and because the dialog is up, the dialog closes and editing ends.
        if (mCurrentUploads <= 0 && mUpdatingDetailsDialogFragment != null) {
            removeUpdateDialog();
            // Passing true takes the flip branch of toggleEditMode, which leaves edit mode.
            toggleEditMode(true);
        }
    }

    private String getYears(Attendee attendee) {
        // Example: attendances with values "2013 x" in slot 0 and "2015 y" in slot 2 give the
        // title, a newline, then "2013, 2015". Empty slots add nothing.
        StringBuilder sb = new StringBuilder(getString(R.string.attendee_registered_years_title) + "\n");

        boolean isFirst = appendAttendance(sb, true, attendee.getAttendance0Object());
        isFirst = appendAttendance(sb, isFirst, attendee.getAttendance1Object());
        isFirst = appendAttendance(sb, isFirst, attendee.getAttendance2Object());
        isFirst = appendAttendance(sb, isFirst, attendee.getAttendance3Object());
        appendAttendance(sb, isFirst, attendee.getAttendance4Object());

        return sb.toString();
    }

    private boolean appendAttendance(StringBuilder sb, boolean isFirst, Group attendance) {
        if (attendance != null) {
            // isFirst stays true until something has been appended, so commas go only between
            // years.
            if (!isFirst) sb.append(", ");

            String value = attendance.getValue();
            // Only the text before the first space is kept.
            String year = value.split(" ")[0];
            sb.append(year);
            isFirst = false;
        }
        return isFirst;
    }

    private void appendInterests(Attendee attendee) {
        if (attendee != null) {
            List<Interest> interestList = mModelManager.getInterestsFromAttendee(attendee.getId());

            if (interestList != null) {
                StringBuilder sb = new StringBuilder();
                for (Interest interest : interestList) {
                    if (interest != null) {
                        // The separator is left off only at the last list position, found with
                        // indexOf. Example: [A, B, C] gives "A, B, C".
                        sb.append(interest.getValue()).append(interestList.indexOf(interest) != interestList.size() - 1 ? ", " : "");
                    }
                }
                mAttendeeInterestsTv.setText(sb.toString());
            }
        }
    }

    /**
     * Hides the view when the text is empty and not forced, and passes alreadySet through
     * unchanged. Otherwise it shows the view and returns true, so chained calls report whether any
     * view was shown.
     */
    private boolean setTextOnView(TextView view, String text, boolean alreadySet, boolean forceVisible) {
        if (!forceVisible && Strings.isNullOrEmpty(text)) {
            view.setVisibility(View.GONE);
            return alreadySet;
        }

        view.setText(text);
        view.setVisibility(View.VISIBLE);
        return true;
    }

    private void toggleEditMode(boolean completeEdit) {
        // There are three cases. When not editing, either flag enters edit mode. When editing with
        // completeEdit false, the save starts behind the update dialog. When editing with
        // completeEdit true, edit mode ends.
        if (mIsInEditMode && !completeEdit) {
            mUpdatingDetailsDialogFragment = new UpdatingDetailsDialogFragment();
            mUpdatingDetailsDialogFragment.show(getFragmentManager(), "UPDATE_DIALOG_KEY");

            // A failed validation closes the dialog at once and stays in edit mode. On success the
            // dialog stays up until attemptToToggleEditMode closes it.
            if (!updateUserDetails()) removeUpdateDialog();
        } else {
            mIsInEditMode = !mIsInEditMode;

            // This has to follow the flag flip, because updateName reads the new mode.
            updateName();

            mMenu.findItem(R.id.action_logout).setVisible(!mIsInEditMode);
            mMenu.findItem(R.id.action_edit).setIcon(mIsInEditMode ? R.drawable.ic_done : R.drawable.ic_edit);
            mMenu.findItem(R.id.action_edit).setTitle(mIsInEditMode ? R.string.attendee_action_done : R.string.attendee_action_edit);
            updateLayout();
        }
    }

    private void updateName() {
        // Entering edit mode splits the name into the user's stored first and last names. Leaving
        // it joins the two fields back into the name field and clears the last-name field; for
        // example "Ann" and "Lee" give "Ann Lee".
        if (mIsInEditMode) {
            User currentUser = mModelManager.getCurrentUser();
            mAttendeeNameEt.setText(currentUser.getFirstName());
            mAttendeeLastNameEt.setText(currentUser.getLastName());

        } else {
            mAttendeeNameEt.setText(mAttendeeNameEt.getText() + " " + mAttendeeLastNameEt.getText());
            mAttendeeLastNameEt.setText("");
        }
    }

    private void updateLayout() {

        updateVisibilities();
        updateEnabledStates();
        // Passing true scrolls back to the top after the next layout, once the new visibility has
        // been applied.
        updateHeaderScrollMechanic(true);

    }

    private void updateVisibilities() {
        // The own-profile actions show only on the user's profile outside edit mode. The
        // other-person actions show only on other people's profiles.
        mSelfActionsLl.setVisibility(mIsInEditMode || !mIsUser ? View.GONE : View.VISIBLE);
        mOtherPersonsActionsLl.setVisibility(mIsUser ? View.GONE : View.VISIBLE);

        mAttendeeLastNameEt.setVisibility(mIsInEditMode ? View.VISIBLE : View.GONE);
        // The industry spinner stays visible while editing. Otherwise it shows only when a choice
        // other than position 0 is selected.
        mAttendeeIndustrySpnr.setVisibility((!mIsInEditMode) &&
                (mAttendeeIndustrySpnr.getSelectedItemPosition() == 0) ? View.GONE : View.VISIBLE);

        // Each field shows when editing or when it has text, so empty fields disappear on a
        // read-only profile.
        visibleIfEditingOrPopulated(
                mAttendeeOccupationEt, mAttendeeCompanyEt, mAttendeeAboutMeEt, mAttendeeWebsiteEt, mAttendeeTwitterEt, mAttendeeTwitterEt,
                mAttendeeLinkedInEt, mAttendeeFacebookEt, mAttendeeTalkToMeAbout0Et, mAttendeeTalkToMeAbout1Et, mAttendeeTalkToMeAbout2Et);

        // The interests rows all follow the interests text, showing when editing or when that text
        // is non-empty.
        visibleIfEditingOrEtPopulated(
                mAttendeeInterestsTv, mAttendeeInterestsTv, mAttendeeInterestsTitleTv, mAttendeeInterestsDividerV);

        // These rule views read the visibility set just above, so they must run after
        // visibleIfEditingOrPopulated. For example, the contact header shows if any of the four
        // link fields is visible.
        visibleIfEditingOrViewsVisible(
                mAttendeeContactMeV, mAttendeeWebsiteEt, mAttendeeTwitterEt, mAttendeeLinkedInEt, mAttendeeFacebookEt);
        visibleIfEditingOrViewsVisible(
                mAttendeeTalkToMeAboutTitleTv, mAttendeeTalkToMeAbout0Et, mAttendeeTalkToMeAbout1Et, mAttendeeTalkToMeAbout2Et);
        visibleIfEditingOrViewsVisible(
                mAttendeeTalkToMeAboutDividerV, mAttendeeTalkToMeAbout0Et, mAttendeeTalkToMeAbout1Et, mAttendeeTalkToMeAbout2Et);
    }

    private void updateEnabledStates() {
        // Plain text fields are enabled only while editing. Otherwise a transparent background
        // makes them look like plain text.
        toggleViewEditMode(
                mAttendeeNameEt, mAttendeeLastNameEt, mAttendeeOccupationEt, mAttendeeCompanyEt, mAttendeeTalkToMeAbout0Et,
                mAttendeeTalkToMeAbout1Et, mAttendeeTalkToMeAbout2Et,
                mAttendeeAboutMeEt);
        // Link fields are never disabled, because a disabled view does not deliver clicks and
        // onLinkClicked would stop firing. Only their focusability changes.
        toggleClickableViewEditMode(
                mAttendeeWebsiteEt, mAttendeeTwitterEt, mAttendeeLinkedInEt,
                mAttendeeFacebookEt);

        mAttendeeIndustrySpnr.setEnabled(mIsInEditMode);
        mAttendeeIndustrySpnr.setBackgroundResource(mIsInEditMode ? R.drawable.bg_et_editable : R.drawable.bg_et_uneditable);
        mAttendeeInterestsTv.setClickable(mIsInEditMode);
        // The chevron on the interests row appears only while the row is clickable.
        mAttendeeInterestsTv.setCompoundDrawablesWithIntrinsicBounds(
                null, null, mIsInEditMode ? getResources().getDrawable(R.drawable.ic_navigate_next) : null, null);

        mAttendeePhotoIv.setClickable(mIsInEditMode);
    }

    private void updateHeaderScrollMechanic(final boolean scrollToTop) {
        // Registers this activity for scroll reports again on every call.
        mContentSv.setScrollViewCallbacks(this);
        mHeaderLl.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                mContentSv.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = mOverlayV.getLayoutParams();
                // The overlay is sized to the header so that the scroll fade covers exactly the
                // header area. Only a change is set, as each set asks for another layout pass.
                if (layoutParams.height != mHeaderLl.getHeight()) {
                    layoutParams.height = mHeaderLl.getHeight();
                    mOverlayV.setLayoutParams(layoutParams);
                }

                if (scrollToTop) {
                    // After the next global layout, onScrollChanged(0, …) resets the effects to
                    // their top state: overlay alpha 0, header translation 0 and shadow hidden.
                    // The content is then scrolled to minus the flexible space plus toolbar
                    // height.
                    ScrollUtils.addOnGlobalLayoutListener(mContentSv, new Runnable() {
                        @Override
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
     * Shows ruleView while editing or when at least one control view is VISIBLE. With no control
     * views, only edit mode shows it.
     */
    private void visibleIfEditingOrViewsVisible(View ruleView, View... controlViews) {
        boolean isVisible = false;

        for (View view : controlViews) {
            if (view.getVisibility() == View.VISIBLE) {
                isVisible = true;
                break;
            }
        }

        ruleView.setVisibility(mIsInEditMode || isVisible ? View.VISIBLE : View.GONE);
    }

    private void visibleIfEditingOrPopulated(EditText... views) {
        for (EditText view : views) {
            view.setVisibility(mIsInEditMode || view.getText().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike visibleIfEditingOrPopulated, every view here follows one shared text view rather than
     * its own text.
     */
    private void visibleIfEditingOrEtPopulated(TextView ruleTextView, View... views) {
        for (View view : views) {
            view.setVisibility(mIsInEditMode || ruleTextView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void toggleViewEditMode(View... views) {
        for (View view : views) {
            view.setEnabled(mIsInEditMode);
            view.setBackgroundResource(mIsInEditMode ? R.drawable.bg_et_editable : android.R.color.transparent);
        }
    }

    private void toggleClickableViewEditMode(View... views) {
        for (View view : views) {
            // While a field is focusable in touch mode, a tap focuses it for typing instead of
            // producing a click. Outside edit mode, taps reach onLinkClicked.
            view.setFocusableInTouchMode(mIsInEditMode);
            view.setFocusable(mIsInEditMode);
            view.setBackgroundResource(mIsInEditMode ? R.drawable.bg_et_editable : android.R.color.transparent);
        }
    }

    private boolean updateUserDetails() {
        // Both name fields must be non-empty. The && stops at the first empty field, so only that
        // field gets focus and the toast.
        if (validateContent(mAttendeeNameEt) && validateContent(mAttendeeLastNameEt)) {
            // Edits are saved into the signed-in user's own attendee record, looked up by the
            // user's id rather than by mAttendeeId.
            User user = mModelManager.getCurrentUser();
            Attendee userDetails = mModelManager.getAttendee(user.getId());

            user.setFirstName(mAttendeeNameEt.getText().toString());
            user.setLastName(mAttendeeLastNameEt.getText().toString());
            userDetails.setName(user.getFirstName() + " " + user.getLastName());
            userDetails.setOccupation(mAttendeeOccupationEt.getText().toString());
            userDetails.setCompany(mAttendeeCompanyEt.getText().toString());
            userDetails.setIndustryObject((Industry) mAttendeeIndustrySpnr.getSelectedItem());
            userDetails.setTalkToMeAbout0(mAttendeeTalkToMeAbout0Et.getText().toString());
            userDetails.setTalkToMeAbout1(mAttendeeTalkToMeAbout1Et.getText().toString());
            userDetails.setTalkToMeAbout2(mAttendeeTalkToMeAbout2Et.getText().toString());
            userDetails.setAbout(mAttendeeAboutMeEt.getText().toString());
            userDetails.setWebsite(mAttendeeWebsiteEt.getText().toString());
            userDetails.setTwitter(mAttendeeTwitterEt.getText().toString());
            userDetails.setLinkedIn(mAttendeeLinkedInEt.getText().toString());
            userDetails.setFacebook(mAttendeeFacebookEt.getText().toString());

            // The local model is written first. The same values then go to the network layer
            // together with the user's interests.
            mModelManager.updateCurrentUser(user);
            mModelManager.updateAttendee(userDetails);
            mNetworkLayer.updateUser(user, userDetails, mModelManager.getInterestsFromAttendee(user.getId()));

            return true;
        }

        return false;
    }

    private boolean validateContent(EditText et) {
        boolean success = false;

        if (Strings.isNullOrEmpty(et.getText().toString())) {
            et.requestFocus();
            // The content scrolls back to the top as the empty field takes focus.
            mContentSv.smoothScrollTo(0, 0);
            Toast.makeText(this, R.string.attendee_edit_error_incomplete_fields, Toast.LENGTH_SHORT).show();
        } else {
            success = true;
        }

        return success;
    }

    private void updateImage(File photo) {
        // The picked image shows at once from the local file, before the upload finishes.
        mImageManager.setLocalProfileImage(photo, mAttendeePhotoIv);
        // Counted so that attemptToToggleEditMode can match this upload against its completion
        // event.
        mCurrentUploads++;

        // Uploads under the signed-in user's UUID rather than mAttendeeId.
        mNetworkLayer.uploadBioImage(this, photo, mModelManager.getCurrentUser().getUUID());
    }

}
