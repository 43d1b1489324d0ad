/*
 * Wraps ConfirmDialog as an unsaved-changes exit question, adapting either of two one-method
 * listener interfaces to ConfirmDialog.Callback.
 */
package com.galvania.tecordtotext.ui.dialog

import unnamed.ConfirmDialog

/**
 * The DialogFragment form of the exit question (the editing and live-transcription screens); the
 * home screen's unnamed.ExitConfirmDialog is a different, ad-carrying dialog. Confirm calls the
 * listener; setMessage replaces the default question.
 */
class ExitConfirmDialog() : ConfirmDialog() {

    interface OnConfirmListener {
        fun onConfirm()
    }

    interface ExitCallback {
        fun onExit()
    }

    /**
     * Both constructors set the same question; they differ only in which listener method a confirm
     * calls. The no-argument constructor sets neither a message nor a callback.
     */
    constructor(listener: OnConfirmListener) : this() {
        setMessage("内容尚未保存，确定要退出吗？")
        setCallback(object : ConfirmDialog.Callback {
            override fun onConfirm() = listener.onConfirm()
        })
    }

    constructor(callback: ExitCallback) : this() {
        setMessage("内容尚未保存，确定要退出吗？")
        setCallback(object : ConfirmDialog.Callback {
            override fun onConfirm() = callback.onExit()
        })
    }
}
