package com.elmemex.base.bean

/**
 * One row of an audio-conversion option list: id 0 is the list's header (value = its label),
 * id 1 an option whose value is handed to the converter (a String or an Int).
 */
class ConversionBean(var id: Int, var title: String, var value: Any, var isSelect: Boolean)
