/*
 * Dagger members injector for TimeChangedBroadcastReceiver that runs the BroadcastReceiver
 * supertype injector and then assigns mSyncClock and mTEDxNetworkLayer from their providers.
 * Construction, directly or through create, only stores the injector and the providers. No
 * dependency is resolved until injectMembers is called, and each call asks both providers again.
 */
package au.com.garvovex.tedxsydney.broadcastReceiver;

import android.content.BroadcastReceiver;

import au.com.garvovex.tedxsydney.network.SyncClock;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeChangedBroadcastReceiver_MembersInjector implements MembersInjector<TimeChangedBroadcastReceiver> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<SyncClock> mSyncClockProvider;
  private final Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider;

  public TimeChangedBroadcastReceiver_MembersInjector(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<SyncClock> mSyncClockProvider,
      Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider) {
    // Checked only with assertions enabled; otherwise null arguments are stored unchanged.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSyncClockProvider != null;
    this.mSyncClockProvider = mSyncClockProvider;
    assert mTEDxNetworkLayerProvider != null;
    this.mTEDxNetworkLayerProvider = mTEDxNetworkLayerProvider;
  }

  @Override
  public void injectMembers(TimeChangedBroadcastReceiver instance) {
    // Rejecting null here keeps the supertype injector from receiving a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first, then the two fields in declaration order.
    supertypeInjector.injectMembers(instance);
    instance.mSyncClock = mSyncClockProvider.get();
    instance.mTEDxNetworkLayer = mTEDxNetworkLayerProvider.get();
  }

  /**
   * Equivalent to calling the constructor; it adds no caching.
   */
  public static MembersInjector<TimeChangedBroadcastReceiver> create(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<SyncClock> mSyncClockProvider,
      Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider) {
    return new TimeChangedBroadcastReceiver_MembersInjector(
        supertypeInjector, mSyncClockProvider, mTEDxNetworkLayerProvider);
  }
}
