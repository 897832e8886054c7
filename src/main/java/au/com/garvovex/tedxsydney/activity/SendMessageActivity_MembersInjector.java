/*
 * Fills SendMessageActivity's injected fields. The BaseActivity injector runs first, and then
 * mImageManager and mNetworkLayer are each set from their own Provider. create is a static factory
 * that takes the same arguments as the constructor.
 */
package au.com.garvovex.tedxsydney.activity;

import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendMessageActivity_MembersInjector implements MembersInjector<SendMessageActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ImageManager> mImageManagerProvider;
  private final Provider<TEDxNetworkLayer> mNetworkLayerProvider;

  public SendMessageActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<ImageManager> mImageManagerProvider, Provider<TEDxNetworkLayer> mNetworkLayerProvider) {  
    // These asserts check for null providers only when assertions are enabled; otherwise a null
    // one is stored and fails at its get call in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageManagerProvider != null;
    this.mImageManagerProvider = mImageManagerProvider;
    assert mNetworkLayerProvider != null;
    this.mNetworkLayerProvider = mNetworkLayerProvider;
  }

  @Override
  public void injectMembers(SendMessageActivity instance) {
    // A null instance is rejected before any provider is called, so nothing is half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mImageManager = mImageManagerProvider.get();
    instance.mNetworkLayer = mNetworkLayerProvider.get();
  }

  public static MembersInjector<SendMessageActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<ImageManager> mImageManagerProvider, Provider<TEDxNetworkLayer> mNetworkLayerProvider) {  
      return new SendMessageActivity_MembersInjector(supertypeInjector, mImageManagerProvider, mNetworkLayerProvider);
  }
}
