/*
 * Checks the phone, code and password fields on the device, then posts them to one of two passport
 * endpoints chosen by the mode in the launching Intent. sendCode and submit both build a sorted
 * TreeMap of parameters and give HttpUtils a callback from answer. That callback turns the
 * server's msg into either the success action or a toast. On success the stored preferences make
 * the login screen show the number with no saved password.
 */
package com.galvania.tecordtotext.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.DataBean
import unnamed.HashUtils
import unnamed.HttpUtils
import unnamed.JsonUtils
import unnamed.PreferenceHelper
import unnamed.ToastUtils
import unnamed.Validator
import java.util.TreeMap

/**
 * Register (MODE_REGISTER) or reset a forgotten password (MODE_FORGET) with the phone number, a verification code
 * sent to it (passport.sendCode) and the new password (sent as MD5, as LoginActivity does). On success the number is
 * remembered for LoginActivity and the screen closes.
 */
class RegisteredOrForgetActivity : BaseActivity() {

    companion object {
        /** The Intent extra that picks the screen's mode: MODE_REGISTER or MODE_FORGET. */
        const val MODE_KEY = "registered_or_forget"
        const val MODE_REGISTER = "registered"
        const val MODE_FORGET = "forget"
    }

    /**
     * Any value other than MODE_FORGET, including a missing extra, means register. The mode is
     * read from the Intent on every use.
     */
    private val isRegister get() = intent.getStringExtra(MODE_KEY) != MODE_FORGET

    override fun getLayoutId() = R.layout.account_activity_register

    override fun initViews() {
        findViewById<TextView>(R.id.accountTitle).text = if (isRegister) "注册" else "忘记密码"
        findViewById<TextView>(R.id.accountSubmit).text = if (isRegister) "注册" else "重置密码"
        findViewById<View>(R.id.barBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.accountGetCode).setOnClickListener { sendCode() }
        findViewById<TextView>(R.id.accountSubmit).setOnClickListener { submit() }
    }

    /**
     * The value is trimmed, so spaces around the number or code are ignored; the password fields
     * are read without trimming.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    private fun sendCode() {
        val mobile = text(R.id.accountMobile)
        // Only the number is checked before requesting a code; the code and password fields are
        // not needed yet.
        if (!Validator.isValidPhone(mobile)) {
            ToastUtils.show("手机号格式错误")
            return
        }
        val params = TreeMap<String, String>()
        params["mobile"] = mobile
        HttpUtils.post(params, "passport.sendCode", answer { ToastUtils.show("验证码已发送") })
    }

    private fun submit() {
        val mobile = text(R.id.accountMobile)
        val code = text(R.id.accountCode)
        val password = findViewById<EditText>(R.id.accountPassword).text.toString()
        // The checks run in order and only the first failure is shown, so an empty code together
        // with a bad password reports only the missing code.
        when {
            !Validator.isValidPhone(mobile) -> ToastUtils.show("手机号格式错误")
            code.isEmpty() -> ToastUtils.show("请输入验证码")
            !Validator.isValidPassword(password) -> ToastUtils.show("密码为6-16位字母、数字或符号")
            // The confirmation is compared without trimming, so a trailing space in only one of
            // the two fields counts as a mismatch.
            password != findViewById<EditText>(R.id.accountPassword2).text.toString() -> ToastUtils.show("两次输入的密码不一致")
            else -> {
                val params = TreeMap<String, String>()
                params["mobile"] = mobile
                params["code"] = code
                // Only the hash of the password is sent. The TreeMap keeps the keys in sorted
                // order: code, mobile, password.
                params["password"] = HashUtils.md5(password)
                loadingDialog.setMessage("请稍后...")
                loadingDialog.show()
                HttpUtils.post(params, if (isRegister) "passport.register" else "passport.resetPassword", answer {
                    val prefs = PreferenceHelper.getInstance()
                    // The number is remembered and the remember-password flag is cleared, so the
                    // login screen opens with this number and an empty password.
                    prefs.putString("username", mobile)
                    prefs.putBoolean("isrememberuser", true)
                    prefs.putBoolean("isrememberpwd", false)
                    ToastUtils.show(if (isRegister) "注册成功" else "密码已重置")
                    finish()
                })
            }
        }
    }

    /** The callback of a call: onOk on the main thread when the answer's msg is "OK", else the msg is shown. */
    private fun answer(onOk: () -> Unit) = object : HttpUtils.Callback {
        override fun onSuccess(response: String) {
            val msg = try {
                // A response that fails to parse gives an empty msg, which leads to the generic
                // failure toast.
                JsonUtils.fromJson(response, DataBean::class.java).msg
            } catch (e: Exception) {
                ""
            }
            runOnUiThread {
                loadingDialog.dismiss()
                // msg must equal "OK" exactly; any other server msg is shown to the user as it is.
                if (msg == "OK") onOk() else ToastUtils.show(msg.ifEmpty { "请求失败" })
            }
        }

        // message and e are ignored; every transport failure shows the same fixed toast.
        override fun onFailure(message: String, e: Exception) {
            runOnUiThread {
                loadingDialog.dismiss()
                ToastUtils.show("无法连接到服务器")
            }
        }
    }
}
