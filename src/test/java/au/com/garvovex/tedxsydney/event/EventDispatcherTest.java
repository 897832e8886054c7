package au.com.garvovex.tedxsydney.event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import au.com.garvovex.tedxsydney.TestSupport;
import au.com.garvovex.tedxsydney.di.module.TEDxModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest
{
    @Test
    public void deliversFiredEventOnItsOwnThreadUntilRemoved() throws Exception
    {
        EventDispatcher dispatcher = new TEDxModule(TestSupport.app()).provideEventDispatcher();
        final BlockingQueue<Object[]> received = new ArrayBlockingQueue<>(4);
        IEventListener listener = new IEventListener()
        {
            @Override
            public boolean subscribesTo(EventType type)
            {
                return type == EventType.SCHEDULE_UPDATED;
            }

            @Override
            public void onEvent(Event event)
            {
                received.add(new Object[] {event.getPayload(), event.getTag(), Thread.currentThread()});
            }
        };
        dispatcher.addListener(listener);

        dispatcher.fireEvent(EventType.APP_INFO_RX, "ignored");
        dispatcher.fireEvent(EventType.SCHEDULE_UPDATED, "payload", "2016");
        Object[] delivered = received.poll(5, TimeUnit.SECONDS);
        assertEquals("payload", delivered[0]);
        assertEquals("2016", delivered[1]);
        assertEquals("Tedx-ed", ((Thread) delivered[2]).getName());
        assertNotSame(Thread.currentThread(), delivered[2]);

        dispatcher.removeListener(listener);
        dispatcher.fireEvent(EventType.SCHEDULE_UPDATED, "late", "2016");
        assertNull(received.poll(500, TimeUnit.MILLISECONDS));
    }
}
