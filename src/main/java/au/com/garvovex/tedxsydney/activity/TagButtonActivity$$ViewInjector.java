/*
 * Binds TagButtonActivity's views after the base activity's bindings. Six views are found and
 * stored on target, and two buttons get click listeners: view_tags_btn calls onViewTagsBtnClick
 * and schedule_btn calls onScheduleBtnClick. Every lookup is required, so a layout missing any of
 * these ids fails injection. reset nulls the six fields.
 */
package au.com.garvovex.tedxsydney.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.view.MomentProgressWheel;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tedxsydney.tedxsydney.R;

public class TagButtonActivity$$ViewInjector<T extends au.com.garvovex.tedxsydney.activity.TagButtonActivity> extends au.com.garvovex.tedxsydney.activity.BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.moment_mpw, "field 'mMomentProgressWheel'");
    target.mMomentProgressWheel = finder.castView(view, R.id.moment_mpw, "field 'mMomentProgressWheel'");
    view = finder.findRequiredView(source, R.id.tag_that_title_tv, "field 'mTagThatTitleTv'");
    target.mTagThatTitleTv = finder.castView(view, R.id.tag_that_title_tv, "field 'mTagThatTitleTv'");
    view = finder.findRequiredView(source, R.id.tag_that_speaker_iv, "field 'mTagThatSpeakerIv'");
    target.mTagThatSpeakerIv = finder.castView(view, R.id.tag_that_speaker_iv, "field 'mTagThatSpeakerIv'");
    view = finder.findRequiredView(source, R.id.tag_that_pressed_v, "field 'mTagThatPressedV'");
    // The field is declared as a plain View, so the found view is stored without castView.
    target.mTagThatPressedV = view;
    // One lookup serves both the mViewTagBtn field and its click listener, so the description
    // names both.
    view = finder.findRequiredView(source, R.id.view_tags_btn, "field 'mViewTagBtn' and method 'onViewTagsBtnClick'");
    target.mViewTagBtn = finder.castView(view, R.id.view_tags_btn, "field 'mViewTagBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewTagsBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tag_that_btn_iv, "field 'mTagThatBtnIv'");
    target.mTagThatBtnIv = finder.castView(view, R.id.tag_that_btn_iv, "field 'mTagThatBtnIv'");
    // schedule_btn is bound only for its click, which calls onScheduleBtnClick; it has no field,
    // so reset leaves it alone.
    view = finder.findRequiredView(source, R.id.schedule_btn, "method 'onScheduleBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onScheduleBtnClick();
        }
      });
  }

  /**
   * Nulls only the six fields; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mMomentProgressWheel = null;
    target.mTagThatTitleTv = null;
    target.mTagThatSpeakerIv = null;
    target.mTagThatPressedV = null;
    target.mViewTagBtn = null;
    target.mTagThatBtnIv = null;
  }
}
