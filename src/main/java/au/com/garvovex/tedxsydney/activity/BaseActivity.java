/*
 * Common base for the app's screens. On create it fetches the application's Dagger component and
 * lets the subclass inject itself, filling the tracking, model, preferences and event dispatcher
 * fields that subclasses use. The overridden setContentView runs view binding and registers for
 * global layout callbacks, so bound views exist only after it is called. While resumed, the screen
 * listens on the event dispatcher and shows an update dialog when the app version is outdated. It
 * also restyles the action bar title and offers login check and logout helpers.
 */
package au.com.garvovex.tedxsydney.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.di.HasComponent;
import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.network.TrackingManager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.tedxsydney.tedxsydney.R;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends ActionBarActivity implements ViewTreeObserver.OnGlobalLayoutListener,
        HasComponent<TEDxApplicationComponent>, IEventListener {

    @Inject
    TrackingManager mTrackingManager;
    @Inject
    ModelManager mModelManager;
    @Inject
    SharedPreferences mSharedPreferences;
    @Inject
    EventDispatcher mEventDispatcher;

    @InjectView(android.R.id.content)
    @Optional
    View mContentView;

    /**
     * Kept so that a repeated outdated event does not stack a second dialog while one is still
     * showing.
     */
    private AlertDialog mUpdateAppDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        // Injection runs inside onCreate, so subclasses that call super.onCreate first can use the
        // injected fields right after it.
        TEDxApplicationComponent component = TEDxSydneyApplication.from(this).getComponent();
        injectComponent(component);
    }

    @Override
    protected void onResume() {
        super.onResume();
        createCustomActionBarTitle();
        // Paired with removeListener in onPause, so only a screen between onResume and onPause
        // receives events.
        mEventDispatcher.addListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEventDispatcher.removeListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // View binding happens here, so @InjectView fields stay null until a subclass calls
        // setContentView.
        ButterKnife.inject(this);

        if (mContentView != null) {
            ViewTreeObserver viewTreeObserver = mContentView.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                // Registers this screen's onGlobalLayout, which is empty here; subclasses may
                // override it to react to layout passes.
                viewTreeObserver.addOnGlobalLayoutListener(this);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to views inflated in
        // this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onGlobalLayout() {
    }

    @Override
    public boolean subscribesTo(EventType type) {
        switch (type) {
            case APP_VERSION_OUTDATED:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onEvent(final Event event) {
        // runOnUiThread runs the work at once if already on the UI thread and otherwise posts it
        // there, so the dialog is always built on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (event.getType()) {
                    case APP_VERSION_OUTDATED:
                        attemptShowDialog();
                        break;
                }
            }
        });
    }

    protected void logout() {
        // The user is cleared before the login screen starts, so it opens with no current user.
        mModelManager.clearUser();
        mTrackingManager.sendEvent("Login", "logged_out", null);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void createCustomActionBarTitle() {
        ActionBar actionBar = getSupportActionBar();
        // Only an action bar that has a title gets the custom title view, and that title text is
        // copied into it.
        if (actionBar != null && actionBar.getTitle() != null) {
            actionBar.setCustomView(R.layout.view_actionbar_text);
            TextView titleTv = (TextView) actionBar.getCustomView().findViewById(R.id.title_tv);
            titleTv.setText(actionBar.getTitle());
            actionBar.setDisplayShowCustomEnabled(true);
            // setElevation is only called on Lollipop and later; zero removes the action bar
            // shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setElevation(0);
            }

            applyAdditionalActionBarStyles(actionBar);
        }
    }

    /**
     * Returns false after sending the user to login and finishing this screen, so callers can stop
     * their own setup.
     */
    protected boolean checkCurrentUser() {
        boolean loggedIn = true;
        if (mModelManager.getCurrentUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            loggedIn = false;
        }
        return loggedIn;
    }

    protected void applyAdditionalActionBarStyles(ActionBar actionBar) {
    }

    protected boolean isViewCollapsed() {
        // Width greater than height counts as collapsed; for example 1280x720 returns true.
        // mContentView must be bound, or this throws.
        return mContentView.getWidth() > mContentView.getHeight();
    }

    private void attemptShowDialog() {
        // A new dialog is built only when none exists yet or the previous one is no longer
        // showing.
        if (mUpdateAppDialog == null || !mUpdateAppDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_out_of_date_dialog_title);
            builder.setMessage(R.string.app_out_of_date_dialog_message);
            builder.setPositiveButton(R.string.app_out_of_date_dialog_btn_positive, new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // Tries the Play Store app's market URI first; if no app handles
                                // it, ActivityNotFoundException sends the user to the web page
                                // instead.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.tedxsydney.tedxsydney")));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=com.tedxsydney" +
                                                ".tedxsydney")));
                            }
                        }
                    });
            // A null listener means the negative button only dismisses the dialog.
            builder.setNegativeButton(R.string.app_out_of_date_dialog_btn_negative, null);
            mUpdateAppDialog = builder.create();
            mUpdateAppDialog.show();
        }
    }
}
