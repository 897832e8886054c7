/*
 * Launch screen that asks whether the user is attending the latest event. The wording depends on
 * whether that event is upcoming, on now or already over. A stored answer in shared preferences
 * skips the question straight away. Otherwise either button stores the answer and closes this
 * screen, sending yes to login and no to the schedule.
 */
package au.com.garvovex.tedxsydney.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.model.ScheduleYear;

import butterknife.InjectView;
import butterknife.OnClick;

import com.tedxsydney.tedxsydney.R;

public class AttendanceQuestionActivity extends BaseActivity {

    @InjectView(R.id.question_tv)
    TextView mQuestionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_question);
        getSupportActionBar().hide();

        // NOT_YET and NOW share one wording and ALREADY_PLAYED uses the other; enum values not
        // listed here keep the text from the layout.
        switch (mModelManager.isEventCurrentlyPlaying(ScheduleYear.getLatest())) {
            case NOT_YET:
            case NOW:
                mQuestionTv.setText(R.string.attendance_question_prior_during);
                break;
            case ALREADY_PLAYED:
                mQuestionTv.setText(R.string.attendance_question_after);
                break;
        }

        // contains() is checked instead of relying on the false default, because false is a real
        // stored answer ("no") and must also skip the question.
        if (mSharedPreferences.contains("answered_attendance_question")) {
            navigate(mSharedPreferences.getBoolean("answered_attendance_question", false));
        } else {
            // Only runs when the question is actually shown; a stored answer has already navigated
            // away.
            mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTrackingManager.sendScreenViewEvent("Welcome - Attending Question");
    }

    @Override
    public void injectComponent(TEDxApplicationComponent component) {
        component.inject(this);
    }

    @OnClick(R.id.positive_btn)
    public void onPositiveBtnClicked() {
        navigate(true);
    }

    @OnClick(R.id.negative_btn)
    public void onNegativeBtnClicked() {
        navigate(false);
    }

    /**
     * The answer is stored before navigating so the next launch skips this screen; apply() writes
     * asynchronously. Example: true opens LoginActivity with IN_TAB_KEY set to false, while false
     * opens ScheduleActivity with no extra.
     */
    private void navigate(boolean answeredPositive) {
        mSharedPreferences.edit().putBoolean("answered_attendance_question", answeredPositive).apply();
        Class<? extends Activity> activityClass = answeredPositive ? LoginActivity.class : ScheduleActivity.class;
        Intent intent = new Intent(this, activityClass);
        if (answeredPositive) {
            intent.putExtra("IN_TAB_KEY", false);
        }
        startActivity(intent);
        // finish() removes this screen, so Back from the next screen does not return to the
        // question.
        finish();
    }
}
