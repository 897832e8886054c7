/*
 * Dagger member injector for ResetPasswordActivity. injectMembers runs the BaseActivity injector
 * on the instance first, then fills mTEDxNetworkLayer from its provider, so inherited fields are
 * set before this class's own. A null instance throws NullPointerException. The constructor checks
 * its arguments only with assert, which Java skips unless assertions are enabled.
 */
package au.com.garvovex.tedxsydney.activity;

import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordActivity_MembersInjector implements MembersInjector<ResetPasswordActivity> {
  public ResetPasswordActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mTEDxNetworkLayerProvider != null;
    this.mTEDxNetworkLayerProvider = mTEDxNetworkLayerProvider;
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      supertypeInjector.injectMembers(instance);
      // get() is called on every injection; whether each activity gets a new or a shared network
      // layer depends on how the provider is bound.
      instance.mTEDxNetworkLayer = mTEDxNetworkLayerProvider.get();
    }
  }

  public static MembersInjector<ResetPasswordActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider) {  
    return new ResetPasswordActivity_MembersInjector(supertypeInjector, mTEDxNetworkLayerProvider);
  }

  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider;
}
