package unnamed

import java.util.NoSuchElementException

/**
 * Lazily yields items whose predicate result equals sendWhen; false keeps the non-matching items.
 */
internal class FilteringSequence<T>(
    private val sequence: ValueSequence<T>,
    private val sendWhen: Boolean,
    private val predicate: UnaryCallback<in T, Boolean>
) : ValueSequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private val iterator = sequence.iterator()
        private var nextState: Int = -1  // -1 for unknown, 0 for done, 1 for continue
        private var nextItem: T? = null

        private fun advance() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                advance()
            return nextState == 1
        }

        override fun next(): T {
            if (nextState == -1)
                advance()
            if (nextState == 0)
                throw NoSuchElementException()
            // Uses a cast rather than !! because T may be nullable and null is a valid item.
            val result = nextItem as T
            nextItem = null
            // Resetting to unknown makes the next call read ahead again, so predicate runs once
            // per item.
            nextState = -1
            return result
        }
    }
}
