/*
 * Binds the five view fields of ScheduleGridAdapter.ViewHolder from a grid item view and nulls
 * them all on reset.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

/**
 * Finds and casts the annotated views of the view holder.
 */
public class ScheduleGridAdapter$ViewHolder$$ViewInjector<T extends ScheduleGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;

		// Each findRequiredView throws with the quoted field description at the first id missing
		// from the layout, leaving later fields unset.
		view = finder.findRequiredView(source, R.id.speaker_name_tv, "field 'mSpeakerNameTv'");
		target.mSpeakerNameTv = finder.castView(view, R.id.speaker_name_tv, "field 'mSpeakerNameTv'");

		view = finder.findRequiredView(source, R.id.speaker_iv, "field 'mSpeakerIv'");
		target.mSpeakerIv = finder.castView(view, R.id.speaker_iv, "field 'mSpeakerIv'");

		view = finder.findRequiredView(source, R.id.now_playing_rim_v, "field 'mNowPlayingRimV'");
		// No cast here because the field is declared as a plain View, so any view type with this
		// id is accepted.
		target.mNowPlayingRimV = view;

		view = finder.findRequiredView(source, R.id.tag_indicator_iv, "field 'mTagIndicatorIv'");
		target.mTagIndicatorIv = finder.castView(view, R.id.tag_indicator_iv, "field 'mTagIndicatorIv'");

		view = finder.findRequiredView(source, R.id.highlight_indicator_iv, "field 'mHighlightIndicatorIv'");
		target.mHighlightIndicatorIv = finder.castView(view, R.id.highlight_indicator_iv, "field 'mHighlightIndicatorIv'");
	}

	/**
	 * Afterwards the holder references none of the item layout's views.
	 */
	@Override public void reset(T target) {
		target.mSpeakerNameTv = null;
		target.mSpeakerIv = null;
		target.mNowPlayingRimV = null;
		target.mTagIndicatorIv = null;
		target.mHighlightIndicatorIv = null;
	}
}
