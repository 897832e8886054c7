/*
 * Fills the three injected manager fields of AttendeesCursorAdapter from Dagger providers after
 * running the CursorAdapter supertype injector. create builds an instance, the constructor holds
 * the four collaborators, and injectMembers performs the injection each time it is called.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.widget.CursorAdapter;

import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.network.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttendeesCursorAdapter_MembersInjector implements MembersInjector<AttendeesCursorAdapter> {
  private final MembersInjector<CursorAdapter> supertypeInjector;
  private final Provider<ModelManager> mModelManagerProvider;
  private final Provider<ImageManager> mImageManagerProvider;
  private final Provider<TrackingManager> mTrackingManagerProvider;
  
  public AttendeesCursorAdapter_MembersInjector(
      MembersInjector<CursorAdapter> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<ImageManager> mImageManagerProvider,
      Provider<TrackingManager> mTrackingManagerProvider) {  
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise null
    // providers are stored and fail later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mModelManagerProvider != null;
    this.mModelManagerProvider = mModelManagerProvider;
    assert mImageManagerProvider != null;
    this.mImageManagerProvider = mImageManagerProvider;
    assert mTrackingManagerProvider != null;
    this.mTrackingManagerProvider = mTrackingManagerProvider;
  }
  
  @Override
  public void injectMembers(AttendeesCursorAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's fields, keeping superclass-first order.
    supertypeInjector.injectMembers(instance);
    // Each call asks every provider again, so whether instances are shared depends on the
    // provider's binding scope.
    instance.mModelManager = mModelManagerProvider.get();
    instance.mImageManager = mImageManagerProvider.get();
    instance.mTrackingManager = mTrackingManagerProvider.get();
  }

  public static MembersInjector<AttendeesCursorAdapter> create(
      MembersInjector<CursorAdapter> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<ImageManager> mImageManagerProvider,
      Provider<TrackingManager> mTrackingManagerProvider) {  
    return new AttendeesCursorAdapter_MembersInjector(
        supertypeInjector,
        mModelManagerProvider,
        mImageManagerProvider,
        mTrackingManagerProvider);
  }
}
