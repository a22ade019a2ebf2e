/*
 * Saves and restores per-thread state for the ThreadContextElement entries of a coroutine context.
 * updateThreadContext installs every such element and returns what restoreThreadContext needs to
 * undo it. It returns the noThreadElements marker when there are none, the single element's old
 * value when there is one, or a ThreadState holding each element and its old value when there are
 * several. Each update must be paired with a restore on the same context and thread.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext
import app.coroutine.context.ThreadContextElement
import markers.Marker

@JvmField
val noThreadElements = Marker(6, "NO_THREAD_ELEMENTS")

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {

    if (oldState === noThreadElements) return

    if (oldState is ThreadState) {

        // Elements are undone in the reverse of their update order, so the last one installed is
        // the first one restored.
        for (index in oldState.elements.indices.reversed()) {

            val element = oldState.elements[index]
            element.restoreThreadContext(oldState.values[index])
        }

        return
    }

    // The result is a single raw old value, so the context holds exactly one element. The first
    // ThreadContextElement found is the same one updateThreadContext updated.
    val threadElement =
        context.fold<ThreadContextElement<*>?>(initial = null) { acc, element ->

            acc ?: (element as? ThreadContextElement<*>)
        }

    @Suppress("UNCHECKED_CAST")
    return (threadElement as ThreadContextElement<Any?>).restoreThreadContext(oldState)
}

fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {

    var resolvedCountOrElement = countOrElement

    if (resolvedCountOrElement == null) {

        // A count of 0 becomes the first element itself, and a second element turns it into 2.
        // With three elements the running value goes 0, then the element, then 2, then 3, so a
        // lone element is never counted.
        resolvedCountOrElement = context.fold<Any>(initial = 0) { count, element ->

            if (element is ThreadContextElement<*>) {

                val value = count as? Int ?: 1

                if (value == 0) element else value + 1

            } else {

                count
            }
        }
    }

    return if (resolvedCountOrElement as? Int == 0) {

        noThreadElements

    } else if (resolvedCountOrElement is Int) {

        // ThreadState is sized from the count, and index moves to the next slot after each
        // element, in fold order.
        context.fold(initial = ThreadState(context, resolvedCountOrElement)) { acc, element ->

            if (element is ThreadContextElement<*>) {

                val value = element.updateThreadContext(acc.context)
                acc.values[acc.index] = value
                @Suppress("UNCHECKED_CAST")
                acc.elements[acc.index] = element as ThreadContextElement<Any?>
                acc.index++
            }

            acc
        }

    } else {

        @Suppress("UNCHECKED_CAST")
        val element = resolvedCountOrElement as ThreadContextElement<Any?>
        element.updateThreadContext(context)
    }
}
