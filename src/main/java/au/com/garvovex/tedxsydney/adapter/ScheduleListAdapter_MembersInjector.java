/*
 * Fills the two injected fields of a ScheduleListAdapter from providers. injectMembers first runs
 * the supertype injector, then takes a ModelManager and a SyncClock from their providers. create
 * is the factory; the constructor asserts each argument is non-null, which only checks when
 * assertions are enabled.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.widget.BaseExpandableListAdapter;

import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.network.SyncClock;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleListAdapter_MembersInjector implements MembersInjector<ScheduleListAdapter> {
  private final MembersInjector<BaseExpandableListAdapter> supertypeInjector;
  private final Provider<ModelManager> mModelManagerProvider;
  private final Provider<SyncClock> mSyncClockProvider;

  public ScheduleListAdapter_MembersInjector(MembersInjector<BaseExpandableListAdapter> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<SyncClock> mSyncClockProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mModelManagerProvider != null;
    this.mModelManagerProvider = mModelManagerProvider;
    assert mSyncClockProvider != null;
    this.mSyncClockProvider = mSyncClockProvider;
  }

  @Override
  public void injectMembers(ScheduleListAdapter instance) {  
    // A null adapter is rejected with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again, so whether adapters share one instance depends on how the
    // provider is bound.
    instance.mModelManager = mModelManagerProvider.get();
    instance.mSyncClock = mSyncClockProvider.get();
  }

  public static MembersInjector<ScheduleListAdapter> create(MembersInjector<BaseExpandableListAdapter> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<SyncClock> mSyncClockProvider) {  
    return new ScheduleListAdapter_MembersInjector(supertypeInjector, mModelManagerProvider, mSyncClockProvider);
  }
}
