/*
 * Sets BottomBarView's model manager and shared preferences from providers, after running the
 * RelativeLayout supertype injector. The static create method builds the same object as the
 * constructor.
 */
package au.com.garvovex.tedxsydney.view;

import android.content.SharedPreferences;
import android.widget.RelativeLayout;

import au.com.garvovex.tedxsydney.model.ModelManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomBarView_MembersInjector implements MembersInjector<BottomBarView> {
  private final MembersInjector<RelativeLayout> supertypeInjector;
  private final Provider<ModelManager> mModelManagerProvider;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public BottomBarView_MembersInjector(
      MembersInjector<RelativeLayout> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {  
    // Checked only when assertions are enabled at runtime.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mModelManagerProvider != null;
    this.mModelManagerProvider = mModelManagerProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(BottomBarView instance) {
    // A null view fails at once, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so the subclass assignments below are the final writes.
    supertypeInjector.injectMembers(instance);
    // The view constructor reads mModelManager right after injection to choose the tag label, so
    // it must be set by then.
    instance.mModelManager = mModelManagerProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
  }

  public static MembersInjector<BottomBarView> create(
      MembersInjector<RelativeLayout> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {  
    return new BottomBarView_MembersInjector(
        supertypeInjector,
        mModelManagerProvider,
        mSharedPreferencesProvider);
  }
}
