/*
 * Lets a user request a password reset for an email address. The field is prefilled from the
 * launching intent; the reset button validates the address, shows a progress dialog and sends the
 * request through the network layer. Replies arrive as RESET_PASSWORD or NETWORK_ERROR events and
 * are handled on the UI thread, each one removing the dialog. On success, the email goes back to
 * the caller with RESULT_OK and the screen closes. The click handler, the event handler and
 * onDestroy share the dialog field.
 */
package au.com.garvovex.tedxsydney.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.fragment.ResetPasswordDialogFragment;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;
import au.com.garvovex.tedxsydney.view.BottomBarView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.tedxsydney.tedxsydney.R;

import javax.inject.Inject;

public class ResetPasswordActivity extends BaseActivity implements IEventListener {

    private static final String TAG = ResetPasswordActivity.class.getName();

    @Inject
    TEDxNetworkLayer mTEDxNetworkLayer;

    @InjectView(R.id.email_et)
    EditText mEmailEt;
    @InjectView(R.id.nav_bbv)
    BottomBarView mNavBbv;

    private ResetPasswordDialogFragment mResetPasswordDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // getSupportActionBar is dereferenced directly, so the theme or layout must provide an
        // action bar or this throws NullPointerException.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The same extra key carries the email back in the result intent, so caller and screen use
        // one key in both directions.
        String email = getIntent().getStringExtra("RESET_PASSWORD_EMAIL_EXTRA");
        Log.d(TAG, "ResetPassword onCreate(), email: " + email);
        // A missing extra leaves the field empty instead of writing the text "null".
        if (email != null) {
            mEmailEt.setText(email);
        }

        mNavBbv.setPeopleHighlighted();
    }

    @Override
    protected void onStart() {
        super.onStart();

        mTrackingManager.sendScreenViewEvent("Attendees - reset password");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNavBbv.onResume();
    }

    @Override
    public void injectComponent(TEDxApplicationComponent xApplicationComponent) {
        xApplicationComponent.inject(this);
    }

    @Override
    public boolean subscribesTo(EventType eventType) {
        // Only these two types are claimed here; every other type gets the base class's answer.
        switch (eventType) {
            case RESET_PASSWORD:
            case NETWORK_ERROR:
                return true;
            default:
                return super.subscribesTo(eventType);
        }
    }

    @Override
    public void onEvent(final Event event) {
        super.onEvent(event);

        // Toasts, dismissing the dialog and finishing the activity touch the UI, so the handling
        // is posted to the UI thread rather than run on the caller's thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (event.getType()) {
                    case RESET_PASSWORD:
                        resetPasswordEvent(event);
                        break;
                    case NETWORK_ERROR:
                        // A network failure shows the generic failure text with no detail, unlike
                        // a server-reported error, which appends its message.
                        removeResetPasswordDialog();
                        Toast.makeText(ResetPasswordActivity.this, getString(R.string.reset_password_unsuccessful), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forgets the dialog if a request was still pending when the activity is destroyed.
        removeResetPasswordDialog();
    }

    @Override
    public void onBackPressed() {
        if (mNavBbv.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.reset_btn)
    public void onResetBtnClick() {
        Log.d(TAG, "onPasswordReset");
        // For an invalid address, verifyEmail has already shown a toast, and no dialog or request
        // is started.
        if (verifyEmail()) {
            mResetPasswordDialogFragment = new ResetPasswordDialogFragment();
            // The dialog is shown through the framework fragment manager, not the support manager
            // that the pager screens use.
            mResetPasswordDialogFragment.show(getFragmentManager(), "resetPasswordDialog");

            mTEDxNetworkLayer.resetPassword(mEmailEt.getText().toString());

            // The tracking event is sent right after the request is issued, before any reply, so
            // it counts requests rather than successes.
            mTrackingManager.sendEvent("Login",
                    "requested_new_password",
                    null);
        }
    }

    @Override
    public void onGlobalLayout() {
        // The default is true: the bottom bar shows unless the caller passed IN_TAB_KEY as false
        // or the view is reported collapsed.
        boolean inTab = getIntent().getBooleanExtra("IN_TAB_KEY", true);
        mNavBbv.setVisibility(isViewCollapsed() || !inTab ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing once the field is null, so both onEvent and onDestroy can call it without a
     * double dismiss. A reply can land after the state is saved, hence the allowed state loss; in
     * onDestroy the dialog has already gone with the screen's fragments.
     */
    public void removeResetPasswordDialog() {
        if (mResetPasswordDialogFragment != null) {
            if (mResetPasswordDialogFragment.isAdded()) mResetPasswordDialogFragment.dismissAllowingStateLoss();
            mResetPasswordDialogFragment = null;
        }
    }

    private boolean verifyEmail() {
        String email = mEmailEt.getText().toString();
        boolean isEmailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        if (!isEmailValid) {
            Toast.makeText(this, R.string.login_invalid_email_error, Toast.LENGTH_LONG).show();
        }
        return isEmailValid;
    }

    private void resetPasswordEvent(Event event) {
        // The payload must be a String or the cast throws; a null or empty payload means success,
        // and any other text is the error shown to the user.
        String errorMessage = (String) event.getPayload();
        // The email is read once here and used in both the success toast and the result intent.
        String email = mEmailEt.getText().toString();
        removeResetPasswordDialog();
        if (Strings.isNullOrEmpty(errorMessage)) {
            Toast.makeText(ResetPasswordActivity.this, getString(R.string.reset_password_success, email), Toast.LENGTH_LONG).show();
            Intent returnIntent = new Intent();
            returnIntent.putExtra("RESET_PASSWORD_EMAIL_EXTRA", email);
            setResult(Activity.RESULT_OK, returnIntent);
            ResetPasswordActivity.this.finish();
        } else {
            Toast.makeText(ResetPasswordActivity.this, getString(R.string.reset_password_unsuccessful) + ": " + errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
