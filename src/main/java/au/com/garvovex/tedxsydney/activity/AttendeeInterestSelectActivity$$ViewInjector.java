/*
 * Binds the interest list view after the base binding sets mContentView; reset clears both fields
 * through the super call.
 */
package au.com.garvovex.tedxsydney.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class AttendeeInterestSelectActivity$$ViewInjector<T extends AttendeeInterestSelectActivity>
    extends BaseActivity$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The list is required, so a layout without android.R.id.list makes binding fail instead of
    // leaving mList null.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
    target.mList = finder.castView(view, android.R.id.list, "field 'mList'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mList = null;
  }
}
