package au.com.garvovex.tedxsydney.util;

import com.google.gson.Gson;

public final class SerializationUtils {

    /**
     * Serialize to JSON bytes
     *
     * @param payload Payload
     * @return JSON bytes
     */
    public static byte[] payloadToJsonBytes(final Object payload) {
        Gson gson = new Gson();
        // getBytes() uses the platform default charset, not a fixed one.
        return gson.toJson(payload).getBytes();
    }

}
