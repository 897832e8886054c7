/*
 * Queues the app's server requests on a NetworkInterface worker and reacts to the events that
 * report their outcome. The constructor fills the injected fields, registers this object with the
 * EventDispatcher and starts the interface, and each public request method then only builds a
 * request object and schedules it. Results come back through onEvent. A successful request
 * recalibrates SyncClock from its timestamps, and auth-requiring types also store or clear the
 * credentials under "credentials_preference_key". Errors become NETWORK_ERROR events plus a
 * tracking hit. Schedule alarms trigger a schedule fetch, while the profile image upload runs on
 * its own AsyncTask outside the queue.
 */
package au.com.garvovex.tedxsydney.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.model.gen.Attendee;
import au.com.garvovex.tedxsydney.model.gen.Interest;
import au.com.garvovex.tedxsydney.model.gen.User;
import au.com.garvovex.tedxsydney.network.request.AppInfoRequest;
import au.com.garvovex.tedxsydney.network.request.AttendeeRequest;
import au.com.garvovex.tedxsydney.network.request.AttendeesRequest;
import au.com.garvovex.tedxsydney.network.request.AuthenticatedRequest;
import au.com.garvovex.tedxsydney.network.request.LoginRequest;
import au.com.garvovex.tedxsydney.network.request.MostTaggedRequest;
import au.com.garvovex.tedxsydney.network.request.NetworkRequest;
import au.com.garvovex.tedxsydney.network.request.ResetPasswordRequest;
import au.com.garvovex.tedxsydney.network.request.ScheduleRequest;
import au.com.garvovex.tedxsydney.network.request.SendMessageRequest;
import au.com.garvovex.tedxsydney.network.request.SimilarPeopleRequest;
import au.com.garvovex.tedxsydney.network.request.SimilarTagsRequest;
import au.com.garvovex.tedxsydney.network.request.TagsRequest;
import au.com.garvovex.tedxsydney.network.request.UpdateUserRequest;
import au.com.garvovex.tedxsydney.network.request.VersionCodeRequest;
import au.com.garvovex.tedxsydney.util.PhotoUtil;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tedxsydney.tedxsydney.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class TEDxNetworkLayer implements IEventListener {

    private static final String TAG = TEDxNetworkLayer.class.getName();

    /**
     * Built in the constructor rather than injected, because it needs mEventDispatcher, which
     * exists only after injection.
     */
    private NetworkInterface mNetworkInterface;
    /**
     * These five fields are null until application.getComponent().inject(this) runs at the start
     * of the constructor.
     */
    @Inject SharedPreferences mSharedPreferences;
    @Inject EventDispatcher mEventDispatcher;
    @Inject TrackingManager mTrackingManager;
    @Inject SyncClock mSyncClock;
    @Inject Resources mResources;

    /**
     * Shared by the auth branch and the password-reset branch of onEvent to pull the error message
     * out of a response body.
     */
    private final AuthRequestJsonParser mAuthRequestJsonParser;

    public TEDxNetworkLayer(TEDxSydneyApplication application) {
        // Injection must come first, because the next lines already use mEventDispatcher.
        application.getComponent().inject(this);
        mNetworkInterface = new NetworkInterface(10,
                                                 mEventDispatcher);
        mAuthRequestJsonParser = new AuthRequestJsonParser();
        // Registration comes before start, so onEvent is already listening when the first
        // scheduled request can finish; subscribesTo decides which events arrive.
        mEventDispatcher.addListener(this);
        mNetworkInterface.start();
    }

    public void getSchedule(ScheduleYear scheduleYear) {
        // When the year reports no update is needed, nothing is queued and no event follows.
        if (scheduleYear.getIsUpdateNeeded()) {
            mNetworkInterface.scheduleRequest(new ScheduleRequest(mResources,
                    mSharedPreferences,
                    scheduleYear));
        }
    }

    /**
     * Returns false without queuing anything when no credentials are stored; true means only that
     * a request was queued, not that it succeeded.
     */
    public boolean getAttendees() {
        String credentials = mSharedPreferences.getString(
                "credentials_preference_key", null);

        if (credentials == null) {
            return false;
        }
        else {
            getAttendees(credentials);
            return true;
        }
    }

    public void login(String username, String password) {
        // For example, "ann" and "pw" become "ann:pw", which encodes to "YW5uOnB3".
        String usernameAndPassword = username + ":" + password;
        // NO_WRAP keeps long credentials on one line, with no newline inside or at the end.
        String base64Credentials = Base64.encodeToString(usernameAndPassword.getBytes(), Base64.NO_WRAP);
        login(base64Credentials);
    }

    /**
     * The encoded string is sent as given; on an auth-requiring success event, onEvent saves the
     * request's credentials, trimmed, for later calls.
     */
    public void login(String base64Credentials) {
        LoginRequest authRequest = new LoginRequest(mResources, base64Credentials);
        mNetworkInterface.scheduleRequest(authRequest);
    }

    public void getAttendees(String credentials) {
        mNetworkInterface.scheduleRequest(new AttendeesRequest(mResources, credentials));
    }

    public void getAttendee(String credentials, long attendeeId) {
        mNetworkInterface.scheduleRequest(new AttendeeRequest(mResources, credentials, attendeeId));
    }

    public void updateUser(User user, Attendee attendee, List<Interest> interests) {
        mNetworkInterface.scheduleRequest(new UpdateUserRequest(mResources, user, attendee, interests));
    }

    public void getSimilarTags(String uuid, Long timestamp, int quantity) {
        mNetworkInterface.scheduleRequest(
                                new SimilarTagsRequest(mResources, uuid, timestamp,
                                                       quantity));
    }

    public void getAppInfo() {
        mNetworkInterface.scheduleRequest(new AppInfoRequest(mResources, mSharedPreferences));
    }

    public void resetPassword(String email) {
        mNetworkInterface.scheduleRequest(new ResetPasswordRequest(mResources, email));
    }

    public void uploadBioImage(final Context context, final File image, final String uuid) {
        // The upload bypasses the request queue with its own AsyncTask and OkHttpClient. So
        // onEvent gives it no clock calibration or credential handling. Success goes out as
        // PROFILE_IMAGE_UPDATED, and a failure as an UPDATE_PROFILE_IMAGE_RX error.
        new AsyncTask<Void, Void, Exception>() {
            private final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
            private final OkHttpClient mClient = new OkHttpClient();

            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    // The image is written out again as a JPEG temp file first, so the uploaded
                    // part matches the image/jpeg media type declared for it.
                    File file = PhotoUtil.saveTempFileAsJpeg(context, image);
                    RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                            .addFormDataPart("uuid", uuid)
                            .addFormDataPart("image", file.getName(),
                                             RequestBody.create(MEDIA_TYPE_JPEG, file))
                            .build();

                    Request request = new Request.Builder()
                            .url(mResources.getString(R.string.update_profile_image_url))
                            .post(requestBody)
                            .build();
                    Response response = mClient.newCall(request).execute();
                    // Only the status is read, so the body is closed to free the connection.
                    response.body().close();
                    // A non-2xx status is turned into an IOException, so onPostExecute reports it
                    // the same way as a connection failure.
                    if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
                    return null;
                } catch (IOException e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Exception exception) {
                // onPostExecute runs on the main thread, so listeners of both events are called
                // there.
                if (exception == null) {
                    mEventDispatcher.fireEvent(EventType.PROFILE_IMAGE_UPDATED);
                }
                else {
                    mEventDispatcher.fireErrorEvent(EventType.UPDATE_PROFILE_IMAGE_RX,
                                                    exception.getMessage(), exception);
                }
            }
        }.execute();
    }

    /**
     * getCredentials returns null when nothing is stored, and that null is passed to the request
     * as is.
     */
    public void sendMessage(String senderUuidString, long recipientId, String message) {
        mNetworkInterface.scheduleRequest(
                new SendMessageRequest(mResources, getCredentials(), senderUuidString, recipientId, message));
    }

    public void saveTags(String senderUuidString, List<Long> tagIds) {
        mNetworkInterface.scheduleRequest(
                new TagsRequest(mResources, getCredentials(), senderUuidString, tagIds));
    }

    public void getSimilarPeople(String uuid, int desiredResultCount) {
        mNetworkInterface.scheduleRequest(
                     new SimilarPeopleRequest(mResources, uuid, desiredResultCount));
    }

    public void getVersionCode() {
        mNetworkInterface.scheduleRequest(new VersionCodeRequest(mResources));
    }

    public void getMostTagged(String year) {
        mNetworkInterface.scheduleRequest(new MostTaggedRequest(mResources, year));
    }

    @Override
    public boolean subscribesTo(EventType eventType) {
        // Network-request event types deliver request outcomes, and UPDATE_SCHEDULE_ALARM is the
        // only other type handled.
        return eventType.isNetworkRequest() || eventType == EventType.UPDATE_SCHEDULE_ALARM;
    }

    @Override
    public void onEvent(Event event) {
        if (event.getType() == EventType.UPDATE_SCHEDULE_ALARM) {
            // The alarm event's payload must be a ScheduleYear, or this cast throws.
            ScheduleYear scheduleYear = (ScheduleYear) event.getPayload();
            getSchedule(scheduleYear);
        } else {
            // Error events skip clock calibration and credential handling entirely.
            if (event.isError()) {
                // -3 and -1 are the "no network" and "connect failed" response codes
                if (String.valueOf(-3).equals(
                        event.getErrorMessage()) ||
                        String.valueOf(-1)
                                .equals(event.getErrorMessage())) {
                    Log.d(TAG, "No network and connect failed, don't bother sending event");
                } else {
                    Log.d(TAG, "Error in getting response, firing NETWORK_ERROR event");
                    mEventDispatcher.fireEvent(EventType.NETWORK_ERROR, event.getErrorMessage());
                    mTrackingManager.sendEvent("Error", "request_failed", "message=" + event.getErrorMessage());
                }
            } else {
                // A successful event carries the finished request as its payload, and its start,
                // end and server timestamps let SyncClock align local time with the server.
                NetworkRequest networkRequest = (NetworkRequest) event.getPayload();
                mSyncClock.calibrate(networkRequest.getStartTimestamp(), networkRequest.getEndTimestamp(),
                                     networkRequest.getServerTimestamp());

                if (event.getType().requiresAuth()) {
                    AuthenticatedRequest authenticatedRequest = (AuthenticatedRequest) networkRequest;
                    // A null result means the response reported no error; any non-null text counts
                    // as a rejection.
                    String errorMessage = mAuthRequestJsonParser.parseAuthResponseStatus(
                            new String(authenticatedRequest.getPayload()));
                    if (errorMessage == null) {
                        //On an auth request, we check if we have returned a valid credentials. If so,
                        //we'll write them to persistent storage.
                        mSharedPreferences.edit().putString(
                                            "credentials_preference_key",
                                            authenticatedRequest.getCredentials().trim()).apply();
                    } else {
                        //If we get an invalid credentials message, clear the stored credentials
                        mEventDispatcher.fireEvent(EventType.INVALID_CREDENTIALS, errorMessage);
                        // Removing the key makes getAttendees() return false and makes sendMessage
                        // and saveTags send null credentials until the next successful login.
                        mSharedPreferences.edit().remove(
                                            "credentials_preference_key").apply();
                    }
                }

                // With the same parser, a successful reset yields a null message, so
                // RESET_PASSWORD carries null on success and the error text otherwise.
                if (event.getType() == EventType.RESET_PASSWORD_RX) {
                    String message = mAuthRequestJsonParser.parseAuthResponseStatus(
                                                                        new String(networkRequest.getPayload()));
                    mEventDispatcher.fireEvent(EventType.RESET_PASSWORD, message);
                }
            }
        }
    }

    /**
     * Reads the same key that onEvent writes after a valid auth response and removes after an
     * invalid one.
     */
    private String getCredentials() {
        return mSharedPreferences.getString("credentials_preference_key",
                                            null);
    }
}
