package com.elmemex.base

import android.app.Dialog
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import unnamed.PreferenceHelper

/**
 * Base of the launcher: before the app starts its services it asks the user to accept the user
 * agreement and the privacy policy. The answer is kept under agreementKey(), which
 * AppInfo.hasAgreed reads.
 */
abstract class AgreementActivity : AppCompatActivity() {

    /**
     * Shows the consent dialog. "Agree" stores the consent and runs onAgreed; "disagree" leaves
     * the app. Each document name in the text opens that document.
     */
    fun askForAgreement(onAgreed: () -> Unit) {
        val dialog = Dialog(this, R.style.MyDialog)
        dialog.setContentView(R.layout.dialog_launch_agreement)
        dialog.setCancelable(false)
        val body = dialog.findViewById<TextView>(R.id.tv_dialog_launch_body)
        body.text = SpannableStringBuilder("欢迎使用${getString(R.string.app_name)}！请您在使用前仔细阅读")
            .appendLink("《用户协议》", "fuwu")
            .append("和")
            .appendLink("《隐私政策》", "yinsi")
            .append("，了解我们如何收集、使用和保护您的信息。点击“同意”即表示您已阅读并同意上述内容。")
        body.movementMethod = LinkMovementMethod.getInstance()
        dialog.findViewById<View>(R.id.tv_dialog_launch_yes).setOnClickListener {
            PreferenceHelper.getInstance().putBoolean(agreementKey(), true)
            dialog.dismiss()
            onAgreed()
        }
        dialog.findViewById<View>(R.id.tv_dialog_launch_no).setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    private fun SpannableStringBuilder.appendLink(text: String, flag: String): SpannableStringBuilder {
        // AgreementContentActivity shows the user agreement for "fuwu" and the privacy policy
        // otherwise.
        return append(text, object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(this@AgreementActivity, AgreementContentActivity::class.java).putExtra("agreement_flag", flag))
            }
        }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {
        fun agreementKey(): String = "agreement_accepted"
    }
}
