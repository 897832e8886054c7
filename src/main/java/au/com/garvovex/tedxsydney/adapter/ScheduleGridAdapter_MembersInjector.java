/*
 * Fills the image manager, synchronised clock and model manager fields of ScheduleGridAdapter from
 * Dagger providers, after injecting the BaseAdapter supertype. create wraps the constructor, and
 * injectMembers may be called for any number of adapter instances.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.widget.BaseAdapter;

import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.network.SyncClock;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleGridAdapter_MembersInjector implements MembersInjector<ScheduleGridAdapter> {
  private final MembersInjector<BaseAdapter> supertypeInjector;
  private final Provider<ImageManager> mImageManagerProvider;
  private final Provider<SyncClock> mSyncClockProvider;
  private final Provider<ModelManager> mModelManagerProvider;
  
  public ScheduleGridAdapter_MembersInjector(
      MembersInjector<BaseAdapter> supertypeInjector,
      Provider<ImageManager> mImageManagerProvider,
      Provider<SyncClock> mSyncClockProvider,
      Provider<ModelManager> mModelManagerProvider) {  
    // These null checks run only when assertions are enabled; without them a null provider is
    // stored and surfaces only when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageManagerProvider != null;
    this.mImageManagerProvider = mImageManagerProvider;
    assert mSyncClockProvider != null;
    this.mSyncClockProvider = mSyncClockProvider;
    assert mModelManagerProvider != null;
    this.mModelManagerProvider = mModelManagerProvider;
  }
  
  @Override
  public void injectMembers(ScheduleGridAdapter instance) {  
    // A null adapter is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Values are fetched from the providers on every injection, in the order the fields are
    // declared.
    instance.mImageManager = mImageManagerProvider.get();
    instance.mSyncClock = mSyncClockProvider.get();
    instance.mModelManager = mModelManagerProvider.get();
  }

  public static MembersInjector<ScheduleGridAdapter> create(
      MembersInjector<BaseAdapter> supertypeInjector,
      Provider<ImageManager> mImageManagerProvider,
      Provider<SyncClock> mSyncClockProvider,
      Provider<ModelManager> mModelManagerProvider) {  
    return new ScheduleGridAdapter_MembersInjector(
        supertypeInjector,
        mImageManagerProvider,
        mSyncClockProvider,
        mModelManagerProvider);
  }
}
