/*
 * Turns the answer of a QQ sign-in into a sign-in with the account service, then records the
 * signed-in state in preferences. QqLoginListener reads the openid from the QQ answer and passes
 * it to ThirdPartyLogin.signIn with the QQ type. ThirdPartyLogin posts it and writes the login
 * keys only when the reply's msg is "OK". A failure at either step only shows a toast and writes
 * nothing.
 */
package unnamed

import android.content.Context
import com.galvania.tecordtotext.bean.DataBean
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject
import java.util.TreeMap

/**
 * The answer of a QQ sign-in (LoginActivity). QQ answers {openid, access_token, ...}: the user is signed in to the
 * account service by that openid (ThirdPartyLogin). An error or a cancel is told to the user.
 */
class QqLoginListener(private val context: Context) : IUiListener {
    override fun onComplete(response: Any?) {
        // A response that is not a JSONObject, or that has no openid, gives an empty string and so
        // counts as a failure.
        val openId = (response as? JSONObject)?.optString("openid").orEmpty()
        if (openId.isEmpty()) Toaster.getInstance(context).show("QQ登录失败")
        else ThirdPartyLogin.signIn(openId, ThirdPartyLogin.QQ)
    }

    override fun onError(error: UiError?) {
        // The SDK's error message is added after a colon when there is one. With a null error or a
        // null message, only the base text shows.
        Toaster.getInstance(context).show("QQ登录失败" + (error?.errorMessage?.let { ": $it" } ?: ""))
    }

    override fun onCancel() {
        Toaster.getInstance(context).show("已取消QQ登录")
    }

    override fun onWarning(code: Int) {
    }
}

/**
 * Sign-in with a QQ or WeChat account: passport.loginThird {openId, type}. On "OK" it writes what LoginActivity and
 * VipActivity read: islogin, isloginbythird, openid, logintype and the user record (userbean).
 */
object ThirdPartyLogin {
    const val QQ = "QQ"
    const val WECHAT = "WX"

    fun signIn(openId: String, type: String) {
        val params = TreeMap<String, String>()
        params["openId"] = openId
        params["type"] = type
        HttpUtils.post(params, "passport.loginThird", object : HttpUtils.Callback {
            override fun onSuccess(response: String) {
                val msg = try {
                    JsonUtils.fromJson(response, DataBean::class.java).msg
                } catch (e: Exception) {
                    ""
                }
                // A reply that can't be parsed gives an empty msg, so it fails like any other
                // answer that is not "OK", and no key is written.
                if (msg != "OK") {
                    ToastUtils.show("登录失败")
                    return
                }
                val prefs = PreferenceHelper.getInstance()
                prefs.putString("openid", openId)
                prefs.putString("logintype", type)
                // The whole raw reply is stored as the user record.
                prefs.putString("userbean", response)
                prefs.putBoolean("isloginbythird", true)
                prefs.putBoolean("islogin", true)
            }

            override fun onFailure(message: String, e: Exception) {
                ToastUtils.show("无法连接到服务器")
            }
        })
    }
}
