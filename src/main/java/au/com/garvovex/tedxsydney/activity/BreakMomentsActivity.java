/*
 * Shows up to 20 tagged moments of one session, passed in the intent by id, as inflated rows. Each
 * row has a thumbnail, a duration, play, share and notes controls, and a toggle for a strip of up
 * to four similar-tagging attendees. loadData rebuilds the whole list from the model manager on
 * each resume and on schedule, moment and similar-tag events, and those events are posted to the
 * UI thread before they are handled. Two maps survive the rebuilds: one keeps which rows have
 * their attendee strip open, the other caches attendee lists by moment timestamp. A long press on
 * a row's timestamp opens a contextual action bar whose delete removes that moment.
 */
package au.com.garvovex.tedxsydney.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.event.Event;
import au.com.garvovex.tedxsydney.event.EventType;
import au.com.garvovex.tedxsydney.event.IEventListener;
import au.com.garvovex.tedxsydney.fragment.ShareDialogFragment;
import au.com.garvovex.tedxsydney.images.CircleTransform;
import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.Notable;
import au.com.garvovex.tedxsydney.model.ScheduleYear;
import au.com.garvovex.tedxsydney.model.gen.Attendee;
import au.com.garvovex.tedxsydney.model.gen.Moment;
import au.com.garvovex.tedxsydney.model.gen.Session;
import au.com.garvovex.tedxsydney.model.gen.Speaker;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;
import au.com.garvovex.tedxsydney.view.BottomBarView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;
import com.tedxsydney.tedxsydney.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class BreakMomentsActivity extends BaseActivity implements IEventListener {

  private static final String TAG = BreakMomentsActivity.class.getName();

  @Inject
  ImageManager mImageManager;

  @Inject
  TEDxNetworkLayer mTEDxNetworkLayer;

  @InjectView(R.id.nav_bbv)
  BottomBarView mNavBbv;

  @InjectView(R.id.moments_header_tv)
  TextView mMomentsHeaderTv;

  @InjectView(R.id.moments_ll)
  LinearLayout mMomentsLl;

  /**
   * Open or closed state of each moment's attendee strip. It is keyed by the Moment object, so it
   * matches rows across rebuilds only through Moment's equals and hashCode.
   */
  private Map<Moment, Boolean> mVisibilityMap;
  /**
   * Attendee lists keyed by moment timestamp, filled from SIMILAR_TAGS_LOADED events. A key that
   * is present stops the toggle from requesting that timestamp again.
   */
  private Map<Long, List<Attendee>> mSimilarTagsMap;

  /**
   * Moment whose timestamp was long-pressed; the action-mode delete acts on it.
   */
  private Moment mSelectedMoment;
  /**
   * Non-null while the contextual action bar is open, which stops another long press from starting
   * a second one.
   */
  private ActionMode mActionMode;
  private Session mSession;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_break_moments);
    long sessionId = getIntent().getLongExtra("BREAK_MOMENTS_SESSION_KEY", -1);

    // A launch without the extra gets the -1 default, so this also catches a missing session id.
    if (sessionId < 0) {
      Log.e(TAG, "Break Moments started with a negative session-id. Abort");
      finish();
      return;
    }

    mSimilarTagsMap = new HashMap<>();
    mVisibilityMap = new HashMap<>();

    // Looked up once here; loadData and the event handler read it for every later refresh.
    mSession = mModelManager.getSessionWithId(sessionId);
    getSupportActionBar().setTitle(mSession.getName() + " " + getString(R.string.break_moments_title));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  protected void onStart() {
    super.onStart();
    mTrackingManager.sendScreenViewEvent("Break moments");
  }

  @Override
  protected void onResume() {
    super.onResume();
    mNavBbv.onResume();

    loadData();
  }

  @Override
  public void injectComponent(TEDxApplicationComponent injectionComponent) {
    injectionComponent.inject(this);
  }

  @Override
  public boolean subscribesTo(EventType type) {
    // Adds the three event types this screen redraws on to those the base activity handles.
    switch (type) {
      case SCHEDULE_UPDATED:
      case MOMENTS_UPDATED:
      case SIMILAR_TAGS_LOADED:
        return true;
      default:
        return super.subscribesTo(type);
    }
  }

  @Override
  public void onEvent(final Event event) {
    super.onEvent(event);

    // The handlers touch views, so the work runs on the UI thread whichever thread delivered the
    // event.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        switch (event.getType()) {
          case SCHEDULE_UPDATED:
          case MOMENTS_UPDATED:
            List<Moment> list = mModelManager.getMomentsForSession(mSession);
            // Uses the same 20-row cap as loadData and rebuilds only when the capped count differs
            // from the rows shown. For example, 25 moments cap to 20, which matches a full list,
            // so nothing is redrawn.
            int count = list.size() < 20 ? list.size() : 20;

            if (count != mMomentsLl.getChildCount()) {
              loadData();
            }
            break;
          case SIMILAR_TAGS_LOADED:
            // The tag holds the timestamp the lookup was for and the payload holds its attendees.
            // Caching them lets loadData fill that moment's strip.
            mSimilarTagsMap.put((Long) event.getTag(), (List<Attendee>) event.getPayload());
            loadData();
            break;
        }
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onBackPressed() {
    // The bottom bar handles the back press first, and the activity only goes back when the bar
    // returns true.
    if (mNavBbv.onBackPressed()) {
      super.onBackPressed();
    }
  }

  private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

    // Called when the action mode is created; startActionMode() was called
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      mode.getMenuInflater().inflate(R.menu.moments_context_menu, menu);
      return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      // False, because the menu needs no change after it is created.
      return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      if (item.getItemId() == R.id.action_delete) {
        mModelManager.deleteMoment(mSelectedMoment);
        // Finishing the mode leads to onDestroyActionMode, which clears mActionMode.
        mode.finish();

        return true;
      }

      return false;
    }

    // Called when the user exits the action mode
    @Override
    public void onDestroyActionMode(ActionMode mode) {
      // Clearing this lets the next long press start a new action mode.
      mActionMode = null;
    }
  };

  private int getBackgroundColor(int position) {
    // Alternates shades by row index: 0 gives the light shade, 1 the dark shade, 2 light again.
    return getResources().getColor(position % 2 == 0 ? R.color.schedule_not_played_light : R.color.schedule_not_played_dark);
  }

  private View.OnLongClickListener mMomentLongClickListener = new View.OnLongClickListener() {
    @Override
    public boolean onLongClick(View v) {
      // Start the CAB using the ActionMode.Callback defined above

      if (mActionMode == null) {
        // The row's moment comes from the tag that loadData set on the timestamp view.
        mSelectedMoment = (Moment) v.getTag();
        mActionMode = startSupportActionMode(mActionModeCallback);
        v.setSelected(true);
        return true;
      }
      // Returns false while a bar is already open, so this long press is not consumed.
      return false;
    }
  };

  private View.OnClickListener mOnMomentPlayClickListener;

  public View.OnClickListener getOnMomentPlayClickListener() {
    // Created once and shared by every row's play button; each click reads its moment from the
    // clicked view's tag.
    if (mOnMomentPlayClickListener == null) {
      mOnMomentPlayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(v.getContext(), VideoPlayerActivity.class);
          // Starts the video at the moment's timestamp, for the schedule year built from the
          // moment's year.
          intent.putExtra("START_TIME_EXTRA_KEY", ((Moment) v.getTag()).getTimestamp());
          intent.putExtra("VIDEO_YEAR_KEY", ScheduleYear.from(((Moment) v.getTag()).getYear()));
          startActivity(intent);
        }
      };
    }
    return mOnMomentPlayClickListener;
  }

  public void onShareClick(View v) {
    ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
    Bundle args = new Bundle();

    // A Moment tag adds a moment id and a Speaker tag adds a speaker id; any other tag leaves the
    // bundle empty.
    if (v.getTag() instanceof Moment) {
      args.putLong("MOMENT_ID_EXTRA", ((Moment) v.getTag()).getId());
    }
    if (v.getTag() instanceof Speaker) {
      args.putLong("SPEAKER_ID_EXTRA", ((Speaker) v.getTag()).getId());
    }

    shareDialogFragment.setArguments(args);
    shareDialogFragment.show(getFragmentManager(), "shareDialog");
  }

  public void onNotesClick(View v) {
    Intent i = new Intent(v.getContext(), NotesActivity.class);
    // loadData sets the row's Moment as the tag on each notes button, and that tag is passed here
    // as a Notable.
    i.putExtra("NOTEABLE_ID", (Notable) v.getTag());
    startActivity(i);
  }

  /**
   * Clears and re-inflates every row instead of updating rows in place. The header and the loop
   * both cap at 20, and null entries get no row, so the child count can be lower than the number
   * in the header.
   */
  private void loadData() {
    List<Moment> momentList = mModelManager.getMomentsForSession(mSession);
    mMomentsHeaderTv.setText(getString(R.string.break_moments_tagged_moments, momentList.size() < 20 ? momentList.size() : 20));
    mMomentsLl.removeAllViews();
    for (int i = 0; i < Math.min(momentList.size(), 20); i++) {
      final Moment moment = momentList.get(i);
      if (moment != null) {
        final View momentsListItemV = View.inflate(this, R.layout.view_moments_list_item_child, null);

        // The child count before this row is added equals its position among added rows, so
        // skipped nulls do not break the alternation.
        momentsListItemV.setBackgroundColor(getBackgroundColor(mMomentsLl.getChildCount()));

        // Restores a strip that was open before the rebuild. A moment seen for the first time is
        // recorded as closed and keeps the layout's default visibility.
        if (mVisibilityMap.containsKey(moment)) {
          ButterKnife.findById(momentsListItemV, R.id.similar_tagging_people_fl).setVisibility(mVisibilityMap.get(moment) ? View.VISIBLE : View.GONE);
        } else {
          mVisibilityMap.put(moment, Boolean.FALSE);
        }

        ImageView thumbnail = ButterKnife.findById(momentsListItemV, R.id.thumbnail_iv);
        mImageManager.setThumbnailImage(thumbnail, moment.getTimestamp());

        TextView timeStamp = ButterKnife.findById(momentsListItemV, R.id.timestamp_tv);
        timeStamp.setText(moment.getDurationString());
        timeStamp.setTag(moment);
        timeStamp.setOnLongClickListener(mMomentLongClickListener);

        View playBtn = ButterKnife.findById(momentsListItemV, R.id.play_btn);
        playBtn.setTag(moment);
        playBtn.setOnClickListener(getOnMomentPlayClickListener());

        View shareBtn = ButterKnife.findById(momentsListItemV, R.id.share_btn);
        shareBtn.setTag(moment);

        ImageView notesBtn = ButterKnife.findById(momentsListItemV, R.id.notes_btn);
        // The icon shows whether the moment already has notes.
        notesBtn.setImageResource(Strings.isNullOrEmpty(moment.getNotes()) ? R.drawable.ic_note_add : R.drawable.ic_note_added);
        notesBtn.setTag(moment);

        // Similar Tagging
        View tagsBtn = ButterKnife.findById(momentsListItemV, R.id.similar_tags_btn);
        // Hidden when no user is signed in; the click handler checks the user again at click time.
        tagsBtn.setVisibility(mModelManager.getCurrentUser() == null ? View.GONE : View.VISIBLE);

        // Four slots, so at most four attendees are shown, and four is also the count requested
        // from the network layer.
        final List<ImageView> similarIvList = ButterKnife.Finder.listOf((ImageView) ButterKnife.findById(momentsListItemV, R.id.similar_1_iv),
            (ImageView) ButterKnife.findById(momentsListItemV, R.id.similar_2_iv),
            (ImageView) ButterKnife.findById(momentsListItemV, R.id.similar_3_iv),
            (ImageView) ButterKnife.findById(momentsListItemV, R.id.similar_4_iv));

        ButterKnife.findById(momentsListItemV, R.id.similar_tags_btn).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (mModelManager.getCurrentUser() != null) {

              // Only download if newly opened
              if (updateTaggingVisibility(ButterKnife.findById(momentsListItemV, R.id.similar_tagging_people_fl), moment)) {
                if (mModelManager.getCurrentUser() != null && ! mSimilarTagsMap.containsKey(moment.getTimestamp())) {
                  mTEDxNetworkLayer.getSimilarTags(mModelManager.getCurrentUser().getUUID(), moment.getTimestamp(), similarIvList.size());
                  disableImages(similarIvList);
                }
              }
            }
          }
        });

        // Apply previously downloaded data
        if (mSimilarTagsMap.containsKey(moment.getTimestamp())) {
          List<Attendee> attendeesList = mSimilarTagsMap.get(moment.getTimestamp());
          for (int j = 0; j < similarIvList.size(); j++) {
            ImageView iv = similarIvList.get(j);

            if (j < attendeesList.size()) {
              final Attendee attendee = attendeesList.get(j);

              loadPhotoForAttendee(iv, attendee);

              iv.setVisibility(View.VISIBLE);
              iv.setAlpha(1.0f);
              iv.setEnabled(true);

              iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  Intent intent = new Intent(BreakMomentsActivity.this, AttendeeActivity.class);
                  intent.putExtra("ATTENDEE_ID_KEY", attendee.getId());
                  startActivity(intent);
                }
              });
            } else {
              iv.setVisibility(View.GONE);
            }
          }
        }


        mMomentsLl.addView(momentsListItemV);
      }
    }
  }

  private void loadPhotoForAttendee(final ImageView iv, final Attendee attendee) {
    // Attendees without a photo URL keep whatever image the slot already has.
    if (! Strings.isNullOrEmpty(attendee.getPhoto())) {
      iv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
          // Loading waits for the first pre-draw, when the view has the laid-out size that fit()
          // needs. The listener removes itself so the load runs only once.
          iv.getViewTreeObserver().removeOnPreDrawListener(this);
          Picasso.with(BreakMomentsActivity.this)
              .load(attendee.getPhoto())
              .fit()
              .transform(new CircleTransform(0, Color.BLACK))
              .placeholder(R.drawable.gh_placeholder)
              .into(iv);
          return true;
        }
      });
    }
  }

  private void disableImages(final List<ImageView> imageViewList) {
    ButterKnife.apply(imageViewList, new ButterKnife.Action<ImageView>() {
      @Override
      public void apply(ImageView view, int index) {
        // Half alpha, a disabled state and the placeholder image mark a slot as waiting for data.
        view.setAlpha(.5f);
        view.setEnabled(false);
        view.setImageResource(R.drawable.gh_placeholder);
      }
    });
  }

  private boolean updateTaggingVisibility(View similarTaggingPeopleFl, Moment moment) {
    // Inverts the strip: GONE becomes VISIBLE and returns true, and any other state becomes GONE
    // and returns false. The new state is stored in mVisibilityMap so rebuilds keep it.
    boolean isBeingShown = similarTaggingPeopleFl.getVisibility() == View.GONE;

    mVisibilityMap.put(moment, isBeingShown);

    similarTaggingPeopleFl.setVisibility(isBeingShown ? View.VISIBLE : View.GONE);

    return isBeingShown;
  }
}
