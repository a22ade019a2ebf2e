package app.mainthread;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
        assertTrue(message.isAsynchronous());
    }
}
