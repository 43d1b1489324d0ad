package unnamed

import java.lang.reflect.Method

internal object ModuleNameResolver {
    private val unavailable = ModuleInfo(null, null, null)

    /**
     * Holds the lookup result, including the unavailable marker, so reflection is not repeated
     * once cached.
     */
    private var cache: ModuleInfo? = null

    private fun loadModuleInfo(continuation: ContinuationImpl): ModuleInfo =
        try {
            // Any missing class or method, as on runtimes without modules, yields the unavailable
            // marker.
            val getModuleMethod = Class::class.java.getDeclaredMethod("getModule")
            val moduleClass = continuation.javaClass.classLoader.loadClass("java.lang.Module")
            val getDescriptorMethod = moduleClass.getDeclaredMethod("getDescriptor")
            val descriptorClass = continuation.javaClass.classLoader.loadClass("java.lang.module.ModuleDescriptor")
            val nameMethod = descriptorClass.getDeclaredMethod("name")
            ModuleInfo(getModuleMethod, getDescriptorMethod, nameMethod).also { cache = it }
        } catch (e: Exception) {
            unavailable.also { cache = it }
        }

    fun getModuleName(continuation: ContinuationImpl): String? =
        (cache ?: loadModuleInfo(continuation)).let { info ->
            if (info === unavailable) return null
            val module = info.moduleGetter?.invoke(continuation.javaClass) ?: return null
            val descriptor = info.descriptorGetter?.invoke(module) ?: return null
            // A name that is not a String yields null.
            info.nameGetter?.invoke(descriptor) as? String
        }

    class ModuleInfo(
        @JvmField val moduleGetter: Method?,
        @JvmField val descriptorGetter: Method?,
        @JvmField val nameGetter: Method?
    )
}
