/*
 * Binds the attendance question screen's views once its layout is set. The base binding runs
 * first. Then the question text view is looked up and cast, and each of the two buttons gets a
 * debouncing click listener that calls the matching answer handler on the activity.
 */
package au.com.garvovex.tedxsydney.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tedxsydney.tedxsydney.R;

public class AttendanceQuestionActivity$$ViewInjector<T extends AttendanceQuestionActivity> extends
    BaseActivity$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the base binding first so mContentView is already set before this screen's own views
    // are bound.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.question_tv, "field 'mQuestionTv'");
    target.mQuestionTv = finder.castView(view, R.id.question_tv, "field 'mQuestionTv'");
    view = finder.findRequiredView(source, R.id.positive_btn, "method 'onPositiveBtnClicked'");
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onPositiveBtnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.negative_btn, "method 'onNegativeBtnClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onNegativeBtnClicked();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Only the text field is cleared here; the click listeners set in inject are not removed.
    target.mQuestionTv = null;
  }
}
