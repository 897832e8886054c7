/*
 * Wires the venue question screen. After the base bindings, it looks up each required view by id
 * and casts it where the field type needs it. It also gives the proceed button a click listener
 * that forwards to onProceedClick. reset nulls the same eight fields after the base reset so the
 * old views can be released.
 */
package au.com.garvovex.tedxsydney.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tedxsydney.tedxsydney.R;

public class LocationQuestionActivity$$ViewInjector<T extends au.com.garvovex.tedxsydney.activity.LocationQuestionActivity> extends au.com.garvovex.tedxsydney.activity.BaseActivity$$ViewInjector<T>  {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.question_rg, "field 'mQuestionRg'");
    target.mQuestionRg = finder.castView(view, R.id.question_rg, "field 'mQuestionRg'");
    // The description names both the field and the method because this one view fills mProceedBtn
    // and also carries the click handler.
    view = finder.findRequiredView(source, R.id.proceed_btn, "field 'mProceedBtn' and method 'onProceedClick'");
    target.mProceedBtn = finder.castView(view, R.id.proceed_btn, "field 'mProceedBtn'");
    // The debouncing listener drops a repeat click that arrives in quick succession, so one tap
    // does not run onProceedClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onProceedClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.location_question_logo_v, "field 'mLocationQuestionLogoV'");
    // Fields declared as plain View take the found view directly, without a cast.
    target.mLocationQuestionLogoV = view;
    view = finder.findRequiredView(source, R.id.cannot_change_preference_v, "field 'mCannotChangePreferenceV'");
    target.mCannotChangePreferenceV = view;
    view = finder.findRequiredView(source, R.id.location_question_prompt_tv, "field 'mLocationQuestionPromptTv'");
    target.mLocationQuestionPromptTv = finder.castView(view, R.id.location_question_prompt_tv, "field 'mLocationQuestionPromptTv'");
    view = finder.findRequiredView(source, R.id.on_location_thanks_tv, "field 'mOnLocationThanksTv'");
    target.mOnLocationThanksTv = finder.castView(view, R.id.on_location_thanks_tv, "field 'mOnLocationThanksTv'");
    view = finder.findRequiredView(source, R.id.off_location_info_tv, "field 'mOffLocationInfoTv'");
    target.mOffLocationInfoTv = finder.castView(view, R.id.off_location_info_tv, "field 'mOffLocationInfoTv'");
    view = finder.findRequiredView(source, R.id.location_question_rl, "field 'mLocationQuestionRl'");
    target.mLocationQuestionRl = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Each field set in inject is cleared here, matching the eight assignments above.
    target.mQuestionRg = null;
    target.mProceedBtn = null;
    target.mLocationQuestionLogoV = null;
    target.mCannotChangePreferenceV = null;
    target.mLocationQuestionPromptTv = null;
    target.mOnLocationThanksTv = null;
    target.mOffLocationInfoTv = null;
    target.mLocationQuestionRl = null;
  }
}
