/*
 * Shows the people screen: a toolbar used as the action bar, a bottom navigation bar, and a pager
 * with a discover tab and an attendees tab. onCreate inflates the tabbed layout through the
 * overridden setContentView, then wires the pager and tab strip only when checkCurrentUser passes.
 * onResume repeats that check before refreshing the bottom bar. A back press goes to the bottom
 * bar first.
 */
package au.com.garvovex.tedxsydney.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.fragment.AttendeesFragment;
import au.com.garvovex.tedxsydney.fragment.DiscoverFragment;
import au.com.garvovex.tedxsydney.view.BottomBarView;
import au.com.garvovex.tedxsydney.view.slidingtab.SlidingTabLayout;

import butterknife.InjectView;

import com.tedxsydney.tedxsydney.R;

public class PeopleActivity extends BaseActivity {

    @InjectView(R.id.nav_bbv)
    BottomBarView mNavBbv;

    @InjectView(R.id.content_vp)
    ViewPager mContentVp;

    @InjectView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;

    @InjectView(R.id.content_stl)
    SlidingTabLayout mContentStl;

    @Override
    public void setContentView(int layoutResId) {
        // The toolbar from the new layout must be in place before it becomes the action bar, so
        // this call follows super.
        super.setContentView(layoutResId);
        setSupportActionBar(mActionBarToolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_tabs);

        // When checkCurrentUser returns false, the pager gets no adapter and the tab strip is
        // never linked, so the screen shows no tabs.
        if (checkCurrentUser()) {

            mNavBbv.setPeopleHighlighted();

            mContentVp.setAdapter(new PeoplePagerAdapter(getSupportFragmentManager()));
            // Each tab is inflated from view_tab_indicator, and its title is written into the
            // text1 view of that layout.
            mContentStl.setCustomTabView(R.layout.view_tab_indicator, android.R.id.text1);
            mContentStl.setSelectedIndicatorColors(getResources().getColor(R.color.app_primary_color_text));
            mContentStl.setDistributeEvenly(true);
            mContentStl.setViewPager(mContentVp);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Every start, including a return from another screen, reports the "Attendees" screen
        // view.
        mTrackingManager.sendScreenViewEvent("Attendees");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This is the same gate as in onCreate; the people highlight is reapplied only while the
        // bottom bar reports no active tooltip.
        if (checkCurrentUser()) {
            mNavBbv.onResume();
            if (! mNavBbv.isToolTipActivated()) {
                mNavBbv.setPeopleHighlighted();
            }
        }
    }

    @Override
    public void injectComponent(TEDxApplicationComponent xApplicationComponent) {
        xApplicationComponent.inject(this);
    }

    @Override
    protected void applyAdditionalActionBarStyles(ActionBar ab) {
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // The bottom bar gets the first chance to handle back; the activity's own back handling
        // runs only when the bar returns true.
        if (mNavBbv.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Fixed two-page adapter: both fragments and both titles are created once, when the adapter is
     * built, and position 0 is discover and 1 is attendees. getString reads the enclosing
     * activity's resources, so the adapter can only be built from a live activity.
     */
    public class PeoplePagerAdapter extends FragmentPagerAdapter {

        private Fragment[] mFragmentArray = {
                DiscoverFragment.newInstance(),
                AttendeesFragment.newInstance(false)};

        private String[] mFragmentTitleArray = {
                getString(R.string.people_discover),
                getString(R.string.people_attendees)};

        public PeoplePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // There is no bounds check, so any position outside 0..1 throws
            // ArrayIndexOutOfBoundsException; the pager asks only for positions below getCount.
            return mFragmentArray[position];
        }

        @Override
        public int getCount() {
            return mFragmentArray.length;
        }

        /**
         * Return the title of the item at {@code position}. This is what is displayed
         * in the tabs of the {@link SlidingTabLayout}.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleArray[position];
        }
    }

}
