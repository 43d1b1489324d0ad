/*
 * Shows a filter popup with four preset time ranges and a custom two-date range, and reports the
 * choice as a type code plus start and end milliseconds. setup must run first: it inflates the
 * layout, builds the PopupWindow and wires every click handler, and all of these read the shared
 * binding and callback fields. setCallback is then chained to store the callback and hand back the
 * window to show. Presets report and dismiss at once, while the custom range collects both dates
 * through pickers before confirm reports it.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.galvania.wechat.R
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min

/**
 * The context is used both to inflate the layout and to build the date pickers.
 */
class FilterPopup(private val mContext: Context) {
    private lateinit var popupWindow: PopupWindow
    private lateinit var binding: DialogFilterBinding
    /**
     * Receives the type code, start millis and end millis. It stays null until setCallback runs,
     * so earlier clicks only highlight or dismiss.
     */
    private var resultCallback: ((Int, Long, Long) -> Unit)? = null
    private lateinit var startDate: Calendar
    private lateinit var endDate: Calendar
    private lateinit var defaultDate: Calendar
    /**
     * Zero means the date has not been picked yet, and confirm checks for this value.
     */
    private var startTime = 0L
    private var endTime = 0L

    /**
     * Must run before setCallback, which returns the lateinit popupWindow created here.
     */
    fun setup(filterType: Int): FilterPopup {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_filter, null, false)
        startDate = Calendar.getInstance()
        endDate = Calendar.getInstance()
        defaultDate = Calendar.getInstance()

        // Calendar months are zero-based, so these two calls bound the pickers from the first day
        // of the first month to the last day of the twelfth.
        startDate.set(2014, 0, 1)
        endDate.set(2030, 11, 31)

        popupWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Being both focusable and outside-touchable lets touches outside the popup reach the
        // interceptor below.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true

        // Returns true to consume an outside touch after dismissing. Other events return false and
        // get normal handling.
        popupWindow.setTouchInterceptor { view, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                // 点击了弹窗之外的区域
                view.performClick()
                popupWindow.dismiss()
                true
            } else {
                false
            }
        }
        // Marks the preset given by filterType as selected. Zero or any other value leaves all
        // four unmarked.
        when (filterType) {
            1 -> binding.flag1.setBackgroundResource(R.drawable.shape_filter_item_bg_y)

            2 -> binding.flag2.setBackgroundResource(R.drawable.shape_filter_item_bg_y)

            3 -> binding.flag3.setBackgroundResource(R.drawable.shape_filter_item_bg_y)

            4 -> binding.flag4.setBackgroundResource(R.drawable.shape_filter_item_bg_y)
        }

        binding.closeDialog.setOnClickListener {
            popupWindow.dismiss()
        }

        binding.flag1.setOnClickListener {
            highlightSelected(binding.flag1)
            // Type 1 spans from epoch zero to now.
            resultCallback?.invoke(1, 0L, System.currentTimeMillis())
            popupWindow.dismiss()
        }

        binding.flag2.setOnClickListener {
            highlightSelected(binding.flag2)
            resultCallback?.invoke(2, TimeUtils.dayStart(System.currentTimeMillis()), System.currentTimeMillis())
            popupWindow.dismiss()
        }

        binding.flag3.setOnClickListener {
            highlightSelected(binding.flag3)
            // Goes back 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, then TimeUtils.dayStart rounds
            // that down to the start of its day.
            resultCallback?.invoke(3, TimeUtils.dayStart(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L), System.currentTimeMillis())
            popupWindow.dismiss()
        }

        binding.flag4.setOnClickListener {
            highlightSelected(binding.flag4)
            // The Long suffix keeps 30 days, 2,592,000,000 ms, in Long arithmetic, because as an
            // Int it would pass 2,147,483,647 and overflow.
            resultCallback?.invoke(4, TimeUtils.dayStart(System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L), System.currentTimeMillis())
            popupWindow.dismiss()
        }

        binding.filterStartDate.setOnClickListener {
            // The picker shows only year, month and day columns. Its callback stores the picked
            // instant and displays it as yyyy-MM-dd.
            val pvTime = TimePickerBuilder(mContext) { date, v ->
                startTime = date.time
                binding.filterStartDate.text = TimeUtils.formatDate(date, "yyyy-MM-dd")
            }
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleBgColor(Color.parseColor("#6C5FEA"))//标题背景颜色
                .setSubmitColor(Color.parseColor("#6C5FEA"))//确定按钮文字颜色
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelable(true)
                .setDrawLabel(true)// 是否显示标签
                .setCyclic(false)//是否循环滚动
                .setRangeDate(startDate, endDate)
                .setDate(defaultDate)
                .setLabel("", "", "", "", "", "")
                .build()
            pvTime.show()
        }

        binding.filterEndDate.setOnClickListener {
            // Same picker setup as the start date, except it writes endTime and the end label.
            val pvTime = TimePickerBuilder(mContext) { date, v ->
                endTime = date.time
                binding.filterEndDate.text = TimeUtils.formatDate(date, "yyyy-MM-dd")
            }
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleBgColor(Color.parseColor("#6C5FEA"))//标题背景颜色
                .setSubmitColor(Color.parseColor("#6C5FEA"))//确定按钮文字颜色
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelable(true)
                .setDrawLabel(true)// 是否显示标签
                .setCyclic(false)//是否循环滚动
                .setRangeDate(startDate, endDate)
                .setDate(defaultDate)
                .setLabel("", "", "", "", "", "")
                .build()
            pvTime.show()
        }

        binding.searchCancel.setOnClickListener {
            popupWindow.dismiss()
        }

        binding.searchConfirm.setOnClickListener {
            // Both dates must be picked. If not, the popup stays open after the toast.
            if (startTime == 0L || endTime == 0L) {
                ToastUtils.show("请选择开始和结束时间")
                return@setOnClickListener
            }
            // Type 0 means a custom range; min and max let the two dates be picked in either
            // order. The range ends with the last millisecond of the end day.
            resultCallback?.invoke(
                0,
                min(startTime, endTime),
                TimeUtils.dayStart(max(startTime, endTime)) + 24 * 60 * 60 * 1000L - 1
            )
            popupWindow.dismiss()
        }

        return this
    }

    fun setCallback(toDo: (Int, Long, Long) -> Unit): PopupWindow {
        resultCallback = toDo
        // Hands back the window so the caller can show it; nothing here shows it.
        return popupWindow
    }

    /**
     * Resets all four presets to the unselected background, then marks only the given view as
     * selected.
     */
    fun highlightSelected(view: TextView) {
        binding.flag1.setBackgroundResource(R.drawable.shape_filter_item_bg_n)
        binding.flag2.setBackgroundResource(R.drawable.shape_filter_item_bg_n)
        binding.flag3.setBackgroundResource(R.drawable.shape_filter_item_bg_n)
        binding.flag4.setBackgroundResource(R.drawable.shape_filter_item_bg_n)
        view.setBackgroundResource(R.drawable.shape_filter_item_bg_y)
    }
}
