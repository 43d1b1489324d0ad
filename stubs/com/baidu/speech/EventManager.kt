package com.baidu.speech

/*
 * A replacement for Baidu's speech SDK (com.baidu.speech): the event manager that takes the
 * commands asr.start (JSON parameters), asr.stop and asr.cancel, and reports to the registered
 * listeners. See EventManagerFactory for what the replacement does.
 */
interface EventManager {
    fun registerListener(listener: EventListener)

    fun unregisterListener(listener: EventListener)

    fun send(name: String, params: String?, data: ByteArray?, offset: Int, length: Int)
}
