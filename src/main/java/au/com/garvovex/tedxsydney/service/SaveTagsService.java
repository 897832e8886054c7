/*
 * Uploads the moments the model has not yet sent to the server, then marks them as sent once the
 * server replies. Each start command schedules a runnable on the main-thread handler every five
 * minutes. Each tick starts a background thread that reads the unsent moments, queues their ids
 * and sends their timestamps. The reply comes back as a SAVE_TAGS_RX event, which marks the queued
 * ids as sent on success and always empties the queue so the next upload can go.
 */
package au.com.garvovex.tedxsydney.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.model.gen.Moment;
import au.com.garvovex.tedxsydney.model.gen.User;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public class SaveTagsService extends Service implements IEventListener {

    ModelManager mModelManager;

    EventDispatcher mEventDispatcher;

    TEDxNetworkLayer mTEDxNetworkLayer;

    /**
     * Holds the ids of the upload that is waiting for its reply. While it is non-empty no new
     * upload starts, and only onEvent empties it.
     */
    private final Queue<Long> mTagsInProgress = new LinkedList<Long>();

    private final Handler mHandler = new Handler();

    /**
     * The wait between upload attempts, 300000 ms. The first attempt after a start also waits this
     * long.
     */
    private static final long HANDLER_PERIOD = TimeUnit.MINUTES.toMillis(5);

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Injection happens here, not at construction, so the injected fields stay null until the
        // first start command.
        TEDxSydneyApplication.from(this).getComponent().inject(this);
        mEventDispatcher.addListener(this);

        // A later start command restarts the wait instead of adding a second cycle.
        mHandler.removeCallbacks(mSaveTagsRunnable);
        scheduleSaveTagsRunnable();

        // Asks the system to recreate the service after it is killed. The recreated service
        // receives another start command, which restarts the cycle.
        return START_STICKY;
    }

    private final Runnable mSaveTagsRunnable = new Runnable() {
        @Override
        public void run() {
            // create and start thread
            new SaveTagsThread().start();
            // The next tick is scheduled straight away, so the cycle continues whether or not this
            // upload succeeds.
            scheduleSaveTagsRunnable();
        }
    };

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mSaveTagsRunnable);
        mEventDispatcher.removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean subscribesTo(final EventType type) {
        return type == EventType.SAVE_TAGS_RX;
    }

    @Override
    public void onEvent(final Event event) {
        if (event.getType() == EventType.SAVE_TAGS_RX) {
            if (!event.isError()) {
                // Ids are marked as sent only on a successful reply. On an error they stay unsent
                // and are picked up again on a later tick.
                mModelManager.updateMomentsAsSentToServer(mTagsInProgress);
            }
            mTagsInProgress.clear();
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    private void scheduleSaveTagsRunnable() {
        mHandler.postDelayed(mSaveTagsRunnable, HANDLER_PERIOD);
    }

    private class SaveTagsThread extends Thread {

        @Override
        public void run() {
            // With no current user nothing is uploaded and the queue is left unchanged.
            final User user = mModelManager.getCurrentUser();
            if (user != null) {
                final List<Moment> tagList = mModelManager.getMomentsNotSentToServer();
                // The request carries each moment's timestamp, while the queue keeps their ids in
                // the same list order.
                List<Long> tags = Lists.newArrayList(Collections2.transform(tagList, new Function<Moment, Long>() {
                    @Override
                    public Long apply(final Moment input) {
                        return input.getTimestamp();
                    }
                }));
                // When every moment has already been sent, or the last upload's reply has not come
                // back yet, nothing is queued and no request is made.
                if (!tags.isEmpty() && mTagsInProgress.isEmpty()) {
                    mTagsInProgress.addAll(Collections2.transform(tagList, new Function<Moment, Long>() {
                        @Override
                        public Long apply(final Moment input) {
                            return input != null ? input.getId().longValue() : 0L;
                        }
                    }));
                    // The reply to this call is what empties mTagsInProgress, through onEvent.
                    mTEDxNetworkLayer.saveTags(user.getUUID(), tags);
                }
            }
        }
    }

}
