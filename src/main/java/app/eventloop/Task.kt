package app.eventloop

/**
 * A unit of work queued on an [EventLoop]; [T] is the type of what it works on.
 */
interface Task<T> : Runnable
