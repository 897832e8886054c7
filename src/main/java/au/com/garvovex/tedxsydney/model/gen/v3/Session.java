/*
 * Holds one SESSION row: a nullable Long id, name and time text, nullable Long start and end
 * times, a break flag with break text and subtext, and a year as text. IsBreak is the only
 * primitive, so it defaults to false while every other field starts null. SessionDao reads and
 * writes these fields through the getters, setters and nine-argument constructor.
 */
package au.com.garvovex.tedxsydney.model.gen.v3;

/**
 * Entity mapped to table SESSION.
 */
public class Session {

    private Long id;
    private String Name;
    /**
     * Text, kept apart from the numeric StartTime and EndTime; nothing here derives one from the
     * others.
     */
    private String Time;
    /**
     * Nullable Longs, so a missing value stays null instead of becoming 0.
     */
    private Long StartTime;
    private Long EndTime;
    /**
     * Primitive boolean stored as 1 or 0; it cannot be null.
     */
    private boolean IsBreak;
    private String BreakText;
    private String BreakSubText;
    private String Year;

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

}
