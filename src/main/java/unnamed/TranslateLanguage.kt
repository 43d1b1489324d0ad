/*
 * Pairs each language's translate code with its display name.
 */
package unnamed

/** Languages of the text translation: translate code and the name shown. */
enum class TranslateLanguage(val abbreviation: String, val displayName: String) {
    Chinese("zh", "中文"),
    English("en", "英语")
}
