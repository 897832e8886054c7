package au.com.garvovex.tedxsydney.images;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import au.com.garvovex.tedxsydney.model.gen.Speaker;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.tedxsydney.tedxsydney.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * ImageManager - handles the chores with Picasso for loading different images
 */
public class ImageManager {

    private static final String TAG = ImageManager.class.getName();

    private final Context context;

    /**
     * Maps a resource name to its drawable id, storing 0 for misses too so getIdentifier is not
     * repeated. It holds at most two entries per speaker id.
     */
    private final Map<String, Integer> speakerToResourceMapping;

    /**
     * There is one instance per colour mode, shared by all calls, and each request resets its
     * radius.
     */
    private RoundedTransformation thumbRoundedTransformation;
    private RoundedTransformation thumbRoundedTransformationBlackAndWhite;

    public ImageManager(Context applicationContext) {
        context = applicationContext;
        speakerToResourceMapping = new HashMap<String, Integer>();
    }

    /**
     * Sources are tried in order. A null speaker gives the placeholder. Otherwise a bundled
     * drawable for the speaker id is used, then the thumb or large URL, then the placeholder if
     * that URL is null or empty.
     */
    public void setSpeakerProfileImage(Speaker speaker, ImageView imageView, int circleRadius, boolean isThumb, boolean black_and_white) {

        Picasso picasso = Picasso.with(context);

        RequestCreator creator = null;

        if (speaker == null) {
            creator = picasso.load(R.drawable.gh_placeholder);
        }
        else {
            // first check to get image from resource
            int resourceId = getResourceId(speaker.getId(), isThumb);

            // getIdentifier returns 0 when no drawable has that name.
            if (resourceId > 0) {
                creator = picasso.load(resourceId);
            }
            else {
                // fall back to the speaker's photo URL
                String url = isThumb ? speaker.getPhotoThumb() : speaker.getPhotoLarge();

                if (TextUtils.isEmpty(url)) {
                    creator = picasso.load(R.drawable.gh_placeholder);
                }
                else {
                    creator = picasso.load(url);
                }
            }
        }

        if (creator != null) {
            Transformation transformer = getRoundedTransformation(circleRadius, black_and_white);
            // fit() waits until the view is measured and then scales the image to the view's size.
            creator.transform(transformer)
                    .placeholder(R.drawable.gh_placeholder)
                    .fit()
                    .into(imageView);
        }
    }

    /**
     * Load an image resource into an image view
     *
     * @param drawable id of drawable
     * @param imageView imageView to load with the resource
     * @param radius radius of the rounded transformation
     */
    public void setResourceImage(int drawable, ImageView imageView, int radius) {

        Picasso picasso = Picasso.with(context);

        RequestCreator requestCreator = picasso.load(drawable);
        requestCreator.placeholder(R.drawable.gh_placeholder);
        Transformation transformer = getRoundedTransformation(radius, false);
        requestCreator.transform(transformer).fit().into(imageView);
    }

    /**
     * Sets a profile image from a URL
     *
     * @param imageUrl the URL of the profile image
     * @param imageView the imageView to load the image into
     */
    public void setProfileImage(String imageUrl, ImageView imageView, int radius, boolean forceNoPlaceHolder) {

        Picasso picasso = Picasso.with(context);

        RequestCreator requestCreator;
        if (imageUrl == null || imageUrl.isEmpty()) {
            requestCreator = picasso.load(R.drawable.gh_placeholder);
        }
        else {
            requestCreator = picasso.load(imageUrl);
        }

        // use current drawable as placeholder
        if (forceNoPlaceHolder || imageView.getDrawable() == null) {
            requestCreator.placeholder(R.drawable.gh_placeholder);
        }
        else {
            requestCreator.placeholder(imageView.getDrawable());
        }

        Transformation transformer = getRoundedTransformation(radius, false);
        requestCreator.transform(transformer).fit().into(imageView);
    }

    /**
     * Sets the profile image from a local file
     */
    public void setLocalProfileImage(File file, ImageView imageView) {

        Picasso picasso = Picasso.with(context);
        RequestCreator requestCreator = picasso.load(file);

        if (imageView.getDrawable() == null) {
            requestCreator.placeholder(R.drawable.gh_placeholder);
        }
        else {
            requestCreator.placeholder(imageView.getDrawable());
        }

        // The sizes are read from the view at this moment, so the view must already be laid out.
        // Picasso rejects resize when both dimensions are zero.
        requestCreator.transform(new RoundedTransformation(false)).resize(imageView.getWidth(), imageView.getHeight()).centerCrop().into(imageView);
    }

    /**
     * Set the  image for a thumbnail
     *
     * @param imageView the image view to load the thumb into
     * @param offset timestamp in milliseconds to get the thumbnail for
     */
    public void setThumbnailImage(ImageView imageView, long offset) {
        Picasso picasso = Picasso.with(context);
        // The offset is cut to whole seconds. For example, 125400 ms gives "125.jpg" appended to
        // the base string.
        String thumbnailUrl = context.getString(R.string.thumbnail_url) + offset / 1000 + ".jpg";
        RequestCreator creator = picasso.load(thumbnailUrl);
        creator.fit().into(imageView);
    }

    /**
     * Gets the resource id from the speakerId and width (using a map to cache the looked up resource ids)
     *
     * @param speakerId the speaker id
     * @param thumb true if we want the thumb
     * @return the resource id, or 0 if not found
     */
    private int getResourceId(long speakerId, boolean thumb) {

        // For example, speaker 42 gives "speaker42_160" for the thumb and "speaker42_600" for the
        // large image.
        String resourceName = "speaker" + speakerId + "_" + (thumb ? 160 : 600);

        Integer resourceId = speakerToResourceMapping.get(resourceName);
        if (resourceId != null) {
            return resourceId;
        }
        else {
            // A 0 result for a missing drawable is cached as well.
            resourceId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
            speakerToResourceMapping.put(resourceName, resourceId);
            return resourceId;
        }
    }

    /**
     * Gets a Rounded Transformation instance, reusing a cached instance for each colour mode while
     * its radius stays the same. A new radius gets a new instance, as a queued load may still use
     * the old one.
     *
     * @param circleRadius radius to use of the rounded transformation
     * @param black_and_white true if it should be black and white
     * @return the RoundedTransformation instance to use
     */
    private RoundedTransformation getRoundedTransformation(int circleRadius, boolean black_and_white) {
        RoundedTransformation transformer;
        if (!black_and_white) {
            if (thumbRoundedTransformation == null || thumbRoundedTransformation.getRadius() != circleRadius) {
                thumbRoundedTransformation = new RoundedTransformation(false);
            }
            thumbRoundedTransformation.setRadius(circleRadius);
            transformer = thumbRoundedTransformation;
        }
        else {
            if (thumbRoundedTransformationBlackAndWhite == null || thumbRoundedTransformationBlackAndWhite.getRadius() != circleRadius) {
                thumbRoundedTransformationBlackAndWhite = new RoundedTransformation(true);
            }
            thumbRoundedTransformationBlackAndWhite.setRadius(circleRadius);
            transformer = thumbRoundedTransformationBlackAndWhite;
        }
        return transformer;
    }

}
