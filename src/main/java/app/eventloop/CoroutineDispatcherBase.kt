package app.eventloop

/**
 * The common base of the event loops.
 */
abstract class CoroutineDispatcherBase
