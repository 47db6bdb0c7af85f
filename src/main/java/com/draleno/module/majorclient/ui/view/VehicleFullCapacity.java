/*
 * A horizontal slider lets the user pick a load ratio in steps of one tenth, from 0% to 100%. The
 * layout is inflated once; after the first layout pass the draggable handle's left bounds are
 * measured. A drag moves the handle within those bounds, and a release snaps it to the nearest
 * tick from vehicleView.getRatio(). The snap then updates the percentage label, cubedOut and the
 * vehicle view's index, and reports the ratio to the RatioChangeListener. The vehicle view can
 * also report a new index through onSlidingIndexChanged, which moves the handle without notifying
 * that listener.
 */
package com.draleno.module.majorclient.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.majorclient.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 车辆装载百分比
 */
public class VehicleFullCapacity extends LinearLayout implements VehicleFullCapacityView.SlidingIndexListener {

    /**
     * Inflated without attaching, then added explicitly in initView after setupViews has wired its
     * children.
     */
    private View rootView;
    TextView ratioText;
    VehicleFullCapacityView vehicleView;

    /**
     * Reset to the latest raw X after every move, so each move applies only the distance since the
     * previous event.
     */
    private int startX;
    private int downX;
    /**
     * Shift between a tick's x position and the handle's left margin (14dp); applied consistently
     * when snapping and in moveToIndex.
     */
    private int offsetPx;
    private int viewWidth;
    /**
     * Both bounds stay 0 until the global layout callback runs, so clamping is not meaningful
     * before the first layout.
     */
    private int minLeft;
    private int maxLeft;
    private FrameLayout ratioFrame;
    private TextView ratioTextView;
    /**
     * Always index * 0.1 when set here, e.g. index 7 gives 0.7.
     */
    private double cubedOut;//装载率余方
    private LinearLayout moveLayout;
    private RelativeLayout.LayoutParams moveLayoutParams;
    private Logger logger = LoggerFactory.getLogger("VehicleFullCapacity");
    private RatioChangeListener fullCapacityListener;
    private SlidingStartListener listener;

    public VehicleFullCapacity(Context context) {
        super(context);
        initView(context);
    }

    public VehicleFullCapacity(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VehicleFullCapacity(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void notifyRatioChanged(double ratio) {
        if (this.fullCapacityListener != null) {
            this.fullCapacityListener.onRatioChanged(ratio);
        }
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_vehicle_full_capacity, this, false);
        setupViews(0);
        addView(rootView);
    }

    /**
     * The index selects the initial step; initView passes 0, so the view starts at 0%.
     */
    public void setupViews(final int index) {
        //最初被索引的x坐标位移量
        offsetPx = ScreenUtils.dp2px(getContext(), 14.0F);
        ratioFrame = (FrameLayout) rootView.findViewById(R.id.flRatio);
        ratioTextView = (TextView) rootView.findViewById(R.id.tvRatio);
        ratioText = (TextView) rootView.findViewById(R.id.tvRatioBall);
        moveLayout = (LinearLayout) rootView.findViewById(R.id.layMoveFast);
        moveLayoutParams = (RelativeLayout.LayoutParams) moveLayout.getLayoutParams();
        vehicleView = (VehicleFullCapacityView) rootView.findViewById(R.id.viewVehicleFull);
        vehicleView.setSlidingIndex(this);
        vehicleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sizes and positions are zero before layout, so they are read in a one-shot
                // global layout callback that unregisters itself at the end.
                viewWidth = vehicleView.getMeasuredWidth();
                minLeft = moveLayout.getLeft();
                // Example: vehicleView left 20px, width 600px, 6dp = 18px, offsetPx = 42px gives
                // maxLeft = 20 + 600 - 18 - 42 = 560.
                maxLeft = vehicleView.getLeft() + viewWidth - ScreenUtils.dp2px(getContext(), 6.0F) - offsetPx;
                if (index == 0) {
                    ratioTextView.setText("0%");
                } else {
                    // Appending "0%" to the step number gives the percentage, e.g. 3 becomes "30%"
                    // and 10 becomes "100%".
                    ratioTextView.setText(index + "0%");
                }
                cubedOut = 0.1 * index;

                // Below API 16 only the older method name exists.
                if (Build.VERSION.SDK_INT < 16) {
                    vehicleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    vehicleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        moveLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The sliding-start listener must be set through setmListener before any touch
                // reaches the handle.
                listener.onSlidingStart();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getRawX();
                        downX = (int) event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int distance = (int) event.getRawX() - startX;
                        //这里我们只要在起始位置加上移动的距离就可以了
                        int left = moveLayout.getLeft() + distance;
                        logger.info("left={},startX={},endX={}", left, minLeft, maxLeft);
                        if (left < minLeft) {
                            left = minLeft;
                        }
                        if (left > maxLeft) {
                            left = maxLeft;
                        }
                        moveLayoutParams.leftMargin = left;
                        moveLayout.setLayoutParams(moveLayoutParams);
                        //然后在开始记录
                        startX = (int) event.getRawX();
                        break;
                    case MotionEvent.ACTION_UP:
                    // ACTION_UP and every other action, such as a cancel, run the snapping step.
                    default:
                        float[] arry = vehicleView.getRatio();
                        double leftRtation;
                        // At the minimum position the left edge is compared with the ticks;
                        // anywhere else the handle's centre is used.
                        if (moveLayout.getLeft() == minLeft) {
                            leftRtation = moveLayout.getLeft();
                        } else {
                            leftRtation = moveLayout.getLeft() + moveLayout.getWidth() / 2;
                        }
                        // Snap threshold is half of one tenth of the width; whereMove / 2 is
                        // integer division, e.g. width 610 gives 61 and then 30.
                        int whereMove = viewWidth / 10;
                        double aWhereMove = whereMove / 2;
                        // Ticks are scanned left to right, and the first tick to the right of the
                        // handle's position decides the snap.
                        for (int i = 0; i < arry.length; i++) {
                            float j = arry[i] + vehicleView.getLeft();
                            if (leftRtation < j) {
                                if (i > 0) {
                                    // Example: tick at 320 with threshold 30 means position 300
                                    // snaps to this tick, while 280 snaps to the previous one.
                                    if (leftRtation > j - aWhereMove) {
                                        moveLayoutParams.leftMargin = (int) (arry[i] + vehicleView.getLeft() - offsetPx);
                                    } else {
                                        moveLayoutParams.leftMargin = (int) (arry[i - 1] + vehicleView.getLeft() - offsetPx);
                                        // Stepping i back keeps the label, the vehicle index and
                                        // cubedOut consistent with the tick actually chosen.
                                        i = i - 1;
                                    }
                                    moveLayout.setLayoutParams(moveLayoutParams);
                                    if (i > 0) {
                                        ratioTextView.setText(i + "0%");
                                    } else {
                                        ratioTextView.setText("0%");
                                    }
                                    vehicleView.setIndex(i);
                                    cubedOut = i * 0.1;
                                    notifyRatioChanged(cubedOut);
                                    break;
                                }
                            } else if (leftRtation == arry[i]) {
                                if (i > 0) {
                                    if (i > 0) {
                                        ratioTextView.setText(i + "0%");
                                    } else {
                                        ratioTextView.setText("0%");
                                    }
                                    cubedOut = i * 0.1;
                                    notifyRatioChanged(i * 0.1);
                                    vehicleView.setIndex(i);
                                } else {
                                    ratioTextView.setText("0%");
                                    notifyRatioChanged(0);
                                    cubedOut = 0;
                                    vehicleView.setIndex(0);
                                }

                                break;
                            } else if (leftRtation >= arry[10] + vehicleView.getLeft()) {
                                moveLayoutParams.leftMargin = maxLeft;
                                moveLayout.setLayoutParams(moveLayoutParams);
                                vehicleView.setIndex(10);
                                ratioTextView.setText("100%");
                                notifyRatioChanged(1);
                                cubedOut = 1;
                            }
                        }
                        break;
                }
                // Consuming every event keeps the MOVE and UP events of the gesture coming to this
                // handle.
                return true;
            }
        });
    }

    /**
     * VehicleFullCapacityView滑动回调
     */
    @Override
    public void onSlidingIndexChanged(int index) {
        // Called by the vehicle view when its own sliding changes the index; this path does not
        // call RatioChangeListener.
        listener.onSlidingStart();
        moveToIndex(index);
    }

    public void moveToIndex(int index) {
        // The index must be within the tick array; the handle's left margin is the tick position
        // minus offsetPx, as in the snap step.
        moveLayoutParams.leftMargin = (int) (vehicleView.getRatio()[index] + vehicleView.getLeft() - offsetPx);
        moveLayout.setLayoutParams(moveLayoutParams);
        vehicleView.setIndex(index);
        if (index == 0) {
            ratioTextView.setText("0%");
        } else {
            ratioTextView.setText(index + "0%");
        }
        cubedOut = 0.1 * index;
    }

    public double getCubedOut() {
        return cubedOut;
    }

    /**
     * Changes only the stored value; the handle, the label and the vehicle index stay where they
     * are.
     */
    public void setCubedOut(double cubedOut) {
        this.cubedOut = cubedOut;
    }

    /**
     * Receives the ratio (0 to 1) after a touch release snaps the handle.
     */
    public void setFullCapacityInterFace(RatioChangeListener listener) {
        this.fullCapacityListener = listener;
    }

    public void setmListener(SlidingStartListener listener){
        this.listener = listener;
    }

    /**
     * The value passed is a tenth-step ratio such as 0.3, or exactly 0 or 1 at the ends.
     */
    public interface RatioChangeListener {
        void onRatioChanged(double cubedOut);
    }

    public interface SlidingStartListener{
        void onSlidingStart();
    }
}
