/*
 * Fills ScheduleFragment's four injected fields from Dagger providers. It first runs the
 * BaseFragment injector so the superclass members are set as well. create is a static factory that
 * builds the same object as the constructor. Each injectMembers call asks every provider once, in
 * field order.
 */
package au.com.garvovex.tedxsydney.fragment;

import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleFragment_MembersInjector implements MembersInjector<ScheduleFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<ModelManager> mModelManagerProvider;
  private final Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider;
  private final Provider<ImageManager> mImageManagerProvider;
  private final Provider<EventDispatcher> mEventDispatcherProvider;

  public ScheduleFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider,
      Provider<ImageManager> mImageManagerProvider,
      Provider<EventDispatcher> mEventDispatcherProvider) {  
    // These checks run only when the JVM has assertions enabled. Without them, a null provider is
    // stored and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mModelManagerProvider != null;
    this.mModelManagerProvider = mModelManagerProvider;
    assert mTEDxNetworkLayerProvider != null;
    this.mTEDxNetworkLayerProvider = mTEDxNetworkLayerProvider;
    assert mImageManagerProvider != null;
    this.mImageManagerProvider = mImageManagerProvider;
    assert mEventDispatcherProvider != null;
    this.mEventDispatcherProvider = mEventDispatcherProvider;
  }

  @Override
  public void injectMembers(ScheduleFragment instance) {
    // A null target is rejected before any provider is touched, so no dependency is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // The superclass injector runs first, so BaseFragment's members are in place before this
      // class's fields are assigned.
      supertypeInjector.injectMembers(instance);
      instance.mModelManager = mModelManagerProvider.get();
      instance.mTEDxNetworkLayer = mTEDxNetworkLayerProvider.get();
      instance.mImageManager = mImageManagerProvider.get();
      instance.mEventDispatcher = mEventDispatcherProvider.get();
    }
  }

  /**
   * Takes the same five arguments as the constructor, in the same order.
   */
  public static MembersInjector<ScheduleFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider,
      Provider<ImageManager> mImageManagerProvider,
      Provider<EventDispatcher> mEventDispatcherProvider) {  
    return new ScheduleFragment_MembersInjector(supertypeInjector, mModelManagerProvider, mTEDxNetworkLayerProvider, mImageManagerProvider, mEventDispatcherProvider);
  }
}
