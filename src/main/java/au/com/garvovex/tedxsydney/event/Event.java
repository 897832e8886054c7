package au.com.garvovex.tedxsydney.event;

/**
 * One slot of EventQueue's pool until it is dequeued. initialise overwrites all five fields.
 */
public class Event
{
   private EventType type;
   private Object payload;
   private Object tag;
   private Throwable cause;
   private boolean error;

   /**
    * @param type
    * @param payload
    * @param tag
    * @param error
    * @param cause
    */
   public void initialise(
         final EventType type,
         final Object payload,
         final Object tag,
         final boolean error,
         final Throwable cause)
   {
      this.type = type;
      this.payload = payload;
      this.tag = tag;
      this.error = error;
      this.cause = cause;
   }

   /**
    * @return the type
    */
   public EventType getType()
   {
      return type;
   }

   /**
    * @return the payload
    */
   public Object getPayload()
   {
      return payload;
   }

   /**
    * @return the tag
    */
   public Object getTag()
   {
      return tag;
   }

   /**
    * @return the error
    */
   public boolean isError()
   {
      return error;
   }

   /**
    * Returns null when there is no cause. A cause with message "timeout" gives "timeout
    * java.io.IOException", and a cause with no message gives only its class name.
    */
   public String getErrorMessage()
   {
      String msg = null;

      if (cause != null)
      {
         msg = cause.getMessage();

         if (msg != null)
         {
            msg += (" " + cause.getClass().getName());
         }
         else
         {
            msg = cause.getClass().getName();
         }
      }

      return msg;
   }
}
