/*
 * Dagger members injector for the attendee screen. injectMembers first lets the base screen's
 * injector fill the shared fields, then assigns the image manager and network layer from one get()
 * call on each provider. create is a static factory that builds the injector from the same three
 * collaborators.
 */
package au.com.garvovex.tedxsydney.activity;

import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttendeeActivity_MembersInjector
    implements MembersInjector<AttendeeActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ImageManager> mImageManagerProvider;
  private final Provider<TEDxNetworkLayer> mNetworkLayerProvider;

  public AttendeeActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImageManager> mImageManagerProvider,
      Provider<TEDxNetworkLayer> mNetworkLayerProvider) {
    // These null checks only run when JVM assertions are enabled; without them a null provider is
    // stored and fails later at get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageManagerProvider != null;
    this.mImageManagerProvider = mImageManagerProvider;
    assert mNetworkLayerProvider != null;
    this.mNetworkLayerProvider = mNetworkLayerProvider;
  }

  @Override
  public void injectMembers(AttendeeActivity instance) {
    // Null is rejected up front with a clear message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this screen's own fields, so the base screen's
    // dependencies exist too.
    supertypeInjector.injectMembers(instance);
    instance.mImageManager = mImageManagerProvider.get();
    instance.mNetworkLayer = mNetworkLayerProvider.get();
  }

  public static MembersInjector<AttendeeActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImageManager> mImageManagerProvider,
      Provider<TEDxNetworkLayer> mNetworkLayerProvider) {
    return new AttendeeActivity_MembersInjector(
        supertypeInjector, mImageManagerProvider, mNetworkLayerProvider);
  }
}
