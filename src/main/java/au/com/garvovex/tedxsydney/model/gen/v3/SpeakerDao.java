/*
 * Maps Speaker objects to the SQLite table SPEAKER for the greenDAO base class, which calls back
 * into it to write and read rows. createTable and dropTable run the table's SQL. bindValues copies
 * an entity's getters into a prepared insert or update statement, and the two readEntity methods
 * copy a cursor row back into a new or an existing object. All of them depend on one fixed column
 * order: the Properties ordinal, the CREATE TABLE position, the bind index minus one and the
 * cursor offset must agree for every field, so a column change must be made in all four places.
 */
package au.com.garvovex.tedxsydney.model.gen.v3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SPEAKER.
 */
public class SpeakerDao extends AbstractDao<Speaker, Long> {

    /**
     * Must match the table name written into the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "SPEAKER";

    /**
     * Properties of entity Speaker.<br/>
     * Can be used for QueryBuilder and to referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, the Java type, the entity field name, whether it is the
         * primary key, and the column name. Id is the only one flagged as the key, and it uses the
         * column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Topic = new Property(2, String.class, "Topic", false, "TOPIC");
        public final static Property Tag = new Property(3, String.class, "Tag", false, "TAG");
        public final static Property Blurb = new Property(4, String.class, "Blurb", false, "BLURB");
        public final static Property Link = new Property(5, String.class, "Link", false, "LINK");
        public final static Property PhotoThumb = new Property(6, String.class, "PhotoThumb", false, "PHOTO_THUMB");
        public final static Property PhotoLarge = new Property(7, String.class, "PhotoLarge", false, "PHOTO_LARGE");
        public final static Property Type = new Property(8, String.class, "Type", false, "TYPE");
        public final static Property StartTime = new Property(9, Long.class, "StartTime", false, "START_TIME");
        public final static Property EndTime = new Property(10, Long.class, "EndTime", false, "END_TIME");
        /**
         * A primitive boolean property, stored in an INTEGER column that cannot be NULL.
         */
        public final static Property Highlight = new Property(11, boolean.class, "Highlight", false, "HIGHLIGHT");
        public final static Property Notes = new Property(12, String.class, "Notes", false, "NOTES");
        public final static Property Year = new Property(13, String.class, "Year", false, "YEAR");
        public final static Property SessionId = new Property(14, Long.class, "sessionId", false, "SESSION_ID");
    }

    public SpeakerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // For example, createTable(db, true) runs CREATE TABLE IF NOT EXISTS 'SPEAKER' (...). That
        // leaves an existing table and its rows untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the row id, so inserting with _id NULL makes
        // the database pick a new id, which the insert then returns.
        db.execSQL("CREATE TABLE " + constraint + "'SPEAKER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: Name
                "'TOPIC' TEXT," + // 2: Topic
                "'TAG' TEXT," + // 3: Tag
                "'BLURB' TEXT," + // 4: Blurb
                "'LINK' TEXT," + // 5: Link
                "'PHOTO_THUMB' TEXT," + // 6: PhotoThumb
                "'PHOTO_LARGE' TEXT," + // 7: PhotoLarge
                "'TYPE' TEXT," + // 8: Type
                "'START_TIME' INTEGER," + // 9: StartTime
                "'END_TIME' INTEGER," + // 10: EndTime
                "'HIGHLIGHT' INTEGER NOT NULL ," + // 11: Highlight
                "'NOTES' TEXT," + // 12: Notes
                "'YEAR' TEXT," + // 13: Year
                "'SESSION_ID' INTEGER);"); // 14: sessionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SPEAKER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Speaker entity) {
        // The statement is reused across entities, and null fields are skipped below. Without
        // clearing, a field that is null now would keep the value bound for the previous entity
        // instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Bind positions are 1-based, one more than the property ordinal. A null id stays NULL so
        // that SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        String Topic = entity.getTopic();
        if (Topic != null) {
            stmt.bindString(3, Topic);
        }

        String Tag = entity.getTag();
        if (Tag != null) {
            stmt.bindString(4, Tag);
        }

        String Blurb = entity.getBlurb();
        if (Blurb != null) {
            stmt.bindString(5, Blurb);
        }

        String Link = entity.getLink();
        if (Link != null) {
            stmt.bindString(6, Link);
        }

        String PhotoThumb = entity.getPhotoThumb();
        if (PhotoThumb != null) {
            stmt.bindString(7, PhotoThumb);
        }

        String PhotoLarge = entity.getPhotoLarge();
        if (PhotoLarge != null) {
            stmt.bindString(8, PhotoLarge);
        }

        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(9, Type);
        }

        Long StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindLong(10, StartTime);
        }

        Long EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindLong(11, EndTime);
        }

        // Always bound, as 1 for true and 0 for false, because the column is NOT NULL.
        stmt.bindLong(12, entity.getHighlight() ? 1l: 0l);

        String Notes = entity.getNotes();
        if (Notes != null) {
            stmt.bindString(13, Notes);
        }

        String Year = entity.getYear();
        if (Year != null) {
            stmt.bindString(14, Year);
        }

        Long sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindLong(15, sessionId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Speaker readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the same code works
        // when they follow other columns. With offset 3, Name is read from column 4 and sessionId
        // from column 17. Each nullable column is checked with isNull first, since getLong returns
        // a primitive and cannot give null. Highlight is read without that check, and any non-zero
        // value means true.
        Speaker entity = new Speaker( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Topic
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Tag
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Blurb
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Link
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // PhotoThumb
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // PhotoLarge
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Type
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // StartTime
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // EndTime
            cursor.getShort(offset + 11) != 0, // Highlight
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Notes
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Year
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // sessionId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Speaker entity, int offset) {
        // Refreshes an object already in hand from a row, using the same column mapping as the
        // constructor version. It overwrites every field, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBlurb(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLink(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhotoThumb(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhotoLarge(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStartTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setEndTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setHighlight(cursor.getShort(offset + 11) != 0);
        entity.setNotes(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setYear(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSessionId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
    }

    @Override
    protected Long updateKeyAfterInsert(Speaker entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. If SQLite assigns row id 42, the
        // entity's id becomes 42 and 42 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Speaker entity) {
        // A null entity has no key, so null is returned instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base class it may change the entity in place, such as setting its id through
        // updateKeyAfterInsert after an insert.
        return true;
    }

}
