/*
 * Binds each of the seven ChildViewHolder fields to its view in a schedule child row by id, and
 * clears those references again. inject looks up each required view under source through the
 * finder, casts it to the field's declared type and stores it on the target. reset nulls the same
 * seven fields. inject must run before any holder field is read; ChildViewHolder's constructor
 * triggers it through ButterKnife.inject.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

public class ScheduleListAdapter$ChildViewHolder$$ViewInjector<T extends ScheduleListAdapter.ChildViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a description naming the field, so a layout lacking one of these ids is
   * reported against that field when the holder is built, not later when the view is used.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_rl, "field 'mRootRl'");
    target.mRootRl = finder.castView(view, R.id.root_rl, "field 'mRootRl'");
    view = finder.findRequiredView(source, R.id.speakers_gv, "field 'mSpeakersGv'");
    target.mSpeakersGv = finder.castView(view, R.id.speakers_gv, "field 'mSpeakersGv'");
    view = finder.findRequiredView(source, R.id.break_text_1, "field 'mBreakText1'");
    target.mBreakText1 = finder.castView(view, R.id.break_text_1, "field 'mBreakText1'");
    view = finder.findRequiredView(source, R.id.break_text_2, "field 'mBreakText2'");
    target.mBreakText2 = finder.castView(view, R.id.break_text_2, "field 'mBreakText2'");
    view = finder.findRequiredView(source, R.id.break_bg_iv, "field 'mBreakBgIv'");
    target.mBreakBgIv = finder.castView(view, R.id.break_bg_iv, "field 'mBreakBgIv'");
    view = finder.findRequiredView(source, R.id.break_moments_btn, "field 'mBreakMomentsBtn'");
    target.mBreakMomentsBtn = finder.castView(view, R.id.break_moments_btn, "field 'mBreakMomentsBtn'");
    view = finder.findRequiredView(source, R.id.break_moments_indicator_v, "field 'mBreakMomentsIndicatorV'");
    target.mBreakMomentsIndicatorV = finder.castView(view, R.id.break_moments_indicator_v, "field 'mBreakMomentsIndicatorV'");
  }

  /**
   * Only the holder's references are dropped; the views themselves and their state are left as
   * they are.
   */
  @Override public void reset(T target) {
    target.mRootRl = null;
    target.mSpeakersGv = null;
    target.mBreakText1 = null;
    target.mBreakText2 = null;
    target.mBreakBgIv = null;
    target.mBreakMomentsBtn = null;
    target.mBreakMomentsIndicatorV = null;
  }
}
