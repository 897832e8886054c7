/*
 * Holds one MOMENT row: a nullable Long id, a long timestamp, year and notes text, a nullable Long
 * speaker, and a sent-to-server flag. Timestamp and IsSentToServer are primitives, so new Moment()
 * starts with 0 and false rather than null, matching the NOT NULL columns MomentDao creates.
 */
package au.com.garvovex.tedxsydney.model.gen.v3;

/**
 * Entity mapped to table MOMENT.
 */
public class Moment {

    /**
     * Stays null until an insert, when MomentDao copies the row id into it.
     */
    private Long id;
    /**
     * A primitive, so it can never be null; MomentDao binds it on every write.
     */
    private long Timestamp;
    private String Year;
    private Long Speaker;
    private String Notes;
    /**
     * Stored as 1 or 0 in an INTEGER column.
     */
    private boolean IsSentToServer;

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

}
