package me.pqpo.smartcropperlib.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import kotlin.math.hypot
import kotlin.math.max

/*
 * A replacement for SmartCropper's CropImageView (me.pqpo.smartcropperlib, not served by any
 * registry reachable here): shows the picture with a crop frame whose four corners the user drags
 * (it starts on the picture's edges, where SmartCropper would guess the document's border), and
 * crop() straightens the framed quadrilateral into an upright bitmap.
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageView(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null

    /** The corners in picture pixels: top left, top right, bottom right, bottom left. */
    private val corners = Array(4) { PointF() }

    private var dragged = -1

    private val touchRadius = 28 * resources.displayMetrics.density

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF6C5FEA")
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    private val maskPaint = Paint().apply { color = Color.parseColor("#80000000") }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    /** Shows [bitmap] with the frame on its edges. */
    fun setImageToCrop(bitmap: Bitmap) {
        this.bitmap = bitmap
        setImageBitmap(bitmap)
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        corners[0].set(0f, 0f)
        corners[1].set(w, 0f)
        corners[2].set(w, h)
        corners[3].set(0f, h)
        invalidate()
    }

    /** True when a picture is set and the four corners make a convex quadrilateral, which crop() can straighten. */
    fun canRightCrop(): Boolean {
        if (bitmap == null) return false
        var sign = 0
        for (i in 0 until 4) {
            val a = corners[i]
            val b = corners[(i + 1) % 4]
            val c = corners[(i + 2) % 4]
            val cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x)
            if (cross == 0f) return false
            val s = if (cross > 0) 1 else -1
            if (sign != 0 && s != sign) return false
            sign = s
        }
        return true
    }

    /** The framed part of the picture, straightened to a rectangle as wide and high as the frame's longer sides. */
    fun crop(): Bitmap {
        val source = bitmap ?: throw IllegalStateException("no picture to crop")
        val (tl, tr, br, bl) = corners
        val width = max(max(hypot(tr.x - tl.x, tr.y - tl.y), hypot(br.x - bl.x, br.y - bl.y)), 1f)
        val height = max(max(hypot(bl.x - tl.x, bl.y - tl.y), hypot(br.x - tr.x, br.y - tr.y)), 1f)
        val matrix = Matrix()
        matrix.setPolyToPoly(
            floatArrayOf(tl.x, tl.y, tr.x, tr.y, br.x, br.y, bl.x, bl.y), 0,
            floatArrayOf(0f, 0f, width, 0f, width, height, 0f, height), 0, 4
        )
        val out = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
        Canvas(out).drawBitmap(source, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return out
    }

    /** Picture pixels to view pixels, as the ImageView draws it. */
    private fun toView(): Matrix = Matrix(imageMatrix).apply { postTranslate(paddingLeft.toFloat(), paddingTop.toFloat()) }

    private fun viewCorners(): FloatArray {
        val points = FloatArray(8)
        for (i in 0 until 4) {
            points[i * 2] = corners[i].x
            points[i * 2 + 1] = corners[i].y
        }
        toView().mapPoints(points)
        return points
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bitmap == null) return
        val p = viewCorners()
        val frame = Path().apply {
            moveTo(p[0], p[1])
            for (i in 1 until 4) lineTo(p[i * 2], p[i * 2 + 1])
            close()
        }
        val mask = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addPath(frame)
        }
        canvas.drawPath(mask, maskPaint)
        canvas.drawPath(frame, linePaint)
        for (i in 0 until 4) {
            canvas.drawCircle(p[i * 2], p[i * 2 + 1], touchRadius / 2, cornerPaint)
            canvas.drawCircle(p[i * 2], p[i * 2 + 1], touchRadius / 2, linePaint)
        }
    }

    /**
     * Only the four corners can be dragged, and no magnifier is drawn while one moves, whereas
     * SmartCropper's view can show a magnifier during a drag.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val source = bitmap ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val p = viewCorners()
                dragged = (0 until 4).minByOrNull { hypot(p[it * 2] - event.x, p[it * 2 + 1] - event.y) }
                    ?.takeIf { hypot(p[it * 2] - event.x, p[it * 2 + 1] - event.y) <= touchRadius } ?: -1
                if (dragged >= 0) parent?.requestDisallowInterceptTouchEvent(true)
                return dragged >= 0
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragged < 0) return false
                val inverse = Matrix()
                if (!toView().invert(inverse)) return true
                val point = floatArrayOf(event.x, event.y)
                inverse.mapPoints(point)
                corners[dragged].set(point[0].coerceIn(0f, source.width.toFloat()), point[1].coerceIn(0f, source.height.toFloat()))
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val was = dragged
                dragged = -1
                return was >= 0
            }
        }
        return super.onTouchEvent(event)
    }
}
