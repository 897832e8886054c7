/*
 * Checks MomentProgressWheel in two ways. The first test calls onDraw on a bare Canvas and reads
 * the recorded arcs and circles to see where times land on the ring. The second drives
 * Robolectric's main looper clock to see when the completion listener fires. setTimeScale takes a
 * start, a current time and an end, and completion depends on time advancing only while the wheel
 * spins.
 */
package au.com.garvovex.tedxsydney.view;

import android.graphics.Canvas;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static au.com.garvovex.tedxsydney.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The ring of the tag and video screens: where a time lands on it, and when it reports its end. */
@RunWith(RobolectricTestRunner.class)
public class MomentProgressWheelTest
{
    private static final long START = 1466031600000L;
    private static final long HOUR = 3600000;

    @Test
    public void timesMapOntoTheRingClockwiseFromTheTop()
    {
        MomentProgressWheel wheel = new MomentProgressWheel(app(), null);
        wheel.layout(0, 0, 200, 200);
        // A quarter hour into a one-hour span gives a sweep of 0.25 × 360 = 90 degrees, starting
        // from the top at -90.
        wheel.setTimeScale(START, START + HOUR / 4, START + HOUR);
        wheel.addMarker(false, START + HOUR / 2);
        wheel.addMarker(false, START + 2 * HOUR);
        ShadowCanvas canvas = draw(wheel);
        assertEquals(-90f, canvas.getDrawnArc(0).startAngle, 0.01f);
        assertEquals(90f, canvas.getDrawnArc(0).sweepAngle, 0.01f);
        // Circle 0 is the track; the half-way marker sits at the bottom, a later one at the top.
        float radius = canvas.getDrawnCircle(0).radius;
        assertEquals(100f, canvas.getDrawnCircle(1).centerX, 0.01f);
        // A marker at half the span is 180 degrees from the top, so it sits at the bottom, one
        // radius below the centre.
        assertEquals(100f + radius, canvas.getDrawnCircle(1).centerY, 0.01f);
        // A marker an hour past the end is drawn at the top, one radius above the centre.
        assertEquals(100f - radius, canvas.getDrawnCircle(2).centerY, 0.01f);

        wheel.setTimeScale(START, START - HOUR, START + HOUR);
        // A current time before the start gives no sweep at all.
        assertEquals(0f, draw(wheel).getDrawnArc(0).sweepAngle, 0.01f);
        // setProgress sets the sweep directly, here to 180 degrees.
        wheel.setProgress(180);
        assertEquals(180f, draw(wheel).getDrawnArc(0).sweepAngle, 0.01f);
    }

    @Test
    public void spinningCompletesOncePerSpanOnTheUiThread()
    {
        MomentProgressWheel wheel = new MomentProgressWheel(app(), null);
        AtomicInteger completions = new AtomicInteger();
        wheel.setOnProgressCompleteListener(() ->
        {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            completions.incrementAndGet();
        });
        // Only 1000 ms of the span remain, so the wheel should complete once that much spinning
        // time passes.
        wheel.setTimeScale(START, START + HOUR - 1000, START + HOUR);
        idle(5000);
        assertEquals("time stands still until it spins", 0, completions.get());

        wheel.spin();
        idle(500);
        wheel.stopSpinning();
        idle(5000);
        assertEquals("a paused wheel does not run out", 0, completions.get());
        wheel.spin();
        wheel.spin();
        // 500 ms spun before the pause plus 600 ms now exceed the 1000 ms left, so it completes
        // once; the double spin() does not count twice.
        idle(600);
        assertEquals(1, completions.get());
        // The screens call spin() again on every reload.
        wheel.spin();
        idle(HOUR);
        assertEquals(1, completions.get());

        wheel.setTimeScale(START + HOUR, START + 2 * HOUR - 1000, START + 2 * HOUR);
        idle(1000);
        // The wheel is not spun again after the new span is set, yet it still runs out once the
        // remaining 1000 ms pass.
        assertEquals("the next span completes too", 2, completions.get());
    }

    /**
     * Calls onDraw directly on a plain Canvas; the shadow records the arcs and circles in drawing
     * order for the assertions.
     */
    private static ShadowCanvas draw(MomentProgressWheel wheel)
    {
        Canvas canvas = new Canvas();
        wheel.onDraw(canvas);
        return shadowOf(canvas);
    }

    /**
     * Advances the paused main looper's clock so delayed callbacks posted within that time run.
     */
    private static void idle(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
