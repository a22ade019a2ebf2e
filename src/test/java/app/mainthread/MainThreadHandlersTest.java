/*
 * Checks MainThreadHandlers. createMainHandler binds a Handler to the Looper it is given, and that
 * Handler marks the messages it sends as asynchronous. The shared dispatcher is a
 * HandlerBackedContext on the main Looper, and it runs dispatched blocks once that Looper is
 * idled.
 */
package app.mainthread;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadHandlersTest {

    @Test
    public void handlerOnTheGivenLooperSendsAsynchronousMessages() {
        Handler handler = MainThreadHandlers.createMainHandler(Looper.getMainLooper());
        assertSame(Looper.getMainLooper(), handler.getLooper());

        Message message = Message.obtain(handler, () -> { });
        handler.sendMessage(message);
        // The asynchronous flag is set when the handler enqueues the message, not by
        // Message.obtain, so it is checked after sendMessage.
        assertTrue(message.isAsynchronous());
    }

    @Test
    public void mainDispatcherRunsBlocksOnTheMainLooper() {
        HandlerBackedContext dispatcher = (HandlerBackedContext) MainThreadHandlers.dispatcher;
        assertSame(Looper.getMainLooper(), dispatcher.getHandler().getLooper());
        boolean[] ran = {false};
        dispatcher.dispatch(() -> ran[0] = true);
        // Work posted to the main looper runs only when the looper is idled here, so ran is
        // checked after idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
    }
}
