/*
 * Binds the video player activity's view fields to views found by id in the given source, after
 * the base binder has bound its own fields. reset clears the same set of fields again.
 */
package au.com.garvovex.tedxsydney.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import au.com.garvovex.tedxsydney.view.MomentProgressWheel;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;

public class VideoPlayerActivity$$ViewInjector<T extends VideoPlayerActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails when the source has no view with this id; the quoted field name
        // goes into that failure message.
        view = (View) finder.findRequiredView(source, R.id.content_vv, "field 'mContentVv'");
        // castView checks the found view against the field's declared type, so a layout that uses
        // a different widget class fails here rather than at first use.
        target.mContentVv = (VideoView) finder.castView(view, R.id.content_vv, "field 'mContentVv'");
        view = (View) finder.findRequiredView(source, R.id.play_btn, "field 'mPlayBtn'");
        target.mPlayBtn = (ImageView) finder.castView(view, R.id.play_btn, "field 'mPlayBtn'");
        view = (View) finder.findRequiredView(source, R.id.moment_mpw, "field 'mMomentMpw'");
        target.mMomentMpw = (MomentProgressWheel) finder.castView(view, R.id.moment_mpw, "field 'mMomentMpw'");
        view = (View) finder.findRequiredView(source, R.id.loading_pb, "field 'mLoadingPb'");
        // Fields declared as plain View take the found view directly, with no cast check.
        target.mLoadingPb = view;
        view = (View) finder.findRequiredView(source, R.id.video_title_tv, "field 'mVideoTitleTv'");
        target.mVideoTitleTv = (TextView) finder.castView(view, R.id.video_title_tv, "field 'mVideoTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.tag_btn_rl, "field 'mTagBtnRl'");
        target.mTagBtnRl = view;
        view = (View) finder.findRequiredView(source, R.id.tag_that_pressed_v, "field 'mTagThatPressedV'");
        target.mTagThatPressedV = view;
        view = (View) finder.findRequiredView(source, R.id.tag_that_btn_iv, "field 'mTagThatBtnIv'");
        target.mTagThatBtnIv = (ImageView) finder.castView(view, R.id.tag_that_btn_iv, "field 'mTagThatBtnIv'");
        view = (View) finder.findRequiredView(source, R.id.back_btn, "field 'mBackBtn'");
        target.mBackBtn = view;
        view = (View) finder.findRequiredView(source, R.id.forward_btn, "field 'mForwardBtn'");
        target.mForwardBtn = view;
    }

    @Override
    public void reset(T target) {
        // The base fields are cleared first, then every field bound in inject is nulled, so the
        // activity stops holding references to the views.
        super.reset(target);

        target.mContentVv = null;
        target.mPlayBtn = null;
        target.mMomentMpw = null;
        target.mLoadingPb = null;
        target.mVideoTitleTv = null;
        target.mTagBtnRl = null;
        target.mTagThatPressedV = null;
        target.mTagThatBtnIv = null;
        target.mBackBtn = null;
        target.mForwardBtn = null;
    }
}
