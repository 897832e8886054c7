/*
 * Dagger factory whose get returns the TrackingManager from TEDxModule.provideTrackingManager and
 * throws NullPointerException when the module returns null; create wraps a module in a new
 * factory.
 */
package au.com.garvovex.tedxsydney.di.module;

import au.com.garvovex.tedxsydney.network.TrackingManager;

import dagger.internal.Factory;

public final class TEDxModule_ProvideTrackingManagerFactory implements Factory<TrackingManager> {
  private final TEDxModule module;

  public TEDxModule_ProvideTrackingManagerFactory(TEDxModule module) {  
    // With assertions disabled, a null module is not caught here and only fails when get calls it.
    assert module != null;
    this.module = module;
  }

  @Override
  public TrackingManager get() {  
    TrackingManager provided = module.provideTrackingManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TrackingManager> create(TEDxModule module) {  
    return new TEDxModule_ProvideTrackingManagerFactory(module);
  }
}
