/*
 * Edits the notes of a Notable passed as the serializable extra "NOTEABLE_ID". onCreate loads its
 * text into the field, the save menu action writes the text back and stores it through the model
 * manager, and the screen then closes. The up arrow and the back key both go through the bottom
 * bar's back handling, which can consume them. A missing Notable finishes the screen right after
 * it is created.
 */
package au.com.garvovex.tedxsydney.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.model.Notable;
import au.com.garvovex.tedxsydney.model.gen.Attendee;
import au.com.garvovex.tedxsydney.model.gen.Moment;
import au.com.garvovex.tedxsydney.util.ViewUtils;
import au.com.garvovex.tedxsydney.view.BottomBarView;

import butterknife.InjectView;

import com.tedxsydney.tedxsydney.R;

public class NotesActivity extends BaseActivity {
    private static final String TAG = NotesActivity.class.getName();

    @InjectView(R.id.notes_et)
    EditText mNotesEt;

    @InjectView(R.id.nav_bbv)
    BottomBarView mNavBbv;

    private Notable mNotable;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_notes);

        // Without this extra there is nothing to edit, so the null branch finishes the screen
        // instead of filling the field.
        mNotable = (Notable) getIntent().getSerializableExtra("NOTEABLE_ID");

        if (mNotable == null) {
            Log.e(TAG, "Notable was null. Error. abort!");
            finish();
        } else {
            mNotesEt.setText(mNotable.getNotes());

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(mNotable.getNotableTitle());
            mNotesEt.requestFocus();
            // The field gets focus and the soft keyboard is requested visible, so typing can start
            // at once.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTrackingManager.sendScreenViewEvent("Note");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNavBbv.onResume();
    }

    @Override
    public void injectComponent(TEDxApplicationComponent pComponent) {
        pComponent.inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu pMenu) {
        getMenuInflater().inflate(R.menu.notes_menu, pMenu);
        return super.onCreateOptionsMenu(pMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem pItem) {
        switch (pItem.getItemId()) {
            // The up arrow is treated as back, so the bottom bar gets the same chance to consume
            // it.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_save:
                onSaveClick();
                return true;
        }
        return super.onOptionsItemSelected(pItem);
    }

    @Override
    public void onBackPressed() {
        if (mNavBbv.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onGlobalLayout() {
        // When the view is collapsed, the bottom bar is hidden so it takes no space.
        mNavBbv.setVisibility(isViewCollapsed() ? View.GONE : View.VISIBLE);
    }

    /**
     * The text always overwrites the stored notes, even when it is empty. Tracking covers only
     * Attendee and Moment; a Moment also sends its formatted timestamp. The keyboard is hidden
     * before finish() closes the screen.
     */
    private void onSaveClick() {
        String notes = mNotesEt.getText().toString();
        mNotable.setNotes(notes);

        mModelManager.saveNotable(mNotable);
        Toast.makeText(this, R.string.note_saved, Toast.LENGTH_LONG).show();
        if (mNotable instanceof Attendee) {
            mTrackingManager.sendEvent("Attendee", "added_note", null);
        } else if (mNotable instanceof Moment) {
            mTrackingManager.sendEvent("Moments", "added_note", "time=" + Moment.format(((Moment) mNotable).getTimestamp()));
        }
        ViewUtils.hideKeyboard(mNotesEt);
        finish();
    }
}
