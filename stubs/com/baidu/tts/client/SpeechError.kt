package com.baidu.tts.client

/*
 * A replacement for Baidu's TTS SDK (com.baidu.tts.client, not served by any registry reachable
 * here): the error handed to SpeechSynthesizerListener.onError (a code and its text).
 */
class SpeechError(@JvmField val code: Int, @JvmField val description: String?) {
    override fun toString() = "SpeechError($code, $description)"
}
