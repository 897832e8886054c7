/*
 * Builds a GET request for tags similar to one identified by uuid and timestamp, sends a requested
 * count too, and keeps the timestamp as the tag.
 */
package au.com.garvovex.tedxsydney.network.request;

import android.content.res.Resources;

import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.network.NetworkRequestMethod;

import com.google.common.collect.ImmutableMap;
import com.tedxsydney.tedxsydney.R;

public class SimilarTagsRequest extends NetworkRequest {

	public SimilarTagsRequest(Resources res, String uuid, Long timestamp, int numberOfTopics) {
		setMethod(NetworkRequestMethod.GET);
		setEventType(EventType.SIMILAR_TAGS_RX);
		setTag(timestamp);
		// A null timestamp becomes the text "null" through String.valueOf, while a null uuid makes
		// ImmutableMap.of throw.
		setUrl(res.getString(R.string.similar_tags_url), ImmutableMap.of(
				res.getString(R.string.similar_tags_id_parameter), uuid,
				res.getString(R.string.similar_tags_timestamp_parameter), String.valueOf(timestamp),
				res.getString(R.string.similar_tags_quantity_parameter), String.valueOf(numberOfTopics)));
	}
}
