/*
 * Builds an authenticated GET request for a single attendee, sending the credentials and the
 * attendee id as query parameters, with ATTENDEE_RX as its event type.
 */
package au.com.garvovex.tedxsydney.network.request;

import android.content.res.Resources;

import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.network.NetworkRequestMethod;

import com.google.common.collect.ImmutableMap;
import com.tedxsydney.tedxsydney.R;

public class AttendeeRequest extends AuthenticatedRequest {

	public AttendeeRequest(Resources res, String credentials, long attendeeId) {
		super(credentials);
		setMethod(NetworkRequestMethod.GET);
		// Credentials come from the field the superclass constructor stored, and both values are
		// URL-encoded by setUrl.
		setUrl(res.getString(R.string.attendee_url), ImmutableMap.of(res.getString(R.string.credentials_parameter), getCredentials(),
				res.getString(R.string.attendee_id_parameter), String.valueOf(attendeeId)));
		setEventType(EventType.ATTENDEE_RX);
	}
}
