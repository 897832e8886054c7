/*
 * Holds one attendee row: profile text, user notes and a like flag, plus foreign keys to an
 * industry and five attendance groups. Each key has a lazily resolved object. Its getter loads the
 * target through the session's DAO only when the key differs from the last resolved one, and the
 * matching setter updates key, object and resolved key together. Relation getters and the
 * persistence helpers need a session attached by __setDaoSession and throw DaoException without
 * one.
 */
package au.com.garvovex.tedxsydney.model.gen;

import au.com.garvovex.tedxsydney.model.Notable;

import de.greenrobot.dao.DaoException;

/**
 * Serializable through Notable. The session and DAO fields are transient, so a deserialized copy
 * comes back detached and must be reattached before relations, delete, update or refresh work.
 */
public class Attendee implements Notable {

    private Long id;
    private String Name;
    private String Photo;
    /**
     * Foreign keys to Group rows, resolved by getAttendanceNObject. setAttendanceNObject(null)
     * sets the matching key to null.
     */
    private Long attendance0;
    private Long attendance1;
    private Long attendance2;
    private Long attendance3;
    private Long attendance4;
    /**
     * Foreign key to an Industry row, read by getIndustryObject and written by setIndustryObject.
     */
    private Long Industry;
    private String Occupation;
    private String Company;
    private String Location;
    private String Website;
    private String Twitter;
    private String Facebook;
    private String LinkedIn;
    private String About;
    private String TalkToMeAbout0;
    private String TalkToMeAbout1;
    private String TalkToMeAbout2;
    /**
     * Primitive flags default to false when the no-arg or id-only constructor is used.
     */
    private boolean DetailsFetched;
    private String Notes;
    private boolean Liked;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AttendeeDao myDao;

    /**
     * Cached related object and the key it was loaded for. A mismatch between this key and the
     * current foreign key triggers a reload. Each attendance slot has the same pair.
     */
    private Industry industryObject;
    private Long industryObject__resolvedKey;

    private Group attendance0Object;
    private Long attendance0Object__resolvedKey;

    private Group attendance1Object;
    private Long attendance1Object__resolvedKey;

    private Group attendance2Object;
    private Long attendance2Object__resolvedKey;

    private Group attendance3Object;
    private Long attendance3Object__resolvedKey;

    private Group attendance4Object;
    private Long attendance4Object__resolvedKey;

    //  Interests attached to this attendee
    private InterestJoin [] interestArray;

    /**
     * Leaves reference fields null and flags false, with no session attached.
     */
    public Attendee() {
    }

    public Attendee(Long id) {
        this.id = id;
    }

    /**
     * Takes every column value in declaration order; the relation caches, session and interest
     * array stay unset.
     */
    public Attendee(Long id, String Name, String Photo, Long attendance0, Long attendance1, Long attendance2, Long attendance3, Long attendance4, Long Industry, String Occupation, String Company, String Location, String Website, String Twitter, String Facebook, String LinkedIn, String About, String TalkToMeAbout0, String TalkToMeAbout1, String TalkToMeAbout2, boolean DetailsFetched, String Notes, boolean Liked) {
        this.id = id;
        this.Name = Name;
        this.Photo = Photo;
        this.attendance0 = attendance0;
        this.attendance1 = attendance1;
        this.attendance2 = attendance2;
        this.attendance3 = attendance3;
        this.attendance4 = attendance4;
        this.Industry = Industry;
        this.Occupation = Occupation;
        this.Company = Company;
        this.Location = Location;
        this.Website = Website;
        this.Twitter = Twitter;
        this.Facebook = Facebook;
        this.LinkedIn = LinkedIn;
        this.About = About;
        this.TalkToMeAbout0 = TalkToMeAbout0;
        this.TalkToMeAbout1 = TalkToMeAbout1;
        this.TalkToMeAbout2 = TalkToMeAbout2;
        this.DetailsFetched = DetailsFetched;
        this.Notes = Notes;
        this.Liked = Liked;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null, so delete, update and refresh
        // throw, and relation getters throw on their next cache miss.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAttendeeDao() : null;
    }

    public Long getId() {
        return id;
    }

    /**
     * Changing the id reloads nothing; delete, update and refresh act on whatever id the entity
     * holds when they are called.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    /**
     * Raw foreign key; reading it never touches the DAO, unlike getAttendance0Object.
     */
    public Long getAttendance0() {
        return attendance0;
    }

    public void setAttendance0(Long attendance0) {
        this.attendance0 = attendance0;
    }

    public Long getAttendance1() {
        return attendance1;
    }

    public void setAttendance1(Long attendance1) {
        this.attendance1 = attendance1;
    }

    public Long getAttendance2() {
        return attendance2;
    }

    public void setAttendance2(Long attendance2) {
        this.attendance2 = attendance2;
    }

    public Long getAttendance3() {
        return attendance3;
    }

    public void setAttendance3(Long attendance3) {
        this.attendance3 = attendance3;
    }

    public Long getAttendance4() {
        return attendance4;
    }

    public void setAttendance4(Long attendance4) {
        this.attendance4 = attendance4;
    }

    public Long getIndustry() {
        return Industry;
    }

    public void setIndustry(Long Industry) {
        this.Industry = Industry;
    }

    public String getOccupation() {
        return Occupation;
    }

    public void setOccupation(String Occupation) {
        this.Occupation = Occupation;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String Website) {
        this.Website = Website;
    }

    public String getTwitter() {
        return Twitter;
    }

    public void setTwitter(String Twitter) {
        this.Twitter = Twitter;
    }

    public String getFacebook() {
        return Facebook;
    }

    public void setFacebook(String Facebook) {
        this.Facebook = Facebook;
    }

    public String getLinkedIn() {
        return LinkedIn;
    }

    public void setLinkedIn(String LinkedIn) {
        this.LinkedIn = LinkedIn;
    }

    public String getAbout() {
        return About;
    }

    public void setAbout(String About) {
        this.About = About;
    }

    public String getTalkToMeAbout0() {
        return TalkToMeAbout0;
    }

    public void setTalkToMeAbout0(String TalkToMeAbout0) {
        this.TalkToMeAbout0 = TalkToMeAbout0;
    }

    public String getTalkToMeAbout1() {
        return TalkToMeAbout1;
    }

    public void setTalkToMeAbout1(String TalkToMeAbout1) {
        this.TalkToMeAbout1 = TalkToMeAbout1;
    }

    public String getTalkToMeAbout2() {
        return TalkToMeAbout2;
    }

    public void setTalkToMeAbout2(String TalkToMeAbout2) {
        this.TalkToMeAbout2 = TalkToMeAbout2;
    }

    public boolean getDetailsFetched() {
        return DetailsFetched;
    }

    public void setDetailsFetched(boolean DetailsFetched) {
        this.DetailsFetched = DetailsFetched;
    }

    @Override
    public String getNotes() {
        return Notes;
    }

    @Override
    public void setNotes(String Notes) {
        this.Notes = Notes;
    }

    public boolean getLiked() {
        return Liked;
    }

    public void setLiked(boolean Liked) {
        this.Liked = Liked;
    }

    /** To-one relationship, resolved on first access. */
    public Industry getIndustryObject() {
        // The key is snapshotted first so the load and the cached resolved key refer to the same
        // value even if Industry changes during the call.
        Long __key = Industry;
        // Reloads when nothing was resolved yet or the key changed. For example, if key 7 was
        // resolved and setIndustry(9) is then called, the next call loads 9. A null key keeps the
        // resolved key null, so every call goes back to the DAO.
        if (industryObject__resolvedKey == null || !industryObject__resolvedKey.equals(__key)) {
            // Checked only on a cache miss, so a detached entity still returns an object already
            // resolved for the current key.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            IndustryDao targetDao = daoSession.getIndustryDao();
            Industry industryObjectNew = targetDao.load(__key);
            // The load runs outside the lock; the lock only keeps the object and its resolved key
            // updated as a pair.
            synchronized (this) {
                industryObject = industryObjectNew;
            	industryObject__resolvedKey = __key;
            }
        }
        return industryObject;
    }

    /**
     * Sets the object, makes its key the foreign key and marks that key resolved, so the next
     * getter call returns this object without a DAO load; null clears both.
     */
    public void setIndustryObject(Industry industryObject) {
        synchronized (this) {
            this.industryObject = industryObject;
            Industry = industryObject == null ? null : industryObject.getKey();
            industryObject__resolvedKey = Industry;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Group getAttendance0Object() {
        // Same lazy resolution as getIndustryObject, but against GroupDao for slot 0.
        Long __key = attendance0;
        if (attendance0Object__resolvedKey == null || !attendance0Object__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupDao targetDao = daoSession.getGroupDao();
            Group attendance0ObjectNew = targetDao.load(__key);
            synchronized (this) {
                attendance0Object = attendance0ObjectNew;
            	attendance0Object__resolvedKey = __key;
            }
        }
        return attendance0Object;
    }

    /**
     * Writes attendance0 from the group's key and marks it resolved so the getter skips the load.
     */
    public void setAttendance0Object(Group attendance0Object) {
        synchronized (this) {
            this.attendance0Object = attendance0Object;
            attendance0 = attendance0Object == null ? null : attendance0Object.getKey();
            attendance0Object__resolvedKey = attendance0;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Group getAttendance1Object() {
        // Slot 1 of the same pattern; slots 2 to 4 below differ only in which key and cache fields
        // they use.
        Long __key = attendance1;
        if (attendance1Object__resolvedKey == null || !attendance1Object__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupDao targetDao = daoSession.getGroupDao();
            Group attendance1ObjectNew = targetDao.load(__key);
            synchronized (this) {
                attendance1Object = attendance1ObjectNew;
            	attendance1Object__resolvedKey = __key;
            }
        }
        return attendance1Object;
    }

    /**
     * As for slot 0, key, object and resolved key change together.
     */
    public void setAttendance1Object(Group attendance1Object) {
        synchronized (this) {
            this.attendance1Object = attendance1Object;
            attendance1 = attendance1Object == null ? null : attendance1Object.getKey();
            attendance1Object__resolvedKey = attendance1;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Group getAttendance2Object() {
        Long __key = attendance2;
        if (attendance2Object__resolvedKey == null || !attendance2Object__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupDao targetDao = daoSession.getGroupDao();
            Group attendance2ObjectNew = targetDao.load(__key);
            synchronized (this) {
                attendance2Object = attendance2ObjectNew;
            	attendance2Object__resolvedKey = __key;
            }
        }
        return attendance2Object;
    }

    public void setAttendance2Object(Group attendance2Object) {
        synchronized (this) {
            this.attendance2Object = attendance2Object;
            attendance2 = attendance2Object == null ? null : attendance2Object.getKey();
            attendance2Object__resolvedKey = attendance2;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Group getAttendance3Object() {
        // Slot 3 resolution; a detached entity throws here only when the key has changed since the
        // last load.
        Long __key = attendance3;
        if (attendance3Object__resolvedKey == null || !attendance3Object__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupDao targetDao = daoSession.getGroupDao();
            Group attendance3ObjectNew = targetDao.load(__key);
            synchronized (this) {
                attendance3Object = attendance3ObjectNew;
            	attendance3Object__resolvedKey = __key;
            }
        }
        return attendance3Object;
    }

    public void setAttendance3Object(Group attendance3Object) {
        synchronized (this) {
            this.attendance3Object = attendance3Object;
            attendance3 = attendance3Object == null ? null : attendance3Object.getKey();
            attendance3Object__resolvedKey = attendance3;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Group getAttendance4Object() {
        // Slot 4 resolution; loads from GroupDao whenever attendance4 no longer matches the cached
        // key.
        Long __key = attendance4;
        if (attendance4Object__resolvedKey == null || !attendance4Object__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupDao targetDao = daoSession.getGroupDao();
            Group attendance4ObjectNew = targetDao.load(__key);
            synchronized (this) {
                attendance4Object = attendance4ObjectNew;
            	attendance4Object__resolvedKey = __key;
            }
        }
        return attendance4Object;
    }

    /**
     * Unlike setAttendance4, which only changes the key and leaves the getter to reload, this
     * stores the object directly and avoids the load.
     */
    public void setAttendance4Object(Group attendance4Object) {
        synchronized (this) {
            this.attendance4Object = attendance4Object;
            attendance4 = attendance4Object == null ? null : attendance4Object.getKey();
            attendance4Object__resolvedKey = attendance4;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Needs an attached session, because deletion goes through the DAO bound in
        // __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Pushes this entity's changes through the attached DAO; throws if detached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Reloads this entity's fields from the database through the DAO; throws if detached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override
    public String getNotableTitle() {
        // Uses the attendee name as the Notable title, so a null name gives a null title.
        return getName();
    }

    /**
     * Neither constructor sets this field. It stays null until set here, and the array is stored
     * as given, not copied.
     */
    public void setInterestArray(InterestJoin [] interestArray) {
        this.interestArray = interestArray;
    }

    /**
     * Returns the stored array itself, so a caller's changes to its elements show through.
     */
    public InterestJoin [] getInterestArray() {
        return interestArray;
    }

}
