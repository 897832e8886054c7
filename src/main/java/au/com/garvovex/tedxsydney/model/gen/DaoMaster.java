/*
 * Sets up the greenDAO schema at version 4. The static helpers create or drop nine tables in one
 * fixed order, and OpenHelper creates them when Android first creates the database. DevOpenHelper
 * drops and recreates them on any version change. A DaoMaster built on an open database registers
 * the same nine DAO classes and hands out DaoSessions built from its daoConfigMap.
 */
package au.com.garvovex.tedxsydney.model.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value is passed to SQLiteOpenHelper, so raising it makes Android call onUpgrade for
     * databases made with an older version.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Every createTable call receives the same ifNotExists flag, so with false the call fails
        // on the first table that already exists.
        SessionDao.createTable(db, ifNotExists);
        SpeakerDao.createTable(db, ifNotExists);
        MomentDao.createTable(db, ifNotExists);
        AttendeeDao.createTable(db, ifNotExists);
        IndustryDao.createTable(db, ifNotExists);
        InterestDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        InterestJoinDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        SessionDao.dropTable(db, ifExists);
        SpeakerDao.dropTable(db, ifExists);
        MomentDao.dropTable(db, ifExists);
        AttendeeDao.dropTable(db, ifExists);
        IndustryDao.dropTable(db, ifExists);
        InterestDao.dropTable(db, ifExists);
        GroupDao.dropTable(db, ifExists);
        InterestJoinDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because it supplies only onCreate and leaves SQLiteOpenHelper's onUpgrade to
     * subclasses.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false is fine here because SQLiteOpenHelper calls onCreate only when the
            // database is first created.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped and recreated, so no stored rows survive an upgrade. ifExists
            // true stops the drop from failing on a table that the old schema did not have.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Each registered DAO class gets a config in daoConfigMap, which newSession passes to
        // every DaoSession it creates.
        super(db, SCHEMA_VERSION);
        registerDaoClass(SessionDao.class);
        registerDaoClass(SpeakerDao.class);
        registerDaoClass(MomentDao.class);
        registerDaoClass(AttendeeDao.class);
        registerDaoClass(IndustryDao.class);
        registerDaoClass(InterestDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(InterestJoinDao.class);
        registerDaoClass(UserDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, loading the same row twice within one session returns
        // the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope instead of the Session default used by the
        // other overload.
        return new DaoSession(db, type, daoConfigMap);
    }

}
