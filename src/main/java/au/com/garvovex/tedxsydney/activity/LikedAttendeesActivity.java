/*
 * Shows the liked attendees list: it loads the layout, makes the toolbar the action bar, and, only
 * if checkCurrentUser returns true, highlights the People tab and adds an AttendeesFragment, built
 * with true, into content_fl. On every resume the bottom bar is refreshed and the user is checked
 * again. The bottom bar also decides whether back leaves the screen.
 */
package au.com.garvovex.tedxsydney.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.fragment.AttendeesFragment;
import au.com.garvovex.tedxsydney.view.BottomBarView;

import butterknife.InjectView;

import com.tedxsydney.tedxsydney.R;

public class LikedAttendeesActivity extends BaseActivity {
    @InjectView(R.id.nav_bbv)
    BottomBarView mNavBbv;
    @InjectView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // This runs after super.setContentView so the toolbar is set as the action bar once the
        // layout is in place, and it applies to any layout set through this method.
        setSupportActionBar(mActionBarToolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_liked_attendees);

        // When the check fails, no fragment is added and the content area stays empty.
        if (checkCurrentUser()) {
            mNavBbv.setPeopleHighlighted();

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content_fl,
                            AttendeesFragment.newInstance(true))
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        mTrackingManager.sendScreenViewEvent("My Contacts");
    }

    @Override
    protected void onResume() {
        super.onResume();

        mNavBbv.onResume();
        // The result is ignored here; only onCreate uses it, to decide whether to add the list.
        checkCurrentUser();
    }

    @Override
    public void injectComponent(final TEDxApplicationComponent component) {
        component.inject(this);
    }

    @Override
    protected void applyAdditionalActionBarStyles(final ActionBar actionBar) {
        // This hides the title text and shows the up arrow in the toolbar.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour runs only when the bottom bar returns true, so a false result
        // keeps the user on this screen.
        if (this.mNavBbv.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
