package unnamed

/**
 * Abstract base that combines MainDispatcherBase with Delay and adds no members of its own.
 */
internal abstract class AbstractContinuationNode : MainDispatcherBase(), Delay
