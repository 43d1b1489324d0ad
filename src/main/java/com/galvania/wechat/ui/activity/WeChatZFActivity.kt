/*
 * Shows scan results as an expandable list of groups, taking them from the shared ScanViewModel.
 * When nothing is selected yet it starts a background scan; otherwise it renders the groups the
 * view model already holds. Every render sorts the groups by sortKey, newest first, binds them to
 * the adapter and then shows either the list or a tip. The refresh, forward and filter buttons and
 * the adapter's item callbacks all act on the same view model, and the scanner is cancelled when
 * the activity is destroyed.
 */
package com.galvania.wechat.ui.activity

import android.content.Intent
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvania.wechat.R
import com.galvania.wechat.baseclass.BaseViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.AppRoutes
import unnamed.BeanGroup
import unnamed.BR
import unnamed.CacheManager
import unnamed.ChildItem
import unnamed.FilterControl
import unnamed.NestedListAdapter
import unnamed.ScanViewModel
import unnamed.VipUtils
import unnamed.WeChatScanner
import unnamed.WeChatZFBinding
import unnamed.WechatZfExpandAdapter

class WeChatZFActivity : BaseViewActivity<WeChatZFBinding>(),
    WeChatScanner.ScanCallback, NestedListAdapter.ItemActionListener {

    /**
     * Taken from ScanViewModel.getInstance(), so later openings of this screen can show data left
     * by an earlier scan.
     */
    private lateinit var viewModel: ScanViewModel
    private lateinit var control: FilterControl
    /**
     * The filter currently chosen. It starts at 1, which the label mapping below shows as the
     * first option, and is passed back to the popup so it can mark the current choice.
     */
    private var filterType: Int = 1
    /**
     * Built in initView; every use goes through ?. so a missing scanner is skipped rather than
     * throwing.
     */
    private var scanner: WeChatScanner? = null

    private val adapter = WechatZfExpandAdapter()

    override fun getLayoutView(): Int {
        return R.layout.activity_we_chat_zf_activity
    }

    override fun initView() {
        super.initView()
        setStatusBar("#ffffff", true)
        viewModel = ScanViewModel.getInstance()
        binding.setVariable(BR.viewModel, viewModel)
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        adapter.setCallback(this)
        // The loading dialog cannot be dismissed by the user; only the hideLoading calls close it.
        viewHelper.setCancelable(false)
        control = FilterControl(this, viewModel, binding)
        // This activity is passed as the ScanCallback, but its onFound does nothing.
        scanner = WeChatScanner().build(
            viewModel, WeChatScanner.ScanSource.WeChatZF,
            AppConfig.weChatPath, this
        )
        // Nothing scanned yet: start a scan instead of showing the cached data
        if (viewModel.selections.value?.size == 0) {
            // If selections holds null, the size check compares null to 0, which is false, so the
            // cached-data branch runs.
            hideViews(binding.filterRoot, binding.btn, binding.recycler)
            showViews(binding.tip)
            binding.tip.setText("数据扫描中...")
            viewHelper.showLoading()
            // start runs on a plain new thread so the UI thread is not held while scanning.
            Thread { scanner?.start() }.start()
        } else {
            // The lambda sorts and binds the groups, then uses adapter.itemCount to choose between
            // the tip and the list.
            control.showAllData {
                viewModel.groups.value?.let { list ->
                    synchronized(list) {
                        // Locking the list makes the sort and setGroups one step for any other
                        // code that locks the same list. Example: sortKeys 3, 7, 5 become 7, 5, 3.
                        if (list.size > 1) {
                            list.sortWith(
                                object : Comparator<BeanGroup> {
                                    override fun compare(o1: BeanGroup, o2: BeanGroup): Int {
                                        // The arguments are swapped to sort by sortKey in descending
                                        // order, so the newest day comes first.
                                        return compareValues(
                                            o2.sortKey,
                                            o1.sortKey
                                        )
                                    }
                                })
                        }
                        adapter.setGroups(list)
                    }
                    // Called only when groups is non-null; with null groups the loading dialog
                    // stays open.
                    viewHelper.hideLoading()
                }
                // When adapter.itemCount is 0, the filter bar, button and list are hidden and only
                // the tip is shown.
                if (adapter.itemCount == 0) {
                    hideViews(binding.recycler, binding.filterRoot, binding.btn)
                    showViews(binding.tip)
                    binding.tip.setText("未找到数据")
                } else {
                    hideViews(binding.tip)
                    showViews(binding.filterRoot, binding.btn, binding.recycler)
                }
            }
        }
        observeBusy()
    }

    fun observeBusy() {
        // Bound to this activity's lifecycle. Only a true value triggers a render; false is
        // ignored.
        viewModel.busy.observe(this) { busy: Boolean ->
            if (busy) {
                control.showAllData {
                    viewModel.groups.value?.let { list ->
                        synchronized(list) {
                            if (list.size > 1) {
                                list.sortWith(
                                    object : Comparator<BeanGroup> {
                                        override fun compare(o1: BeanGroup, o2: BeanGroup): Int {
                                            return compareValues(
                                                o2.sortKey,
                                                o1.sortKey
                                            )
                                        }
                                    })
                            }
                            adapter.setGroups(list)
                        }
                        viewHelper.hideLoading()
                    }
                    if (adapter.itemCount == 0) {
                        hideViews(binding.recycler, binding.filterRoot, binding.btn)
                        showViews(binding.tip)
                        binding.tip.setText("未找到数据")
                    } else {
                        hideViews(binding.tip)
                        showViews(binding.filterRoot, binding.btn, binding.recycler)
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        binding.back.setOnClickListener { finish() }
        binding.refresh.setOnClickListener {
            // binding.viewModel is the same instance set in initView, so this empties the shared
            // lists in place before the rescan.
            binding.viewModel?.groups?.value?.clear()
            binding.viewModel?.selections?.value?.clear()
            hideViews(binding.filterRoot, binding.btn, binding.recycler)
            showViews(binding.tip)
            binding.tip.setText("扫描中...")
            viewHelper.showLoading()
            Thread { scanner?.start() }.start()
        }
        binding.btn.setOnClickListener {
            // Forwarding is only for VIP users; everyone else is sent to the VIP screen.
            if (VipUtils.isVip()) {
                viewHelper.showLoading()
                control.forwardSelectedVoices { viewHelper.hideLoading() }
            } else {
                startActivity(Intent(this, AppRoutes.VipActivity.target()))
            }
        }
        binding.filter.setOnClickListener {
            // The first lambda shows loading while the filter applies. The second receives the
            // chosen type.
            control.showFilterPopup(filterType,
                { viewHelper.showLoading() }) { type: Int ->
                filterType = type
                // Types 1 to 4 have fixed labels; any other value is shown as the custom option.
                val label = when (type) {
                    1 -> "全部"
                    2 -> "今天"
                    3 -> "近一周"
                    4 -> "近一个月"
                    else -> "自定义"
                }
                binding.filter.setText(label)
                viewHelper.hideLoading()
                // Re-sorts and rebinds the groups so the filtered result keeps newest-first order.
                binding.viewModel?.groups?.value?.let { list ->
                    if (list.size > 1) {
                        list.sortWith(
                            object : Comparator<BeanGroup> {
                                override fun compare(o1: BeanGroup, o2: BeanGroup): Int {
                                    return compareValues(
                                        o2.sortKey,
                                        o1.sortKey
                                    )
                                }
                            })
                    }
                    adapter.setGroups(list)
                }
            }
        }
    }

    /**
     * Found items are not handled here.
     */
    override fun onFound(bean: ChildItem) {
    }

    override fun onNoteClick(bean: ChildItem) {
        // The full list is redrawn once the note dialog reports back.
        control.showNoteDialog(bean) { adapter.notifyDataSetChanged() }
    }

    override fun onOnlyClick(bean: ChildItem) {
        if (VipUtils.isVip()) {
            // The single item is wrapped in a one-element list for the permission request.
            control.requestOverlayPermission(arrayListOf(bean))
        } else {
            startActivity(Intent(this, AppRoutes.VipActivity.target()))
        }
    }

    override fun onOriginalClick(bean: ChildItem) {
        // Clears every group check and child selection off the main thread before the adapter is
        // redrawn.
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            viewModel.groups.value?.let { groups ->
                groups.forEach { group ->
                    group.isChecked = false
                    group.children().forEach { it.isSelected = false }
                }
            }
            // The adapter redraw and the activity start must run on the UI thread, after the flags
            // are cleared.
            runOnUiThread {
                adapter.notifyDataSetChanged()
                val intent = Intent(this@WeChatZFActivity, WeChatZFOnlyActivity::class.java)
                // WeChatZFOnlyActivity receives the clicked item's tag under the extra "key".
                intent.putExtra("key", bean.tag)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        // Stops the scanner before the activity is torn down.
        scanner?.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The cache is flushed and playback is reset each time the screen leaves the foreground.
        CacheManager.flush()
        adapter.resetPlayback()
    }
}
