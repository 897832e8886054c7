package au.com.garvovex.tedxsydney.model.gen;

import au.com.garvovex.tedxsydney.model.Notable;
import au.com.garvovex.tedxsydney.model.Scheduled;

// KEEP INCLUDES - put your custom includes here
import au.com.garvovex.tedxsydney.model.IsCurrentlyPlayingResponse;

import com.google.common.base.Strings;
// KEEP INCLUDES END

/**
 * Entity mapped to table SPEAKER.
 */
public class Speaker implements Notable, Scheduled {

    private Long id;
    private String Name;
    private String Topic;
    private String Tag;
    private String Blurb;
    private String Link;
    private String PhotoThumb;
    private String PhotoLarge;
    private String Type;
    private Long StartTime;
    private Long EndTime;
    private boolean Highlight;
    private String Notes;
    private String Year;
    private Long sessionId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Relation caches are transient: Gson skips them, and a serialized copy travels without
     * them.
     */
    private transient Session session;
    private transient Long session__resolvedKey;

    public Speaker() {
    }

    public Speaker(Long id, String Name, String Topic, String Tag, String Blurb, String Link, String PhotoThumb, String PhotoLarge, String Type, Long StartTime, Long EndTime, boolean Highlight, String Notes, String Year, Long sessionId) {
        this.id = id;
        this.Name = Name;
        this.Topic = Topic;
        this.Tag = Tag;
        this.Blurb = Blurb;
        this.Link = Link;
        this.PhotoThumb = PhotoThumb;
        this.PhotoLarge = PhotoLarge;
        this.Type = Type;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
        this.Highlight = Highlight;
        this.Notes = Notes;
        this.Year = Year;
        this.sessionId = sessionId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String Topic) {
        this.Topic = Topic;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public String getBlurb() {
        return Blurb;
    }

    public void setBlurb(String Blurb) {
        this.Blurb = Blurb;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public String getPhotoThumb() {
        return PhotoThumb;
    }

    public void setPhotoThumb(String PhotoThumb) {
        this.PhotoThumb = PhotoThumb;
    }

    public String getPhotoLarge() {
        return PhotoLarge;
    }

    public void setPhotoLarge(String PhotoLarge) {
        this.PhotoLarge = PhotoLarge;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public Long getStartTime() {
        return StartTime;
    }

    public void setStartTime(Long StartTime) {
        this.StartTime = StartTime;
    }

    public Long getEndTime() {
        return EndTime;
    }

    public void setEndTime(Long EndTime) {
        this.EndTime = EndTime;
    }

    public boolean getHighlight() {
        return Highlight;
    }

    public void setHighlight(boolean Highlight) {
        this.Highlight = Highlight;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String Notes) {
        this.Notes = Notes;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String Year) {
        this.Year = Year;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * To-one relationship, resolved on first access. A detached copy returns what it has cached,
     * possibly null.
     */
    public Session getSession() {
        Long __key = this.sessionId;
        if (session__resolvedKey == null || !session__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                return session;
            }
            SessionDao targetDao = daoSession.getSessionDao();
            Session sessionNew = targetDao.load(__key);
            synchronized (this) {
                session = sessionNew;
                session__resolvedKey = __key;
            }
        }
        return session;
    }

    public void setSession(Session session) {
        synchronized (this) {
            this.session = session;
            sessionId = session == null ? null : session.getId();
            session__resolvedKey = sessionId;
        }
    }

    // KEEP METHODS - put your custom methods here
    /**
     * The name, or the topic for an entry without one (as the schedule grid shows it).
     */
    public String getDisplayName() {
        return Strings.isNullOrEmpty(Name) ? Topic : Name;
    }

    /**
     * An entry without a name (e.g. a film or an interlude) is not a person and has no photo.
     */
    public boolean isNonSpeaker() {
        return Strings.isNullOrEmpty(Name);
    }

    /**
     * Start inclusive, end exclusive, like the time queries in ModelManager.
     */
    public IsCurrentlyPlayingResponse isCurrentlyPlaying(long now) {
        if (now < StartTime) {
            return IsCurrentlyPlayingResponse.NOT_YET;
        }
        return now < EndTime ? IsCurrentlyPlayingResponse.NOW : IsCurrentlyPlayingResponse.ALREADY_PLAYED;
    }

    @Override
    public String getNotableTitle() {
        return getDisplayName();
    }
    // KEEP METHODS END

}
