/*
 * A ViewPager whose touch handling catches IllegalArgumentException thrown by the base class, logs
 * it, and reports the event as neither handled nor intercepted instead of letting it propagate.
 */
package au.com.garvovex.tedxsydney.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class StableViewPager extends ViewPager {

	private static final String TAG = StableViewPager.class.getSimpleName();

	public StableViewPager(Context context) {
		super(context);
	}

	public StableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Stays false if the super call throws, so the event is treated as not consumed.
		boolean retVal = false;
		try {
			retVal = super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			Log.i(TAG, "onTouchEvent", e);
		}
		return retVal;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Stays false on exception, so the pager does not take the gesture from its children.
		boolean retVal = false;
		try {
			retVal = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			Log.i(TAG, "onInterceptTouchEvent", e);
		}
		return retVal;
	}

}
