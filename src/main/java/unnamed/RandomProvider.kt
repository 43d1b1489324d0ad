package unnamed

import java.util.Random

internal class RandomProvider : PlatformRandomBase() {
	/**
	 * Each thread lazily gets its own Random on first access, so threads never share an instance.
	 */
	private val implStorage = RandomThreadLocal()

	override val impl: Random
		get() = implStorage.get()

	private class RandomThreadLocal : ThreadLocal<Random>() {
		override fun initialValue(): Random {
			return Random()
		}
	}
}
