/*
 * Binds WhyLoginActivity's indicator and pager fields to views found by id in the source, after
 * the base class binds its own, and nulls them again in reset. Each lookup throws if the view is
 * missing or has the wrong type, and the quoted field name appears in that error.
 */
package au.com.garvovex.tedxsydney.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.tedxsydney.tedxsydney.R;
import com.viewpagerindicator.CirclePageIndicator;

// Finds and inject fields and views to the holder
public class WhyLoginActivity$$ViewInjector<T extends WhyLoginActivity> extends BaseActivity$$ViewInjector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.content_cpi, "field 'mContentCpi'");
        target.mContentCpi = finder.castView(view, R.id.content_cpi, "field 'mContentCpi'");
        view = (View) finder.findRequiredView(source, R.id.content_vp, "field 'mContentVp'");
        target.mContentVp = finder.castView(view, R.id.content_vp, "field 'mContentVp'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.mContentCpi = null;
        target.mContentVp = null;
    }
}
