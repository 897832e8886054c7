/*
 * Backs an ExpandableListView in which speakers are the groups, labelled by schedule-year section
 * headers, and their tagged moments are the children. Groups come from the speaker list read once
 * in the constructor, while child counts and children are fetched from the model manager on each
 * call. Each moment row has a panel of up to four attendees with similar tags; opening it asks the
 * network layer for them. The reply arrives as a SIMILAR_TAGS_LOADED event that fills a cache
 * keyed by timestamp, and a redraw on the UI thread binds the photos. A caller-supplied map
 * remembers which panels are open, and only one group stays expanded at a time.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.activity.AttendeeActivity;
import au.com.garvovex.tedxsydney.activity.VideoPlayerActivity;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.images.CircleTransform;
import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.model.gen.Attendee;
import au.com.garvovex.tedxsydney.model.gen.Moment;
import au.com.garvovex.tedxsydney.model.gen.Speaker;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;
import com.tedxsydney.tedxsydney.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class YourMomentsAdapter extends BaseExpandableListAdapter implements SectionIndexer, IEventListener {

    @Inject ModelManager mModelManager;
    @Inject EventDispatcher mEventDispatcher;
    @Inject TEDxNetworkLayer mTEDxNetworkLayer;
    @Inject ImageManager mImageManager;

    private final List<Speaker> mSpeakerList;
    /**
     * Maps each moment to whether its similar-people panel is open; the map object belongs to the
     * caller and is shared, not copied.
     */
    private Map<Moment, Boolean> mVisibilityMap;
    /**
     * Similar-tag results keyed by moment timestamp; an entry means a reply has arrived and no
     * further request is made for that moment.
     */
    private Map<Long, List<Attendee>> mSimilarTagsMap;
    /**
     * Holds -1 while no group is expanded.
     */
    private int mCurrentlyExpandedGroup = -1;
    private View.OnLongClickListener mOnMomentLongClickListener;
    private View.OnClickListener mOnMomentPlayClickListener;
    private ExpandableListView mListView;
    private Activity mContext;

    public YourMomentsAdapter(Activity context, ExpandableListView listView,
            View.OnLongClickListener onMomentLongClickListener, Map<Moment, Boolean> visibilityMap) {
        // Injection must come first, because mModelManager is read two lines later and is null
        // until then.
        TEDxSydneyApplication.from(context).getComponent().inject(this);
        mOnMomentLongClickListener = onMomentLongClickListener;
        mListView = listView;
        mSpeakerList = mModelManager.getSpeakersWithMoments();
        mSimilarTagsMap = new HashMap<>();
        mVisibilityMap = visibilityMap;
        mContext = context;

        // Registration starts here; removeListener and addAsListener let the owner detach and
        // reattach the adapter later.
        mEventDispatcher.addListener(this);
    }

    @Override
    public boolean subscribesTo(EventType type) {
        switch (type) {
            case SIMILAR_TAGS_LOADED:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            case SIMILAR_TAGS_LOADED:
                // The event tag is the moment timestamp that bindChildItem uses for its lookup,
                // and the payload is the attendee list.
                mSimilarTagsMap.put((Long) event.getTag(), (List) event.getPayload());
                // The cache is written on the thread that delivers the event, but the redraw is
                // posted to the UI thread, where list views must be updated.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getGroupCount() {
        return mSpeakerList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Moments are fetched from the model manager on every call, so counts reflect its current
        // data rather than a snapshot.
        return mModelManager.getMomentsForSpeaker(mSpeakerList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSpeakerList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mModelManager.getMomentsForSpeaker(mSpeakerList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return mSpeakerList.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mModelManager.getMomentsForSpeaker(mSpeakerList.get(groupPosition)).get(childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        // Ids are speaker ids and moment ids, which keeps expanded state tied to items rather than
        // positions.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in the view's tag is reused.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.view_moments_list_item_parent, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindItem(holder, parent.getResources(), isExpanded, groupPosition);

        return convertView;
    }

    private void bindItem(ViewHolder holder, Resources res, boolean isExpanded, int groupPosition) {

        ScheduleYear year = ScheduleYear.values()[getSectionForPosition(groupPosition)];

        holder.mSectionHeaderTv.setText(year.getYearName());
        // The header shows only on the first speaker of its year. With years [A, A, B], position 2
        // shows "B" because getPositionForSection(B) is 2, while position 1 hides its header
        // because section A starts at 0.
        holder.mSectionHeaderTv.setVisibility(getPositionForSection(year.ordinal()) == groupPosition ? View.VISIBLE : View.GONE);

        // An expanded group takes the accent colour, and collapsed groups alternate two
        // backgrounds by position parity.
        holder.mRootLl.setBackgroundResource(isExpanded ? R.color.app_primary_color_accent :
                getBackgroundResource(groupPosition));

        Speaker speaker = mSpeakerList.get(groupPosition);

        // Break sessions show the break icon and the session name; other groups show a placeholder
        // for non-speakers or the speaker's profile image.
        if (!speaker.getSession().getIsBreak()) {
            if (speaker.isNonSpeaker()) {
                // The cast binds before the division, so a height of 81.5 becomes 81 and then 40.
                mImageManager.setResourceImage(R.drawable.gh_non_speaker_placeholder, holder.mSpeakerIv, (int)res
                        .getDimension(R.dimen.attendees_list_image_height) / 2);
            } else {
                mImageManager.setSpeakerProfileImage(speaker, holder.mSpeakerIv, (int) res.getDimension(R.dimen
                        .attendees_list_image_height) / 2, true, false);
            }
            holder.mSpeakerNameTv.setText(speaker.getDisplayName());
        } else {
            mImageManager.setResourceImage(R.drawable.ic_break_moments, holder.mSpeakerIv, (int) res.getDimension(R
                    .dimen.attendees_list_image_height) / 2);
            holder.mSpeakerNameTv.setText(speaker.getSession().getName());
        }

        // The count is the number of moments for the speaker, dimmed to 0.3 alpha unless the group
        // is expanded.
        holder.mSpeakerTagsTv.setText(String.valueOf(getChildrenCount(groupPosition)));
        holder.mSpeakerTagsTv.setAlpha(isExpanded ? 1f : 0.3f);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup
            parent) {

        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.view_moments_list_item_child, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        bindChildItem(holder, mModelManager.getMomentsForSpeaker(mSpeakerList.get(groupPosition)).get(childPosition),
                childPosition);

        return convertView;
    }

    private void bindChildItem(final ChildViewHolder holder, final Moment moment, int childPosition) {

        if (mVisibilityMap.containsKey(moment)) {
            // The panel is set to the opposite of the recorded state because
            // expandAndRequestImages toggles it straight back. With true recorded, the panel is
            // hidden, toggled to visible, stored as true again, and images are requested if none
            // are cached. Without a current user the toggle returns early, and the panel is hidden
            // further down.
            holder.mSimilarTaggingPeopleFl.setVisibility(mVisibilityMap.get(moment) ? View.GONE : View.VISIBLE);
            expandAndRequestImages(holder, moment);
        } else {
            // The first bind records the panel as closed, and closes a recycled row's panel.
            mVisibilityMap.put(moment, false);
            holder.mSimilarTaggingPeopleFl.setVisibility(View.GONE);
        }

        holder.mRootRl.setBackgroundResource(getChildBackgroundResource(childPosition));

        mImageManager.setThumbnailImage(holder.mThumbnailIv, moment.getTimestamp());
        holder.mTimestampTv.setText(moment.getDurationString());
        // Each button carries its moment in its tag, so one shared listener can serve every row.
        holder.mTimestampTv.setTag(moment);
        holder.mTimestampTv.setOnLongClickListener(mOnMomentLongClickListener);
        holder.mPlayBtn.setTag(moment);
        // The same lazily created listener instance is attached to every play button.
        holder.mPlayBtn.setOnClickListener(getOnMomentPlayClickListener());
        holder.mShareBtn.setTag(moment);
        // The note icon shows whether the moment has any note text; null and empty both count as
        // none.
        holder.mNotesBtn.setImageResource(Strings.isNullOrEmpty(moment.getNotes()) ? R.drawable.ic_note_add : R.drawable.ic_note_added);
        holder.mNotesBtn.setTag(moment);

        holder.mSimilarTagsBtn.setVisibility(mModelManager.getCurrentUser() == null ? View.GONE : View.VISIBLE);

        // Without a signed-in user the panel is forced hidden; otherwise the state chosen above is
        // kept.
        holder.mSimilarTaggingPeopleFl.setVisibility(mModelManager.getCurrentUser() == null ? View.GONE : holder
                .mSimilarTaggingPeopleFl.getVisibility());
        // A fresh listener is set on each bind so the click toggles the holder and moment
        // currently bound, not those of an earlier row.
        holder.mSimilarTagsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandAndRequestImages(holder, moment);
            }
        });

        // Slots are filled only once results are cached. With two attendees, slots 0 and 1 show
        // photos and slots 2 and 3 are hidden.
        if (mSimilarTagsMap.containsKey(moment.getTimestamp())) {
            List<Attendee> attendeesList = mSimilarTagsMap.get(moment.getTimestamp());

            for (int i = 0; i < holder.mSimilarIvList.size(); i++) {
                final ImageView iv = holder.mSimilarIvList.get(i);
                if (i < attendeesList.size()) {

                    final Attendee attendee = attendeesList.get(i);
                    loadPhotoForAttendee(iv, attendee);

                    // Full alpha and enabled state undo the greyed-out look that disableImages
                    // applied while the request was pending.
                    iv.setVisibility(View.VISIBLE);
                    iv.setAlpha(1f);
                    iv.setEnabled(true);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, AttendeeActivity.class);
                            intent.putExtra("ATTENDEE_ID_KEY", attendee.getId());
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    iv.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * This is to ensure only one group is ever expanded
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        if (groupPosition != mCurrentlyExpandedGroup) {
            // The field is assigned after the collapse so it ends up holding the new group
            // whatever the collapse callback does to it.
            mListView.collapseGroup(mCurrentlyExpandedGroup);
        }
        mCurrentlyExpandedGroup = groupPosition;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        mCurrentlyExpandedGroup = -1;
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns the index of the first speaker whose year equals the section's year name, or 0
        // when no speaker has that year.
        ScheduleYear sectionValue = ScheduleYear.values()[section];
        for (Speaker speaker : mSpeakerList) {
            if (sectionValue.getYearName().equals(speaker.getYear())) {
                return mSpeakerList.indexOf(speaker);
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        ScheduleYear year = ScheduleYear.from(mSpeakerList.get(position).getYear());
        // A year that ScheduleYear cannot map falls into section 0.
        return year == null ? 0 : year.ordinal();
    }

    @Override
    public Object[] getSections() {
        // The sections are the ScheduleYear values, in ordinal order, which matches the indexes
        // used above.
        return ScheduleYear.values();
    }

    public Map<Moment, Boolean> getVisibilityMap() {
        return mVisibilityMap;
    }

    public void addAsListener() {
        mEventDispatcher.addListener(this);
    }

    public void removeListener() {
        mEventDispatcher.removeListener(this);
    }

    public static class ViewHolder {
        @InjectView(R.id.root_ll)
        public LinearLayout mRootLl;
        @InjectView(R.id.section_header_tv)
        public TextView mSectionHeaderTv;
        @InjectView(R.id.speaker_iv)
        public ImageView mSpeakerIv;
        @InjectView(R.id.speaker_name_tv)
        public TextView mSpeakerNameTv;
        @InjectView(R.id.speaker_tags_tv)
        public TextView mSpeakerTagsTv;

        public ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }

    public static class ChildViewHolder {

        @InjectView(R.id.root_rl)
        public RelativeLayout mRootRl;
        @InjectView(R.id.similar_tags_btn)
        public ImageView mSimilarTagsBtn;
        @InjectView(R.id.similar_tagging_people_fl)
        public FrameLayout mSimilarTaggingPeopleFl;
        @InjectView(R.id.thumbnail_iv)
        public ImageView mThumbnailIv;
        @InjectView(R.id.timestamp_tv)
        public TextView mTimestampTv;
        @InjectView(R.id.play_btn)
        public View mPlayBtn;
        @InjectView(R.id.share_btn)
        public View mShareBtn;
        @InjectView(R.id.notes_btn)
        public ImageView mNotesBtn;
        @InjectViews({R.id.similar_1_iv, R.id.similar_2_iv, R.id.similar_3_iv, R.id.similar_4_iv})
        public List<ImageView> mSimilarIvList;

        public ChildViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }

    public int getCurrentlyExpandedGroup() {
        return mCurrentlyExpandedGroup;
    }

    /**
     * Created on first use and then reused. The moment is read from the clicked view's tag, and
     * its timestamp is passed as the start time along with its ScheduleYear.
     */
    public View.OnClickListener getOnMomentPlayClickListener() {
        if (mOnMomentPlayClickListener == null) {
            mOnMomentPlayClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), VideoPlayerActivity.class);
                    intent.putExtra("START_TIME_EXTRA_KEY", ((Moment) view.getTag()).getTimestamp());
                    intent.putExtra("VIDEO_YEAR_KEY", ScheduleYear.from(((Moment) view.getTag()).getYear()));
                    view.getContext().startActivity(intent);
                }
            };
        }
        return mOnMomentPlayClickListener;
    }

    private int getBackgroundResource(int position) {
        // Even positions get item_1 and odd ones item_2; position 3 gets item_2.
        return (position % 2) == 0 ? R.drawable.bg_moment_item_1 : R.drawable.bg_moment_item_2;
    }

    private int getChildBackgroundResource(int position) {
        return (position % 2) == 0 ? R.drawable.bg_schedule_not_played_light : R.drawable.bg_schedule_not_played_dark;
    }

    private void loadPhotoForAttendee(final ImageView iv, final Attendee attendee) {

        // A null or empty photo loads nothing, and the slot shows the placeholder instead of a
        // recycled row's photo.
        if (Strings.isNullOrEmpty(attendee.getPhoto())) {
            Picasso.with(mContext).cancelRequest(iv);
            iv.setImageResource(R.drawable.gh_placeholder);
        } else {
            // The load waits for the next pre-draw pass, when the view has been laid out and fit()
            // can size to it. The listener removes itself so the load starts only once per bind.
            iv.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            iv.getViewTreeObserver().removeOnPreDrawListener(
                                    this);

                            Picasso.with(mContext)
                                    .load(attendee.getPhoto())
                                    .fit()
                                    .transform(new CircleTransform(0, Color.BLACK))
                                    .placeholder(R.drawable.gh_placeholder)
                                    .into(iv);

                            // Returning true lets the pending draw go ahead.
                            return true;
                        }
                    });
        }
    }

    private void expandAndRequestImages(ChildViewHolder holder, Moment moment) {

        // Without a user nothing toggles and no request is sent.
        if (mModelManager.getCurrentUser() == null) {
            return;
        }

        boolean visible = updateTaggingVisibility(holder, moment);

        if (visible && mModelManager.getCurrentUser() != null) {
            // A request goes out only when the panel has just opened and no result is cached; it
            // asks for as many attendees as there are slots, four here. The slots are then greyed
            // out and disabled until the reply triggers a redraw.
            if (!mSimilarTagsMap.containsKey(moment.getTimestamp())) {
                mTEDxNetworkLayer.getSimilarTags(mModelManager.getCurrentUser().getUUID(), moment.getTimestamp(),
                        holder.mSimilarIvList.size());
                disableImages(holder.mSimilarIvList);
            }
        }
    }

    private void disableImages(List<ImageView> imageViewList) {

        // Runs the action on each slot in list order.
        ButterKnife.apply(imageViewList, new ButterKnife.Action<ImageView>() {
            @Override
            public void apply(ImageView view, int index) {
                view.setAlpha(0.5f);
                view.setEnabled(false);
                view.setImageResource(R.drawable.gh_placeholder);
            }
        });
    }

    private boolean updateTaggingVisibility(ChildViewHolder holder, Moment moment) {
        // Only a GONE panel counts as closed. It opens and true is returned; a visible or
        // invisible panel becomes GONE and false is returned. The result is recorded in the
        // visibility map either way.
        boolean visible = holder.mSimilarTaggingPeopleFl.getVisibility() == View.GONE;
        mVisibilityMap.put(moment, visible);
        holder.mSimilarTaggingPeopleFl.setVisibility(visible ? View.VISIBLE : View.GONE);
        return visible;
    }
}
