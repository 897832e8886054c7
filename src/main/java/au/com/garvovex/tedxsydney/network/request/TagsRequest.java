/*
 * Builds an authenticated POST request that saves tags: each timestamp in the list is wrapped in a
 * tag object and sent as JSON along with the credentials and uuid, with SAVE_TAGS_RX as its event
 * type.
 */
package au.com.garvovex.tedxsydney.network.request;

import android.content.res.Resources;

import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.network.NetworkRequestMethod;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.tedxsydney.tedxsydney.R;

import java.io.Serializable;
import java.util.List;

public class TagsRequest extends AuthenticatedRequest {

	public TagsRequest(Resources res, String credentials, String uuid, List<Long> timestamps) {
		super(credentials);
		setUrl(res.getString(R.string.tags_url));
		setMethod(NetworkRequestMethod.POST);
		setEventType(EventType.SAVE_TAGS_RX);
		setPayload(new Payload(getCredentials(), uuid, timestamps));
	}

	/**
	 * JSON body shaped as credentials, uuid and a tags array, e.g. timestamps [5, 9] give tags
	 * [{"timestamp":5},{"timestamp":9}].
	 */
	private static class Payload implements Serializable {

		@SerializedName("credentials")
		private final String mCredentials;

		@SerializedName("uuid")
		private final String mUuid;

		@SerializedName("tags")
		private final List<Tag> mTags;

		public Payload(String credentials, String uuid, List<Long> timestamps) {
			mCredentials = credentials;
			mUuid = uuid;
			// Collections2.transform returns a lazy view, so Lists.newArrayList copies it into a
			// real list; list order and duplicates are kept, and an empty input gives an empty
			// tags array.
			this.mTags = Lists.newArrayList(Collections2.transform(timestamps, new Function<Long, Tag>() {
				@Override
				public Tag apply(Long timestamp) {
					return new Tag(timestamp);
				}
			}));
		}

		private static class Tag implements Serializable {

			@SerializedName("timestamp")
			private final Long mTimestamp;

			public Tag(Long timestamp) {
				this.mTimestamp = timestamp;
			}
		}

	}
}
