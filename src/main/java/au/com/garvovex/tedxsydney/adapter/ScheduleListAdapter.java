/*
 * Feeds an ExpandableListView with one group row per session of a schedule year and exactly one
 * child row per group, which shows the session's speakers in a grid or, for a break, its break
 * text and artwork. The constructor injects ModelManager and SyncClock, loads the sessions and
 * caches each one's displayable speakers by id, which getChild later reads. getGroupView and
 * getChildView recycle rows through the two holder classes and hand off to bindItem and
 * bindChildItem, which derive live, played and highlight state from the synchronised clock.
 * onGroupExpanded and onGroupCollapsed track mCurrentlyExpandedGroup so that only one group stays
 * open.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.model.IsCurrentlyPlayingResponse;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.model.gen.Session;
import au.com.garvovex.tedxsydney.model.gen.Speaker;
import au.com.garvovex.tedxsydney.network.SyncClock;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.base.Strings;
import com.tedxsydney.tedxsydney.R;

import java.util.List;

import javax.inject.Inject;

public class ScheduleListAdapter extends BaseExpandableListAdapter {

    /**
     * Set by the component injection in the constructor; both are null until that call returns.
     */
    @Inject ModelManager mModelManager;
    @Inject SyncClock mSyncClock;

    private Typeface mBoldTypeface;
    private Typeface mRegularTypeface;

    /**
     * Used to ask whether the whole event has played and to fetch its breaks when choosing break
     * artwork.
     */
    private ScheduleYear mYear;
    private ExpandableListView mExpandableListView;

    /**
     * getGroupCount treats a null list as no groups; positions index straight into this list.
     */
    private List<Session> mSessionList;
    /**
     * Keyed by session id and filled once in the constructor, so speakers read later by getChild
     * reflect the model at construction time; null sessions get no entry.
     */
    private LongSparseArray<List<Speaker>> mSpeakersBySessionId = new LongSparseArray<List<Speaker>>();

    /**
     * Position of the open group, or -1 when none is open.
     */
    private int mCurrentlyExpandedGroup = -1;

    public ScheduleListAdapter(Context context, ExpandableListView elv, ScheduleYear year) {
        TEDxSydneyApplication.from(context).getComponent().inject(this);

        this.mExpandableListView = elv;
        this.mYear = year;
        this.mSessionList = mModelManager.getSessions(year);

        for (Session session : mSessionList) {
            if (session != null) {
                List<Speaker> speakerList = mModelManager.getDisplayableSpeakersInSession(session.getId());
                mSpeakersBySessionId.put(session.getId(), speakerList);
            }
        }

        // Font asset paths come from string resources; each typeface is loaded once per adapter
        // and reused for every row.
        mBoldTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_bold));
        mRegularTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_light));
    }

    /**
     * childPosition is ignored because each group has a single child holding the whole speaker
     * list; returns null when the session has no cached entry.
     */
    @Override
    public List<Speaker> getChild(int groupPosition, int childPosition) {
        Session session = (Session) getGroup(groupPosition);
        return mSpeakersBySessionId.get(session.getId());
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Given one child per group, this is always 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflates and tags a holder only for a fresh view; a recycled view reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.view_schedule_list_item_child, null);
            convertView.setTag(new ChildViewHolder(convertView));
        }
        ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
        // The session is passed as well, since break rows need its break text, moments count and
        // id.
        bindChildItem(holder, getChild(groupPosition, childPosition), mSessionList.get(groupPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every session, speakers or not, gets one child row; bindChildItem handles an empty or
        // missing speaker list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSessionList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mSessionList == null ? 0 : mSessionList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Session ids serve as group ids, though hasStableIds reports false.
        return mSessionList.get(groupPosition).getId();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.view_schedule_list_item_parent, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindItem(holder, mSessionList.get(groupPosition), isExpanded, groupPosition);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

        // Automatically collapse other groups
        if ( mCurrentlyExpandedGroup >= 0 && groupPosition != mCurrentlyExpandedGroup ) {
            // Collapsing the previous group keeps at most one group open at a time.
            mExpandableListView.collapseGroup(mCurrentlyExpandedGroup);
        }

        // Recorded after the collapse so the new group stays recorded even if collapsing resets
        // the field through onGroupCollapsed.
        mCurrentlyExpandedGroup = groupPosition;
    }

    @Override
    public void onGroupCollapsed(int i) {
        // Resets to -1 whichever group collapsed; the position argument is not checked.
        mCurrentlyExpandedGroup = -1;
    }

    /**
     * Returns -1 when no group is open.
     */
    public int getCurrentlyExpandedGroup() {
        return mCurrentlyExpandedGroup;
    }

    /**
     * Holder for a group row's views, filled by ButterKnife.inject from the row layout.
     */
    public static class ViewHolder {
        @InjectView(R.id.root_rl) public RelativeLayout mRootRl;
        @InjectView(R.id.already_played_overlay_v) public View mAlreadyPlayedOverlayV;
        @InjectView(R.id.session_title_v) public TextView mSessionTitleV;
        @InjectView(R.id.session_times_tv) public TextView mSessionTimesTv;
        @InjectView(R.id.live_marker_v) public View mLiveMarkerV;
        @InjectView(R.id.moment_counter_tv) public TextView mMomentCounterTv;
        @InjectView(R.id.session_speaker_tv) public TextView mSessionSpeakerTv;
        @InjectView(R.id.highlight_marker_v) public View mHighlightMarkerV;

        public ViewHolder(View view) {ButterKnife.inject(this, view); }
    }

    /**
     * Holder for a child row; one layout carries both the speaker grid and the break views, and
     * bindChildItem shows one set and hides the other.
     */
    public static class ChildViewHolder {
        @InjectView(R.id.root_rl) public RelativeLayout mRootRl;
        @InjectView(R.id.speakers_gv) public GridView mSpeakersGv;
        @InjectView(R.id.break_text_1) public TextView mBreakText1;
        @InjectView(R.id.break_text_2) public TextView mBreakText2;
        @InjectView(R.id.break_bg_iv) public ImageView mBreakBgIv;
        @InjectView(R.id.break_moments_btn) public ImageView mBreakMomentsBtn;
        @InjectView(R.id.break_moments_indicator_v) public ImageView mBreakMomentsIndicatorV;

        public ChildViewHolder(View view) {ButterKnife.inject(this, view); }
    }

    /**
     * Alternates by position: 0 and 2 get the light drawable, 1 and 3 the dark one.
     */
    private int getBackgroundResource(int position) {
        return position % 2 == 0 ? R.drawable.bg_schedule_not_played_light : R.drawable.bg_schedule_not_played_dark;
    }

    private void bindItem(ViewHolder holder, Session session, boolean isExpanded, int position) {

        // The session's state is computed once per bind; the speaker checks below read the clock
        // again.
        IsCurrentlyPlayingResponse sessionIsCurrentlyPlayingResponse = session.isCurrentlyPlaying(mSyncClock.getSynchronisedTime());

        // Background drawable
        holder.mRootRl.setBackgroundResource(isExpanded ? R.color.schedule_selected : getBackgroundResource(position));

        // When the whole event has already played, the overlay's visibility is left untouched.
        // Otherwise, for example, a collapsed session whose state is ALREADY_PLAYED shows the
        // overlay, and any other state hides it.
        if (mModelManager.isEventCurrentlyPlaying(mYear) != IsCurrentlyPlayingResponse.ALREADY_PLAYED) {
            // Override - Already Played Overlay
            holder.mAlreadyPlayedOverlayV.setVisibility(isExpanded || sessionIsCurrentlyPlayingResponse != IsCurrentlyPlayingResponse.ALREADY_PLAYED ? View.GONE : View.VISIBLE);
        }

        // Session Title text
        holder.mSessionTitleV.setText(session.getName());
        // Bold marks the expanded row and the live session; all other rows use the light face.
        holder.mSessionTitleV.setTypeface(isExpanded || sessionIsCurrentlyPlayingResponse == IsCurrentlyPlayingResponse.NOW ? mBoldTypeface : mRegularTypeface);

        // Session Times text
        holder.mSessionTimesTv.setVisibility(sessionIsCurrentlyPlayingResponse == IsCurrentlyPlayingResponse.NOW ? View.GONE : View.VISIBLE);
        // Keeps the text before the first space, lowercased: given "9:30AM - 10:15AM" the result
        // is "9:30am".
        holder.mSessionTimesTv.setText(session.getTime().split(" ")[0].toLowerCase());

        // Live Indicator
        holder.mLiveMarkerV.setVisibility(sessionIsCurrentlyPlayingResponse == IsCurrentlyPlayingResponse.NOW && !session.getIsBreak() ? View.VISIBLE : View.GONE);

        // Moments
        long momentCount = mModelManager.getMomentsCountForSession(session);
        // INVISIBLE rather than GONE keeps the counter's space, so a count of 0 does not shift the
        // row layout.
        holder.mMomentCounterTv.setVisibility(momentCount > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.mMomentCounterTv.setText(String.valueOf(momentCount));

        // Speaker Text
        List<Speaker> speakersList =  session.getSpeakerList();
        // Highlight is set if any non-null speaker is highlighted; breaks and null lists leave it
        // false.
        boolean containsHighlightedSpeaker = false;
        // Stays null when the session is live but no speaker is live, so the shown speaker line is
        // set to null; with several live speakers the last one in the list wins.
        String speakerText = null;
        if (!session.getIsBreak() && speakersList != null) {
            for (Speaker speaker : speakersList) {
                if (speaker != null) {
                    if (speaker.getHighlight()) {
                        containsHighlightedSpeaker = true;
                    }
                    if (sessionIsCurrentlyPlayingResponse == IsCurrentlyPlayingResponse.NOW
                        && speaker.isCurrentlyPlaying(mSyncClock.getSynchronisedTime()) == IsCurrentlyPlayingResponse.NOW) {
                        speakerText = speaker.getDisplayName();
                    }
                }
            }
        }
        // Breaks never show a speaker line, even while live.
        if (!session.getIsBreak() && sessionIsCurrentlyPlayingResponse == IsCurrentlyPlayingResponse.NOW) {
            holder.mSessionSpeakerTv.setVisibility(View.VISIBLE);
            holder.mSessionSpeakerTv.setText(speakerText);
        } else {
            holder.mSessionSpeakerTv.setVisibility(View.GONE);
        }

        // Session Highlight
        holder.mHighlightMarkerV.setVisibility(containsHighlightedSpeaker ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Break artwork, picked by the break's position among the year's breaks.
     */
    int[] mBackgroundResourcesArray = {
        R.drawable.bg_break_1,
        R.drawable.bg_break_2,
        R.drawable.bg_break_3,
        R.drawable.bg_break_4
    };

    /**
     * speakers comes from the constructor cache, while bindItem reads session.getSpeakerList
     * directly.
     */
    private void bindChildItem(ChildViewHolder holder, List<Speaker> speakers, Session session) {
        if (speakers == null || speakers.size() == 0) {
            // Clear speakers GridView if there are no speakers
            holder.mSpeakersGv.setAdapter(null);
            // The break branch below runs only for breaks; a non-break session without speakers
            // sets no break views here.
            holder.mSpeakersGv.setVisibility(View.GONE);

            if (session.getIsBreak()) {
                applyText(holder.mBreakText1, session.getBreakText());
                applyText(holder.mBreakText2, session.getBreakSubText());

                long momentCount = mModelManager.getMomentsCountForSession(session);
                // The button and its indicator appear only when the break has at least one moment.
                holder.mBreakMomentsBtn.setVisibility(momentCount > 0 ? View.VISIBLE : View.GONE);
                holder.mBreakMomentsIndicatorV.setVisibility(momentCount > 0 ? View.VISIBLE : View.GONE);
                // The session id rides on the button's tag, so whatever handles the button can
                // read it back through getTag.
                holder.mBreakMomentsBtn.setTag(session.getId());

                // Clamped to the last artwork: the sixth break, index 5, uses index 3, bg_break_4.
                int index = getBreakPosition(session);
                if (index >= mBackgroundResourcesArray.length){
                    index = mBackgroundResourcesArray.length - 1;
                }
                holder.mBreakBgIv.setImageResource(mBackgroundResourcesArray[index]);
            }
        } else {
            // Clears break artwork and the break's moments button a recycled view may still show.
            holder.mBreakBgIv.setImageBitmap(null);
            holder.mBreakMomentsBtn.setVisibility(View.GONE);
            holder.mBreakMomentsIndicatorV.setVisibility(View.GONE);
            holder.mSpeakersGv.setVisibility(View.VISIBLE);
            holder.mBreakText1.setVisibility(View.GONE);
            holder.mBreakText2.setVisibility(View.GONE);
            // A new grid adapter is built on every bind, holding this session's speaker list.
            ScheduleGridAdapter adapter = new ScheduleGridAdapter(holder.mSpeakersGv.getContext(), speakers);
            holder.mSpeakersGv.setAdapter(adapter);
        }
    }

    /**
     * Compares ids with equals and returns the match's index in getBreaks; a session not among the
     * breaks falls back to 0, the first artwork.
     */
    private int getBreakPosition(Session session){
        for (Session s : mModelManager.getBreaks(mYear)) {
            if(session.getId().equals(s.getId())){
                return mModelManager.getBreaks(mYear).indexOf(s);
            }
        }
        return 0;
    }

    /**
     * A null or empty string hides the view; otherwise the text is set and the view shown, undoing
     * an earlier hide on a recycled row.
     */
    private void applyText(TextView textView, String text) {
        if (Strings.isNullOrEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

}
