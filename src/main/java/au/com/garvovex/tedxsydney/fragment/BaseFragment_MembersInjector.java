/*
 * Fills BaseFragment's three injected fields. injectMembers rejects a null instance, runs the
 * Fragment supertype injector, then takes a value from each provider. The AttendeesFragment
 * injector calls this one before setting its own field.
 */
package au.com.garvovex.tedxsydney.fragment;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.network.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  /**
   * Injector for the support Fragment superclass, run before this class's own fields are set.
   */
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ModelManager> mModelManagerProvider;
  private final Provider<TrackingManager> mTrackingManagerProvider;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<TrackingManager> mTrackingManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    // These asserts act only when assertions are enabled, so in normal runs a null argument is
    // stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mModelManagerProvider != null;
    this.mModelManagerProvider = mModelManagerProvider;
    assert mTrackingManagerProvider != null;
    this.mTrackingManagerProvider = mTrackingManagerProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The explicit check fails with a clear message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each field gets one get() call per injection; whether the same ModelManager, TrackingManager
    // or SharedPreferences comes back each time depends on how the component scopes them.
    instance.mModelManager = mModelManagerProvider.get();
    instance.mTrackingManager = mTrackingManagerProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<BaseFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<TrackingManager> mTrackingManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new BaseFragment_MembersInjector(supertypeInjector, mModelManagerProvider, mTrackingManagerProvider, mSharedPreferencesProvider);
  }
}
