/*
 * Builds a POST request whose JSON body carries the credentials, the sender's uuid, the recipient
 * id and the message text, with SEND_MESSAGE_RX as its event type.
 */
package au.com.garvovex.tedxsydney.network.request;

import android.content.res.Resources;

import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.network.NetworkRequestMethod;

import com.google.gson.annotations.SerializedName;
import com.tedxsydney.tedxsydney.R;

import java.io.Serializable;

public class SendMessageRequest extends AuthenticatedRequest {

	public SendMessageRequest(Resources resources, String credentials, String uuidFrom, long idTo, String message) {
		super(credentials);
		setMethod(NetworkRequestMethod.POST);
		setEventType(EventType.SEND_MESSAGE_RX);
		setUrl(resources.getString(R.string.message_url));
		// setPayload(Object) converts this object to JSON bytes at construction, and only those
		// bytes are kept on the request.
		setPayload(new Payload(getCredentials(), uuidFrom, idTo, message));
	}

	private static class Payload implements Serializable {

		@SerializedName("credentials")
		private final String mCredentials;

		@SerializedName("uuidFrom")
		private final String mUuidFrom;

		@SerializedName("idTo")
		private final long mIdTo;

		@SerializedName("message")
		private final String mMessage;

		public Payload(String credentials, String uuidFrom, long idTo, String message) {
			this.mCredentials = credentials;
			this.mUuidFrom = uuidFrom;
			this.mIdTo = idTo;
			this.mMessage = message;
		}
	}
}
