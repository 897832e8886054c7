/*
 * Lets the user edit which interests belong to one attendee, whose id arrives as an intent extra.
 * The list shows every interest from the model manager in multiple choice mode, with the
 * attendee's current interests pre-checked. Back, the home button and the done action all go
 * through saveAndClose. saveAndClose gathers the checked rows, hands them to the model manager and
 * finishes.
 */
package au.com.garvovex.tedxsydney.activity;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import au.com.garvovex.tedxsydney.adapter.InterestSelectionAdapter;
import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.model.gen.Interest;

import butterknife.InjectView;

import com.tedxsydney.tedxsydney.R;

import java.util.ArrayList;
import java.util.List;

public class AttendeeInterestSelectActivity extends BaseActivity {

    private static final String TAG = AttendeeInterestSelectActivity.class.getName();

    @InjectView(android.R.id.list)
    ListView mList;

    InterestSelectionAdapter mAdapter;

    private long mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendee_interests_select);

        // The -1 default marks a missing extra; any negative id is treated as invalid.
        mUserId = getIntent().getLongExtra("USER_ID_KEY", -1);
        if (mUserId < 0) {
            Log.e(TAG, "INVALID USER ID: " + mUserId + ", abort");
            finish();
        }

        mAdapter = new InterestSelectionAdapter(this, mModelManager.getInterests());
        mList.setAdapter(mAdapter);
        // Multiple choice mode makes the list record checked rows, which saveAndClose reads back
        // through getCheckedItemPositions().
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        List<Interest> selectedInterests = mModelManager.getInterestsFromAttendee(mUserId);
        for (Interest interest : selectedInterests) {
            // Each saved interest is checked at the row where the adapter finds it.
            mList.setItemChecked(mAdapter.getPosition(interest), true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.attendee_interest_select_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and done are consumed here; any other item is passed to the superclass and its
        // result returned.
        boolean consumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                saveAndClose();
                break;

            case R.id.action_done:
                saveAndClose();
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTrackingManager.sendScreenViewEvent("Bio - Edit Interests");
    }

    @Override
    public void injectComponent(TEDxApplicationComponent component) {
        component.inject(this);
    }

    @Override
    public void onBackPressed() {
        // Back saves instead of discarding, so leaving by any route keeps the edits.
        saveAndClose();
    }

    private void saveAndClose() {
        List<Interest> selectedInterests = new ArrayList<>();

        // The array can keep rows that were checked and then unchecked, with value false, so
        // valueAt is tested. Example: entries {0:true, 2:false, 5:true} give the interests at rows
        // 0 and 5.
        SparseBooleanArray positions = mList.getCheckedItemPositions();
        for (int i = 0; i < positions.size(); i++) {
            int position = positions.keyAt(i);
            if (positions.valueAt(i)) {
                selectedInterests.add(mAdapter.getItem(position));
            }
        }

        // The whole checked set is passed on, including an empty list when nothing is checked.
        mModelManager.updateInterestsForAttendee(mUserId, selectedInterests);
        finish();
    }

}
