/*
 * Robolectric tests of the EventDispatcher provided by TEDxModule: filtering by subscription,
 * delivery on a worker thread, removal, and whether an event being handled keeps its contents.
 * Listeners copy what they receive into blocking queues, and the test thread reads them with
 * timeouts, so a missing delivery fails instead of hanging. In the second test, two latches hold
 * the listener inside onEvent while the test fires more events, then release it.
 */
package au.com.garvovex.tedxsydney.event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import au.com.garvovex.tedxsydney.TestSupport;
import au.com.garvovex.tedxsydney.di.module.TEDxModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest
{
    @Test
    public void deliversFiredEventOnItsOwnThreadUntilRemoved() throws Exception
    {
        // Each test builds its own dispatcher straight from the module.
        EventDispatcher dispatcher = new TEDxModule(TestSupport.app()).provideEventDispatcher();
        // Capacity 4; a fifth add would throw IllegalStateException, so unexpected deliveries show
        // up as failures.
        final BlockingQueue<Object[]> received = new ArrayBlockingQueue<>(4);
        IEventListener listener = new IEventListener()
        {
            @Override
            public boolean subscribesTo(EventType type)
            {
                // Only SCHEDULE_UPDATED passes, so the APP_INFO_RX event fired first must not
                // reach the queue.
                return type == EventType.SCHEDULE_UPDATED;
            }

            @Override
            public void onEvent(Event event)
            {
                // Records the delivering thread, so the test can check it is not the thread that
                // fired the event.
                received.add(new Object[] {event.getPayload(), event.getTag(), Thread.currentThread()});
            }
        };
        dispatcher.addListener(listener);

        dispatcher.fireEvent(EventType.APP_INFO_RX, "ignored");
        // The third argument comes back as the event's tag.
        dispatcher.fireEvent(EventType.SCHEDULE_UPDATED, "payload", "2016");
        // Waits up to 5 s; a null result would fail on the index read below.
        Object[] delivered = received.poll(5, TimeUnit.SECONDS);
        assertEquals("payload", delivered[0]);
        assertEquals("2016", delivered[1]);
        // Delivery runs on a thread named "Tedx-ed".
        assertEquals("Tedx-ed", ((Thread) delivered[2]).getName());
        assertNotSame(Thread.currentThread(), delivered[2]);

        dispatcher.removeListener(listener);
        dispatcher.fireEvent(EventType.SCHEDULE_UPDATED, "late", "2016");
        // Nothing may arrive within 500 ms once the listener has been removed.
        assertNull(received.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void anEventBeingHandledKeepsItsTypeAndPayloadWhileTheQueueFillsAgain() throws Exception
    {
        EventDispatcher dispatcher = new TEDxModule(TestSupport.app()).provideEventDispatcher();
        // handling signals that the listener holds the event; refilled is released only after the
        // 20 further fires.
        final CountDownLatch handling = new CountDownLatch(1);
        final CountDownLatch refilled = new CountDownLatch(1);
        // Capacity 1 because exactly one delivery is expected.
        final BlockingQueue<Object[]> received = new ArrayBlockingQueue<>(1);
        dispatcher.addListener(new IEventListener()
        {
            @Override
            public boolean subscribesTo(EventType type)
            {
                return type == EventType.SCHEDULE_UPDATED;
            }

            @Override
            public void onEvent(Event event)
            {
                handling.countDown();
                try
                {
                    // Blocks the delivering thread for up to 5 s, so events fired meanwhile cannot
                    // be handled yet.
                    refilled.await(5, TimeUnit.SECONDS);
                }
                catch (InterruptedException e)
                {
                    // Restores the interrupt flag that await cleared before throwing.
                    Thread.currentThread().interrupt();
                }
                // Type and payload are read only after the refill, so any change to this event's
                // contents while it waited would show here.
                received.add(new Object[] {event.getType(), event.getPayload()});
            }
        });

        dispatcher.fireEvent(EventType.SCHEDULE_UPDATED, "payload");
        assertTrue(handling.await(5, TimeUnit.SECONDS));
        // The queue's capacity, so every slot is written again.
        for (int i = 0; i < 20; i++)
        {
            // Each fire must report true while the worker is still blocked in onEvent.
            assertTrue(dispatcher.fireEvent(EventType.APP_INFO_RX, "other"));
        }
        refilled.countDown();
        Object[] delivered = received.poll(5, TimeUnit.SECONDS);
        // The held event must still report its own type and payload.
        assertEquals(EventType.SCHEDULE_UPDATED, delivered[0]);
        assertEquals("payload", delivered[1]);
    }
}
