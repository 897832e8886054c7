/*
 * Login screen that checks the email and password, shows a progress dialog while the network layer
 * logs in, and moves on once events report the outcome. A successful USER_LOGGED_IN event triggers
 * an attendees fetch; a successful ATTENDEES_UPDATED then calls progress(), which picks the next
 * screen and finishes. Error events dismiss the dialog through removeLoginDialog and re-enable the
 * login button. The "IN_TAB_KEY" extra and the FINISHED_WHOLE_LOGIN_FLOW preference decide between
 * two modes: tab mode, with the bottom bar, or a standalone gate with a link bar, where an earlier
 * skip or a signed-in user bypasses the screen.
 */
package au.com.garvovex.tedxsydney.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.fragment.LoginDialogFragment;
import au.com.garvovex.tedxsydney.model.IsCurrentlyPlayingResponse;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;
import au.com.garvovex.tedxsydney.view.BottomBarView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.common.base.Strings;
import com.tedxsydney.tedxsydney.R;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements IEventListener {
    private static final String TAG = LoginActivity.class.getName();

    @InjectView(R.id.email_tv)
    EditText mEmailTv;

    @InjectView(R.id.password_tv)
    EditText mPasswordTv;

    @InjectView(R.id.link_bar_ll)
    LinearLayout mLinkBarLl;

    @InjectView(R.id.login_btn)
    Button mLoginBtn;

    @InjectView(R.id.nav_bbv)
    BottomBarView mNavBbv;

    @InjectView(R.id.bottom_bar_padding_v)
    View mBottomBarPaddingV;

    @InjectView(R.id.join_tv)
    TextView mJoinTv;

    @InjectView(R.id.join_bottom_padding_sp)
    Space mJoinBottomPaddingSp;

    @InjectView(R.id.header_ll)
    LinearLayout mHeaderLl;
    /**
     * Set when login() shows the dialog and cleared by removeLoginDialog. While it is non-null, a
     * login attempt is pending.
     */
    private LoginDialogFragment mLoginDialogFragment;

    @InjectView(android.R.id.content)
    View mContentView;

    /**
     * Filled through injectComponent. It is used both to log in and to fetch attendees after a
     * successful login.
     */
    @Inject
    TEDxNetworkLayer mNetworkLayer;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_login);
        mNavBbv.setPeopleHighlighted();
        mNavBbv.setYesMomentsListener(new BottomBarView.YesMomentsListener() {
            @Override
            public void onYesMomentsSelected() {
                hideActionBar();
            }
        });

        // A VIEW intent pre-fills the fields from the "email" and "password" query parameters of
        // its data URI. A missing parameter yields null, which setText shows as empty text.
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            mEmailTv.setText(uri.getQueryParameter("email"));
            mPasswordTv.setText(uri.getQueryParameter("password"));
        }

        // The extra defaults to true when absent. Standalone mode applies when the screen is not
        // in a tab or the full login flow has not been finished. Example: no extra and the flag is
        // false, so the condition is !true || !false, which is true, and standalone mode applies.
        boolean inTab = getIntent().getBooleanExtra("IN_TAB_KEY", true);
        if (!inTab || !mSharedPreferences.getBoolean(ScheduleActivity.FINISHED_WHOLE_LOGIN_FLOW, false)) {
            mNavBbv.setVisibility(View.GONE);
            mLinkBarLl.setVisibility(View.VISIBLE);

            getSupportActionBar().hide();

            // In standalone mode, an earlier skip or an existing user calls skip() at once, which
            // starts the next screen and finishes this one.
            if (mSharedPreferences.getBoolean("SKIP_LOGIN_KEY", false) || mModelManager.getCurrentUser() != null) {
                skip();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        mNavBbv.onResume();

        // While the bottom bar's tooltip is active, the action bar's custom view is hidden, the
        // same as when Yes Moments is selected.
        if (mNavBbv.isToolTipActivated()) {
            hideActionBar();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTrackingManager.sendScreenViewEvent("Attendees - login");
    }

    @Override
    public void injectComponent(TEDxApplicationComponent pComponent) {
        pComponent.inject(this);
    }

    /**
     * Adds the four event types involved in login to those the base class handles.
     */
    @Override
    public boolean subscribesTo(EventType pType) {
        switch (pType) {
            case USER_LOGGED_IN:
            case ATTENDEES_UPDATED:
            case INVALID_CREDENTIALS:
            case NETWORK_ERROR:
                return true;
            default:
                return super.subscribesTo(pType);
        }
    }

    @Override
    public void onEvent(final Event pEvent) {
        super.onEvent(pEvent);
        // The UI changes are posted through runOnUiThread, so they are safe whichever thread
        // delivers the event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (pEvent.getType()) {
                    case USER_LOGGED_IN:
                        // A successful login is not the last step. It chains an attendees fetch,
                        // and the dialog stays up until ATTENDEES_UPDATED arrives.
                        if (pEvent.isError()) {
                            removeLoginDialog();
                            Toast.makeText(
                                    LoginActivity.this,
                                    getString(R.string.login_unsuccessful),
                                    Toast.LENGTH_SHORT)
                                    .show();
                            mLoginBtn.setEnabled(true);
                        } else {
                            mNetworkLayer.getAttendees();
                        }
                        break;
                    case ATTENDEES_UPDATED:
                        if (pEvent.isError()) {
                            removeLoginDialog();
                            Toast.makeText(
                                    LoginActivity.this,
                                    getString(R.string.login_unsuccessful),
                                    Toast.LENGTH_SHORT)
                                    .show();
                            mLoginBtn.setEnabled(true);
                        } else {
                            progress();
                        }
                        break;
                    case INVALID_CREDENTIALS:
                        removeLoginDialog();
                        // Clears the model's current user before reporting bad credentials and
                        // logging the failure.
                        mModelManager.clearUser();
                        Toast.makeText(
                                LoginActivity.this,
                                getString(R.string.login_incorrect_credentials),
                                Toast.LENGTH_SHORT)
                                .show();
                        mTrackingManager.sendEvent("Login", "failed", null);
                        mLoginBtn.setEnabled(true);
                        break;
                    case NETWORK_ERROR:
                        // The toast and the failure tracking happen only if a login dialog was
                        // pending, so a network error with no login in flight reports nothing. The
                        // button is re-enabled in both cases.
                        if (removeLoginDialog()) {
                            Toast.makeText(
                                    LoginActivity.this,
                                    getString(R.string.login_network_issue),
                                    Toast.LENGTH_SHORT)
                                    .show();
                            mTrackingManager.sendEvent("Login", "failed", null);
                        }
                        mLoginBtn.setEnabled(true);
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses any pending dialog along with the activity, so the dialog does not outlive it.
        removeLoginDialog();
    }

    @Override
    public void onBackPressed() {
        // The bottom bar handles back first. Normal back handling runs only when it returns true.
        if (mNavBbv.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This receives the result from ResetPasswordActivity, which was started with request code
        // 0. The request and result codes are not checked; only a non-empty email is copied back
        // into the field.
        if (data != null) {
            String email = data.getStringExtra("RESET_PASSWORD_EMAIL_EXTRA");
            Log.d(TAG, "Email in result is: " + email);
            if (!Strings.isNullOrEmpty(email)) {
                mEmailTv.setText(email);
            }
        }
    }

    /**
     * Repeats the tab-mode test from onCreate on each layout pass. When the view is collapsed, the
     * header, bottom bar, padding and join link are hidden. When it is not, the bottom bar and
     * padding show only in tab mode with the flow finished. Example: tab mode, not collapsed, flow
     * false, so inTab is false and the header and join link show without the bottom bar.
     */
    @Override
    public void onGlobalLayout() {
        boolean inTab = getIntent().getBooleanExtra("IN_TAB_KEY", true);

        inTab = inTab && mSharedPreferences.getBoolean(ScheduleActivity.FINISHED_WHOLE_LOGIN_FLOW, false);

        mHeaderLl.setVisibility(isViewCollapsed() ? View.GONE : View.VISIBLE);
        mNavBbv.setVisibility(!isViewCollapsed() && inTab ? View.VISIBLE : View.GONE);
        mBottomBarPaddingV.setVisibility(!isViewCollapsed() && inTab ? View.VISIBLE : View.GONE);
        mJoinTv.setVisibility(!isViewCollapsed() ? View.VISIBLE : View.GONE);
    }

    @OnEditorAction(R.id.email_tv)
    public boolean onEmailTvEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME "done" action starts a login and is consumed. Other actions return false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            login();
            return true;
        }
        return false;
    }

    @OnClick(R.id.login_btn)
    public void onLoginClick() {
        login();
    }

    @OnClick(R.id.forgot_password_tv)
    public void onForgotPasswordTvClick() {
        Log.d(TAG, "onPasswordReset");
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        // Passes on the tab mode and the typed email so the reset screen can pre-fill it. A
        // returned email comes back through onActivityResult.
        intent.putExtra("IN_TAB_KEY", getIntent().getBooleanExtra("IN_TAB_KEY", true));
        intent.putExtra("RESET_PASSWORD_EMAIL_EXTRA", mEmailTv.getText().toString());
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.join_tv)
    public void onJoinTvClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.join_tedx_url))));
    }

    @OnClick(R.id.skip_tv)
    public void onSkipClicked() {
        skip();
    }

    @OnClick(R.id.info_link_tv)
    public void onInfoLinkTvClicked() {
        Intent intent = new Intent(this, WhyLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true only if a dialog reference was held. NETWORK_ERROR uses this to decide whether
     * to report a failure. The field is always cleared, so a second call returns false.
     */
    public boolean removeLoginDialog() {
        if (mLoginDialogFragment == null) {
            return false;
        }

        // As in ResetPasswordActivity: the state may be saved, or the dialog gone in onDestroy.
        if (mLoginDialogFragment.isAdded()) mLoginDialogFragment.dismissAllowingStateLoss();
        mLoginDialogFragment = null;
        return true;
    }

    private void hideActionBar() {
        View v = getSupportActionBar().getCustomView();
        if (v != null) {
            v .setVisibility(View.INVISIBLE);
        }
    }

    private void login() {
        // The email is checked first and shows its own toast. If it is invalid, the button is
        // never disabled.
        if (!verifyEmail()) return;

        // The button is disabled before the password check so a login cannot be started again
        // while one is pending. An empty password re-enables it at once; otherwise an event
        // re-enables it.
        mLoginBtn.setEnabled(false);
        String password = mPasswordTv.getText().toString();
        if (Strings.isNullOrEmpty(password)) {
            Toast.makeText(
                    this,
                    R.string.login_invalid_password_error,
                    Toast.LENGTH_LONG).show();
            mLoginBtn.setEnabled(true);
        } else {
            mLoginDialogFragment = new LoginDialogFragment();
            mLoginDialogFragment.show(getFragmentManager(), "LOGIN_DIALOG_KEY");

            // The result arrives later through onEvent as USER_LOGGED_IN, INVALID_CREDENTIALS or
            // NETWORK_ERROR.
            mNetworkLayer.login(mEmailTv.getText().toString(), password);
        }
    }

    private boolean verifyEmail() {
        boolean success = Patterns.EMAIL_ADDRESS.matcher(mEmailTv.getText().toString()).matches();

        if (!success) {
            Toast.makeText(
                    this,
                    R.string.login_invalid_email_error,
                    Toast.LENGTH_SHORT).show();
        }

        return success;
    }

    /**
     * Records the skip so that later standalone openings bypass this screen. The next screen is
     * the location question if the latest event has not already played and the model says the
     * question should be shown; otherwise it is the schedule. finish() removes the login screen
     * from the back stack.
     */
    private void skip() {
        mSharedPreferences.edit().putBoolean("SKIP_LOGIN_KEY", true).apply();

        Intent intent;

        if (mModelManager.isEventCurrentlyPlaying(ScheduleYear.getLatest()) != IsCurrentlyPlayingResponse.ALREADY_PLAYED && mModelManager.shouldShowLocationQuestion()) {
            intent = new Intent(LoginActivity.this, LocationQuestionActivity.class);
        } else {
            intent = new Intent(LoginActivity.this, ScheduleActivity.class);
        }

        startActivity(intent);
        finish();
    }

    private void progress() {
        removeLoginDialog();

        // Queried once and reused by the last two checks below.
        final IsCurrentlyPlayingResponse currentlyPlayingResponse = mModelManager.isEventCurrentlyPlaying(ScheduleYear.getLatest());

        Intent intent;

        // The checks run in order. Tab mode with the flow finished goes to People; otherwise the
        // location question follows the same rule as skip(); otherwise an event playing NOW goes
        // to TagButton; anything else goes to Schedule. Example: standalone mode, event NOW,
        // question not needed, so the user goes to TagButtonActivity.
        if (getIntent().getBooleanExtra("IN_TAB_KEY", true) && mSharedPreferences.getBoolean(ScheduleActivity.FINISHED_WHOLE_LOGIN_FLOW, false)) {
            intent = new Intent(LoginActivity.this, PeopleActivity.class);
        } else if (currentlyPlayingResponse != IsCurrentlyPlayingResponse.ALREADY_PLAYED && mModelManager.shouldShowLocationQuestion()) {
            intent = new Intent(LoginActivity.this, LocationQuestionActivity.class);
        } else if (currentlyPlayingResponse == IsCurrentlyPlayingResponse.NOW) {
            intent = new Intent(LoginActivity.this, TagButtonActivity.class);
        } else {
            intent = new Intent(LoginActivity.this, ScheduleActivity.class);
        }

        startActivity(intent);

        mTrackingManager.sendEvent("Login", "succeeded", null);
        finish();
    }
}
