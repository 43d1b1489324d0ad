/*
 * Draws a half-circle protractor with one tick per degree from 1 to 179 and shows the angle of a
 * needle that the user drags. Touch events go to updateNeedle, which turns the touch point into a
 * needle vector and an integer angle and asks for a redraw. onDraw then draws the ticks, labels
 * and needle around an origin at the bottom middle of the semicircle, and the angle as text.
 * updateNeedle reads width, height, arcOffset and radius, which only onDraw sets, so the needle
 * math uses the sizes cached by the latest draw. Angle 0 is at the left end of the arc and 180 at
 * the right.
 */
package com.elmemex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.elmemex.measure.R;

/**
 * 极坐标系下的仿量角器view
 * 从0°-180°
 */
public class CycleRulerView extends View {
	public int defaultColor = getResources().getColor(R.color.theme);
	public Paint fillPaint = new Paint(); // 填充paint
	public Paint tickPaint = new Paint(); // 刻度画笔
	public Paint markTextPaint = new Paint(); // 刻度标注画笔
	public Paint borderPaint = new Paint(); // 边框画笔
	
	/**
	 * Stays null until the first touch, and onDraw skips the needle until then; it holds an offset
	 * from the origin in screen orientation (y grows downward), with length radius.
	 */
	public RulerPoint needle; // 指针指向的坐标
	public int angle; // 根据指针计算出来的角度
	
	public int width;
	public int height;
	public float radius; // 圆-半径
	public float tickLength; // 刻度线长度
	public float markTextSize; // 刻度标注文字大小
	public float arcOffset; // 上方半圆和下发半圆的偏移量
	public float resultTextSize; // 测量结果大小

	public int resultTextColor; // 测量结果颜色
	public int markTextColor; // 刻度标注文字颜色
	public int borderColor; // 边框颜色
	public int tickColor; // 刻度颜色

	public RectF borderRect = new RectF();
	/**
	 * width and arcOffset are still 0 when this is built, so the rectangle starts empty; onDraw
	 * sets top, right and bottom on each draw, and left stays 0.
	 */
	public RectF arcRect = new RectF(0, arcOffset, width, arcOffset + width);
    
    /**
     * 表示一个坐标点
     */
    public class RulerPoint {
    	public float x;
    	public float y;
    	
    	public float getX() {
			return x;
		}
    	public float getY() {
			return y;
		}
    	public void setX(float x) {
			this.x = x;
		}
    	public void setY(float y) {
			this.y = y;
		}
    	
    	public RulerPoint(float x, float y) {
    		this.x = x;
    		this.y = y;
    	}
    	public RulerPoint() {}
    	
    	@Override
    	public String toString() {
    		return "[x:" +x +", y:" + y + "]";
    	}
    }
    
	public CycleRulerView(Context context) {
		this(context, null);
	}

	public CycleRulerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CycleRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadDimensions(context);
		
		/* 获取XML attributes */
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CycleRulerView);
        resultTextColor = typedArray.getColor(R.styleable.CycleRulerView_resultTextColor, defaultColor);
        markTextColor = typedArray.getColor(R.styleable.CycleRulerView_markTextColor, defaultColor);
        // borderColor is read from the bolderColor attribute and tickColor from markColor; any
        // attribute that isn't given falls back to defaultColor.
        borderColor = typedArray.getColor(R.styleable.CycleRulerView_bolderColor, defaultColor);
        tickColor = typedArray.getColor(R.styleable.CycleRulerView_markColor, defaultColor);
        typedArray.recycle();
	}
	
	
	/**
	 * 根据指针锁定的点，确定指针需要放置的位置
	 * 计算角度
	 */
	public final void updateNeedle(RulerPoint point) {
		float offsetX = width/2f; // 原点偏移量
		float offsetY = height - arcOffset; // 原点偏移量
		
		// A point below the baseline is moved onto it, and the caller's point is changed in place.
		// This keeps y at 0 or below, so the angle stays within 0 to 180.
		if (point.getY() > offsetY) 
			point.setY(offsetY);
		
		// 点的坐标
		float x = point.getX() - offsetX;
		// 角度计算不需要翻转y值
		float y = point.getY() - offsetY;
		
		// 计算指针坐标
		double length = Math.sqrt(x*x + y*y); // 长度
		// The offset is scaled to unit length and then to radius, so the needle always reaches the
		// arc whatever the distance of the touch.
		needle = new RulerPoint((float) (x/length * radius), (float) (y/length * radius));
		
		// 计算指针角度
		angle = (int) Math.round(Math.atan(y/x) / Math.PI * 180);
		
		// atan only returns -90 to 90 and can't tell left from right, so points right of the
		// origin get 180 added. For example, up-left (-1, -1) gives 45 and stays 45, and up-right
		// (1, -1) gives -45 + 180 = 135. Straight up makes y/x negative infinity, which gives -90
		// + 180 = 90.
		if (x >= 0) {
			angle += 180;
		}
		
		// 提示重绘
		invalidate();
	}
	
	/**
	 * 测量结果
	 */
	public final void drawResult(Canvas canvas) {
		String text = String.valueOf(angle);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(resultTextColor);
		paint.setTextSize(resultTextSize);
		
		// 居中显示
		float left = width/2 - paint.measureText(text)/2f;
		
		// y-基准线
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		// Both terms use integer division: height 800 and a text height of 84 give a baseline of
		// 480 + 14 = 494. left centers only the digits, so the appended degree sign extends right
		// of center.
		float baseline = height * 3/5 + rect.height()/6;
		
		canvas.drawText(text+"°", left, baseline, paint);
	}
	
	/**
	 * 极坐标下，将长度以及与0度夹角转换成xy坐标值。
	 */
	public final RulerPoint polarToPoint(float length, double degree) {
		// 注意传入的是角度，API需要的是弧度，角度 * Math.PI / 180 = 弧度
        return new RulerPoint(
                (float) (length * Math.cos(degree / 180 * Math.PI)),
                (float) (length * Math.sin(degree / 180 * Math.PI)));
	}
	
	/**
	 * 根据角度，构建绘制刻度上字符的路径
	 * @param tick 刻度值
	 * @param degree 角度 
	 */
	public final Path createTextPath(String tick, Paint paint, double degree, float r) {
		// 以“90度”为坐标系原点的偏移量
		double degree2 = Math.abs(90 - degree); // 用于计算rect和path坐标
		
		// 字符串宽度
		double textLength = paint.measureText(tick);
		
		// 字符串所在的外包正矩形的高度和宽度
		float textHeight = (float) Math.abs(textLength * Math.sin(degree2 / 180 * Math.PI));
		float textWidth = (float) Math.abs(textLength * Math.cos(degree2 / 180 * Math.PI));

		// 绘制字符串轨迹的原点，需要注意坐标系的翻转
		RulerPoint origin = this.polarToPoint(r, degree);
		
		// 确定文字路径起点和终点
		RulerPoint start = new RulerPoint();
		// start and end are opposite corners of the label's bounding box, centered on the negated
		// polar point. The segment therefore has the text's length and follows the arc's tangent,
		// always running left to right: it rises below 90° and falls above it. At 90° the height
		// is 0 and the path runs from (-L/2, -r) to (L/2, -r).
		RulerPoint end = new RulerPoint();
		/* 角度小于90°和大于90°分别计算 */
		if (degree < 90) {
			// 轨迹原点在矩形的左上方，
			end.setX(-origin.getX() + textWidth / 2f);
			end.setY(-origin.getY() - textHeight / 2f);
			// 轨迹原目在矩形的右下方
			start.setX(-origin.getX() - textWidth / 2f);
			start.setY(-origin.getY() + textHeight / 2f);
		} else {
			// 轨迹原点在矩形的右上方，
			end.setX(-origin.getX() + textWidth / 2f);
			end.setY(-origin.getY() + textHeight / 2f);
			// 轨迹原目在矩形的左下方
			start.setX(-origin.getX() - textWidth / 2f);
			start.setY(-origin.getY() - textHeight / 2f);
		}

		Path path = new Path();
		path.moveTo(start.getX(), start.getY());
		path.lineTo(end.getX(), end.getY());

		return path;
	}
	
	/**
	 * 
	 * 加载用到的尺寸/边距常量，转换为像素单位
	 */
	public final void loadDimensions(Context context) {
		// Sizes are converted with the default display's metrics; at density 3 they give a 45px
		// tick, 33px labels and 120px result text.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// 获取屏幕的宽和高
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		tickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
				metrics);
		markTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				11, metrics);
		
		resultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				40, metrics);
	}
	
	public final void onTouchDown(RulerPoint point) {
		updateNeedle(point);
	}
	
	public final void onTouchMove(RulerPoint point) {
		updateNeedle(point);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		width = getWidth();
        height = getHeight();
        
        radius = width / 2f; // 半径
        
        /* 绘制背景半圆 */
        fillPaint.setColor(Color.TRANSPARENT);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(15);
        
        // For example, width 1080 and height 800 give radius 540 and arcOffset 130. arcRect then
        // spans y 130 to 1210 and is centered at y 670, which leaves a 130px margin above and
        // below the drawn upper half.
        arcOffset = (height - width/2f)/2f;
        arcRect.top = arcOffset;
        arcRect.right = width;
        arcRect.bottom = arcOffset+width;
        canvas.drawArc(arcRect, 180, 180, true, fillPaint);
        
        /* 将原点定位在中间底部，便于极坐标转换 */
        canvas.save();
        canvas.translate(width/2, height - arcOffset);
        
        /* 绘制刻度，半径为radius，极坐标旋转180° */
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(tickColor);
        tickPaint.setStrokeWidth(2);

        markTextPaint.setAntiAlias(true);
        markTextPaint.setTextSize(markTextSize);
        markTextPaint.setColor(markTextColor);

        RulerPoint cyclePoint;
        RulerPoint tickPoint;
        float tickW = 0; // 刻度线宽度

        // 刻度以度为单位，每度一个刻度
        for (int angle = 1; angle < 180; angle++) {
        	// Every degree starts as a half-length tick, multiples of 5 get three quarters of the
        	// length, and multiples of 10 get the full length and a label (the bit test picks the
        	// even multiples of 5). Each line runs inward from the arc.
        	tickW = radius - tickLength / 2;
        	
        	cyclePoint = this.polarToPoint(radius, angle);
        	
        	if (angle % 5 == 0) { // 5度一个刻度
            	if ((angle & 1) == 0){ // 10度一个字符
            		tickW = radius - tickLength;
            		
            		String tickStr = String.valueOf(angle);
            		// 绘制字符串，注意坐标系的翻转
            		Path path = createTextPath(tickStr, markTextPaint, angle, radius - tickLength - markTextSize * 5 / 4f);
                    // Labels sit a further 1.25 text sizes inside the long ticks; with radius 540,
                    // tick 45 and text 33 that radius is 453.75.
                    canvas.drawTextOnPath(tickStr, path, 0, 0, markTextPaint);
            	} else {
            		tickW = radius - tickLength * 3/4f;
            	}
            }
        	
        	// Both ends are negated, which mirrors angle 0 to the left and puts every tick above
        	// the origin.
        	tickPoint = this.polarToPoint(tickW, angle);
        	
        	// 绘制划线，注意坐标系的翻转
            canvas.drawLine(
                    -tickPoint.getX(),
                    -tickPoint.getY(),
                    -cyclePoint.getX(),
                    -cyclePoint.getY(),
                    tickPaint);
        }
		
		/* 绘制边框 */
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(1);
        borderPaint.setStyle(Paint.Style.STROKE);
        
        borderRect.left = -width/2f;
        // top and bottom work out to -width/2 and width/2, because arcOffset is (height -
        // width/2)/2. This gives a circle of radius 540 around the origin in the example; its
        // upper half is stroked, together with the radii to both ends.
        borderRect.top = arcOffset * 2 - height;
        borderRect.right = width/2f; 
        borderRect.bottom = height - arcOffset * 2;
        canvas.drawArc(borderRect, 180, 180, true, borderPaint);
        
        // 底部刻度线
        canvas.drawLine(0, 0, 0, -tickLength, tickPaint);
        
        // 绘制指针
        if (needle != null) {
        	canvas.drawLine(0, 0, needle.getX(), needle.getY(), tickPaint);
        }
		
		canvas.restore();
		
		// 绘制测量结果
		drawResult(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				onTouchDown(new RulerPoint(event.getX(), event.getY()));
				break;
			case MotionEvent.ACTION_MOVE:
				onTouchMove(new RulerPoint(event.getX(), event.getY()));
				break;
		}
		// Returning true for each event keeps the move events coming after a down; up and other
		// actions leave the needle where it is.
		return true;
	}
}
