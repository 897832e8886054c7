/*
 * Maps Session objects to rows of SESSION across nine columns. Statement indexes 1 to 9 and cursor
 * columns offset+0 to offset+8 follow the same order as createTable and the Properties ordinals.
 * IS_BREAK is the only NOT NULL column; it backs a primitive boolean stored as 0 or 1. Every other
 * column, including START_TIME and END_TIME, is nullable and maps to an object field.
 * Session.isCurrentlyPlaying compares those two times as numbers, so the sessions it is used on
 * need both set. The DAO keeps its session and gives it to each Session it attaches. That lets
 * Session.getSpeakerList ask SpeakerDao for the speakers tied to the session's id. After an
 * insert, the new row id is written back as the Session's id.
 */
package au.com.garvovex.tedxsydney.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SESSION.
 */
public class SessionDao extends AbstractDao<Session, Long> {

    public static final String TABLENAME = "SESSION";

    /**
     * Properties of entity Session.<br/>
     * Can be used for QueryBuilder and to referencing column names.
     */
    public static class Properties {
        /**
         * _id is the key column at ordinal 0; the remaining ordinals 1 to 8 give the positions
         * used in every bind and read.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Time = new Property(2, String.class, "Time", false, "TIME");
        /**
         * Start and end times are Long objects and may be null, unlike the primitive Moment
         * timestamp.
         */
        public final static Property StartTime = new Property(3, Long.class, "StartTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, Long.class, "EndTime", false, "END_TIME");
        /**
         * IsBreak uses boolean.class and is stored in an integer column as 0 or 1.
         */
        public final static Property IsBreak = new Property(5, boolean.class, "IsBreak", false, "IS_BREAK");
        public final static Property BreakText = new Property(6, String.class, "BreakText", false, "BREAK_TEXT");
        public final static Property BreakSubText = new Property(7, String.class, "BreakSubText", false, "BREAK_SUB_TEXT");
        public final static Property Year = new Property(8, String.class, "Year", false, "YEAR");
    }

    /**
     * Stored so attachEntity can give it to each Session, which needs it to load its speaker list.
     */
    private DaoSession daoSession;

    public SessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing SESSION table is kept and no error is raised.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only IS_BREAK carries NOT NULL, since it backs a primitive field; all other columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'SESSION' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: Name
                "'TIME' TEXT," + // 2: Time
                "'START_TIME' INTEGER," + // 3: StartTime
                "'END_TIME' INTEGER," + // 4: EndTime
                "'IS_BREAK' INTEGER NOT NULL ," + // 5: IsBreak
                "'BREAK_TEXT' TEXT," + // 6: BreakText
                "'BREAK_SUB_TEXT' TEXT," + // 7: BreakSubText
                "'YEAR' TEXT);"); // 8: Year
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SESSION'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Session entity) {
        // Clearing stops values from the previous entity carrying over. A Session with a null id,
        // Name "Opening" and IsBreak true thus binds 1 as NULL (SQLite assigns the id), 2 as
        // "Opening" and 6 as 1, and leaves every other null field as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String Time = entity.getTime();
        if (Time != null) {
            stmt.bindString(3, Time);
        }

        // A null StartTime or EndTime is left unbound and stored as NULL.
        Long StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindLong(4, StartTime);
        }

        Long EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindLong(5, EndTime);
        }

        // IsBreak is always bound because a primitive boolean has no null case.
        stmt.bindLong(6, entity.getIsBreak() ? 1l: 0l);

        String BreakText = entity.getBreakText();
        if (BreakText != null) {
            stmt.bindString(7, BreakText);
        }

        String BreakSubText = entity.getBreakSubText();
        if (BreakSubText != null) {
            stmt.bindString(8, BreakSubText);
        }

        // Statement index 9 is the ninth column, YEAR, read back from offset+8.
        String Year = entity.getYear();
        if (Year != null) {
            stmt.bindString(9, Year);
        }
    }

    @Override
    protected void attachEntity(Session entity) {
        // After the base class handles the entity, the session is set so getSpeakerList can query
        // SpeakerDao; an entity built outside this DAO has no session and gets null from that
        // getter.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset+0; NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Session readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull, so NULL times stay null instead of becoming
        // 0; IS_BREAK is read directly because it is NOT NULL.
        Session entity = new Session( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Time
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // StartTime
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // EndTime
            cursor.getShort(offset + 5) != 0, // IsBreak
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // BreakText
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // BreakSubText
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // Year
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Session entity, int offset) {
        // Overwrites all nine fields of an existing object from the row, with the same positions
        // as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        // A nonzero stored value reads as true.
        entity.setIsBreak(cursor.getShort(offset + 5) != 0);
        entity.setBreakText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBreakSubText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setYear(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected Long updateKeyAfterInsert(Session entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the returned row id is the id; a Session inserted
        // without an id into row 5 gets id 5, which getSpeakerList then queries by.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Session entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
