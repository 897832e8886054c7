/*
 * Dagger members injector that fills this activity's two injected fields. The base activity's
 * injector runs first, then each field takes a value from its own provider. The constructor's
 * asserts only act when assertions are enabled, and create builds the injector from the parent
 * injector and the two providers.
 */
package au.com.garvovex.tedxsydney.activity;

import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BreakMomentsActivity_MembersInjector implements MembersInjector<BreakMomentsActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ImageManager> mImageManagerProvider;
  private final Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider;

  public BreakMomentsActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImageManager> mImageManagerProvider,
      Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageManagerProvider != null;
    this.mImageManagerProvider = mImageManagerProvider;
    assert mTEDxNetworkLayerProvider != null;
    this.mTEDxNetworkLayerProvider = mTEDxNetworkLayerProvider;
  }

  @Override
  public void injectMembers(BreakMomentsActivity instance) {
    // A null target fails at once, before the parent injector or any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mImageManager = mImageManagerProvider.get();
    instance.mTEDxNetworkLayer = mTEDxNetworkLayerProvider.get();
  }

  public static MembersInjector<BreakMomentsActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ImageManager> mImageManagerProvider,
      Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider) {  
      return new BreakMomentsActivity_MembersInjector(
      supertypeInjector, mImageManagerProvider, mTEDxNetworkLayerProvider);
  }
}
