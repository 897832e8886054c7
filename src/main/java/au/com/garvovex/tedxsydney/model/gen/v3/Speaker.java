/*
 * Holds one row of the SPEAKER table as plain fields, each with a getter and a setter, and has no
 * checks or logic of its own. SpeakerDao fills it in one of two ways: through the full
 * constructor, passing columns in table order, or through the setters when refreshing an object it
 * already has. It reads the object back through the getters when binding an insert or an update.
 */
package au.com.garvovex.tedxsydney.model.gen.v3;

/**
 * Entity mapped to table SPEAKER.
 */
public class Speaker {

    /**
     * Primary key. It stays null on a new object until an insert stores the database row id here
     * through setId.
     */
    private Long id;
    private String Name;
    private String Topic;
    private String Tag;
    private String Blurb;
    private String Link;
    private String PhotoThumb;
    private String PhotoLarge;
    private String Type;
    /**
     * Nullable, unlike Highlight: a null start or end time is written as SQL NULL and read back as
     * null.
     */
    private Long StartTime;
    private Long EndTime;
    /**
     * Primitive, so it is false rather than null when unset. This matches the NOT NULL column,
     * where it is stored as 0 or 1.
     */
    private boolean Highlight;
    private String Notes;
    private String Year;
    private Long sessionId;

    /**
     * Leaves every reference field null and Highlight false.
     */
    public Speaker() {
    }

    /**
     * Parameters run in the same order as the table columns, id first and sessionId last, so a
     * cursor row maps onto them position by position.
     */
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

}
