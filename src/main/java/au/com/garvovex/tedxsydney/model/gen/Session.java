package au.com.garvovex.tedxsydney.model.gen;

import au.com.garvovex.tedxsydney.model.Scheduled;

import java.util.List;

// KEEP INCLUDES - put your custom includes here
import au.com.garvovex.tedxsydney.model.IsCurrentlyPlayingResponse;
// KEEP INCLUDES END

/**
 * Entity mapped to table SESSION.
 */
public class Session implements java.io.Serializable, Scheduled {

    private Long id;
    private String Name;
    private String Time;
    private Long StartTime;
    private Long EndTime;
    private boolean IsBreak;
    private String BreakText;
    private String BreakSubText;
    private String Year;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Relation caches are transient: Gson skips them, and a serialized copy travels without
     * them.
     */
    private transient List<Speaker> speakerList;

    public Session() {
    }

    public Session(Long id, String Name, String Time, Long StartTime, Long EndTime, boolean IsBreak, String BreakText, String BreakSubText, String Year) {
        this.id = id;
        this.Name = Name;
        this.Time = Time;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
        this.IsBreak = IsBreak;
        this.BreakText = BreakText;
        this.BreakSubText = BreakSubText;
        this.Year = Year;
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

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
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

    public boolean getIsBreak() {
        return IsBreak;
    }

    public void setIsBreak(boolean IsBreak) {
        this.IsBreak = IsBreak;
    }

    public String getBreakText() {
        return BreakText;
    }

    public void setBreakText(String BreakText) {
        this.BreakText = BreakText;
    }

    public String getBreakSubText() {
        return BreakSubText;
    }

    public void setBreakSubText(String BreakSubText) {
        this.BreakSubText = BreakSubText;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String Year) {
        this.Year = Year;
    }

    /**
     * To-many relationship, resolved on first access. A detached copy (e.g. one taken out of an
     * Intent) cannot resolve it and returns null.
     */
    public List<Speaker> getSpeakerList() {
        if (speakerList == null) {
            if (daoSession == null) {
                return null;
            }
            SpeakerDao targetDao = daoSession.getSpeakerDao();
            List<Speaker> speakerListNew = targetDao._querySession_SpeakerList(id);
            synchronized (this) {
                if(speakerList == null) {
                    speakerList = speakerListNew;
                }
            }
        }
        return speakerList;
    }

    // KEEP METHODS - put your custom methods here
    /**
     * Start inclusive, end exclusive, like the time queries in ModelManager.
     */
    public IsCurrentlyPlayingResponse isCurrentlyPlaying(long now) {
        if (now < StartTime) {
            return IsCurrentlyPlayingResponse.NOT_YET;
        }
        return now < EndTime ? IsCurrentlyPlayingResponse.NOW : IsCurrentlyPlayingResponse.ALREADY_PLAYED;
    }
    // KEEP METHODS END

}
