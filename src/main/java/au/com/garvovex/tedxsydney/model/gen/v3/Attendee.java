/*
 * Holds one attendee's profile as a session-bound entity. It keeps plain fields for text, flags
 * and notes, plus Long keys that point at one Industry, up to five Interest rows and up to five
 * Group rows. Each key has a lazily loaded object beside it and a second Long recording which key
 * that object was loaded for. A relation getter compares the two and reloads through the
 * DaoSession only when they differ. An entity must be given a session through __setDaoSession
 * before those getters can load, or before delete, update and refresh can reach the AttendeeDao.
 */
package au.com.garvovex.tedxsydney.model.gen.v3;

import au.com.garvovex.tedxsydney.model.Notable;

import de.greenrobot.dao.DaoException;

/**
 * Meets the Notable contract through getNotes, setNotes and getNotableTitle, which uses the name
 * as the title.
 */
public class Attendee implements Notable {

    private Long id;
    private String Name;
    private String Photo;
    /**
     * attendance0 to attendance4 are keys of Group rows, each resolved by the matching
     * getAttendanceNObject through GroupDao; any of them may be null.
     */
    private Long attendance0;
    private Long attendance1;
    private Long attendance2;
    private Long attendance3;
    private Long attendance4;
    /**
     * Key of an Industry row. In expressions inside this class the bare name Industry means this
     * field, not the type, which is why setIndustryObject can assign to it directly.
     */
    private Long Industry;
    /**
     * Interest0 to Interest4 are keys of Interest rows, each resolved on its own by the matching
     * getInterestNObject.
     */
    private Long Interest0;
    private Long Interest1;
    private Long Interest2;
    private Long Interest3;
    private Long Interest4;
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
     * A primitive flag, like Liked, so it starts as false with the no-argument or id-only
     * constructor, while the Long and String fields start as null.
     */
    private boolean DetailsFetched;
    private String Notes;
    private boolean Liked;
    /**
     * Key for which industryObject was last loaded or set; while it is null nothing counts as
     * cached, so the next getIndustryObject call goes to the DAO.
     */
    private Long industryObject__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AttendeeDao myDao;

    /**
     * Cached Industry for the key in industryObject__resolvedKey, read through getIndustryObject.
     */
    private Industry industryObject;
    /**
     * Each resolved-key field below pairs with the object field after it in the same way, one pair
     * per relation slot.
     */
    private Long interest0Object__resolvedKey;


    private Interest interest0Object;
    private Long interest1Object__resolvedKey;


    private Interest interest1Object;
    private Long interest2Object__resolvedKey;


    private Interest interest2Object;
    private Long interest3Object__resolvedKey;


    private Interest interest3Object;
    private Long interest4Object__resolvedKey;


    private Interest interest4Object;
    private Long attendance0Object__resolvedKey;


    private Group attendance0Object;
    private Long attendance1Object__resolvedKey;


    private Group attendance1Object;
    private Long attendance2Object__resolvedKey;


    private Group attendance2Object;
    private Long attendance3Object__resolvedKey;


    private Group attendance3Object;
    private Long attendance4Object__resolvedKey;


    private Group attendance4Object;

    public Attendee() {
    }

    /**
     * Sets only the id, leaving every other field null or false and the entity detached.
     */
    public Attendee(Long id) {
        this.id = id;
    }

    /**
     * Fills only the column fields. The cached relation objects and their resolved keys stay null,
     * so the first call to each relation getter loads from the DAO, and the session is still
     * unset.
     */
    public Attendee(Long id, String Name, String Photo, Long attendance0, Long attendance1, Long attendance2, Long attendance3, Long attendance4, Long Industry, Long Interest0, Long Interest1, Long Interest2, Long Interest3, Long Interest4, String Occupation, String Company, String Location, String Website, String Twitter, String Facebook, String LinkedIn, String About, String TalkToMeAbout0, String TalkToMeAbout1, String TalkToMeAbout2, boolean DetailsFetched, String Notes, boolean Liked) {
        this.id = id;
        this.Name = Name;
        this.Photo = Photo;
        this.attendance0 = attendance0;
        this.attendance1 = attendance1;
        this.attendance2 = attendance2;
        this.attendance3 = attendance3;
        this.attendance4 = attendance4;
        this.Industry = Industry;
        this.Interest0 = Interest0;
        this.Interest1 = Interest1;
        this.Interest2 = Interest2;
        this.Interest3 = Interest3;
        this.Interest4 = Interest4;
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

    /** Attaches this entity to a session, or detaches it when given null. */
    public void __setDaoSession(DaoSession daoSession) {
        // daoSession is what the relation getters load through, while myDao backs delete, update
        // and refresh; setting both here keeps them attached or detached together.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAttendeeDao() : null;
    }

    public Long getId() {
        return id;
    }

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

    public Long getInterest0() {
        return Interest0;
    }

    public void setInterest0(Long Interest0) {
        this.Interest0 = Interest0;
    }

    public Long getInterest1() {
        return Interest1;
    }

    public void setInterest1(Long Interest1) {
        this.Interest1 = Interest1;
    }

    public Long getInterest2() {
        return Interest2;
    }

    public void setInterest2(Long Interest2) {
        this.Interest2 = Interest2;
    }

    public Long getInterest3() {
        return Interest3;
    }

    public void setInterest3(Long Interest3) {
        this.Interest3 = Interest3;
    }

    public Long getInterest4() {
        return Interest4;
    }

    public void setInterest4(Long Interest4) {
        this.Interest4 = Interest4;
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

    /**
     * Part of Notable, so code that handles any Notable can read and write this attendee's notes.
     */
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

    /** To-one relationship, reloaded whenever the key has changed. */
    public Industry getIndustryObject() {
        // The key is read once, so the comparison, the load and the stored resolved key all use
        // the same value.
        Long __key = this.Industry;
        // Reloads when nothing is cached or the key differs from the last one loaded; equals
        // compares the values, where == would compare the Long objects. Example: resolved key 3
        // with Industry 3 returns the cache, and after setIndustry(5) the next call loads key 5.
        // If Industry is null, the resolved key is null again after the load, so every call
        // reloads.
        if (industryObject__resolvedKey == null || !industryObject__resolvedKey.equals(__key)) {
            // A detached entity throws only when a reload is needed; an object already cached for
            // the current key is still returned without a session.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            IndustryDao targetDao = daoSession.getIndustryDao();
            // The load runs outside the lock; only the write of the object and its key is
            // synchronized.
            Industry industryObjectNew = targetDao.load(__key);
            // Writes the object and the key it was loaded for under the same lock the setter uses,
            // so the pair changes together.
            synchronized (this) {
                industryObject = industryObjectNew;
                industryObject__resolvedKey = __key;
            }
        }
        return industryObject;
    }

    public void setIndustryObject(Industry industryObject) {
        synchronized (this) {
            this.industryObject = industryObject;
            // Takes the foreign key from the given object and marks it resolved, so the next
            // getIndustryObject returns this object without loading. If the object is null, or its
            // key is null, the resolved key becomes null and the next get reloads.
            Industry = industryObject == null ? null : industryObject.getKey();
            industryObject__resolvedKey = Industry;
        }
    }

    /** To-one relationship, reloaded whenever the key has changed. */
    public Interest getInterest0Object() {
        Long __key = this.Interest0;
        // Same cache test as getIndustryObject, against Interest0 and its own resolved key. Each
        // interest slot caches on its own, so loading slot 0 resolves none of slots 1 to 4.
        if (interest0Object__resolvedKey == null || !interest0Object__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            InterestDao targetDao = daoSession.getInterestDao();
            // All five interest slots load through the same InterestDao; only the key differs.
            Interest interest0ObjectNew = targetDao.load(__key);
            synchronized (this) {
                interest0Object = interest0ObjectNew;
                interest0Object__resolvedKey = __key;
            }
        }
        return interest0Object;
    }

    public void setInterest0Object(Interest interest0Object) {
        synchronized (this) {
            this.interest0Object = interest0Object;
            // Keeps Interest0 in step with the object; a null argument clears both the key and the
            // resolved key.
            Interest0 = interest0Object == null ? null : interest0Object.getKey();
            interest0Object__resolvedKey = Interest0;
        }
    }

    /** To-one relationship, reloaded whenever the key has changed. */
    public Interest getInterest1Object() {
        Long __key = this.Interest1;
        // Example: after setInterest1(9), a resolved key of 2 no longer matches, so this call
        // loads key 9 and records 9.
        if (interest1Object__resolvedKey == null || !interest1Object__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            InterestDao targetDao = daoSession.getInterestDao();
            Interest interest1ObjectNew = targetDao.load(__key);
            synchronized (this) {
                interest1Object = interest1ObjectNew;
                interest1Object__resolvedKey = __key;
            }
        }
        return interest1Object;
    }

    public void setInterest1Object(Interest interest1Object) {
        synchronized (this) {
            this.interest1Object = interest1Object;
            // Passing an Interest whose key is null leaves Interest1 null and nothing marked
            // resolved.
            Interest1 = interest1Object == null ? null : interest1Object.getKey();
            interest1Object__resolvedKey = Interest1;
        }
    }

    /** To-one relationship, reloaded whenever the key has changed. */
    public Interest getInterest2Object() {
        Long __key = this.Interest2;
        // Interest2 is compared by value, so setting it to a Long equal to the resolved one does
        // not force a reload.
        if (interest2Object__resolvedKey == null || !interest2Object__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            InterestDao targetDao = daoSession.getInterestDao();
            Interest interest2ObjectNew = targetDao.load(__key);
            synchronized (this) {
                interest2Object = interest2ObjectNew;
                interest2Object__resolvedKey = __key;
            }
        }
        return interest2Object;
    }

    public void setInterest2Object(Interest interest2Object) {
        synchronized (this) {
            this.interest2Object = interest2Object;
            Interest2 = interest2Object == null ? null : interest2Object.getKey();
            interest2Object__resolvedKey = Interest2;
        }
    }

    /** To-one relationship, reloaded whenever the key has changed. */
    public Interest getInterest3Object() {
        Long __key = this.Interest3;
        if (interest3Object__resolvedKey == null || !interest3Object__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            InterestDao targetDao = daoSession.getInterestDao();
            // The load runs before the lock is taken, so two threads can both load; whichever
            // writes last sets the cached pair.
            Interest interest3ObjectNew = targetDao.load(__key);
            synchronized (this) {
                interest3Object = interest3ObjectNew;
                interest3Object__resolvedKey = __key;
            }
        }
        return interest3Object;
    }

    public void setInterest3Object(Interest interest3Object) {
        synchronized (this) {
            this.interest3Object = interest3Object;
            Interest3 = interest3Object == null ? null : interest3Object.getKey();
            interest3Object__resolvedKey = Interest3;
        }
    }

    /** To-one relationship, reloaded whenever the key has changed. */
    public Interest getInterest4Object() {
        Long __key = this.Interest4;
        // As with the other slots, a null Interest4 key keeps this branch true on every call.
        if (interest4Object__resolvedKey == null || !interest4Object__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            InterestDao targetDao = daoSession.getInterestDao();
            Interest interest4ObjectNew = targetDao.load(__key);
            synchronized (this) {
                interest4Object = interest4ObjectNew;
                interest4Object__resolvedKey = __key;
            }
        }
        return interest4Object;
    }

    public void setInterest4Object(Interest interest4Object) {
        synchronized (this) {
            this.interest4Object = interest4Object;
            // Sets the key from the object, not the other way round, so the object's key wins over
            // any earlier setInterest4 value.
            Interest4 = interest4Object == null ? null : interest4Object.getKey();
            interest4Object__resolvedKey = Interest4;
        }
    }

    /** To-one relationship, reloaded whenever the key has changed. */
    public Group getAttendance0Object() {
        Long __key = this.attendance0;
        // Group relations follow the same pattern through GroupDao; for example, after a load of
        // key 4, setAttendance0(7) makes the next call load key 7.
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

    public void setAttendance0Object(Group attendance0Object) {
        synchronized (this) {
            this.attendance0Object = attendance0Object;
            // A Group whose key is null sets attendance0 to null and leaves nothing marked
            // resolved.
            attendance0 = attendance0Object == null ? null : attendance0Object.getKey();
            attendance0Object__resolvedKey = attendance0;
        }
    }

    /** To-one relationship, reloaded whenever the key has changed. */
    public Group getAttendance1Object() {
        Long __key = this.attendance1;
        // Only attendance1 and its own resolved key decide the reload; changes to the other
        // attendance slots do not affect it.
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

    public void setAttendance1Object(Group attendance1Object) {
        synchronized (this) {
            this.attendance1Object = attendance1Object;
            attendance1 = attendance1Object == null ? null : attendance1Object.getKey();
            attendance1Object__resolvedKey = attendance1;
        }
    }

    /** To-one relationship, reloaded whenever the key has changed. */
    public Group getAttendance2Object() {
        Long __key = this.attendance2;
        if (attendance2Object__resolvedKey == null || !attendance2Object__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupDao targetDao = daoSession.getGroupDao();
            // Every attendance slot loads through the same GroupDao, so two slots holding the same
            // key each load and cache that key separately.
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

    /** To-one relationship, reloaded whenever the key has changed. */
    public Group getAttendance3Object() {
        Long __key = this.attendance3;
        if (attendance3Object__resolvedKey == null || !attendance3Object__resolvedKey.equals(__key)) {
            // Throws only when attendance3 has changed or nothing is cached; a detached entity
            // still returns a cached group.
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

    /** To-one relationship, reloaded whenever the key has changed. */
    public Group getAttendance4Object() {
        Long __key = this.attendance4;
        if (attendance4Object__resolvedKey == null || !attendance4Object__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupDao targetDao = daoSession.getGroupDao();
            // The result is stored with the key read at the start of the call, even if attendance4
            // changes while the load runs.
            Group attendance4ObjectNew = targetDao.load(__key);
            synchronized (this) {
                attendance4Object = attendance4ObjectNew;
                attendance4Object__resolvedKey = __key;
            }
        }
        return attendance4Object;
    }

    public void setAttendance4Object(Group attendance4Object) {
        synchronized (this) {
            this.attendance4Object = attendance4Object;
            // Clearing with null also clears the resolved key, so a later get reloads, and it does
            // so each time attendance4 stays null.
            attendance4 = attendance4Object == null ? null : attendance4Object.getKey();
            attendance4Object__resolvedKey = attendance4;
        }
    }

    /** Deletes this entity through its DAO. Entity must be attached to a session. */
    public void delete() {
        // Checks myDao rather than daoSession; __setDaoSession sets or clears both together, so
        // either test finds a detached entity.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to a session. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // No field is changed here; the DAO receives this object as it stands, including keys set
        // through the relation setters.
        myDao.update(this);
    }

    /** Reloads this entity through its DAO. Entity must be attached to a session. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Cached relation objects are not cleared here; a relation getter reloads only if a
        // refreshed key differs from its resolved key.
        myDao.refresh(this);
    }

    @Override
    public String getNotableTitle() {
        // Returns the name, which is null when it was never set.
        return getName();
    }

}
