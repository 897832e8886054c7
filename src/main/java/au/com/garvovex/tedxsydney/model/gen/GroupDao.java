/*
 * Maps Group objects to rows of ATTENDANCE_GROUP, whose KEY column is an INTEGER PRIMARY KEY and
 * whose VALUE column is text. Writing binds fields by 1-based statement index. Reading takes them
 * from cursor columns offset+0 and offset+1. Both orders must match the column order in
 * createTable and the ordinals in Properties. After an insert, the row id is written back into the
 * entity's Key.
 */
package au.com.garvovex.tedxsydney.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table ATTENDANCE_GROUP.
 */
public class GroupDao extends AbstractDao<Group, Long> {

    public static final String TABLENAME = "ATTENDANCE_GROUP";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and to referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the ordinals give the column positions that
         * bindValues and readEntity rely on.
         */
        public final static Property Key = new Property(0, Long.class, "Key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "Value", false, "VALUE");
    }

    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds even when the table is already there, so it
        // can run on every database open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ATTENDANCE_GROUP' (" + //
                "'KEY' INTEGER PRIMARY KEY ," + // 0: Key
                "'VALUE' TEXT);"); // 1: Value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ATTENDANCE_GROUP'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Group entity) {
        // Clearing first matters because the statement is reused: a parameter left unbound is then
        // NULL and not the previous entity's value. A Group with a null Key thus inserts NULL, and
        // SQLite picks the key itself.
        stmt.clearBindings();

        Long Key = entity.getKey();
        if (Key != null) {
            stmt.bindLong(1, Key);
        }

        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(2, Value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset lets a row start mid-cursor; with offset 3 the key is read from column 3, and a
        // NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Group readEntity(Cursor cursor, int offset) {
        Group entity = new Group( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(Group entity, long rowId) {
        // KEY is an INTEGER PRIMARY KEY, so the row id SQLite returns is the key value itself; an
        // insert of Group(null, "x") that gets row id 7 leaves the entity with Key 7.
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Group entity) {
        // A null entity gives a null key and does not throw.
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
