/*
 * Shared base for the app's fragments. On attach it injects dependencies from the application
 * component, and it offers inflation with view binding. It also acts as a Picasso target for the
 * current user's profile photo: loadProfilePhoto starts the load, the bitmap callbacks store the
 * result in mProfilePhoto and invalidate the options menu, and subclasses read mProfilePhoto while
 * preparing that menu. Logout and navigation to an attendee's detail screen are shared here too.
 */
package au.com.garvovex.tedxsydney.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.activity.AttendeeActivity;
import au.com.garvovex.tedxsydney.activity.LoginActivity;
import au.com.garvovex.tedxsydney.di.HasComponent;
import au.com.garvovex.tedxsydney.di.component.TEDxApplicationComponent;
import au.com.garvovex.tedxsydney.images.CircleTransform;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.model.gen.Attendee;
import au.com.garvovex.tedxsydney.network.TrackingManager;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tedxsydney.tedxsydney.R;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment implements HasComponent<TEDxApplicationComponent>,
                Target {

    /**
     * These fields are filled during onAttach, so they are usable from onCreateView onward but not
     * in the constructor.
     */
    @Inject protected ModelManager mModelManager;
    @Inject protected TrackingManager mTrackingManager;
    @Inject protected SharedPreferences mSharedPreferences;

    /**
     * Latest loaded photo or error placeholder; stays null until the first load callback arrives.
     */
    protected Drawable mProfilePhoto;

    @Override public void onAttach(Activity activity) {

        super.onAttach(activity);
        // injectComponent is the subclass hook, so each fragment calls its own inject overload on
        // the component.
        injectComponent(TEDxSydneyApplication.from(activity).getComponent());

    }

    protected View createInjectableLayout(LayoutInflater inflater, ViewGroup viewGroup, int layoutId,
                    boolean attachToRoot) {
        final View layout = inflater.inflate(layoutId, viewGroup, attachToRoot);
        // Binding right after inflation fills the @InjectView fields before the view is returned
        // to the framework.
        ButterKnife.inject(this, layout);
        return layout;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // A load can finish after the fragment is detached; without an activity there is no menu
        // to refresh, and getResources would throw.
        if (getActivity() != null) {
            // This invalidates the options menu so that the new profile photo can be shown
            mProfilePhoto = new BitmapDrawable(getResources(), bitmap);
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        if (getActivity() != null) {
            // On failure Picasso passes the error drawable set in loadProfilePhoto, so the
            // placeholder becomes the profile icon.
            mProfilePhoto = drawable;
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

    /**
     * Clears the stored user and records the event, then replaces the current activity with the
     * login screen.
     */
    protected void logout() {

        // Clear the current user
        mModelManager.clearUser();

        // Track the logout
        mTrackingManager.sendEvent("Login", "logged_out", null);

        // Take user to login activity
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();

    }

    protected void loadProfilePhoto() {

        // Nothing is loaded when the current user has no stored attendee record or an empty photo
        // URL, so mProfilePhoto keeps its old value.
        final Attendee currentUser = mModelManager.getAttendee(mModelManager.getCurrentUser().getId());

        if (currentUser != null) {

            final String photo = currentUser.getPhoto();

            if (!Strings.isNullOrEmpty(photo)) {

                final int imageSize = getResources().getDimensionPixelSize(R.dimen.attendees_list_profile_size);
                final int strokeSize = getResources().getDimensionPixelSize(R.dimen.attendees_list_profile_stroke);
                final int strokeColor = getResources().getColor(R.color.attendee_profile_stroke);

                // Crops to a square of the list profile size, then CircleTransform draws a round
                // image with the given stroke; the result arrives through this fragment's Target
                // callbacks.
                Picasso.with(getActivity()).load(photo).centerCrop().resize(imageSize, imageSize)
                                .transform(new CircleTransform(strokeSize, strokeColor))
                                .error(R.drawable.gh_placeholder)
                                .into(this);
            }
        }

    }

    protected void startAttendeeActivity(long attendeeId) {

        final Intent intent = new Intent(getActivity(), AttendeeActivity.class);

        // The id is passed as a long extra; the receiving activity has to read the same key.
        intent.putExtra("ATTENDEE_ID_KEY", attendeeId);

        startActivity(intent);
    }

}
