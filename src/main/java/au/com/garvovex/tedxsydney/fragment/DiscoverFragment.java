/*
 * Shows people similar to the current user as bubbles, drawn off the UI thread and displayed in a
 * zoomable ImageView whose taps open the tapped person's attendee screen. refreshContent asks the
 * network layer for similar people and shows the loading view. onEvent takes the
 * SIMILAR_PEOPLE_LOADED list, sizes each person against the first and last scores, then hands the
 * list to the renderer on the UI thread. The renderer runs in a CanvasThread created once the
 * image view has a size; it places people at random, draws one frame, posts a copy to the view and
 * pauses the thread. mCanvasRect and mCanvasThread exist only after the first pre-draw pass.
 */
package au.com.garvovex.tedxsydney.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.model.SimilarPerson;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;
import au.com.garvovex.tedxsydney.view.CanvasThread;

import butterknife.InjectView;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.tedxsydney.tedxsydney.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.senab.photoview.PhotoViewAttacher;

public class DiscoverFragment extends BaseFragment implements IEventListener, SimilarPerson.DrawCallback {

    @InjectView(R.id.content_iv) ImageView mContentIv = null;
    @InjectView(R.id.loading_rl) RelativeLayout mLoadingRl = null;

    @Inject TEDxNetworkLayer mTEDxNetworkLayer;
    @Inject EventDispatcher mEventDispatcher;

    private List<SimilarPerson> mSimilarPersonList;
    private PhotoViewAttacher mPhotoViewAttacher;
    private CanvasThread mCanvasThread;
    /**
     * Image view bounds in pixels with origin 0,0; set in onPreDraw and used both for random
     * placement and for scaling taps.
     */
    private Rect mCanvasRect;
    /**
     * The synchronized methods share the renderer's lock, so copying the list, drawing a frame and
     * reading the display bitmap never interleave.
     */
    private CanvasThread.Renderer mRenderer = new CanvasThread.Renderer() {
        protected final List<SimilarPerson> mThreadSimilarPersonList = new ArrayList<>();
        private Bitmap mDisplayBitmap;


        @Override
        public synchronized void setSimilarPersonList(List<SimilarPerson> similarPersonList, boolean reload) {
            // The list is copied, so later changes to the caller's list don't reach drawing; a
            // null list just clears it and leaves the thread paused or running as it was.
            mThreadSimilarPersonList.clear();
            if (similarPersonList != null) {
                mThreadSimilarPersonList.addAll(similarPersonList);
                if (reload) {
                    reload();
                }
                // Resumes the canvas thread, which drawFrame pauses again after a single frame.
                mCanvasThread.onResume();
            }
        }

        @Override
        public synchronized void drawFrame(Bitmap bitmap) {
            // With an empty list nothing is drawn and the thread is left running.
            if (mThreadSimilarPersonList != null && !mThreadSimilarPersonList.isEmpty()) {
                draw(new Canvas(bitmap));
                // The UI is given a mutable copy rather than the bitmap the thread passed in.
                mDisplayBitmap = bitmap.copy(bitmap.getConfig(), true);
                updateUI();
                // Pausing after each frame means the next frame is drawn only once
                // setSimilarPersonList or the fragment's onResume resumes the thread.
                mCanvasThread.onPause();
            }
        }

        private synchronized Bitmap getDisplayBitmap() {
            return mDisplayBitmap;
        }

        // Positions are computed on the calling thread; image loads are then posted to the UI
        // thread for each person in the fragment's list, after loadPositions has filtered it.
        private void reload() {
            loadPositions();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (SimilarPerson person : mSimilarPersonList) {
                        person.loadImage(getActivity());
                    }
                }
            });
        }

        private void draw(Canvas canvas) {
            // Fills the frame with the dark background; people are then drawn in list order, so
            // later bubbles cover earlier ones where they overlap.
            canvas.drawColor(getResources().getColor(R.color.background_material_dark));

            for (SimilarPerson similarPerson : mThreadSimilarPersonList) {
                similarPerson.draw(canvas);
            }
        }

        private void updateUI() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first frame after a refresh hides the loading view.
                    if (mLoadingRl.getVisibility() == View.VISIBLE) {
                        mLoadingRl.setVisibility(View.GONE);
                    }
                    mContentIv.setImageBitmap(getDisplayBitmap());
                }
            });
        }
    };


    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createInjectableLayout(inflater, container, R.layout.fragment_discover, false);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPhotoViewAttacher = new PhotoViewAttacher(mContentIv);
        mPhotoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Tap coordinates arrive as fractions of the image, so they are scaled to canvas
                // pixels; on a 1080×1920 canvas a tap at 0.5, 0.25 becomes 540, 480.
                processClick((int) (mCanvasRect.right * x), (int) (mCanvasRect.bottom * y));
            }
        });

        mContentIv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener makes this run once, on the first pass where the view has
                // its laid-out size.
                mContentIv.getViewTreeObserver().removeOnPreDrawListener(this);
                mCanvasRect = new Rect(0, 0, mContentIv.getWidth(), mContentIv.getHeight());

                mCanvasThread = new CanvasThread(mContentIv.getWidth(), mContentIv.getHeight(), mRenderer);
                mCanvasThread.start();

                // Returning false cancels this drawing pass.
                return false;
            }
        });

        refreshContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are received only between onResume and onPause.
        mEventDispatcher.addListener(this);
        loadProfilePhoto();
        // Null until the first pre-draw pass has created the thread.
        if (mCanvasThread != null) {
            mCanvasThread.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mEventDispatcher.removeListener(this);
        if (mCanvasThread != null) {
            mCanvasThread.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // Each view starts its own canvas thread, so it is stopped with the view.
        if (mCanvasThread != null) {
            mCanvasThread.requestExitAndWait();
            // Cleared so that onResume, onPause and onDetach skip the stopped thread.
            mCanvasThread = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (mCanvasThread != null) {
            mCanvasThread.requestExitAndWait();
        }
        super.onDetach();
    }

    @Override
    public void injectComponent(TEDxApplicationComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.discover_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // mProfilePhoto is inherited; until it is set, loadProfilePhoto is called and the menu
        // icon is left unchanged.
        if (mProfilePhoto != null) {
            menu.findItem(R.id.action_profile).setIcon(mProfilePhoto);
        } else {
            loadProfilePhoto();
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Profile and refresh are consumed here; home and logout do their work and then return
        // whatever the base class returns.
        boolean handled = true;
        switch (item.getItemId()) {

            case android.R.id.home:
                getActivity().finish();
                handled = super.onOptionsItemSelected(item);
                break;

            case R.id.action_logout:
                logout();
                handled = super.onOptionsItemSelected(item);
                break;

            case R.id.action_profile:
                startAttendeeActivity(mModelManager.getCurrentUser().getId());
                break;

            case R.id.action_refresh:
                refreshContent();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public boolean subscribesTo(EventType type) {
        switch (type) {

            case SIMILAR_PEOPLE_LOADED:
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {

            case SIMILAR_PEOPLE_LOADED: {
                // The payload is cast to a list without a check.
                mSimilarPersonList = (List<SimilarPerson>) event.getPayload();
                if (mSimilarPersonList != null && !mSimilarPersonList.isEmpty()) {
                    // The first and last entries' scores become the range ends passed with the
                    // maximum bubble size; a null or empty list is ignored and the loading view
                    // stays visible.
                    int maxRadius = getResources().getDimensionPixelSize(R.dimen.discover_bubble_max_size);
                    double rangeTop = mSimilarPersonList.get(0).getSimilarityScore();
                    double rangeBottom = mSimilarPersonList.get(mSimilarPersonList.size() - 1).getSimilarityScore();
                    for (SimilarPerson person : mSimilarPersonList) {
                        person.init(maxRadius, rangeTop, rangeBottom, this);
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The old image is cleared and the attacher updated before the
                            // renderer gets the list with reload true, which places people and
                            // loads their images.
                            mContentIv.setImageBitmap(null);
                            mPhotoViewAttacher.update();
                            mRenderer.setSimilarPersonList(mSimilarPersonList, true);
                        }
                    });
                }
                break;
            }
        }
    }

    @Override
    public void onNewFrameAvailable() {
        mRenderer.setSimilarPersonList(mSimilarPersonList, false);
    }

    private void refreshContent() {
        // Requests similar people for the current user's UUID with 500 as the second argument; the
        // list comes back through onEvent.
        mTEDxNetworkLayer.getSimilarPeople(mModelManager.getCurrentUser().getUUID(), 500);
        mLoadingRl.setVisibility(View.VISIBLE);
    }

    private void loadPositions() {
        // Each person gets up to 50 random points inside the canvas; the first one
        // attemptSetPosition accepts, checked against the whole list, is kept.
        for (SimilarPerson similarPerson : mSimilarPersonList) {
            int counter = 0;
            int maxTries = 50;
            while (counter < maxTries) {
                int x = (int) (Math.random() * mCanvasRect.right);
                int y = (int) (Math.random() * mCanvasRect.bottom);
                if (similarPerson.attemptSetPosition(x, y, mCanvasRect, mSimilarPersonList)) {
                    break;
                }
                ++counter;
            }
        }

        // Replaces the list with only those whose bounds are non-null, so processClick and image
        // loading see the filtered list.
        mSimilarPersonList = new ArrayList<>(Collections2.filter(mSimilarPersonList, new Predicate<SimilarPerson>() {
            @Override
            public boolean apply(SimilarPerson input) {
                return input.getBounds() != null;
            }
        }));
    }

    private void processClick(int x, int y) {
        // The first person in list order for whom isTouched returns true is opened, so where
        // bubbles overlap the earlier one wins.
        for (SimilarPerson similarPerson : mSimilarPersonList) {
            if (similarPerson.isTouched(x, y)) {
                startAttendeeActivity(similarPerson.getAttendeeId());
                break;
            }
        }
    }
}
