/*
 * Sets SyncClock's package-private mSharedPreferences field from a provider when dependency
 * injection runs on an instance. Each injected instance triggers a fresh provider.get() call; a
 * null instance throws NullPointerException, and the check on the provider runs only when Java
 * assertions are enabled.
 */
package au.com.garvovex.tedxsydney.network;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncClock_MembersInjector implements MembersInjector<SyncClock> {
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public SyncClock_MembersInjector(Provider<SharedPreferences> mSharedPreferencesProvider) {  
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(SyncClock instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static MembersInjector<SyncClock> create(Provider<SharedPreferences> mSharedPreferencesProvider) {  
      return new SyncClock_MembersInjector(mSharedPreferencesProvider);
  }
}
