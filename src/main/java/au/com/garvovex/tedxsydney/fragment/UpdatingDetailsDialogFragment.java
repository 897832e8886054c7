/*
 * Builds the progress dialog shown while profile details update. onCreateDialog creates a
 * ProgressDialog on the hosting activity with the update-profile title and message, and
 * DialogFragment handles showing and dismissing it.
 */
package au.com.garvovex.tedxsydney.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.tedxsydney.tedxsydney.R;

/**
 * A dialog that shows 'updating profile...'
 *
 */
public class UpdatingDetailsDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog updatingProfileDialog = new ProgressDialog(getActivity());
        updatingProfileDialog.setTitle(R.string.update_profile_dialog_title);
        updatingProfileDialog.setMessage(getString(R.string.update_profile_dialog_message));

        return updatingProfileDialog;
    }
}
