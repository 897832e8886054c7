/*
 * Builds a GET login request that sends the credentials as a URL query parameter, with LOGIN_RX as
 * its event type.
 */
package au.com.garvovex.tedxsydney.network.request;

import android.content.res.Resources;

import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.network.NetworkRequestMethod;

import com.google.common.collect.ImmutableMap;
import com.tedxsydney.tedxsydney.R;

public class LoginRequest extends AuthenticatedRequest {

	public LoginRequest(Resources resources, String credentials) {
		super(credentials);
		setMethod(NetworkRequestMethod.GET);
		setEventType(EventType.LOGIN_RX);
		// Setter order does not matter here, since each setter only assigns a field and the
		// getters check for missing values later.
		setUrl(resources.getString(R.string.login_url), ImmutableMap.of(resources.getString(R.string.credentials_parameter), getCredentials()));
	}
}
