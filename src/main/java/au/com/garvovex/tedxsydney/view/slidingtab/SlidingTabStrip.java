/*
 * Draws a bar along the bottom edge under the tab at the selected position and slides it toward
 * the next tab by the pager's fractional offset. The owning layout passes each position and offset
 * to onViewPagerPageChanged, which stores the pair and invalidates, so onDraw reads the newest
 * pair on the next frame.
 */
package au.com.garvovex.tedxsydney.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds the tabs of a {@link SlidingTabLayout} and draws the indicator under the selected one.
 */
class SlidingTabStrip extends LinearLayout {

    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorThickness;

    private int[] mIndicatorColors = {0xFF33B5E5};
    private int mSelectedPosition;
    private float mSelectionOffset;

    SlidingTabStrip(final Context context) {
        super(context);
        // ViewGroups skip onDraw by default, so without this the indicator would never be painted.
        setWillNotDraw(false);
        // Three density-independent pixels, truncated to whole pixels: at xhdpi, density 2.0, this
        // gives 6.
        mIndicatorThickness = (int) (3 * getResources().getDisplayMetrics().density);
    }

    void setSelectedIndicatorColors(final int... colors) {
        // The array must hold at least one colour, because onDraw takes the position modulo its
        // length.
        mIndicatorColors = colors;
        invalidate();
    }

    void onViewPagerPageChanged(final int position, final float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // getChildAt gives null for an index outside the children, for example before any tabs are
        // added, and then nothing is drawn.
        final View selectedTab = getChildAt(mSelectedPosition);
        if (selectedTab == null) {
            return;
        }

        // While the pager is between pages, the indicator slides from the tab to the next one.
        float left = selectedTab.getLeft();
        float right = selectedTab.getRight();
        final View nextTab = getChildAt(mSelectedPosition + 1);
        if (mSelectionOffset > 0f && nextTab != null) {
            // Example: selected tab spans 0..100, next tab 100..250, offset 0.4 gives left 0 + 0.4
            // × 100 = 40 and right 100 + 0.4 × 150 = 160.
            left += mSelectionOffset * (nextTab.getLeft() - left);
            right += mSelectionOffset * (nextTab.getRight() - right);
        }

        // With two colours, position 3 takes index 3 % 2 = 1.
        mIndicatorPaint.setColor(mIndicatorColors[mSelectedPosition % mIndicatorColors.length]);
        canvas.drawRect(left, getHeight() - mIndicatorThickness, right, getHeight(), mIndicatorPaint);
    }
}
