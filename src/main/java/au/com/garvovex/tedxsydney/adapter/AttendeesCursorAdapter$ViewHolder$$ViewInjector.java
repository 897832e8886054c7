/*
 * Binds the section header TextView of AttendeesCursorAdapter.ViewHolder from a header view and
 * clears it again on reset.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

/**
 * Finds and casts the annotated views of the view holder.
 */
public class AttendeesCursorAdapter$ViewHolder$$ViewInjector<T extends AttendeesCursorAdapter.ViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;

		// findRequiredView fails with the quoted field description when the layout lacks this id,
		// so the holder never keeps a null header view.
		view = finder.findRequiredView(source, R.id.section_header_tv, "field 'mSectionHeaderTv'");
		target.mSectionHeaderTv = finder.castView(view, R.id.section_header_tv, "field 'mSectionHeaderTv'");
	}

	@Override public void reset(T target) {
		target.mSectionHeaderTv = null;
	}
}
