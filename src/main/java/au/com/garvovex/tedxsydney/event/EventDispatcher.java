/*
 * Runs one background thread that takes events from a fixed-capacity EventQueue and hands each one
 * to every registered listener whose subscribesTo accepts its type. Producers on any thread call
 * fireEvent or fireErrorEvent, which enqueue the event and notify this object's monitor to wake
 * the thread. Listeners sit in a fixed-size array changed only under this object's lock. start
 * must be called before anything is delivered; events fired earlier wait in the queue up to its
 * capacity.
 */
package au.com.garvovex.tedxsydney.event;

import android.util.Log;

public class EventDispatcher implements Runnable
{
   private static final String TAG = EventDispatcher.class.getName();

   /**
    * Starts true, and the run loop exits once it is true.
    */
   private boolean stopped;
   private String name;
   private Thread dispatchThread;
   /**
    * Empty slots are null. The length is fixed by the constructor, and addListener throws when no
    * slot is free.
    */
   private IEventListener listeners[];
   private EventQueue eventQueue;

   public EventDispatcher(
         final int numListeners,
         final int queueCapacity,
         final String name)
   {
      listeners = new IEventListener[numListeners];
      eventQueue = new EventQueue(queueCapacity);
      this.name = name;
      stopped = true;
   }

   /**
    * Start dispatcher
    * @return this dispatcher
    */
   public synchronized EventDispatcher start()
   {
      // Repeat calls return without a second thread, because stopped is already false.
      if (stopped)
      {
         stopped = false;
         dispatchThread = new Thread(this, name);
         log("Dispatcher thread starting");
         dispatchThread.start();
      }

      return this;
   }

   @Override
   public void run()
   {
      while(!stopped)
      {
         try
         {
            // Check for emptiness under the same lock used by notify() so no wake-up is lost
            synchronized(this)
            {
               if (eventQueue.isEmpty())
               {
                  this.wait();
               }
            }

            if (stopped)
            {
               return;
            }

            // Null when the wait returned with nothing queued; the check below then skips
            // delivery.
            final Event nextEvent = eventQueue.dequeue();

            if (nextEvent != null)
            {
               // Listeners are called in array slot order, not registration order, because a later
               // add can reuse an earlier freed slot.
               for(int idx = 0; idx < listeners.length; idx++)
               {
                  final IEventListener listener = listeners[idx];

                  if (
                        (listener != null) &&
                        listener.subscribesTo(nextEvent.getType()))
                  {
                     // Runs on the dispatch thread, so a slow listener delays every later event.
                     // If it throws, the remaining listeners miss this event, and the catch below
                     // logs it while the loop goes on.
                     listener.onEvent(nextEvent);
                  }
               }
            }
         }
         catch(OutOfMemoryError oom)
         {
            log("OutOfMemory", oom);
         }
         catch(InterruptedException e)
         {
            // Do nothing
         }
         catch(Exception e)
         {
            log("Exception in dispatcher loop", e);
         }
         finally
         {
            // Gives other threads a turn after each event or caught error.
            Thread.yield();
         }
      }
   }

   /**
    * @param type
    * @return true if the event was queued
    */
   public boolean fireEvent(final EventType type)
   {
      return fireEvent(type, null, null);
   }

   /**
    * @param type
    * @param payload
    * @return true if the event was queued
    */
   public boolean fireEvent(final EventType type, final Object payload)
   {
      return fireEvent(type, payload, null);
   }

   /**
    * @param type
    * @param payload
    * @param tag
    * @return true if the event was queued
    */
   public boolean fireEvent
   (
         final EventType type,
         final Object payload,
         final Object tag
   )
   {
      boolean result;

      // Under the queue's lock, checking for a queued event of this type and enqueueing happen as
      // one step, so no other producer can slip in between them.
      if (collapseEvent(type))
      {
         synchronized (eventQueue)
         {
            final boolean contains = eventQueue.contains(type);

            if (contains)
            {
               // A collapsed event is reported as queued even though nothing was added.
               result = true;
            }
            else
            {
               result = eventQueue.enqueue(type, payload, tag);
            }
         }
      }
      else
      {
         result = eventQueue.enqueue(type, payload, tag);
      }

      if (result)
      {
         synchronized(this)
         {
            // Wakes the single dispatch thread if it is waiting in run.
            this.notify();
         }
      }
      else
      {
         // A full queue drops the event. With capacity 20 and 20 events pending, the 21st call
         // returns false.
         log("Event queue full");
      }

      return result;
   }

   /**
    * @param type
    * @param payload
    * @param cause
    * @return true if the event was queued
    */
   public boolean fireErrorEvent
   (
         final EventType type,
         final Object payload,
         final Throwable cause
   )
   {
      boolean result;

      synchronized (eventQueue)
      {
         // Error events skip collapsing and are not logged when the queue is full.
         result = eventQueue.enqueue(type, payload, null, true, cause);
      }

      if (result)
      {
         synchronized(this)
         {
            this.notify();
         }
      }

      return result;
   }

   /**
    * @param listener
    * @return true if the listener was already registered
    */
   public synchronized boolean addListener(IEventListener listener)
   {
      int emptySlotIndex =  -1;
      boolean alreadyRegistered = false;

      for (int idx = 0; idx < listeners.length; idx++)
      {
         // The first null slot is remembered, but the scan goes on so a duplicate in a later slot
         // is still found. For example, a listener in slot 5 is detected after slot 2 was freed.
         if  ((emptySlotIndex == -1) && (listeners[idx] == null))
         {
            emptySlotIndex = idx;
         }
         else if (listeners[idx] == listener)
         {
            alreadyRegistered = true;
            break;
         }
      }

      if (!alreadyRegistered)
      {
         if (emptySlotIndex > -1)
         {
            listeners[emptySlotIndex] = listener;
         }
         else
         {
            log("Listener queue full");
            // Reached only when every slot holds some other listener.
            throw new IllegalArgumentException("Failed to add listener!");
         }
      }

      // True means nothing changed.
      return alreadyRegistered;
   }

   /**
    * @param listener
    * @return true if the listener was removed
    */
   public synchronized boolean removeListener(IEventListener listener)
   {
      boolean removed = false;

      for (int idx = 0; idx < listeners.length; idx++)
      {
         if (listeners[idx] == listener)
         {
            // Only the first match is cleared; addListener keeps a listener to one slot.
            listeners[idx] = null;
            removed = true;
            break;
         }
      }

      return removed;
   }

   /**
    * @param type
    * @return true if an event of this type already queued should absorb the new one
    */
   private boolean collapseEvent(final EventType type)
   {
      boolean result = false;

      // Only SCHEDULE_RX is named, and it also gives false, so every type goes to plain enqueue. A
      // null type throws NullPointerException here.
      switch (type)
      {
      case SCHEDULE_RX:
         result = false;
      break;
      }

      return  result;
   }

   private void log(final String message)
   {
      Log.d(TAG, message);
   }

   private void log(final String message, final Throwable t)
   {
      Log.d(TAG, message, t);
   }
}
