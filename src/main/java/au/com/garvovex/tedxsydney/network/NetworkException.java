package au.com.garvovex.tedxsydney.network;

/**
 * A failed request. The message is the code: an HTTP status, or -1 (connect failed), -2 (other
 * failure), -3 (no network) or -9 (unsupported method).
 */
public class NetworkException extends Exception {

    public NetworkException(final int code) {
        super(String.valueOf(code));
    }

    public NetworkException(final int code, final String detail) {
        super(code + " " + detail);
    }
}
