/*
 * Plain JUnit tests of the file-level updateThreadContext and restoreThreadContext functions. They
 * use NameElement, which swaps one string in and out and logs each call into the shared log list.
 * The first test checks that each element of a combined context is installed in context order and
 * restored in reverse order. The second test covers a single element, where the state is that
 * element's own old value, and the empty context, which returns the noThreadElements marker.
 */
package app.coroutine.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public class ThreadContextTest {
    /**
     * Shared by both elements in a test; JUnit makes a new instance for each test, so every test
     * starts with an empty log.
     */
    private final List<String> log = new ArrayList<>();

    /** A thread element holding one value that it installs while a coroutine runs. */
    private class NameElement extends AbstractCoroutineContextElement implements ThreadContextElement<String> {
        final String name;
        String current = "none";

        NameElement(String name) {
            // A fresh anonymous key for each element gives two NameElements different keys, so
            // plus keeps both instead of the second replacing the first.
            super(new CoroutineContext.Key<NameElement>() { });
            this.name = name;
        }

        @Override public String updateThreadContext(CoroutineContext context) {
            // The previous value becomes the state that restoreThreadContext later gets back.
            String old = current;
            current = name;
            log.add("update " + name);
            return old;
        }

        @Override public void restoreThreadContext(String oldState) {
            current = oldState;
            log.add("restore " + name);
        }
    }

    @Test
    public void installsEveryElementAndRestoresInReverseOrder() {
        NameElement first = new NameElement("first");
        NameElement second = new NameElement("second");
        CoroutineContext context = first.plus(second);

        Object state = ThreadContextKtKt.updateThreadContext(context, null);
        assertEquals("first", first.current);
        assertEquals("second", second.current);

        // Restoring runs last-in first-out, second before first, as the log order below shows.
        ThreadContextKtKt.restoreThreadContext(context, state);
        assertEquals("none", first.current);
        assertEquals("none", second.current);
        assertEquals(Arrays.asList("update first", "update second", "restore second", "restore first"), log);
    }

    @Test
    public void oneElementKeepsItsOldValueAndNoElementsChangeNothing() {
        NameElement only = new NameElement("only");
        Object state = ThreadContextKtKt.updateThreadContext(only, null);
        // With a single element, the state is that element's old value itself, "none", not a
        // wrapper.
        assertEquals("none", state);
        assertEquals("only", only.current);
        ThreadContextKtKt.restoreThreadContext(only, state);
        assertEquals("none", only.current);

        Object empty = ThreadContextKtKt.updateThreadContext(EmptyCoroutineContext.INSTANCE, null);
        assertSame(ThreadContextKtKt.noThreadElements, empty);
        // Restoring the marker on an empty context must simply return without touching anything.
        ThreadContextKtKt.restoreThreadContext(EmptyCoroutineContext.INSTANCE, empty);
    }
}
