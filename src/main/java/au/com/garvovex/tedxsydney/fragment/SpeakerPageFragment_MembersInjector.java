/*
 * Dagger-generated injector that fills the three @Inject fields of SpeakerPageFragment. It holds
 * one provider per field plus the BaseFragment injector, and is built through create. Each
 * injectMembers call first runs the supertype injector, then assigns each field the value its
 * provider returns.
 */
package au.com.garvovex.tedxsydney.fragment;

import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.network.SyncClock;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeakerPageFragment_MembersInjector
    implements MembersInjector<SpeakerPageFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<ModelManager> mModelManagerProvider;
  private final Provider<ImageManager> mImageManagerProvider;
  private final Provider<SyncClock> mSyncClockProvider;

  public SpeakerPageFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<ImageManager> mImageManagerProvider,
      Provider<SyncClock> mSyncClockProvider) {
    // These null checks are Java assertions, so they run only when assertions are enabled at
    // runtime.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mModelManagerProvider != null;
    this.mModelManagerProvider = mModelManagerProvider;
    assert mImageManagerProvider != null;
    this.mImageManagerProvider = mImageManagerProvider;
    assert mSyncClockProvider != null;
    this.mSyncClockProvider = mSyncClockProvider;
  }

  @Override
  public void injectMembers(SpeakerPageFragment instance) {
    // A null target throws at once, before the supertype injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseFragment's members are injected before the fields declared here.
    supertypeInjector.injectMembers(instance);
    instance.mModelManager = mModelManagerProvider.get();
    instance.mImageManager = mImageManagerProvider.get();
    instance.mSyncClock = mSyncClockProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<SpeakerPageFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<ImageManager> mImageManagerProvider,
      Provider<SyncClock> mSyncClockProvider) {
    return new SpeakerPageFragment_MembersInjector(
        supertypeInjector, mModelManagerProvider, mImageManagerProvider, mSyncClockProvider);
  }
}
