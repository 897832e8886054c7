/*
 * Sets DaoJsonParser's mSharedPreferences from a SharedPreferences provider, asking the provider
 * for a value on each injectMembers call.
 */
package au.com.garvovex.tedxsydney.network;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaoJsonParser_MembersInjector implements MembersInjector<DaoJsonParser> {
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public DaoJsonParser_MembersInjector(Provider<SharedPreferences> mSharedPreferencesProvider) {  
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(DaoJsonParser instance) {  
    // A null instance fails at once with a descriptive NullPointerException instead of at the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<DaoJsonParser> create(Provider<SharedPreferences> mSharedPreferencesProvider) {  
      return new DaoJsonParser_MembersInjector(mSharedPreferencesProvider);
  }
}
