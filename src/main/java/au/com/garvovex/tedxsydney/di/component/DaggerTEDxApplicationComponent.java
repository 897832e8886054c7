/*
 * Supplies the app's shared services to its application object, activities, fragments, view,
 * adapters, broadcast receivers and service by setting their fields. A Builder takes one
 * TEDxModule, and the constructor hands it to initialize. Initialize wraps each module factory in
 * a provider, then builds one MembersInjector per target type from those providers. Each inject
 * method passes its argument to the matching injector. Six of the eight providers are scoped, so
 * every target shares one model manager, network layer, event dispatcher, sync clock, tracking
 * manager and image manager. Shared preferences and resources are fetched from the module on every
 * request.
 */
package au.com.garvovex.tedxsydney.di.component;

import android.content.SharedPreferences;
import android.content.res.Resources;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.TEDxSydneyApplication_MembersInjector;
import au.com.garvovex.tedxsydney.activity.AttendanceQuestionActivity;
import au.com.garvovex.tedxsydney.activity.AttendeeActivity;
import au.com.garvovex.tedxsydney.activity.AttendeeActivity_MembersInjector;
import au.com.garvovex.tedxsydney.activity.AttendeeInterestSelectActivity;
import au.com.garvovex.tedxsydney.activity.BaseActivity;
import au.com.garvovex.tedxsydney.activity.BaseActivity_MembersInjector;
import au.com.garvovex.tedxsydney.activity.BreakMomentsActivity;
import au.com.garvovex.tedxsydney.activity.BreakMomentsActivity_MembersInjector;
import au.com.garvovex.tedxsydney.activity.InfoActivity;
import au.com.garvovex.tedxsydney.activity.IntroActivity;
import au.com.garvovex.tedxsydney.activity.IntroActivity_MembersInjector;
import au.com.garvovex.tedxsydney.activity.LikedAttendeesActivity;
import au.com.garvovex.tedxsydney.activity.LocationQuestionActivity;
import au.com.garvovex.tedxsydney.activity.LoginActivity;
import au.com.garvovex.tedxsydney.activity.LoginActivity_MembersInjector;
import au.com.garvovex.tedxsydney.activity.NotesActivity;
import au.com.garvovex.tedxsydney.activity.PeopleActivity;
import au.com.garvovex.tedxsydney.activity.ResetPasswordActivity;
import au.com.garvovex.tedxsydney.activity.ResetPasswordActivity_MembersInjector;
import au.com.garvovex.tedxsydney.activity.ScheduleActivity;
import au.com.garvovex.tedxsydney.activity.ScheduleActivity_MembersInjector;
import au.com.garvovex.tedxsydney.activity.SendMessageActivity;
import au.com.garvovex.tedxsydney.activity.SendMessageActivity_MembersInjector;
import au.com.garvovex.tedxsydney.activity.SpeakersActivity;
import au.com.garvovex.tedxsydney.activity.SpeakersActivity_MembersInjector;
import au.com.garvovex.tedxsydney.activity.TagButtonActivity;
import au.com.garvovex.tedxsydney.activity.TagButtonActivity_MembersInjector;
import au.com.garvovex.tedxsydney.activity.VideoPlayerActivity;
import au.com.garvovex.tedxsydney.activity.VideoPlayerActivity_MembersInjector;
import au.com.garvovex.tedxsydney.activity.WhyLoginActivity;
import au.com.garvovex.tedxsydney.activity.YourMomentsActivity;
import au.com.garvovex.tedxsydney.activity.YourMomentsActivity_MembersInjector;
import au.com.garvovex.tedxsydney.adapter.AttendeesCursorAdapter;
import au.com.garvovex.tedxsydney.adapter.AttendeesCursorAdapter_MembersInjector;
import au.com.garvovex.tedxsydney.adapter.ScheduleGridAdapter;
import au.com.garvovex.tedxsydney.adapter.ScheduleGridAdapter_MembersInjector;
import au.com.garvovex.tedxsydney.adapter.ScheduleListAdapter;
import au.com.garvovex.tedxsydney.adapter.ScheduleListAdapter_MembersInjector;
import au.com.garvovex.tedxsydney.adapter.YourMomentsAdapter;
import au.com.garvovex.tedxsydney.adapter.YourMomentsAdapter_MembersInjector;
import au.com.garvovex.tedxsydney.broadcastReceiver.AlarmBroadcastReceiver;
import au.com.garvovex.tedxsydney.broadcastReceiver.AlarmBroadcastReceiver_MembersInjector;
import au.com.garvovex.tedxsydney.broadcastReceiver.TimeChangedBroadcastReceiver;
import au.com.garvovex.tedxsydney.broadcastReceiver.TimeChangedBroadcastReceiver_MembersInjector;
import au.com.garvovex.tedxsydney.di.module.TEDxModule;
import au.com.garvovex.tedxsydney.di.module.TEDxModule_ProvideEventDispatcherFactory;
import au.com.garvovex.tedxsydney.di.module.TEDxModule_ProvideImageManagerFactory;
import au.com.garvovex.tedxsydney.di.module.TEDxModule_ProvideModelManagerFactory;
import au.com.garvovex.tedxsydney.di.module.TEDxModule_ProvideNetworkLayerFactory;
import au.com.garvovex.tedxsydney.di.module.TEDxModule_ProvideResourcesFactory;
import au.com.garvovex.tedxsydney.di.module.TEDxModule_ProvideSyncClockFactory;
import au.com.garvovex.tedxsydney.di.module.TEDxModule_ProvideTrackingManagerFactory;
import au.com.garvovex.tedxsydney.di.module.TEDxModule_ProvidedSharedPreferencesFactory;
import au.com.garvovex.tedxsydney.event.EventDispatcher;
import au.com.garvovex.tedxsydney.fragment.AttendeesFragment;
import au.com.garvovex.tedxsydney.fragment.AttendeesFragment_MembersInjector;
import au.com.garvovex.tedxsydney.fragment.BaseFragment;
import au.com.garvovex.tedxsydney.fragment.BaseFragment_MembersInjector;
import au.com.garvovex.tedxsydney.fragment.DiscoverFragment;
import au.com.garvovex.tedxsydney.fragment.DiscoverFragment_MembersInjector;
import au.com.garvovex.tedxsydney.fragment.ScheduleFragment;
import au.com.garvovex.tedxsydney.fragment.ScheduleFragment_MembersInjector;
import au.com.garvovex.tedxsydney.fragment.ShareDialogFragment;
import au.com.garvovex.tedxsydney.fragment.ShareDialogFragment_MembersInjector;
import au.com.garvovex.tedxsydney.fragment.SpeakerPageFragment;
import au.com.garvovex.tedxsydney.fragment.SpeakerPageFragment_MembersInjector;
import au.com.garvovex.tedxsydney.images.ImageManager;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.model.ModelManager_MembersInjector;
import au.com.garvovex.tedxsydney.network.DaoJsonParser;
import au.com.garvovex.tedxsydney.network.DaoJsonParser_MembersInjector;
import au.com.garvovex.tedxsydney.network.SyncClock;
import au.com.garvovex.tedxsydney.network.SyncClock_MembersInjector;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer_MembersInjector;
import au.com.garvovex.tedxsydney.network.TrackingManager;
import au.com.garvovex.tedxsydney.service.SaveTagsService;
import au.com.garvovex.tedxsydney.service.SaveTagsService_MembersInjector;
import au.com.garvovex.tedxsydney.view.BottomBarView;
import au.com.garvovex.tedxsydney.view.BottomBarView_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Holds no state besides the injector and provider fields below, all of which are set during
 * construction, so a component is fully wired as soon as build returns.
 */
public final class DaggerTEDxApplicationComponent implements TEDxApplicationComponent {
  /**
   * Each injector field is assigned exactly once in initialize and afterwards only read by the
   * inject method for its type.
   */
  private MembersInjector<AlarmBroadcastReceiver> alarmBroadcastReceiverMembersInjector;

  private MembersInjector<AttendanceQuestionActivity> attendanceQuestionActivityMembersInjector;

  private MembersInjector<AttendeeActivity> attendeeActivityMembersInjector;

  private MembersInjector<AttendeeInterestSelectActivity>
      attendeeInterestSelectActivityMembersInjector;

  private MembersInjector<AttendeesCursorAdapter> attendeesCursorAdapterMembersInjector;

  private MembersInjector<AttendeesFragment> attendeesFragmentMembersInjector;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<BottomBarView> bottomBarViewMembersInjector;

  private MembersInjector<BreakMomentsActivity> breakMomentsActivityMembersInjector;

  private MembersInjector<DaoJsonParser> daoJsonParserMembersInjector;

  private MembersInjector<DiscoverFragment> discoverFragmentMembersInjector;

  private MembersInjector<InfoActivity> infoActivityMembersInjector;

  private MembersInjector<IntroActivity> introActivityMembersInjector;

  private MembersInjector<LikedAttendeesActivity> likedAttendeesActivityMembersInjector;

  private MembersInjector<LocationQuestionActivity> locationQuestionActivityMembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<ModelManager> modelManagerMembersInjector;

  private MembersInjector<NotesActivity> notesActivityMembersInjector;

  private MembersInjector<PeopleActivity> peopleActivityMembersInjector;

  /**
   * The eight provider fields are the only sources of injected values; every injector below
   * receives some subset of them, so changing how one is created changes it for every target that
   * lists it.
   */
  private Provider<EventDispatcher> provideEventDispatcherProvider;

  private Provider<ImageManager> provideImageManagerProvider;

  private Provider<ModelManager> provideModelManagerProvider;

  private Provider<TEDxNetworkLayer> provideNetworkLayerProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<SyncClock> provideSyncClockProvider;

  private Provider<TrackingManager> provideTrackingManagerProvider;

  /**
   * Unlike six of its neighbours this provider is never wrapped in ScopedProvider, so each get
   * calls the module's provide method again instead of returning a cached object.
   */
  private Provider<SharedPreferences> providedSharedPreferencesProvider;

  private MembersInjector<ResetPasswordActivity> resetPasswordActivityMembersInjector;

  private MembersInjector<SaveTagsService> saveTagsServiceMembersInjector;

  private MembersInjector<ScheduleActivity> scheduleActivityMembersInjector;

  private MembersInjector<ScheduleFragment> scheduleFragmentMembersInjector;

  private MembersInjector<ScheduleGridAdapter> scheduleGridAdapterMembersInjector;

  private MembersInjector<ScheduleListAdapter> scheduleListAdapterMembersInjector;

  private MembersInjector<SendMessageActivity> sendMessageActivityMembersInjector;

  private MembersInjector<ShareDialogFragment> shareDialogFragmentMembersInjector;

  private MembersInjector<SpeakerPageFragment> speakerPageFragmentMembersInjector;

  private MembersInjector<SpeakersActivity> speakersActivityMembersInjector;

  private MembersInjector<SyncClock> syncClockMembersInjector;

  private MembersInjector<TEDxNetworkLayer> tEDxNetworkLayerMembersInjector;

  private MembersInjector<TEDxSydneyApplication> tEDxSydneyApplicationMembersInjector;

  private MembersInjector<TagButtonActivity> tagButtonActivityMembersInjector;

  private MembersInjector<TimeChangedBroadcastReceiver> timeChangedBroadcastReceiverMembersInjector;

  private MembersInjector<VideoPlayerActivity> videoPlayerActivityMembersInjector;

  private MembersInjector<WhyLoginActivity> whyLoginActivityMembersInjector;

  private MembersInjector<YourMomentsActivity> yourMomentsActivityMembersInjector;

  private MembersInjector<YourMomentsAdapter> yourMomentsAdapterMembersInjector;

  /**
   * Reachable only through Builder.build, which has already rejected a missing module; the assert
   * is checked only when the runtime runs with assertions enabled.
   */
  private DaggerTEDxApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for callers: they must pass a module to tEDxModule before build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider field must be assigned before the first injector that
   * receives it, because create captures the field's current value, and a still-null field would
   * leave that injector holding null. For example, provideTrackingManagerProvider and
   * provideResourcesProvider are set just before the network layer injector, their first user.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // ScopedProvider calls the wrapped factory on the first get and returns that same stored
    // object on every later get, so all holders of this provider share one model manager for the
    // component's lifetime.
    this.provideModelManagerProvider =
        ScopedProvider.create(TEDxModule_ProvideModelManagerFactory.create(builder.tEDxModule));

    this.provideNetworkLayerProvider =
        ScopedProvider.create(TEDxModule_ProvideNetworkLayerFactory.create(builder.tEDxModule));

    // Left unscoped, so each injection of shared preferences or resources goes back to the module
    // rather than reusing an earlier result.
    this.providedSharedPreferencesProvider =
        TEDxModule_ProvidedSharedPreferencesFactory.create(builder.tEDxModule);

    this.provideEventDispatcherProvider =
        ScopedProvider.create(TEDxModule_ProvideEventDispatcherFactory.create(builder.tEDxModule));

    this.provideSyncClockProvider =
        ScopedProvider.create(TEDxModule_ProvideSyncClockFactory.create(builder.tEDxModule));

    // MembersInjectors.noOp stands in for the supertype's injector, so only the five providers
    // listed here are applied to the application object.
    this.tEDxSydneyApplicationMembersInjector =
        TEDxSydneyApplication_MembersInjector.create(
            MembersInjectors.noOp(),
            provideModelManagerProvider,
            provideNetworkLayerProvider,
            providedSharedPreferencesProvider,
            provideEventDispatcherProvider,
            provideSyncClockProvider);

    // SyncClock is both handed out by provideSyncClockProvider and an injection target itself;
    // this injector gives it shared preferences only.
    this.syncClockMembersInjector =
        SyncClock_MembersInjector.create(providedSharedPreferencesProvider);

    this.provideTrackingManagerProvider =
        ScopedProvider.create(TEDxModule_ProvideTrackingManagerFactory.create(builder.tEDxModule));

    this.provideResourcesProvider =
        TEDxModule_ProvideResourcesFactory.create(builder.tEDxModule);

    // First consumer of the tracking manager and resources providers, which is why both are
    // assigned immediately above.
    this.tEDxNetworkLayerMembersInjector =
        TEDxNetworkLayer_MembersInjector.create(
            providedSharedPreferencesProvider,
            provideEventDispatcherProvider,
            provideTrackingManagerProvider,
            provideSyncClockProvider,
            provideResourcesProvider);

    // The model manager target receives the event dispatcher, sync clock and shared preferences;
    // the network layer is not among its inputs.
    this.modelManagerMembersInjector =
        ModelManager_MembersInjector.create(
            provideEventDispatcherProvider, provideSyncClockProvider, providedSharedPreferencesProvider);

    this.daoJsonParserMembersInjector =
        DaoJsonParser_MembersInjector.create(providedSharedPreferencesProvider);

    // Built before any activity injector because fifteen activity injectors below take it as their
    // parent, so every activity gets the tracking manager, model manager, shared preferences and
    // event dispatcher through it.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideTrackingManagerProvider,
            provideModelManagerProvider,
            providedSharedPreferencesProvider,
            provideEventDispatcherProvider);

    // delegatingTo reuses the base activity injector unchanged, so this activity receives only
    // BaseActivity's fields; eight activities are wired this way.
    this.attendanceQuestionActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityMembersInjector);

    // Chains to the base activity injector and adds the network layer, giving the login screen the
    // four base services plus networking.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            baseActivityMembersInjector, provideNetworkLayerProvider);

    this.whyLoginActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityMembersInjector);

    this.resetPasswordActivityMembersInjector =
        ResetPasswordActivity_MembersInjector.create(
            baseActivityMembersInjector, provideNetworkLayerProvider);

    // The intro activity adds both the model manager and network layer on top of the base set, so
    // it sees the same model manager instance that the base injector supplies.
    this.introActivityMembersInjector =
        IntroActivity_MembersInjector.create(
            baseActivityMembersInjector, provideModelManagerProvider, provideNetworkLayerProvider);

    this.locationQuestionActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityMembersInjector);

    this.scheduleActivityMembersInjector =
        ScheduleActivity_MembersInjector.create(
            baseActivityMembersInjector, provideNetworkLayerProvider);

    // Assigned here because the attendee activity injector just below is the first to need the
    // image manager; moving it later would pass null to that injector and all later users.
    this.provideImageManagerProvider =
        ScopedProvider.create(TEDxModule_ProvideImageManagerFactory.create(builder.tEDxModule));

    this.attendeeActivityMembersInjector =
        AttendeeActivity_MembersInjector.create(
            baseActivityMembersInjector, provideImageManagerProvider, provideNetworkLayerProvider);

    this.attendeeInterestSelectActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityMembersInjector);

    // The speakers activity is the only activity that adds image manager, sync clock and network
    // layer together on top of the base set.
    this.speakersActivityMembersInjector =
        SpeakersActivity_MembersInjector.create(
            baseActivityMembersInjector,
            provideImageManagerProvider,
            provideSyncClockProvider,
            provideNetworkLayerProvider);

    this.tagButtonActivityMembersInjector =
        TagButtonActivity_MembersInjector.create(
            baseActivityMembersInjector, provideImageManagerProvider, provideSyncClockProvider);

    this.breakMomentsActivityMembersInjector =
        BreakMomentsActivity_MembersInjector.create(
            baseActivityMembersInjector, provideImageManagerProvider, provideNetworkLayerProvider);

    // The video player adds only the sync clock to the base set.
    this.videoPlayerActivityMembersInjector =
        VideoPlayerActivity_MembersInjector.create(
            baseActivityMembersInjector, provideSyncClockProvider);

    this.infoActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector);

    this.notesActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector);

    this.yourMomentsActivityMembersInjector =
        YourMomentsActivity_MembersInjector.create(
            baseActivityMembersInjector, provideImageManagerProvider);

    this.sendMessageActivityMembersInjector =
        SendMessageActivity_MembersInjector.create(
            baseActivityMembersInjector, provideImageManagerProvider, provideNetworkLayerProvider);

    this.peopleActivityMembersInjector = MembersInjectors.delegatingTo(baseActivityMembersInjector);

    this.likedAttendeesActivityMembersInjector =
        MembersInjectors.delegatingTo(baseActivityMembersInjector);

    // Starts from noOp rather than the base fragment injector, so this dialog receives the model
    // manager and tracking manager but not the shared preferences that BaseFragment's injector
    // adds.
    this.shareDialogFragmentMembersInjector =
        ShareDialogFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideModelManagerProvider,
            provideTrackingManagerProvider);

    // Must be assigned before the speaker page, schedule, attendees and discover fragment
    // injectors, which all take it as their parent.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideModelManagerProvider,
            provideTrackingManagerProvider,
            providedSharedPreferencesProvider);

    this.speakerPageFragmentMembersInjector =
        SpeakerPageFragment_MembersInjector.create(
            baseFragmentMembersInjector,
            provideModelManagerProvider,
            provideImageManagerProvider,
            provideSyncClockProvider);

    // The schedule fragment takes the widest set of fragment inputs: the base fragment services
    // plus model manager, network layer, image manager and event dispatcher.
    this.scheduleFragmentMembersInjector =
        ScheduleFragment_MembersInjector.create(
            baseFragmentMembersInjector,
            provideModelManagerProvider,
            provideNetworkLayerProvider,
            provideImageManagerProvider,
            provideEventDispatcherProvider);

    this.attendeesFragmentMembersInjector =
        AttendeesFragment_MembersInjector.create(
            baseFragmentMembersInjector, provideImageManagerProvider);

    this.discoverFragmentMembersInjector =
        DiscoverFragment_MembersInjector.create(
            baseFragmentMembersInjector, provideNetworkLayerProvider, provideEventDispatcherProvider);

    // From here on every target starts from noOp, so each receives exactly the providers named in
    // its own create call and nothing from a shared parent.
    this.bottomBarViewMembersInjector =
        BottomBarView_MembersInjector.create(
            MembersInjectors.noOp(),
            provideModelManagerProvider,
            providedSharedPreferencesProvider);

    this.attendeesCursorAdapterMembersInjector =
        AttendeesCursorAdapter_MembersInjector.create(
            MembersInjectors.noOp(),
            provideModelManagerProvider,
            provideImageManagerProvider,
            provideTrackingManagerProvider);

    this.scheduleListAdapterMembersInjector =
        ScheduleListAdapter_MembersInjector.create(
            MembersInjectors.noOp(),
            provideModelManagerProvider,
            provideSyncClockProvider);

    this.scheduleGridAdapterMembersInjector =
        ScheduleGridAdapter_MembersInjector.create(
            MembersInjectors.noOp(),
            provideImageManagerProvider,
            provideSyncClockProvider,
            provideModelManagerProvider);

    // This adapter gets the model manager, event dispatcher, network layer and image manager, the
    // same scoped instances the activities and fragments hold.
    this.yourMomentsAdapterMembersInjector =
        YourMomentsAdapter_MembersInjector.create(
            MembersInjectors.noOp(),
            provideModelManagerProvider,
            provideEventDispatcherProvider,
            provideNetworkLayerProvider,
            provideImageManagerProvider);

    // The alarm receiver needs only the event dispatcher, which is scoped, so events it sends go
    // through the same dispatcher every other target uses.
    this.alarmBroadcastReceiverMembersInjector =
        AlarmBroadcastReceiver_MembersInjector.create(
            MembersInjectors.noOp(), provideEventDispatcherProvider);

    // The time-change receiver gets the sync clock and network layer, sharing both with the
    // application object and activities.
    this.timeChangedBroadcastReceiverMembersInjector =
        TimeChangedBroadcastReceiver_MembersInjector.create(
            MembersInjectors.noOp(),
            provideSyncClockProvider,
            provideNetworkLayerProvider);

    // Last step of initialize; after it every injector field is non-null, so every inject method
    // can be called once the constructor returns.
    this.saveTagsServiceMembersInjector =
        SaveTagsService_MembersInjector.create(
            MembersInjectors.noOp(),
            provideNetworkLayerProvider,
            provideModelManagerProvider,
            provideEventDispatcherProvider);
  }

  /**
   * Fills the fields of an already created application object; it creates nothing itself, so the
   * caller needs a built component first.
   */
  @Override
  public void inject(TEDxSydneyApplication application) {
    tEDxSydneyApplicationMembersInjector.injectMembers(application);
  }

  /**
   * Each of these inject methods is a one-line hand-off; the real work, which fields get which
   * provider, lives entirely in the injector chosen in initialize.
   */
  @Override
  public void inject(SyncClock object) {
    syncClockMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(TEDxNetworkLayer object) {
    tEDxNetworkLayerMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(ModelManager object) {
    modelManagerMembersInjector.injectMembers(object);
  }

  @Override
  public void inject(DaoJsonParser object) {
    daoJsonParserMembersInjector.injectMembers(object);
  }

  /**
   * For this and the other delegating activities, the call sets only the BaseActivity fields.
   */
  @Override
  public void inject(AttendanceQuestionActivity activity) {
    attendanceQuestionActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(WhyLoginActivity activity) {
    whyLoginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ResetPasswordActivity activity) {
    resetPasswordActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(IntroActivity activity) {
    introActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LocationQuestionActivity activity) {
    locationQuestionActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ScheduleActivity activity) {
    scheduleActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AttendeeActivity activity) {
    attendeeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AttendeeInterestSelectActivity activity) {
    attendeeInterestSelectActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SpeakersActivity activity) {
    speakersActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TagButtonActivity activity) {
    tagButtonActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BreakMomentsActivity activity) {
    breakMomentsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(VideoPlayerActivity activity) {
    videoPlayerActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(InfoActivity activity) {
    infoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(NotesActivity activity) {
    notesActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(YourMomentsActivity activity) {
    yourMomentsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SendMessageActivity activity) {
    sendMessageActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PeopleActivity activity) {
    peopleActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LikedAttendeesActivity activity) {
    likedAttendeesActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Because this injector began from noOp, calling it fills only the dialog's own two services.
   */
  @Override
  public void inject(ShareDialogFragment fragment) {
    shareDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SpeakerPageFragment fragment) {
    speakerPageFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ScheduleFragment fragment) {
    scheduleFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AttendeesFragment fragment) {
    attendeesFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DiscoverFragment fragment) {
    discoverFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Views, adapters, receivers and the service are injected on request like activities; any object
   * of these types that is never passed here keeps its injected fields unset.
   */
  @Override
  public void inject(BottomBarView view) {
    bottomBarViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(AttendeesCursorAdapter adapter) {
    attendeesCursorAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(ScheduleListAdapter adapter) {
    scheduleListAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(ScheduleGridAdapter adapter) {
    scheduleGridAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(YourMomentsAdapter adapter) {
    yourMomentsAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(AlarmBroadcastReceiver receiver) {
    alarmBroadcastReceiverMembersInjector.injectMembers(receiver);
  }

  @Override
  public void inject(TimeChangedBroadcastReceiver receiver) {
    timeChangedBroadcastReceiverMembersInjector.injectMembers(receiver);
  }

  @Override
  public void inject(SaveTagsService service) {
    saveTagsServiceMembersInjector.injectMembers(service);
  }

  /**
   * Collects the single module the component needs; the private constructor means instances come
   * only from DaggerTEDxApplicationComponent.builder.
   */
  public static final class Builder {
    private TEDxModule tEDxModule;

    private Builder() {}

    /**
     * Each call creates a fresh component with its own scoped providers, so two built components
     * would each hold a separate model manager, network layer and other scoped services.
     */
    public TEDxApplicationComponent build() {
      // A builder whose module was never set fails here with IllegalStateException rather than
      // producing a component whose factories lack a module.
      if (tEDxModule == null) {
        throw new IllegalStateException("tEDxModule must be set");
      }
      return new DaggerTEDxApplicationComponent(this);
    }

    /**
     * Rejects null immediately with NullPointerException; calling it again replaces the earlier
     * module, and only the last one reaches build.
     */
    public Builder tEDxModule(TEDxModule tEDxModule) {
      if (tEDxModule == null) {
        throw new NullPointerException("tEDxModule");
      }
      this.tEDxModule = tEDxModule;
      return this;
    }
  }
}
