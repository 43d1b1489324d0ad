package unnamed

/**
 * Returns the backing [Class] reference of the given [Labeled] type.
 *
 * @see ClassProviders
 */
inline val <T> Labeled<T>.clazz: Class<T>
/**
 * Assumes every Labeled instance also implements ClassProvider. Otherwise the cast throws
 * ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
get() = (this as ClassProvider).backingClass as Class<T>

/**
 * Returns a wrapper [Class] reference of the given [Labeled] type. If the type is not a Java
 * primitive type, it returns [clazz], otherwise it wraps the primitive type into its
 * corresponding Java wrapper class.
 *
 * @see clazz
 */
inline val <T> Labeled<T>.wrapperClass: Class<T>
/**
 * Maps a primitive class to its boxed class by name, so int gives java.lang.Integer. Non-primitive
 * classes are returned as they are.
 */
@Suppress("UNCHECKED_CAST")
get() = clazz.run {
    when {
        !isPrimitive -> this
        else -> when (name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> java.lang.Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> this
        }
    }
} as Class<T>

/**
 * Returns a [java.lang.Class] instance into [Labeled] context.
 */
inline fun <T: Any> Class<T>.asLabeled(): Labeled<T> = ClassProviders.of<T>(this)
