/*
 * Builds a GET request to the version-code URL with VERSION_CODE_RX as its event type; it uses
 * setUrl(String), so no query string or "?" is added.
 */
package au.com.garvovex.tedxsydney.network.request;

import android.content.res.Resources;

import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.network.NetworkRequestMethod;

import com.tedxsydney.tedxsydney.R;

public class VersionCodeRequest extends NetworkRequest {

	public VersionCodeRequest(Resources res) {
		setMethod(NetworkRequestMethod.GET);
		setEventType(EventType.VERSION_CODE_RX);
		setUrl(res.getString(R.string.version_code_url));
	}
}
