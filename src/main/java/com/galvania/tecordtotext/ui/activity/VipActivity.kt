/*
 * Runs a VIP purchase screen with four membership plans in a horizontal list, a
 * features/testimonials list switched by two tabs, and an Alipay/WeChat channel selector. The pay
 * button requires the stored login flag and a non-VIP user, then shows a loading dialog and hands
 * the chosen plan and channel to PayHelper.pay. Payment finishes in another app, so the result is
 * only checked when the user comes back: startPay sets payPending, and the next onResume schedules
 * a delayed re-login request whose response decides the outcome through VipUtils.isVip(). Result
 * handlers report through toasts and analytics events.
 */
package com.galvania.tecordtotext.ui.activity

import android.content.Intent
import android.graphics.Color

import androidx.recyclerview.widget.LinearLayoutManager

import com.elmemex.base.baseclass.BaseActivity
import com.elmemex.base.bean.UserBean
import com.umeng.analytics.MobclickAgent
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.CommentBean
import com.galvania.tecordtotext.bean.DataBean
import com.galvania.tecordtotext.bean.VipItemBean

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_vip.*

import unnamed.AppLogger
import unnamed.AppUtils
import unnamed.CommentAdapter
import unnamed.JsonUtils
import unnamed.Md5Utils
import unnamed.PassportApi
import unnamed.PayHelper
import unnamed.PreferenceHelper
import unnamed.Toaster
import unnamed.ToastUtils
import unnamed.VipItemAdapter
import unnamed.VipUtils

class VipActivity : BaseActivity(), VipItemAdapter.OnItemSelectedListener {

    private lateinit var vipAdapter: VipItemAdapter
    /**
     * Channel codes compared in selectPayType and startPay; selectedPayType starts from
     * aliPayType, so Alipay is the channel even before initViews highlights it.
     */
    private var aliPayType = 0
    private var selectedPayType = aliPayType
    private val wxPayType = 1
    /**
     * resumeCount and payPending form the return-from-payment handshake: startPay sets payPending
     * and zeroes resumeCount, so the first onResume afterwards brings the count to 1 and triggers
     * exactly one status check.
     */
    private var resumeCount = 0
    private var payPending = false

    private val vipItems = ArrayList<VipItemBean>()
    private val powerItems = ArrayList<CommentBean>()
    private val commentItems = ArrayList<CommentBean>()
    /**
     * One adapter serves both tabs; setData swaps which backing list it shows.
     */
    private val commentAdapter by lazy { CommentAdapter() }

    override fun getLayoutId() = R.layout.activity_vip

    override fun initViews() {
        statusBarHelper.setStatusBarColor(R.color.theme_color)
        statusBarHelper.setLightStatusBar(false)
        statusBarHelper.applyStatusBar()
        MobclickAgent.onEvent(this,"10400_purchase_show")
        // The order of these four plans matters, because startPay picks its analytics event by
        // comparing the selected name with vipItems[0] to vipItems[3]; only the first plan is
        // created with true.
        vipItems.add(VipItemBean("永久卡", 158.00, 138.00, true, "VIP13", AppUtils.getAppName(this) + "永久VIP", AppUtils.getAppName(this) + "永久VIP"))
        vipItems.add(VipItemBean("年卡", 148.00, 128.00, false, "VIP12", AppUtils.getAppName(this) + "一年VIP", AppUtils.getAppName(this) + "一年VIP"))
        vipItems.add(VipItemBean("季卡", 68.00, 58.00, false, "VIP3", AppUtils.getAppName(this) + "三个月VIP", AppUtils.getAppName(this) + "三个月VIP"))
        vipItems.add(VipItemBean("月卡", 58.00, 48.00, false, "VIP1", AppUtils.getAppName(this) + "一个月VIP", AppUtils.getAppName(this) + "一个月VIP"))

        commentItems.add(CommentBean(1, R.mipmap.ic_vip_avatar_1, "mori", "工程师", "办公室必备！实在太方便了，每天都要整理会议要，音频录音，现在直接一键可以搞定，不需要慢慢打字了。"))
        commentItems.add(CommentBean(2, R.mipmap.ic_vip_avatar_2, "小山丘", "文员", "非常棒！提高了我的办公效率，本来需要一个小时来整理会议纪要，现在只需要几秒就 可以转成文字，直接导出文档"))
        commentItems.add(CommentBean(3, R.mipmap.ic_vip_avatar_3, "陈雨桐", "学生", "考研阶段，感觉很好用，课堂上讲得内容比较多，可以快速记录下来，语音转文字，再也不用担心漏掉哪个重点没有记录了。 "))
        commentItems.add(CommentBean(4, R.mipmap.ic_vip_avatar_4, "团团", "文员", "软件非常好用，节约了我大量得工作时间和精力，节约了好多时间去整理打字，非常便捷。"))
        commentItems.add(CommentBean(5, R.mipmap.ic_vip_avatar_5, "阿明", "文员", "手机上本来也有录音转文字的功能，但是感觉操作起来非常麻烦，不如这款app来的方便，只需要一键即可转换，非常满意！"))

        powerItems.add(CommentBean(1, R.drawable.ic_vip_page_power_item_0, "导入外部音频", "", "支持导入外部音频、转换提取文本，可复制编辑以及校对。"))
        powerItems.add(CommentBean(2, R.drawable.ic_vip_page_power_item_1, "录音实时转写", "", "支持录音转文字，音频识别等，准确快速，提升学习或办公效率。"))
        powerItems.add(CommentBean(3, R.drawable.ic_vip_page_power_item_2, "语音翻译", "", "支持在线翻译，音频翻译、语音翻译，实时翻译等多种使用功能。"))
        powerItems.add(CommentBean(4, R.drawable.ic_vip_page_power_item_3, "文字转语音", "", "将文字轻松合成AI语音，支持多种声音选择，无论男女还是情感发音，都可以调节语速，音量，音调等。"))
        powerItems.add(CommentBean(5, R.drawable.ic_vip_page_power_item_4, "视频转文字", "", "支持视频生成文字、视频提取文字、文字提取器、字母提取等。"))

        // The activity passes itself as the selection listener, but onItemSelected does nothing,
        // so the chosen plan is read later from each bean's select flag.
        vipAdapter = VipItemAdapter(this, vipItems, this)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = vipAdapter

        // The features list is the content shown first.
        commentAdapter.setData(powerItems)
        commentRecycler.layoutManager = LinearLayoutManager(this)
        commentRecycler.adapter = commentAdapter

        // Applies the Alipay highlight so the icons match the initial selectedPayType.
        selectPayType(aliPayType)
        barBack.setOnClickListener { finish() }
        wx_pay.setOnClickListener {
            selectPayType(wxPayType)
        }
        ali_pay.setOnClickListener {
            selectPayType(aliPayType)
        }
        // Payment is gated twice: without the "islogin" preference the login screen opens instead,
        // and a user VipUtils already reports as VIP only gets a toast.
        payBtn.setOnClickListener {
            if (PreferenceHelper.getInstance().getBoolean("islogin", false)) {
                if (!VipUtils.isVip()) {
                    MobclickAgent.onEvent(this,"10407_purchase_pay")
                    startPay()
                } else {
                    ToastUtils.show("您已是VIP")
                }
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
        power.setOnClickListener {
            // "#80FFFFFF" is white with alpha 0x80, about half opacity, which marks the inactive
            // tab while the active one is fully opaque.
            power.setTextColor(Color.parseColor("#FFFFFF"))
            comment.setTextColor(Color.parseColor("#80FFFFFF"))
            commentAdapter.setData(powerItems)
        }
        comment.setOnClickListener {
            power.setTextColor(Color.parseColor("#80FFFFFF"))
            comment.setTextColor(Color.parseColor("#FFFFFF"))
            commentAdapter.setData(commentItems)
        }
    }

    override fun onItemSelected(position: Int) {

    }

    /**
     * Arms the resume handshake before anything can fail, then resolves the plan, logs events,
     * checks that the payment app is installed and starts the payment.
     */
    private fun startPay() {
        payPending = true
        //重置回调标记
        resumeCount = 0

        // Takes the first bean whose select flag is set; if none is set, the default-constructed
        // VipItemBean goes on to PayHelper.pay.
        var selectedItem = VipItemBean()
        for (bean in vipItems) {
            if (bean.select) {
                selectedItem = bean
                break
            }
        }
        val name = selectedItem.name
        val payWay: String
        // Matches by name against fixed list positions; a name matching none of the four logs no
        // plan event.
        if (name == vipItems[0].name) {
            //永久VIP
            MobclickAgent.onEvent(this,"10401_purchase_permanent")
        } else if (name == vipItems[1].name) {
            //年VIP
            MobclickAgent.onEvent(this,"10402_purchase_year")
        } else if (name == vipItems[2].name) {
            //季VIP
            MobclickAgent.onEvent(this,"10403_purchase_quarter")
        } else if (name == vipItems[3].name) {
            // 月VIP
            MobclickAgent.onEvent(this,"10404_purchase_month")
        }

        // payPending is already true here, so even after an early return for a missing app, the
        // next onResume still schedules a status check.
        if (selectedPayType == aliPayType) {
            MobclickAgent.onEvent(this,"10405_purchase_ailpay")
            // 支付宝支付
            if (!AppUtils.isAppInstalled(this, "com.eg.android.AlipayGphone")) {
                Toaster.getInstance(this).show("支付宝未安装")
                return
            }
            payWay = "ALI"
        } else {
            MobclickAgent.onEvent(this,"10406_purchase_wechatpay")
            //微信支付
            if (!AppUtils.isAppInstalled(this, "com.tencent.mm")) {
                Toaster.getInstance(this).show("微信未安装")
                return
            }
            payWay = "WX"
        }
        // The loading dialog stays up across the trip to the payment app and is dismissed by the
        // result handlers or by its scheduled timeout.
        loadingDialog.show()
        loadingDialog.scheduleTimeout()
        PayHelper.pay(this, web, selectedItem, payWay)
    }

    /**
     * Besides the payment check, any resume finishes the screen once the "isvip" preference is
     * true.
     */
    override fun onResume() {
        super.onResume()
        if (payPending) {
            resumeCount++
            AppLogger.logger.log("showDialog-------->" + resumeCount)
            // The check runs 3000 ms after the first resume following startPay, on the Timer's
            // background thread. The stored "isloginbythird" flag picks which re-login request
            // refreshes the user data. Both flags are cleared immediately, so later resumes
            // schedule nothing until startPay runs again.
            if (resumeCount == 1) {
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        if (PreferenceHelper.getInstance().getBoolean("isloginbythird")) {
                            //第三方
                            checkThirdPayment()
                        } else {
                            //手机
                            checkMobilePayment()
                        }
                    }
                }, 3000)
                //重置回调标记
                payPending = false
                resumeCount = 0
            }
        }

        if (PreferenceHelper.getInstance().getBoolean("isvip"))
            finish()
    }

    /**
     * Refreshes the user record by logging in again with the stored mobile number and the MD5 of
     * the stored password; the TreeMap keeps the parameters sorted by key.
     */
    private fun checkMobilePayment() {
        val params: MutableMap<String, String> = TreeMap()
        val name = PreferenceHelper.getInstance().getString("username")
        params["mobile"] = name
        val pwd = Md5Utils.md5(PreferenceHelper.getInstance().getString("userpwd"))
        params["password"] = pwd

        PassportApi.post(params, "passport.loginMobile", object : PassportApi.Callback {
            override fun onSuccess(result: String) {
                AppLogger.logger.log("支付后--------->$result")
                // The response is parsed as a UserBean first and, if that throws, as a DataBean;
                // only msg is used, and if both parses fail the attempt is reported as a cancelled
                // request.
                var returnCode = ""
                try {
                    val bean = JsonUtils.fromJson(result, UserBean::class.java)
                    returnCode = bean.msg
                } catch (e: Exception) {
                    try {
                        val b = JsonUtils.fromJson(result, DataBean::class.java)
                        returnCode = b.msg
                    } catch (e1: Exception) {
                        runOnUiThread { showRequestFailedAndCancelled(this@VipActivity) }
                        return
                    }
                }

                try {
                    // On "OK" the raw response JSON is saved under "userbean" before showPayResult
                    // runs, and showPayResult then decides success by VipUtils.isVip().
                    if (returnCode == "OK") {
                        PreferenceHelper.getInstance().putString("userbean", result)
                        runOnUiThread { showPayResult(this@VipActivity) }
                    }
                } catch (e: Exception) {
                    runOnUiThread { showRequestFailedAndCancelled(this@VipActivity) }
                }
            }

            // Transport failures only dismiss the dialog and toast, with no cancel event.
            override fun onFailure(result: String?, e: Exception?) {
                runOnUiThread { showRequestFailed(this@VipActivity) }
            }
        })
    }

    /**
     * Same refresh as checkMobilePayment, but keyed by the stored openid and login type; missing
     * preferences default to empty strings.
     */
    private fun checkThirdPayment() {
        val params: MutableMap<String, String> = TreeMap()
        val openId = PreferenceHelper.getInstance().getString("openid", "")
        params["openId"] = openId
        val type = PreferenceHelper.getInstance().getString("logintype", "")
        params["type"] = type

        PassportApi.post(params, "passport.loginThird", object : PassportApi.Callback {
            override fun onSuccess(result: String) {
                AppLogger.logger.log("支付后--------->$result")
                var returnCode = ""
                try {
                    val bean = JsonUtils.fromJson(result, UserBean::class.java)
                    returnCode = bean.msg
                } catch (e: Exception) {
                    try {
                        val b = JsonUtils.fromJson(result, DataBean::class.java)
                        returnCode = b.msg
                    } catch (e1: Exception) {
                        runOnUiThread { showRequestFailedAndCancelled(this@VipActivity) }
                        return
                    }
                }
                try {
                    if (returnCode == "OK") {
                        PreferenceHelper.getInstance().putString("userbean", result)
                        // Re-marks the session as a third-party login along with the refreshed
                        // user record.
                        PreferenceHelper.getInstance().putBoolean("isloginbythird", true)
                        runOnUiThread { showPayResult(this@VipActivity) }
                    } else {
                        // Unlike the mobile path, a non-OK msg here is reported immediately as a
                        // cancelled payment.
                        MobclickAgent.onEvent(this@VipActivity,"10409_purchase_pay_cancel")
                        loadingDialog.dismiss()
                        ToastUtils.show("支付失败")
                    }
                } catch (e: Exception) {
                    runOnUiThread { showRequestFailedAndCancelled(this@VipActivity) }
                }
            }

            override fun onFailure(result: String?, e: Exception?) {
                runOnUiThread { showRequestFailed(this@VipActivity) }
            }
        })
    }

    /**
     * UI helpers take the activity explicitly and are always invoked through runOnUiThread from
     * the network callbacks.
     */
    private fun showRequestFailed(activity: VipActivity) {
        activity.loadingDialog.dismiss()
        ToastUtils.show("请求失败，请稍后重试")
    }

    /**
     * Success is judged only by VipUtils.isVip() after the refresh, not by the request's msg; on
     * success the screen closes.
     */
    private fun showPayResult(activity: VipActivity) {
        //检查VIP
        if (VipUtils.isVip()) {
            MobclickAgent.onEvent(activity,"10408_purchase_pay_sucess")
            activity.loadingDialog.dismiss()
            ToastUtils.show("支付成功")
            activity.finish()
        } else {
            MobclickAgent.onEvent(activity,"10409_purchase_pay_cancel")
            activity.loadingDialog.dismiss()
            ToastUtils.show("支付失败")
        }
    }

    /**
     * Used when the response cannot be parsed or handling throws; it logs the same cancel event as
     * a failed payment.
     */
    private fun showRequestFailedAndCancelled(activity: VipActivity) {
        MobclickAgent.onEvent(activity,"10409_purchase_pay_cancel")
        activity.loadingDialog.dismiss()
        ToastUtils.show("请求失败，请稍后重试")
    }

    /**
     * Records the channel and swaps icons and text colors so exactly one channel appears
     * highlighted, in its own brand color.
     */
    private fun selectPayType(payType: Int) {
        selectedPayType = payType
        if (payType == aliPayType) {
            ali_pay_icon.setImageResource(R.drawable.ic_pay_ali_y)
            ali_pay_text.setTextColor(Color.parseColor("#4D82FF"))
            wx_pay_icon.setImageResource(R.drawable.ic_pay_wechat_n)
            wx_pay_text.setTextColor(Color.parseColor("#CFCFCF"))
        } else {
            ali_pay_icon.setImageResource(R.drawable.ic_pay_ali_n)
            ali_pay_text.setTextColor(Color.parseColor("#CFCFCF"))
            wx_pay_icon.setImageResource(R.drawable.ic_pay_wechat_y)
            wx_pay_text.setTextColor(Color.parseColor("#0DD456"))
        }
    }
}
