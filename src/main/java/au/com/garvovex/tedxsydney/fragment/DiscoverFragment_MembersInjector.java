/*
 * Fills a DiscoverFragment's injected fields: first the BaseFragment members through the supertype
 * injector, then the network layer and event dispatcher, each fetched from its provider at
 * injection time. create is a static factory that just calls the constructor.
 */
package au.com.garvovex.tedxsydney.fragment;

import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverFragment_MembersInjector implements MembersInjector<DiscoverFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider;
  private final Provider<EventDispatcher> mEventDispatcherProvider;

  public DiscoverFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector,
      Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider,
      Provider<EventDispatcher> mEventDispatcherProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // fails later with a NullPointerException during injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mTEDxNetworkLayerProvider != null;
    this.mTEDxNetworkLayerProvider = mTEDxNetworkLayerProvider;
    assert mEventDispatcherProvider != null;
    this.mEventDispatcherProvider = mEventDispatcherProvider;
  }

  @Override
  public void injectMembers(DiscoverFragment instance) {
    // A null fragment throws before any injector or provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mTEDxNetworkLayer = mTEDxNetworkLayerProvider.get();
    instance.mEventDispatcher = mEventDispatcherProvider.get();
  }

  public static MembersInjector<DiscoverFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider,
      Provider<EventDispatcher> mEventDispatcherProvider) {  
      return new DiscoverFragment_MembersInjector(supertypeInjector, mTEDxNetworkLayerProvider, mEventDispatcherProvider);
  }
}
