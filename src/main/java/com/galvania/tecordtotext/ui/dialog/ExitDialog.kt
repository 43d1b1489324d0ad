/*
 * Only the secondary constructor sets the message and a ConfirmDialog.Callback that forwards
 * onConfirm to ExitCallback.onExitConfirmed; the no-argument constructor leaves both at
 * ConfirmDialog's defaults.
 */
package com.galvania.tecordtotext.ui.dialog

import unnamed.ConfirmDialog

/** Asks before leaving a recording that is not saved; confirm calls onExitConfirmed. */
class ExitDialog() : ConfirmDialog() {

    interface ExitCallback {
        fun onExitConfirmed()
    }

    constructor(callback: ExitCallback) : this() {
        setMessage("录音尚未保存，确定要退出吗？")
        setCallback(object : ConfirmDialog.Callback {
            override fun onConfirm() = callback.onExitConfirmed()
        })
    }
}
