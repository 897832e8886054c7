/*
 * Asks whether the user is at the venue, in two steps on one layout. The first proceed tap with a
 * valid choice hides the question and shows a thanks or info message, and relabels the button. The
 * second tap stores the choice in shared preferences, sends a tracking event and opens
 * TagButtonActivity. Back during the second step calls init, which reloads the layout and returns
 * to the question.
 */
package au.com.garvovex.tedxsydney.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;

import butterknife.InjectView;
import butterknife.OnClick;

import com.tedxsydney.tedxsydney.R;

public class LocationQuestionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = LocationQuestionActivity.class.getName();

    @InjectView(R.id.question_rg)
    RadioGroup mQuestionRg;
    @InjectView(R.id.proceed_btn)
    Button mProceedBtn;
    @InjectView(R.id.location_question_logo_v)
    View mLocationQuestionLogoV;
    @InjectView(R.id.cannot_change_preference_v)
    View mCannotChangePreferenceV;
    @InjectView(R.id.location_question_prompt_tv)
    TextView mLocationQuestionPromptTv;
    @InjectView(R.id.on_location_thanks_tv)
    TextView mOnLocationThanksTv;
    @InjectView(R.id.off_location_info_tv)
    TextView mOffLocationInfoTv;
    @InjectView(R.id.location_question_rl)
    View mLocationQuestionRl;

    /**
     * Holds the id last reported by the radio group; init's check call sets it to on_location_rb
     * before any tap.
     */
    private int mCheckedId;
    /**
     * False means the question step is showing; true means the confirmation step is showing and
     * the next tap saves and leaves.
     */
    private boolean mQuestionAnswered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    public void injectComponent(final TEDxApplicationComponent component) {
        component.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        mTrackingManager.sendScreenViewEvent("Venue question");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any reported selection enables the button, including the one caused by init's check
        // call.
        mProceedBtn.setEnabled(true);
        mCheckedId = checkedId;
    }

    @OnClick(R.id.proceed_btn)
    public void onProceedClick(View v) {
        // This is computed before the branch because both steps use it.
        final boolean onLocation = mCheckedId == R.id.on_location_rb;

        if (mQuestionAnswered) {
            // User has acknowledged their location, continue to TagButtonActivity
            mSharedPreferences
                    .edit()
                    .putBoolean("user_is_at_at_location", onLocation)
                    .apply();

            // The event label is at_opera_house when onLocation is true, otherwise somewhere.
            mTrackingManager.sendEvent("Venue", onLocation ? "at_opera_house" : "somewhere", null);

            Intent intent = new Intent(this, TagButtonActivity.class);
            // CLEAR_TOP makes an existing TagButtonActivity in the task come forward with the
            // activities above it removed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ANIMATE_PROGRESS_EXTRA", true);

            startActivity(intent);
            // Finishing keeps this question out of the back stack behind the next screen.
            finish();
        } else if (onLocation || mCheckedId == R.id.off_location_rb) {
            // User has answered where they are, show the matching message
            Log.d(TAG, onLocation ? "User is on-location" : "User is off-location");

            // Reached only when the checked id is one of the two options; any other id leaves the
            // screen unchanged and the flag false.
            mLocationQuestionLogoV.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps the group's space in the layout while GONE collapses it, so the
            // on-location message and the off-location info sit differently.
            mQuestionRg.setVisibility(onLocation ? View.INVISIBLE : View.GONE);
            mCannotChangePreferenceV.setVisibility(View.GONE);

            mProceedBtn.setText(R.string.intro_location_question_get_started);

            mOnLocationThanksTv.setVisibility(onLocation ? View.VISIBLE : View.GONE);
            mOffLocationInfoTv.setVisibility(onLocation ? View.GONE : View.VISIBLE);

            // Text in the info view that looks like a web address, email, phone number or map
            // address becomes tappable.
            Linkify.addLinks(mOffLocationInfoTv, Linkify.ALL);

            mLocationQuestionPromptTv.setText(onLocation
                    ? R.string.intro_location_question_on_location_prompt
                    : R.string.intro_location_question_off_location_prompt);

            // The flag is set last so the next tap takes the save branch.
            mQuestionAnswered = true;
        }
    }

    @Override
    public void onBackPressed() {
        if (mQuestionAnswered) {
            // Reloading the layout discards every visibility and text change made in the first
            // step instead of undoing them one by one.
            init();
        } else {
            super.onBackPressed();
        }
    }

    private void init() {
        setContentView(R.layout.activity_location_question);
        getSupportActionBar().hide();

        // The listener is attached before check, so check reports on_location_rb through
        // onCheckedChanged, which sets mCheckedId and enables the button.
        mQuestionRg.setOnCheckedChangeListener(this);
        mQuestionRg.check(R.id.on_location_rb);
        mQuestionAnswered = false;
    }

}
