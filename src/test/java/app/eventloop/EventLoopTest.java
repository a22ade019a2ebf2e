/*
 * Plain JUnit tests of EventLoop's task queue and its unconfined use count. They use an anonymous
 * subclass that runs dispatched blocks inline and counts shutdown calls.
 */
package app.eventloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import kotlin.coroutines.CoroutineContext;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EventLoopTest {
    /**
     * Counts shutdown calls so that tests can see whether decrementUseCount triggered one.
     */
    private int shutdowns;

    private final EventLoop loop = new EventLoop() {
        @Override public void shutdown() {
            shutdowns++;
        }

        @Override public void dispatch(CoroutineContext context, Runnable block) {
            block.run();
        }
    };

    @Test
    public void runsTasksInOrderWhileTheRingWrapsAndGrows() {
        List<Integer> ran = new ArrayList<>();
        int next = 0;
        // Five run first, so the ring is full with head in the middle when it has to grow.
        for (; next < 10; next++) {
            int n = next;
            loop.enqueue(() -> ran.add(n));
        }
        for (int i = 0; i < 5; i++) loop.processNextTask();
        for (; next < 40; next++) {
            int n = next;
            loop.enqueue(() -> ran.add(n));
        }
        // The queue is drained until processNextTask returns false, which means nothing is left.
        while (loop.processNextTask()) { }

        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 40; i++) expected.add(i);
        assertEquals(expected, ran);
        // After all 40 tasks were queued, the backing array holds 64 slots; checking it pins down
        // how the queue grew.
        assertEquals(64, loop.getQueue().getElements().length);
        assertFalse(loop.processNextTask());
    }

    @Test
    public void lastUnconfinedUseShutsACompletedLoopDown() {
        // Unconfined uses sit above bit 32, so 2L << 32 means two uses, and each decrement removes
        // one.
        loop.setUseCount(2L << 32);
        loop.setCompleted(true);
        loop.decrementUseCount();
        assertEquals(0, shutdowns);
        loop.decrementUseCount();
        // Shutdown fires only when the count reaches zero on a completed loop.
        assertEquals(1, shutdowns);

        loop.setUseCount(1L << 32);
        loop.setCompleted(false);
        // Reaching zero on a loop that is not completed leaves shutdown uncalled.
        loop.decrementUseCount();
        assertEquals(1, shutdowns);
    }
}
