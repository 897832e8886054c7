/*
 * Fills YourMomentsActivity's injected fields. The base class injector runs first for the
 * inherited fields, and then the image manager is taken from its provider. create builds the
 * injector from these two collaborators.
 */
package au.com.garvovex.tedxsydney.activity;

import au.com.garvovex.tedxsydney.images.ImageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YourMomentsActivity_MembersInjector implements MembersInjector<YourMomentsActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ImageManager> mImageManagerProvider;

  public YourMomentsActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector, Provider<ImageManager> mImageManagerProvider) {  
    // These checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageManagerProvider != null;
    this.mImageManagerProvider = mImageManagerProvider;
  }

  @Override
  public void injectMembers(YourMomentsActivity instance) {
    // A null activity fails at once, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every call, so whether the instance is fresh or shared depends on
    // the provider.
    instance.mImageManager = mImageManagerProvider.get();
  }

  public static MembersInjector<YourMomentsActivity> create(
      MembersInjector<BaseActivity> supertypeInjector, Provider<ImageManager> mImageManagerProvider) {  
    return new YourMomentsActivity_MembersInjector(supertypeInjector, mImageManagerProvider);
  }
}
