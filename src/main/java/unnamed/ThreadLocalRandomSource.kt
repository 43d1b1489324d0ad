package unnamed

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * A [RandomBase] implementation that is backed by a [ThreadLocalRandom] instance.
 *
 * @see ThreadLocalRandom
 */
class ThreadLocalRandomSource : RandomBase() {
    /**
     * A getter, not a stored field, so each call returns the calling thread's own generator.
     */
    override val random: Random get() = ThreadLocalRandom.current()
}
