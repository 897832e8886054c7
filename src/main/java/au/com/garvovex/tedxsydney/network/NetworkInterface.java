/*
 * Runs HTTP GET and POST requests on one background thread, taking them from a FIFO queue and
 * reporting each result through the event dispatcher. Callers call start() and then
 * scheduleRequest(), which enqueues and notifies the thread waiting on this object in run(). The
 * loop peeks at the head request and hands it to sendRequest(), which removes it from the queue
 * only after the transfer and its event are done, so the queue stays non-empty while a request is
 * in flight. getResource() and postResource() open the connection, require status 200, read the
 * optional epoch header and pass the body to processStream() for reading and gzip decoding.
 */
package au.com.garvovex.tedxsydney.network;

import android.util.Log;

import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.network.request.NetworkRequest;

import com.google.common.base.Strings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public class NetworkInterface implements Runnable
{
    private static final String TAG = NetworkInterface.class.getName();

    private EventDispatcher mEventDispatcher;
    private NetworkRequestQueue mNetworkRequestQueue;
    /**
     * True until start() runs; the loop in run() ends once it reads true.
     */
    private boolean mStopped;
    private Thread mNetworkThread;

    /**
     * 30 s, i.e. 30000 ms, narrowed to int because HttpURLConnection's timeout setters take int
     * milliseconds; an expired timeout surfaces as SocketTimeoutException.
     */
    public static final int CONNECT_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(30);
    public static final int READ_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(30);

    public NetworkInterface(final int networkRequestQueueCapacity, final EventDispatcher eventDispatcher)
    {
        // Not in priority mode, so requests run in the order they were scheduled; the capacity
        // only sizes the deque at first and is not a limit.
        mNetworkRequestQueue = new NetworkRequestQueue(networkRequestQueueCapacity, false);
        mEventDispatcher = eventDispatcher;
        mStopped = true;
    }

    public synchronized void start()
    {
        // Prevents a second thread: once the loop is running, later calls do nothing.
        if (mStopped)
        {
            mStopped = false;
            mNetworkThread = new Thread(this, "NetworkInterface");
            log("Network thread starting");
            mNetworkThread.start();
        }
    }

    @Override
    public void run()
    {
        while (!mStopped)
        {
            try
            {
                // Waiting needs this object's monitor, the same one scheduleRequest() holds while
                // it enqueues and calls notify(), so a request added between the isEmpty() check
                // and wait() cannot slip past.
                synchronized (this)
                {
                    if (mNetworkRequestQueue.isEmpty())
                    {
                        wait();
                    }
                }

                // The flag may have changed while the thread waited, so it is checked before any
                // work.
                if (mStopped)
                {
                    return;
                }

                // Peek, not dequeue: the request stays at the head until sendRequest() finishes
                // with it, and a null head after a wake-up is simply skipped.
                final NetworkRequest networkRequest = mNetworkRequestQueue.peekNext();
                if (networkRequest != null)
                {
                    sendRequest(networkRequest);
                }
            }
            catch (final OutOfMemoryError e)
            {
                // An OutOfMemoryError during a transfer is not caught inside sendRequest(), whose
                // finally still dequeues the request, so no event fires for it and the loop moves
                // on.
                log("OutOfMemory", e);
            }
            catch (InterruptedException ignored)
            {
            }
            catch (final NetworkException ne)
            {
                // Only the rejected-method path of sendRequest() throws this, and that request is
                // already off the queue.
                log("Exception in network loop", ne);
            }
            finally
            {
                // Gives other threads a turn after every pass, including passes that ended in an
                // exception.
                Thread.yield();
            }
        }
    }

    /**
     * Can be called from any thread; holding this object's lock while enqueuing and notifying
     * pairs with the wait() in run(). Requests only queue up until start() has been called.
     */
    public synchronized void scheduleRequest(final NetworkRequest networkRequest)
    {
        mNetworkRequestQueue.enqueue(networkRequest);
        notify();
    }

    /**
     * The timestamps cover only the transfer. Any exception, including one thrown by a listener
     * inside fireEvent, becomes an error event. The request always leaves the queue.
     */
    private void sendRequest(final NetworkRequest networkRequest) throws NetworkException
    {
        switch (networkRequest.getMethod())
        {
            // GET and POST share one shape: stamp, transfer, stamp, store the body as the
            // request's payload, then fire the success event with the request's tag.
            case GET:
                try
                {
                    networkRequest.setStartTimestamp(System.currentTimeMillis());

                    final byte[] response = getResource(networkRequest);

                    networkRequest.setEndTimestamp(System.currentTimeMillis());

                    networkRequest.setPayload(response);
                    mEventDispatcher.fireEvent(networkRequest.getEventType(), networkRequest, networkRequest.getTag());
                }
                catch (Exception e)
                {
                    mEventDispatcher.fireErrorEvent(networkRequest.getEventType(), networkRequest, e);
                }
                finally
                {
                    mNetworkRequestQueue.dequeue();
                }
                break;
            case POST:
                try
                {
                    networkRequest.setStartTimestamp(System.currentTimeMillis());

                    final byte[] response = postResource(networkRequest);

                    networkRequest.setEndTimestamp(System.currentTimeMillis());

                    networkRequest.setPayload(response);
                    mEventDispatcher.fireEvent(networkRequest.getEventType(), networkRequest, networkRequest.getTag());
                }
                catch (Exception e)
                {
                    mEventDispatcher.fireErrorEvent(networkRequest.getEventType(), networkRequest, e);
                }
                finally
                {
                    mNetworkRequestQueue.dequeue();
                }
                break;
            case HEAD:
            default:
                // HEAD, Invalid and any other method are rejected with code -9 and the method
                // name, and leave the queue so later requests go on.
                mNetworkRequestQueue.dequeue();
                throw new NetworkException(-9, networkRequest.getMethod().toString());
        }
    }

    private void addStandardHeaders(final HttpURLConnection conn)
    {
        // Only gzip is offered, since processStream() decompresses only when Content-Encoding is
        // exactly "gzip".
        conn.addRequestProperty("Accept-Encoding", "gzip");
    }

    /**
     * Only status 200 counts as success; any other status is the failure's code. Other failures
     * map to codes: -1 for a malformed URL, socket error or timeout, -3 for an unknown host, -2 for
     * anything else.
     */
    private byte[] getResource(final NetworkRequest networkRequest) throws NetworkException
    {
        byte[] responseByteBuffer = null;
        HttpURLConnection conn = null;
        InputStream iStream = null;
        boolean streamOpenFlag = false;

        try
        {
            log("GET request to " + networkRequest.getUrl());
            // A malformed URL fails here and is mapped to -1 below.
            final URL url = new URL(networkRequest.getUrl());
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);

            addStandardHeaders(conn);
            // Caller headers come after Accept-Encoding; addRequestProperty appends, so a
            // caller-supplied Accept-Encoding adds a second value rather than replacing gzip.
            if (networkRequest.getHeaders() != null)
            {
                addRequestHeaders(networkRequest.getHeaders(), conn);
            }

            conn.connect();
            // getResponseCode() sends the request and reads the status line; a 404, for example,
            // becomes NetworkException(404), which the NetworkException catch below rethrows
            // unchanged.
            final int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK)
            {
                log("GET request to " + networkRequest.getUrl() + " failed with responseCode: " + responseCode);
                throw new NetworkException(responseCode);
            }

            // -1 when the server sends no Content-Length, which makes processStream() collect into
            // a growing buffer.
            final int fileLen = conn.getContentLength();
            final String contentType = conn.getContentType();
            final String contentEncoding = conn.getContentEncoding();

            // Optional server clock value from the epoch header; a non-numeric value throws
            // NumberFormatException, which reaches the generic catch and becomes -2.
            final String timeStamp = conn.getHeaderField("epoch");
            if (!Strings.isNullOrEmpty(timeStamp))
            {
                networkRequest.setServerTimestamp(Long.parseLong(timeStamp));
            }

            iStream = conn.getInputStream();
            // Set only once the stream exists, so the finally block closes only a stream that was
            // opened.
            streamOpenFlag = true;
            responseByteBuffer = processStream(iStream, fileLen, contentType, contentEncoding);

            // Decoded with the platform default charset, only for the log line.
            final String responseString = new String(responseByteBuffer);
            log("GET request to " + networkRequest.getUrl() + " succeeded, response: " + responseString);
        }
        catch (MalformedURLException ee)
        {
            throw new NetworkException(-1);
        }
        catch (NetworkException ne)
        {
            // Keeps the status-code failure from being remapped by the broader catches that
            // follow.
            throw ne;
        }
        catch (IOException ie)
        {
            if (ie instanceof SocketException)
            {
                throw new NetworkException(-1);
            }
            else if (ie instanceof UnknownHostException)
            {
                throw new NetworkException(-3);
            }
            else if (ie instanceof SocketTimeoutException)
            {
                throw new NetworkException(-1);
            }
            else
            {
                Log.e(TAG, "IOE Error: ", ie);
                throw new NetworkException(-2);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error: ", e);
            throw new NetworkException(-2);
        }
        finally
        {
            if (streamOpenFlag)
                try
                {
                    iStream.close();
                }
                catch (IOException e)
                {
                    // Do nothing
                }
            // Disconnects on every path, after the stream has been closed.
            if (conn != null)
            {
                conn.disconnect();
            }
        }

        return responseByteBuffer;
    }

    /**
     * Unlike getResource(), this maps nothing: any exception, including a NetworkException
     * carrying the status, reaches sendRequest() as thrown.
     */
    private byte[] postResource(final NetworkRequest networkRequest) throws Exception
    {
        byte[] responseByteBuffer = null;
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream iStream = null;

        try
        {
            // Reading getPayload().length means a null payload throws NullPointerException here,
            // before any connection is opened.
            log("POST request to " + networkRequest.getUrl() + " payload " + networkRequest.getContentType() + " " + networkRequest.getPayload().length + " bytes");

            conn = setupPOSTConnection(networkRequest.getUrl(), networkRequest.getHeaders(),
                    networkRequest.getPayload(), networkRequest.getContentType());
            // The returned stream stays open so the finally block can close it with the others.
            out = sendPayload(networkRequest.getPayload(), conn);

            iStream = conn.getInputStream();

            final int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK)
            {
                throw new NetworkException(responseCode);
            }

            final int fileLen = conn.getContentLength();
            final String contentType = conn.getContentType();
            final String contentEncoding = conn.getContentEncoding();
            final String timeStamp = conn.getHeaderField("epoch");
            networkRequest.setServerTimestamp(Long.parseLong(timeStamp));

            iStream = conn.getInputStream();
            responseByteBuffer = processStream(iStream, fileLen, contentType, contentEncoding);
        }
        catch (Exception ee)
        {
            throw ee;
        }
        finally
        {
            if (out != null)
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    // Do nothing
                }
            if (iStream != null)
                try
                {
                    iStream.close();
                }
                catch (IOException e)
                {
                    // Do nothing
                }
            if (conn != null)
            {
                conn.disconnect();
            }
        }

        return responseByteBuffer;
    }

    /**
     * Builds the POST connection in the order HttpURLConnection needs: output enabled, method and
     * every header set before connect(), since request properties cannot be changed once
     * connected. Content-Length comes from the payload size, e.g. a 512-byte payload sends "512".
     */
    private HttpURLConnection setupPOSTConnection(String resourceUrl, Map<String, String> requestHeaders, byte[] payload, String payloadContentType) throws Exception
    {
        final URL url = new URL(resourceUrl);
        final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);

        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", payloadContentType);
        conn.setRequestProperty("Content-Length", String.valueOf(payload.length));
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);

        addStandardHeaders(conn);
        if (requestHeaders != null)
        {
            addRequestHeaders(requestHeaders, conn);
        }

        conn.connect();

        return conn;
    }

    private void addRequestHeaders(final Map<String, String> requestHeaders, final HttpURLConnection conn)
    {
        // Each entry is appended, so headers already on the connection are kept.
        for (final Map.Entry<String, String> next : requestHeaders.entrySet())
        {
            final String key = next.getKey();
            final String value = next.getValue();
            conn.addRequestProperty(key, value);
        }
    }

    private OutputStream sendPayload(final byte[] payload, final HttpURLConnection conn) throws Exception
    {
        // Write and flush push the whole payload before postResource() asks for the response.
        final OutputStream out = conn.getOutputStream();
        out.write(payload);
        out.flush();
        return out;
    }

    /**
     * Reads the whole body into a byte array, wrapping the stream in GZIPInputStream when the
     * encoding is gzip; any IOException while reading or unzipping becomes NetworkException(-2).
     */
    private byte[] processStream(InputStream iStream, final int fileLen, final String contentType, final String contentEncoding)
            throws NetworkException
    {
        ByteArrayOutputStream baos = null;
        GZIPInputStream gis = null;
        boolean gisStreamOpenFlag = false;
        byte[] dReply;

        try
        {
            // A null encoding or any other value, such as deflate, is read as is.
            final boolean bContentGZIP = contentEncoding != null ? contentEncoding.equals("gzip") : false;

            // Without a known length, or when compressed, the response is collected in a growing buffer
            if (fileLen == -1)
            {
                baos = new ByteArrayOutputStream();
                if (bContentGZIP)
                {
                    iStream = gis = new GZIPInputStream(iStream);
                    gisStreamOpenFlag = true;
                }
                dReply = null;
            }
            else
            {
                dReply = null;
                // Uncompressed with a known length: reads go straight into an exactly sized array,
                // e.g. Content-Length 20000 fills from reads of 8192, 8192 and 3616 bytes. For
                // gzip the header gives the compressed size, which cannot size the decoded output.
                if (!bContentGZIP)
                    dReply = new byte[fileLen];
                else
                {
                    baos = new ByteArrayOutputStream();
                    iStream = gis = new GZIPInputStream(iStream);
                    gisStreamOpenFlag = true;
                }
            }

            int cnt = 0;

            // 8 KB chunks; read() returns -1 at end of stream, which stops the loop.
            final byte[] tmpBuf = new byte[8 * 1024];
            while (true)
            {
                int dLen = iStream.read(tmpBuf, 0, tmpBuf.length);
                if (dLen <= 0)
                {
                    break;
                }

                if (dReply != null)
                    System.arraycopy(tmpBuf, 0, dReply, cnt, dLen);
                else
                    baos.write(tmpBuf, 0, dLen);
                // Running total, used as the write offset into dReply and for the length check.
                cnt += dLen;
            }

            // dReply is still null exactly when a growing buffer was used; a fixed array that got
            // fewer bytes than promised is returned with zeros in its tail, and only the log line
            // records the shortfall.
            if (dReply == null)
                dReply = baos.toByteArray();
            else if (fileLen != -1 && cnt != fileLen)
            {
                log("Download warning : received " + cnt + " bytes but expected " + fileLen);
            }
        }
        catch (IOException e)
        {
            throw (new NetworkException(-2));
        }
        finally
        {
            if (baos != null)
                try
                {
                    baos.close();
                }
                catch (IOException e)
                {
                    // Do nothing
                }
            // Closing the gzip wrapper also closes the connection's stream it wraps; the caller
            // closes that stream again in its own finally.
            if (gisStreamOpenFlag)
                try
                {
                    gis.close();
                }
                catch (IOException e)
                {
                    // Do nothing
                }
        }
        return dReply;
    }

    private void log(final String s)
    {
        Log.d(TAG, s);
    }

    private void log(final String s, Throwable t)
    {
        Log.d(TAG, s, t);
    }
}
