package com.baidu.tts.client

/*
 * A replacement for Baidu's TTS SDK (com.baidu.tts.client, not served by any registry reachable
 * here): the engine modes initTts takes. The stand-in synthesises locally whatever the mode.
 */
enum class TtsMode { ONLINE, OFFLINE, MIX }
