/*
 * Login screen offering phone-and-password login against the server plus QQ and WeChat login, each
 * gated on the agreement checkbox state in isAgree. Password login validates the input, sends the
 * MD5 of the password to "passport.loginMobile" and, when msg is "OK", saves login state,
 * credentials and the response in PreferenceHelper before finishing. The third-party buttons set
 * isRandomLogin. The next onResume then waits three seconds and reads "isloginbythird", which this
 * class never writes, to decide whether login succeeded. onResume also refills and resubmits saved
 * credentials when both remember flags are true.
 */
package com.galvania.tecordtotext.ui.activity

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.elmemex.base.AgreementContentActivity
import com.elmemex.base.baseclass.BaseActivity
import com.elmemex.base.bean.UserBean
import com.tencent.connect.common.Constants
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.DataBean
import unnamed.AppLogger
import unnamed.AppState
import unnamed.AppUtils
import unnamed.DialogHelper
import unnamed.FormUtils
import unnamed.HashUtils
import unnamed.HttpUtils
import unnamed.JsonUtils
import unnamed.PreferenceHelper
import unnamed.QqLoginListener
import unnamed.ToastUtils
import unnamed.Validator
import unnamed.showActivityToast
import java.util.Timer
import java.util.TimerTask
import java.util.TreeMap

class LoginActivity : BaseActivity() {
    /** API 对象 */
    private var api: IWXAPI? = null
    /** 腾讯 */
    private var mTencent: Tencent? = null
    /** qq登录监听 */
    private var qqLoginListener: QqLoginListener? = null
    /** 是否已经同意服务协议和隐私政策 */
    private var isAgree = false
    /** 是否使用第三方登录了 */
    private var isRandomLogin = false

    /** 输入框变化监听 */
    private val inputWatcher by lazy { InputWatcher(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initViews() {
        // 设置状态栏颜色
        statusBarHelper.setStatusBarColor(R.color.white)
        // 设置状态栏字体颜色为黑色
        statusBarHelper.setLightMode(true)
        statusBarHelper.applyStatusBar()

        // 注册微信登录
        registerWeChat()

        // 实例化 qq 登录
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", applicationContext)

        // 监听输入变化
        findViewById<EditText>(R.id.etUserName).addTextChangedListener(inputWatcher)
        // The same lazily created InputWatcher is attached to both fields, so either edit
        // re-evaluates the button.
        findViewById<EditText>(R.id.etUserPwd).addTextChangedListener(inputWatcher)

        // 勾选隐私政策与许可协议
        findViewById<ImageView>(R.id.iv_agree).setOnClickListener {
            // isAgree starts false, so every login path shows the tick prompt until the checkbox
            // is tapped once. Tapping again unticks it.
            updateAgreeState(!isAgree)
        }

        // 服务协议
        findViewById<TextView>(R.id.xieyi).setOnClickListener {
            // The two agreement links open the same activity and differ only in the
            // "agreement_flag" extra: "fuwu" here and "yingsi" below.
            val intent = Intent(this, AgreementContentActivity::class.java)
            intent.putExtra("agreement_flag", "fuwu")
            startActivity(intent)
        }

        // 隐私政策
        findViewById<TextView>(R.id.yinsi).setOnClickListener {
            val intent = Intent(this, AgreementContentActivity::class.java)
            intent.putExtra("agreement_flag", "yingsi")
            startActivity(intent)
        }

        // 进行登录操作
        findViewById<TextView>(R.id.loginBtn).setOnClickListener {
            if (isAgree) {
                loginByPassword()
            } else {
                // Without agreement both fields are cleared before the prompt, which also resets
                // the button background through InputWatcher.
                FormUtils.clearFields(findViewById(R.id.etUserName), findViewById(R.id.etUserPwd))
                showActivityToast("请勾选上方按钮")
            }
        }

        // 进行注册操作
        findViewById<TextView>(R.id.registeredBtn).setOnClickListener {
            val intent = Intent(this, RegisteredOrForgetActivity::class.java)
            // Register and forgot-password both open RegisteredOrForgetActivity; MODE_KEY selects
            // MODE_REGISTER or MODE_FORGET.
            intent.putExtra(RegisteredOrForgetActivity.MODE_KEY, RegisteredOrForgetActivity.MODE_REGISTER)
            startActivity(intent)
        }

        // 进行忘记密码操作
        findViewById<TextView>(R.id.forgetBtn).setOnClickListener {
            val intent = Intent(this, RegisteredOrForgetActivity::class.java)
            intent.putExtra(RegisteredOrForgetActivity.MODE_KEY, RegisteredOrForgetActivity.MODE_FORGET)
            startActivity(intent)
        }

        // 使用qq登录
        findViewById<ImageView>(R.id.qqLoginBtn).setOnClickListener {
            if (isAgree) {
                // isRandomLogin arms the delayed success check in onResume. It is set before the
                // installed check and never reset in this class, so every later resume schedules
                // another check.
                isRandomLogin = true
                if (AppUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
                    AppState.qqLoginFlag = false
                    loginWithQq()
                } else {
                    DialogHelper.from(this).showMessage("你的设备未安装QQ客户端")
                }
            } else {
                showActivityToast("请勾选上方按钮")
            }
        }

        // 使用微信登录
        findViewById<ImageView>(R.id.weChatLoginBtn).setOnClickListener {
            if (isAgree) {
                isRandomLogin = true

                // 然后使用微信登录
                AppState.qqLoginFlag = false
                loginWithWeChat()
            } else {
                showActivityToast("请勾选上方按钮")
            }
        }
    }

    /**
     * qq登录之后调用
     * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQ SDK results come back with Constants.REQUEST_LOGIN and are forwarded to
        // qqLoginListener. That listener only exists after loginWithQq has run; before then null
        // is passed.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // 是否记住了用户
        if (PreferenceHelper.getInstance().getBoolean("isrememberuser", false)) {
            // 获取到用户名
            findViewById<EditText>(R.id.etUserName).setText(PreferenceHelper.getInstance().getString("username"))
            // 是否记住密码
            if (PreferenceHelper.getInstance().getBoolean("isrememberpwd", false)) {
                // Auto-login needs both isrememberuser and isrememberpwd. loginByPassword sets
                // both on an "OK" reply and clears both on any other reply. So after one
                // successful login, each return to this screen resubmits the saved phone number
                // and password.
                findViewById<EditText>(R.id.etUserPwd).setText(PreferenceHelper.getInstance().getString("userpwd"))
                // 密码登录
                loginByPassword()
            }
        }

        if (isRandomLogin) {
            // The task runs on a Timer thread 3000 ms after resume. Preferences are read and
            // written there, while dialog dismissal, the toast and finish are posted to the main
            // thread. On failure the dialog is only dismissed and the screen stays open.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    AppLogger.instance.log(
                        "第三方登录返回时情况------------->" + PreferenceHelper.getInstance().getBoolean("isloginbythird", false)
                    )
                    runOnUiThread { loadingDialog.dismiss() }

                    // 是否登录成功
                    if (PreferenceHelper.getInstance().getBoolean("isloginbythird", false)) {
                        // A third-party success marks the user logged in and stores an empty
                        // username. A later auto-fill in onResume would therefore put an empty
                        // string in the phone field.
                        PreferenceHelper.getInstance().putBoolean("islogin", true)
                        PreferenceHelper.getInstance().putString("username", "")
                        // 退出页面
                        runOnUiThread {
                            ToastUtils.showToast("登录成功")
                            finish()
                        }
                        AppLogger.instance.log("------------------------------------------------------------第三方登录成功--------------------------------------------------------")
                    }
                }
            }, 3000)
        }
    }

    /**
     * 通过密码登录
     * */
    private fun loginByPassword() {
        val userNameEt: EditText = findViewById(R.id.etUserName)
        val userPwdEt: EditText = findViewById(R.id.etUserPwd)

        // The empty check comes first and then the format check through Validator. Each failure
        // shows its own toast and sends no request.
        if (userNameEt.text.toString() != "" && userPwdEt.text.toString() != "") {
            // 校验手机号码与密码是否通过
            if (Validator.isValidPhone(userNameEt.text.toString()) && Validator.isValidPassword(
                    userPwdEt.text.toString()
                )
            ) {
                // 所有的参数列表
                val param: MutableMap<String, String> = TreeMap()
                // 添加电话号码
                param["mobile"] = userNameEt.text.toString()
                // 添加密码
                param["password"] = HashUtils.md5(userPwdEt.text.toString())
                // param is a TreeMap, so its entries iterate in key order, "mobile" before
                // "password". The password is sent as its MD5 hash.
                loadingDialog.setMessage("请稍后...")
                loadingDialog.show()

                // 进行请求登录
                HttpUtils.post(param, "passport.loginMobile", object : HttpUtils.Callback {
                    // Network failure only shows a toast and dismisses the dialog; preferences
                    // stay untouched. UI calls are wrapped in runOnUiThread so they run on the
                    // main thread whichever thread HttpUtils calls back on.
                    override fun onFailure(msg: String, e: Exception) {
                        runOnUiThread {
                            ToastUtils.showToast("无法连接到服务器")
                            loadingDialog.dismiss()
                        }
                    }

                    override fun onSuccess(json: String) {
                        AppLogger.instance.log("手机登录------------>" + json)
                        var msg: String
                        // If the reply does not parse as UserBean, msg becomes "" and the else
                        // branch parses it again as DataBean. If that also throws, the outer catch
                        // shows "登录失败".
                        try {
                            val bean: UserBean = JsonUtils.fromJson(json, UserBean::class.java)
                            msg = bean.msg
                        } catch (e: Exception) {
                            msg = ""
                        }

                        try {
                            if (msg == "OK") {
                                val preferenceHelper = PreferenceHelper.getInstance()
                                // The password is saved as typed, not hashed, because onResume
                                // puts it back into the field and calls loginByPassword again. The
                                // whole reply JSON is kept under "userbean".
                                preferenceHelper.putBoolean("islogin", true)
                                preferenceHelper.putBoolean("isrememberuser", true)
                                preferenceHelper.putBoolean("isrememberpwd", true)
                                preferenceHelper.putString("username", userNameEt.text.toString())
                                preferenceHelper.putString("userpwd", userPwdEt.text.toString())
                                preferenceHelper.putString("userbean", json)
                                runOnUiThread {
                                    loadingDialog.dismiss()
                                    finish()
                                }
                            } else {
                                // Any msg other than exactly "OK" is shown to the user as the
                                // server's text. The remembered login is then wiped, which stops
                                // auto-login on the next onResume.
                                val failMsg = JsonUtils.fromJson(json, DataBean::class.java).msg
                                runOnUiThread {
                                    ToastUtils.showToast(failMsg)
                                    loadingDialog.dismiss()
                                }

                                val preferenceHelper = PreferenceHelper.getInstance()
                                preferenceHelper.putBoolean("islogin", false)
                                preferenceHelper.putBoolean("isrememberuser", false)
                                preferenceHelper.putBoolean("isrememberpwd", false)
                                preferenceHelper.putString("username", "")
                                preferenceHelper.putString("userpwd", "")
                            }
                        } catch (e: Exception) {
                            runOnUiThread {
                                ToastUtils.showToast("登录失败")
                                loadingDialog.dismiss()
                            }
                        }
                    }
                })
            } else {
                ToastUtils.showToast("账号或密码格式错误")
            }
        } else {
            ToastUtils.showToast("账号或密码为空")
        }
    }

    /**
     * 使用微信登录
     * */
    private fun loginWithWeChat() {
        // api is set in registerWeChat, which initViews calls, so it is non-null here once
        // initViews has run.
        if (!api!!.isWXAppInstalled) {
            Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show()
        } else {
            // send oauth request
            val req = SendAuth.Req()
            // scope and state are fixed values. The reply does not come back through this
            // activity; the loading dialog shown below is dismissed by the delayed check in
            // onResume.
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            api?.sendReq(req)
            loadingDialog.show()
        }
    }

    /**
     * 使用qq登录
     * */
    private fun loginWithQq() {
        // A new listener is created on each attempt and kept in the field so onActivityResult can
        // hand it to Tencent.onActivityResultData. The "all" scope is passed to login.
        qqLoginListener = QqLoginListener(applicationContext)
        mTencent!!.login(this, "all", qqLoginListener)
        loadingDialog.show()
    }

    /**
     * 微信注册
     * */
    private fun registerWeChat() {
        // The API object is created and then registered with the same app id. This must happen
        // before loginWithWeChat, which dereferences api with !!.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        api?.registerApp("YOUR_WECHAT_APP_ID")
    }

    /**
     * 更新同意状态
     * */
    private fun updateAgreeState(agreeState: Boolean) {
        // This is the only place isAgree changes, and it keeps the checkbox image in step with the
        // flag.
        isAgree = agreeState
        if (agreeState) {
            // 已经勾选了
            findViewById<ImageView>(R.id.iv_agree).setImageResource(R.drawable.ic_select_y)
        } else {
            // 未勾选了
            findViewById<ImageView>(R.id.iv_agree).setImageResource(R.drawable.ic_select_n)
        }
    }

}
