/*
 * Sets IntroActivity's two @Inject fields from providers. It first delegates to the BaseActivity
 * injector so the inherited fields are filled before these. create is a static factory that wraps
 * the constructor.
 */
package au.com.garvovex.tedxsydney.activity;

import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroActivity_MembersInjector implements MembersInjector<IntroActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ModelManager> mModelManagerProvider;
  private final Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider;

  public IntroActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null argument is stored
    // without a check.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mModelManagerProvider != null;
    this.mModelManagerProvider = mModelManagerProvider;
    assert mTEDxNetworkLayerProvider != null;
    this.mTEDxNetworkLayerProvider = mTEDxNetworkLayerProvider;
  }

  @Override
  public void injectMembers(IntroActivity instance) {
    // A null instance is rejected with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() again, and the binding behind the provider decides whether that
    // returns a new or a shared object.
    instance.mModelManager = mModelManagerProvider.get();
    instance.mTEDxNetworkLayer = mTEDxNetworkLayerProvider.get();
  }

  public static MembersInjector<IntroActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider) {  
      return new IntroActivity_MembersInjector(supertypeInjector, mModelManagerProvider, mTEDxNetworkLayerProvider);
  }
}
