/*
 * Builds a GET request for people similar to the given uuid, sending the uuid and a requested
 * count as query parameters, with SIMILAR_PEOPLE_RX as its event type.
 */
package au.com.garvovex.tedxsydney.network.request;

import android.content.res.Resources;

import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.network.NetworkRequestMethod;

import com.google.common.collect.ImmutableMap;
import com.tedxsydney.tedxsydney.R;

public class SimilarPeopleRequest extends NetworkRequest {

	public SimilarPeopleRequest(Resources res, String uuid, int numberOfTopics) {
		setMethod(NetworkRequestMethod.GET);
		setEventType(EventType.SIMILAR_PEOPLE_RX);
		// numberOfTopics is sent under the quantity parameter, and a null uuid makes
		// ImmutableMap.of throw.
		setUrl(res.getString(R.string.similar_people_url), ImmutableMap.of(
				res.getString(R.string.similar_people_id_parameter), uuid,
				res.getString(R.string.similar_people_quantity_parameter), String.valueOf(numberOfTopics)));
	}
}
