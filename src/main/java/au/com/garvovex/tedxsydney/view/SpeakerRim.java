/*
 * Draws a speaker avatar frame: two concentric stroked rings, black outside and white inside,
 * centred in the view and sized from its width. When the play-button flag is set, a filled circle
 * and a play icon bitmap are also drawn at the centre. All paints and ring widths are set up once
 * in the constructor, and onDraw only computes radii and draws.
 */
package au.com.garvovex.tedxsydney.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tedxsydney.tedxsydney.R;

public class SpeakerRim extends View {

	private final Paint innerRingPaint;
	private final Paint outerRingPaint;
	private final Paint playButtonPaint;

	/**
	 * Kept as a field because onDraw adds it to the inner radius to place the outer ring.
	 */
	private final float outerRingWidth;

	private Bitmap playButtonBitmap;

	private boolean showPlayButton;

	public SpeakerRim(Context context, AttributeSet attrs) {

		super(context, attrs);
		innerRingPaint = new Paint();
		outerRingPaint = new Paint();
		playButtonPaint = new Paint();

		outerRingPaint.setColor(Color.BLACK);
		outerRingPaint.setAntiAlias(true);
		outerRingPaint.setStyle(Paint.Style.STROKE);

		outerRingWidth = context.getResources().getDimension(R.dimen.speaker_profile_outer_ring_width);
		outerRingPaint.setStrokeWidth(outerRingWidth);

		innerRingPaint.setColor(Color.WHITE);
		innerRingPaint.setAntiAlias(true);
		innerRingPaint.setStyle(Paint.Style.STROKE);

		innerRingPaint.setStrokeWidth(getResources().getDimension(R.dimen.speaker_profile_inner_ring_width));

		playButtonPaint.setColor(getResources().getColor(R.color.speaker_play_btn_bg));
		playButtonPaint.setAntiAlias(true);
		playButtonPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float padding = getResources().getDimension(R.dimen.speaker_profile_padding);
		// getWidth() / 2 is integer division before the float padding is subtracted, e.g. width
		// 201 and padding 10 give 100 - 10 = 90.
		float innerRadius = getWidth() / 2 - padding;

		// With innerRadius 90 and a ring width of 4, the outer ring is drawn at radius 94.
		int outerRadius = (int) (innerRadius + outerRingWidth);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, outerRadius, outerRingPaint);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, (int) innerRadius, innerRingPaint);

		if (showPlayButton) {
			// The play button circle has half the radius of the outer ring.
			int playButtonRadius = outerRadius / 2;
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, playButtonRadius, playButtonPaint);
			// getPlayButtonBitmap() is evaluated first among the arguments, so playButtonBitmap is
			// already decoded when its width and height are read for centring.
			canvas.drawBitmap(getPlayButtonBitmap(), getWidth() / 2 - playButtonBitmap.getWidth() / 2, getHeight() / 2
					- playButtonBitmap.getHeight() / 2, null);
		}
	}

	/**
	 * Decodes the resource only on first use and caches it, so views that never show the button
	 * never load it.
	 */
	private Bitmap getPlayButtonBitmap() {
		if (playButtonBitmap == null) {
			playButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_button_speaker);
		}

		return playButtonBitmap;
	}

	public void setShowPlayButton(boolean showPlayButton) {
		this.showPlayButton = showPlayButton;
	}
}
