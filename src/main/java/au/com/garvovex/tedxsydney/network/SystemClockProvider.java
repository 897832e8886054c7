/*
 * Wraps System.currentTimeMillis() so SyncClock reads local time through a replaceable object.
 */
package au.com.garvovex.tedxsydney.network;

public class SystemClockProvider
{
    public long getSystemTimeMillis()
    {
        return System.currentTimeMillis();
    }
}
