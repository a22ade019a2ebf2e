package app.mainthread

/**
 * Runs blocks on a thread that something else owns.
 */
abstract class HandlerBackedDispatcher {

    abstract fun dispatch(block: Runnable)
}
