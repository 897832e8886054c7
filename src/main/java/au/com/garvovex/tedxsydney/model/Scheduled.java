package au.com.garvovex.tedxsydney.model;

/**
 * Entities which have a start and end time
 */
public interface Scheduled {
    /**
     * Boxed Long lets an implementer hold no time (null).
     */
    void setStartTime(Long startTime);

    void setEndTime(Long endTime);

    public Long getStartTime();

    public Long getEndTime();
}
