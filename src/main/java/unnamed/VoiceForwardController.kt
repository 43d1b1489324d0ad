/*
 * Handles two actions on voice items for an activity and its ScanViewModel. showNoteDialog loads
 * NoteTag entries stored as JSON under "note_key" and opens NoteDialog. On save it relabels
 * matching tags or appends a new entry, writes the list back and passes the name on.
 * forwardSelectedVoices gathers selected items in a view model coroutine, then on the UI thread
 * either shows a toast or calls requestOverlayAndLaunch. requestOverlayAndLaunch opens WeChat from
 * a PermissionHelper callback and hands the list to ForwardHelper.
 */
package unnamed

import android.Manifest
import android.app.Activity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * 语音转发控制类
 * 封装转发语音、转发备注等操作
 */
class VoiceForwardController(
    private val activity: Activity,
    private val viewModel: ScanViewModel,
) {

    /**
     * 显示转发备注弹窗
     * @param bean 语音数据项
     * @param toDo 保存备注后的回调，参数为输入的备注名
     */
    fun showNoteDialog(bean: ChildItem, toDo: (String) -> Unit) {
        // An empty stored value means no notes saved yet, so parsing is skipped and an empty list
        // is used.
        val str = PreferenceHelper.getInstance().getString("note_key", "")
        val mutableList : MutableList<NoteTag> = if (str.isEmpty()) ArrayList()
        else JsonUtils.fromJsonArray(str, Array<NoteTag>::class.java)
        // Decided once, before the dialog opens, so the save branch depends on the list as it was
        // loaded.
        val noteExists = mutableList.any { it.tag == bean.tag }
        NoteDialog(activity) { name ->
            if (noteExists) {
                // Every entry with a matching tag is relabeled, not only the first, so duplicate
                // tags all get the same name.
                mutableList.forEach {
                    if (it.tag == bean.tag) {
                        it.label = name
                    }
                }

            } else {
                mutableList.add(NoteTag(bean.tag, name))

            }
            // The whole list is serialized again and overwrites the stored value.
            PreferenceHelper.getInstance().putString("note_key", JsonUtils.toJson(mutableList))
            toDo.invoke(name)
        }.show()
    }

    /**
     * 转发已勾选的语音
     * @param action 处理完成后的回调
     */
    fun forwardSelectedVoices(action: () -> Unit) {
        val list = ArrayList<ChildItem>()
        viewModel.viewModelScope.launch {
            viewModel.selections.value?.let { selections ->
                selections.forEach {
                    if (it.isSelected) {
                        // Each selected item has its status reset to 0 on the view model's own
                        // objects before being forwarded.
                        it.status = 0
                        list.add(it)
                    }
                }
            }
            // The callback runs in both branches, so callers can always clear their state
            // afterwards.
            if (list.size == 0) {
                activity.runOnUiThread {
                    ToastUtils.show("请先勾选要转发的语音")
                    action.invoke()
                }

            } else {
                activity.runOnUiThread {
                    requestOverlayAndLaunch(list)
                    action.invoke()
                }
            }

        }
    }

    /**
     * 申请悬浮窗权限，授权后打开目标应用并开始转发
     * @param list 所要转发的音频数据集合
     */
    fun requestOverlayAndLaunch(list: ArrayList<ChildItem>) {
        PermissionHelper.requestPermission(
            activity,
            "转发语音功能需要悬浮窗权限，是否前往授权？",
            arrayOf(Manifest.permission.SYSTEM_ALERT_WINDOW)
        ) {
            val intent = activity.packageManager.getLaunchIntentForPackage(TargetApp.WECHAT.packageName)
            // With no launch intent, only the toast appears and ForwardHelper is never given the
            // items.
            if (intent == null) {
                ToastUtils.show("微信未安装")
                return@requestPermission
            }
            activity.startActivity(intent)
            // Items are set on the shared ForwardHelper instance, then prepare and start are
            // called, after WeChat's launch activity has been started.
            ForwardHelper.getInstance().apply {
                setItems(list)
                prepare()
                start()
            }
        }
    }
}
