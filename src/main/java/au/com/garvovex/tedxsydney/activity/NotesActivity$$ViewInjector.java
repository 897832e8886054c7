/*
 * Binds the notes EditText and the bottom bar of a NotesActivity's layout after the superclass
 * bindings are done; reset nulls both fields again.
 */
package au.com.garvovex.tedxsydney.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

public class NotesActivity$$ViewInjector<T extends NotesActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.notes_et, "field 'mNotesEt'");
    target.mNotesEt = finder.castView(view, R.id.notes_et, "field 'mNotesEt'");
    view = finder.findRequiredView(source, R.id.nav_bbv, "field 'mNavBbv'");
    target.mNavBbv = finder.castView(view, R.id.nav_bbv, "field 'mNavBbv'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mNotesEt = null;
    target.mNavBbv = null;
  }
}
