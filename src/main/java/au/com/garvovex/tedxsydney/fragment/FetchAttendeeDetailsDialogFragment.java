/*
 * Supplies a progress dialog whose title and message come from the fetch-attendee-details string
 * resources.
 */
package au.com.garvovex.tedxsydney.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.tedxsydney.tedxsydney.R;

public class FetchAttendeeDetailsDialogFragment extends DialogFragment {

    /**
     * The empty public constructor lets the framework re-create the fragment, for example after a
     * configuration change.
     */
    public FetchAttendeeDetailsDialogFragment() {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog fetchAttendeeDetailsDialog = new ProgressDialog(getActivity());
        fetchAttendeeDetailsDialog.setTitle(R.string.fetch_attendee_details_dialog_title);
        fetchAttendeeDetailsDialog.setMessage(getString(R.string.fetch_attendee_details_dialog_message));
        return fetchAttendeeDetailsDialog;
    }
}
