/*
 * Dagger factory whose get returns the TEDxNetworkLayer from TEDxModule.provideNetworkLayer and
 * throws NullPointerException when the module returns null; create wraps a module in a new
 * factory.
 */
package au.com.garvovex.tedxsydney.di.module;

import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import dagger.internal.Factory;

public final class TEDxModule_ProvideNetworkLayerFactory implements Factory<TEDxNetworkLayer> {
  private final TEDxModule module;

  public TEDxModule_ProvideNetworkLayerFactory(TEDxModule module) {  
    // With assertions disabled, a null module is not caught here and only fails when get calls it.
    assert module != null;
    this.module = module;
  }

  @Override
  public TEDxNetworkLayer get() {  
    TEDxNetworkLayer provided = module.provideNetworkLayer();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TEDxNetworkLayer> create(TEDxModule module) {  
    return new TEDxModule_ProvideNetworkLayerFactory(module);
  }
}
