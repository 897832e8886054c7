/*
 * Sets the five @Inject fields of a TEDxNetworkLayer, one value per provider. The static create
 * method builds the injector from the providers. injectMembers must run before the network layer
 * touches any of those fields, which is why its constructor injects itself first. Each field is
 * read from its provider at injection time, so the injector keeps only the providers, never the
 * values.
 */
package au.com.garvovex.tedxsydney.network;

import android.content.SharedPreferences;
import android.content.res.Resources;

import au.com.garvovex.tedxsydney.event.EventDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TEDxNetworkLayer_MembersInjector
    implements MembersInjector<TEDxNetworkLayer> {
  private final Provider<SharedPreferences> mSharedPreferencesProvider;
  private final Provider<EventDispatcher> mEventDispatcherProvider;
  private final Provider<TrackingManager> mTrackingManagerProvider;
  private final Provider<SyncClock> mSyncClockProvider;
  private final Provider<Resources> mResourcesProvider;

  public TEDxNetworkLayer_MembersInjector(
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<EventDispatcher> mEventDispatcherProvider,
      Provider<TrackingManager> mTrackingManagerProvider,
      Provider<SyncClock> mSyncClockProvider,
      Provider<Resources> mResourcesProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider shows up
    // later as a NullPointerException inside injectMembers.
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mEventDispatcherProvider != null;
    this.mEventDispatcherProvider = mEventDispatcherProvider;
    assert mTrackingManagerProvider != null;
    this.mTrackingManagerProvider = mTrackingManagerProvider;
    assert mSyncClockProvider != null;
    this.mSyncClockProvider = mSyncClockProvider;
    assert mResourcesProvider != null;
    this.mResourcesProvider = mResourcesProvider;
  }

  @Override
  public void injectMembers(TEDxNetworkLayer instance) {
    // A null target is rejected with an explicit message, not left to fail on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether two network layers share an instance depends
    // on the provider's scope.
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mEventDispatcher = mEventDispatcherProvider.get();
    instance.mTrackingManager = mTrackingManagerProvider.get();
    instance.mSyncClock = mSyncClockProvider.get();
    instance.mResources = mResourcesProvider.get();
  }

  public static MembersInjector<TEDxNetworkLayer> create(
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<EventDispatcher> mEventDispatcherProvider,
      Provider<TrackingManager> mTrackingManagerProvider,
      Provider<SyncClock> mSyncClockProvider,
      Provider<Resources> mResourcesProvider) {  
      return new TEDxNetworkLayer_MembersInjector(mSharedPreferencesProvider, mEventDispatcherProvider, mTrackingManagerProvider, mSyncClockProvider, mResourcesProvider);
  }
}
