/*
 * Shows attendees from a database cursor in a sticky-header list, filtered by a name search and
 * three spinner selections and grouped under A to Z letter headers. Search and spinner callbacks
 * store their criteria in fields and call getFilter().filter(null); CursorAdapter then runs
 * runQueryOnBackgroundThread, which rebuilds the query from those fields, and hands the new cursor
 * to changeCursor. changeCursor points the AlphabetIndexer at the new cursor and clears the header
 * maps, which bindView refills as rows are bound. getHeaderId and getHeaderView read those maps to
 * decide which letter heads each row.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.model.gen.AttendeeDao;
import au.com.garvovex.tedxsydney.model.gen.Group;
import au.com.garvovex.tedxsydney.model.gen.Industry;
import au.com.garvovex.tedxsydney.model.gen.Interest;
import au.com.garvovex.tedxsydney.network.TrackingManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.base.Strings;
import com.tedxsydney.tedxsydney.R;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AttendeesCursorAdapter extends CursorAdapter implements SearchView.OnQueryTextListener, AdapterView.OnItemSelectedListener, SectionIndexer, StickyListHeadersAdapter {

    /**
     * Passed to every filter query and fixed at construction.
     */
    private boolean mOnlyFavourites;
    private String mNameSearchTerm = null;
    /**
     * Spinner row ids for the current filters; each stays -1 until its spinner reports a
     * selection.
     */
    private long mIndustrySelection = -1;
    private long mInterestSelection = -1;
    private long mAttendanceSelection = -1;

    /**
     * Indexes the Name column over the 26 letters A to Z, so section index n is the letter 'A' +
     * n.
     */
    private AlphabetIndexer mIndexer = null;
    /**
     * List position of the first row of each letter, mapped to that letter. bindView fills it
     * lazily and every cursor change clears it.
     */
    private Map<Integer, String> mHeaderPositions;
    private Map<String, Integer> mHeaderAlphabets;
    private LayoutInflater mInflater;

    @Inject ModelManager mModelManager;
    @Inject ImageManager mImageManager;
    @Inject TrackingManager mTrackingManager;

    public AttendeesCursorAdapter(Context context, Cursor c, int flags, boolean onlyFavourites) {
        super(context, c, flags);
        TEDxSydneyApplication.from(context).getComponent().inject(this);

        // c must be non-null and have the Name column, or this line throws.
        mIndexer = new AlphabetIndexer(c, c.getColumnIndexOrThrow(AttendeeDao.Properties.Name.columnName),
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        mHeaderPositions = new HashMap<Integer, String>();
        mHeaderAlphabets = new HashMap<String, Integer>();
        mInflater = LayoutInflater.from(context);
        mOnlyFavourites = onlyFavourites;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // The constraint argument is ignored. The query is rebuilt from the stored search term,
        // the three selections, the current user's id and the favourites flag.
        return mModelManager.getFilteredAttendees(mNameSearchTerm, mIndustrySelection, mInterestSelection, mAttendanceSelection,
                mModelManager.getCurrentUser().getId(), mOnlyFavourites);
    }

    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        // The indexer keeps its own cursor reference, so it must follow every swap or section
        // lookups would read the old rows.
        mIndexer.setCursor(cursor);

        // reset all the cached header position data as this has changed since the list is filtered
        resetHeaderPositions();
    }

    public void resetHeaderPositions() {
        mHeaderPositions.clear();
        mHeaderAlphabets.clear();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return mInflater.inflate(R.layout.view_attendees_list_item, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // name
        String name = cursor.getString(cursor.getColumnIndex(AttendeeDao.Properties.Name.columnName));
        ((TextView) ButterKnife.findById(view, R.id.attendee_name_tv)).setText(name);

        // need to check to see if this name is a header
        updateHeaderPositionMaps(name);

        // photo
        String imageUrl = cursor.getString(cursor.getColumnIndex(AttendeeDao.Properties.Photo.columnName));
        // Half the image height in pixels, e.g. a 96 px image gives a corner radius of 48.
        int cornerRadius = (int) context.getResources().getDimension(R.dimen.attendees_list_image_height) / 2;
        mImageManager.setProfileImage(imageUrl,
                (ImageView) ButterKnife.findById(view, R.id.attendeeImage),
                cornerRadius, true);

        // liked
        int liked = cursor.getInt(cursor.getColumnIndex(AttendeeDao.Properties.Liked.columnName));
        // Any non-zero Liked value shows the like icon; below, null or empty notes hide the notes
        // icon.
        ButterKnife.findById(view, R.id.attendee_like_iv).setVisibility(liked == 0 ? View.GONE : View.VISIBLE);

        // notes
        String notes = cursor.getString(cursor.getColumnIndex(AttendeeDao.Properties.Notes.columnName));
        ButterKnife.findById(view, R.id.attendee_notes_iv).setVisibility(
                (Strings.isNullOrEmpty(notes) ? View.GONE : View.VISIBLE));
    }

    @Override
    public Object[] getSections() {
        return mIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return mIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions past the last cursor row are clamped to the last row, e.g. with 10 rows
        // position 10 reports the section of row 9.
        return position >= getCursor().getCount() ? mIndexer.getSectionForPosition(getCount() - 1) : mIndexer.getSectionForPosition(position);
    }

    /**
     * Returning false leaves submit handling to the SearchView; filtering already happens on each
     * text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // do nothing
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        mTrackingManager.sendEvent("Filter", "searched", null);

        mNameSearchTerm = query;
        // The constraint is null because runQueryOnBackgroundThread reads mNameSearchTerm and the
        // selections instead.
        getFilter().filter(null);
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The spinner's view id picks which filter changes. The stored value is the row id, not
        // the position, and other ids are ignored.
        switch (parent.getId()) {
        case R.id.industries_spnr:
            Industry industry = (Industry) parent.getItemAtPosition(position);
            mTrackingManager.sendEvent("Filter", "changed_industry", "value=" + industry.getValue());
            mIndustrySelection = id;
            getFilter().filter(null);
            break;
        case R.id.interests_spnr:
            Interest interest = (Interest) parent.getItemAtPosition(position);
            mTrackingManager.sendEvent("Filter", "changed_interest", "value=" + interest.getValue());
            mInterestSelection = id;
            getFilter().filter(null);
            break;
        case R.id.attendance_spnr:
            Group group = (Group) parent.getItemAtPosition(position);
            mTrackingManager.sendEvent("Filter", "changed_year", "value=" + group.getValue());
            mAttendanceSelection = id;
            getFilter().filter(null);
            break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // do nothing
    }

    @Override
    public long getHeaderId(int i) {
        // mHeaderPositions maps header positions to their letters; the header of item i
        // is the closest recorded header position at or below i.
        int headerPosition = 0;
        for (Map.Entry<Integer, String> entry : mHeaderPositions.entrySet()) {
            int header = entry.getKey();
            // E.g. with headers at 0, 5 and 12, i = 7 yields 5 and i = 12 yields 12 and stops
            // early; with no header above 0 the result stays 0.
            if (header > i || header <= headerPosition) {
                continue;
            }
            headerPosition = header;
            if (header == i) {
                break;
            }
        }

        return headerPosition;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        // The ViewHolder is created and attached only for fresh views, so recycled header views
        // reuse their cached TextView.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_attendees_list_section_header, parent, false);

            // initialise view holder pattern
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // populate the section header using the view holder pattern.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // The header id is a list position, so it also serves as the key for the letter in
        // mHeaderPositions.
        viewHolder.mSectionHeaderTv.setText(mHeaderPositions.get((int) getHeaderId(position)));
        return convertView;
    }

    private void updateHeaderPositionMaps(String name) {
        // if we already have the letter index mapped, then there is no need for more processing
        if (!Strings.isNullOrEmpty(name)) {
            // Only names that start with A to Z after upper-casing get a header; names starting
            // with digits or other characters are not recorded.
            Character firstLetter = name.toUpperCase().charAt(0);
            if (firstLetter >= 'A' && firstLetter <= 'Z') {
                String alphaIndex = String.valueOf(firstLetter);
                if (!mHeaderAlphabets.containsKey(alphaIndex)) {
                    // Subtracting 'A' gives the section index in the indexer's alphabet, e.g. 'C'
                    // gives 2.
                    int index = firstLetter - 'A';
                    // Asks the indexer where this letter's section begins in the current cursor,
                    // which is where the header belongs even if the row being bound sits further
                    // down.
                    int position = getPositionForSection(index);
                    Integer storedPosition = mHeaderAlphabets.get(alphaIndex);
                    if (storedPosition == null) {
                        mHeaderPositions.put(position, alphaIndex);
                        mHeaderAlphabets.put(alphaIndex, position);
                    }
                }
            }
        }
    }

    public static class ViewHolder {
        @InjectView(R.id.section_header_tv)
        public TextView mSectionHeaderTv;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
