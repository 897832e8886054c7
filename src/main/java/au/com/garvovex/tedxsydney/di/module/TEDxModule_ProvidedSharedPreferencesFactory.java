/*
 * Dagger factory whose get returns the SharedPreferences from TEDxModule.providedSharedPreferences
 * and throws NullPointerException when the module returns null; create wraps a module in a new
 * factory.
 */
package au.com.garvovex.tedxsydney.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;

public final class TEDxModule_ProvidedSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final TEDxModule module;

  public TEDxModule_ProvidedSharedPreferencesFactory(TEDxModule module) {  
    // With assertions disabled, a null module is not caught here and only fails when get calls it.
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreferences get() {  
    SharedPreferences provided = module.providedSharedPreferences();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SharedPreferences> create(TEDxModule module) {  
    return new TEDxModule_ProvidedSharedPreferencesFactory(module);
  }
}
