package app.mainthread

import android.os.Handler

/**
 * A [HandlerBackedDispatcher] that posts each block to [handler].
 */
class HandlerBackedContext(val handler: Handler) : HandlerBackedDispatcher() {

    override fun dispatch(block: Runnable) {
        handler.post(block)
    }
}
