/*
 * Binds DiscoverFragment's content image and loading layout by finding each view in the source by
 * resource ID and casting it to the field's type; findRequiredView reports the named field when
 * the view is absent.
 */
package au.com.garvovex.tedxsydney.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

public class DiscoverFragment$$ViewInjector<T extends au.com.garvovex.tedxsydney.fragment.DiscoverFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.content_iv, "field 'mContentIv'");
    target.mContentIv = (ImageView) finder.castView(view, R.id.content_iv, "field 'mContentIv'");
    view = (View) finder.findRequiredView(source, R.id.loading_rl, "field 'mLoadingRl'");
    target.mLoadingRl = (RelativeLayout) finder.castView(view, R.id.loading_rl, "field 'mLoadingRl'");
  }

  /**
   * Nulls both fields, dropping the target's references to the views that inject bound.
   */
  @Override public void reset(T target) {
    target.mContentIv = null;
    target.mLoadingRl = null;
  }
}
