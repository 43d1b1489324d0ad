/*
 * Shows a two-sided conversation in a RecyclerView, where each VoiceTranslationBean becomes a left
 * or right bubble according to isFromLanguage. Messages arrive through setItems, which replaces
 * the whole list, or through addItem, which appends one message. Tapping the voice icon plays the
 * translated text through HomeActivity.playVoice and animates the icon while the text plays.
 */
package unnamed

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.VoiceTranslationBean
import com.galvania.tecordtotext.ui.activity.HomeActivity

class DialogueAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The adapter owns this list. Callers' elements are copied in, so later edits to the caller's
     * list have no effect until setItems runs again.
     */
    private val items = ArrayList<VoiceTranslationBean>()

    // 设置数据（支持传入空列表也可）
    fun setItems(data: List<VoiceTranslationBean>) {
        // Clearing before adding makes this a full replacement, so an empty list leaves the view
        // empty.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    // 添加单条消息
    fun addItem(bean: VoiceTranslationBean?) {
        // Null messages are ignored. A new message always goes at the end, so only that last
        // position is notified.
        if (bean == null) return
        items.add(bean)
        notifyItemInserted(items.size - 1)
    }

    override fun getItemViewType(position: Int): Int {
        val bean = items[position]
        return if (bean.isFromLanguage) 1 else 2  // 1表示左侧，2表示右侧
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = if (viewType == 1) {
            // 如果是左侧对话，加载左侧的 item_dialogue_left
            LayoutInflater.from(parent.context).inflate(R.layout.item_dialogue_left, parent, false)
        } else {
            // 如果是右侧对话，加载右侧的 item_dialogue_right
            LayoutInflater.from(parent.context).inflate(R.layout.item_dialogue_right, parent, false)
        }
        return BaseViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val bean = items[position]
       holder.getView<TextView>(R.id.speakVoice).setText(bean.fromText)

        // 设置翻译文本
        val translationText = bean.toText
        holder.getView<TextView>(R.id.translationText).setText(translationText)

        // The listener gets the tapped view, and the icon animates only if that view is an
        // ImageView whose drawable is an AnimationDrawable.
        holder.getView<View>(R.id.voiceTranslation).setOnClickListener {
            toggleVoicePlayback(translationText,it)
        }
    }



    // 处理语音播放逻辑
    companion object {
        private fun toggleVoicePlayback(params: String?,view:View) {
            val animationDrawable = (view as? ImageView)?.drawable as? AnimationDrawable
            if (params != null) {
                // The first lambda starts the icon animation. The second stops it and selects
                // frame 0, so the icon returns to its first image.
                HomeActivity.playVoice(params, {
                    animationDrawable?.start()
                     }, {
                    animationDrawable?.stop()
                    if (animationDrawable != null && animationDrawable.numberOfFrames > 0) {
                        animationDrawable.selectDrawable(0)
                    }

                })
            }

        }
    }
}
