/*
 * Picasso transformation that draws a bitmap through a shader into a rounded rectangle of the same
 * size. A saturation-0 colour filter is applied when black and white is chosen. key() includes
 * both settings, so Picasso caches differently styled copies apart.
 */
package au.com.garvovex.tedxsydney.images;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of an image, optionally in black and white. The radius is limited to half the
 * shorter side, where the image becomes a circle; that is also the default.
 */
public class RoundedTransformation implements Transformation {

    private final boolean mBlackAndWhite;

    /**
     * Integer.MAX_VALUE makes the min in transform always pick half the shorter side, so by
     * default the short ends are fully rounded.
     */
    private int mRadius = Integer.MAX_VALUE;

    public RoundedTransformation(final boolean blackAndWhite) {
        mBlackAndWhite = blackAndWhite;
    }

    public void setRadius(final int radius) {
        mRadius = radius;
    }

    public int getRadius() {
        return mRadius;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final int width = source.getWidth();
        final int height = source.getHeight();
        // The radius is capped at half the shorter side. For example, 300x200 with radius 30 gives
        // 30, and with the default radius it gives 100.
        final float radius = Math.min(mRadius, Math.min(width, height) / 2f);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        if (mBlackAndWhite) {
            final ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns every colour to its grey, which gives the black-and-white look.
            matrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }

        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The key reads mRadius when called, so a radius set with setRadius also changes the cache
        // key for later requests.
        return "rounded(radius=" + mRadius + ", blackAndWhite=" + mBlackAndWhite + ")";
    }
}
