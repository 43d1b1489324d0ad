/*
 * Draws the account tab from stored preferences and sends its rows to other screens. showAccount
 * reads the "islogin" flag, the "username" string and VipUtils.isVip(), then sets the name, the
 * tip, the VIP label and whether log-out is shown. It runs on every onResume and again after a
 * confirmed log-out. Taps open LoginActivity, VipActivity, AboutActivity or
 * AgreementContentActivity, and the last one gets a flag extra.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.elmemex.base.AgreementContentActivity
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.ui.activity.AboutActivity
import com.galvania.tecordtotext.ui.activity.LoginActivity
import com.galvania.tecordtotext.ui.activity.VipActivity

/**
 * The "me" tab: sign-in state (tap to log in), VIP, about, the user agreement, the privacy
 * policy and, while signed in, log-out.
 */
class MeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_me, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.userInfo).setOnClickListener {
            // Only a signed-out user is sent to log in; while signed in, the tap does nothing.
            if (!isLoggedIn()) {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }
        view.findViewById<View>(R.id.vip_btn).setOnClickListener {
            startActivity(Intent(context, VipActivity::class.java))
        }
        view.findViewById<View>(R.id.about_us).setOnClickListener {
            startActivity(Intent(context, AboutActivity::class.java))
        }
        // AgreementContentActivity shows the user agreement for "fuwu" and the privacy policy
        // otherwise.
        view.findViewById<View>(R.id.xieyi).setOnClickListener { openAgreement("fuwu") }
        view.findViewById<View>(R.id.yinsi).setOnClickListener { openAgreement("yinsi") }
        view.findViewById<View>(R.id.logout).setOnClickListener { confirmLogout() }
    }

    override fun onResume() {
        super.onResume()
        // Sign-in and VIP change on other screens, so both are read again on every return.
        showAccount()
    }

    private fun showAccount() {
        // view is null once the view has been destroyed, for example when a log-out confirm lands
        // after that point, and then there is nothing to draw.
        val root = view ?: return
        // Picks in order: the sign-in prompt when signed out, a generic signed-in text when the
        // stored username is empty or absent, and otherwise the stored name.
        root.findViewById<TextView>(R.id.tv_user_name).text = when {
            !isLoggedIn() -> "点击登录"
            PreferenceHelper.getInstance().getString("username").isEmpty() -> "已登录"
            else -> PreferenceHelper.getInstance().getString("username")
        }
        root.findViewById<TextView>(R.id.userTips).text = if (isLoggedIn()) "欢迎使用" else "登录后享受更多服务"
        root.findViewById<TextView>(R.id.vip_info).text = if (VipUtils.isVip()) "已开通" else "立即开通"
        // Log-out is offered only while signed in.
        root.findViewById<View>(R.id.logout).visibility = if (isLoggedIn()) View.VISIBLE else View.GONE
    }

    /** Signs out after a confirm, and forgets the password so that the login screen does not sign in again. */
    private fun confirmLogout() {
        val dialog = ConfirmDialog(object : ConfirmDialog.Callback {
            override fun onConfirm() {
                VipUtils.clearVip()
                // showAccount then redraws from whatever state clearVip and this flag leave
                // behind.
                PreferenceHelper.getInstance().putBoolean("isrememberpwd", false)
                showAccount()
            }
        })
        dialog.setMessage("确定要退出登录吗？")
        dialog.show(childFragmentManager, "退出登录")
    }

    /**
     * A missing "islogin" key reads as false, which means signed out.
     */
    private fun isLoggedIn() = PreferenceHelper.getInstance().getBoolean("islogin")

    private fun openAgreement(flag: String) {
        val intent = Intent(context, AgreementContentActivity::class.java)
        // AgreementContentActivity reads the flag under the "agreement_flag" extra key.
        intent.putExtra("agreement_flag", flag)
        startActivity(intent)
    }
}
