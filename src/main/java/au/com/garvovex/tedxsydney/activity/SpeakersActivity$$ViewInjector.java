/*
 * Binds the speaker screen's views to the activity's fields. The parent injector binds the base
 * class's views first. Then inject looks up each view this class needs by its resource id in the
 * source and casts it to the field's type. reset clears the same fields in the same order, after
 * the parent's reset.
 */
package au.com.garvovex.tedxsydney.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

public class SpeakersActivity$$ViewInjector<T extends au.com.garvovex.tedxsydney.activity.SpeakersActivity> extends au.com.garvovex.tedxsydney.activity.BaseActivity$$ViewInjector<T>
 {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// The parent binding runs before this subclass's lookups, so views declared in the base
		// class are set first.
		super.inject(finder, target, source);

		View view;
		// findRequiredView fails when the id is absent from the source, and the quoted description
		// names the field in that failure.
		view = finder.findRequiredView(source, R.id.nav_bbv, "field 'mNavBbv'");
		target.mNavBbv = finder.castView(view, R.id.nav_bbv, "field 'mNavBbv'");
		view = finder.findRequiredView(source, R.id.speaker_vp, "field 'mSpeakerVp'");
		target.mSpeakerVp = finder.castView(view, R.id.speaker_vp, "field 'mSpeakerVp'");
		view = finder.findRequiredView(source, R.id.moments_ll, "field 'mMomentsLl'");
		target.mMomentsLl = finder.castView(view, R.id.moments_ll, "field 'mMomentsLl'");
		view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'");
		target.mActionBarToolbar = finder.castView(view, R.id.toolbar_actionbar, "field 'mActionBarToolbar'");
		view = finder.findRequiredView(source, R.id.content_sv, "field 'mContentSv'");
		target.mContentSv = finder.castView(view, R.id.content_sv, "field 'mContentSv'");
		view = finder.findRequiredView(source, R.id.flexible_space_fl, "field 'mFlexibleSpaceFl'");
		target.mFlexibleSpaceFl = finder.castView(view, R.id.flexible_space_fl, "field 'mFlexibleSpaceFl'");
		view = finder.findRequiredView(source, R.id.header_ll, "field 'mHeaderLl'");
		target.mHeaderLl = finder.castView(view, R.id.header_ll, "field 'mHeaderLl'");
		// These two fields are plain View, so the found view is assigned directly with no castView
		// step.
		target.mOverlayV = finder.findRequiredView(source, R.id.overlay_v, "field 'mOverlayV'");
		target.mSpeakerDropShadowV = finder.findRequiredView(source, R.id.speaker_drop_shadow_v, "field 'mSpeakerDropShadowV'");
		view = finder.findRequiredView(source, R.id.blurb_tv, "field 'mBlurbTv'");
		target.mBlurbTv = finder.castView(view, R.id.blurb_tv, "field 'mBlurbTv'");
		view = finder.findRequiredView(source, R.id.blurb_title_tv, "field 'mBlurbTitleTv'");
		target.mBlurbTitleTv = finder.castView(view, R.id.blurb_title_tv, "field 'mBlurbTitleTv'");
	}

	/**
	 * Nulls every field that inject set, so the target keeps no view references after reset.
	 */
	@Override public void reset(T target) {
		super.reset(target);

		target.mNavBbv = null;
		target.mSpeakerVp = null;
		target.mMomentsLl = null;
		target.mActionBarToolbar = null;
		target.mContentSv = null;
		target.mFlexibleSpaceFl = null;
		target.mHeaderLl = null;
		target.mOverlayV = null;
		target.mSpeakerDropShadowV = null;
		target.mBlurbTv = null;
		target.mBlurbTitleTv = null;
	}
}
