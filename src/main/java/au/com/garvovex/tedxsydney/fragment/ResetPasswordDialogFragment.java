/*
 * Supplies a progress dialog whose title and message come from the reset-password string
 * resources.
 */
package au.com.garvovex.tedxsydney.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.tedxsydney.tedxsydney.R;

public class ResetPasswordDialogFragment extends DialogFragment {

    public ResetPasswordDialogFragment() {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity supplies the context, so the dialog is built only while the fragment is
        // attached.
        ProgressDialog resetPasswordDialog = new ProgressDialog(getActivity());
        resetPasswordDialog.setTitle(R.string.reset_password_dialog_title);
        resetPasswordDialog.setMessage(getString(R.string.reset_password_dialog_message));
        return resetPasswordDialog;
    }

}
