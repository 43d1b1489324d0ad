/*
 * Bottom-anchored dialog for choosing one entry from a three-level tree of language, kind and
 * item, with each level in its own RecyclerView. Selection is stored only in the isSelect flags of
 * the beans from AudioOptions.getLanguageGroups(), which the adapters change in place.
 * LanguageAdapter and KindAdapter report clicks through LanguageSelectCallbackImpl, which refills
 * the adapter one level down. onCreate must assign all three adapters before any click or bind
 * reaches that callback. Confirm reads the flags back and reports each chosen item.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmemex.base.bean.LanguageBean
import com.galvania.tecordtotext.R

class LanguageDialog(
    context: Activity,
    val callback: LanguageSelectListener,
    themeResId: Int = R.style.MyDialog
) : Dialog(context, themeResId) {

    val activity: Activity = context
    /**
     * Loaded once when the dialog is built. Clicks change these objects' flags directly, and
     * cancel does not reset them.
     */
    private val languages: List<LanguageBean> = AudioOptions.getLanguageGroups()
    /**
     * First used in onCreate, where it is passed to the first two adapters. It then reaches back
     * into this dialog for adapter2, adapter3 and languages.
     */
    private val callbackProvider: LanguageSelectCallbackImpl by lazy { LanguageSelectCallbackImpl(this@LanguageDialog) }
    private lateinit var adapter1: LanguageAdapter
    private lateinit var adapter2: KindAdapter
    private lateinit var adapter3: ItemAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_language)
        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes?.gravity = Gravity.BOTTOM

        adapter1 = LanguageAdapter(callbackProvider)
        adapter2 = KindAdapter(callbackProvider)
        adapter3 = ItemAdapter()

        findViewById<RecyclerView>(R.id.recycler_1)!!.adapter = adapter1
        findViewById<RecyclerView>(R.id.recycler_2)!!.adapter = adapter2
        findViewById<RecyclerView>(R.id.recycler_3)!!.adapter = adapter3

        findViewById<RecyclerView>(R.id.recycler_1)!!.layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.recycler_2)!!.layoutManager = LinearLayoutManager(activity)
        findViewById<RecyclerView>(R.id.recycler_3)!!.layoutManager = LinearLayoutManager(activity)

        adapter1.setLanguages(languages)
        // The inner loop leaves the third list showing the last kind's items. For kinds A
        // (selected) and B, it ends on B's items, and once recycler_2 binds A, KindAdapter calls
        // onItemsSelected and swaps A's items in.
        for (language in languages) {
            if (language.isSelect) {
                // 更新第二级和第三级数据
                adapter2.updateKinds(languages, language.kindList)
                for (kind in language.kindList) {
                    adapter3.updateItems(languages, kind.itemList)
                }
            }
        }

        findViewById<TextView>(R.id.cancel)!!.setOnClickListener { onCancelClick(it) }
        findViewById<TextView>(R.id.confirm)!!.setOnClickListener { onConfirmClick(it) }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Calls the listener once for every flagged item under a flagged kind of a flagged language,
     * or not at all if nothing is flagged. The dialog is dismissed in both cases.
     */
    private fun onConfirmClick(view: View) {
        for (language in languages) {
            if (language.isSelect) {
                for (kind in language.kindList) {
                    if (kind.isSelect) {
                        for (item in kind.itemList) {
                            if (item.isSelect) {
                                callback.onLanguageSelected(item.languageId, item.showText)
                            }
                        }
                    }
                }
            }
        }
        dismiss()
    }

    // 定义一个接口，用于在不同级别的 Adapter 中进行回调
    private interface SelectionCallback {
        // 一级数据变化时的回调
        fun onKindsSelected(kinds: List<LanguageBean.KindBean>)

        // 二级数据变化时的回调
        fun onItemsSelected(items: List<LanguageBean.KindBean.ItemBean>)

    }

    // 一级数据流适配器
    private class LanguageAdapter(private val callback: SelectionCallback) : RecyclerView.Adapter<CloudFileViewHolder>() {
        /**
         * Holds the same list as the dialog's languages, so flag changes here are what
         * onConfirmClick later reads.
         */
        private var languages: List<LanguageBean> = emptyList()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudFileViewHolder {
            // 创建一级数据的 ViewHolder
            return CloudFileViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_select_language_dialog, parent, false)
            )
        }

        override fun onBindViewHolder(holder: CloudFileViewHolder, position: Int) {
            // 绑定一级数据到 ViewHolder
            holder.setText(R.id.tv, languages[position].name)
            if (languages[position].isSelect) {
                (holder.getView(R.id.tv) as TextView).setTextColor(Color.parseColor("#6C5FEA"))
            } else {
                (holder.getView(R.id.tv) as TextView).setTextColor(Color.parseColor("#878787"))
            }
            // Each listener captures position at bind time. notifyDataSetChanged after every click
            // rebinds all rows, so the captured positions stay current.
            holder.itemView.setOnClickListener { view -> onItemClick(position, view) }
        }

        /**
         * Clears every flag in the whole tree, then flags the clicked language, its first kind and
         * that kind's first item. For example, clicking position 2 selects
         * languages[2].kindList[0].itemList[0].
         */
        private fun onItemClick(position: Int, view: View) {
            languages.forEach {
                it.isSelect = false
                it.kindList.forEach { itd ->
                    itd.isSelect = false
                    itd.itemList.forEach { ite ->
                        ite.isSelect = false
                    }
                }
            }
            languages[position].isSelect = true
            // Both lists must be non-empty, or indexing [0] throws.
            languages[position].kindList[0].isSelect = true
            languages[position].kindList[0].itemList[0].isSelect = true
            notifyDataSetChanged()
            // 在一级数据点击事件中调用回调接口，通知二级数据更新
            callback.onKindsSelected(languages[position].kindList)
        }

        fun setLanguages(list: List<LanguageBean>) {
            languages = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return languages.size
        }
    }

    // 二级数据流适配器
    private class KindAdapter(private val callback: SelectionCallback) : RecyclerView.Adapter<CloudFileViewHolder>() {
        private var allLanguages: List<LanguageBean> = emptyList()
        private var kinds: List<LanguageBean.KindBean> = emptyList()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudFileViewHolder {
            // 创建二级数据的 ViewHolder
            return CloudFileViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_select_language_dialog, parent, false)
            )
        }

        override fun onBindViewHolder(holder: CloudFileViewHolder, position: Int) {
            // 绑定二级数据到 ViewHolder
            holder.setText(R.id.tv, kinds[position].name)
            // Binding a selected kind pushes its items to the third list. This is how the third
            // list follows a language click, and each rebind of this list refreshes the third one
            // again.
            if (kinds[position].isSelect) {
                (holder.getView(R.id.tv) as TextView).setTextColor(Color.parseColor("#6C5FEA"))
                // 选中的二级数据绑定时通知三级数据更新
                callback.onItemsSelected(kinds[position].itemList)
            } else {
                (holder.getView(R.id.tv) as TextView).setTextColor(Color.parseColor("#878787"))
            }
            holder.itemView.setOnClickListener { view -> onKindClick(position, view) }
        }

        /**
         * Clears flags only within the current language's kinds and their items, then selects the
         * clicked kind and its first item. The kind's itemList must not be empty.
         */
        private fun onKindClick(position: Int, view: View) {
            kinds.forEach {
                it.isSelect = false
                it.itemList.forEach { itd ->
                    itd.isSelect = false
                }
            }
            kinds[position].isSelect = true
            kinds[position].itemList[0].isSelect = true
            notifyDataSetChanged()

            // 在二级数据点击事件中调用回调接口，通知三级数据更新
            callback.onItemsSelected(kinds[position].itemList)
        }

        /**
         * Replaces the shown kinds wholesale and rebinds. Any selected kind among them then
         * triggers a refill of the third list.
         */
        fun updateKinds(alllist: List<LanguageBean>, list: List<LanguageBean.KindBean>) {
            allLanguages = alllist
            kinds = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return kinds.size
        }
    }

    // 三级数据流适配器
    private class ItemAdapter : RecyclerView.Adapter<CloudFileViewHolder>() {
        private var allLanguages: List<LanguageBean> = emptyList()
        private var items: List<LanguageBean.KindBean.ItemBean> = emptyList()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudFileViewHolder {
            // 创建三级数据的 ViewHolder
            return CloudFileViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_select_language_dialog, parent, false)
            )
        }

        override fun onBindViewHolder(holder: CloudFileViewHolder, position: Int) {
            // 绑定三级数据到 ViewHolder
            holder.setText(R.id.tv, items[position].name)
            if (items[position].isSelect) {
                (holder.getView(R.id.tv) as TextView).setTextColor(Color.parseColor("#6C5FEA"))
            } else {
                (holder.getView(R.id.tv) as TextView).setTextColor(Color.parseColor("#878787"))
            }
            holder.itemView.setOnClickListener { view -> onItemClick(position, view) }
        }

        /**
         * Clears item flags across all languages, leaving language and kind flags as they are, so
         * at most one item stays flagged after a click. allLanguages stays empty until updateItems
         * first runs.
         */
        private fun onItemClick(position: Int, view: View) {
            allLanguages.forEach {
                it.kindList.forEach { itd ->
                    itd.itemList.forEach { ite ->
                        ite.isSelect = false
                    }
                }
            }
            items[position].isSelect = true
            notifyDataSetChanged()
        }

        /**
         * Called both from onCreate and from the callback whenever the second list binds its
         * selected kind or a kind is clicked.
         */
        fun updateItems(alllist: List<LanguageBean>, list: List<LanguageBean.KindBean.ItemBean>) {
            allLanguages = alllist
            items = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    /**
     * Reads the dialog's lateinit adapter2 and adapter3, so it must not be called before onCreate
     * assigns them, or an UninitializedPropertyAccessException is thrown.
     */
    private class LanguageSelectCallbackImpl(private val dialog: LanguageDialog) : SelectionCallback {
        override fun onKindsSelected(kinds: List<LanguageBean.KindBean>) {
            // 在一级数据变化时更新二级数据
            dialog.adapter2.updateKinds(dialog.languages, kinds)
        }

        override fun onItemsSelected(items: List<LanguageBean.KindBean.ItemBean>) {
            // 在二级数据变化时更新三级数据
            dialog.adapter3.updateItems(dialog.languages, items)
        }

    }

    /**
     * Invoked from onConfirmClick zero or more times, each time with the id and display text of
     * one flagged item.
     */
    interface LanguageSelectListener {
        fun onLanguageSelected(languageId: Int, showText: String)
    }

}
