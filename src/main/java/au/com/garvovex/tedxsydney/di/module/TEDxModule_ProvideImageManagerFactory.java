/*
 * Dagger factory that returns the ImageManager from TEDxModule.provideImageManager on each get
 * call and throws NullPointerException when the module returns null; create wraps a module in a
 * new factory.
 */
package au.com.garvovex.tedxsydney.di.module;

import au.com.garvovex.tedxsydney.images.ImageManager;

import dagger.internal.Factory;

public final class TEDxModule_ProvideImageManagerFactory implements Factory<ImageManager> {
  private final TEDxModule module;

  public TEDxModule_ProvideImageManagerFactory(TEDxModule module) {  
    // With assertions disabled, a null module is not caught here and only fails when get calls it.
    assert module != null;
    this.module = module;
  }

  @Override
  public ImageManager get() {  
    ImageManager provided = module.provideImageManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ImageManager> create(TEDxModule module) {  
    return new TEDxModule_ProvideImageManagerFactory(module);
  }
}
