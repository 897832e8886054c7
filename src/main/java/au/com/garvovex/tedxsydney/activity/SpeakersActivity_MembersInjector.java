/*
 * Fills SpeakersActivity's injected fields. The shared BaseActivity injector runs first, and then
 * the image manager, sync clock and network layer fields are each set from their own Provider.
 * create is a static factory that takes the same four arguments as the constructor.
 */
package au.com.garvovex.tedxsydney.activity;

import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.network.SyncClock;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeakersActivity_MembersInjector implements MembersInjector<SpeakersActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ImageManager> mImageManagerProvider;
  private final Provider<SyncClock> mSyncClockProvider;
  private final Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider;

  public SpeakersActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<ImageManager> mImageManagerProvider, Provider<SyncClock> mSyncClockProvider, Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider) {  
    // The null checks run only when assertions are enabled; without them a null provider is stored
    // and fails on its first get call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageManagerProvider != null;
    this.mImageManagerProvider = mImageManagerProvider;
    assert mSyncClockProvider != null;
    this.mSyncClockProvider = mSyncClockProvider;
    assert mTEDxNetworkLayerProvider != null;
    this.mTEDxNetworkLayerProvider = mTEDxNetworkLayerProvider;
  }

  @Override
  public void injectMembers(SpeakersActivity instance) {
    // Rejecting null first means neither the supertype injector nor any provider is touched for a
    // null instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base activity fields are filled before the three below, in the same order
    // SendMessageActivity_MembersInjector uses.
    supertypeInjector.injectMembers(instance);
    instance.mImageManager = mImageManagerProvider.get();
    instance.mSyncClock = mSyncClockProvider.get();
    instance.mTEDxNetworkLayer = mTEDxNetworkLayerProvider.get();
  }

  public static MembersInjector<SpeakersActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<ImageManager> mImageManagerProvider, Provider<SyncClock> mSyncClockProvider, Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider) {  
      return new SpeakersActivity_MembersInjector(supertypeInjector, mImageManagerProvider, mSyncClockProvider, mTEDxNetworkLayerProvider);
  }
}
