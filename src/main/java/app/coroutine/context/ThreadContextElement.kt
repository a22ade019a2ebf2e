package app.coroutine.context

import kotlin.coroutines.CoroutineContext

/**
 * A context element that installs its own thread state while a coroutine runs on a thread:
 * [updateThreadContext] sets it and returns the state it replaced, [restoreThreadContext] puts
 * that old state back.
 */
interface ThreadContextElement<S> : CoroutineContext.Element {

    fun updateThreadContext(context: CoroutineContext): S

    fun restoreThreadContext(oldState: S)
}
