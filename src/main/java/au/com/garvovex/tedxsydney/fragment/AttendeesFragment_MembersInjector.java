/*
 * Fills an AttendeesFragment's injected fields. It first runs the BaseFragment injector for the
 * inherited fields, then takes an ImageManager from its provider.
 */
package au.com.garvovex.tedxsydney.fragment;

import au.com.garvovex.tedxsydney.images.ImageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttendeesFragment_MembersInjector implements MembersInjector<AttendeesFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<ImageManager> mImageManagerProvider;

  public AttendeesFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ImageManager> mImageManagerProvider) {
    // These asserts act only when assertions are enabled at runtime.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mImageManagerProvider != null;
    this.mImageManagerProvider = mImageManagerProvider;
  }

  @Override
  public void injectMembers(AttendeesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before mImageManager, and each injection calls the provider's
    // get() again.
    supertypeInjector.injectMembers(instance);
    instance.mImageManager = mImageManagerProvider.get();
  }

  public static MembersInjector<AttendeesFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ImageManager> mImageManagerProvider) {
    return new AttendeesFragment_MembersInjector(supertypeInjector, mImageManagerProvider);
  }
}
