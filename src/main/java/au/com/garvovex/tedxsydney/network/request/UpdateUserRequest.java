/*
 * Builds a POST profile-update request whose JSON body flattens a user, an attendee and a list of
 * interests into one object of named fields, with UPDATE_PROFILE_RX as its event type. It sends no
 * credentials, only the user's uuid inside the body.
 */
package au.com.garvovex.tedxsydney.network.request;

import android.content.res.Resources;

import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.model.gen.Attendee;
import au.com.garvovex.tedxsydney.model.gen.Interest;
import au.com.garvovex.tedxsydney.model.gen.User;
import au.com.garvovex.tedxsydney.network.NetworkRequestMethod;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.tedxsydney.tedxsydney.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class UpdateUserRequest extends NetworkRequest {

	public UpdateUserRequest(Resources res, User user, Attendee attendee, List<Interest> interestsList) {
		setMethod(NetworkRequestMethod.POST);
		setUrl(res.getString(R.string.update_profile_url));
		setPayload(new Payload(user, attendee, interestsList));
		setEventType(EventType.UPDATE_PROFILE_RX);
	}

	/**
	 * Snapshot of profile fields taken when the request is built; later edits to the user or
	 * attendee do not reach the bytes already stored by setPayload.
	 */
	private static class Payload implements Serializable {

		@SerializedName("uuid")
		private final String mUuid;
		@SerializedName("fname")
		private final String mFirstName;
		@SerializedName("lname")
		private final String mLastName;
		@SerializedName("occupation")
		private final String mOccupation;
		@SerializedName("organisation")
		private final String mOrganisation;
		@SerializedName("industry")
		private final Long mIndustry;
		@SerializedName("talkabout")
		private final List<String> mTalkAbout;
		@SerializedName("interest")
		private final List<Long> mInterests;
		@SerializedName("about")
		private final String mAbout;
		@SerializedName("webpage")
		private final String mWebPage;
		@SerializedName("twitter")
		private final String mTwitter;
		@SerializedName("linkedin")
		private final String mLinkedIn;
		@SerializedName("facebook")
		private final String mFacebook;

		public Payload(User user, Attendee attendee, List<Interest> interestList) {
			// user, attendee and interestList must all be non-null, because the fields below are
			// read from them.
			this.mUuid = user.getUUID();
			this.mFirstName = user.getFirstName();
			this.mLastName = user.getLastName();
			this.mOccupation = attendee.getOccupation();
			this.mOrganisation = attendee.getCompany();
			// Only the industry's key is sent, and a null industry object throws
			// NullPointerException here.
			this.mIndustry = attendee.getIndustryObject().getKey();
			// Always a three-element list of the talk-to-me slots with nulls kept, e.g. ["design",
			// null, null].
			this.mTalkAbout = Arrays.asList(attendee.getTalkToMeAbout0(), attendee.getTalkToMeAbout1(), attendee.getTalkToMeAbout2());
			// Keeps only each interest's key, in list order, copied out of the lazy transform
			// view; an empty list sends an empty array.
			this.mInterests = Lists.newArrayList(Collections2.transform(interestList, new Function<Interest, Long>() {
				@Override
				public Long apply(Interest interest) {
					return interest.getKey();
				}
			}));
			this.mAbout = attendee.getAbout();
			this.mWebPage = attendee.getWebsite();
			this.mTwitter = attendee.getTwitter();
			this.mLinkedIn = attendee.getLinkedIn();
			this.mFacebook = attendee.getFacebook();
		}
	}
}
