/*
 * Maps each target app to the Android package name used to reach it.
 */
package unnamed

/** Apps the voice forward hands over to. */
enum class TargetApp(val packageName: String) {
    WECHAT("com.tencent.mm")
}
