package au.com.garvovex.tedxsydney.network;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the status of authenticated and reset-password replies: a JSON object with "Status" "OK",
 * or "Status" "ERROR" and a "Message".
 */
public class AuthRequestJsonParser {

    private static final String TAG = AuthRequestJsonParser.class.getName();

    private static final String UNREADABLE_RESPONSE_MESSAGE = "Unexpected response from server";

    /**
     * Returns null when the reply reports success. Otherwise returns its "Message", else its
     * "Status", else a general message; it never throws.
     */
    public String parseAuthResponseStatus(final String response) {
        try {
            final JsonObject json = new JsonParser().parse(response).getAsJsonObject();
            final JsonElement status = json.get("Status");
            if (status != null && "OK".equalsIgnoreCase(status.getAsString())) {
                return null;
            }
            final JsonElement message = json.has("Message") ? json.get("Message") : status;
            if (message != null) {
                return message.getAsString();
            }
        } catch (RuntimeException e) {
            Log.d(TAG, "Unreadable auth response", e);
        }
        return UNREADABLE_RESPONSE_MESSAGE;
    }
}
