/*
 * Picasso transformation that paints the centred square of a bitmap inside a circle on a new
 * square bitmap. A shader draws the source, shifted so its middle square starts at the origin, and
 * an optional ring is stroked over the circle's edge. key() gives Picasso a cache id that changes
 * with the stroke width and colour.
 */
package au.com.garvovex.tedxsydney.images;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops the middle square of an image into a circle of the same size, with a ring of the given
 * width and colour at its edge when the width is above 0.
 */
public class CircleTransform implements Transformation {

    private final int mStrokeWidth;
    private final int mStrokeColor;

    public CircleTransform(final int strokeWidth, final int strokeColor) {
        mStrokeWidth = strokeWidth;
        mStrokeColor = strokeColor;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final int size = Math.min(source.getWidth(), source.getHeight());
        final float radius = size / 2f;

        final BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final Matrix matrix = new Matrix();
        // Shifts the source by half its excess on each axis. For example, a 300x200 image gives
        // size 200 and a shift of (-50, 0), so the middle square is painted.
        matrix.setTranslate(-(source.getWidth() - size) / 2, -(source.getHeight() - size) / 2);
        shader.setLocalMatrix(matrix);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);

        final Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);
        canvas.drawCircle(radius, radius, radius, paint);

        if (mStrokeWidth > 0) {
            final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(mStrokeWidth);
            strokePaint.setColor(mStrokeColor);
            // A stroke is centred on its path, so the radius shrinks by half the width to keep the
            // ring inside the bitmap. For example, size 200 with width 4 draws at radius 98,
            // covering 96 to 100.
            canvas.drawCircle(radius, radius, radius - mStrokeWidth / 2f, strokePaint);
        }

        // Picasso expects a transformation that returns a new bitmap to recycle its input, so the
        // source is recycled once result has been drawn.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "circle(stroke=" + mStrokeWidth + ", color=" + mStrokeColor + ")";
    }
}
