/*
 * Enumerates the event years, each bundling its display name, an update flag, and resource ids for
 * a preloaded schedule, a list footer and a stream URL. Lookup goes by the year string, and the
 * first-declared constant counts as the latest.
 */
package au.com.garvovex.tedxsydney.model;

import com.tedxsydney.tedxsydney.R;

// All the year specific info: name, preloaded schedule, footer and stream url
public enum ScheduleYear {
    /**
     * Only this constant sets the update flag to true.
     */
    Y_2016("2016", true, R.raw.preloaded_schedule_2016, R.drawable.bg_schedule_list_footer_2015, R.string.stream_url_2016),
    Y_2015("2015", false, R.raw.preloaded_schedule_2015, R.drawable.bg_schedule_list_footer_2015, R.string.stream_url_2015),
    Y_2014("2014", false, R.raw.preloaded_schedule_2014, R.drawable.bg_schedule_list_footer_2014, R.string.stream_url_2014);

    private String mYearName;
    private boolean mIsUpdateNeeded;
    private int mPreloadedSchedule;
    private int mFooterDrawableResId;
    private int mStreamUrlResId;

    ScheduleYear(String yearName, boolean isUpdateNeeded, int preloadedSchedule, int footerDrawableResId, int streamUrlResId) {
        mYearName = yearName;
        mIsUpdateNeeded = isUpdateNeeded;
        mPreloadedSchedule = preloadedSchedule;
        mFooterDrawableResId = footerDrawableResId;
        mStreamUrlResId = streamUrlResId;
    }

    public int getPreloadedSchedule() {
        return mPreloadedSchedule;
    }

    public String getYearName() {
        return mYearName;
    }

    public boolean getIsUpdateNeeded() {
        return mIsUpdateNeeded;
    }

    public int getFooterDrawableResId() {
        return mFooterDrawableResId;
    }

    public int getStreamUrlResId() {
        return mStreamUrlResId;
    }

    /**
     * Relies on declaration order, so a new year must be declared first, above Y_2016, to become
     * the latest.
     */
    public static ScheduleYear getLatest(){
        return ScheduleYear.values()[0];
    }

    /**
     * Matches on exact year-name equality: "2015" yields Y_2015, while null or "15" matches
     * nothing and falls through to the fallback below.
     */
    public static ScheduleYear from(String year){
        for(ScheduleYear sy : ScheduleYear.values()){
            if(sy.getYearName().equals(year)) return sy;
        }
        return Y_2014; // Unknown year falls back to the oldest one
    }
}
