/*
 * Binds this screen's views to the activity's fields after the parent injector has bound the
 * shared ones. inject finds each required view by id and casts it into the matching field, and
 * reset clears the same three fields so the activity stops holding those views.
 */
package au.com.garvovex.tedxsydney.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.view.BottomBarView;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

public class BreakMomentsActivity$$ViewInjector<T extends BreakMomentsActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.nav_bbv, "field 'mNavBbv'");
    target.mNavBbv = finder.castView(view, R.id.nav_bbv, "field 'mNavBbv'");
    view = finder.findRequiredView(source, R.id.moments_header_tv, "field 'mMomentsHeaderTv'");
    target.mMomentsHeaderTv = finder.castView(view, R.id.moments_header_tv, "field 'mMomentsHeaderTv'");
    view = finder.findRequiredView(source, R.id.moments_ll, "field 'mMomentsLl'");
    target.mMomentsLl = finder.castView(view, R.id.moments_ll, "field 'mMomentsLl'");
  }

  @Override public void reset(T target) {
    // The parent reset runs first, in the same order as in inject.
    super.reset(target);

    target.mNavBbv = null;
    target.mMomentsHeaderTv = null;
    target.mMomentsLl = null;
  }
}
