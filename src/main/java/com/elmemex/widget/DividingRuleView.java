/*
 * Draws a straight ruler: a blue rectangular frame with 91 vertical ticks for the values 0 to 90,
 * long every 10, medium every 5 and short otherwise. loadDimensions converts fixed dp sizes once;
 * onSizeChanged derives the frame, tick spacing and tick tops from the view size. onDraw then
 * draws from those fields, so onSizeChanged must run before the first draw. The height field is
 * the ruler's own height, not the view's.
 */
package com.elmemex.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class DividingRuleView extends View {
    public Resources resources;
    
    public Paint strokePaint;
    public Paint fillPaint;
    
    public int shortTickLength; // 短线的高度
    public int midTickLength; // 中线的高度
    public int longTickLength; // 长线的高度
    
    public int tickSpacing; // 刻度线间距
    public int padding; // 量尺两边的间距
    public int innerPadding;
    
    public int startX; // 起始x坐标，刻度线起始绘图位置 
    
    public Rect frameRect;
    public int baselineY; // 刻度线底端y坐标
    
	public int width, height;
	public int centerY;
    public int halfHeight;
    
    public DividingRuleView(Context context) {
    	super(context);
    	resources = context.getResources();
    	
    	this.loadDimensions();
    	this.initPaints();
    }
    
    public DividingRuleView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	resources = context.getResources();
    	
    	this.loadDimensions();
    	this.initPaints();
    }
    
    public DividingRuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resources = context.getResources();
        
        this.loadDimensions();
        this.initPaints();
    }
    
    public final void drawForeground(Canvas canvas) {
    	
    }
    
    public final void drawFrame(Canvas canvas) {
    	canvas.drawRect(frameRect, strokePaint);
    }
    
    /**
     * 绘制刻度线
     * 0到90，共91条
     */
    public final void drawTicks(Canvas canvas) {
    	// save之后translate，然后draw，之后再restore就将“景别”复原了
    	canvas.save();
    	
    	// 平移初始坐标系，在画刻度线的时候可以都从0坐标进行绘画
    	canvas.translate(startX, 0);
    	for (int i=0; i<=90; i++) {
    		int len = shortTickLength;
    		if (i%10==0) {
    			len = longTickLength;
    		} else if (i%5==0) {
    			len = midTickLength;
    		}
    		
    		// len is an absolute y coordinate, not a length: the line runs from the baseline up to
    		// it.
    		canvas.drawLine(0, baselineY, 0, len, fillPaint);
    		canvas.translate(tickSpacing, 0);
    	}
    	
    	// Undoes the translation accumulated over the loop.
    	canvas.restore();
    }
    
    @Override
    public void onDraw(Canvas canvas) {
    	super.onDraw(canvas);

    	this.drawFrame(canvas);
    	this.drawTicks(canvas);
    	this.drawForeground(canvas);
    }
    
    @Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	
    	width = w;    	
    	int halfWidth = w / 2;
    	centerY = h / 2;
    	
    	int top = centerY-halfHeight;
        // Centers a ruler of height pixels vertically. For example, at density 3 (height 210,
        // padding 30) in a 1080 by 600 view, top is 195, baselineY is 405 and the frame spans x 30
        // to 1050.
        baselineY = top + height;
    	frameRect = new Rect(padding, top, width - padding, baselineY);
    	
    	// 量尺两端有一定空隙
    	tickSpacing = (width - 2 * padding - innerPadding*2) / 89;
    	// In the example the spacing is (1080 - 60 - 30) / 89 = 11 after integer truncation, and
    	// ticks start at x 45.
    	startX = padding + innerPadding;
    	
        // These store the tick tops, so the ticks are half, a third and a quarter of the ruler
        // height long; in the example they end at 300, 335 and 353.
        longTickLength = baselineY - height / 2;
        midTickLength = baselineY - height / 3;
        shortTickLength = baselineY - height / 4;
    }
    
    public final void loadDimensions() {
    	height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, resources.getDisplayMetrics());
    	halfHeight = height / 2;
    				
    	padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
    	
    	innerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
    }

	public final void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.BLUE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1);
        
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.BLUE);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(1);
    }
}
