/*
 * Binds YourMomentsActivity's root layout, expandable list and image fields to views found by id,
 * after the base class binds its own, and nulls them again in reset. The image view also gets a
 * click listener that calls onFalkorClick on the target. Because the listener is a debouncing one,
 * a repeat click that arrives before the previous one has run is dropped.
 */
package au.com.garvovex.tedxsydney.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tedxsydney.tedxsydney.R;

// Finds and inject fields and views to the holder
public class YourMomentsActivity$$ViewInjector<T extends YourMomentsActivity> extends
        BaseActivity$$ViewInjector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.root_rl, "field 'mRootRl'");
        target.mRootRl = finder.castView(view, R.id.root_rl, "field 'mRootRl'");
        view = (View) finder.findRequiredView(source, R.id.your_moments_lv, "field " +
                "'mYourMomentsLv'");
        target.mYourMomentsLv = finder.castView(view, R.id.your_moments_lv, "field " +
                "'mYourMomentsLv'");
        // The message names both the field and the method, because this one view serves both
        // bindings. A missing view throws here.
        view = (View) finder.findRequiredView(source, R.id.falkor_iv, "field 'mFalkorIv' and " +
                "method 'onFalkorClick'");
        target.mFalkorIv = finder.castView(view, R.id.falkor_iv, "field 'mFalkorIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFalkorClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.mRootRl = null;
        target.mYourMomentsLv = null;
        target.mFalkorIv = null;
    }
}
