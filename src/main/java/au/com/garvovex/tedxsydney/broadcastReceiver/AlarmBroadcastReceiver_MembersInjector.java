/*
 * Dagger members injector that sets an AlarmBroadcastReceiver's mEventDispatcher after delegating
 * to the BroadcastReceiver supertype injector. The constructor and create only store their
 * arguments, and the provider's get() is called once per injectMembers call.
 */
package au.com.garvovex.tedxsydney.broadcastReceiver;

import android.content.BroadcastReceiver;

import au.com.garvovex.tedxsydney.event.EventDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmBroadcastReceiver_MembersInjector implements MembersInjector<AlarmBroadcastReceiver> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<EventDispatcher> mEventDispatcherProvider;

  public AlarmBroadcastReceiver_MembersInjector(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<EventDispatcher> mEventDispatcherProvider) {
    // Checked only when assertions are enabled; otherwise null arguments are stored unchanged.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mEventDispatcherProvider != null;
    this.mEventDispatcherProvider = mEventDispatcherProvider;
  }

  @Override
  public void injectMembers(AlarmBroadcastReceiver instance) {
    // A null target throws before any injector or provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A direct field write, so mEventDispatcher cannot be private.
    instance.mEventDispatcher = mEventDispatcherProvider.get();
  }

  public static MembersInjector<AlarmBroadcastReceiver> create(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<EventDispatcher> mEventDispatcherProvider) {
    return new AlarmBroadcastReceiver_MembersInjector(
        supertypeInjector, mEventDispatcherProvider);
  }
}
