/*
 * Models one attendee bubble drawn on a canvas, whose size and overlay darkness come from a
 * similarity score. Callers call init first, then attemptSetPosition until it returns true, then
 * loadImage. draw skips any bubble that never got placed. Picasso callbacks store the bitmap or
 * placeholder and ask the owner to redraw through DrawCallback.
 */
package au.com.garvovex.tedxsydney.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import au.com.garvovex.tedxsydney.images.CircleTransform;
import au.com.garvovex.tedxsydney.util.SimpleImageTarget;

import com.squareup.picasso.Picasso;
import com.tedxsydney.tedxsydney.R;

import java.util.List;

// Bubble representing a similar attendee, sized by its similarity score
public class SimilarPerson extends SimpleImageTarget {
    /**
     * With a scaled similarity of 0.1 for the least similar bubble, the overlay alpha reaches
     * (int)(255 * 0.9 * 0.75) = 172.
     */
    private static final float MAX_ALPHA_FRACTION = 0.75f;
    private static final int ALPHA_OPAQUE = 255;
    private static final double MIN_BUBBLE_SCALE = .1;
    private static final double PADDING = 0;

    private long mAttendeeId;
    private boolean mIsHighlighted;
    private double mSimilarityScore;
    private String mPhotoUrl;

    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    private Paint mPaint;
    private Bitmap mBitmap;
    private Drawable mDrawable;
    private Rect mBounds;
    private DrawCallback mCallback;

    public SimilarPerson(long attendeeId, boolean isHighlighted, double similarityScore, String photoUrl) {
        mAttendeeId = attendeeId;
        mIsHighlighted = isHighlighted;
        mSimilarityScore = similarityScore;
        mPhotoUrl = photoUrl;
    }

    /**
     * Must run before loadImage, draw or any image callback, since they use the radius, paint and
     * callback set here. Example: maxRadius 100 and scaled similarity 0.55 give radius 55 and
     * alpha (int)(255 * 0.45 * 0.75) = 86, so less similar bubbles get a darker overlay.
     */
    public void init(float maxRadius, double maxSimilarity, double minSimilarity, DrawCallback callback) {
        double scaledSimilarity = createScaledSimilarity(maxSimilarity, minSimilarity);
        mRadius = (int) (maxRadius * scaledSimilarity);
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);

        mPaint.setAlpha((int) (ALPHA_OPAQUE * (1.0 - scaledSimilarity) * MAX_ALPHA_FRACTION));
        mPaint.setAntiAlias(true);

        mCallback = callback;
    }

    /**
     * Accepts the position only if the square bounds fit inside screen and overlap no already
     * placed bubble in others. The others list may include this bubble.
     */
    public boolean attemptSetPosition(int centerX, int centerY, Rect screen, List<SimilarPerson> others) {
        mCenterX = centerX;
        mCenterY = centerY;

        mBounds = new Rect((int) (mCenterX - mRadius - PADDING), (int) (mCenterY - mRadius - PADDING),
                            (int) (mCenterX + mRadius + PADDING), (int) (mCenterY + mRadius + PADDING));

        if(!screen.contains(mBounds) || intersects(others)) {
            // On rejection, clearing bounds makes draw skip this bubble and makes other bubbles'
            // overlap checks ignore it.
            mCenterX = 0;
            mCenterY = 0;
            mBounds = null;
            return false;
        }

        return true;
    }

    public void loadImage(Context context) {
        // A highlighted bubble gets an accent-coloured ring from CircleTransform; otherwise the
        // stroke width is zero.
        int stroke = (mIsHighlighted) ? context.getResources().getDimensionPixelSize(R.dimen.attendees_list_profile_stroke) : 0;
        int color = context.getResources().getColor(R.color.app_primary_color_accent);
        // With no photo URL nothing is requested, so draw paints only the overlay circle.
        if(!TextUtils.isEmpty(mPhotoUrl)) {
            Picasso.with(context).load(mPhotoUrl)
                    .resize((int) (mRadius * 2), (int) (mRadius * 2))
                    .transform(new CircleTransform(stroke, color))
                    .placeholder(R.drawable.gh_placeholder)
                    .into(this);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        mBitmap = bitmap;
        mCallback.onNewFrameAvailable();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // The placeholder is drawn at the bubble's bounds, so attemptSetPosition must have
        // succeeded before loadImage.
        mDrawable = placeHolderDrawable;
        mDrawable.setBounds(mBounds);
        mCallback.onNewFrameAvailable();
    }

    public boolean isTouched(int x, int y) {
        // The cheap bounding-box test comes first, then the exact circle test. mBounds is read
        // unguarded, so the bubble must be placed.
        return (mBounds.intersects(x, y, x, y) && centerDistance(x, y) < mRadius);
    }

    public long getAttendeeId() {
        return mAttendeeId;
    }

    public double getSimilarityScore() {
        return mSimilarityScore;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public Rect getBounds() {
        return mBounds;
    }

    public void draw(Canvas canvas) {
        if(mBounds == null) return;
        if(mBitmap != null) {
            // The bitmap was resized to twice the radius, so drawing it at the bounds' top-left
            // fills the bubble's square.
            canvas.drawBitmap(mBitmap, mBounds.left, mBounds.top, new Paint());
        } else if(mDrawable != null) {
            mDrawable.draw(canvas);
        }
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);
    }

    private boolean intersects(List<SimilarPerson> others) {
        for (SimilarPerson other : others) {
            if (intersects(other)) return true;
        }
        return false;
    }

    // Defines radii that vary from 10% to 100% of other bubbles linearly based on similarity score
    // For example: maxSimilarity = 0.2f, minSimilarity = 0.0f, mSimilarityScore = 0.1f :
    // scaledSimilarity = 0.1 + (0.1f)*0.9f/(0.2-0.0f) = 0.55f
    // radius selected as 55% of maxRadius then represents mSimilarityScore on a strict linear scale
    private double createScaledSimilarity(double maxSimilarity, double minSimilarity) {
        // When max equals min every bubble gets full size, which also avoids dividing by zero.
        return (maxSimilarity != minSimilarity) ? (MIN_BUBBLE_SCALE + (mSimilarityScore - minSimilarity)*(1 - MIN_BUBBLE_SCALE)/(maxSimilarity - minSimilarity)): 1.0f;
    }

    private boolean intersects(SimilarPerson other) {
        // Unplaced bubbles and this bubble itself never count as overlaps.
        if(other.getBounds() == null || this == other) return false;
        // Box overlap is only a prefilter; the center distance test decides whether the circles
        // actually touch.
        if(Rect.intersects(mBounds, other.getBounds())) {
            if(centerDistance(other.getCenterX(), other.getCenterY()) < mRadius + other.getRadius() + PADDING) {
                return true;
            }
        }
        return false;
    }

    private double centerDistance(float x, float y) {
        float dxSquared = (mCenterX - x)*(mCenterX - x);
        float dySquared = (mCenterY - y)*(mCenterY - y);
        return Math.sqrt(dxSquared + dySquared);
    }

    public interface DrawCallback {
        void onNewFrameAvailable();
    }
}
