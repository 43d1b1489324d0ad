/*
 * Records an operation's outcome; setters are internal to the module, so other modules only read
 * it.
 */
package com.galvania.tecordtotext.bean

class ResultBean {
    // 是否完成
    var isComplete = false
        internal set

    // 是否成功
    var isSuccess = false
        internal set

    // 错误消息
    var msg = ""
        internal set

    // 错误码，成功是0， 10：密码错误
    var errorCode = -1
        internal set
    val isPasswordError: Boolean
        get() = errorCode == PASSWORD_ERROR

    companion object {
        // 密码错误
        const val PASSWORD_ERROR = 10
        const val SUCCESS = 0
        const val UNKNOWN_ERROR = 90
    }
}
