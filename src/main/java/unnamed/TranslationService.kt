package unnamed

/** The translation client (Translator) under the name VoiceTranslationActivity uses. */
object TranslationService {
    @JvmStatic
    fun translate(text: String, from: String, to: String, ok: (List<String>, List<String>) -> Unit, fail: (String) -> Unit) =
        Translator.translate(text, from, to, ok, fail)
}
