/*
 * Turns JSON response strings from the server into model objects: schedule sessions with their
 * speakers, attendees with their interests, industries and groups, a single attendee or user,
 * similar people, tag ids, a most-tagged id, a version code and app info. Gson maps most fields,
 * and fields it cannot map, such as HTML text and fixed-slot arrays, are filled by hand afterward.
 * The constructor must run the application component's inject so mSharedPreferences is set before
 * parseSchedule or parseAppInfo read stored versions. Schedule parsing writes the new version and
 * stream times back to preferences, keyed by year name, and failures are logged and mostly turned
 * into null or a default.
 */
package au.com.garvovex.tedxsydney.network;

import android.content.SharedPreferences;
import android.text.Html;
import android.util.Log;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.model.SimilarPerson;
import au.com.garvovex.tedxsydney.model.gen.Attendee;
import au.com.garvovex.tedxsydney.model.gen.Group;
import au.com.garvovex.tedxsydney.model.gen.Industry;
import au.com.garvovex.tedxsydney.model.gen.Interest;
import au.com.garvovex.tedxsydney.model.gen.InterestJoin;
import au.com.garvovex.tedxsydney.model.gen.Session;
import au.com.garvovex.tedxsydney.model.gen.Speaker;
import au.com.garvovex.tedxsydney.model.gen.User;

import com.google.common.base.Strings;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DaoJsonParser {

    private static final String TAG = DaoJsonParser.class.getName();
    
    /**
     * Holds per-year schedule versions and stream times plus the app-info version; it is set only
     * by injection, so it stays null until the constructor's inject call returns.
     */
    @Inject
    SharedPreferences mSharedPreferences;
    
    /**
     * Both this and mParser are built on first use by getGson and getParser and then reused by
     * every parse method.
     */
    private Gson mGson;
    private JsonParser mParser;

    public DaoJsonParser(TEDxSydneyApplication app) {
        // Must run before any parse method that reads mSharedPreferences, otherwise those calls
        // hit a null field.
        app.getComponent().inject(this);
    }

    /**
     * Returns null when the stored version for this year equals the server Version, or on a caught
     * JsonIOException; otherwise it returns every session and one flat list of the speakers across
     * them. Only JsonIOException is caught, so invalid JSON, a non-object top level, or a missing
     * Version or Schedule key reaches the caller as an exception.
     */
    public ScheduleResponse parseSchedule(String scheduleResponseString, ScheduleYear scheduleYear) {

        Long streamStart = null;
        Long streamEnd = null;
        Long streamOffset = null;
        Session[] sessions;
        List<Speaker> speakers = new ArrayList<Speaker>();

        JsonObject responseJson = (JsonObject) getParser().parse(scheduleResponseString);
        try {
            //view server version
            // Defaults to 0, so the first fetch for a year always parses unless the server reports
            // version 0.
            int clientVersion = mSharedPreferences.getInt("client_schedule_version" + scheduleYear.getYearName(), 0);
            int serverVersion = responseJson.get("Version").getAsInt();

            //if the versions dont match, we have some work to do
            if (clientVersion == serverVersion) {
                Log.d(TAG, "Client's schedule version matches the server version (" + clientVersion + "). No need to parse response");
                return null;
            } else {
                Log.d(TAG, "Updating schedule from version " + clientVersion + " to serverVersion " + serverVersion);
            }

            //get stream info
            JsonElement streamsStartElement = responseJson.get("StreamStart");
            if(streamsStartElement != null)
                streamStart = streamsStartElement.getAsLong();

            // Records whether the server supplied each bound, because the loop below reuses
            // streamStart and streamEnd as a running minimum and maximum and must know whether to
            // keep overwriting them.
            boolean streamStartSet;
            if (streamStart != null) streamStartSet = true;
            else streamStartSet = false;

            JsonElement streamEndElement = responseJson.get("StreamEnd");
            if(streamEndElement != null)
                streamEnd = streamEndElement.getAsLong();

            boolean streamEndSet;
            if(streamEnd != null) streamEndSet = true;
            else streamEndSet = false;

            // The offset is never derived from sessions; it is stored only when the server sends
            // it.
            JsonElement streamOffsetElement = responseJson.get("StreamOffset");
            if(streamOffsetElement != null)
                streamOffset = streamOffsetElement.getAsLong();

            // get schedule
            JsonArray sessionsJSON = responseJson.getAsJsonArray("Schedule");

            // parse sessions
            sessions = new Session[sessionsJSON.size()];
            for (int i = 0; i < sessionsJSON.size(); i++) {

                // parse each session
                JsonElement sessionJSON = sessionsJSON.get(i);
                // Gson fills the Session fields from the JSON keys, but the year is not in the
                // JSON, so it is stamped from scheduleYear.
                Session session = getGson().fromJson(sessionJSON, Session.class);
                session.setYear(scheduleYear.getYearName());

                //if stream start and end were not given, derive them from the sessions
                if(!streamStartSet) {

                    // Running minimum: with no StreamStart and sessions starting at 100 and then
                    // 50, streamStart becomes 100 and then 50.
                    if (streamStart == null || streamStart > session.getStartTime()) {
                        streamStart = session.getStartTime();
                    }
                }

                if(!streamEndSet) {
                    // Running maximum: sessions ending at 200 and then 300 leave streamEnd at 300.
                    if(streamEnd == null || streamEnd < session.getEndTime()) {
                        streamEnd = session.getEndTime();
                    }
                }

                // Sessions keep their Schedule order in the result.
                sessions[i] = session;

                // parse each speaker
                JsonArray speakersJSON = sessionJSON.getAsJsonObject().getAsJsonArray("Speakers");
                for (int j = 0; j < speakersJSON.size(); j++) {
                    JsonElement speakerJSON = speakersJSON.get(j);
                    Speaker speaker = parseSpeaker(session, speakerJSON, scheduleYear);
                    speakers.add(speaker);
                }
            }

            //update shared preferences
            mSharedPreferences.edit().putInt("client_schedule_version" + scheduleYear.getYearName(), serverVersion)
                    .apply();
            // A value is known when the server sent it, or "Schedule" had at least one session.
            // Without one, the time stored earlier for this year is left unchanged.
            if(streamStart != null)
                mSharedPreferences.edit().putLong("stream_start" + scheduleYear.getYearName(), streamStart).apply();
            if(streamEnd != null)
                mSharedPreferences.edit().putLong("stream_end" + scheduleYear.getYearName(), streamEnd).apply();

            if(streamOffset != null)
                mSharedPreferences.edit().putLong("stream_offset" + scheduleYear.getYearName(), streamOffset).apply();

            // Speakers come out in session order, and within a session in the order of its
            // Speakers array.
            return new ScheduleResponse(sessions, speakers.toArray(new Speaker[speakers.size()]));

        } catch (JsonIOException e) {
            Log.e(TAG, "Parse Failed", e);
            return null;
        }

    }

    /**
     * Html.fromHtml strips markup and decodes entities, so "A &amp; B" becomes "A & B". Only the
     * first entry of "Links" is used, and it must contain a "Link" key.
     */
    public Speaker parseSpeaker(Session session, JsonElement speakerJSON, ScheduleYear scheduleYear) {
        Speaker speaker = getGson().fromJson(speakerJSON, Speaker.class);

        // Year and session are set here rather than read from JSON, so each speaker points back to
        // the Session it was listed under.
        speaker.setYear(scheduleYear.getYearName());
        speaker.setSession(session);

        if (speaker.getName() != null) {
            //cleaning the HTML text
            speaker.setName(Html.fromHtml(speaker.getName()).toString());
        }

        if (speaker.getBlurb() != null)
            //cleaning the HTML text
            speaker.setBlurb(Html.fromHtml(speaker.getBlurb()).toString());


        // getAsJsonArray returns null for a missing Links key, which the check below treats like
        // an empty list.
        JsonArray linkArray = speakerJSON.getAsJsonObject().getAsJsonArray("Links");
        if(linkArray != null && linkArray.size() > 0) {
            String link = linkArray.get(0).getAsJsonObject().get("Link").getAsString();
            if (link != null)
                speaker.setLink(link);
        }

        return speaker;
    }

    /**
     * Reads each element of similarPeople into a SimilarPerson, in array order; each element needs
     * Id, Highlighted, SimilarityScore and Photo. Only JsonIOException is caught, after which the
     * people read so far are returned, and the parse call itself runs before the try.
     */
    public List<SimilarPerson> parseSimilarPeople(String similarPeopleString) {

        JsonObject responseJson = (JsonObject) getParser().parse(similarPeopleString);
        List<SimilarPerson> similarPersonList = new ArrayList<SimilarPerson>();

        try {
            JsonArray similarPeopleJSON = responseJson.getAsJsonArray("similarPeople");
            for (JsonElement responseElement : similarPeopleJSON) {
                JsonObject object = responseElement.getAsJsonObject();

                SimilarPerson person = new SimilarPerson(
                        object.get("Id").getAsLong(),
                        object.get("Highlighted").getAsBoolean(),
                        object.get("SimilarityScore").getAsDouble(),
                        object.get("Photo").getAsString()
                );
                similarPersonList.add(person);
            }
        } catch (JsonIOException e) {
            Log.e(TAG, "Parse Failed", e);
        }

        return similarPersonList;
    }

    /**
     * Returns the Id of each similarTags element in order, or null on a NullPointerException or
     * JsonSyntaxException, such as a null input string or a missing similarTags key. After a
     * JsonIOException the array is returned as built so far, either the empty initial array or a
     * sized one with unfilled trailing entries.
     */
    public Long[] parseSimilarTags(String similarTagsString) {

        Long[] idArray = new Long[0];

        try {
            JsonObject responseJson = (JsonObject) getParser().parse(similarTagsString);
            JsonArray similarTagsJSON = responseJson.getAsJsonArray("similarTags");
            idArray = new Long[similarTagsJSON.size()];
            for (int i = 0 ; i < similarTagsJSON.size() ; i ++ ){
                JsonObject similarTagJSON = similarTagsJSON.get(i).getAsJsonObject();
                Long id = similarTagJSON.get("Id").getAsLong();

                idArray[i] = id;
            }
        } catch (NullPointerException e){
            Log.e(TAG, "Parse Failed - Null input", e);
            return null;
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Parse Failed - Invalid JSON", e);
            return null;
        } catch (JsonIOException e) {
            Log.e(TAG, "Parse Failed", e);
        }
        return idArray;
    }

    /**
     * Returns the id of the first entry in the TEDx Most Tagged array. It gives 0 when the array
     * is empty or that id is missing or an empty string, and null on a null input, a missing array
     * or invalid JSON. The key here is lowercase id, unlike the UpperCamelCase keys read
     * elsewhere.
     */
    public Long parseMostTagged(String mostTaggedString) {

        Long speakerId = 0l;

        try {
            JsonObject responseJson = (JsonObject) getParser().parse(mostTaggedString);
            JsonArray mostTaggedJSON = responseJson.getAsJsonArray("TEDx Most Tagged");
            if (mostTaggedJSON.size() > 0){

                // Checks both absence and an empty string, since getAsLong on an empty string
                // would throw a NumberFormatException.
                if(mostTaggedJSON.get(0).getAsJsonObject().get("id") != null && !Strings.isNullOrEmpty(mostTaggedJSON.get(0).getAsJsonObject().get("id").getAsString())) {
                        speakerId = mostTaggedJSON.get(0).getAsJsonObject().get("id").getAsLong();
                }

            }

        } catch (NullPointerException e){
            Log.e(TAG, "Parse Failed - Null input", e);
            return null;
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Parse Failed - Invalid JSON", e);
            return null;
        } catch (JsonIOException e) {
            Log.e(TAG, "Parse Failed", e);
        }

        return speakerId;

    }

    /**
     * Returns versionCode from the top-level object, or 0 when the input is null or invalid, lacks
     * the key, or a JsonIOException occurs, so a caller cannot tell a failure from a real 0.
     */
    public int parseVersionCode(String versionCodeString) {

        int versionCode = 0;

        //call the json
        try {
            JsonObject responseJson = (JsonObject) getParser().parse(versionCodeString);

            // get the version code from Json parsing
            versionCode = responseJson.get("versionCode").getAsInt();

        } catch(NullPointerException e) {
            Log.e(TAG, "Parse Failed - Null input", e);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "Parse Failed - Invalid JSON", e);
        } catch (JsonIOException e) {
            Log.e(TAG, "Parse Failed", e);
        }

        return versionCode;
    }

    /**
     * Interests, Industries and Groups are optional and stay null in the response when absent;
     * Attendees is required, and without it the method returns null. Any exception caught inside
     * the try also returns null, discarding lookups already parsed.
     */
    public AttendeesResponse parseAttendees(String attendees) {

        Attendee[] attendeeArray;
        Interest[] interestArray = null;
        Industry[] industryArray = null;
        Group[] groupArray = null;

        JsonObject responseJson = (JsonObject) getParser().parse(attendees);

        try {
            // get the arrays
            // interest
            JsonArray interestsJSON = responseJson.getAsJsonArray("Interests");
            if(interestsJSON != null) {
                // Each array is sized from its JSON array, so element i of the response lands at
                // index i.
                interestArray = new Interest[interestsJSON.size()];
                for (int i = 0; i < interestsJSON.size(); i++) {
                    JsonElement interestJSON = interestsJSON.get(i);
                    Interest interest = getGson().fromJson(interestJSON, Interest.class);
                    interestArray[i] = interest;
                }
            }
            // industry
            JsonArray industriesJSON = responseJson.getAsJsonArray("Industries");
            if(industriesJSON != null) {
                industryArray = new Industry[industriesJSON.size()];
                for (int i = 0; i < industriesJSON.size(); i++) {
                    JsonElement industryJSON = industriesJSON.get(i);
                    Industry industry = getGson().fromJson(industryJSON, Industry.class);
                    industryArray[i] = industry;
                }
            }
            // group
            JsonArray groupsJSON = responseJson.getAsJsonArray("Groups");
            if(groupsJSON != null) {
                groupArray = new Group[groupsJSON.size()];
                for (int i = 0; i < groupsJSON.size(); i++) {
                    JsonElement groupJSON = groupsJSON.get(i);
                    Group group = getGson().fromJson(groupJSON, Group.class);
                    groupArray[i] = group;
                }
            }

            // attendee
            JsonArray attendeesJSON = responseJson.getAsJsonArray("Attendees");
            if(attendeesJSON == null) return null;

            attendeeArray = new Attendee[attendeesJSON.size()];
            for (int i = 0; i < attendeesJSON.size(); i++) {
                JsonElement attendeeJSON = attendeesJSON.get(i);
                Attendee attendee =  getGson().fromJson(attendeeJSON, Attendee.class);
                // Must follow fromJson, because setArrayProperties reads attendee.getId() for the
                // interest join keys.
                setArrayProperties(attendeeJSON, attendee);

                attendeeArray[i] = attendee;
            }



        } catch ( NullPointerException exception ) {
            Log.e(TAG, "Parse Failed - Null input", exception);
            return null;
        } catch ( JsonSyntaxException exception ){
            Log.e(TAG, "Parse Failed - Invalid JSON", exception);
            return null;
        } catch (JsonIOException exception) {
            Log.e(TAG, "Parse Failed", exception);
            return null;
        }

        return new AttendeesResponse(attendeeArray, interestArray, industryArray, groupArray);
    }

    /**
     * Fills attendee fields that Gson cannot map directly from three optional arrays in
     * attendeeJSON; an absent array leaves its fields untouched. Used by parseAttendees and
     * parseAttendee, and attendee must already hold its id.
     */
    public void setArrayProperties(JsonElement attendeeJSON, Attendee attendee) {

        //checking for interest array so we can store in db
        JsonArray interestArray = attendeeJSON.getAsJsonObject().getAsJsonArray("Interests");
        if (interestArray != null) {
            // Each interest id becomes a join row keyed by the attendee id: attendee 3 with
            // Interests [7, 12] yields (3, 7) and (3, 12). Elements must be numbers or numeric
            // strings.
            InterestJoin[] interestJoins = new InterestJoin[interestArray.size()];

            for (int j = 0; j < interestArray.size(); j++) {
                InterestJoin intJoin = new InterestJoin();
                intJoin.setKey(attendee.getId());
                intJoin.setValue(interestArray.get(j).getAsLong());
                interestJoins[j] = intJoin;
            }
            attendee.setInterestArray(interestJoins);
        }

        //checking for attendance array so we can store in db
        JsonArray attendanceArray = attendeeJSON.getAsJsonObject().getAsJsonArray("Attendance");
        if (attendanceArray != null) {
            for (int j = 0; j < attendanceArray.size(); j++) {
                // Only the first five attendance values are kept, in fixed slots; indexes 5 and
                // beyond fall through the switch and are dropped, and a shorter array leaves the
                // remaining slots as they were.
                switch (j) {
                    case 0:
                        attendee.setAttendance0(attendanceArray.get(j).getAsLong());
                        break;
                    case 1:
                        attendee.setAttendance1(attendanceArray.get(j).getAsLong());
                        break;
                    case 2:
                        attendee.setAttendance2(attendanceArray.get(j).getAsLong());
                        break;
                    case 3:
                        attendee.setAttendance3(attendanceArray.get(j).getAsLong());
                        break;
                    case 4:
                        attendee.setAttendance4(attendanceArray.get(j).getAsLong());
                        break;
                }
            }

        }

        //checking for talk to me about array so we can store in db
        JsonArray talkToMeAboutArray = attendeeJSON.getAsJsonObject().getAsJsonArray("TalkToMeAbout");
        if (talkToMeAboutArray != null) {
            for (int j = 0; j < talkToMeAboutArray.size(); j++) {
                String text = talkToMeAboutArray.get(j).getAsString();
                // Same fixed-slot pattern with three slots: entries past index 2 are ignored, and
                // each kept entry has its HTML stripped like speaker text.
                switch (j) {
                    case 0:
                        attendee.setTalkToMeAbout0(                            Html.fromHtml(text).toString());
                        break;
                    case 1:
                        attendee.setTalkToMeAbout1(                            Html.fromHtml(text).toString());
                        break;
                    case 2:
                        attendee.setTalkToMeAbout2(                            Html.fromHtml(text).toString());
                        break;
                }
            }

        }

    }

    /**
     * Reads the first element of the Attendee array as a full attendee, strips HTML from About and
     * marks its details as fetched. It returns null when the array is absent or an exception is
     * caught, and any extra elements are ignored.
     */
    public Attendee parseAttendee(String attendeeString) {

        Attendee attendee;

        try {
            JsonObject responseJson = (JsonObject) getParser().parse(attendeeString);

            JsonArray attendeeArray = responseJson.getAsJsonArray("Attendee");
            if(attendeeArray == null) return null;

            JsonObject attendeeJson = attendeeArray.get(0).getAsJsonObject();
            if(attendeeJson == null) return null;

            attendee =  getGson().fromJson(attendeeJson, Attendee.class);
            setArrayProperties(attendeeJson, attendee);

            //cleaning the HTML text
            if (attendee.getAbout() != null)
                attendee.setAbout(Html.fromHtml(attendee.getAbout()).toString());


        } catch ( NullPointerException exception ) {
            Log.e(TAG, "Parse Failed - Null input", exception);
            return null;
        } catch ( JsonSyntaxException exception ){
            Log.e(TAG, "Parse Failed - Invalid JSON", exception);
            return null;
        } catch (JsonIOException exception) {
            Log.e(TAG, "Parse Failed", exception);
            return null;
        }
        // Runs outside the try, so it is reached only when no exception was caught.
        attendee.setDetailsFetched(true);
        return attendee;
    }

    /**
     * Maps the whole top-level object onto User with the shared Gson, returning null on a null
     * input, invalid JSON or a JsonIOException. A non-object top level throws a
     * ClassCastException, which is not caught.
     */
    public User parseUser(String userString) {

        User user;

        try{
            JsonObject responseJson = (JsonObject) getParser().parse(userString);
            user =  getGson().fromJson(responseJson, User.class);

        } catch ( NullPointerException exception ) {
            Log.e(TAG, "Parse Failed - Null input", exception);
            return null;
        } catch ( JsonSyntaxException exception ){
            Log.e(TAG, "Parse Failed - Invalid JSON", exception);
            return null;
        } catch (JsonIOException exception) {
            Log.e(TAG, "Parse Failed", exception);
            return null;
        }
        return user;

    }

    /**
     * Returns the server Version and Info text when Version differs from the app_info_version
     * stored in preferences, and null when they match or parsing fails. Unlike parseSchedule, it
     * writes nothing to preferences.
     */
    public AppInfoResponse parseAppInfo(String appInfoResponseString) {

        String appInfoString;
        int serverVersion;
        AppInfoResponse appInfoResponse;

        try {
            JsonObject responseJson = (JsonObject) getParser().parse(appInfoResponseString);
            int clientVersion = mSharedPreferences.getInt("app_info_version", 0);
            serverVersion = responseJson.get("Version").getAsInt();

            //if the versions dont match, we have some work to do
            if (clientVersion == serverVersion) {
                Log.d(TAG, "Client's app-info version matches the server version (" + clientVersion + "). No need to parse response");
                appInfoResponse = null;
            } else {
                appInfoString = responseJson.get("Info").getAsString();
                appInfoResponse = new AppInfoResponse(serverVersion, appInfoString);
            }

        } catch ( NullPointerException exception ) {
            Log.e(TAG, "Parse Failed - Null input", exception);
            return null;
        } catch ( JsonSyntaxException exception ){
            Log.e(TAG, "Parse Failed - Invalid JSON", exception);
            return null;
        } catch (JsonIOException exception) {
            Log.e(TAG, "Parse Failed", exception);
            return null;
        }
        return appInfoResponse;
    }


    /**
     * UPPER_CAMEL_CASE makes a field such as startTime map to the JSON key StartTime.
     */
    private Gson getGson() {
        if (mGson == null) {
            mGson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                    .create();
        }
        return mGson;
    }

    private JsonParser getParser() {
        if (mParser == null) {
            mParser = new JsonParser();
        }
        return mParser;
    }

    /**
     * A non-static inner class, so an instance can only be created through a DaoJsonParser; its
     * fields hold the arrays passed in, without copying.
     */
    public class ScheduleResponse {
        public final Session[] sessions;
        public final Speaker[] speakers;

        public ScheduleResponse(Session[] sessions, Speaker[] speakers) {
            this.sessions = sessions;
            this.speakers = speakers;
        }
    }

    /**
     * versionNumber is the server Version that differed from the stored one.
     */
    public class AppInfoResponse {

        public final int versionNumber;
        public final String appInfoString;

        public AppInfoResponse(int versionNumber, String appInfoString) {
            this.versionNumber = versionNumber;
            this.appInfoString = appInfoString;
        }
    }

    /**
     * interests, industries and groups may be null when the response lacked those arrays, while
     * parseAttendees always sets attendees.
     */
    public class AttendeesResponse {
        public final Attendee[] attendees;
        public final Interest[] interests;
        public final Industry[] industries;
        public final Group[] groups;

        public AttendeesResponse(Attendee[] attendees, Interest[] interests, Industry[] industries, Group[] groups) {
            this.attendees = attendees;
            this.interests = interests;
            this.industries = industries;
            this.groups = groups;
        }
    }

}
