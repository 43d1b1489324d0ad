/*
 * Finishes right after passing each intent to the WeChat SDK's handleIntent, with this activity as
 * handler, whether the intent started the activity or arrived through onNewIntent. Results come
 * back through onReq or onResp. Only SendAuth responses are acted on: success passes an id to
 * ThirdPartyLogin.signIn with the WECHAT source, while cancellation and any other error show a
 * toast.
 */
package com.galvania.tecordtotext.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import unnamed.ThirdPartyLogin
import unnamed.ToastUtils

/**
 * Receives WeChat's answers (the open SDK delivers them to <package>.wxapi.WXEntryActivity) and closes. An allowed
 * sign-in (SendAuth) signs the user in to the account service (ThirdPartyLogin), keyed by the openId WeChat reports
 * with the answer, else by its code: turning the code into the openid needs the app secret and WeChat's own
 * service, which are not part of this build.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Lazy, so the API object is built on first use in onCreate, when the activity can serve as
     * its context.
     */
    private val api by lazy { WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the intent being handled.
        setIntent(intent)
        api.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // Responses of any other kind are ignored.
        if (resp !is SendAuth.Resp) return
        when (resp.errCode) {
            // An empty openId counts as missing, so the code is used next, and an empty string if
            // both are absent.
            BaseResp.ErrCode.ERR_OK -> ThirdPartyLogin.signIn(resp.openId?.ifEmpty { null } ?: resp.code.orEmpty(), ThirdPartyLogin.WECHAT)
            BaseResp.ErrCode.ERR_USER_CANCEL -> ToastUtils.show("已取消微信登录")
            else -> ToastUtils.show("微信登录失败")
        }
    }
}
