/*
 * Binds the email field and bottom bar of ResetPasswordActivity after the base bindings, and
 * attaches a click listener to the reset button that calls onResetBtnClick. The button is looked
 * up but not stored, so reset nulls only the two fields and leaves the listener on the button
 * view.
 */
package au.com.garvovex.tedxsydney.activity;

import android.view.View;
import android.widget.EditText;

import au.com.garvovex.tedxsydney.view.BottomBarView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tedxsydney.tedxsydney.R;

public class ResetPasswordActivity$$ViewInjector<T extends au.com.garvovex.tedxsydney.activity.ResetPasswordActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.email_et, "field 'mEmailEt'");
    target.mEmailEt = finder.castView(view, R.id.email_et, "field 'mEmailEt'");
    view = finder.findRequiredView(source, R.id.nav_bbv, "field 'mNavBbv'");
    target.mNavBbv = finder.castView(view, R.id.nav_bbv, "field 'mNavBbv'");
    view = finder.findRequiredView(source, R.id.reset_btn, "method 'onResetBtnClick'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so rapid taps do not send several reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onResetBtnClick();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.mEmailEt = null;
    target.mNavBbv = null;
  }
}
