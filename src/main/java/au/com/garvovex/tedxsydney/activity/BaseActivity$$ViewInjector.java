/*
 * Binds the content root view shared by all screens; the lookup is optional, so a missing view
 * leaves mContentView null instead of failing.
 */
package au.com.garvovex.tedxsydney.activity;

import android.view.View;

import butterknife.ButterKnife;

public class BaseActivity$$ViewInjector<T extends BaseActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, android.R.id.content, null);
    target.mContentView = view;
  }

  @Override public void reset(T target) {
    target.mContentView = null;
  }
}
