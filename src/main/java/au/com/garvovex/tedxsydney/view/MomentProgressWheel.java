package au.com.garvovex.tedxsydney.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A ring that fills from the top over a time span, such as a session or a speaker, with a dot per
 * tagged moment. Time only moves on while spinning, so a paused player freezes the ring.
 */
public class MomentProgressWheel extends View {

    private static final String TAG = MomentProgressWheel.class.getName();

    /**
     * Span used until setTimeScale is called, as in the intro.
     */
    private static final long DEFAULT_SPAN_MILLIS = TimeUnit.MINUTES.toMillis(1);

    private static final long MIN_TICK_MILLIS = 16;

    private static final long SWEEP_ANIMATION_MILLIS = 1000;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mRingWidth;

    private final List<Long> mMarkers = new ArrayList<Long>();
    private final Handler mHandler = new Handler();

    private long mStartTime = 0;
    private long mEndTime = DEFAULT_SPAN_MILLIS;

    /**
     * Position in the span when spinning last started, or where it stopped.
     */
    private long mTime = 0;

    /**
     * elapsedRealtime at which mTime was taken while spinning.
     */
    private long mSpinBase;

    private boolean mSpinning = false;
    private boolean mReverseSpin = false;

    /**
     * Set once the listener has been told about the current span, so it hears of each span once.
     */
    private boolean mCompleted = false;

    private float mSweepFactor = 1f;

    private OnProgressCompleteListener mListener;

    /**
     * Redraws while spinning, as often as one degree of the span passes, and reports the end of
     * the span.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            final long remaining = mEndTime - getTime();
            if (remaining > 0) {
                mHandler.postDelayed(this, Math.min(remaining, Math.max(MIN_TICK_MILLIS, (mEndTime - mStartTime) / 360)));
            } else if (!mCompleted) {
                mCompleted = true;
                Log.d(TAG, "Progress complete");
                if (mListener != null) {
                    mListener.onProgressComplete();
                }
            }
        }
    };

    public MomentProgressWheel(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        mRingWidth = 4 * getResources().getDisplayMetrics().density;

        mTrackPaint.setColor(0x4DFFFFFF);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(mRingWidth);

        mProgressPaint.setColor(Color.WHITE);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mRingWidth);

        mMarkerPaint.setColor(0xFFE62B1E);
    }

    public void setOnProgressCompleteListener(final OnProgressCompleteListener listener) {
        mListener = listener;
    }

    /**
     * The ring spans start to end, and now is the current position. A new span may complete
     * again.
     */
    public void setTimeScale(final long start, final long now, final long end) {
        if (start != mStartTime || end != mEndTime) {
            mCompleted = false;
        }
        mStartTime = start;
        mEndTime = end;
        mTime = now;
        mSpinBase = SystemClock.elapsedRealtime();
        if (mSpinning) {
            scheduleTick();
        }
        invalidate();
    }

    /**
     * Sets the position as an angle in degrees.
     */
    public void setProgress(final int degrees) {
        mTime = mStartTime + (mEndTime - mStartTime) * degrees / 360;
        mSpinBase = SystemClock.elapsedRealtime();
        invalidate();
    }

    public void setReverseSpin(final boolean reverseSpin) {
        mReverseSpin = reverseSpin;
        invalidate();
    }

    /**
     * Safe to call while already spinning.
     */
    public void spin() {
        if (!mSpinning) {
            mSpinning = true;
            mSpinBase = SystemClock.elapsedRealtime();
        }
        scheduleTick();
    }

    public void stopSpinning() {
        mTime = getTime();
        mSpinning = false;
        mHandler.removeCallbacks(mTick);
        invalidate();
    }

    /**
     * Sweeps the ring up from empty to the current position, spinning meanwhile.
     */
    public void animateThenSpin() {
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(SWEEP_ANIMATION_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                mSweepFactor = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        spin();
    }

    /**
     * Marks the current position.
     */
    public void addMarker() {
        addMarker(true, getTime());
    }

    /**
     * @param redraw false when the caller adds several markers and redraws afterwards
     */
    public void addMarker(final boolean redraw, final long timestamp) {
        mMarkers.add(timestamp);
        if (redraw) {
            invalidate();
        }
    }

    public void clearMarkers() {
        mMarkers.clear();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The marker dots are twice the ring width, so the ring is inset by a full width.
        final float centerX = getWidth() / 2f;
        final float centerY = getHeight() / 2f;
        final float radius = Math.min(centerX, centerY) - mRingWidth;
        mOval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        final float direction = mReverseSpin ? -1 : 1;
        canvas.drawCircle(centerX, centerY, radius, mTrackPaint);
        canvas.drawArc(mOval, -90, direction * toDegrees(getTime()) * mSweepFactor, false, mProgressPaint);

        for (final long marker : mMarkers) {
            final double angle = Math.toRadians(direction * toDegrees(marker) - 90);
            canvas.drawCircle(centerX + (float) (radius * Math.cos(angle)), centerY + (float) (radius * Math.sin(angle)),
                    mRingWidth, mMarkerPaint);
        }
    }

    private void scheduleTick() {
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    private long getTime() {
        return mSpinning ? mTime + SystemClock.elapsedRealtime() - mSpinBase : mTime;
    }

    /**
     * Maps a time to degrees clockwise from the top, clamped to the span. For example, in a span
     * of 10:00 to 11:00, 10:15 is 90 degrees.
     */
    private float toDegrees(final long time) {
        final long span = mEndTime - mStartTime;
        return 360f * Math.max(0, Math.min(time - mStartTime, span)) / span;
    }

    public interface OnProgressCompleteListener {

        /**
         * Called on the UI thread once the current span has run out while spinning.
         */
        void onProgressComplete();
    }
}
