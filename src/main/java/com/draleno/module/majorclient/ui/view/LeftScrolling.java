/*
 * A TextView that slides sideways by setting its translationX from a Scroller, so the whole view
 * moves rather than its text. Pages are one view width apart. setPage steps one width left or
 * right, smoothScrollToPage jumps several widths, and computeScroll applies each frame's offset.
 * When built from XML, its width is the screen width divided by the aFew attribute.
 */
package com.draleno.module.majorclient.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Scroller;
import android.widget.TextView;

import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.majorclient.AppResources;

public class LeftScrolling extends TextView {

    private Scroller scroller;
    private int currentPage = 0;
    private int screenWidth;

    /**
     * This stays null with the one-argument constructor, which never reads attributes, and
     * onMeasure then defers to TextView.
     */
    private Integer pageCount;

    private Context context;

    public LeftScrolling(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public LeftScrolling(Context context) {
        super(context);
        this.context = context;
        scroller = new Scroller(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    public LeftScrolling(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableResource.LeftScrolling);
        pageCount = a.getInteger(AppResources.StyleableResource.LeftScrolling_aFew, 0);
        a.recycle();

        scroller = new Scroller(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    /**
     * 按状态滚动一个控件宽度：1 向右，2 向左
     *
     * @param state
     */
    private void startPageScroll(int state) {
        if (state == 1) {
            // Each scroll starts from the previous target, getFinalX, so a new request continues
            // from where the last one was heading even if that one has not finished.
            scroller.startScroll(scroller.getFinalX(), 0, getWidth(), 0, 500);
        } else if (state == 2) {
            scroller.startScroll(scroller.getFinalX(), 0, -getWidth(), 0, 500);
        }
        invalidate();
    }

    private void startScrollBy(int length) {
        scroller.startScroll(scroller.getFinalX(), 0, length, 0, 500);
        invalidate();
    }

    /**
     * 切换到目标页并滚动
     *
     * @param index 目标页索引值
     */
    public void setPage(int index) {
        // Index 0 always resets currentPage, but startPageScroll(0) moves nothing, because only
        // states 1 and 2 scroll.
        if (index == 0) {
            this.currentPage = index;
            startPageScroll(index);
        } else if (this.currentPage != index) {
            this.currentPage = index;
            startPageScroll(index);
        }
    }

    /**
     * left<->right
     *
     * @param index 目标页索引值
     */
    public synchronized void smoothScrollToPage(int index) {
        // From page 0, indexes 0 and 1 change nothing, so pages 0 and 1 share offset 0. For
        // example, with a 270 px width, going from 0 to 3 scrolls 2 * 270 = 540 px, and going from
        // 3 to 1 scrolls -540 px, back to offset 0.
        if (currentPage == 0) {
            if (index > 1) {
                this.currentPage = index;
                startScrollBy((index - 1) * getWidth());
            }
        } else {
            if (currentPage != index) {
                int move = index - currentPage;
                currentPage = index;
                startScrollBy(move * getWidth());
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setTranslationX(scroller.getCurrX());
        }
        // A redraw is requested on every pass, even after the scroller finishes, so computeScroll
        // keeps being called.
        postInvalidate();
        super.computeScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is screenWidth / pageCount. For example, 1080 / 4 = 270 px. Height takes the spec
        // size as given. Without a page count, the view measures as a plain text view.
        if (pageCount == null || pageCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(screenWidth / pageCount, MeasureSpec.getSize(heightMeasureSpec));
    }
}
