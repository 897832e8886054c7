/*
 * Upgrades an existing database when SQLiteOpenHelper reports an older schema version. For a
 * version 3 database, onUpgrade calls upgradeFrom3, which reads all attendees with the schema 3
 * classes, rebuilds ATTENDEE, and writes the converted attendees and their interest links back.
 * For any other version it drops and recreates every table and clears the stored schedule
 * versions.
 */
package au.com.garvovex.tedxsydney.model.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.model.gen.Attendee;
import au.com.garvovex.tedxsydney.model.gen.AttendeeDao;
import au.com.garvovex.tedxsydney.model.gen.DaoMaster;
import au.com.garvovex.tedxsydney.model.gen.DaoSession;
import au.com.garvovex.tedxsydney.model.gen.InterestJoin;
import au.com.garvovex.tedxsydney.model.gen.InterestJoinDao;
import au.com.garvovex.tedxsydney.model.gen.UserDao;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades the database in place. From schema 3 the user's own data (moments, speaker notes and
 * highlights, liked attendees and attendee notes) is kept, and the five interest columns of
 * ATTENDEE become rows of INTEREST_JOIN. An older schema is unknown, so it is dropped and rebuilt.
 */
public class UpgradeHelper extends DaoMaster.OpenHelper {
    private static final String TAG = UpgradeHelper.class.getName();

    /**
     * Kept only to reach the default shared preferences during an upgrade.
     */
    private final Context mContext;

    public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        mContext = context;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion);
        // Only exactly version 3 is migrated. Any other old version, for example 2, takes the
        // drop-and-rebuild path and loses its rows.
        if (oldVersion == 3) {
            upgradeFrom3(db);
        } else {
            DaoMaster.dropAllTables(db, true);
            // onCreate creates the current tables again, all of them empty.
            onCreate(db);
            // The schedules are gone, so their stored versions must not stop them being parsed again
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
            // Removes one preference key per schedule year, formed as "client_schedule_version"
            // followed by the year name.
            for (ScheduleYear year : ScheduleYear.values()) {
                editor.remove("client_schedule_version" + year.getYearName());
            }
            // apply writes the change in the background and does not report failure.
            editor.apply();
        }
    }

    private void upgradeFrom3(SQLiteDatabase db) {
        // Read through the schema 3 classes before ATTENDEE is rebuilt without INTEREST0..4
        List<au.com.garvovex.tedxsydney.model.gen.v3.Attendee> oldAttendees = new au.com.garvovex.tedxsydney.model.gen.v3.AttendeeDao(
                new DaoConfig(db, au.com.garvovex.tedxsydney.model.gen.v3.AttendeeDao.class), null).loadAll();

        List<Attendee> attendees = new ArrayList<>();
        List<InterestJoin> interestJoins = new ArrayList<>();
        for (au.com.garvovex.tedxsydney.model.gen.v3.Attendee old : oldAttendees) {
            // The old id is kept, so the interest rows built below still refer to the same
            // attendee after it is reinserted.
            attendees.add(new Attendee(old.getId(), old.getName(), old.getPhoto(), old.getAttendance0(), old.getAttendance1(),
                    old.getAttendance2(), old.getAttendance3(), old.getAttendance4(), old.getIndustry(), old.getOccupation(),
                    old.getCompany(), old.getLocation(), old.getWebsite(), old.getTwitter(), old.getFacebook(), old.getLinkedIn(),
                    old.getAbout(), old.getTalkToMeAbout0(), old.getTalkToMeAbout1(), old.getTalkToMeAbout2(),
                    old.getDetailsFetched(), old.getNotes(), old.getLiked()));
            // Each non-null interest column becomes one row. An attendee with interests 7, null,
            // 9, null, null gives two rows, linking its id to 7 and to 9.
            for (Long interest : new Long[]{old.getInterest0(), old.getInterest1(), old.getInterest2(), old.getInterest3(), old.getInterest4()}) {
                if (interest != null) {
                    interestJoins.add(new InterestJoin(old.getId(), interest));
                }
            }
        }

        // These are created only if missing, so tables already in the database are left alone.
        InterestJoinDao.createTable(db, true);
        UserDao.createTable(db, true);
        // ifExists is false, so this step fails with an SQL error if the schema 3 database has no
        // ATTENDEE table.
        AttendeeDao.dropTable(db, false);
        AttendeeDao.createTable(db, false);

        // With no identity scope, the session does not cache the inserted objects.
        DaoSession daoSession = new DaoMaster(db).newSession(IdentityScopeType.None);
        // Each list is inserted in its own transaction, attendees first.
        daoSession.getAttendeeDao().insertInTx(attendees);
        daoSession.getInterestJoinDao().insertInTx(interestJoins);
    }
}
