package unnamed

import java.io.Serializable

/**
 * A Lazy whose value is given up front, so it is always initialized.
 */
class InitializedValue<out T>(override val value: T) : Lazy<T>, Serializable {
    override fun isInitialized(): Boolean = true
    override fun toString(): String = value.toString()
}
