/*
 * Handles the reply to the unregister request sent from AboutActivity. A network failure, a reply
 * whose msg is "OK", and any other or unreadable reply each end by dismissing the activity's
 * loading dialog and showing a toast on the UI thread. Only the "OK" case clears the stored VIP
 * state.
 */
package com.galvania.tecordtotext.ui.activity

import com.galvania.tecordtotext.bean.DataBean
import unnamed.HttpUtils
import unnamed.JsonUtils
import unnamed.ToastUtils
import unnamed.VipUtils

class UnregisterCallback(private val activity: AboutActivity) : HttpUtils.Callback{
    override fun onFailure(s: String?, e: Exception?) {
        activity.runOnUiThread {
            activity.loadingDialog.dismiss()
            showConnectError()
        }
    }

    /**
     * A parse error or a missing msg is treated the same as any reply other than "OK".
     */
    override fun onSuccess(response: String) {
        try {
            val dataBean = JsonUtils.fromJson(response, DataBean::class.java)
            if (dataBean.msg == "OK"){
                VipUtils.clearVip()
                activity.runOnUiThread {
                    showUnregisterSuccess(activity)
                }
            } else {
                activity.runOnUiThread {
                    showUnregisterFailure(activity)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
            activity.runOnUiThread {
                showUnregisterFailure(activity)
            }
        }

    }

    private fun showConnectError(){
        ToastUtils.show("连接服务器出错")
    }

    private fun showUnregisterSuccess(activity: AboutActivity){
        activity.loadingDialog.dismiss()
        ToastUtils.show("注销成功")
    }

    private fun showUnregisterFailure(activity: AboutActivity){
        activity.loadingDialog.dismiss()
        ToastUtils.show("注销失败")
    }
}
