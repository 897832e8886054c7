/*
 * Dagger factory whose get returns the Android Resources from TEDxModule.provideResources and
 * throws NullPointerException for a null result; create wraps a module in a new factory.
 */
package au.com.garvovex.tedxsydney.di.module;

import android.content.res.Resources;

import dagger.internal.Factory;

public final class TEDxModule_ProvideResourcesFactory implements Factory<Resources> {
  private final TEDxModule module;

  public TEDxModule_ProvideResourcesFactory(TEDxModule module) {  
    // With assertions disabled, a null module is not caught here and only fails when get calls it.
    assert module != null;
    this.module = module;
  }

  @Override
  public Resources get() {  
    Resources provided = module.provideResources();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Resources> create(TEDxModule module) {  
    return new TEDxModule_ProvideResourcesFactory(module);
  }
}
