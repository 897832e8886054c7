/*
 * Builds a GET schedule request for one year, sending the year name and the schedule version
 * stored for that year, and keeps the year as the tag.
 */
package au.com.garvovex.tedxsydney.network.request;

import android.content.SharedPreferences;
import android.content.res.Resources;

import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.network.NetworkRequestMethod;

import com.google.common.collect.ImmutableMap;
import com.tedxsydney.tedxsydney.R;

public class ScheduleRequest extends NetworkRequest {

	public ScheduleRequest(Resources res, SharedPreferences prefs, ScheduleYear year) {
		setMethod(NetworkRequestMethod.GET);
		// The preference key is "client_schedule_version" followed by the year name, so each year
		// keeps its own version, and an unset key sends 0.
		setUrl(res.getString(R.string.schedule_url), ImmutableMap.of(res.getString(R.string.schedule_url_client_version_parameter),
				String.valueOf(prefs.getInt("client_schedule_version" + year.getYearName(), 0)),
				res.getString(R.string.schedule_url_year_parameter), year.getYearName()));
		setEventType(EventType.SCHEDULE_RX);
		setTag(year);
	}
}
