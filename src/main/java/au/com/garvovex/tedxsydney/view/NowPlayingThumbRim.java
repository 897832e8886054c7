/*
 * Draws two concentric rings centred in the view: a coloured outer ring and a white inner one.
 * Sizes come from dimension resources read in the constructor, except the image padding, which
 * onDraw reads on each draw.
 */
package au.com.garvovex.tedxsydney.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tedxsydney.tedxsydney.R;

public class NowPlayingThumbRim extends View {

    private final float outerRingWidth;

    private final float extraPadding;

    private final Paint innerRingPaint = new Paint();

    private final Paint outerRingPaint = new Paint();

    public NowPlayingThumbRim(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        extraPadding = context.getResources().getDimension(R.dimen.schedule_speaker_image_ring_extra_padding);

        outerRingPaint.setColor(context.getResources().getColor(R.color.schedule_grid_speaker_outer_ring));
        outerRingPaint.setAntiAlias(true);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingWidth = context.getResources().getDimension(R.dimen.schedule_speaker_image_view_outer_ring_width);
        outerRingPaint.setStrokeWidth(outerRingWidth);

        innerRingPaint.setColor(Color.WHITE);
        innerRingPaint.setAntiAlias(true);
        innerRingPaint.setStyle(Paint.Style.STROKE);
        innerRingPaint.setStrokeWidth(getResources().getDimension(R.dimen.schedule_speaker_image_view_inner_ring_width));
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Example: width 200, image padding 10 and extra padding 4 give a radius of 100 - 10 - 4 =
        // 86. getWidth()/2 is integer division, so a width of 201 also gives 100.
        final float radius = (getWidth() / 2 - getResources().getDimension(R.dimen.schedule_speaker_image_padding) - extraPadding);
        // Adding half the outer stroke width puts that stroke's inner edge on the radius. For
        // example, a width of 6 draws at 89 and spans 86 to 92. The int cast drops any fraction.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (int) (radius + (outerRingWidth / 2)), outerRingPaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (int) radius, innerRingPaint);
    }
}
