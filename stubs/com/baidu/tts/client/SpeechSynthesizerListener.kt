package com.baidu.tts.client

/*
 * A replacement for Baidu's TTS SDK (com.baidu.tts.client, not served by any registry reachable
 * here): the callbacks of SpeechSynthesizer. For each synthesize(text, utteranceId) the stand-in
 * calls onSynthesizeStart, then onSynthesizeDataArrived with chunks of 16 kHz mono 16-bit
 * little-endian PCM, then onSynthesizeFinish, or onError instead, all on its worker thread.
 */
interface SpeechSynthesizerListener {
    fun onSynthesizeStart(utteranceId: String?)

    /** [progress] is the number of characters of the text covered so far; [engineType] 0 (online). */
    fun onSynthesizeDataArrived(utteranceId: String?, audioData: ByteArray?, progress: Int, engineType: Int)

    fun onSynthesizeFinish(utteranceId: String?)

    fun onSpeechStart(utteranceId: String?)

    fun onSpeechProgressChanged(utteranceId: String?, progress: Int)

    fun onSpeechFinish(utteranceId: String?)

    fun onError(utteranceId: String?, error: SpeechError?)
}
