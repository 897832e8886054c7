package au.com.garvovex.tedxsydney.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

/**
 * The attendee screen's scroll view. It scrolls like an {@link ObservableScrollView}; nothing
 * locks it at present.
 */
public class LockableScrollView extends ObservableScrollView {

    public LockableScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
