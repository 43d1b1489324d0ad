/*
 * Adapts the shared timeline to the split screen: its hooks become OnScrollListener calls, each
 * with a ScrollInfo snapshot in which currentX and seekPosition are the playhead's pixel and
 * millisecond positions. onScroll fires on every range or playhead change, setPlayPosition
 * included. onScrollFinished fires once per touch gesture, on release or on cancel.
 */
package com.galvania.tecordtotext.view

import android.content.Context
import android.util.AttributeSet

/**
 * The split editor (SegmentationActivity): the playhead is the split point, the user drags it (or
 * the start/end handles of the part that plays); it follows playback through [setPlayPosition].
 */
class AudioEditView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AudioTimelineView(context, attrs, defStyleAttr) {

    interface OnScrollListener {
        /** The range or the playhead moved. */
        fun onScroll(scrollInfo: ScrollInfo)

        /** The user let go of a handle or of the playhead: playback and the split go to seekPosition. */
        fun onScrollFinished(scrollInfo: ScrollInfo)
    }

    data class ScrollInfo(
        val startX: Float,
        val endX: Float,
        val currentX: Float,
        val startTime: Int,
        val endTime: Int,
        val seekPosition: Int
    )

    private var listener: OnScrollListener? = null

    fun setOnScrollListener(listener: OnScrollListener?) {
        this.listener = listener
    }

    /**
     * Playback updates are dropped while the user drags, so they cannot pull the split point away
     * from the finger; the position is clamped to the file, not to the range.
     */
    fun setPlayPosition(positionMs: Int) = moveCursor(positionMs)

    private fun info() = ScrollInfo(startX, endX, cursorX, startMs, endMs, cursorMs)

    override fun onRangeMoved() {
        listener?.onScroll(info())
    }

    override fun onDragFinished() {
        listener?.onScrollFinished(info())
    }
}
