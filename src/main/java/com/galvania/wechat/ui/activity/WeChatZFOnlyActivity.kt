/*
 * Lists the shared ScanViewModel selections whose tag equals the "key" intent extra, grouped by
 * calendar day. initView filters and groups them on a background coroutine, then binds the list on
 * the UI thread. Note and forward clicks from the adapter go through VoiceForwardController.
 * Forwarding requires VipUtils.isVip(), otherwise the VIP screen opens.
 */
package com.galvania.wechat.ui.activity

import android.content.Intent
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvania.wechat.R
import com.galvania.wechat.baseclass.BaseViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityWeChatZfOnlyBinding
import unnamed.AppRoutes
import unnamed.BeanGroup
import unnamed.ChildItem
import unnamed.NoteTagResolver
import unnamed.ScanViewModel
import unnamed.VipUtils
import unnamed.VoiceForwardController
import unnamed.WechatZfListAdapter
import unnamed.ZfListAdapter

class WeChatZFOnlyActivity : BaseViewActivity<ActivityWeChatZfOnlyBinding>(), ZfListAdapter.Listener {
    private var extraKey = ""
    private lateinit var viewModel: ScanViewModel
    private lateinit var controller: VoiceForwardController

    private val groups = arrayListOf<BeanGroup>()
    private val beans = arrayListOf<ChildItem>()
    private val adapter = WechatZfListAdapter()

    override fun getLayoutView(): Int = R.layout.activity_we_chat_zf_only

    override fun initView() {
        super.initView()
        setStatusBar("#ffffff", true)
        viewModel = ScanViewModel.getInstance()
        extraKey = intent.getStringExtra("key") ?: ""

        controller = VoiceForwardController(this, viewModel)

        // groups and beans are filled off the main thread; bindViews runs only after filling ends,
        // so the adapter never sees a partial list.
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            viewModel.selections.value?.forEach {
                if (it.tag == extraKey) addBeanSafely(it)
            }
            // Newest groups come first: a group with sortKey 5 precedes one with 2.
            if (groups.size > 1) groups.sortByDescending { it.sortKey }

            runOnUiThread { bindViews() }
        }

        binding.backButton.setOnClickListener { finish() }
        binding.actionButton.setOnClickListener {
            if (VipUtils.isVip()) {
                viewHelper.showLoading()
                controller.forwardSelectedVoices { viewHelper.hideLoading() }
            } else {
                startActivity(Intent(this, AppRoutes.VipActivity.target()))
            }
        }
    }

    // Puts the bean into the group for its date, creating that group first if needed.
    private fun addBeanSafely(bean: ChildItem) {
        // A group matches only when year, month and day all agree, so two beans from the same day
        // share one group.
        val exists = groups.any { di ->
            di.year == bean.year && di.month == bean.month && di.day == bean.day
        }
        if (!exists) groups.add(BeanGroup(false, bean.year, bean.month, bean.day))
        // At most one group per date is ever created here, so the bean lands in exactly one group.
        groups.forEach { di ->
            if (di.year == bean.year && di.month == bean.month && di.day == bean.day) {
                di.children().add(bean)
            }
        }
        // This flat list holds the same objects as the view model, so onDestroy can reset them.
        beans.add(bean)
    }

    private fun bindViews() {
        binding.titleView.text = NoteTagResolver.translateTag(extraKey)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setGroups(groups)
        adapter.setListener(this)
    }

    override fun onNoteClick(bean: ChildItem) {
        controller.showNoteDialog(bean) { tag ->
            binding.titleView.text = tag
            // A note change may affect any row, so the whole list is redrawn.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onForwardClick(bean: ChildItem) {
        if (VipUtils.isVip()) {
            controller.requestOverlayAndLaunch(arrayListOf(bean))
        } else {
            startActivity(Intent(this, AppRoutes.VipActivity.target()))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears selection on the shared items so later screens start unselected.
        beans.forEach { it.isSelected = false }
    }
}
