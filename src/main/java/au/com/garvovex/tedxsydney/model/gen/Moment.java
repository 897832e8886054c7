package au.com.garvovex.tedxsydney.model.gen;

import au.com.garvovex.tedxsydney.model.Notable;

// KEEP INCLUDES - put your custom includes here
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
// KEEP INCLUDES END

/**
 * Entity mapped to table MOMENT.
 */
public class Moment implements Notable {

    private Long id;
    private long Timestamp;
    private String Year;
    private Long Speaker;
    private String Notes;
    private boolean IsSentToServer;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Relation caches are transient: Gson skips them, and a serialized copy travels without
     * them.
     */
    private transient Speaker speakerObject;
    private transient Long speakerObject__resolvedKey;

    public Moment() {
    }

    public Moment(Long id, long Timestamp, String Year, Long Speaker, String Notes, boolean IsSentToServer) {
        this.id = id;
        this.Timestamp = Timestamp;
        this.Year = Year;
        this.Speaker = Speaker;
        this.Notes = Notes;
        this.IsSentToServer = IsSentToServer;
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

    public long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(long Timestamp) {
        this.Timestamp = Timestamp;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String Year) {
        this.Year = Year;
    }

    public Long getSpeaker() {
        return Speaker;
    }

    public void setSpeaker(Long Speaker) {
        this.Speaker = Speaker;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String Notes) {
        this.Notes = Notes;
    }

    public boolean getIsSentToServer() {
        return IsSentToServer;
    }

    public void setIsSentToServer(boolean IsSentToServer) {
        this.IsSentToServer = IsSentToServer;
    }

    /**
     * To-one relationship, resolved on first access. A detached copy returns what it has cached,
     * possibly null.
     */
    public Speaker getSpeakerObject() {
        Long __key = this.Speaker;
        if (speakerObject__resolvedKey == null || !speakerObject__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                return speakerObject;
            }
            SpeakerDao targetDao = daoSession.getSpeakerDao();
            Speaker speakerObjectNew = targetDao.load(__key);
            synchronized (this) {
                speakerObject = speakerObjectNew;
                speakerObject__resolvedKey = __key;
            }
        }
        return speakerObject;
    }

    public void setSpeakerObject(Speaker speakerObject) {
        synchronized (this) {
            this.speakerObject = speakerObject;
            Speaker = speakerObject == null ? null : speakerObject.getId();
            speakerObject__resolvedKey = Speaker;
        }
    }

    // KEEP METHODS - put your custom methods here
    /**
     * Time of day in the device's time zone, e.g. "10:20:33am".
     */
    public static String format(long timestamp) {
        return new SimpleDateFormat("h:mm:ssa", Locale.US).format(new Date(timestamp)).toLowerCase(Locale.US);
    }

    public String getDurationString() {
        return format(Timestamp);
    }

    @Override
    public String getNotableTitle() {
        return getDurationString();
    }
    // KEEP METHODS END

}
