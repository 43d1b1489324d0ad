package com.galvania.tecordtotext.util

object TimeUtils {
    fun formatDuration(ms: Long) = unnamed.TimeUtils.formatDuration(ms)
}
