/*
 * Dagger members injector for VideoPlayerActivity. injectMembers rejects a null instance, lets the
 * base activity injector fill the inherited fields, and then sets the sync clock from its
 * provider.
 */
package au.com.garvovex.tedxsydney.activity;

import au.com.garvovex.tedxsydney.network.SyncClock;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayerActivity_MembersInjector implements MembersInjector<VideoPlayerActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<SyncClock> mSyncClockProvider;

  public VideoPlayerActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<SyncClock> mSyncClockProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSyncClockProvider != null;
    this.mSyncClockProvider = mSyncClockProvider;
  }

  @Override
  public void injectMembers(VideoPlayerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get is called on each injection, so whether activities share one clock depends on how the
    // provider is bound.
    instance.mSyncClock = mSyncClockProvider.get();
  }

  public static MembersInjector<VideoPlayerActivity> create(
      MembersInjector<BaseActivity> supertypeInjector, Provider<SyncClock> mSyncClockProvider) {  
    return new VideoPlayerActivity_MembersInjector(supertypeInjector, mSyncClockProvider);
  }
}
