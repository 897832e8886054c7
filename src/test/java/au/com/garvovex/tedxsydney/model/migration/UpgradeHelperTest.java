/*
 * Checks that UpgradeHelper migrates a database an older app version left behind, deciding by the
 * stored version number rather than by the table layout. Each test first builds the seven v3
 * tables through createSchema3, stamps a version, fills in rows and closes the database. It then
 * reopens the same file through UpgradeHelper and inspects it through a fresh DaoMaster session.
 * With version 3 the user's rows survive and attendee interest columns become InterestJoin rows.
 * With version 2 the data is dropped and the stored schedule version is cleared so schedules are
 * parsed again.
 */
package au.com.garvovex.tedxsydney.model.migration;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import au.com.garvovex.tedxsydney.model.gen.DaoMaster;
import au.com.garvovex.tedxsydney.model.gen.InterestJoin;
import au.com.garvovex.tedxsydney.model.gen.InterestJoinDao;
import au.com.garvovex.tedxsydney.model.gen.v3.Attendee;
import au.com.garvovex.tedxsydney.model.gen.v3.AttendeeDao;
import au.com.garvovex.tedxsydney.model.gen.v3.DaoSession;
import au.com.garvovex.tedxsydney.model.gen.v3.GroupDao;
import au.com.garvovex.tedxsydney.model.gen.v3.IndustryDao;
import au.com.garvovex.tedxsydney.model.gen.v3.Interest;
import au.com.garvovex.tedxsydney.model.gen.v3.InterestDao;
import au.com.garvovex.tedxsydney.model.gen.v3.Moment;
import au.com.garvovex.tedxsydney.model.gen.v3.MomentDao;
import au.com.garvovex.tedxsydney.model.gen.v3.Session;
import au.com.garvovex.tedxsydney.model.gen.v3.SessionDao;
import au.com.garvovex.tedxsydney.model.gen.v3.Speaker;
import au.com.garvovex.tedxsydney.model.gen.v3.SpeakerDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import static au.com.garvovex.tedxsydney.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** UpgradeHelper on a database that an older app version left behind. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeHelperTest
{
    private static final String DB = "old-tedx-db";

    @Test
    public void schema3KeepsTheUsersDataAndTurnsInterestsIntoJoinRows()
    {
        DaoSession old = createSchema3(3);
        old.getSessionDao().insert(new Session(16001L, "Session 1", null, 1000L, 9000L, false, null, null, "2016"));
        old.getSpeakerDao().insert(new Speaker(1600101L, "Maya", null, null, null, null, null, null, "TALK", 1000L, 5000L, true, "ask about reefs", "2016", 16001L));
        old.getMomentDao().insert(new Moment(1L, 2000L, "2016", 1600101L, "wow", true));
        // A second moment with null notes and a false sent flag shows each flag is carried per row
        // rather than defaulted.
        old.getMomentDao().insert(new Moment(2L, 3000L, "2016", 1600101L, null, false));
        old.getInterestDao().insertInTx(new Interest(4L, "Technology"), new Interest(5L, "Environment"));
        Attendee liked = new Attendee(1001L);
        liked.setLiked(true);
        liked.setNotes("met at lunch");
        liked.setInterest0(4L);
        liked.setInterest2(5L);
        // Attendee 1002 has no interests and a default liked flag, so it must produce no join rows
        // and stay unliked.
        old.getAttendeeDao().insertInTx(liked, new Attendee(1002L));
        // Closing releases the handle, so UpgradeHelper opens the same file itself and reads the
        // stored version 3.
        old.getDatabase().close();

        // Opening the helper writable runs the migration, which must leave the database at version
        // 4.
        var upgraded = new DaoMaster(new UpgradeHelper(app(), DB, null).getWritableDatabase()).newSession();
        assertEquals(4, upgraded.getDatabase().getVersion());
        assertEquals("wow", upgraded.getMomentDao().load(1L).getNotes());
        assertTrue(upgraded.getMomentDao().load(1L).getIsSentToServer());
        assertFalse(upgraded.getMomentDao().load(2L).getIsSentToServer());
        assertEquals("ask about reefs", upgraded.getSpeakerDao().load(1600101L).getNotes());
        assertTrue(upgraded.getSpeakerDao().load(1600101L).getHighlight());
        assertTrue(upgraded.getAttendeeDao().load(1001L).getLiked());
        assertEquals("met at lunch", upgraded.getAttendeeDao().load(1001L).getNotes());
        assertFalse(upgraded.getAttendeeDao().load(1002L).getLiked());
        assertEquals(2, upgraded.getInterestDao().count());
        // Ordering by Value makes the check deterministic: interest 4 (column interest0) comes
        // before 5 (column interest2), both keyed to attendee 1001.
        List<InterestJoin> joins = upgraded.getInterestJoinDao().queryBuilder().orderAsc(InterestJoinDao.Properties.Value).list();
        assertEquals(2, joins.size());
        assertEquals(Arrays.asList(1001L, 4L, 1001L, 5L),
                Arrays.asList(joins.get(0).getKey(), joins.get(0).getValue(), joins.get(1).getKey(), joins.get(1).getValue()));
        // The user table exists after the upgrade but starts empty; nothing from the old schema
        // fills it.
        assertEquals(0, upgraded.getUserDao().count());
    }

    @Test
    public void olderSchemaIsRebuiltAndItsSchedulesParsedAgain()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app());
        // The schedule version for 2016 is stored first so the test can see the migration remove
        // it, which forces that schedule to be parsed again.
        preferences.edit().putInt("client_schedule_version2016", 1).apply();
        // The tables have the v3 layout, but version 2 is stamped, so only the number decides the
        // older path.
        DaoSession old = createSchema3(2);
        old.getMomentDao().insert(new Moment(1L, 2000L, "2016", 1600101L, "wow", true));
        old.getDatabase().close();

        var upgraded = new DaoMaster(new UpgradeHelper(app(), DB, null).getWritableDatabase()).newSession();
        assertEquals(0, upgraded.getMomentDao().count());
        assertEquals(0, upgraded.getInterestJoinDao().count());
        assertFalse(preferences.contains("client_schedule_version2016"));
    }

    /**
     * Writes the seven v3 tables into the file named DB, then stamps the given version. It returns
     * a v3 session over that raw database so rows can be inserted with the old entities.
     */
    private static DaoSession createSchema3(int version)
    {
        SQLiteDatabase db = app().openOrCreateDatabase(DB, 0, null);
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        for (Class<? extends AbstractDao<?, ?>> dao : Arrays.<Class<? extends AbstractDao<?, ?>>>asList(SessionDao.class,
                SpeakerDao.class, MomentDao.class, AttendeeDao.class, IndustryDao.class, InterestDao.class, GroupDao.class))
        {
            configs.put(dao, new DaoConfig(db, dao));
        }
        // Passing false creates the tables without IF NOT EXISTS, so each call expects a database
        // that does not yet have them.
        SessionDao.createTable(db, false);
        SpeakerDao.createTable(db, false);
        MomentDao.createTable(db, false);
        AttendeeDao.createTable(db, false);
        IndustryDao.createTable(db, false);
        InterestDao.createTable(db, false);
        GroupDao.createTable(db, false);
        db.setVersion(version);
        return new DaoSession(db, IdentityScopeType.None, configs);
    }
}
