/*
 * Draws a row of oval marks along a horizontal scale. The measured width is split into ten equal
 * steps, and the oval bitmap is drawn centred on steps 1 through 8 with its top at y = 0.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixlaria.goodstaxi.R;

/**
 * @describe 负责绘制刻度椭圆
 */
public class DrawingScale extends View {

    private Paint paint;
    private Bitmap ovalBitmap;
    private int viewWidth;
    /**
     * Distance between marks, set in onMeasure before any draw; the width is divided as an int, so
     * 505 px gives 50.
     */
    private float step;
    private float bitmapOffset;

    public DrawingScale(Context context) {
        super(context);
        initBitmap(context);
    }

    public DrawingScale(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmap(context);
    }

    public DrawingScale(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBitmap(context);
    }

    private void initBitmap(Context context){
        ovalBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.oval);
        // Half the bitmap width, used to centre each oval on its mark; integer division drops an
        // odd half pixel.
        bitmapOffset =  ovalBitmap.getWidth() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 11; i++) {
            if (i > 0 && i < 9) {
                canvas.drawBitmap(ovalBitmap, step * i - bitmapOffset, 0, null);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        step = viewWidth / 10;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // If half the bitmap width exceeds the measured height, the centring offset is reduced to
        // that height.
        if (bitmapOffset > height) {
            bitmapOffset = height;
        }
        // The spec sizes are taken as they are, whatever the measure mode.
        setMeasuredDimension(viewWidth, height);
    }
}
