/*
 * Shows a searchable attendee list, optionally limited to favourites and narrowed by spinners, and
 * opens an attendee's detail screen when a row or a tagged view is tapped. The layout is inflated
 * and bound in onCreateView. onViewCreated then either finishes the activity when no stored
 * credentials exist or builds the cursor adapter and the spinners. One AttendeesCursorAdapter
 * serves as search-query listener, spinner-selection listener and filter, so it must exist before
 * the menu and spinners are wired. The options menu shows the current user's round profile photo,
 * loaded through BaseFragment and reloaded on each resume.
 */
package au.com.garvovex.tedxsydney.fragment;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import au.com.garvovex.tedxsydney.adapter.AttendeesCursorAdapter;
import au.com.garvovex.tedxsydney.adapter.GroupsAdapter;
import au.com.garvovex.tedxsydney.adapter.IndustriesAdapter;
import au.com.garvovex.tedxsydney.adapter.InterestsAdapter;
import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.images.ImageManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tedxsydney.tedxsydney.R;

import javax.inject.Inject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AttendeesFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key for the favourites-only flag; several methods read getArguments() without a
     * null check, so instances need to be created through newInstance.
     */
    public static final String ONLY_FAVOURITES_PARAM = "ONLY_FAVOURITES_PARAM";

    @InjectView(R.id.attendees_lv) StickyListHeadersListView mAttendeesLv;

    @Inject ImageManager mImageManager;

    /**
     * Built in configureListView and left null when credentials are missing; onResume and
     * onDestroyView check for that null.
     */
    private AttendeesCursorAdapter mAttendeesAdapter;
    /**
     * Root of the inflated layout, kept so the spinners and the empty view can be looked up by id
     * after binding.
     */
    private View mLayout;

    public AttendeesFragment() {
    }

    /**
     * The mode goes into the arguments bundle rather than a field, so it survives the framework
     * recreating the fragment with its saved arguments.
     */
    public static AttendeesFragment newInstance(boolean onlyFavourites) {

        final AttendeesFragment fragment = new AttendeesFragment();
        final Bundle args = new Bundle();
        args.putBoolean(ONLY_FAVOURITES_PARAM, onlyFavourites);
        fragment.setArguments(args);

        return fragment;

    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // This runs after onViewCreated, so when onCreateOptionsMenu registers mAttendeesAdapter
        // as the search listener the adapter has normally been built.
        setHasOptionsMenu(true);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching to the container because the fragment manager adds the
        // returned view itself; createInjectableLayout also fills mAttendeesLv.
        mLayout = createInjectableLayout(inflater, container, R.layout.fragment_attendees, false);
        return mLayout;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // A missing credentials preference means no logged-in user, so the screen closes without
        // building the list, the adapter or the spinners.
        if (mSharedPreferences.getString("credentials_preference_key", null) == null) {

            getActivity().finish();

        } else {

            // configureListView must run before setSpinnerAdapters, because each spinner registers
            // mAttendeesAdapter as its selection listener and would otherwise get null.
            configureListView();
            setSpinnerAdapters();
            // For a cursor adapter the id passed here is the tapped row's id, which is handed on
            // as the attendee id.
            mAttendeesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    startAttendeeActivity(id);
                }
            });

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first removes items that are already in the menu, so inflating again does not
        // duplicate them.
        menu.clear();
        inflater.inflate(R.menu.attendees_menu, menu);

        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Search text goes straight to the adapter, which also owns the filter that onResume
        // re-runs.
        searchView.setOnQueryTextListener(mAttendeesAdapter);
        searchView.setQueryHint(getString(R.string.attendees_find_person_hint));

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        final MenuItem profileItem = menu.findItem(R.id.action_profile);

        // Favourites mode hides the profile item. A cached photo becomes its icon. Otherwise an
        // asynchronous load starts, and BaseFragment's callback invalidates the menu so this
        // method runs again with mProfilePhoto set.
        if (getArguments().getBoolean(ONLY_FAVOURITES_PARAM)) {

            // The favourites list doesn't show the profile icon
            profileItem.setVisible(false);

        } else if (mProfilePhoto != null) {

            menu.findItem(R.id.action_profile).setIcon(mProfilePhoto);

        } else {

            // Load the profile photo
            loadProfilePhoto();

        }

        super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Home and logout still fall through to the superclass; only the profile item returns
            // true directly.
            case android.R.id.home:
                getActivity().finish();
                break;
            case R.id.action_logout:
                logout();
                break;
            case R.id.action_profile:
                startAttendeeActivity(mModelManager.getCurrentUser().getId());
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override public void onResume() {

        super.onResume();
        // Without an adapter onViewCreated found no credentials and is closing the screen.
        if (mAttendeesAdapter == null) return;
        // Re-runs the adapter's filter with a null constraint each time the screen returns, for
        // example from an attendee screen; the adapter decides what a null constraint selects.
        mAttendeesAdapter.getFilter().filter(null);

        // Reload the profile photo
        loadProfilePhoto();

    }

    @Override public void onDestroyView() {

        super.onDestroyView();
        // Closes the attendees cursor with its content observer; onViewCreated opens a new one.
        if (mAttendeesAdapter != null) mAttendeesAdapter.changeCursor(null);

    }

    @Override public void onClick(View view) {

        // Only views tagged with a Long attendee id open the detail screen; views without a tag
        // are ignored.
        if (view.getTag() != null) {
            startAttendeeActivity((Long) view.getTag());
        }

    }

    /**
     * Calls the component's inject overload for this subclass, which fills the BaseFragment fields
     * and also mImageManager.
     */
    @Override public void injectComponent(TEDxApplicationComponent component) {

        component.inject(this);

    }

    /**
     * Builds the adapter over the current user's attendees cursor with a content observer, so data
     * changes refresh the list, and passes the favourites flag through.
     */
    private void configureListView() {

        mAttendeesLv.setFastScrollEnabled(true);
        // The layout's empty view is shown in place of the list while the adapter has no rows.
        mAttendeesLv.setEmptyView(ButterKnife.findById(mLayout, R.id.attendees_empty_v));
        mAttendeesAdapter = new AttendeesCursorAdapter(getActivity(),
                        mModelManager.getAttendeesCursor(mModelManager.getCurrentUser().getId()),
                        CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER,
                        getArguments().getBoolean(ONLY_FAVOURITES_PARAM));

        mAttendeesLv.setAdapter(mAttendeesAdapter);
        mAttendeesLv.requestFocus();

    }

    private void setSpinnerAdapters() {

        setSpinnerAdapter(R.id.industries_spnr, new IndustriesAdapter(getActivity(), mModelManager.getIndustries(),
                        R.string.attendees_spinner_default_industry));

        setSpinnerAdapter(R.id.interests_spnr, new InterestsAdapter(getActivity(), mModelManager.getInterests()));

        setSpinnerAdapter(R.id.attendance_spnr, new GroupsAdapter(getActivity(), mModelManager.getGroups()));

    }

    /**
     * Finds the spinner in mLayout by id, installs its adapter and sends every selection to
     * mAttendeesAdapter.
     */
    private void setSpinnerAdapter(int resourceId, SpinnerAdapter adapter) {

        final Spinner spinner = ButterKnife.findById(mLayout, resourceId);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(mAttendeesAdapter);

    }


}
