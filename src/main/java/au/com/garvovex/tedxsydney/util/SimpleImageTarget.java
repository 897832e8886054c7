package au.com.garvovex.tedxsydney.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * A Picasso {@link Target} that does nothing, for overriding only the needed calls.
 */
public class SimpleImageTarget implements Target {

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
    }

    @Override
    public void onBitmapFailed(final Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(final Drawable placeHolderDrawable) {
    }
}
