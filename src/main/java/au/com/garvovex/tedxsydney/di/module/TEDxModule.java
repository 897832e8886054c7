/*
 * Supplies the application-wide objects for TEDxApplicationComponent. Every provider is
 * @Singleton, so Dagger calls each one at most once per component and caches the result. Most
 * objects are built directly with the application passed in.
 */
package au.com.garvovex.tedxsydney.di.module;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import javax.inject.Singleton;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.network.SyncClock;
import au.com.garvovex.tedxsydney.network.SystemClockProvider;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;
import au.com.garvovex.tedxsydney.network.TrackingManager;
import dagger.Module;
import dagger.Provides;

@Module
public class TEDxModule
{
   /**
    * The application, used as the context for every object this module builds.
    */
   private final TEDxSydneyApplication mTEDxSydneyApplication;


   /**
    * Constructor, injects the application context
    * @param tedxSydneyApplication
    */
   public TEDxModule(final TEDxSydneyApplication tedxSydneyApplication)
   {
      mTEDxSydneyApplication = tedxSydneyApplication;
   }

   @Provides @Singleton
   public EventDispatcher provideEventDispatcher()
   {
      // Start is called here, so the first request for EventDispatcher also launches its thread.
      // The first 20 is the listener slot count and the second is the queue capacity.
      return (new EventDispatcher(20, 20, "Tedx-ed")).start();
   }

   @Provides @Singleton
   public SharedPreferences providedSharedPreferences()
   {
      // Same preferences file for all injected consumers, since it is created once.
      return PreferenceManager.getDefaultSharedPreferences(mTEDxSydneyApplication);
   }

   @Provides @Singleton
   public SyncClock provideSyncClock()
   {
      return new SyncClock(mTEDxSydneyApplication,  new SystemClockProvider(), true);
   }

   @Provides @Singleton
   public TrackingManager provideTrackingManager()
   {
      return new TrackingManager(mTEDxSydneyApplication);
   }

   @Provides @Singleton
   public TEDxNetworkLayer provideNetworkLayer()
   {
      return new TEDxNetworkLayer(mTEDxSydneyApplication);
   }

   @Provides @Singleton
   public ModelManager provideModelManager()
   {
      return new ModelManager(mTEDxSydneyApplication);
   }

   @Provides @Singleton
   public ImageManager provideImageManager()
   {
      return new ImageManager(mTEDxSydneyApplication);
   }

   @Provides @Singleton
   public Resources provideResources()
   {
      return mTEDxSydneyApplication.getResources();
   }
}
