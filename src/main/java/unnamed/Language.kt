/*
 * Each constant pairs a translate code and a display label with the speech model id used for that
 * language.
 */
package unnamed

/** Languages of the voice translation: translate code, label, and the speech model (pid) that hears it. */
enum class Language(val abbreviation: String, val label: String, val pid: Int) {
    Chinese("zh", "中文", 15372),
    English("en", "英语", 17372),
    Cantonese("yue", "粤语", 16372)
}
