/*
 * Fills ShareDialogFragment's two injected fields, mModelManager and mTrackingManager, from Dagger
 * providers. It first runs the DialogFragment injector. create is a static factory for the same
 * object the constructor builds.
 */
package au.com.garvovex.tedxsydney.fragment;

import android.app.DialogFragment;

import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.network.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareDialogFragment_MembersInjector implements MembersInjector<ShareDialogFragment> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<ModelManager> mModelManagerProvider;
  private final Provider<TrackingManager> mTrackingManagerProvider;

  public ShareDialogFragment_MembersInjector(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<TrackingManager> mTrackingManagerProvider) {  
    // The asserts take effect only with JVM assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mModelManagerProvider != null;
    this.mModelManagerProvider = mModelManagerProvider;
    assert mTrackingManagerProvider != null;
    this.mTrackingManagerProvider = mTrackingManagerProvider;
  }

  @Override
  public void injectMembers(ShareDialogFragment instance) {
    // A null target throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // The supertype injector runs first, then each provider is asked once per call, in field
      // order.
      supertypeInjector.injectMembers(instance);
      instance.mModelManager = mModelManagerProvider.get();
      instance.mTrackingManager = mTrackingManagerProvider.get();
    }
  }

  /**
   * Takes the same three arguments as the constructor, in the same order.
   */
  public static MembersInjector<ShareDialogFragment> create(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<TrackingManager> mTrackingManagerProvider) {  
    return new ShareDialogFragment_MembersInjector(supertypeInjector, mModelManagerProvider, mTrackingManagerProvider);
  }
}
