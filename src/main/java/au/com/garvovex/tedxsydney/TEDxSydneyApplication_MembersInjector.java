/*
 * Fills the injected fields of TEDxSydneyApplication from one Provider per field. injectMembers
 * first applies the Application supertype injector, then assigns each field from its provider's
 * get(). The static create method builds the same object as the constructor.
 */
package au.com.garvovex.tedxsydney;

import android.app.Application;
import android.content.SharedPreferences;

import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.network.SyncClock;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TEDxSydneyApplication_MembersInjector implements MembersInjector<TEDxSydneyApplication> {
  private final MembersInjector<Application> supertypeInjector;
  private final Provider<ModelManager> mModelManagerProvider;
  private final Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;
  private final Provider<EventDispatcher> mEventDispatcherProvider;
  private final Provider<SyncClock> mSyncClockProvider;

  public TEDxSydneyApplication_MembersInjector(
      MembersInjector<Application> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<EventDispatcher> mEventDispatcherProvider,
      Provider<SyncClock> mSyncClockProvider) {
    // These null checks run only when assertions are enabled. Otherwise a null provider surfaces
    // later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mModelManagerProvider != null;
    this.mModelManagerProvider = mModelManagerProvider;
    assert mTEDxNetworkLayerProvider != null;
    this.mTEDxNetworkLayerProvider = mTEDxNetworkLayerProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mEventDispatcherProvider != null;
    this.mEventDispatcherProvider = mEventDispatcherProvider;
    assert mSyncClockProvider != null;
    this.mSyncClockProvider = mSyncClockProvider;
  }

  @Override
  public void injectMembers(TEDxSydneyApplication instance) {
    // Rejects a null target right away rather than failing on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // get() is called on each injection. Whether repeated calls share one instance depends on how
    // each provider is scoped.
    instance.mModelManager = mModelManagerProvider.get();
    instance.mTEDxNetworkLayer = mTEDxNetworkLayerProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mEventDispatcher = mEventDispatcherProvider.get();
    instance.mSyncClock = mSyncClockProvider.get();
  }

  public static MembersInjector<TEDxSydneyApplication> create(
      MembersInjector<Application> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<EventDispatcher> mEventDispatcherProvider,
      Provider<SyncClock> mSyncClockProvider) {  
      // Static factory taking the same arguments in the same order as the constructor.
      return new TEDxSydneyApplication_MembersInjector(supertypeInjector, mModelManagerProvider, mTEDxNetworkLayerProvider, mSharedPreferencesProvider, mEventDispatcherProvider, mSyncClockProvider);
  }
}
