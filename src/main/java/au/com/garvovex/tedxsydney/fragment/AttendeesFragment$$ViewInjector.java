/*
 * Binds the attendees list view from the inflated layout into the fragment's mAttendeesLv field,
 * and clears that field again on reset.
 */
package au.com.garvovex.tedxsydney.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AttendeesFragment$$ViewInjector<T extends AttendeesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming this field, if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.attendees_lv, "field 'mAttendeesLv'");
    target.mAttendeesLv = finder.castView(view, R.id.attendees_lv, "field 'mAttendeesLv'");
  }

  @Override public void reset(T target) {
    target.mAttendeesLv = null;
  }
}
