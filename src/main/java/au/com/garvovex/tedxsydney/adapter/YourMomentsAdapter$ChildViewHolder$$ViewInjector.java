/*
 * Connects each view in a moment row's layout to the matching field of a ChildViewHolder, and
 * clears those fields again. inject looks up every id in the source through the Finder and casts
 * it to the field's type. reset nulls the same fields.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

public class YourMomentsAdapter$ChildViewHolder$$ViewInjector<T extends YourMomentsAdapter.ChildViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the field, so the Finder's error for a missing required view says
    // which binding failed.
    view = finder.findRequiredView(source, R.id.root_rl, "field 'mRootRl'");
    target.mRootRl = finder.castView(view, R.id.root_rl, "field 'mRootRl'");
    view = finder.findRequiredView(source, R.id.similar_tags_btn, "field 'mSimilarTagsBtn'");
    target.mSimilarTagsBtn = finder.castView(view, R.id.similar_tags_btn, "field 'mSimilarTagsBtn'");
    view = finder.findRequiredView(source, R.id.similar_tagging_people_fl, "field 'mSimilarTaggingPeopleFl'");
    target.mSimilarTaggingPeopleFl = finder.castView(view, R.id.similar_tagging_people_fl, "field 'mSimilarTaggingPeopleFl'");
    view = finder.findRequiredView(source, R.id.thumbnail_iv, "field 'mThumbnailIv'");
    target.mThumbnailIv = finder.castView(view, R.id.thumbnail_iv, "field 'mThumbnailIv'");
    view = finder.findRequiredView(source, R.id.timestamp_tv, "field 'mTimestampTv'");
    target.mTimestampTv = finder.castView(view, R.id.timestamp_tv, "field 'mTimestampTv'");
    // The play and share fields are declared as plain View, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.play_btn, "field 'mPlayBtn'");
    target.mPlayBtn = view;
    view = finder.findRequiredView(source, R.id.share_btn, "field 'mShareBtn'");
    target.mShareBtn = view;
    view = finder.findRequiredView(source, R.id.notes_btn, "field 'mNotesBtn'");
    target.mNotesBtn = finder.castView(view, R.id.notes_btn, "field 'mNotesBtn'");
    // The four similar-attendee image views are gathered in id order into one list, whose index i
    // is slot i in the adapter's binding loop; the ImageView type argument takes the place of a
    // castView call.
    target.mSimilarIvList = ButterKnife.Finder.listOf(
        finder.<ImageView>findRequiredView(source, R.id.similar_1_iv, "field 'mSimilarIvList'"), 
        finder.<ImageView>findRequiredView(source, R.id.similar_2_iv, "field 'mSimilarIvList'"), 
        finder.<ImageView>findRequiredView(source, R.id.similar_3_iv, "field 'mSimilarIvList'"), 
        finder.<ImageView>findRequiredView(source, R.id.similar_4_iv, "field 'mSimilarIvList'"));
  }

  /**
   * Nulls every field that inject sets, including the list, so the holder drops its references to
   * the row's views.
   */
  @Override public void reset(T target) {
    target.mRootRl = null;
    target.mSimilarTagsBtn = null;
    target.mSimilarTaggingPeopleFl = null;
    target.mThumbnailIv = null;
    target.mTimestampTv = null;
    target.mPlayBtn = null;
    target.mShareBtn = null;
    target.mNotesBtn = null;
    target.mSimilarIvList = null;
  }
}
