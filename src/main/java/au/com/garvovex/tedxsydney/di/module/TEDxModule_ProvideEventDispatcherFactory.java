/*
 * Dagger factory that returns the EventDispatcher from TEDxModule.provideEventDispatcher on each
 * get call and throws NullPointerException if the module returns null; create wraps a module in a
 * new factory.
 */
package au.com.garvovex.tedxsydney.di.module;

import au.com.garvovex.tedxsydney.event.EventDispatcher;

import dagger.internal.Factory;

public final class TEDxModule_ProvideEventDispatcherFactory implements Factory<EventDispatcher> {
  private final TEDxModule module;

  public TEDxModule_ProvideEventDispatcherFactory(TEDxModule module) {  
    // The assert only runs when assertions are enabled, so a null module may otherwise only fail
    // later, inside get.
    assert module != null;
    this.module = module;
  }

  @Override
  public EventDispatcher get() {  
    EventDispatcher provided = module.provideEventDispatcher();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventDispatcher> create(TEDxModule module) {  
    return new TEDxModule_ProvideEventDispatcherFactory(module);
  }
}
