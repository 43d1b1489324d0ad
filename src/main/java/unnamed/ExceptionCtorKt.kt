package unnamed

import java.lang.reflect.Constructor
import java.lang.reflect.Modifier

/**
 * Instance-field count of Throwable plus its superclasses. It is -1 if reflection fails, so it
 * then never matches a subclass, whose failure yields 0.
 */
private val THROWABLE_FIELD_COUNT: Int = Throwable::class.java.safeCountFields(-1)
/**
 * Any failure while counting is swallowed and the given default is returned instead.
 */
fun Class<*>.safeCountFields(default: Int): Int {
    return try {
        countInstanceFields(this)
    } catch (e: Throwable) {
        default
    }
}

private val exceptionFactory: ExceptionFactory = try {
    if (ReflectionAvailability.isAvailable())
        SimpleExceptionFactory
    else
        ReflectiveExceptionFactory
} catch (ignored: Throwable) {
    SimpleExceptionFactory
}

fun exceptionFactoryFor(exceptionClass: Class<out Throwable>): UnaryCallback<Throwable, Throwable?> {
    return findConstructorFactory(exceptionClass)
}

private fun <E : Throwable> findConstructorFactory(exceptionClass: Class<E>): UnaryCallback<Throwable, Throwable?> {
    // A class that declares instance fields beyond Throwable's gets the factory that always
    // returns null.
    if (THROWABLE_FIELD_COUNT != exceptionClass.safeCountFields(0)) {
        return NullExceptionCtor as UnaryCallback<Throwable, Throwable?>
    }
    // Constructors with the most parameters are tried first. For 0-, 1- and 2-argument
    // constructors the order is 2, 1, 0, so (String, Throwable) wins over the shorter forms.
    val candidates = exceptionClass.constructors
        .sortedWith({ l: Constructor<out Any?>, r: Constructor<out Any?> ->
            ComparableUtils.compareNullable(
                r.parameterTypes.size,
                l.parameterTypes.size  // constructors with more parameters come first
            )
        })
    // The first supported constructor shape is kept for good. If invoking it fails later, the
    // result is null and no other constructor is tried.
    for (ctor in candidates) {
        val factory = createConstructorFactory(ctor as Constructor<out Throwable?>)
        if (factory != null) {
            return factory
        }
    }

    return NullExceptionCtor as UnaryCallback<Throwable, Throwable?>
}

/**
 * Only (), (String), (Throwable) and (String, Throwable) are supported. Any other signature yields
 * null.
 */
private fun createConstructorFactory(ctor: Constructor<out Throwable?>): UnaryCallback<Throwable, Throwable?>? {
    val parameterTypes = ctor.parameterTypes
    return when (parameterTypes.size) {
        0 -> {
            val factory = object : UnaryCallback<Throwable, Throwable?> {
                override fun invoke(e: Throwable): Throwable? {
                    try {
                        val result: Throwable? =
                            ctor.newInstance() as Throwable?
                        result!!.initCause(e)
                        return result
                    } catch (ex: Throwable) {
                        return null
                    }
                }
            }
            factory
        }
        1 -> when (parameterTypes[0]) {
            String::class.java -> {
                val factory = object : UnaryCallback<Throwable, Throwable?> {
                    override fun invoke(e: Throwable): Throwable? {
                        try {
                            val result: Throwable? =
                                ctor.newInstance(e.message) as Throwable?

                            result!!.initCause(e)
                            return result
                        } catch (ex: Throwable) {
                            return null
                        }
                    }

                }
                factory
            }
            Throwable::class.java -> {
                val factory = object : UnaryCallback<Throwable, Throwable?> {
                    override fun invoke(e: Throwable): Throwable? {
                        try {
                            // The message is whatever this constructor derives from the cause.
                            return ctor.newInstance(e) as Throwable?
                        } catch (ex: Throwable) {
                            return null
                        }
                    }

                }
                factory
            }
            else -> null
        }
        2 -> if (parameterTypes[0] == String::class.java && parameterTypes[1] == Throwable::class.java) {
            val factory = object : UnaryCallback<Throwable, Throwable?> {
                override fun invoke(e: Throwable): Throwable? {
                    try {
                        return ctor.newInstance(e.message, e) as Throwable?
                    } catch (ex: Throwable) {
                        return null
                    }
                }
            }

            factory
        } else null
        else -> null
    }
}

/**
 * Counts non-static fields of the type and every superclass up to Object, added to initial. For
 * example, a class with 2 own instance fields extending Throwable gives THROWABLE_FIELD_COUNT + 2.
 */
internal fun countInstanceFields(type: Class<*>, initial: Int = 0): Int {
    var res = initial
    var currentType: Class<*>? = type
    do {
        val fields = currentType!!.declaredFields
        res += fields.foldIndexed(0) { _, count, field ->
            if (!Modifier.isStatic(field.modifiers)) {
                count + 1
            } else count
        }
        currentType = currentType.superclass
    } while (currentType != null)
    return res
}

/**
 * CopyableThrowable takes precedence. If its copy throws or returns null, the result is null with
 * no fallback to constructors.
 */
internal fun <E : Throwable> E.recoverException(): E? {
    if (this is CopyableThrowable<*>) {
        val copy: E? = try {
            this.copy() as E?
        } catch (e: Throwable) {
            null
        }
        return copy ?: return null
    }

    return exceptionFactory.factoryFor(javaClass).invoke(this) as E?
}
