/*
 * Supplies a grid of speaker cells from a list of Speaker objects, recycling each cell view
 * through a ViewHolder. getView inflates or reuses a cell and passes it to bindItem, which sets
 * the name, photo and three indicators. Whether a speaker is playing now is judged against the
 * synchronised clock, and the moment count comes from the model manager; both are read again on
 * every bind.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.IsCurrentlyPlayingResponse;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.model.gen.Speaker;
import au.com.garvovex.tedxsydney.network.SyncClock;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.base.Strings;
import com.tedxsydney.tedxsydney.R;

import java.util.List;

import javax.inject.Inject;

public class ScheduleGridAdapter extends BaseAdapter {

    @Inject ImageManager mImageManager;
    @Inject SyncClock mSyncClock;
    @Inject ModelManager mModelManager;
    /**
     * getCount, getItem and getItemId all read this list as passed in.
     */
    private List<Speaker> mSpeakerList;
    private LayoutInflater mLayoutInflater;

    public ScheduleGridAdapter(Context context, List<Speaker> speakerList) {
        TEDxSydneyApplication.from(context).getComponent().inject(this);
        mSpeakerList = speakerList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mSpeakerList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSpeakerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are speaker ids rather than positions.
        Speaker speaker = (Speaker) getItem(position);
        return speaker.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new cell gets a ViewHolder stored as its tag. A recycled one must already carry one,
        // since the tag is cast back to ViewHolder.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.view_schedule_list_item_child_grid_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        bindItem(viewHolder, (Speaker) getItem(position));

        return convertView;
    }

    private void bindItem(ViewHolder viewHolder, Speaker speaker) {
        // Computed once and reused for the bold name and the rim, so both always agree.
        boolean showNowPlaying = speaker.isCurrentlyPlaying(mSyncClock.getSynchronisedTime()) == IsCurrentlyPlayingResponse.NOW;

        // Falls back to the topic when the speaker has no name, e.g. an entry with an empty name
        // shows its topic instead.
        viewHolder.mSpeakerNameTv.setText(Strings.isNullOrEmpty(speaker.getName()) ? speaker.getTopic() : speaker.getName());
        viewHolder.mSpeakerNameTv.setTypeface(showNowPlaying ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        // Half the image view width in pixels, e.g. 120 px gives a radius of 60.
        int cornerRadius = (int) viewHolder.mSpeakerNameTv.getContext().getResources().
                getDimension(R.dimen.schedule_speaker_image_view_width) / 2;

        // Non-speakers get a fixed placeholder and never go through the image manager.
        if (speaker.isNonSpeaker()) {
            viewHolder.mSpeakerIv.setImageResource(R.drawable.gh_non_speaker_placeholder);
        }
        else {
            mImageManager.setSpeakerProfileImage(speaker, viewHolder.mSpeakerIv, cornerRadius, true, false);
        }

        // indicators
        viewHolder.mNowPlayingRimV.setVisibility(showNowPlaying ? View.VISIBLE : View.GONE);
        // Shows the tag indicator only when at least one moment exists for this speaker.
        viewHolder.mTagIndicatorIv.setVisibility(mModelManager.getMomentsCountForSpeaker(speaker) > 0 ? View.VISIBLE : View.GONE);
        viewHolder.mHighlightIndicatorIv.setVisibility(speaker.getHighlight() ? View.VISIBLE : View.GONE);

        // Recorded so code holding the cell can tell which speaker it shows; stays -1 until first
        // bound.
        viewHolder.mSpeakerId = speaker.getId();
    }

    public static class ViewHolder {
        @InjectView(R.id.speaker_name_tv)
        public TextView mSpeakerNameTv;
        @InjectView(R.id.speaker_iv)
        public ImageView mSpeakerIv;
        @InjectView(R.id.now_playing_rim_v)
        public View mNowPlayingRimV;
        @InjectView(R.id.tag_indicator_iv)
        public ImageView mTagIndicatorIv;
        @InjectView(R.id.highlight_indicator_iv)
        public ImageView mHighlightIndicatorIv;

        public long mSpeakerId = -1;

        public ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }
}
