/*
 * Main schedule screen: one pager tab per ScheduleYear value, a toolbar used as the action bar,
 * and a bottom navigation bar. Creating the screen records in shared preferences that the login
 * flow has been completed. Each onResume asks the network layer for the latest year's schedule and
 * refreshes the bottom bar. The public handlers onSpeakerClick and onBreakMomentsClick read ids
 * from the clicked view's tag to open the speaker and break-moment screens, and the menu's info
 * item opens the info screen.
 */
package au.com.garvovex.tedxsydney.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import au.com.garvovex.tedxsydney.adapter.ScheduleGridAdapter;
import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.fragment.ScheduleFragment;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;
import au.com.garvovex.tedxsydney.view.BottomBarView;
import au.com.garvovex.tedxsydney.view.slidingtab.SlidingTabLayout;

import butterknife.InjectView;

import com.tedxsydney.tedxsydney.R;

import javax.inject.Inject;

public class ScheduleActivity extends BaseActivity {

    private static final String TAG = ScheduleActivity.class.getName();

    /**
     * The key is prefixed with the fully qualified class name, giving
     * "au.com.garvovex.tedxsydney.activity.ScheduleActivity.FINISHED_WHOLE_LOGIN_FLOW", so it
     * cannot clash with a bare key of the same suffix.
     */
    public static final String FINISHED_WHOLE_LOGIN_FLOW = ScheduleActivity.class.getName() + ".FINISHED_WHOLE_LOGIN_FLOW";

    @Inject
    TEDxNetworkLayer mTEDxNetworkLayer;

    @InjectView(R.id.nav_bbv)
    BottomBarView mNavBbv;

    @InjectView(R.id.content_vp)
    ViewPager mContentVp;

    @InjectView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;

    @InjectView(R.id.content_stl)
    SlidingTabLayout mContentStl;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        setSupportActionBar(mActionBarToolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_tabs);

        // apply() writes in the background; the flag is set to true on every create and is never
        // cleared in this class.
        mSharedPreferences.edit()
                .putBoolean(FINISHED_WHOLE_LOGIN_FLOW, true)
                .apply();

        getSupportActionBar().setTitle(R.string.schedule_title);

        // LAYOUT_STABLE keeps the content laid out as if the system bars were showing, so it does
        // not jump when they appear or hide.
        mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        mContentVp.setAdapter(new SchedulePagerAdapter(getSupportFragmentManager()));
        mContentStl.setCustomTabView(R.layout.view_tab_indicator, android.R.id.text1);
        Resources res = getResources();
        mContentStl.setSelectedIndicatorColors(res.getColor(R.color.app_primary_color_text));
        mContentStl.setDistributeEvenly(true);
        mContentStl.setViewPager(mContentVp);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The schedule is requested on every resume, not only on create, so returning to the
        // screen fetches it again; nothing is read from the call here.
        mTEDxNetworkLayer.getSchedule(ScheduleYear.getLatest());

        mNavBbv.onResume();
        // The schedule highlight is applied only while the bottom bar reports no active tooltip.
        if (! mNavBbv.isToolTipActivated()) {
            mNavBbv.setScheduleHighlighted();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        mTrackingManager.sendScreenViewEvent("Schedule");
    }

    @Override
    public void injectComponent(TEDxApplicationComponent xApplicationComponent) {
        xApplicationComponent.inject(this);
    }

    @Override
    protected void applyAdditionalActionBarStyles(ActionBar ab) {
        ab.setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onBackPressed() {
        if (mNavBbv.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.schedule_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        // Only action_info is handled here; every other item, the home button included, goes to
        // the base class.
        if (item.getItemId() == R.id.action_info) {
            Log.d(TAG, "Info clicked");
            startActivity(new Intent(this, InfoActivity.class));
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    public void onSpeakerClick(View v) {
        // The tag must be the grid's ViewHolder; any other tag type throws ClassCastException at
        // this cast.
        final ScheduleGridAdapter.ViewHolder holder = (ScheduleGridAdapter.ViewHolder) v.getTag();

        final Long speakerId = holder.mSpeakerId;
        // A negative id marks a cell with no speaker, and such a click is only logged.
        if (speakerId < 0) {
            Log.e(TAG, "Clicked speaker, but no speaker-id in tag. Abort.");
        } else {
            Intent intent = new Intent(v.getContext(), SpeakersActivity.class);
            intent.putExtra("SPEAKER_ID_EXTRA_KEY", speakerId);
            startActivity(intent);
        }
    }

    public void onBreakMomentsClick(View v) {

        // Here the tag is the session id itself; a null tag or a negative value such as -1 is
        // logged and opens nothing.
        final Long sessionId = (Long) v.getTag();
        if ((sessionId == null) || (sessionId < 0)) {
            Log.e(TAG, "Clicked break moments, but no session-id in tag. Abort.");
        } else {
            Intent intent = new Intent(v.getContext(), BreakMomentsActivity.class);
            intent.putExtra("BREAK_MOMENTS_SESSION_KEY", sessionId);
            startActivity(intent);
        }
    }

    /**
     * One page per ScheduleYear constant in declaration order, so position 0 shows values()[0].
     * getItem builds a new fragment on each call; FragmentPagerAdapter calls it only when its
     * manager holds no fragment for that position yet.
     */
    public class SchedulePagerAdapter extends FragmentPagerAdapter {

        public SchedulePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return ScheduleFragment.newInstance(ScheduleYear.values()[position]);
        }

        @Override
        public int getCount() {
            return ScheduleYear.values().length;
        }

        /**
         * Return the title of the item at {@code position}. This is what is displayed
         * in the tabs of the {@link SlidingTabLayout}.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the year's own name, so tab labels follow the same order as the
            // pages.
            return ScheduleYear.values()[position].getYearName();
        }
    }

}
