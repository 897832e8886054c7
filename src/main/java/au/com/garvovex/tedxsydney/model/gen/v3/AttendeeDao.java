/*
 * Maps Attendee entities to and from the ATTENDEE table for greenDAO's AbstractDao. The 28 columns
 * appear in one fixed order in Properties, the CREATE TABLE text, bindValues (at position plus
 * one), both readEntity methods (at cursor offset plus position) and the Attendee constructor
 * call, so a column added or moved must change in all of them together. Nullable columns map to
 * Long or String fields and become NULL when the field is null; DETAILS_FETCHED and LIKED hold
 * primitive booleans stored as 1 or 0. attachEntity gives each attached Attendee the shared
 * DaoSession.
 */
package au.com.garvovex.tedxsydney.model.gen.v3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table ATTENDEE.
 */
public class AttendeeDao extends AbstractDao<Attendee, Long> {

    /**
     * Name of the table, as it appears quoted in the SQL of createTable and dropTable; the two
     * must stay equal.
     */
    public static final String TABLENAME = "ATTENDEE";

    /**
     * Properties of entity Attendee.<br/>
     * Can be used for QueryBuilder and to referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and maps to the _id column; every ordinal here
         * equals the column's position relative to offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Photo = new Property(2, String.class, "Photo", false, "PHOTO");
        /**
         * The five attendance values are Long properties stored in nullable INTEGER columns at
         * ordinals 3 to 7, bound and read like any other nullable number.
         */
        public final static Property Attendance0 = new Property(3, Long.class, "attendance0", false, "ATTENDANCE0");
        public final static Property Attendance1 = new Property(4, Long.class, "attendance1", false, "ATTENDANCE1");
        public final static Property Attendance2 = new Property(5, Long.class, "attendance2", false, "ATTENDANCE2");
        public final static Property Attendance3 = new Property(6, Long.class, "attendance3", false, "ATTENDANCE3");
        public final static Property Attendance4 = new Property(7, Long.class, "attendance4", false, "ATTENDANCE4");
        /**
         * Industry and the five Interest values are also nullable Longs, at ordinals 8 to 13.
         */
        public final static Property Industry = new Property(8, Long.class, "Industry", false, "INDUSTRY");
        public final static Property Interest0 = new Property(9, Long.class, "Interest0", false, "INTEREST0");
        public final static Property Interest1 = new Property(10, Long.class, "Interest1", false, "INTEREST1");
        public final static Property Interest2 = new Property(11, Long.class, "Interest2", false, "INTEREST2");
        public final static Property Interest3 = new Property(12, Long.class, "Interest3", false, "INTEREST3");
        public final static Property Interest4 = new Property(13, Long.class, "Interest4", false, "INTEREST4");
        public final static Property Occupation = new Property(14, String.class, "Occupation", false, "OCCUPATION");
        public final static Property Company = new Property(15, String.class, "Company", false, "COMPANY");
        public final static Property Location = new Property(16, String.class, "Location", false, "LOCATION");
        public final static Property Website = new Property(17, String.class, "Website", false, "WEBSITE");
        public final static Property Twitter = new Property(18, String.class, "Twitter", false, "TWITTER");
        public final static Property Facebook = new Property(19, String.class, "Facebook", false, "FACEBOOK");
        public final static Property LinkedIn = new Property(20, String.class, "LinkedIn", false, "LINKED_IN");
        public final static Property About = new Property(21, String.class, "About", false, "ABOUT");
        /**
         * TalkToMeAbout0 to 2 are three separate TEXT columns rather than one list, each nullable
         * on its own.
         */
        public final static Property TalkToMeAbout0 = new Property(22, String.class, "TalkToMeAbout0", false, "TALK_TO_ME_ABOUT0");
        public final static Property TalkToMeAbout1 = new Property(23, String.class, "TalkToMeAbout1", false, "TALK_TO_ME_ABOUT1");
        public final static Property TalkToMeAbout2 = new Property(24, String.class, "TalkToMeAbout2", false, "TALK_TO_ME_ABOUT2");
        /**
         * DetailsFetched and Liked are primitive booleans, which is why their columns are NOT NULL
         * and why bindValues and readEntity skip the null checks for them.
         */
        public final static Property DetailsFetched = new Property(25, boolean.class, "DetailsFetched", false, "DETAILS_FETCHED");
        public final static Property Notes = new Property(26, String.class, "Notes", false, "NOTES");
        public final static Property Liked = new Property(27, boolean.class, "Liked", false, "LIKED");
    }

    /**
     * Kept so attachEntity can hand the same session to every Attendee; the constructor also
     * passes it to the base class.
     */
    private DaoSession daoSession;

    public AttendeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing ATTENDEE table is left untouched instead of the
        // statement failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match Properties; _id as INTEGER PRIMARY KEY is the rowid, and
        // only DETAILS_FETCHED and LIKED are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "'ATTENDEE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: Name
                "'PHOTO' TEXT," + // 2: Photo
                "'ATTENDANCE0' INTEGER," + // 3: attendance0
                "'ATTENDANCE1' INTEGER," + // 4: attendance1
                "'ATTENDANCE2' INTEGER," + // 5: attendance2
                "'ATTENDANCE3' INTEGER," + // 6: attendance3
                "'ATTENDANCE4' INTEGER," + // 7: attendance4
                "'INDUSTRY' INTEGER," + // 8: Industry
                "'INTEREST0' INTEGER," + // 9: Interest0
                "'INTEREST1' INTEGER," + // 10: Interest1
                "'INTEREST2' INTEGER," + // 11: Interest2
                "'INTEREST3' INTEGER," + // 12: Interest3
                "'INTEREST4' INTEGER," + // 13: Interest4
                "'OCCUPATION' TEXT," + // 14: Occupation
                "'COMPANY' TEXT," + // 15: Company
                "'LOCATION' TEXT," + // 16: Location
                "'WEBSITE' TEXT," + // 17: Website
                "'TWITTER' TEXT," + // 18: Twitter
                "'FACEBOOK' TEXT," + // 19: Facebook
                "'LINKED_IN' TEXT," + // 20: LinkedIn
                "'ABOUT' TEXT," + // 21: About
                "'TALK_TO_ME_ABOUT0' TEXT," + // 22: TalkToMeAbout0
                "'TALK_TO_ME_ABOUT1' TEXT," + // 23: TalkToMeAbout1
                "'TALK_TO_ME_ABOUT2' TEXT," + // 24: TalkToMeAbout2
                "'DETAILS_FETCHED' INTEGER NOT NULL ," + // 25: DetailsFetched
                "'NOTES' TEXT," + // 26: Notes
                "'LIKED' INTEGER NOT NULL );"); // 27: Liked
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ATTENDEE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Attendee entity) {
        // The statement is reused for many rows, so old bindings are cleared first; each null
        // field below is then left unbound and stored as NULL rather than as the previous row's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, letting SQLite assign the rowid, which updateKeyAfterInsert
            // then copies back.
            stmt.bindLong(1, id);
        }

        String Name = entity.getName();
        if (Name != null) {
            // Positions are the Properties ordinal plus one: Name at ordinal 1 binds at 2, and
            // attendance0 to attendance4 at ordinals 3 to 7 bind at 4 to 8.
            stmt.bindString(2, Name);
        }

        String Photo = entity.getPhoto();
        if (Photo != null) {
            stmt.bindString(3, Photo);
        }

        Long attendance0 = entity.getAttendance0();
        if (attendance0 != null) {
            stmt.bindLong(4, attendance0);
        }

        Long attendance1 = entity.getAttendance1();
        if (attendance1 != null) {
            stmt.bindLong(5, attendance1);
        }

        Long attendance2 = entity.getAttendance2();
        if (attendance2 != null) {
            stmt.bindLong(6, attendance2);
        }

        Long attendance3 = entity.getAttendance3();
        if (attendance3 != null) {
            stmt.bindLong(7, attendance3);
        }

        Long attendance4 = entity.getAttendance4();
        if (attendance4 != null) {
            stmt.bindLong(8, attendance4);
        }

        Long Industry = entity.getIndustry();
        if (Industry != null) {
            // Industry, ordinal 8, binds at 9; Interest0 to Interest4 follow at 10 to 14.
            stmt.bindLong(9, Industry);
        }

        Long Interest0 = entity.getInterest0();
        if (Interest0 != null) {
            stmt.bindLong(10, Interest0);
        }

        Long Interest1 = entity.getInterest1();
        if (Interest1 != null) {
            stmt.bindLong(11, Interest1);
        }

        Long Interest2 = entity.getInterest2();
        if (Interest2 != null) {
            stmt.bindLong(12, Interest2);
        }

        Long Interest3 = entity.getInterest3();
        if (Interest3 != null) {
            stmt.bindLong(13, Interest3);
        }

        Long Interest4 = entity.getInterest4();
        if (Interest4 != null) {
            stmt.bindLong(14, Interest4);
        }

        String Occupation = entity.getOccupation();
        if (Occupation != null) {
            // The text columns start at ordinal 14, so Occupation binds at 15 and About, ordinal
            // 21, at 22.
            stmt.bindString(15, Occupation);
        }

        String Company = entity.getCompany();
        if (Company != null) {
            stmt.bindString(16, Company);
        }

        String Location = entity.getLocation();
        if (Location != null) {
            stmt.bindString(17, Location);
        }

        String Website = entity.getWebsite();
        if (Website != null) {
            stmt.bindString(18, Website);
        }

        String Twitter = entity.getTwitter();
        if (Twitter != null) {
            stmt.bindString(19, Twitter);
        }

        String Facebook = entity.getFacebook();
        if (Facebook != null) {
            stmt.bindString(20, Facebook);
        }

        String LinkedIn = entity.getLinkedIn();
        if (LinkedIn != null) {
            stmt.bindString(21, LinkedIn);
        }

        String About = entity.getAbout();
        if (About != null) {
            stmt.bindString(22, About);
        }

        String TalkToMeAbout0 = entity.getTalkToMeAbout0();
        if (TalkToMeAbout0 != null) {
            // TalkToMeAbout0 to 2 bind at 23, 24 and 25, one slot each whether or not the others
            // are set.
            stmt.bindString(23, TalkToMeAbout0);
        }

        String TalkToMeAbout1 = entity.getTalkToMeAbout1();
        if (TalkToMeAbout1 != null) {
            stmt.bindString(24, TalkToMeAbout1);
        }

        String TalkToMeAbout2 = entity.getTalkToMeAbout2();
        if (TalkToMeAbout2 != null) {
            stmt.bindString(25, TalkToMeAbout2);
        }

        // DetailsFetched is always bound, as 1 for true and 0 for false, because its column is NOT
        // NULL.
        stmt.bindLong(26, entity.getDetailsFetched() ? 1l: 0l);

        String Notes = entity.getNotes();
        if (Notes != null) {
            stmt.bindString(27, Notes);
        }

        // Liked, the last column at ordinal 27, binds at 28 in the same 1-or-0 form.
        stmt.bindLong(28, entity.getLiked() ? 1l: 0l);
    }

    @Override
    protected void attachEntity(Attendee entity) {
        super.attachEntity(entity);
        // Runs after super.attachEntity, so the entity receives this DAO's session once the base
        // class has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0; a NULL _id reads as a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Attendee readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin, so with offset 0 Name is read at 1 and
        // Liked at 27, and with columns starting at 10 Liked is at 37; each nullable column is
        // checked with isNull so NULL becomes a null field.
        Attendee entity = new Attendee( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Photo
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // attendance0
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // attendance1
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // attendance2
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // attendance3
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // attendance4
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // Industry
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // Interest0
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // Interest1
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // Interest2
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // Interest3
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // Interest4
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Occupation
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Company
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Location
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Website
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // Twitter
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // Facebook
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // LinkedIn
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // About
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // TalkToMeAbout0
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // TalkToMeAbout1
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // TalkToMeAbout2
            cursor.getShort(offset + 25) != 0, // DetailsFetched
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // Notes
            cursor.getShort(offset + 27) != 0 // Liked
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Attendee entity, int offset) {
        // Overwrites every field of an existing Attendee from the cursor, setting nullable ones to
        // null when their column is NULL, so nothing from the entity's earlier state is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhoto(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAttendance0(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setAttendance1(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setAttendance2(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setAttendance3(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setAttendance4(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setIndustry(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setInterest0(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setInterest1(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setInterest2(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setInterest3(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setInterest4(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setOccupation(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCompany(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocation(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWebsite(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTwitter(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFacebook(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLinkedIn(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAbout(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTalkToMeAbout0(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTalkToMeAbout1(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTalkToMeAbout2(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // Booleans come from getShort with no null check, since their columns are NOT NULL; any
        // nonzero value reads as true.
        entity.setDetailsFetched(cursor.getShort(offset + 25) != 0);
        entity.setNotes(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setLiked(cursor.getShort(offset + 27) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(Attendee entity, long rowId) {
        // Stores the rowid SQLite assigned, so an Attendee inserted with id null and given rowid 7
        // afterwards returns 7 from getId().
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Attendee entity) {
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
