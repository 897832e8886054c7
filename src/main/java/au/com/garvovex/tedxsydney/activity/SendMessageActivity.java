/*
 * Lets the user write a message to one attendee and send it through the network layer. onCreate
 * reads the attendee id from the intent and closes at once if it is missing; otherwise it fills in
 * the name and photo from the model manager. A tap on send checks the text, shows a progress
 * dialog and calls sendMessage. The reply is handled as a SEND_MESSAGE_RX event, which dismisses
 * the dialog and then either closes the screen or offers a retry that runs the same send path
 * again.
 */
package au.com.garvovex.tedxsydney.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.gen.Attendee;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.tedxsydney.tedxsydney.R;

import javax.inject.Inject;

public class SendMessageActivity extends BaseActivity implements IEventListener {
    private static final String TAG = SendMessageActivity.class.getSimpleName();

    @InjectView(R.id.attendee_photo_iv)
    ImageView mAttendeePhotoIv;
    @InjectView(R.id.attendee_name_tv)
    TextView mAttendeeNameTv;
    @InjectView(R.id.message_et)
    EditText mMessageEt;
    @InjectView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;

    @Inject
    ImageManager mImageManager;
    @Inject
    TEDxNetworkLayer mNetworkLayer;

    /**
     * Set in onCreate from the ATTENDEE_ID extra, where -1 marks it as absent; any negative value
     * ends the activity before the views are bound.
     */
    private long mAttendeeId;
    /**
     * Null until the first send. Each send replaces it with a new dialog, and onEvent dismisses
     * whichever one is current.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);

        // extract the extras
        mAttendeeId = getIntent().getLongExtra("ATTENDEE_ID", -1);
        // With no extra, getLongExtra returns -1, so this branch finishes the activity and returns
        // before bindAttendee would look up attendee -1.
        if (mAttendeeId < 0) {
            Log.e(TAG, "INVALID ATTENDEE ID: " + mAttendeeId + ", abort");
            finish();
            return;
        }

        bindAttendee();
    }

    @Override
    public void injectComponent(TEDxApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super.setContentView, so the toolbar becomes the action bar whenever a layout
        // is set.
        setSupportActionBar(mActionBarToolbar);
    }

    @Override
    public void onGlobalLayout() {
        // hide the photo while the view is collapsed
        mAttendeePhotoIv.setVisibility(isViewCollapsed() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void applyAdditionalActionBarStyles(final ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean subscribesTo(final EventType eventType) {
        switch (eventType) {
            case SEND_MESSAGE_RX:
                return true;
            default:
                return super.subscribesTo(eventType);
        }
    }

    @Override
    public void onEvent(final Event event) {
        super.onEvent(event);
        switch (event.getType()) {
            case SEND_MESSAGE_RX:
                // The dialog is dismissed for both outcomes, and the null check covers a reply
                // that arrives when no dialog has been shown.
                if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                // Only the error dialog is posted to the UI thread; on success the activity simply
                // finishes.
                if (event.isError()) runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError();
                    }
                });
                else finish();
                break;
        }
    }

    @OnClick(R.id.send_btn)
    void onSendBtnClicked() {
        // validate the message, if ok send
        if (mMessageEt.getText().length() > 0) {
            // Any non-empty text passes, including text made only of spaces. The progress dialog
            // stays up until onEvent handles SEND_MESSAGE_RX.
            mProgressDialog = ProgressDialog.show(SendMessageActivity.this, null, getString(R.string.send_message_progress));
            // send message
            mNetworkLayer.sendMessage(mModelManager.getCurrentUser().getUUID(), mAttendeeId, mMessageEt.getText().toString());

        } else {
            Toast.makeText(SendMessageActivity.this, R.string.send_message_invalid_message_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void bindAttendee() {
        Attendee attendee = mModelManager.getAttendee(mAttendeeId);
        mAttendeeNameTv.setText(attendee.getName());

        final String photo = attendee.getPhoto();
        // With a null or empty photo no image is requested, and the view keeps what the layout
        // gives it.
        if (!Strings.isNullOrEmpty(photo)) {
            // Half the view width gives a circle; for example, a width of 81 px yields 40.5, which
            // is truncated to 40.
            final int rounding = (int) (getResources().getDimension(R.dimen.attendee_image_view_width) / 2f);
            mImageManager.setProfileImage(photo, mAttendeePhotoIv, rounding, false);
        }
    }

    private void showError() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.send_message_error_title)
                .setMessage(R.string.send_message_error_message)
                .setPositiveButton(R.string.send_message_error_positive, new DialogInterface.OnClickListener() {
                    // Retry calls onSendBtnClicked again, so the current text is checked again and
                    // a new progress dialog is shown. The negative button has no listener and only
                    // closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // retry
                        onSendBtnClicked();
                    }
                })
                .setNegativeButton(R.string.send_message_error_negative, null)
                .show();
    }
}
