/*
 * Dagger factory whose get returns the SyncClock from TEDxModule.provideSyncClock and throws
 * NullPointerException for a null result; create wraps a module in a new factory.
 */
package au.com.garvovex.tedxsydney.di.module;

import au.com.garvovex.tedxsydney.network.SyncClock;

import dagger.internal.Factory;

public final class TEDxModule_ProvideSyncClockFactory implements Factory<SyncClock> {
  private final TEDxModule module;

  public TEDxModule_ProvideSyncClockFactory(TEDxModule module) {  
    // With assertions disabled, a null module is not caught here and only fails when get calls it.
    assert module != null;
    this.module = module;
  }

  @Override
  public SyncClock get() {  
    SyncClock provided = module.provideSyncClock();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SyncClock> create(TEDxModule module) {  
    return new TEDxModule_ProvideSyncClockFactory(module);
  }
}
