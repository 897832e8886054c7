/*
 * Dagger factory whose get returns the ModelManager from TEDxModule.provideModelManager and throws
 * NullPointerException for a null result; create wraps a module in a new factory.
 */
package au.com.garvovex.tedxsydney.di.module;

import au.com.garvovex.tedxsydney.model.ModelManager;

import dagger.internal.Factory;

public final class TEDxModule_ProvideModelManagerFactory implements Factory<ModelManager> {
  private final TEDxModule module;

  public TEDxModule_ProvideModelManagerFactory(TEDxModule module) {  
    // With assertions disabled, a null module is not caught here and only fails when get calls it.
    assert module != null;
    this.module = module;
  }

  @Override
  public ModelManager get() {  
    ModelManager provided = module.provideModelManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ModelManager> create(TEDxModule module) {  
    return new TEDxModule_ProvideModelManagerFactory(module);
  }
}
