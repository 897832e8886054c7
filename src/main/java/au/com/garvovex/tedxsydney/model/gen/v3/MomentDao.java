/*
 * Maps Moment objects to the MOMENT table through greenDAO's AbstractDao. The key lives in the _id
 * column. bindValues writes an entity's six fields to statement parameters 1 to 6. readKey and the
 * readEntity pair read them back from columns offset to offset + 5, and updateKeyAfterInsert
 * copies the row id into id. Two columns differ from the rest. TIMESTAMP and IS_SENT_TO_SERVER are
 * NOT NULL and are always bound and read without a null check. The other columns are nullable and
 * go through null checks both ways.
 */
package au.com.garvovex.tedxsydney.model.gen.v3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MOMENT.
 */
public class MomentDao extends AbstractDao<Moment, Long> {

    public static final String TABLENAME = "MOMENT";

    /**
     * Properties of entity Moment.<br/>
     * Can be used for QueryBuilder and to referencing column names.
     */
    public static class Properties {
        /**
         * Key column named _id rather than KEY; getKey, readKey and updateKeyAfterInsert all go
         * through getId and setId to match.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Timestamp = new Property(1, long.class, "Timestamp", false, "TIMESTAMP");
        public final static Property Year = new Property(2, String.class, "Year", false, "YEAR");
        public final static Property Speaker = new Property(3, Long.class, "Speaker", false, "SPEAKER");
        public final static Property Notes = new Property(4, String.class, "Notes", false, "NOTES");
        public final static Property IsSentToServer = new Property(5, boolean.class, "IsSentToServer", false, "IS_SENT_TO_SERVER");
    }

    public MomentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Only TIMESTAMP and IS_SENT_TO_SERVER are NOT NULL, which is why bindValues binds them
        // unconditionally; an insert leaving them unbound would fail the constraint.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MOMENT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TIMESTAMP' INTEGER NOT NULL ," + // 1: Timestamp
                "'YEAR' TEXT," + // 2: Year
                "'SPEAKER' INTEGER," + // 3: Speaker
                "'NOTES' TEXT," + // 4: Notes
                "'IS_SENT_TO_SERVER' INTEGER NOT NULL );"); // 5: IsSentToServer
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MOMENT'";
        db.execSQL(sql);
    }

    /**
     * Bind index is ordinal + 1, so Year (ordinal 2) goes to 3 and Notes (ordinal 4) to 5.
     * clearBindings makes skipped null fields store as NULL, not the last entity's values.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Moment entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bound with no null check because the field is a primitive long.
        stmt.bindLong(2, entity.getTimestamp());

        String Year = entity.getYear();
        if (Year != null) {
            stmt.bindString(3, Year);
        }

        Long Speaker = entity.getSpeaker();
        if (Speaker != null) {
            stmt.bindLong(4, Speaker);
        }

        String Notes = entity.getNotes();
        if (Notes != null) {
            stmt.bindString(5, Notes);
        }

        // A boolean has no SQLite type, so true is written as 1 and false as 0.
        stmt.bindLong(6, entity.getIsSentToServer() ? 1l: 0l);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Column for each field is offset plus its ordinal; with offset 0, column 3 gives Speaker and
     * column 5 gives the flag. getShort(...) != 0 turns any nonzero stored value, not only 1, into
     * true.
     */
    @Override
    public Moment readEntity(Cursor cursor, int offset) {
        Moment entity = new Moment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // Timestamp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Year
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // Speaker
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Notes
            cursor.getShort(offset + 5) != 0 // IsSentToServer
        );
        return entity;
    }

    /**
     * Refills an existing object, overwriting every field including id, rather than creating a new
     * one.
     */
    @Override
    public void readEntity(Cursor cursor, Moment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setYear(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSpeaker(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setNotes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsSentToServer(cursor.getShort(offset + 5) != 0);
    }

    /**
     * SQLite's row id equals _id because that column is INTEGER PRIMARY KEY, so a Moment saved
     * with a null id gets, say, 42 here.
     */
    @Override
    protected Long updateKeyAfterInsert(Moment entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null entity gives a null key instead of a NullPointerException.
     */
    @Override
    public Long getKey(Moment entity) {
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
