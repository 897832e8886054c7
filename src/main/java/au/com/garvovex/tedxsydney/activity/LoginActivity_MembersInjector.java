/*
 * Fills a LoginActivity's injected members. It first delegates to the BaseActivity injector, then
 * sets mNetworkLayer from its provider. The providers are given once at construction, through
 * create or the constructor, and are reused for every instance.
 */
package au.com.garvovex.tedxsydney.activity;

import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<TEDxNetworkLayer> mNetworkLayerProvider;

  public LoginActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<TEDxNetworkLayer> mNetworkLayerProvider) {  
    // These asserts run only when assertions are enabled. Without them, a null argument is stored
    // and fails only when it is used.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mNetworkLayerProvider != null;
    this.mNetworkLayerProvider = mNetworkLayerProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {  
    // A null instance is rejected before any member is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on each injection; whether it returns a shared instance depends on its
    // binding.
    instance.mNetworkLayer = mNetworkLayerProvider.get();
  }

  public static MembersInjector<LoginActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<TEDxNetworkLayer> mNetworkLayerProvider) {  
    return new LoginActivity_MembersInjector(supertypeInjector, mNetworkLayerProvider);
  }
}
