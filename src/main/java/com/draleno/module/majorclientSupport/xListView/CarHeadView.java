/*
 * A pull-down refresh header for a list: a LinearLayout that holds one inflated frame, whose
 * height starts at zero. During a drag, the caller sets the frame's height directly with
 * setVisiableHeight. When loading begins, showLoading lets the frame wrap its content and calls
 * setState, which starts the frame animation on the car image and records the state number.
 */
package com.draleno.module.majorclientSupport.xListView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draleno.module.majorclientSupport.R2;

public class CarHeadView extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private int state = STATE_NORMAL;
    private ImageView carImage;
    private FrameLayout headLayout;
    private AnimationDrawable loadingAnimation;

    public CarHeadView(Context context) {
        super(context);
        initView(context);
    }

    public CarHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // Inflated with no parent, so the zero-height params built above are the ones that apply
        // when the frame is added.
        headLayout = (FrameLayout) LayoutInflater.from(context).inflate(R2.Layout.carhead, null);
        addView(headLayout, lp);
        setGravity(Gravity.BOTTOM);
        carImage= (ImageView) findViewById(R2.Id.imgCarAn);
        // The image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException while the view is being constructed.
        loadingAnimation= (AnimationDrawable) carImage.getDrawable();
    }

    /** OrderBaseFragment shows the refresh under this name. */
    public void showRefreshing() {
        showLoading();
    }

    /** The out-of-order list fragments show the refresh under this name. */
    public void startRefreshing() {
        showLoading();
    }

    /**
     * Replaces whatever height the drag left with WRAP_CONTENT, so the whole header shows while
     * loading.
     */
    public  void showLoading(){
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)headLayout.getLayoutParams();
        lp.height=LayoutParams.WRAP_CONTENT;
        headLayout.setLayoutParams(lp);
        setState(STATE_LOADING);
    }
    public void reset(){

    }

    /**
     * This is the height from the last layout pass, so right after setVisiableHeight it still
     * returns the old value until the view is laid out again.
     */
    public int getVisiableHeight() {
        return headLayout.getHeight();
    }




    public void setState(int state) {
        // The animation is started on every call, whatever state is passed, STATE_NORMAL included,
        // before the equal-state check returns.
        loadingAnimation.start();
        if (state == this.state) return;

        this.state = state;
    }

    public void setVisiableHeight(int height) {
        // Clamped because negative heights carry meaning in LayoutParams: -1 is MATCH_PARENT and
        // -2 is WRAP_CONTENT, so an overshooting drag delta of -1 would otherwise fill the parent.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) headLayout.getLayoutParams();
        lp.height = height;
        headLayout.setLayoutParams(lp);
    }
}
