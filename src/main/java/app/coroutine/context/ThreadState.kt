package app.coroutine.context

import kotlin.coroutines.CoroutineContext

/**
 * The old states of a context with [n] thread elements: values[i] is what elements[i] replaced,
 * filled up to [index] by updateThreadContext.
 */
class ThreadState(val context: CoroutineContext, n: Int) {

    val values = arrayOfNulls<Any>(n)

    @Suppress("UNCHECKED_CAST")
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(n) as Array<ThreadContextElement<Any?>>

    var index = 0
}
