/*
 * Connects the app's greenDAO SQLite store to the rest of the app: it answers schedule, speaker,
 * moment and attendee queries, and it writes server data into the store. It listens on the event
 * dispatcher for network-request event types. onEvent parses each successful response, replaces or
 * updates the matching tables, then fires a follow-up event so listeners can refresh. Schedule
 * data is replaced one year at a time, and stored moments are then re-linked to speakers by
 * timestamp. Attendee interest mappings are rebuilt on one background thread, and a latch lets
 * interest lookups wait up to 30 seconds for the newest rebuild. Time-based answers use the
 * synchronised clock, while stream times, stream offset and the at-location answer live in shared
 * preferences.
 */
package au.com.garvovex.tedxsydney.model;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.model.gen.Attendee;
import au.com.garvovex.tedxsydney.model.gen.AttendeeDao;
import au.com.garvovex.tedxsydney.model.gen.DaoMaster;
import au.com.garvovex.tedxsydney.model.gen.DaoSession;
import au.com.garvovex.tedxsydney.model.gen.Group;
import au.com.garvovex.tedxsydney.model.gen.GroupDao;
import au.com.garvovex.tedxsydney.model.gen.Industry;
import au.com.garvovex.tedxsydney.model.gen.IndustryDao;
import au.com.garvovex.tedxsydney.model.gen.Interest;
import au.com.garvovex.tedxsydney.model.gen.InterestDao;
import au.com.garvovex.tedxsydney.model.gen.InterestJoin;
import au.com.garvovex.tedxsydney.model.gen.InterestJoinDao;
import au.com.garvovex.tedxsydney.model.gen.Moment;
import au.com.garvovex.tedxsydney.model.gen.MomentDao;
import au.com.garvovex.tedxsydney.model.gen.Session;
import au.com.garvovex.tedxsydney.model.gen.SessionDao;
import au.com.garvovex.tedxsydney.model.gen.Speaker;
import au.com.garvovex.tedxsydney.model.gen.SpeakerDao;
import au.com.garvovex.tedxsydney.model.gen.User;
import au.com.garvovex.tedxsydney.model.gen.UserDao;
import au.com.garvovex.tedxsydney.model.migration.UpgradeHelper;
import au.com.garvovex.tedxsydney.network.DaoJsonParser;
import au.com.garvovex.tedxsydney.network.SyncClock;
import au.com.garvovex.tedxsydney.network.request.AppInfoRequest;
import au.com.garvovex.tedxsydney.network.request.AttendeeRequest;
import au.com.garvovex.tedxsydney.network.request.AttendeesRequest;
import au.com.garvovex.tedxsydney.network.request.LoginRequest;
import au.com.garvovex.tedxsydney.network.request.MostTaggedRequest;
import au.com.garvovex.tedxsydney.network.request.NetworkRequest;
import au.com.garvovex.tedxsydney.network.request.SimilarPeopleRequest;
import au.com.garvovex.tedxsydney.network.request.SimilarTagsRequest;
import au.com.garvovex.tedxsydney.network.request.VersionCodeRequest;
import au.com.garvovex.tedxsydney.util.StringUtil;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ModelManager implements IEventListener {
    /**
     * Subtracted from every timestamp passed to createAndInsertMomentAtTimestamp before the moment
     * is stored and matched to a speaker.
     */
    public static final long MOMENT_TIME_MILLIS = 0;
    private static final String TAG = ModelManager.class.getName();
    /**
     * Subtracted from the synchronised clock for off-site users when no "stream_offset" + year
     * preference is stored: 30 s = 30000 ms.
     */
    private static final long OFF_LOCATION_DEFAULT_DELAY = TimeUnit.SECONDS.toMillis(30);
    /**
     * Upper bound, in seconds, that waitForInterestsUpdateIfNeeded blocks for the latest
     * interest-mapping job.
     */
    private static final long INTERESTS_UPDATE_TIMEOUT_IN_SECS = 30;

    @Inject
    SyncClock mSyncClock;
    @Inject
    SharedPreferences mSharedPreferences;
    @Inject
    EventDispatcher mEventDispatcher;

    private final DaoSession mDaoSession;

    private final DaoJsonParser mDaoJsonParser;

    /**
     * Latch of the most recently queued interest-mapping job. Each attendee download replaces it,
     * so waiters only track the newest job. It stays null until the first download, and waiting is
     * skipped while it is null.
     */
    private CountDownLatch mInterestUpdateLatch;

    /**
     * A single thread runs mapping jobs one at a time in submission order, so a newer download's
     * join rows are written after an older one's.
     */
    private final ExecutorService mInterestUpdateExecutor = Executors.newSingleThreadExecutor();

    /**
     * Projection used by getAttendeesCursor: id, name, photo, industry, the five attendance
     * columns, liked flag and notes.
     */
    public static final String[] ATTENDEES_QUERY_COLUMNS = new String[]{
            AttendeeDao.Properties.Id.columnName,
            AttendeeDao.Properties.Name.columnName,
            AttendeeDao.Properties.Photo.columnName,
            AttendeeDao.Properties.Industry.columnName,
            AttendeeDao.Properties.Attendance0.columnName,
            AttendeeDao.Properties.Attendance1.columnName,
            AttendeeDao.Properties.Attendance2.columnName,
            AttendeeDao.Properties.Attendance3.columnName,
            AttendeeDao.Properties.Attendance4.columnName,
            AttendeeDao.Properties.Liked.columnName,
            AttendeeDao.Properties.Notes.columnName
    };

    /**
     * Injection must run first because mEventDispatcher, mSyncClock and mSharedPreferences are
     * injected fields, and addListener on the last line uses the dispatcher. Opens the writable
     * "tedx-db" database through UpgradeHelper and keeps one DaoSession for every later query.
     */
    public ModelManager(TEDxSydneyApplication app) {
        app.getComponent().inject(this);
        mDaoSession = new DaoMaster(new UpgradeHelper(app, "tedx-db", null).getWritableDatabase()).newSession();
        mDaoJsonParser = new DaoJsonParser(app);
        mEventDispatcher.addListener(this);
    }

    /**
     * Replaces only the given year's speakers: rows of that year are deleted, then the new ones
     * are inserted in one transaction, and other years stay untouched. insertSchedule relies on
     * this before resetMoments re-links moments.
     */
    public void insertSpeakers(ScheduleYear scheduleYear, Speaker... speakers) {
        SpeakerDao speakerDao = mDaoSession.getSpeakerDao();
        speakerDao.queryBuilder().where(SpeakerDao.Properties.Year.eq(scheduleYear.getYearName())).buildDelete().executeDeleteWithoutDetachingEntities();
        speakerDao.insertInTx(speakers);
    }

    /**
     * Writes back changed speaker objects in one transaction without adding or removing rows.
     */
    public void updateSpeakers(Speaker... speakers) {
        SpeakerDao speakerDao = mDaoSession.getSpeakerDao();
        speakerDao.updateInTx(speakers);
    }

    /**
     * Same per-year replacement as insertSpeakers, applied to sessions.
     */
    public void insertSessions(ScheduleYear scheduleYear, Session... sessions) {
        getSessions(scheduleYear);
        SessionDao sessionDao = mDaoSession.getSessionDao();
        sessionDao.queryBuilder().where(SessionDao.Properties.Year.eq(scheduleYear.getYearName())).buildDelete().executeDeleteWithoutDetachingEntities();
        sessionDao.insertInTx(sessions);
    }

    /**
     * On-site users get the raw synchronised time. When the "user_is_at_at_location" preference is
     * false, the per-year "stream_offset" value is subtracted, or 30000 ms if none is stored. A
     * missing at-location answer defaults to true, which means on site. Example: clock 1,000,000
     * ms, off site, no offset stored gives 970,000 ms.
     */
    public void createAndInsertMoment(ScheduleYear year) {
        long timestamp = mSyncClock.getSynchronisedTime();
        if (!mSharedPreferences.getBoolean("user_is_at_at_location", true)) {
            timestamp -= mSharedPreferences.getLong("stream_offset" + year.getYearName(), OFF_LOCATION_DEFAULT_DELAY);
        }
        createAndInsertMomentAtTimestamp(year, timestamp);
    }

    /**
     * The moment is stored only when some speaker's [start, end) range covers the adjusted
     * timestamp. Otherwise nothing is inserted and no event fires. New moments start as not sent,
     * so getMomentsNotSentToServer picks them up.
     */
    public void createAndInsertMomentAtTimestamp(ScheduleYear year, long timestamp) {
        Log.d(TAG, "Creating and inserting a moment at timestamp: " + timestamp);
        Moment moment = new Moment();

        timestamp -= MOMENT_TIME_MILLIS;
        moment.setTimestamp(timestamp);
        moment.setYear(year.getYearName());
        moment.setIsSentToServer(false);

        Speaker currentSpeaker = getSpeakerAtTimestamp(timestamp);

        if (currentSpeaker != null) {
            moment.setSpeaker(currentSpeaker.getId());

            insertMoments(moment);
        }


    }

    /**
     * A null array is ignored. Otherwise all moments are inserted in one transaction and a single
     * MOMENTS_UPDATED event follows.
     */
    public void insertMoments(Moment... moments) {
        if (moments != null) {
            MomentDao momentDao = mDaoSession.getMomentDao();
            momentDao.insertInTx(moments);
            mEventDispatcher.fireEvent(EventType.MOMENTS_UPDATED);
        }
    }


    /**
     * Insert-or-replace keeps existing keys and overwrites their values. Interests not in the new
     * payload are left in place. The same holds for the industry and group helpers below.
     */
    private void insertInterests(Interest... interests) {
        if (interests != null) {
            InterestDao interestDao = mDaoSession.getInterestDao();
            interestDao.insertOrReplaceInTx(interests);
        }
    }

    private void insertIndustries(Industry... industries) {
        if (industries != null) {
            IndustryDao industryDao = mDaoSession.getIndustryDao();
            industryDao.insertOrReplaceInTx(industries);
        }
    }

    private void insertGroups(Group... groups) {
        if (groups != null) {
            GroupDao groupDao = mDaoSession.getGroupDao();
            groupDao.insertOrReplaceInTx(groups);
        }
    }

    /**
     * Full replacement: every stored attendee is deleted before the new array is inserted, so rows
     * missing from the payload are gone afterwards. Passing null leaves the table untouched.
     */
    public void insertAttendees(Attendee... attendees) {
        if (attendees != null) {
            AttendeeDao attendeeDao = mDaoSession.getAttendeeDao();
            attendeeDao.deleteAll();
            attendeeDao.insertInTx(attendees);
        }
    }

    /**
     * Runs on the background thread started by insertInterestMappingsAsync. attendees must not be
     * null. The whole join table is cleared, and attendees without an interest array get no rows.
     */
    public void insertInterestMappings(Attendee... attendees) {
        // The join rows come straight from each attendee's parsed interest array. Because the
        // whole table is cleared first, rows from older downloads never linger.
        InterestJoinDao interestJoinDao = mDaoSession.getInterestJoinDao();
        interestJoinDao.deleteAll();
        for (Attendee attendee : attendees) {
            if (attendee.getInterestArray() != null) {
                interestJoinDao.insertInTx(attendee.getInterestArray());
            }
        }
    }

    /**
     * Deletes only this attendee's join rows, then writes one row per interest with Key set to the
     * attendee id and Value set to the interest key. An empty list therefore just clears the
     * attendee's interests.
     */
    public void updateInterestsForAttendee(final long attendeeId, List<Interest> interests) {
        InterestJoinDao interestJoinDao = mDaoSession.getInterestJoinDao();
        QueryBuilder<InterestJoin> where = interestJoinDao.queryBuilder().where(InterestJoinDao.Properties.Key.eq(attendeeId));

        DeleteQuery<InterestJoin> interestDelete = where.buildDelete();
        interestDelete.executeDeleteWithoutDetachingEntities();

        // Collections2.transform returns a lazy view, so the InterestJoin objects are built as
        // insertInTx iterates them.
        Collection<InterestJoin> interestJoins = Collections2.transform(interests, new Function<Interest, InterestJoin>() {
            @Override
            public InterestJoin apply(final Interest input) {
                InterestJoin interestJoin = new InterestJoin();
                interestJoin.setKey(attendeeId);
                interestJoin.setValue(input.getKey());
                return interestJoin;
            }
        });
        interestJoinDao.insertInTx(interestJoins);
    }

    /**
     * Returns every attendee except the given id, sorted by name without regard to case, with only
     * the ATTENDEES_QUERY_COLUMNS projection. getFilteredAttendees also falls back to this cursor
     * when its raw query throws.
     */
    public Cursor getAttendeesCursor(long currentAttendeeId) {
        AttendeeDao dao = mDaoSession.getAttendeeDao();

        return dao.getDatabase().query(dao.getTablename(),
                ATTENDEES_QUERY_COLUMNS,
                String.format("%s != %s", AttendeeDao.Properties.Id.columnName, currentAttendeeId),
                null, null, null, AttendeeDao.Properties.Name.columnName + " COLLATE NOCASE");
    }

    /**
     * Builds a raw SELECT from up to five optional filters. An id or interest of -1, a null or
     * empty name, or onlyFavourites false each turns one filter off. The first active clause opens
     * with WHERE and later ones use AND. Example: interest 5, name "ann", others off, user 7 gives
     * "SELECT ATTENDEE.* FROM ATTENDEE LEFT JOIN INTEREST_JOIN ON ATTENDEE.id = INTEREST_JOIN.key
     * WHERE INTEREST_JOIN.value = 5 AND name LIKE ? AND ATTENDEE.id != 7 ORDER BY name ..." with
     * the argument "%ann%".
     */
    public Cursor getFilteredAttendees(String nameFilter, long industry, long interest, long attendance, long userId, boolean onlyFavourites) {
        boolean hasWhere = false;
        StringBuilder queryBuilder = new StringBuilder();
        String[] selectionArgs = null;
        // We create a left join
        if (interest != -1) {
            // The join plus a WHERE on the joined value keeps only attendees that have a mapping
            // to this interest, and each matching attendee appears once per matching join row.
            queryBuilder.append(" LEFT JOIN ").append("INTEREST_JOIN").append(" ON ").append("ATTENDEE").append(".")
                    .append(AttendeeDao.Properties.Id.columnName).append(" = ").append("INTEREST_JOIN").append(".")
                    .append(InterestJoinDao.Properties.Key.columnName)
                    .append(" WHERE ").append("INTEREST_JOIN").append(".")
                    .append(InterestJoinDao.Properties.Value.columnName)
                    .append(" = ").append(interest);
            hasWhere = true;
        }

        if (onlyFavourites) {
            queryBuilder.append(hasWhere ? " AND " : " WHERE ").append("ATTENDEE").append(".")
                    .append(AttendeeDao.Properties.Liked.columnName).append(" = ").append(1);
            hasWhere = true;
        }

        // LIKE means string matches
        if (nameFilter != null && nameFilter.length() > 0) {
            queryBuilder.append(hasWhere ? " AND " : " WHERE ").append(AttendeeDao.Properties.Name.columnName)
                    .append(" LIKE ?");
            // Only the name filter goes through a bound argument, so selectionArgs stays null when
            // no name is given.
            selectionArgs = new String[]{"%" + nameFilter + "%"};
            hasWhere = true;
        }

        if (industry != -1) {
            queryBuilder.append(hasWhere ? " AND " : " WHERE ").append("ATTENDEE").append(".")
                    .append(AttendeeDao.Properties.Industry.columnName).append(" = ").append(industry);
            hasWhere = true;
        }

        // An attendee matches when any of its five attendance columns equals the value. The
        // parentheses keep the ORs from absorbing the surrounding AND clauses.
        if (attendance != -1) {
            queryBuilder.append(hasWhere ? " AND " : " WHERE ");
            queryBuilder.append("(");
            queryBuilder.append("ATTENDEE").append(".").append(AttendeeDao.Properties.Attendance0.columnName).append(" = ").append(attendance).append(" OR ");
            queryBuilder.append("ATTENDEE").append(".").append(AttendeeDao.Properties.Attendance1.columnName).append(" = ").append(attendance).append(" OR ");
            queryBuilder.append("ATTENDEE").append(".").append(AttendeeDao.Properties.Attendance2.columnName).append(" = ").append(attendance).append(" OR ");
            queryBuilder.append("ATTENDEE").append(".").append(AttendeeDao.Properties.Attendance3.columnName).append(" = ").append(attendance).append(" OR ");
            queryBuilder.append("ATTENDEE").append(".").append(AttendeeDao.Properties.Attendance4.columnName).append(" = ").append(attendance);
            queryBuilder.append(") ");
            hasWhere = true;
        }

        // The current user's row is excluded in every case, so this clause is appended after all
        // optional filters.
        queryBuilder.append(hasWhere ? " AND " : " WHERE ").append("ATTENDEE").append(".")
                .append(AttendeeDao.Properties.Id.columnName).append(" != ").append(userId);

        Cursor result;
        if (queryBuilder.length() == 0) {
            Log.d(TAG, "Nothing in query, returning all");
            result = getAttendeesCursor(userId);
        } else {
            // The SELECT prefix is inserted at position 0 after all clauses are built, because the
            // join, if any, must come directly after FROM ATTENDEE.
            queryBuilder.insert(0, "SELECT ATTENDEE.* FROM ATTENDEE");

            queryBuilder.append(" ORDER BY ")
                    .append(AttendeeDao.Properties.Name.columnName)
                    .append(" COLLATE LOCALIZED ASC");
            String query = queryBuilder.toString();
            Log.d(TAG, "Filter query is: " + query);
            try {
                result = mDaoSession.getDatabase().rawQuery(query, selectionArgs);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                result = getAttendeesCursor(userId);
            }
        }


        return result;
    }

    public long getSessionCount(ScheduleYear scheduleYear) {
        SessionDao sessionDao = mDaoSession.getSessionDao();
        QueryBuilder<Session> where = sessionDao.queryBuilder().where(SessionDao.Properties.Year.eq(scheduleYear.getYearName()));
        return where.count();
    }

    /**
     * Sessions of one year in start-time order. isEventCurrentlyPlaying and the stream-time
     * fallbacks rely on the first and last elements being the earliest and latest.
     */
    public List<Session> getSessions(ScheduleYear scheduleYear) {
        SessionDao sessionDao = mDaoSession.getSessionDao();
        QueryBuilder<Session> where = sessionDao.queryBuilder().where(SessionDao.Properties.Year.eq(scheduleYear.getYearName()));
        where.orderAsc(SessionDao.Properties.StartTime);
        return where.list();
    }


    /**
     * Finds the session whose [start, end) range holds the synchronised time, across all years. It
     * returns null between sessions.
     */
    public Session getCurrentSession() {
        long currentTime = mSyncClock.getSynchronisedTime();
        SessionDao sessionDao = mDaoSession.getSessionDao();
        QueryBuilder<Session> where = sessionDao.queryBuilder().where(SessionDao.Properties.StartTime.le(currentTime), SessionDao.Properties.EndTime.gt(currentTime));
        where.limit(1);
        return where.unique();
    }

    public Speaker getCurrentSpeaker() {
        return getSpeakerAtTimestamp(mSyncClock.getSynchronisedTime());
    }

    /**
     * Reads the only user row. insertUser deletes all users before inserting, so the table holds
     * at most one row from the login flow.
     */
    public User getCurrentUser() {
        UserDao dao = mDaoSession.getUserDao();
        QueryBuilder<User> userQueryBuilder = dao.queryBuilder();
        userQueryBuilder.limit(1);
        return userQueryBuilder.unique();
    }

    public void updateCurrentUser(User user) {
        mDaoSession.getUserDao().update(user);
    }


    public boolean isAttendeeCurrentUser(long attendeeId) {
        User currentUser = getCurrentUser();
        // False when nobody is logged in. Otherwise the stored user id, a Long, is compared with
        // the boxed attendee id.
        return currentUser != null && currentUser.getId().equals(attendeeId);
    }

    public void clearUser() {
        UserDao dao = mDaoSession.getUserDao();
        dao.deleteAll();
    }

    /**
     * Start is inclusive and end is exclusive, with no year filter. limit(1) means unique() sees
     * at most one row even if ranges overlap, and it returns null when none matches.
     */
    public Speaker getSpeakerAtTimestamp(long timestamp) {
        SpeakerDao speakerDao = mDaoSession.getSpeakerDao();
        QueryBuilder<Speaker> where = speakerDao.queryBuilder().where(SpeakerDao.Properties.StartTime.le(timestamp), SpeakerDao.Properties.EndTime.gt(timestamp));
        where.limit(1);
        return where.unique();
    }

    /**
     * Earliest-starting speaker of the year, or null when the year has no speakers.
     */
    public Speaker getFirstSpeaker(ScheduleYear scheduleYear) {
        SpeakerDao speakerDao = mDaoSession.getSpeakerDao();
        QueryBuilder<Speaker> where = speakerDao.queryBuilder().where(SpeakerDao.Properties.Year.eq(scheduleYear.getYearName())).orderAsc(SpeakerDao.Properties.StartTime);
        where.limit(1);
        return where.unique();
    }

    public Speaker getSpeakerWithId(long speakerId) {
        SpeakerDao speakerDao = mDaoSession.getSpeakerDao();
        return speakerDao.load(speakerId);
    }

    public Session getSessionWithId(long sessionId) {
        SessionDao sessionDao = mDaoSession.getSessionDao();
        return sessionDao.load(sessionId);
    }

    public long getEventEndTime() {
        // Loads all Sessions into memory, latest end last; -1 when there are none.
        List<Session> sessionsList = mDaoSession.getSessionDao().queryBuilder().orderAsc(SessionDao.Properties.EndTime).list();
        return sessionsList.isEmpty() ? -1 : sessionsList.get(sessionsList.size() - 1).getEndTime();
    }

    /**
     * Only speakers whose type is "TALK" or "PERFORMANCE" are returned, in start order. Other
     * types in the session are left out.
     */
    public List<Speaker> getDisplayableSpeakersInSession(long sessionId) {
        SpeakerDao dao = mDaoSession.getSpeakerDao();
        QueryBuilder<Speaker> queryBuilder = dao.queryBuilder();
        queryBuilder.where(SpeakerDao.Properties.SessionId.eq(sessionId), queryBuilder.or(SpeakerDao.Properties.Type.eq("TALK"), SpeakerDao.Properties.Type.eq("PERFORMANCE")));
        queryBuilder.orderAsc(SpeakerDao.Properties.StartTime);
        return queryBuilder.list();
    }

    @Override
    public boolean subscribesTo(EventType type) {
        // Only event types flagged as network requests are delivered to onEvent.
        return type.isNetworkRequest();
    }

    /**
     * NOT_YET before the first session, ALREADY_PLAYED once the last session is over, NOW otherwise.
     */
    public IsCurrentlyPlayingResponse isEventCurrentlyPlaying(ScheduleYear scheduleYear) {
        // The first session decides NOT_YET and the last session decides ALREADY_PLAYED. Every
        // other answer is turned into NOW, so a time in a gap between sessions also counts as NOW.
        // A year with no sessions reports NOT_YET.
        IsCurrentlyPlayingResponse result;
        List<Session> sessions = getSessions(scheduleYear);
        if (sessions != null && !sessions.isEmpty()) {
            IsCurrentlyPlayingResponse first = sessions.get(0).isCurrentlyPlaying(mSyncClock.getSynchronisedTime());
            if (first != IsCurrentlyPlayingResponse.NOT_YET) {
                first = sessions.get(sessions.size() - 1).isCurrentlyPlaying(mSyncClock.getSynchronisedTime());
                if (first != IsCurrentlyPlayingResponse.ALREADY_PLAYED) {
                    first = IsCurrentlyPlayingResponse.NOW;
                }
            }

            result = first;
        } else {
            result = IsCurrentlyPlayingResponse.NOT_YET;
        }
        return result;
    }

    @Override
    public void onEvent(Event event) {
        // Error events are dropped here, so a failed request changes no stored data and fires no
        // follow-up event.
        if (event.isError()) {
            Log.d(TAG, "Error event, not handling");
        } else {
            switch (event.getType()) {
                case SCHEDULE_RX:
                    // Each case casts the payload to the request class that produced it, reads its
                    // response bytes as a string, and hands the string to the matching insert or
                    // parse step. The schedule request carries its ScheduleYear as the tag.
                    NetworkRequest scheduleRequest = (NetworkRequest) event.getPayload();
                    String data = new String(scheduleRequest.getPayload());
                    ScheduleYear scheduleYear = (ScheduleYear) scheduleRequest.getTag();
                    insertSchedule(data, scheduleYear);
                    break;
                case ATTENDEES_RX:
                    insertAttendees(StringUtil.toString(((AttendeesRequest) event.getPayload()).getPayload()));
                    break;
                case ATTENDEE_RX:
                    updateAttendee(StringUtil.toString(((AttendeeRequest) event.getPayload()).getPayload()));
                    break;
                case LOGIN_RX:
                    insertUser(new String(((LoginRequest) event.getPayload()).getPayload()));
                    break;
                case APP_INFO_RX:
                    insertAppInfo(new String(((AppInfoRequest) event.getPayload()).getPayload()));
                    break;
                case UPDATE_PROFILE_RX:
                    mEventDispatcher.fireEvent(EventType.PROFILE_UPDATED);
                    break;
                case SIMILAR_PEOPLE_RX:
                    List<SimilarPerson> result = mDaoJsonParser.parseSimilarPeople(new String(((SimilarPeopleRequest) event.getPayload()).getPayload()));
                    // Highest score first.
                    Collections.sort(result, new Comparator<SimilarPerson>() {
                        @Override
                        public int compare(final SimilarPerson similarPerson, final SimilarPerson t1) {
                            return Double.compare(t1.getSimilarityScore(), similarPerson.getSimilarityScore());
                        }
                    });
                    mEventDispatcher.fireEvent(EventType.SIMILAR_PEOPLE_LOADED, result);
                    break;
                case SIMILAR_TAGS_RX:
                    // The parsed ids are resolved against locally stored attendees, so ids with no
                    // local row simply drop out. The request's tag is passed on with the result.
                    Long[] attendeeIds = mDaoJsonParser.parseSimilarTags(new String(((SimilarTagsRequest) event.getPayload()).getPayload()));
                    List<Attendee> attendeeList = getAttendees(attendeeIds);
                    mEventDispatcher.fireEvent(EventType.SIMILAR_TAGS_LOADED, attendeeList, event.getTag());
                    break;
                case MOST_TAGGED_RX:
                    long speakerId = mDaoJsonParser.parseMostTagged(new String(((MostTaggedRequest) event.getPayload()).getPayload()));
                    Speaker speaker = getSpeakerWithId(speakerId);
                    // The event tag is a year-name string, which is converted back to a
                    // ScheduleYear for listeners.
                    ScheduleYear year = ScheduleYear.from((String) event.getTag());
                    mEventDispatcher.fireEvent(EventType.MOST_TAGGED_LOADED, speaker, year);
                    break;
                case VERSION_CODE_RX:
                    int versionCode = mDaoJsonParser.parseVersionCode(new String(((VersionCodeRequest) event.getPayload()).getPayload()));
                    // Fires only when the parsed code is above 9. Example: 10 fires the event, 9
                    // or less does not.
                    if (versionCode > 0 && 9 < versionCode) {
                        mEventDispatcher.fireEvent(EventType.APP_VERSION_OUTDATED);
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Attendees are replaced synchronously, but their interest rows are rebuilt on the background
     * thread. Lookup tables are upserted next, and ATTENDEES_UPDATED fires possibly before the
     * join rows exist. getInterestsFromAttendee waits on the latch for that reason. A null parse
     * result changes nothing.
     */
    private void insertAttendees(String payload) {
        final DaoJsonParser.AttendeesResponse attendeesResponse = mDaoJsonParser.parseAttendees(payload);
        if (attendeesResponse != null) {
            insertAttendees(attendeesResponse.attendees);
            insertInterestMappingsAsync(attendeesResponse);
            insertInterests(attendeesResponse.interests);
            insertIndustries(attendeesResponse.industries);
            insertGroups(attendeesResponse.groups);

            mEventDispatcher.fireEvent(EventType.ATTENDEES_UPDATED, attendeesResponse.attendees);
        }
    }

    private void insertInterestMappingsAsync(final DaoJsonParser.AttendeesResponse attendeesResponse) {
        // Insert these on another thread so they can run in the background concurrently, one
        // payload after the other, each counting down its own latch
        final CountDownLatch latch = mInterestUpdateLatch = new CountDownLatch(1);
        mInterestUpdateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    insertInterestMappings(attendeesResponse.attendees);
                } finally {
                    latch.countDown();
                }
            }
        });
    }

    /**
     * Clears any previous user first, so only the newly parsed user remains, then announces the
     * login.
     */
    private void insertUser(String payload) {
        UserDao dao = mDaoSession.getUserDao();
        dao.deleteAll();
        User user = mDaoJsonParser.parseUser(payload);
        dao.insertInTx(user);
        mEventDispatcher.fireEvent(EventType.USER_LOGGED_IN);
    }


    /**
     * ATTENDEE_UPDATED fires even when parsing yields null. In that case updateAttendee only logs
     * and stores nothing.
     */
    private void updateAttendee(String payload) {
        final Attendee attendee = mDaoJsonParser.parseAttendee(payload);
        updateAttendee(attendee);
        mEventDispatcher.fireEvent(EventType.ATTENDEE_UPDATED);
    }

    /**
     * A null attendee is logged and ignored. An unknown id is inserted as is, and a known id is
     * updated after copying Liked and Notes from the stored row.
     */
    public void updateAttendee(final Attendee attendee) {
        if (attendee == null) {
            Log.e(TAG, "Attempting to update a null attendee");
        } else {
            Attendee oldAttendee = getAttendee(attendee.getId());
            if (oldAttendee == null) {
                mDaoSession.getAttendeeDao().insert(attendee);
            } else {
                // Update attendee, but *don't* overwrite any local data.
                attendee.setLiked(oldAttendee.getLiked());
                attendee.setNotes(oldAttendee.getNotes());
                mDaoSession.getAttendeeDao().update(attendee);
            }

        }
    }

    /**
     * Sessions, then speakers, of this year are replaced before resetMoments runs, because it
     * re-queries speakers by time. SCHEDULE_UPDATED carries a null payload and the year as its
     * tag. A null parse result changes nothing.
     */
    public void insertSchedule(String payload, final ScheduleYear scheduleYear) {
        DaoJsonParser.ScheduleResponse scheduleResponse = mDaoJsonParser.parseSchedule(payload, scheduleYear);
        if (scheduleResponse != null) {
            insertSessions(scheduleYear, scheduleResponse.sessions);
            insertSpeakers(scheduleYear, scheduleResponse.speakers);
            resetMoments(scheduleYear);
            mEventDispatcher.fireEvent(EventType.SCHEDULE_UPDATED, null, scheduleYear);
        }
    }

    /**
     * Checks each moment of the year against the speaker it points to, and re-resolves it by
     * timestamp only when that link is broken or out of range. All changed moments are then
     * written back in a single transaction. Example: a moment at 1,000 ms linked to a speaker now
     * running 2,000–3,000 ms is looked up again by its timestamp.
     */
    private void resetMoments(ScheduleYear scheduleYear) {
        // Because we retrieve our information entire replacing the database each time we update it,
        // we might lose which speakers the existing moments were associated with. This fixes that.
        List<Moment> moments = mDaoSession.getMomentDao().queryBuilder().where(MomentDao.Properties.Year.eq(scheduleYear.getYearName())).list();

        boolean changed = false;
        for (Moment moment : moments) {
            Speaker speaker = moment.getSpeakerObject();

            // Only moments falling outside their speaker's start-to-end range, or whose speaker is
            // gone, are reassigned. Both ends count as inside.
            if (speaker == null || speaker.getStartTime() > moment.getTimestamp() || speaker.getEndTime() < moment.getTimestamp()) {
                changed = true;
                speaker = getSpeakerForMoment(moment);

                moment.setSpeakerObject(speaker);
            }
        }

        if (changed) {
            updateMoments(moments);
        }
    }

    /**
     * Writes the whole list in one transaction, including moments that were not reassigned.
     */
    private void updateMoments(List<Moment> moments) {
        mDaoSession.getMomentDao().updateInTx(moments.toArray(new Moment[moments.size()]));
    }

    /**
     * Both bounds are strict here and there is no year filter. Without limit, greenDAO's unique()
     * returns null on no match and fails when more than one speaker matches.
     */
    public Speaker getSpeakerForMoment(Moment moment) {
        SpeakerDao speakerDao = mDaoSession.getSpeakerDao();
        return speakerDao.queryBuilder().where(
                SpeakerDao.Properties.StartTime.lt(moment.getTimestamp()),
                SpeakerDao.Properties.EndTime.gt(moment.getTimestamp())).unique();
    }

    public List<Moment> getMomentsForSpeaker(Speaker speaker) {
        MomentDao momentDao = mDaoSession.getMomentDao();
        QueryBuilder<Moment> queryBuilder = momentDao.queryBuilder();
        queryBuilder.where(MomentDao.Properties.Speaker.eq(speaker.getId()));
        queryBuilder.orderAsc(MomentDao.Properties.Timestamp);

        return queryBuilder.list();
    }

    /**
     * The time window is open at the start and closed at the end: a moment exactly at the session
     * start is excluded, one exactly at its end is included. getMomentsCountForSession uses the
     * same window.
     */
    public List<Moment> getMomentsForSession(Session session) {
        MomentDao momentDao = mDaoSession.getMomentDao();
        QueryBuilder<Moment> queryBuilder = momentDao.queryBuilder();
        queryBuilder.where(MomentDao.Properties.Timestamp.gt(session.getStartTime()), MomentDao.Properties.Timestamp.le(session.getEndTime()));

        return queryBuilder.list();
    }

    public long getMomentCount() {
        return mDaoSession.getMomentDao().count();
    }

    public long getMomentsCountForSession(Session session) {
        MomentDao momentDao = mDaoSession.getMomentDao();
        QueryBuilder<Moment> queryBuilder = momentDao.queryBuilder();
        queryBuilder.where(MomentDao.Properties.Timestamp.gt(session.getStartTime()), MomentDao.Properties.Timestamp.le(session.getEndTime()));

        return queryBuilder.count();
    }

    public long getMomentsCountForSpeaker(Speaker speaker) {
        MomentDao momentDao = mDaoSession.getMomentDao();
        QueryBuilder<Moment> queryBuilder = momentDao.queryBuilder();
        queryBuilder.where(MomentDao.Properties.Speaker.eq(speaker.getId()));
        return queryBuilder.count();
    }


    /**
     * Only moments still marked unsent are checked, so ids that are unknown or already sent are
     * ignored. The set gives constant-time lookups, and each match is updated in its own write.
     */
    public void updateMomentsAsSentToServer(Collection<Long> savedMomentIds) {
        Set<Long> savedMomentIdsSet = new HashSet<>(savedMomentIds);
        List<Moment> unsavedMoments = getMomentsNotSentToServer();

        for (Moment unsavedMoment : unsavedMoments) {
            if (savedMomentIdsSet.contains(unsavedMoment.getId())) {
                unsavedMoment.setIsSentToServer(true);
                mDaoSession.getMomentDao().update(unsavedMoment);
            }
        }
    }

    /**
     * Break sessions of one year, ordered by start time.
     */
    public List<Session> getBreaks(ScheduleYear scheduleYear) {
        SessionDao sessionDao = mDaoSession.getSessionDao();

        QueryBuilder<Session> queryBuilder = sessionDao.queryBuilder().where(SessionDao.Properties.Year.eq(scheduleYear.getYearName()));
        queryBuilder.where(SessionDao.Properties.IsBreak.eq(true));
        queryBuilder.orderAsc(SessionDao.Properties.StartTime);

        return queryBuilder.list();
    }

    /**
     * Lookup lists are sorted by their Value column. The interest and group getters below do the
     * same.
     */
    public List<Industry> getIndustries() {
        IndustryDao dao = mDaoSession.getIndustryDao();
        return dao.queryBuilder().orderAsc(IndustryDao.Properties.Value).list();
    }

    public List<Interest> getInterests() {
        InterestDao dao = mDaoSession.getInterestDao();
        return dao.queryBuilder().orderAsc(InterestDao.Properties.Value).list();
    }

    public List<Group> getGroups() {
        GroupDao dao = mDaoSession.getGroupDao();
        return dao.queryBuilder().orderAsc(GroupDao.Properties.Value).list();
    }

    /**
     * Persists edits to an existing moment, speaker or attendee row. Any other Notable type is
     * ignored.
     */
    public void saveNotable(Notable notable) {
        if (notable instanceof Moment) {
            Moment moment = (Moment) notable;
            MomentDao momentDao = mDaoSession.getMomentDao();
            momentDao.update(moment);
        } else if (notable instanceof Speaker) {
            Speaker speaker = (Speaker) notable;
            SpeakerDao speakerDao = mDaoSession.getSpeakerDao();
            speakerDao.update(speaker);
        } else if (notable instanceof Attendee) {
            Attendee attendee = (Attendee) notable;
            AttendeeDao attendeeDao = mDaoSession.getAttendeeDao();
            attendeeDao.update(attendee);
        }
    }

    /**
     * Counts moments per speaker id for the year, skipping moments with no speaker. Because the
     * comparison is >=, a tie goes to whichever speaker reached the top count last in timestamp
     * order. Example: A, B, A, B gives A=2 and B=2, and B is returned. With no counted moments the
     * result is null.
     */
    public Speaker getMostTaggedSpeaker(ScheduleYear scheduleYear) {
        Map<Long, Integer> results = new HashMap<>();
        int max = 0;
        long maxSpeaker = -1;
        List<Moment> moments = mDaoSession.getMomentDao().queryBuilder().where(MomentDao.Properties.Year.eq(scheduleYear.getYearName())).orderAsc(MomentDao.Properties.Timestamp).list();
        for (Moment moment : moments) {
            if (moment != null && moment.getSpeaker() != null) {
                long currSpeaker = moment.getSpeaker();
                Integer momentsForSpeaker = results.get(currSpeaker);
                momentsForSpeaker = momentsForSpeaker == null ? 1 : momentsForSpeaker + 1;
                results.put(currSpeaker, momentsForSpeaker);
                if (momentsForSpeaker >= max) {
                    max = momentsForSpeaker;
                    maxSpeaker = currSpeaker;
                }
            }
        }

        return maxSpeaker >= 0 ? mDaoSession.getSpeakerDao().load(maxSpeaker) : null;
    }

    public long getTagCount(ScheduleYear scheduleYear) {
        return mDaoSession.getMomentDao().queryBuilder().where(MomentDao.Properties.Year.eq(scheduleYear.getYearName())).count();
    }

    public long getTotalTagCount() {
        return mDaoSession.getMomentDao().queryBuilder().count();
    }

    /**
     * Sums the year's moments with non-null notes and the year's speakers with non-null notes.
     * Attendee notes are not counted.
     */
    public long getNoteCount(ScheduleYear scheduleYear) {
        long count = 0;
        count += mDaoSession.getMomentDao().queryBuilder().where(MomentDao.Properties.Notes.isNotNull()).where(MomentDao.Properties.Year.eq(scheduleYear.getYearName())).count();
        count += mDaoSession.getSpeakerDao().queryBuilder().where(SpeakerDao.Properties.Notes.isNotNull()).where(SpeakerDao.Properties.Year.eq(scheduleYear.getYearName())).count();
        return count;
    }

    public Attendee getAttendee(long attendeeId) {
        AttendeeDao dao = mDaoSession.getAttendeeDao();
        return dao.load(attendeeId);
    }

    /**
     * Uses an IN query, so results follow database order, not the order of the ids, and ids
     * without a row are skipped.
     */
    public List<Attendee> getAttendees(Long[] attendeeIdArray) {
        return mDaoSession.getAttendeeDao().queryBuilder().where(AttendeeDao.Properties.Id.in(attendeeIdArray)).list();
    }

    public List<Attendee> getLikedAttendees() {
        return mDaoSession.getAttendeeDao().queryBuilder().where(AttendeeDao.Properties.Liked.eq(true)).orderAsc(AttendeeDao.Properties.Name).list();
    }


    public Moment getMomentWithId(long momentId) {
        return mDaoSession.getMomentDao().load(momentId);
    }


    public List<Speaker> getHighlightedSpeakers() {
        return mDaoSession.getSpeakerDao().queryBuilder().where(SpeakerDao.Properties.Highlight.eq(true)).list();
    }

    public List<Moment> getMomentsOrderedByTimestamp() {
        return mDaoSession.getMomentDao().queryBuilder().orderAsc(MomentDao.Properties.Timestamp).list();
    }

    public List<Moment> getMomentsNotSentToServer() {
        return mDaoSession.getMomentDao().queryBuilder().where(MomentDao.Properties.IsSentToServer.eq(false)).list();
    }

    /**
     * A null moment is ignored. Otherwise the row is deleted and MOMENTS_UPDATED fires.
     */
    public void deleteMoment(Moment selectedMoment) {
        if (selectedMoment != null) {
            mDaoSession.getMomentDao().delete(selectedMoment);
            mEventDispatcher.fireEvent(EventType.MOMENTS_UPDATED);
        }
    }

    /**
     * Compares the synchronised time with the latest year's stream bounds. Both bounds count as
     * playing: a time equal to the start or the end gives NOW.
     */
    public IsCurrentlyPlayingResponse isStreamCurrentlyPlaying() {
        IsCurrentlyPlayingResponse response;
        long currTime = mSyncClock.getSynchronisedTime();
        if (currTime < getStreamStartTime(ScheduleYear.getLatest())) {
            response = IsCurrentlyPlayingResponse.NOT_YET;
        } else if (currTime > getStreamEndTime(ScheduleYear.getLatest())) {
            response = IsCurrentlyPlayingResponse.ALREADY_PLAYED;
        } else {
            response = IsCurrentlyPlayingResponse.NOW;
        }
        return response;
    }

    public long getStreamStartTime(ScheduleYear scheduleYear) {
        // The preference key is "stream_start" followed by the year name, and -1 marks it as
        // missing. The fallback reads the first stored session of the year, so it needs at least
        // one, and it saves that start time back to the preference.
        long eventStartTime = mSharedPreferences.getLong("stream_start" + scheduleYear.getYearName(), -1);
        if (eventStartTime < 0) {
            Log.e(TAG, "We don't have an event start time for some reason. This shouldn't happen.");
            // We shouldn't ever get here, but just in case.
            List<Session> sessionList = getSessions(scheduleYear);
            eventStartTime = sessionList.get(0).getStartTime();
            mSharedPreferences.edit().putLong("stream_start" + scheduleYear.getYearName(), eventStartTime).apply();
        }

        return eventStartTime;
    }

    public long getStreamEndTime(ScheduleYear scheduleYear) {
        // Mirror of getStreamStartTime: the key is "stream_end" plus the year name, and the
        // fallback uses the last session's end time, which it stores for later calls.
        long eventEndTime = mSharedPreferences.getLong("stream_end" + scheduleYear.getYearName(), -1);
        if (eventEndTime < 0) {
            Log.e(TAG, "We don't have an event end time for some reason. This shouldn't happen.");
            // We shouldn't ever get here, but just in case.
            List<Session> sessionList = getSessions(scheduleYear);
            eventEndTime = sessionList.get(sessionList.size() - 1).getEndTime();
            mSharedPreferences.edit().putLong("stream_end" + scheduleYear.getYearName(), eventEndTime).apply();
        }

        return eventEndTime;
    }

    /**
     * Shown only while "user_is_at_at_location" has never been stored. With no sessions for the
     * latest year that alone decides. Otherwise the time must also be later than one hour before
     * the first session's start. Example: first session at 10:00 gives false at 8:30 and true at
     * 9:30 if unanswered.
     */
    public boolean shouldShowLocationQuestion() {
        List<Session> sessions = getSessions(ScheduleYear.getLatest());
        return (sessions == null || sessions.isEmpty() ? !mSharedPreferences.contains("user_is_at_at_location") : (mSyncClock.getSynchronisedTime() > sessions.get(0).getStartTime() - TimeUnit.HOURS.toMillis(1) && !mSharedPreferences.contains("user_is_at_at_location")));

    }

    /**
     * Saves the parsed version number and info text together in one preferences edit. A null parse
     * result leaves both unchanged.
     */
    public void insertAppInfo(String data) {
        DaoJsonParser.AppInfoResponse appInfo = mDaoJsonParser.parseAppInfo(data);

        if (appInfo != null) {
            mSharedPreferences.edit().putInt("app_info_version", appInfo.versionNumber)
                    .putString("app_info", appInfo.appInfoString).apply();
        }
    }

    /**
     * Looks one second before this speaker's start. If there is a gap longer than that between
     * speakers, the result is null. getNextSpeaker looks one second past the end in the same way.
     */
    public Speaker getPreviousSpeaker(Speaker currentSpeaker) {
        return getSpeakerAtTimestamp(currentSpeaker.getStartTime() - TimeUnit.SECONDS.toMillis(1));
    }

    public Speaker getNextSpeaker(Speaker currentSpeaker) {
        return getSpeakerAtTimestamp(currentSpeaker.getEndTime() + TimeUnit.SECONDS.toMillis(1));
    }

    /**
     * Collects the distinct speaker ids that have moments, newest year first, and loads each
     * speaker by id. The cursor is closed before returning.
     */
    public List<Speaker> getSpeakersWithMoments() {
        Cursor cursor = mDaoSession.getMomentDao().getDatabase().rawQuery(
                "SELECT DISTINCT " + MomentDao.Properties.Speaker.columnName + " FROM MOMENT" +
                        " ORDER BY " + MomentDao.Properties.Year.columnName + " DESC, " + MomentDao.Properties.Timestamp.columnName, null);
        List<Speaker> result = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(getSpeakerWithId(cursor.getLong(0)));
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    /**
     * The LEFT JOIN plus the WHERE on INTEREST_JOIN's key keeps only interests mapped to this
     * attendee. It returns an empty list when there are none and null when the query throws.
     */
    public List<Interest> getInterestsFromAttendee(long attendeeId) {
        // WARN: This is pure SQL and therefore not typesafe
        String query = "SELECT INTEREST." + InterestDao.Properties.Key.columnName + ", INTEREST." + InterestDao.Properties.Value.columnName +
                " FROM INTEREST LEFT JOIN INTEREST_JOIN ON INTEREST." + InterestDao.Properties.Key.columnName + " = INTEREST_JOIN." + InterestJoinDao.Properties.Value.columnName +
                " WHERE INTEREST_JOIN." + InterestJoinDao.Properties.Key.columnName + " = " + attendeeId;
        Log.d(TAG, "Get Interest Query is: " + query);
        List<Interest> interestList = null;
        try {
            interestList = new ArrayList<>();
            // Blocks until the latest background mapping job finishes, or until the timeout, so
            // the join rows from the newest attendee download are in place before the read.
            waitForInterestsUpdateIfNeeded();
            Cursor resultCursor = mDaoSession.getDatabase().rawQuery(query, null);
            int keyIndex = resultCursor.getColumnIndex(InterestDao.Properties.Key.columnName);
            int valueIndex = resultCursor.getColumnIndex(InterestDao.Properties.Value.columnName);
            long keyLong;
            String valueString;
            while (resultCursor.moveToNext()) {
                keyLong = resultCursor.getLong(keyIndex);
                valueString = resultCursor.getString(valueIndex);

                interestList.add(new Interest(keyLong, valueString));
            }
            resultCursor.close();

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            interestList = null;
        }


        return interestList;
    }

    /**
     * Does nothing before the first attendee download. await returns either when the job counts
     * down or after 30 seconds; the caller is not told which. An interrupt is logged and
     * swallowed, and the caller then continues with the read.
     */
    public void waitForInterestsUpdateIfNeeded() {
        if (mInterestUpdateLatch != null) {
            try {
                mInterestUpdateLatch.await(INTERESTS_UPDATE_TIMEOUT_IN_SECS, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }
}
