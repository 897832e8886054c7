/*
 * Binds the intro screen's layout views into IntroActivity's fields and later clears them. inject
 * first lets the BaseActivity injector bind the inherited fields. It then looks up each view by
 * id, casts it where the field is narrower than View, and connects the backdrop's click to
 * onFadedBackdropVClick. reset calls the parent reset and then nulls each of the fourteen fields
 * that inject set, so the two methods must stay in step when a field is added.
 */
package au.com.garvovex.tedxsydney.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

public class IntroActivity$$ViewInjector<T extends au.com.garvovex.tedxsydney.activity.IntroActivity> extends au.com.garvovex.tedxsydney.activity.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The description string names the field in the error findRequiredView raises when the id is
    // missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.intro_vv, "field 'mIntroVv'");
    // castView is needed only where the field has a subtype such as VideoView; fields typed as
    // plain View take the found view directly.
    target.mIntroVv = finder.castView(view, R.id.intro_vv, "field 'mIntroVv'");
    view = finder.findRequiredView(source, R.id.tag_that_btn_tv, "field 'mTagThatBtnTv'");
    target.mTagThatBtnTv = finder.castView(view, R.id.tag_that_btn_tv, "field 'mTagThatBtnTv'");
    view = finder.findRequiredView(source, R.id.faded_backdrop_v, "field 'mFadedBackdropV' and method 'onFadedBackdropVClick'");
    target.mFadedBackdropV = view;
    // The debouncing listener drops a repeat click that arrives before the first one is handled,
    // so a double tap does not run onFadedBackdropVClick, which leaves the screen, twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFadedBackdropVClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_tag_btn_bg_v, "field 'mBottomTagBtnBgV'");
    target.mBottomTagBtnBgV = view;
    view = finder.findRequiredView(source, R.id.first_moment_v, "field 'mFirstMomentV'");
    target.mFirstMomentV = view;
    view = finder.findRequiredView(source, R.id.second_moment_v, "field 'mSecondMomentV'");
    target.mSecondMomentV = view;
    view = finder.findRequiredView(source, R.id.third_moment_v, "field 'mThirdMomentV'");
    target.mThirdMomentV = view;
    view = finder.findRequiredView(source, R.id.intro_info_tv, "field 'mIntroInfoTv'");
    target.mIntroInfoTv = view;
    view = finder.findRequiredView(source, R.id.tedx_logo_iv, "field 'mTEDxLogoIv'");
    target.mTEDxLogoIv = view;
    view = finder.findRequiredView(source, R.id.vivant_logo_iv, "field 'mVivantLogoIv'");
    target.mVivantLogoIv = view;
    view = finder.findRequiredView(source, R.id.tagging_rl, "field 'mTaggingRl'");
    target.mTaggingRl = view;
    view = finder.findRequiredView(source, R.id.tag_btn_rl, "field 'mTagBtnRl'");
    target.mTagBtnRl = view;
    view = finder.findRequiredView(source, R.id.tag_that_pressed_v, "field 'mTagThatPressedV'");
    target.mTagThatPressedV = view;
    view = finder.findRequiredView(source, R.id.moment_mpw, "field 'mMomentMpw'");
    target.mMomentMpw = finder.castView(view, R.id.moment_mpw, "field 'mMomentMpw'");
  }

  /**
   * Nulling the fields lets the views be released once the activity no longer needs them.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mIntroVv = null;
    target.mTagThatBtnTv = null;
    target.mFadedBackdropV = null;
    target.mBottomTagBtnBgV = null;
    target.mFirstMomentV = null;
    target.mSecondMomentV = null;
    target.mThirdMomentV = null;
    target.mIntroInfoTv = null;
    target.mTEDxLogoIv = null;
    target.mVivantLogoIv = null;
    target.mTaggingRl = null;
    target.mTagBtnRl = null;
    target.mTagThatPressedV = null;
    target.mMomentMpw = null;
  }
}
