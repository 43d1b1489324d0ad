/*
 * Holds the editors' shared state, four millisecond values that only this class writes, and maps
 * them to pixels through timeToX and xToTime. A touch picks its target on ACTION_DOWN. dragTo then
 * moves that value under the range rules and calls onRangeMoved for handle drags, and release or
 * cancel ends with onDragFinished. Playback positions arrive through moveCursor, which yields to
 * an active drag. Nothing responds until setDuration has given a positive length, and pixel
 * positions only mean something after layout.
 */
package com.galvania.tecordtotext.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The timeline the audio editors (AudioEditView for trimming, AudioEditView2 for splitting) share:
 * second ticks over the file's duration, a start and an end handle that mark the selected range,
 * and the playhead. The user drags a handle (the two stay at least one second apart) or the
 * playhead (kept inside the range); the playback position comes in through [moveCursor].
 * Times are in ms; x positions are in this view's pixels.
 */
abstract class AudioTimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Written only by setDuration, moveCursor and dragTo; subclasses read them to build
     * ScrollInfo. After setDuration or dragTo, 0 <= startMs <= cursorMs <= endMs <= durationMs and
     * the range is at least minRange long; moveCursor may leave cursorMs outside the range.
     */
    protected var durationMs = 0
        private set
    protected var startMs = 0
        private set
    protected var endMs = 0
        private set
    protected var cursorMs = 0
        private set

    private val density = resources.displayMetrics.density
    /**
     * sidePadding keeps time 0 and the file's end off the view edges; touchRange is how far, in
     * pixels, a touch may land from a handle and still grab it.
     */
    private val sidePadding = 14 * density
    private val touchRange = 24 * density
    /**
     * Which value the current gesture moves; DRAG_NONE between gestures, and moveCursor checks it
     * to leave a held playhead alone.
     */
    private var dragging = DRAG_NONE

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFC8C8C8"); strokeWidth = density }
    private val rangePaint = Paint().apply { color = Color.parseColor("#336C5FEA") }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF6C5FEA"); strokeWidth = 2 * density }
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFF56491"); strokeWidth = 2 * density }

    /** Called while the range changes (a handle is dragged, or the playhead moved by [moveCursor]). */
    protected abstract fun onRangeMoved()

    /** Called when the user lets go of a handle or of the playhead. */
    protected abstract fun onDragFinished()

    val startX: Float get() = timeToX(startMs)
    val endX: Float get() = timeToX(endMs)
    val cursorX: Float get() = timeToX(cursorMs)

    /** Sets the file's length; the range becomes the whole file and the playhead goes to 0. */
    fun setDuration(duration: Int) {
        // A negative duration becomes 0, which switches off touches, moveCursor, tick drawing and
        // the onRangeMoved call below.
        durationMs = max(duration, 0)
        startMs = 0
        endMs = durationMs
        cursorMs = 0
        invalidate()
        if (durationMs > 0) onRangeMoved()
    }

    /** Moves the playhead to the playback position (kept within the file) unless the user holds it. */
    protected fun moveCursor(positionMs: Int) {
        // Clamped to the whole file rather than to the selected range, so playback can show the
        // playhead outside the handles until the next drag puts it back.
        if (durationMs <= 0 || dragging != DRAG_NONE) return
        cursorMs = positionMs.coerceIn(0, durationMs)
        invalidate()
        onRangeMoved()
    }

    /** The shortest range: one second, or the whole file if it is shorter. */
    private val minRange: Int get() = min(MIN_RANGE_MS, durationMs)

    /**
     * Linear map over the width minus both paddings. For example, width 1000 px at density 1 gives
     * sidePadding 14 and span 972, so 30000 ms of a 60000 ms file lands at 14 + 486 = 500. With no
     * duration or no usable width, every time maps to sidePadding.
     */
    private fun timeToX(ms: Int): Float {
        val span = width - 2 * sidePadding
        if (durationMs <= 0 || span <= 0) return sidePadding
        return sidePadding + span * ms.toFloat() / durationMs
    }

    /**
     * Inverse of timeToX, rounded to the nearest ms and clamped: in the example above x = 500
     * gives 30000, and a touch inside either padding gives 0 or durationMs.
     */
    private fun xToTime(x: Float): Int {
        val span = width - 2 * sidePadding
        if (durationMs <= 0 || span <= 0) return 0
        return (((x - sidePadding) / span) * durationMs).roundToInt().coerceIn(0, durationMs)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false leaves the touch unconsumed, so no gesture starts on an empty or
        // disabled timeline.
        if (durationMs <= 0 || !isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking over the gesture once a drag has begun.
                parent?.requestDisallowInterceptTouchEvent(true)
                val toStart = abs(event.x - startX)
                val toEnd = abs(event.x - endX)
                // The nearest handle within touchRange wins, otherwise the playhead: with
                // touchRange 24 px, startX 100 and endX 400, a touch at 110 grabs the start handle
                // and one at 250 grabs the playhead. On a tie, when the handles are drawn at the
                // same x, a touch left of them takes the start handle and any other takes the end
                // handle. That way the pair is pulled apart in the direction of the touch.
                dragging = when {
                    min(toStart, toEnd) > touchRange -> DRAG_CURSOR
                    toStart < toEnd || (toStart == toEnd && event.x < startX) -> DRAG_START
                    else -> DRAG_END
                }
                // Applying the down position at once makes a tap move the grabbed value, for
                // example jumping the playhead to the tapped time.
                dragTo(event.x)
            }
            MotionEvent.ACTION_MOVE -> dragTo(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // dragging is reset before onDragFinished, so a listener that seeks playback in
                // response gets its moveCursor calls through.
                dragTo(event.x)
                dragging = DRAG_NONE
                onDragFinished()
            }
        }
        return true
    }

    private fun dragTo(x: Float) {
        val time = xToTime(x)
        when (dragging) {
            // Keeps at least minRange before the end and never goes below 0: with endMs 20000, a
            // drag to 19500 stops at 19000.
            DRAG_START -> startMs = min(time, endMs - minRange).coerceAtLeast(0)
            // Mirror rule for the end: never closer than minRange to the start and never past the
            // file's end.
            DRAG_END -> endMs = max(time, startMs + minRange).coerceAtMost(durationMs)
            // The playhead can be dragged only inside the selected range.
            DRAG_CURSOR -> cursorMs = time.coerceIn(startMs, endMs)
            else -> return
        }
        // A playhead left outside the new range goes back to the range's start.
        if (cursorMs < startMs || cursorMs > endMs) cursorMs = startMs
        invalidate()
        // Playhead drags do not call onRangeMoved, so listeners learn the new cursor only from
        // onDragFinished; a handle drag that pushed the playhead reports it here.
        if (dragging != DRAG_CURSOR) onRangeMoved()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        val mid = h / 2
        canvas.drawLine(sidePadding, mid, width - sidePadding, mid, linePaint)
        if (durationMs <= 0) return
        // A tick each step, the step chosen so ticks stay at least 8dp apart.
        val span = width - 2 * sidePadding
        // Float arithmetic, so span * step cannot overflow. For example, span 972 px, density 1
        // and 60000 ms give 16.2 px for a 1000 ms step, which is at least 8, so ticks fall every
        // second. If no step is wide enough the step becomes the whole duration and only the two
        // ends get ticks.
        val step = TICK_STEPS_MS.firstOrNull { span * it / durationMs >= 8 * density } ?: durationMs
        var t = 0
        while (t <= durationMs) {
            val x = timeToX(t)
            // Every fifth tick counted from 0 is twice as tall, for example every 5 s with a 1000
            // ms step.
            val tick = if ((t / step) % 5 == 0) h / 4 else h / 8
            canvas.drawLine(x, mid - tick, x, mid + tick, linePaint)
            t += step
        }
        // Drawn in layers: the shaded range, then the handles with their knobs, then the playhead
        // last so it stays visible over a handle.
        canvas.drawRect(startX, 0f, endX, h, rangePaint)
        val knob = 6 * density
        canvas.drawLine(startX, 0f, startX, h, handlePaint)
        // The knob is centred one radius above the bottom so it touches the bottom edge.
        canvas.drawCircle(startX, h - knob, knob, handlePaint)
        canvas.drawLine(endX, 0f, endX, h, handlePaint)
        canvas.drawCircle(endX, h - knob, knob, handlePaint)
        canvas.drawLine(cursorX, 0f, cursorX, h, cursorPaint)
    }

    companion object {
        /**
         * Public so other code can read the one-second minimum; minRange lowers it to durationMs
         * for shorter files.
         */
        const val MIN_RANGE_MS = 1000
        private const val DRAG_NONE = 0
        private const val DRAG_START = 1
        private const val DRAG_END = 2
        private const val DRAG_CURSOR = 3
        private val TICK_STEPS_MS = intArrayOf(1000, 5000, 10000, 30000, 60000, 300000, 600000, 1800000)
    }
}
