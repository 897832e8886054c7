/*
 * Fills the four injected fields of a YourMomentsAdapter from Dagger providers, after first
 * running the injector for its BaseExpandableListAdapter supertype. The constructor and the static
 * create factory only store the supertype injector and the providers, so no dependency is resolved
 * until injectMembers runs. Each injectMembers call asks every provider again, and the provider's
 * own scoping decides whether the instances are shared.
 */
package au.com.garvovex.tedxsydney.adapter;

import android.widget.BaseExpandableListAdapter;

import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YourMomentsAdapter_MembersInjector implements MembersInjector<YourMomentsAdapter> {
  private final MembersInjector<BaseExpandableListAdapter> supertypeInjector;
  private final Provider<ModelManager> mModelManagerProvider;
  private final Provider<EventDispatcher> mEventDispatcherProvider;
  private final Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider;
  private final Provider<ImageManager> mImageManagerProvider;

  public YourMomentsAdapter_MembersInjector(
      MembersInjector<BaseExpandableListAdapter> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<EventDispatcher> mEventDispatcherProvider,
      Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider,
      Provider<ImageManager> mImageManagerProvider) {
    // These checks run only when the JVM has assertions enabled; with them off, a null argument is
    // stored as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mModelManagerProvider != null;
    this.mModelManagerProvider = mModelManagerProvider;
    assert mEventDispatcherProvider != null;
    this.mEventDispatcherProvider = mEventDispatcherProvider;
    assert mTEDxNetworkLayerProvider != null;
    this.mTEDxNetworkLayerProvider = mTEDxNetworkLayerProvider;
    assert mImageManagerProvider != null;
    this.mImageManagerProvider = mImageManagerProvider;
  }

  @Override
  public void injectMembers(YourMomentsAdapter instance) {
    // A null target is rejected up front, before the supertype injector or any provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so the adapter's own four fields are assigned
    // afterwards.
    supertypeInjector.injectMembers(instance);
    // The fields are written directly, which requires them to be non-private and visible from this
    // package.
    instance.mModelManager = mModelManagerProvider.get();
    instance.mEventDispatcher = mEventDispatcherProvider.get();
    instance.mTEDxNetworkLayer = mTEDxNetworkLayerProvider.get();
    instance.mImageManager = mImageManagerProvider.get();
  }

  /**
   * Static factory that only forwards its arguments to the constructor.
   */
  public static MembersInjector<YourMomentsAdapter> create(
      MembersInjector<BaseExpandableListAdapter> supertypeInjector,
      Provider<ModelManager> mModelManagerProvider,
      Provider<EventDispatcher> mEventDispatcherProvider,
      Provider<TEDxNetworkLayer> mTEDxNetworkLayerProvider,
      Provider<ImageManager> mImageManagerProvider) {
    return new YourMomentsAdapter_MembersInjector(
        supertypeInjector, mModelManagerProvider, mEventDispatcherProvider, mTEDxNetworkLayerProvider, mImageManagerProvider);
  }
}
