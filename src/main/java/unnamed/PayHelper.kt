/*
 * Answers each payment request on the spot as unpaid. It logs the VIP type and the pay way, closes
 * the caller's loading dialog and shows a toast, without touching web or any order.
 */
package unnamed

import android.app.Activity
import android.webkit.WebView
import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.bean.VipItemBean

/**
 * Stand-in for the app's payment (an Alipay / WeChat Pay order opened in the given WebView), which is not rebuilt:
 * no order is made and nothing is charged. It answers "unpaid" at once: the screen's loading dialog closes and the
 * user is told. VipActivity's own check still decides (on its return it signs in again and reads VipUtils.isVip()),
 * so nothing here makes anyone VIP.
 */
object PayHelper {
    fun pay(activity: Activity, web: WebView, item: VipItemBean, payWay: String) {
        AppLogger.log("pay ${item.vipType} by $payWay: the payment service is not part of this build, unpaid")
        (activity as? BaseActivity)?.loadingDialog?.dismiss()
        Toaster.getInstance(activity).show("支付服务不可用，未支付")
    }
}
