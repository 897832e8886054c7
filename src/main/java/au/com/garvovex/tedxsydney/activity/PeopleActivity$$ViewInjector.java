/*
 * Binds the four views of PeopleActivity after the base class has bound its own. inject looks up
 * each view as a required view by resource id and casts it into the matching field, with the
 * quoted field name labelling the binding in any lookup or cast error. reset clears the base
 * bindings first, then sets the same four fields back to null, so the activity keeps no view
 * references after teardown.
 */
package au.com.garvovex.tedxsydney.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import au.com.garvovex.tedxsydney.view.BottomBarView;
import au.com.garvovex.tedxsydney.view.slidingtab.SlidingTabLayout;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

public class PeopleActivity$$ViewInjector<T extends au.com.garvovex.tedxsydney.activity.PeopleActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The inherited bindings run first, so base fields are already set when the fields of this
    // class are bound.
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.nav_bbv, "field 'mNavBbv'");
    target.mNavBbv = finder.castView(view, R.id.nav_bbv, "field 'mNavBbv'");
    view = finder.findRequiredView(source, R.id.content_vp, "field 'mContentVp'");
    target.mContentVp = finder.castView(view, R.id.content_vp, "field 'mContentVp'");
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'");
    target.mActionBarToolbar = finder.castView(view, R.id.toolbar_actionbar, "field 'mActionBarToolbar'");
    view = finder.findRequiredView(source, R.id.content_stl, "field 'mContentStl'");
    target.mContentStl = finder.castView(view, R.id.content_stl, "field 'mContentStl'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.mNavBbv = null;
    target.mContentVp = null;
    target.mActionBarToolbar = null;
    target.mContentStl = null;
  }
}
