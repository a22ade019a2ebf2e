/*
 * A dispatcher base that queues tasks in a growable ring buffer and runs them one at a time from
 * the head. It also keeps a use count and shuts down once no uses remain and completed is set.
 */
package app.eventloop

import app.coroutine.context.ArrayQueue
import kotlinx.coroutines.CoroutineDispatcher

abstract class EventLoop : CoroutineDispatcher() {

    var useCount: Long = 0
    var completed: Boolean = false

    open fun shutdown() {}

    var queue: ArrayQueue<Task<*>>? = null

    fun enqueue(task: Task<*>) {

        val queue = this.queue ?: ArrayQueue<Task<*>>().also { this.queue = it }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        // The bit mask wraps only when the capacity is a power of two, and doubling keeps it one.
        queue.tail = (tail + 1) and (elements.size - 1)
        val head = queue.head

        // The ring buffer is full: double its capacity and unwrap the contents
        if (queue.tail == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            // With size 4 and head 2, slots 2..3 move to 0..1 and slots 0..1 move to 2..3, so tail
            // becomes 4.
            elements.copyInto(newElements, 0, head)
            elements.copyInto(newElements, size - head, 0, head)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

    fun processNextTask(): Boolean {

        val queue = this.queue ?: return false
        var task: Task<*>? = null
        val head = queue.head
        if (head != queue.tail) {
            val elements = queue.elements
            val element = elements[head]
            // Clearing the slot drops the queue's reference to the task, so it can be collected
            // once run.
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
            task = element as Task<*>
        }
        if (task == null) return false
        task.run()
        return true
    }

    fun decrementUseCount() {

        // Unconfined uses are counted in the upper 32 bits
        useCount -= (1L shl 32)

        // Shutdown needs both conditions: no uses left and completed set.
        if (useCount > 0L) return

        if (completed) shutdown()
    }
}
