/*
 * Builds a bubble-level face once, at construction, as a square bitmap as wide as the screen. It
 * draws a circle filled with a yellow-to-white gradient, a black outline and crosshair, and a red
 * plus sign at the center. The result is kept in levelBitmap.
 */
package com.elmemex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class GradienterView extends View {
	public Bitmap levelBitmap;
	
	public GradienterView(Context context) {
		super(context);
		
		this.createLevelBitmap(context);
	}

	public GradienterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.createLevelBitmap(context);
	}
	
	public GradienterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        this.createLevelBitmap(context);
    }
	
	/*
     * 创建底层位图，即气泡水平仪的表底部背景
     */
    public final void createLevelBitmap(Context context) {
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	// 获取屏幕的宽和高
    	Display display = wm.getDefaultDisplay();
    	DisplayMetrics metrics = new DisplayMetrics();
    	display.getMetrics(metrics);
    	
    	// The screen width in pixels sets both sides of the bitmap; the circle's center and radius
    	// are bmpSize / 2 with integer division.
    	int bmpSize = metrics.widthPixels;
        levelBitmap = Bitmap.createBitmap(bmpSize, bmpSize, Bitmap.Config.ARGB_8888); // 构建正方形状的位图
        Canvas canvas = new Canvas(levelBitmap); // 新建画布
 
        // 定义画笔
        Paint p = new Paint();
        p.setAntiAlias(true);
        // The gradient runs from the bottom-left corner toward (0.8, 0.2) of the size and mirrors
        // beyond it; for 1080 that is (0, 1080) to (864, 216).
        p.setStyle(Paint.Style.FILL);
        // 采用线性渐变
        p.setShader(new LinearGradient(0, bmpSize, 0.8f * bmpSize, 0.2f * bmpSize, Color.YELLOW, Color.WHITE, Shader.TileMode.MIRROR)); // 渐变
        canvas.drawCircle(bmpSize / 2, bmpSize / 2, bmpSize / 2, p);
 
        // 初始化画笔
        p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(5);
        p.setColor(Color.BLACK);
 
        // 画外框
        canvas.drawCircle(bmpSize / 2, bmpSize / 2, bmpSize / 2, p);
        
        // 两条交叉线
        canvas.drawLine(0, bmpSize / 2, bmpSize, bmpSize / 2, p);
        canvas.drawLine(bmpSize / 2, 0, bmpSize / 2, bmpSize, p);
        
        p.setStrokeWidth(10);
        p.setColor(Color.RED);
        // 中间是一个加号
        canvas.drawLine(bmpSize/2-30, bmpSize / 2, bmpSize/2+30, bmpSize / 2, p);
        // The plus has fixed 30px arms around the center and doesn't scale with the bitmap; for
        // 1080 each arm spans 510 to 570.
        canvas.drawLine(bmpSize/2, bmpSize/2-30, bmpSize/2, bmpSize/2+30, p);
    }
}
