/*
 * Binds the liked-attendees screen's toolbar and bottom bar views to the activity's fields after
 * the base class has done its own binding, and clears those fields again on reset.
 */
package au.com.garvovex.tedxsydney.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

public class LikedAttendeesActivity$$ViewInjector<T extends au.com.garvovex.tedxsydney.activity.LikedAttendeesActivity> extends au.com.garvovex.tedxsydney.activity.BaseActivity$$ViewInjector<T>  {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The quoted description names the field in the error raised when the id is not found, and
    // castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.nav_bbv, "field 'mNavBbv'");
    target.mNavBbv = finder.castView(view, R.id.nav_bbv, "field 'mNavBbv'");
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'");
    target.mActionBarToolbar = finder.castView(view, R.id.toolbar_actionbar, "field 'mActionBarToolbar'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling the fields after the base reset drops the activity's references to the old view
    // hierarchy.
    target.mNavBbv = null;
    target.mActionBarToolbar = null;
  }
}
