package au.com.garvovex.tedxsydney.view;

import android.graphics.Bitmap;
import android.util.Log;

import au.com.garvovex.tedxsydney.model.SimilarPerson;

import java.util.List;

/**
 * Canvas Thread
 */
public class CanvasThread extends Thread {

    private static final String TAG = CanvasThread.class.getName();

    /**
     * Paused state of the thread
     */
    private boolean mPaused = true;

    /**
     * Done state of the thread
     */
    private boolean mDone = false;

    /**
     * Renderer
     */
    private Renderer mRenderer;
    /**
     * The Bitmap to render to
     */
    private Bitmap mBitmap;

    /**
     * Create
     *
     * @param width    Width of the requested {@link android.graphics.Bitmap}
     * @param height   Height of the requested {@link android.graphics.Bitmap}
     * @param renderer Renderer
     */
    public CanvasThread(final int width, final int height, final Renderer renderer) {
        mRenderer = renderer;
        // RGB_565 has no alpha and uses 2 bytes per pixel; for example, 100 by 100 takes 20000
        // bytes.
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
    }

    @Override
    public void run() {
        // The thread starts paused, so nothing is drawn until onResume. Once resumed, frames are
        // drawn back to back with no delay.
        while (!mDone) {
            synchronized (this) {
                // Looping on the condition covers spurious wakeups, and checking mDone lets an
                // exit request end the wait.
                while (mPaused && !mDone) {
                    try {
                        wait();
                    } catch (final InterruptedException e) {
                        Log.e(TAG, "Interrupted while thread was waiting", e);
                    }
                }
            }

            // An exit may be requested while waiting, so mDone is checked again before drawing.
            if (!mDone) {
                // The same bitmap is reused every frame, and drawFrame runs on this thread, not
                // the UI thread.
                mRenderer.drawFrame(mBitmap);
            }
        }
    }

    /**
     * On pause
     */
    public synchronized void onPause() {
        mPaused = true;
    }

    /**
     * On resume
     */
    public synchronized void onResume() {
        mPaused = false;
        // Wakes the render loop if it is waiting in run.
        notify();
    }

    /**
     * Request exit and wait
     */
    public void requestExitAndWait() {
        synchronized (this) {
            mDone = true;
            notify();
        }

        try {
            // Blocks until the loop ends. An interrupt stops the wait and restores the interrupt
            // flag, so the thread may still be running on return.
            join();
        } catch (final InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Callback interface required for drawing
     */
    public interface Renderer {

        /**
         * Draw frame
         *
         * @param bitmap Bitmap to draw to
         */
        void drawFrame(Bitmap bitmap);

        void setSimilarPersonList(List<SimilarPerson> personList, boolean reload);
    }

}
