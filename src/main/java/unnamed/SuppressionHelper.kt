package unnamed

import java.lang.reflect.Method

open class SuppressionHelper {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createExceptionHandler(): ExceptionHandler? {
        return DefaultExceptionHandler()
    }

    /**
     * The lookup runs once, on first use of this object. If Throwable has no
     * addSuppressed(Throwable), the method stays null and addSuppressed does nothing.
     */
    private object SuppressedMethods {
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod =
                methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java }
            val getSuppressedMethod = methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
