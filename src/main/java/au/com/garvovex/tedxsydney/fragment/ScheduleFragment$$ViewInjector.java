/*
 * Binds a ScheduleFragment's layout to its fields through ButterKnife's Injector contract. inject
 * finds each required view by id in the source, casts it to the field's type and assigns it, then
 * hooks the tag button's click to the fragment. reset clears the same view fields.
 */
package au.com.garvovex.tedxsydney.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tedxsydney.tedxsydney.R;

public class ScheduleFragment$$ViewInjector<T extends au.com.garvovex.tedxsydney.fragment.ScheduleFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source. The quoted description
        // names the field in that failure message.
        view = finder.findRequiredView(source, R.id.schedule_elv, "field 'mScheduleElv'");
        // castView checks the found view against the field's type.
        target.mScheduleElv = (ExpandableListView) finder.castView(view, R.id.schedule_elv, "field 'mScheduleElv'");
        view = finder.findRequiredView(source, R.id.schedule_list_footer_rl, "field 'mScheduleListFooterRl'");
        target.mScheduleListFooterRl = (RelativeLayout) finder.castView(view, R.id.schedule_list_footer_rl, "field 'mScheduleListFooterRl'");
        view = finder.findRequiredView(source, R.id.bottom_v, "field 'mBottomV'");
        target.mBottomV = (FrameLayout) finder.castView(view, R.id.bottom_v, "field 'mBottomV'");
        // This view is looked up only to attach a listener, so it is not stored on the target.
        view = finder.findRequiredView(source, R.id.view_all_tags_btn, "method 'onViewAllTagsClicked'");
        // The debouncing listener drops clicks that arrive in a quick burst. As a result, a rapid
        // double tap calls onViewAllTagsClicked once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View view) {
                        target.onViewAllTagsClicked();
                    }
                });
    }

    /**
     * Only the three fields are nulled. The click listener set in inject stays on the button view.
     */
    @Override public void reset(T target) {
        target.mScheduleElv = null;
        target.mScheduleListFooterRl = null;
        target.mBottomV = null;
    }
}
