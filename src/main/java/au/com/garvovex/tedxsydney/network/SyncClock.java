/*
 * Estimates the offset between the server's clock and the device clock from request round trips,
 * keeping it and the best round-trip time in SharedPreferences across restarts. calibrate()
 * accepts a sample only when its round trip is shorter than the best so far, taking the server
 * stamp to fall halfway through the trip. getSynchronisedTime() adds the offset to local time and
 * getLocalizedTimestamp() subtracts it; with server sync off the offset reads as 0. The
 * preferences are injected in the constructor, before any other method can use them.
 */
package au.com.garvovex.tedxsydney.network;

import android.content.SharedPreferences;
import android.util.Log;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public class SyncClock
{
    private static final String TAG = SyncClock.class.getName();
    private static final String OFFSET_PREFERENCE_KEY = "OFFSET_PREFERENCE_KEY";
    private static final String MINRTT_PREFERENCE_KEY = "MINRTT_PREFERENCE_KEY";

    private final SystemClockProvider mSystemClockProvider;
    private final boolean mSyncWithServer;
    @Inject
    SharedPreferences mSharedPreferences;

    /**
     * Long.MAX_VALUE means not loaded yet; getMinRTT() then reads the stored value, whose default
     * is also Long.MAX_VALUE.
     */
    private long mMinRTT = Long.MAX_VALUE;
    /**
     * 0 doubles as not loaded, so a real offset of exactly 0 is reread from preferences on every
     * getOffset() call.
     */
    private long mOffset = 0;

    public SyncClock(TEDxSydneyApplication app, SystemClockProvider systemClockProvider, boolean syncWithServer)
    {
        app.getComponent().inject(this);
        mSystemClockProvider = systemClockProvider;
        mSyncWithServer = syncWithServer;
    }

    public synchronized void calibrate(long sendTime, long receiveTime, long serverTime)
    {
        if (serverTime <= 0)
        {
            Log.d(TAG, "Server-time is <= 0 : " + serverTime);
            return;
        }

        final long rtt = receiveTime - sendTime;
        if (rtt < getMinRTT())
        {
            // Reached only after the sample beat the current minimum, which any non-positive round
            // trip does, so it is rejected here instead.
            if (rtt <= 0)
            {
                Log.e(TAG, "ERROR: Round-Trip time is <= 0 !! : " + rtt);
                return;
            }
            setMinRTT(rtt);

            // Example: send 1000, receive 1200, server 5100 gives rtt 200 and offset 5100 - 1000 -
            // 100 = 4000, so a local 2000 reads as synchronised 6000.
            final long offset = serverTime - sendTime - getMinRTT() / 2;
            Log.d(TAG, "New minimum RTT found: " + rtt
                    + ", startTime: " + format(sendTime)
                    + ", serverTime: " + format(serverTime)
                    + ", new mOffset: " + offset);
            setOffset(offset);
        }
    }

    public synchronized long getSynchronisedTime()
    {
        return mSystemClockProvider.getSystemTimeMillis() + getOffset();
    }

    public synchronized long getLocalizedTimestamp(long synchronisedTimestamp)
    {
        return synchronisedTimestamp - getOffset();
    }

    private synchronized long getOffset()
    {
        // With sync off the stored offset is never read, though calibrate() still records it.
        if (mSyncWithServer)
        {
            if (mOffset == 0)
            {
                mOffset = mSharedPreferences.getLong(OFFSET_PREFERENCE_KEY, 0);
                Log.d(TAG, "Getting mOffset, was 0, loading from preferences");
            }

            return mOffset;
        }
        else
        {
            return 0;
        }
    }

    private synchronized void setOffset(long offset)
    {
        mOffset = offset;
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        mSharedPreferences.edit().putLong(OFFSET_PREFERENCE_KEY, offset).apply();
    }

    private synchronized long getMinRTT()
    {
        if (mMinRTT == Long.MAX_VALUE)
        {
            mMinRTT = mSharedPreferences.getLong(MINRTT_PREFERENCE_KEY, Long.MAX_VALUE);
            Log.d(TAG, "Getting mMinRTT, was Long.MAX_VALUE, loading from preferences");
        }

        return mMinRTT;
    }

    private synchronized void setMinRTT(long minRTT)
    {
        mMinRTT = minRTT;
        mSharedPreferences.edit().putLong(MINRTT_PREFERENCE_KEY, minRTT).apply();
    }

    private static String format(long time)
    {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss:SSS", Locale.getDefault()).format(new Date(time));
    }

    public long getLocalTime()
    {
        return mSystemClockProvider.getSystemTimeMillis();
    }

    /**
     * Afterwards the next calibrate() with a positive round trip always becomes the new minimum
     * and sets the offset.
     */
    public synchronized void invalidate()
    {
        mMinRTT = Long.MAX_VALUE;
        mOffset = 0;
        mSharedPreferences.edit().remove(MINRTT_PREFERENCE_KEY).remove(OFFSET_PREFERENCE_KEY).apply();
    }

}
