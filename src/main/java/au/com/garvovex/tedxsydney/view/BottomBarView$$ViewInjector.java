/*
 * Binds BottomBarView's annotated fields to views in its inflated layout and wires click handlers
 * to its methods; reset clears the field references again. Each lookup uses findRequiredView, so a
 * missing id fails with the quoted field or method name in the error message.
 */
package au.com.garvovex.tedxsydney.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tedxsydney.tedxsydney.R;

public class BottomBarView$$ViewInjector<T extends BottomBarView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.schedule_btn, "field 'mScheduleBtn' and method 'onScheduleBtnClick'");
    target.mScheduleBtn = finder.castView(view, R.id.schedule_btn, "field 'mScheduleBtn'");
    // The debouncing listener blocks further clicks until the main thread handles its next posted
    // message, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onScheduleBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.people_btn, "field 'mPeopleBtn' and method 'onPeopleBtnClick'");
    target.mPeopleBtn = finder.castView(view, R.id.people_btn, "field 'mPeopleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPeopleBtnClick(p0);
      }
    });
    // Plain View fields need no cast, so the found view is assigned directly.
    view = finder.findRequiredView(source, R.id.bottom_bar_buffer_v, "field 'mBottomBarBufferV'");
    target.mBottomBarBufferV = view;
    view = finder.findRequiredView(source, R.id.tool_tip_rl, "field 'mToolTipRl'");
    target.mToolTipRl = view;
    view = finder.findRequiredView(source, R.id.view_tags_btn, "field 'mViewTagBtn' and method 'onViewTagsBtnClick'");
    target.mViewTagBtn = finder.castView(view, R.id.view_tags_btn, "field 'mViewTagBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewTagsBtnClick(p0);
      }
    });
    // The tag background gets only a click handler and no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tag_btn_bg_iv, "method 'onTagBtnBgIvClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTagBtnBgIvClicked(p0);
      }
    });
  }

  /**
   * Only field references are nulled; the click listeners set in inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.mScheduleBtn = null;
    target.mPeopleBtn = null;
    target.mBottomBarBufferV = null;
    target.mToolTipRl = null;
    target.mViewTagBtn = null;
  }
}
