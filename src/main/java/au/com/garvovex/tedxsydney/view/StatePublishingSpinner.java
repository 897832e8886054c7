package au.com.garvovex.tedxsydney.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * A spinner that tells its listener when its dropdown opens and closes. The dropdown takes the
 * window focus while open, so regaining the focus means it has closed.
 */
public class StatePublishingSpinner extends AppCompatSpinner {

    private OnStateChangedListener mListener;

    private boolean mOpen = false;

    public StatePublishingSpinner(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangedListener(final OnStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        mOpen = true;
        if (mListener != null) {
            mListener.onSpinnerOpened();
        }
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mOpen && hasWindowFocus) {
            mOpen = false;
            if (mListener != null) {
                mListener.onSpinnerClosed();
            }
        }
    }

    public interface OnStateChangedListener {

        void onSpinnerOpened();

        void onSpinnerClosed();
    }
}
