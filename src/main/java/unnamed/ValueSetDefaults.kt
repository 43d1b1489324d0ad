/*
 * A shared ValueSet that returns null for every key and type and always reports itself empty.
 */
package unnamed

import com.bykv.vk.openvk.api.proto.ValueSet

/**
 * The empty value set handed out by the ad SDK's bridge classes before any values are set.
 */
object ValueSetDefaults {
    @JvmField
    val DEFAULT: ValueSet = object : ValueSet {
        override fun <T : Any?> objectValue(key: Int, type: Class<T>?): T? = null
        override fun isEmpty(): Boolean = true
    }
}
