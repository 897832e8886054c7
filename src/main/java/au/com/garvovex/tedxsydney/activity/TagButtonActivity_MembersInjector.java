/*
 * Dagger members injector for TagButtonActivity. It first lets the base activity injector fill the
 * inherited fields, then sets the image manager and sync clock fields from their providers. The
 * constructor and the static factory only store the three collaborators. Each provider's get is
 * called once per injectMembers call, so the provider's binding decides whether instances are
 * shared.
 */
package au.com.garvovex.tedxsydney.activity;

import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.network.SyncClock;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TagButtonActivity_MembersInjector implements MembersInjector<TagButtonActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ImageManager> mImageManagerProvider;
  private final Provider<SyncClock> mSyncClockProvider;

  public TagButtonActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImageManager> mImageManagerProvider, Provider<SyncClock> mSyncClockProvider) {  
    // These asserts only run when the JVM has assertions enabled; otherwise a null collaborator
    // fails later, during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageManagerProvider != null;
    this.mImageManagerProvider = mImageManagerProvider;
    assert mSyncClockProvider != null;
    this.mSyncClockProvider = mSyncClockProvider;
  }

  @Override
  public void injectMembers(TagButtonActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are injected before the subclass fields, so they are set on an activity whose
    // BaseActivity part is already filled.
    supertypeInjector.injectMembers(instance);
    instance.mImageManager = mImageManagerProvider.get();
    instance.mSyncClock = mSyncClockProvider.get();
  }

  public static MembersInjector<TagButtonActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImageManager> mImageManagerProvider, Provider<SyncClock> mSyncClockProvider) {  
    return new TagButtonActivity_MembersInjector(supertypeInjector, mImageManagerProvider, mSyncClockProvider);
  }
}
