package com.baidu.speech

/*
 * A replacement for Baidu's speech SDK (com.baidu.speech, not served by any registry reachable
 * here): the listener that receives the recogniser's events (asr.ready, asr.partial, asr.finish,
 * asr.exit) with their JSON parameters. See EventManagerFactory for what the replacement does.
 */
interface EventListener {
    fun onEvent(name: String?, params: String?, data: ByteArray?, offset: Int, length: Int)
}
