/*
 * Dagger component built from TEDxModule. Its member-injection methods fill the @Inject fields of
 * objects that already exist, using the module's providers. The component and every provider share
 * the @Singleton scope, so each provided type is created once per component instance, and the same
 * object reaches every injection target. TEDxModule has only a constructor taking the application,
 * so the generated builder must be given a module instance before build. A target's injected
 * fields stay null until inject has been called on that object.
 */
package au.com.garvovex.tedxsydney.di.component;

import javax.inject.Singleton;

import au.com.garvovex.tedxsydney.TEDxSydneyApplication;
import au.com.garvovex.tedxsydney.activity.AttendanceQuestionActivity;
import au.com.garvovex.tedxsydney.activity.AttendeeActivity;
import au.com.garvovex.tedxsydney.activity.AttendeeInterestSelectActivity;
import au.com.garvovex.tedxsydney.activity.BreakMomentsActivity;
import au.com.garvovex.tedxsydney.activity.InfoActivity;
import au.com.garvovex.tedxsydney.activity.IntroActivity;
import au.com.garvovex.tedxsydney.activity.LikedAttendeesActivity;
import au.com.garvovex.tedxsydney.activity.LocationQuestionActivity;
import au.com.garvovex.tedxsydney.activity.LoginActivity;
import au.com.garvovex.tedxsydney.activity.NotesActivity;
import au.com.garvovex.tedxsydney.activity.PeopleActivity;
import au.com.garvovex.tedxsydney.activity.ResetPasswordActivity;
import au.com.garvovex.tedxsydney.activity.ScheduleActivity;
import au.com.garvovex.tedxsydney.activity.SendMessageActivity;
import au.com.garvovex.tedxsydney.activity.SpeakersActivity;
import au.com.garvovex.tedxsydney.activity.TagButtonActivity;
import au.com.garvovex.tedxsydney.activity.VideoPlayerActivity;
import au.com.garvovex.tedxsydney.activity.WhyLoginActivity;
import au.com.garvovex.tedxsydney.activity.YourMomentsActivity;
import au.com.garvovex.tedxsydney.adapter.AttendeesCursorAdapter;
import au.com.garvovex.tedxsydney.adapter.ScheduleGridAdapter;
import au.com.garvovex.tedxsydney.adapter.ScheduleListAdapter;
import au.com.garvovex.tedxsydney.adapter.YourMomentsAdapter;
import au.com.garvovex.tedxsydney.broadcastReceiver.AlarmBroadcastReceiver;
import au.com.garvovex.tedxsydney.broadcastReceiver.TimeChangedBroadcastReceiver;
import au.com.garvovex.tedxsydney.di.module.TEDxModule;
import au.com.garvovex.tedxsydney.fragment.AttendeesFragment;
import au.com.garvovex.tedxsydney.fragment.DiscoverFragment;
import au.com.garvovex.tedxsydney.fragment.ScheduleFragment;
import au.com.garvovex.tedxsydney.fragment.ShareDialogFragment;
import au.com.garvovex.tedxsydney.fragment.SpeakerPageFragment;
import au.com.garvovex.tedxsydney.model.ModelManager;
import au.com.garvovex.tedxsydney.network.DaoJsonParser;
import au.com.garvovex.tedxsydney.network.SyncClock;
import au.com.garvovex.tedxsydney.network.TEDxNetworkLayer;
import au.com.garvovex.tedxsydney.service.SaveTagsService;
import au.com.garvovex.tedxsydney.view.BottomBarView;
import dagger.Component;

/**
 * Application component
 */
@Singleton
@Component
(
   modules =
   {
      TEDxModule.class
   }
)
public interface TEDxApplicationComponent
{
   // Activities
   void inject(AttendanceQuestionActivity attendanceQuestionActivity);
   // Dagger picks these overloads by the argument's static type. Injecting a subclass through its
   // superclass's method fills only the superclass's fields, so each concrete class needs its own
   // entry here.
   void inject(AttendeeActivity attendeeActivity);
   void inject(AttendeeInterestSelectActivity attendeeInterestSelectActivity);
   void inject(BreakMomentsActivity breakMomentsActivity);
   void inject(InfoActivity infoActivity);
   void inject(IntroActivity introActivity);
   void inject(LikedAttendeesActivity likedActivity);
   void inject(LocationQuestionActivity locationQuestionActivity);
   void inject(LoginActivity loginActivity);
   void inject(NotesActivity notesActivity);
   void inject(PeopleActivity peopleActivity);
   void inject(ResetPasswordActivity resetPasswordActivity);
   void inject(ScheduleActivity scheduleActivity);
   void inject(SendMessageActivity sendMessageActivity);
   void inject(SpeakersActivity speakersActivity);
   void inject(TagButtonActivity tagButtonActivity);
   void inject(VideoPlayerActivity videoPlayerActivity);
   void inject(WhyLoginActivity whyLoginActivity);
   void inject(YourMomentsActivity yourMomentsActivity);
   // Adapters
   void inject(AttendeesCursorAdapter attendeesCursorAdapter);
   void inject(ScheduleGridAdapter scheduleGridAdapter);
   void inject(ScheduleListAdapter scheduleListAdapter);
   // Each added injectable class needs its own overload in this interface. Otherwise Dagger cannot
   // inject it, because it has no method taking that exact type.
   void inject(YourMomentsAdapter yourMomentsAdapter);
   // Broadcast Receivers
   void inject(AlarmBroadcastReceiver alarmBroadcastReceiver);
   void inject(TimeChangedBroadcastReceiver timeChangedBroadcastReceiver);
   // Fragments
   void inject(AttendeesFragment attendeesFragment);
   void inject(DiscoverFragment discoverFragment);
   void inject(ScheduleFragment scheduleFragment);
   void inject(ShareDialogFragment shareDialogFragment);
   void inject(SpeakerPageFragment speakerPageFragment);
   // Model
   void inject(ModelManager modelManager);
   // Network layer
   void inject(DaoJsonParser daoJsonParser);
   // ModelManager, SyncClock and TEDxNetworkLayer are also built with new inside TEDxModule's
   // providers. Dagger does not inject fields of an object a provider returns, so their @Inject
   // fields are filled only when one of these methods is called on them.
   void inject(SyncClock syncClock);
   void inject(TEDxNetworkLayer tedxNetworkLayer);
   // Services
   void inject(SaveTagsService saveTagsService);
   // Views
   void inject(BottomBarView bottomBarView);
   // Other
   void inject(TEDxSydneyApplication application);
}
