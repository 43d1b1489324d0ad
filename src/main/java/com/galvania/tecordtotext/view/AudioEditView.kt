/*
 * Adapts the shared timeline to the trim screen by turning its two hooks into OnScrollListener
 * calls, each carrying a fresh ScrollInfo snapshot. Every range or playhead change, including one
 * made by movePlayhead, reaches onRangeChanged. The end of each touch gesture reaches
 * onCursorMoved. With no listener set, both hooks do nothing.
 */
package com.galvania.tecordtotext.view

import android.content.Context
import android.util.AttributeSet

/**
 * The trim editor (TailoringActivity): the start/end handles choose the part to keep (at least one
 * second), the playhead follows playback through [movePlayhead].
 */
class AudioEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AudioTimelineView(context, attrs, defStyleAttr) {

    interface OnScrollListener {
        /** The range or the playhead moved. */
        fun onRangeChanged(info: ScrollInfo)

        /** The user let go of a handle or of the playhead: playback should go to cursorTime. */
        fun onCursorMoved(info: ScrollInfo)
    }

    /**
     * x values are view pixels and times are milliseconds, read from the timeline when the
     * snapshot is taken; before layout every x equals the timeline's side padding.
     */
    data class ScrollInfo(
        val startX: Float,
        val endX: Float,
        val cursorX: Float,
        val startTime: Int,
        val endTime: Int,
        val cursorTime: Int
    )

    private var listener: OnScrollListener? = null

    fun setOnScrollListener(listener: OnScrollListener?) {
        this.listener = listener
    }

    /**
     * Ignored while a gesture is in progress or before a duration is set.
     */
    fun movePlayhead(positionMs: Int) = moveCursor(positionMs)

    private fun info() = ScrollInfo(startX, endX, cursorX, startMs, endMs, cursorMs)

    override fun onRangeMoved() {
        listener?.onRangeChanged(info())
    }

    override fun onDragFinished() {
        listener?.onCursorMoved(info())
    }
}
