/*
 * Coordinates a scan screen's time filtering, note editing and voice forwarding over a shared view
 * model. Filtering and resetting rebuild viewModel.groups from viewModel.selections on the Default
 * dispatcher while holding a lock on the groups object, then post a callback to the UI thread. The
 * filter popup chains a reset before the time-range filter, so every filter pass starts from
 * cleared selection flags. Forwarding collects the selected items, then asks for the overlay
 * permission before opening the target app and handing the list to ForwardHelper.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FilterControl(
    private val activity: Activity,
    private val viewModel: ScanViewModel,
    private val binding: WeChatZFBinding
) {
    /**
     * Lazy, so the popup is built on the first showFilterPopup call and the same instance is set
     * up again on each later call.
     */
    private val popup by lazy { FilterPopup(activity) }

    // Rebuilds the groups from the selections whose time lies within [beginTime, endTime]
    private fun filterData(beginTime: Long, endTime: Long, toDo: () -> Unit) {
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            synchronized(viewModel.groups) {
                viewModel.groups.value?.clear()
                viewModel.selections.value?.forEach {
                    // The range is inclusive: with beginTime 100 and endTime 200, items at 100 and
                    // at 200 are both kept. Selection flags are not touched here.
                    if (it.time in beginTime..endTime) {
                        viewModel.addToGroup(it)
                    }
                }
            }
            activity.runOnUiThread(toDo)
        }
    }

    // Notes are stored as a JSON array under "note_key", one entry per bean id
    fun showNoteDialog(bean: ChildItem, toDo: (String?) -> Unit) {
        val json = PreferenceHelper.getInstance().getString("note_key", "")
        // An empty stored string means no notes yet, so parsing is skipped.
        val items: MutableList<NoteTag> =
            if (json.isEmpty()) ArrayList() else JsonUtils.fromJsonArray(json, Array<NoteTag>::class.java)
        val noteItem = items.firstOrNull { it.tag == bean.tag }
        NoteDialog(activity) { name ->
            if (noteItem != null) {
                // Every entry with a matching tag gets the new label, so duplicate tags all change
                // together.
                for (item in items) {
                    if (item.tag == bean.tag) {
                        item.label = name
                    }
                }
            } else {
                items.add(NoteTag(bean.tag, name))
            }
            PreferenceHelper.getInstance().putString("note_key", JsonUtils.toJson(items))
            toDo.invoke(name)
        }.show()
    }

    fun showAllData(toDo: () -> Unit) {
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            viewModel.groups.apply {
                synchronized(this) {
                    value?.clear()
                    viewModel.selections.value?.forEach {
                        it.isSelected = false
                        viewModel.addToGroup(it)
                    }
                    activity.runOnUiThread(toDo)
                }
            }
        }
    }

    private fun reSetData(toDo: () -> Unit) {
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            synchronized(viewModel.groups) {
                viewModel.groups.value?.clear()
                viewModel.selections.value?.forEach {
                    it.isSelected = false
                    viewModel.addToGroup(it)
                }
            }
            activity.runOnUiThread(toDo)
        }
    }

    fun showFilterPopup(
        defaultIndex: Int,
        filterBegin: () -> Unit,
        toDo: (Int) -> Unit
    ) {
        popup.apply { setup(defaultIndex) }.setCallback { selectedIndex, beginTime, endTime ->
            filterBegin()
            reSetData {
                filterData(beginTime, endTime) { toDo.invoke(selectedIndex) }
            }
        }.showAsDropDown(binding.filterAnchor)
    }

    /**
     * The list is forwarded only inside the grant callback; if the target app has no launch
     * intent, a toast is shown and nothing is sent.
     */
    fun requestOverlayPermission(list: ArrayList<ChildItem>) {
        //请求授权
        PermissionHelper.requestPermission(
            activity, "转发语音功能需要悬浮窗权限，是否前往授权？", arrayOf(
                Manifest.permission.SYSTEM_ALERT_WINDOW
            )
        ) {
            //跳转微信
            val packageManager: PackageManager = activity.packageManager
            val intent: Intent? = packageManager.getLaunchIntentForPackage(TargetApp.WECHAT.packageName)
            if (intent == null) {
                ToastUtils.show("微信未安装")
                return@requestPermission
            }
            activity.startActivity(intent)
            //转发
            val helper = ForwardHelper.getInstance()
            // The singleton gets the items, sends them, then is cleared.
            helper.setItems(list)
            helper.send()
            helper.clear()
        }
    }

    fun forwardSelectedVoices(toDo: () -> Unit) {
        val selectedList = ArrayList<ChildItem>()
        viewModel.viewModelScope.launch {
            viewModel.selections.value?.forEach {
                if (it.isSelected) {
                    // Each selected item has its status reset to 0 before being collected.
                    it.status = 0
                    selectedList.add(it)
                }
            }
            if (selectedList.size == 0) {
                activity.runOnUiThread {
                    ToastUtils.show("请先勾选要转发的语音")
                    toDo.invoke()
                }
            } else {
                activity.runOnUiThread {
                    requestOverlayPermission(selectedList)
                    toDo.invoke()
                }
            }
        }
    }

}
