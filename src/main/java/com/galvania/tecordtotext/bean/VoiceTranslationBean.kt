/*
 * Pairs a source text with its translation; isFromLanguage is fixed at construction.
 */
package com.galvania.tecordtotext.bean

class VoiceTranslationBean(val isFromLanguage: Boolean) {
    var fromText: String? = null
    var toText: String? = null
}
