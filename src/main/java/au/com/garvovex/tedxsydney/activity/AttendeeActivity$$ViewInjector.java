/*
 * Binds AttendeeActivity's layout views to its fields and attaches its click handlers, and can
 * later clear those fields again. inject first lets the BaseActivity binder do its part. Then, for
 * each view, it looks the view up in source by id through finder, casts it to the field's type and
 * stores it on target. Views that also have a handler get a DebouncingOnClickListener that
 * forwards to the matching target method. reset clears the fields after the base reset. inject has
 * to run once the layout is in place, because every lookup is required and fails if the id is
 * missing.
 */
package au.com.garvovex.tedxsydney.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tedxsydney.tedxsydney.R;

/**
 * The bound on T ties this binder to AttendeeActivity and its subclasses. It writes the activity's
 * package-private fields directly, so it has to stay in the activity's package.
 */
public class AttendeeActivity$$ViewInjector<T extends AttendeeActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings run first, so the base class's fields are already set before any handler here
    // can fire.
    super.inject(finder, target, source);

    View view;
    // The description string names each member that needs this view. finder puts it into the error
    // raised when the id is missing from source, so a layout that drops an id fails here at bind
    // time rather than with a null field later.
    view = finder.findRequiredView(source, R.id.attendee_photo_iv, "field 'mAttendeePhotoIv' and method 'onAttendeePhotoClicked'");
    // castView checks the found view against the field's declared type and fails with a message
    // naming the field on a mismatch.
    target.mAttendeePhotoIv = finder.castView(view, R.id.attendee_photo_iv, "field 'mAttendeePhotoIv'");
    // A DebouncingOnClickListener drops further clicks on any debouncing listener until the main
    // thread has run the re-enable it posts. A quick double tap therefore reaches the handler
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // onAttendeePhotoClicked takes a plain View, so the clicked view is passed on without a
          // cast.
          target.onAttendeePhotoClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.attendee_name_et, "field 'mAttendeeNameEt'");
    target.mAttendeeNameEt = finder.castView(view, R.id.attendee_name_et, "field 'mAttendeeNameEt'");
    view = finder.findRequiredView(source, R.id.attendee_last_name_et, "field 'mAttendeeLastNameEt'");
    target.mAttendeeLastNameEt = finder.castView(view, R.id.attendee_last_name_et, "field 'mAttendeeLastNameEt'");
    view = finder.findRequiredView(source, R.id.attendee_occupation_et, "field 'mAttendeeOccupationEt'");
    target.mAttendeeOccupationEt = finder.castView(view, R.id.attendee_occupation_et, "field 'mAttendeeOccupationEt'");
    view = finder.findRequiredView(source, R.id.attendee_company_et, "field 'mAttendeeCompanyEt'");
    target.mAttendeeCompanyEt = finder.castView(view, R.id.attendee_company_et, "field 'mAttendeeCompanyEt'");
    view = finder.findRequiredView(source, R.id.attendee_industry_spnr, "field 'mAttendeeIndustrySpnr'");
    target.mAttendeeIndustrySpnr = finder.castView(view, R.id.attendee_industry_spnr, "field 'mAttendeeIndustrySpnr'");
    view = finder.findRequiredView(source, R.id.attendee_talk_to_me_about_0_et, "field 'mAttendeeTalkToMeAbout0Et'");
    target.mAttendeeTalkToMeAbout0Et = finder.castView(view, R.id.attendee_talk_to_me_about_0_et, "field 'mAttendeeTalkToMeAbout0Et'");
    view = finder.findRequiredView(source, R.id.attendee_talk_to_me_about_1_et, "field 'mAttendeeTalkToMeAbout1Et'");
    target.mAttendeeTalkToMeAbout1Et = finder.castView(view, R.id.attendee_talk_to_me_about_1_et, "field 'mAttendeeTalkToMeAbout1Et'");
    view = finder.findRequiredView(source, R.id.attendee_talk_to_me_about_2_et, "field 'mAttendeeTalkToMeAbout2Et'");
    target.mAttendeeTalkToMeAbout2Et = finder.castView(view, R.id.attendee_talk_to_me_about_2_et, "field 'mAttendeeTalkToMeAbout2Et'");
    view = finder.findRequiredView(source, R.id.attendee_talk_to_me_about_title_tv, "field 'mAttendeeTalkToMeAboutTitleTv'");
    target.mAttendeeTalkToMeAboutTitleTv = finder.castView(view, R.id.attendee_talk_to_me_about_title_tv, "field 'mAttendeeTalkToMeAboutTitleTv'");
    view = finder.findRequiredView(source, R.id.attendee_talk_to_me_about_divider_v, "field 'mAttendeeTalkToMeAboutDividerV'");
    // Fields typed as plain View take the found view as it is, with no castView check.
    target.mAttendeeTalkToMeAboutDividerV = view;
    view = finder.findRequiredView(source, R.id.attendee_interests_tv, "field 'mAttendeeInterestsTv' and method 'onInterestsClicked'");
    target.mAttendeeInterestsTv = finder.castView(view, R.id.attendee_interests_tv, "field 'mAttendeeInterestsTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onInterestsClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.attendee_interests_title_tv, "field 'mAttendeeInterestsTitleTv'");
    target.mAttendeeInterestsTitleTv = finder.castView(view, R.id.attendee_interests_title_tv, "field 'mAttendeeInterestsTitleTv'");
    view = finder.findRequiredView(source, R.id.attendee_interests_divider_v, "field 'mAttendeeInterestsDividerV'");
    target.mAttendeeInterestsDividerV = view;
    view = finder.findRequiredView(source, R.id.attendee_about_me_et, "field 'mAttendeeAboutMeEt'");
    target.mAttendeeAboutMeEt = finder.castView(view, R.id.attendee_about_me_et, "field 'mAttendeeAboutMeEt'");
    view = finder.findRequiredView(source, R.id.attendee_years_tv, "field 'mAttendeeYearsTv'");
    target.mAttendeeYearsTv = finder.castView(view, R.id.attendee_years_tv, "field 'mAttendeeYearsTv'");
    view = finder.findRequiredView(source, R.id.attendee_notes_iv, "field 'mAttendeeNotesIv' and method 'onNotesClick'");
    target.mAttendeeNotesIv = finder.castView(view, R.id.attendee_notes_iv, "field 'mAttendeeNotesIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNotesClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.attendee_like_iv, "field 'mAttendeeLikeIv' and method 'onLikeIvClick'");
    target.mAttendeeLikeIv = finder.castView(view, R.id.attendee_like_iv, "field 'mAttendeeLikeIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // castParam converts the clicked view to the ImageView that onLikeIvClick declares. It
          // fails with a message naming doClick and onLikeIvClick if the view is not an ImageView.
          // The two zeros are the argument positions on each side.
          target.onLikeIvClick(
            finder.<android.widget.ImageView>castParam(p0, "doClick", 0, "onLikeIvClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.attendee_contact_me_v, "field 'mAttendeeContactMeV'");
    target.mAttendeeContactMeV = view;
    view = finder.findRequiredView(source, R.id.contacts_ll, "field 'mContactsLl'");
    target.mContactsLl = view;
    view = finder.findRequiredView(source, R.id.content_sv, "field 'mContentSv'");
    target.mContentSv = finder.castView(view, R.id.content_sv, "field 'mContentSv'");
    view = finder.findRequiredView(source, R.id.flexible_space_fl, "field 'mFlexibleSpaceFl'");
    target.mFlexibleSpaceFl = finder.castView(view, R.id.flexible_space_fl, "field 'mFlexibleSpaceFl'");
    view = finder.findRequiredView(source, R.id.overlay_v, "field 'mOverlayV'");
    target.mOverlayV = view;
    view = finder.findRequiredView(source, R.id.drop_shadow_v, "field 'mDropShadowV'");
    target.mDropShadowV = view;
    view = finder.findRequiredView(source, R.id.header_ll, "field 'mHeaderLl'");
    target.mHeaderLl = finder.castView(view, R.id.header_ll, "field 'mHeaderLl'");
    // The website, Twitter, LinkedIn and Facebook fields all route to onLinkClicked. Each field
    // gets its own listener instance, and the handler receives whichever TextView was clicked.
    view = finder.findRequiredView(source, R.id.attendee_website_et, "field 'mAttendeeWebsiteEt' and method 'onLinkClicked'");
    target.mAttendeeWebsiteEt = finder.castView(view, R.id.attendee_website_et, "field 'mAttendeeWebsiteEt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The cast to TextView matches the parameter type of onLinkClicked, and it fails the
          // same way castParam does for the like icon.
          target.onLinkClicked(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "onLinkClicked", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.attendee_twitter_et, "field 'mAttendeeTwitterEt' and method 'onLinkClicked'");
    target.mAttendeeTwitterEt = finder.castView(view, R.id.attendee_twitter_et, "field 'mAttendeeTwitterEt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLinkClicked(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "onLinkClicked", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.attendee_linked_in_et, "field 'mAttendeeLinkedInEt' and method 'onLinkClicked'");
    target.mAttendeeLinkedInEt = finder.castView(view, R.id.attendee_linked_in_et, "field 'mAttendeeLinkedInEt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLinkClicked(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "onLinkClicked", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.attendee_facebook_et, "field 'mAttendeeFacebookEt' and method 'onLinkClicked'");
    target.mAttendeeFacebookEt = finder.castView(view, R.id.attendee_facebook_et, "field 'mAttendeeFacebookEt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLinkClicked(
            finder.<android.widget.TextView>castParam(p0, "doClick", 0, "onLinkClicked", 0));
        }
      });
    // AttendeeActivity.setContentView passes this field to setSupportActionBar, so this binding
    // has to be done by the time that call runs.
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'");
    target.mActionBarToolbar = finder.castView(view, R.id.toolbar_actionbar, "field 'mActionBarToolbar'");
    view = finder.findRequiredView(source, R.id.other_person_actions_ll, "field 'mOtherPersonsActionsLl'");
    target.mOtherPersonsActionsLl = finder.castView(view, R.id.other_person_actions_ll, "field 'mOtherPersonsActionsLl'");
    view = finder.findRequiredView(source, R.id.self_actions_ll, "field 'mSelfActionsLl'");
    target.mSelfActionsLl = finder.castView(view, R.id.self_actions_ll, "field 'mSelfActionsLl'");
    view = finder.findRequiredView(source, R.id.bottom_bar_padding_v, "field 'mBottomBarPaddingV'");
    target.mBottomBarPaddingV = view;
    view = finder.findRequiredView(source, R.id.nav_bbv, "field 'mNavBbv'");
    target.mNavBbv = finder.castView(view, R.id.nav_bbv, "field 'mNavBbv'");
    // The message and favourites views are looked up only to attach handlers. No field keeps them,
    // so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.attendee_message_iv, "method 'onMessageClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMessageClick(p0);
        }
      });
    // As with every other lookup, a layout without this id fails inject here, even though only a
    // handler is attached.
    view = finder.findRequiredView(source, R.id.view_favourites_iv, "method 'onViewFavouritesClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewFavouritesClick(p0);
        }
      });
  }

  /**
   * reset nulls every field that inject assigns, but it leaves the click listeners on the views. A
   * view still referenced elsewhere can therefore still call into target.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mAttendeePhotoIv = null;
    target.mAttendeeNameEt = null;
    target.mAttendeeLastNameEt = null;
    target.mAttendeeOccupationEt = null;
    target.mAttendeeCompanyEt = null;
    target.mAttendeeIndustrySpnr = null;
    target.mAttendeeTalkToMeAbout0Et = null;
    target.mAttendeeTalkToMeAbout1Et = null;
    target.mAttendeeTalkToMeAbout2Et = null;
    target.mAttendeeTalkToMeAboutTitleTv = null;
    target.mAttendeeTalkToMeAboutDividerV = null;
    target.mAttendeeInterestsTv = null;
    target.mAttendeeInterestsTitleTv = null;
    target.mAttendeeInterestsDividerV = null;
    target.mAttendeeAboutMeEt = null;
    target.mAttendeeYearsTv = null;
    target.mAttendeeNotesIv = null;
    target.mAttendeeLikeIv = null;
    target.mAttendeeContactMeV = null;
    target.mContactsLl = null;
    target.mContentSv = null;
    target.mFlexibleSpaceFl = null;
    target.mOverlayV = null;
    target.mDropShadowV = null;
    target.mHeaderLl = null;
    target.mAttendeeWebsiteEt = null;
    target.mAttendeeTwitterEt = null;
    target.mAttendeeLinkedInEt = null;
    target.mAttendeeFacebookEt = null;
    target.mActionBarToolbar = null;
    target.mOtherPersonsActionsLl = null;
    target.mSelfActionsLl = null;
    target.mBottomBarPaddingV = null;
    target.mNavBbv = null;
  }
}
