/*
 * Builds a GET request for app info whose query carries the client version stored in preferences
 * under "app_info_version", with APP_INFO_RX as its event type.
 */
package au.com.garvovex.tedxsydney.network.request;

import android.content.SharedPreferences;
import android.content.res.Resources;

import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.network.NetworkRequestMethod;

import com.google.common.collect.ImmutableMap;
import com.tedxsydney.tedxsydney.R;

public class AppInfoRequest extends NetworkRequest {

	public AppInfoRequest(Resources res, SharedPreferences prefs) {
		setMethod(NetworkRequestMethod.GET);
		// An unset preference sends version 0, so the parameter value is "0".
		setUrl(res.getString(R.string.app_info_url), ImmutableMap.of(res.getString(R.string.schedule_url_client_version_parameter),
				String.valueOf(prefs.getInt("app_info_version", 0))));
		setEventType(EventType.APP_INFO_RX);
	}

}
