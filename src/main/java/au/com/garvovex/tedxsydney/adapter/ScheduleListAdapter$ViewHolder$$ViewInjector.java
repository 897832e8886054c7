/*
 * Binds each of the eight ViewHolder fields to its view in a schedule group row by id, and nulls
 * them again in reset. inject finds every required view under source through the finder and stores
 * it on the target. The ViewHolder constructor triggers this through ButterKnife.inject, so the
 * fields are filled before getGroupView binds data. Adding a field to ViewHolder means adding both
 * its lookup here and its reset line.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

public class ScheduleListAdapter$ViewHolder$$ViewInjector<T extends ScheduleListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_rl, "field 'mRootRl'");
    target.mRootRl = finder.castView(view, R.id.root_rl, "field 'mRootRl'");
    view = finder.findRequiredView(source, R.id.already_played_overlay_v, "field 'mAlreadyPlayedOverlayV'");
    // No castView here because the field is declared as a plain View, so the found view is stored
    // as is; the same holds for the live and highlight markers.
    target.mAlreadyPlayedOverlayV = view;
    view = finder.findRequiredView(source, R.id.session_title_v, "field 'mSessionTitleV'");
    target.mSessionTitleV = finder.castView(view, R.id.session_title_v, "field 'mSessionTitleV'");
    view = finder.findRequiredView(source, R.id.session_times_tv, "field 'mSessionTimesTv'");
    target.mSessionTimesTv = finder.castView(view, R.id.session_times_tv, "field 'mSessionTimesTv'");
    view = finder.findRequiredView(source, R.id.live_marker_v, "field 'mLiveMarkerV'");
    target.mLiveMarkerV = view;
    view = finder.findRequiredView(source, R.id.moment_counter_tv, "field 'mMomentCounterTv'");
    target.mMomentCounterTv = finder.castView(view, R.id.moment_counter_tv, "field 'mMomentCounterTv'");
    view = finder.findRequiredView(source, R.id.session_speaker_tv, "field 'mSessionSpeakerTv'");
    target.mSessionSpeakerTv = finder.castView(view, R.id.session_speaker_tv, "field 'mSessionSpeakerTv'");
    view = finder.findRequiredView(source, R.id.highlight_marker_v, "field 'mHighlightMarkerV'");
    target.mHighlightMarkerV = view;
  }

  /**
   * Clears the same eight fields inject set, leaving the views untouched.
   */
  @Override public void reset(T target) {
    target.mRootRl = null;
    target.mAlreadyPlayedOverlayV = null;
    target.mSessionTitleV = null;
    target.mSessionTimesTv = null;
    target.mLiveMarkerV = null;
    target.mMomentCounterTv = null;
    target.mSessionSpeakerTv = null;
    target.mHighlightMarkerV = null;
  }
}
