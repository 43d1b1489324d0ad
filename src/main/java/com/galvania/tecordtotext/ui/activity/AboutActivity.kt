/*
 * Shows the about screen with the app version, a support email line and two actions: opening a
 * customer-service web page in WebViewActivity, and unregistering the logged-in account.
 * Unregistering runs only when the stored "islogin" flag is true. It asks for confirmation through
 * a ConfirmDialog, reads the user id from the JSON stored under "userbean" and posts it to
 * "passport.unregister". The reply goes to UnregisterCallback, which dismisses the loading dialog
 * that this screen shows.
 */
package com.galvania.tecordtotext.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elmemex.base.WebViewActivity
import com.elmemex.base.baseclass.BaseActivity
import com.elmemex.base.bean.UserBean
import com.galvania.tecordtotext.R
import java.util.TreeMap
import unnamed.AppInfo
import unnamed.ConfirmDialog
import unnamed.HttpUtils
import unnamed.JsonUtils
import unnamed.PreferenceHelper
import unnamed.ToastUtils

class AboutActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_about

    override fun initViews() {
        statusBarHelper.apply {
            setBarColor(R.color.white)
            setLightMode(true)
            commit()
        }

        findViewById<TextView>(R.id.version).text = "V${AppInfo.versionName}"
        findViewById<TextView>(R.id.email).text = "客服邮箱:support@example.com"

        // The customer-service row is visible only when AppInfo.channel equals "_vivo" and is
        // hidden for every other channel, though its click listener is still attached below.
        if (hashSetOf("_vivo").contains(AppInfo.channel)){
            showViews(findViewById(R.id.kefu))
        }else{
            hideViews(findViewById(R.id.kefu))
        }

        findViewById<ImageView>(R.id.barBack).setOnClickListener { onBarBackClick(it) }
        findViewById<LinearLayout>(R.id.kefu).setOnClickListener { onCustomerServiceClick(it) }
        findViewById<LinearLayout>(R.id.delete_user).setOnClickListener { onDeleteUserClick(it) }

    }

    private fun onBarBackClick(view: View) {
        finish()
    }

    private fun onCustomerServiceClick(view: View) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url_key","https://YOUR_TENANT_ID.kefu.easemob.com/webim/im.html?configId=YOUR_CONFIG_ID")
        startActivity(intent)
    }

    private fun onDeleteUserClick(view: View) {
        //注销
        if (PreferenceHelper.getInstance().getBoolean("islogin")){
            showUnregisterDialog()
        }else{
            ToastUtils.show("未登录")
        }
    }

    /**
     * Both dialog buttons lead back here: cancel only closes the dialog, while confirm builds and
     * sends the request.
     */
    private fun showUnregisterDialog() {
        val confirmDialog = ConfirmDialog()
        confirmDialog.show(supportFragmentManager,"注销")
        confirmDialog.setCallback(object : ConfirmDialog.Callback {
            override fun onConfirm() {
                // Any exception while parsing the stored user, such as missing or malformed JSON
                // or absent data, turns into an empty id, so the single check below covers every
                // failure.
                val userid = try {
                    val userBean = JsonUtils.fromJson(PreferenceHelper.getInstance().getString("userbean"), UserBean::class.java)
                    "" + userBean.data.id
                }catch (e :Exception){
                    e.printStackTrace()
                    ""
                }
                if (userid == ""){
                    loadingDialog.dismiss()
                    ToastUtils.showError("未检测到登录的账号")
                    return
                }
                // The request carries only the user id, keyed "id".
                val imeiMap: MutableMap<String, String> = TreeMap()
                imeiMap["id"] = userid
                loadingDialog.setMessage("注销中...")
                loadingDialog.show()
                // The request finishes later; UnregisterCallback dismisses the loading dialog
                // shown above on success, on failure and on a bad reply.
                HttpUtils.post(imeiMap,"passport.unregister",UnregisterCallback(this@AboutActivity))

                confirmDialog.dismiss()
            }

            override fun onCancel() {
                confirmDialog.dismiss()
            }
        })
    }
}
