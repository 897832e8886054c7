package au.com.garvovex.tedxsydney.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class PathUtil {

    /**
     * Returns the file path of a file or media store uri, or null if it has none.
     */
    public static String getPath(final Context context, final Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }

        String path = null;
        final Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
