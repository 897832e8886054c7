/*
 * Connects the five views of a speaker group row to the fields of a ViewHolder. inject finds each
 * required id in the source and casts it to the field's type, and reset nulls those same five
 * fields.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

public class YourMomentsAdapter$ViewHolder$$ViewInjector<T extends YourMomentsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_ll, "field 'mRootLl'");
    target.mRootLl = finder.castView(view, R.id.root_ll, "field 'mRootLl'");
    view = finder.findRequiredView(source, R.id.section_header_tv, "field 'mSectionHeaderTv'");
    target.mSectionHeaderTv = finder.castView(view, R.id.section_header_tv, "field 'mSectionHeaderTv'");
    view = finder.findRequiredView(source, R.id.speaker_iv, "field 'mSpeakerIv'");
    target.mSpeakerIv = finder.castView(view, R.id.speaker_iv, "field 'mSpeakerIv'");
    view = finder.findRequiredView(source, R.id.speaker_name_tv, "field 'mSpeakerNameTv'");
    target.mSpeakerNameTv = finder.castView(view, R.id.speaker_name_tv, "field 'mSpeakerNameTv'");
    view = finder.findRequiredView(source, R.id.speaker_tags_tv, "field 'mSpeakerTagsTv'");
    target.mSpeakerTagsTv = finder.castView(view, R.id.speaker_tags_tv, "field 'mSpeakerTagsTv'");
  }

  /**
   * Clears exactly the fields inject set, in the same order, so the holder stops referencing the
   * row's views.
   */
  @Override public void reset(T target) {
    target.mRootLl = null;
    target.mSectionHeaderTv = null;
    target.mSpeakerIv = null;
    target.mSpeakerNameTv = null;
    target.mSpeakerTagsTv = null;
  }
}
