/*
 * Builds a GET request for the most-tagged items of one year, passing the year string both as a
 * query parameter and as the request's tag.
 */
package au.com.garvovex.tedxsydney.network.request;

import android.content.res.Resources;

import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.network.NetworkRequestMethod;

import com.google.common.collect.ImmutableMap;
import com.tedxsydney.tedxsydney.R;

public class MostTaggedRequest extends NetworkRequest {

	public MostTaggedRequest(Resources res, String thisYear) {
		setMethod(NetworkRequestMethod.GET);
		setEventType(EventType.MOST_TAGGED_RX);
		// The year stays readable later through getTag().
		setTag(thisYear);
		setUrl(res.getString(R.string.most_tagged_url), ImmutableMap.of(res.getString(R.string.most_tagged_year_parameter), String.valueOf(thisYear)));
	}
}
