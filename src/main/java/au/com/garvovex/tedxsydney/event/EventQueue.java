package au.com.garvovex.tedxsydney.event;

/**
 * A fixed-size ring buffer that rejects events when full instead of growing. head is the next slot
 * to dequeue and tail the next free slot. size separates full from empty, because head equals tail
 * in both.
 */
public class EventQueue
{
   private static final String TAG = EventQueue.class.getName();

   private Event[] elements;
   private int capacity;
   private int head;
   private int tail;
   private int size;

   /**
    * @param capacity
    */
   public EventQueue(final int capacity)
   {
      // A capacity of 0 would leave no slots and make the modulo steps divide by zero.
      if (capacity < 1)
      {
         throw new IllegalArgumentException("Invalid capacity");
      }

      this.capacity = capacity;
      elements = new Event[capacity];

      // Events are allocated here and after each dequeue, and reinitialised on each enqueue, so
      // enqueueing allocates nothing.
      for (int idx = 0; idx < elements.length; idx++)
      {
         elements[idx] = new Event();
      }

      head = 0;
      tail = 0;
      size = 0;
   }

   /**
    *
    * @return boolean
    */
   public final synchronized boolean isFull()
   {
      return (size == capacity);
   }

   /**
    *
    * @return boolean
    */
   public final synchronized boolean isEmpty()
   {
      return (size == 0);
   }

   /**
    * @param type
    * @param payload
    * @param tag
    * @return true if the event was queued
    */
   public synchronized boolean enqueue(
         final EventType type,
         final Object payload,
         final Object tag)
   {
      return enqueue(type, payload, tag, false, null);
   }

   /**
    * @param type
    * @param payload
    * @param tag
    * @param error
    * @param cause
    * @return true if the event was queued
    */
   public synchronized boolean enqueue
   (
         final EventType type,
         final Object payload,
         final Object tag,
         final boolean error,
         final Throwable cause
   )
   {
      boolean enqueued = false;

      if (!isFull())
      {
         final Event item = elements[tail];
         item.initialise(type, payload, tag, error, cause);

         size++;
         // With capacity 20, a tail of 19 wraps to 0.
         tail = (tail + 1) % capacity;

         enqueued = true;
      }

      return enqueued;
   }

   /**
    * @param eventType
    * @return true if an event of this type is found
    */
   public synchronized boolean contains(final EventType eventType)
   {
      boolean contains = false;

      if (!isEmpty())
      {
         int pos = head;

         // Visits the queued slots only, size of them from head.
         for(int count = 0; count < size; count++)
         {
            Event item = elements[pos];

            if (item.getType() == eventType)
            {
               contains = true;
               break;
            }

            pos = (pos + 1) % capacity;
         }
      }

      return  contains;
   }

   /**
    * @return the next event, or null if the queue is empty
    */
   public synchronized Event dequeue()
   {
      Event item = null;

      if (!isEmpty())
      {
         // The returned Event is handed out whole: its slot gets a fresh Event, so producers never
         // overwrite one a listener is still reading.
         item = elements[head];
         elements[head] = new Event();

         size--;
         head = (head + 1) % capacity;
      }

      return item;
   }
}
