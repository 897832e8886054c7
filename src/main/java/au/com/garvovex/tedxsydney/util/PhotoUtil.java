package au.com.garvovex.tedxsydney.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PhotoUtil {

    private static final String TAG = PhotoUtil.class.getName();

    /**
     * Longest side of an uploaded photo, in pixels. Larger images are sampled down by powers of two.
     */
    private static final int MAX_UPLOAD_SIZE = 1024;

    /**
     * Asks the camera to take a photo into a new file, with the result going to the activity's
     * onActivityResult under requestCode.
     *
     * @return the file's path, or null if no file could be made
     */
    public static String takePhoto(final Activity activity, final int requestCode) {
        try {
            final File photo = File.createTempFile("photo", ".jpg",
                    activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            activity.startActivityForResult(intent, requestCode);
            return photo.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "Could not create photo file", e);
            return null;
        }
    }

    /**
     * Writes the image as a JPEG into a new file in the cache folder. Call it off the main thread.
     */
    public static File saveTempFileAsJpeg(final Context context, final File image) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_UPLOAD_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;

        final Bitmap bitmap = BitmapFactory.decodeFile(image.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + image);
        }

        final File jpeg = File.createTempFile("upload", ".jpg", context.getCacheDir());
        final OutputStream out = new FileOutputStream(jpeg);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return jpeg;
    }
}
