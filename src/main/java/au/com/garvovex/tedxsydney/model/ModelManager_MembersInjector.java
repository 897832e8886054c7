/*
 * Fills a ModelManager's event dispatcher, sync clock and shared preferences fields from three
 * Dagger providers. The providers are captured once at construction, and each injectMembers call
 * asks every provider for a fresh value, so whether instances end up shared depends on how those
 * providers are scoped.
 */
package au.com.garvovex.tedxsydney.model;

import android.content.SharedPreferences;

import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.network.SyncClock;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModelManager_MembersInjector implements MembersInjector<ModelManager> {
  private final Provider<EventDispatcher> mEventDispatcherProvider;
  private final Provider<SyncClock> mSyncClockProvider;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public ModelManager_MembersInjector(
        Provider<EventDispatcher> mEventDispatcherProvider, Provider<SyncClock> mSyncClockProvider, Provider<SharedPreferences> mSharedPreferencesProvider) {  
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // only surfaces later as a NullPointerException inside injectMembers.
    assert mEventDispatcherProvider != null;
    this.mEventDispatcherProvider = mEventDispatcherProvider;
    assert mSyncClockProvider != null;
    this.mSyncClockProvider = mSyncClockProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(ModelManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEventDispatcher = mEventDispatcherProvider.get();
    instance.mSyncClock = mSyncClockProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  /**
   * Static factory that just forwards to the constructor, with the same non-null expectations on
   * all three providers.
   */
  public static MembersInjector<ModelManager> create(Provider<EventDispatcher> mEventDispatcherProvider, Provider<SyncClock> mSyncClockProvider, Provider<SharedPreferences> mSharedPreferencesProvider) {  
      return new ModelManager_MembersInjector(mEventDispatcherProvider, mSyncClockProvider, mSharedPreferencesProvider);
  }
}
