/*
 * Fills the three injected fields of SaveTagsService from providers, after first running the
 * injector for its Service supertype. The static create method and the constructor build the same
 * object.
 */
package au.com.garvovex.tedxsydney.service;

import android.app.Service;

import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SaveTagsService_MembersInjector implements MembersInjector<SaveTagsService> {
  private final MembersInjector<Service> supertypeInjector;
  private final Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider;
  private final Provider<ModelManager> mModelManagerProvider;
  private final Provider<EventDispatcher> mEventDispatcherProvider;

  public SaveTagsService_MembersInjector(
      MembersInjector<Service> supertypeInjector,
      Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider,
      Provider<ModelManager> mModelManagerProvider,
      Provider<EventDispatcher> mEventDispatcherProvider) {  
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored here and fails later, at get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mTEDxNetworkLayerProvider != null;
    this.mTEDxNetworkLayerProvider = mTEDxNetworkLayerProvider;
    assert mModelManagerProvider != null;
    this.mModelManagerProvider = mModelManagerProvider;
    assert mEventDispatcherProvider != null;
    this.mEventDispatcherProvider = mEventDispatcherProvider;
  }

  @Override
  public void injectMembers(SaveTagsService instance) {
    // A null service is rejected before the supertype injector runs, so nothing is left partly
    // injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are set first, then the subclass fields in this order: network layer,
    // model manager, dispatcher.
    supertypeInjector.injectMembers(instance);
    // Each call fetches from the provider again, so repeated injection may assign different
    // instances depending on the provider's scope.
    instance.mTEDxNetworkLayer = mTEDxNetworkLayerProvider.get();
    instance.mModelManager = mModelManagerProvider.get();
    instance.mEventDispatcher = mEventDispatcherProvider.get();
  }

  public static MembersInjector<SaveTagsService> create(
      MembersInjector<Service> supertypeInjector,
      Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider,
      Provider<ModelManager> mModelManagerProvider,
      Provider<EventDispatcher> mEventDispatcherProvider) {  
    return new SaveTagsService_MembersInjector(
        supertypeInjector,
        mTEDxNetworkLayerProvider,
        mModelManagerProvider,
        mEventDispatcherProvider);
  }
}
