/*
 * Builds IntroActivity on a 360x640 dp xhdpi device with native rendering and walks the decor view
 * depth-first, printing one indented line per view. It then draws the same laid-out decor into an
 * ARGB bitmap and writes it out as a PNG.
 */
package au.com.garvovex.tedxsydney;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import au.com.garvovex.tedxsydney.activity.IntroActivity;

/**
 * The app's start with Robolectric as its host: launches IntroActivity (the manifest's
 * application class runs first), prints the view tree and saves the window as target/start.png.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart
{
    @Test
    public void start() throws Exception
    {
        // setup() drives create, start and resume and makes the window visible, so the decor view
        // is laid out and has the nonzero size the bitmap below needs.
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        print(decor, "");

        // At xhdpi, density 2, the 360x640 dp window gives a 720x1280 pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist.
        // Try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png"))
        {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    private static void print(View view, String indent)
    {
        // Views without an id print none; for the others, getResourceEntryName gives the resource
        // name and throws if the id is not a resource.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Bounds are left, top, right, bottom in the parent's coordinates.
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " [" + view.getLeft() + ","
                + view.getTop() + "," + view.getRight() + "," + view.getBottom() + "]");
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                // Each level of depth adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
