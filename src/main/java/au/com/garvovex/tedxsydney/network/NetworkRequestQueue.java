/*
 * Holds pending requests in a deque, with every method synchronized on the queue. In FIFO mode new
 * requests go to the tail; in priority mode they go to the head, so the newest runs first.
 * peekNext() and dequeue() both take the head and return null when it is empty.
 */
package au.com.garvovex.tedxsydney.network;

import au.com.garvovex.tedxsydney.network.request.NetworkRequest;

import java.util.ArrayDeque;
import java.util.Deque;

public class NetworkRequestQueue
{
    private Deque<NetworkRequest> queue;
    private boolean asPriority;

    public NetworkRequestQueue(final int capacity, final boolean asPriority)
    {
        queue = new ArrayDeque<NetworkRequest>(capacity);
        this.asPriority = asPriority;
    }

    public final synchronized boolean isEmpty()
    {
        return queue.isEmpty();
    }

    public synchronized boolean enqueue(final NetworkRequest networkRequest)
    {
        // Always returns true; ArrayDeque grows as needed and throws NullPointerException for a
        // null request.
        if (asPriority)
            queue.addFirst(networkRequest);
        else
            queue.addLast(networkRequest);

        return true;
    }

    public synchronized NetworkRequest dequeue()
    {
        return queue.pollFirst();
    }

    public synchronized NetworkRequest peekNext()
    {
        return queue.peek();
    }
}
