/*
 * Dagger members injector for BaseActivity. The constructor stores the parent injector and one
 * provider per injected field. injectMembers rejects null, lets the ActionBarActivity injector run
 * first, then sets the tracking, model, preferences and event dispatcher fields from each
 * provider's get(). Subclass injectors, such as the attendee one, call this before setting their
 * own fields, so every screen receives these four dependencies. create is a static factory that
 * builds the injector from the same arguments.
 */
package au.com.garvovex.tedxsydney.activity;

import android.content.SharedPreferences;
import android.support.v7.app.ActionBarActivity;

import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.network.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<ActionBarActivity> supertypeInjector;
  private final Provider<TrackingManager> mTrackingManagerProvider;
  private final Provider<ModelManager> mModelManagerProvider;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;
  private final Provider<EventDispatcher> mEventDispatcherProvider;

  public BaseActivity_MembersInjector(
      MembersInjector<ActionBarActivity> supertypeInjector,
      Provider<TrackingManager> mTrackingManagerProvider,
      Provider<ModelManager> mModelManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<EventDispatcher> mEventDispatcherProvider) {
    // These null checks only run when JVM assertions are enabled; otherwise a null provider is
    // stored and fails at the first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mTrackingManagerProvider != null;
    this.mTrackingManagerProvider = mTrackingManagerProvider;
    assert mModelManagerProvider != null;
    this.mModelManagerProvider = mModelManagerProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mEventDispatcherProvider != null;
    this.mEventDispatcherProvider = mEventDispatcherProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Null is rejected with an explicit message before the parent injector or any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector runs before these fields are set, matching the order used by the
    // subclass injectors.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() again; whether the screens share one instance depends on how each
    // provider is scoped.
    instance.mTrackingManager = mTrackingManagerProvider.get();
    instance.mModelManager = mModelManagerProvider.get();
    instance.mSharedPreferences = mSharedPreferencesProvider.get();
    instance.mEventDispatcher = mEventDispatcherProvider.get();
  }

  public static MembersInjector<BaseActivity> create(
      MembersInjector<ActionBarActivity> supertypeInjector,
      Provider<TrackingManager> mTrackingManagerProvider,
      Provider<ModelManager> mModelManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<EventDispatcher> mEventDispatcherProvider) {
    return new BaseActivity_MembersInjector(
        supertypeInjector,
        mTrackingManagerProvider,
        mModelManagerProvider,
        mSharedPreferencesProvider,
        mEventDispatcherProvider);
  }
}
