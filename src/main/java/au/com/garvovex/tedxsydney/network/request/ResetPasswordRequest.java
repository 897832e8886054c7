/*
 * Builds a GET password-reset request that sends the email plus a fixed os=android pair as query
 * parameters, with RESET_PASSWORD_RX as its event type.
 */
package au.com.garvovex.tedxsydney.network.request;

import android.content.res.Resources;

import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.network.NetworkRequestMethod;

import com.google.common.collect.ImmutableMap;
import com.tedxsydney.tedxsydney.R;

public class ResetPasswordRequest extends NetworkRequest {

	public ResetPasswordRequest(Resources res, String email) {
		setMethod(NetworkRequestMethod.GET);
		// The "os" key is a literal, while the email key comes from resources.
		setUrl(res.getString(R.string.reset_password_url), ImmutableMap.of(res.getString(R.string.reset_password_email_parameter), email, "os", "android"));
		setEventType(EventType.RESET_PASSWORD_RX);
	}
}
