/*
 * Builds an authenticated GET request for the attendee list, with the credentials as the only
 * query parameter and ATTENDEES_RX as its event type.
 */
package au.com.garvovex.tedxsydney.network.request;

import android.content.res.Resources;

import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.network.NetworkRequestMethod;

import com.google.common.collect.ImmutableMap;
import com.tedxsydney.tedxsydney.R;

public class AttendeesRequest extends AuthenticatedRequest {

	public AttendeesRequest(Resources res, String credentials) {
		super(credentials);
		setMethod(NetworkRequestMethod.GET);
		// The credentials value is the one stored by the superclass constructor.
		setUrl(res.getString(R.string.attendees_url), ImmutableMap.of(res.getString(R.string.credentials_parameter), getCredentials()));
		setEventType(EventType.ATTENDEES_RX);
	}
}
