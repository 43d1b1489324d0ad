@file:JvmName("BooleanBoxes")

package unnamed

/**
 * On the JVM the nullable return type makes this a boxed Boolean.
 */
fun box(value: Boolean): Boolean? {
    return value
}
