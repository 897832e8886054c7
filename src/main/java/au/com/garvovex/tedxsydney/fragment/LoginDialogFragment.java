/*
 * Supplies a progress dialog whose title and message come from the login string resources.
 */
package au.com.garvovex.tedxsydney.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.tedxsydney.tedxsydney.R;

public class LoginDialogFragment extends DialogFragment {

    /**
     * The framework re-creates the fragment through this empty public constructor.
     */
    public LoginDialogFragment() {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog loginDialog = new ProgressDialog(getActivity());
        loginDialog.setTitle(R.string.login_dialog_title);
        loginDialog.setMessage(getString(R.string.login_dialog_message));
        return loginDialog;
    }
}
