package app.coroutine.context

/**
 * A ring buffer of [T]: items sit in elements[head until tail], wrapping round the end. The size
 * of elements stays a power of two; the owner grows it when tail meets head.
 */
class ArrayQueue<T> {

    var elements = arrayOfNulls<Any>(16)

    var head = 0

    var tail = 0
}
