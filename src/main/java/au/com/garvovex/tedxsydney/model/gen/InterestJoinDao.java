/*
 * Maps InterestJoin objects to INTEREST_JOIN, a table of two nullable INTEGER columns with no
 * primary key. The key type is Void, and readKey, getKey and updateKeyAfterInsert each return
 * null. Rows therefore cannot be found or updated by key, and the identity scope has no key to
 * cache them under. Writing binds Key and Value at statement indexes 1 and 2. Reading takes them
 * from cursor columns offset+0 and offset+1.
 */
package au.com.garvovex.tedxsydney.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table INTEREST_JOIN.
 */
public class InterestJoinDao extends AbstractDao<InterestJoin, Void> {

    public static final String TABLENAME = "INTEREST_JOIN";

    /**
     * Properties of entity InterestJoin.<br/>
     * Can be used for QueryBuilder and to referencing column names.
     */
    public static class Properties {
        /**
         * Both properties have the primary-key flag false, matching a table that declares no
         * primary key.
         */
        public final static Property Key = new Property(0, Long.class, "Key", false, "KEY");
        public final static Property Value = new Property(1, Long.class, "Value", false, "VALUE");
    }

    public InterestJoinDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY, UNIQUE or NOT NULL is declared, so the same Key and Value pair can be
        // stored many times, and either column may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'INTEREST_JOIN' (" + //
                "'KEY' INTEGER," + // 0: Key
                "'VALUE' INTEGER);"); // 1: Value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INTEREST_JOIN'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InterestJoin entity) {
        // Clearing makes a null field go in as NULL instead of a value left from the previous
        // entity.
        stmt.clearBindings();

        Long Key = entity.getKey();
        if (Key != null) {
            stmt.bindLong(1, Key);
        }

        Long Value = entity.getValue();
        if (Value != null) {
            // Value is numeric here, unlike the text Value of the other lookup tables, so it is
            // bound with bindLong.
            stmt.bindLong(2, Value);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so this gives null whatever the row holds.
        return null;
    }

    @Override
    public InterestJoin readEntity(Cursor cursor, int offset) {
        // Both columns are read with a null check, so a NULL column becomes a null field and not
        // 0.
        InterestJoin entity = new InterestJoin( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Key
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // Value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InterestJoin entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    /**
     * The row id SQLite returns is dropped; the entity is not changed by an insert.
     */
    @Override
    protected Void updateKeyAfterInsert(InterestJoin entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(InterestJoin entity) {
        // Null for every entity, including a null one.
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
