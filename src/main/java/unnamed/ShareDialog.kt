/*
 * Bottom sheet of share targets for one FileBean. Each target logs an analytics event, passes the
 * file and a fixed index to ShareListener, then dismisses; cancel only dismisses. The indexes are
 * 0 shareWeChat, 1 shareQQ, 2 shareMore, 3 shareLink, 4 shareFile, 5 shareText and 6 shareVideo,
 * so the listener's handling must match these numbers.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.umeng.analytics.MobclickAgent
import com.galvania.tecordtotext.R

class ShareDialog(
    private val fileBean: FileBean,
    private val callback: ShareListener
) : BaseDialogFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The style is set here because it must be in place before the dialog is created, which
        // happens after attach.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_share, container, false)

        rootView.findViewById<LinearLayout>(R.id.shareWeChat).setOnClickListener {
            MobclickAgent.onEvent(context, "10500_share_weichat")
            callback.onShareRequested(fileBean, 0)
            dismiss()
        }
        rootView.findViewById<LinearLayout>(R.id.shareQQ).setOnClickListener {
            MobclickAgent.onEvent(context, "10501_share_qq")
            callback.onShareRequested(fileBean, 1)
            dismiss()
        }
        rootView.findViewById<LinearLayout>(R.id.shareMore).setOnClickListener {
            // shareMore logs no event before calling back.
            callback.onShareRequested(fileBean, 2)
            dismiss()
        }
        rootView.findViewById<ConstraintLayout>(R.id.shareLink).setOnClickListener {
            MobclickAgent.onEvent(context, "10502_share_weichat_privateurl")
            // The non-VIP event is extra logging only; the callback below runs for every user, so
            // any purchase step is left to the listener.
            if (!VipUtils.isVip()) {
                MobclickAgent.onEvent(context, "10503_share_weichat_privateurl_goto_purchase")
            }
            callback.onShareRequested(fileBean, 3)
            dismiss()
        }
        rootView.findViewById<ConstraintLayout>(R.id.shareFile).setOnClickListener {
            MobclickAgent.onEvent(context, "10504_share_weichat_txt")
            if (!VipUtils.isVip()) {
                MobclickAgent.onEvent(context, "10505_share_weichat_txt_goto_purchase")
            }
            callback.onShareRequested(fileBean, 4)
            dismiss()
        }
        rootView.findViewById<ConstraintLayout>(R.id.shareText).setOnClickListener {
            MobclickAgent.onEvent(context, "10506_share_character_recognition")
            if (!VipUtils.isVip()) {
                MobclickAgent.onEvent(context, "10507_share_character_recognition_goto_purchase")
            }
            callback.onShareRequested(fileBean, 5)
            dismiss()
        }
        rootView.findViewById<ConstraintLayout>(R.id.shareVideo).setOnClickListener {
            MobclickAgent.onEvent(context, "10508_share_video_share")
            callback.onShareRequested(fileBean, 6)
            dismiss()
        }
        rootView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        return rootView
    }

    /**
     * Receives the chosen file and the target index listed above, and is called before the dialog
     * dismisses itself.
     */
    interface ShareListener {
        fun onShareRequested(fileBean: FileBean, index: Int)
    }
}
