package au.com.garvovex.tedxsydney.event;

/**
 * Each type carries two flags: whether it is a network request, and whether that request needs
 * authorisation.
 */
public enum EventType
{
   SCHEDULE_RX(true, false),
   ATTENDEES_RX(true),
   ATTENDEE_RX(true),
   LOGIN_RX(true),
   RESET_PASSWORD_RX(true, false),
   APP_INFO_RX(true, false),
   UPDATE_PROFILE_RX(true, false),
   UPDATE_PROFILE_IMAGE_RX(true, false),
   SEND_MESSAGE_RX(true),
   SIMILAR_PEOPLE_RX(true, false),
   SIMILAR_TAGS_RX(true, false),
   VERSION_CODE_RX(true, false),
   MOST_TAGGED_RX(true, false),
   SAVE_TAGS_RX(true),
   NETWORK_ERROR,
   PROFILE_UPDATED,
   PROFILE_IMAGE_UPDATED,
   SCHEDULE_UPDATED,
   ATTENDEES_UPDATED,
   USER_LOGGED_IN,
   ATTENDEE_UPDATED,
   RESET_PASSWORD,
   MOMENTS_UPDATED,
   UPDATE_UI_ALARM,
   UPDATE_SCHEDULE_ALARM,
   INVALID_CREDENTIALS,
   SIMILAR_PEOPLE_LOADED,
   SIMILAR_TAGS_LOADED,
   MOST_TAGGED_LOADED,
   APP_VERSION_OUTDATED;

   private boolean mNetworkRequest;
   private boolean mRequiresAuth;

   /**
    * Local events set neither flag.
    */
   EventType()
   {
      this(false, false);
   }


   /**
    * Network request and authorisation flags both take the given value
    * @param requiresAuth
    */
   EventType(boolean requiresAuth)
   {
      // A single argument sets both flags, so ATTENDEES_RX(true) is a network request needing
      // authorisation, while SCHEDULE_RX(true, false) needs none.
      this(requiresAuth, requiresAuth);
   }

   /**
    * Constructor
    * @param networkRequest
    * @param requiresAuth
    */
   EventType(boolean networkRequest, boolean requiresAuth)
   {
      mNetworkRequest = networkRequest;
      mRequiresAuth = requiresAuth;
   }

   /**
    * @return boolean - true if authorisation required, false if not
    */
   public boolean requiresAuth()
   {
      return mRequiresAuth;
   }

   /**
    * @return true if event is a network request type
    */
   public boolean isNetworkRequest()
   {
      return mNetworkRequest;
   }
}
