/*
 * After the base bindings, finds the required view with id super_secret_v and forwards its long
 * presses to the activity method, whose result says whether the press was consumed. reset has no
 * fields of its own to clear.
 */
package au.com.garvovex.tedxsydney.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

public class InfoActivity$$ViewInjector<T extends InfoActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.super_secret_v, "method 'shhhhhhhItsASecret'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.shhhhhhhItsASecret();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
