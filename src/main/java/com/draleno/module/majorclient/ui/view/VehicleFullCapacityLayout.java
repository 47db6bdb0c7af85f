/*
 * Drives a draggable ball over an 11-tick scale and turns its position into a fraction from 0.0 to
 * 1.0 in steps of 0.1, plus a matching percent label. Dragging changes the ball's left margin
 * within bounds found after the first layout. On release the ball snaps to a nearby tick from
 * capacityView.getRatio(), the highlighted index updates and the FullCapacityListener is notified.
 * Taps on the scale arrive through onSlide and move the ball straight to that tick. The
 * SlidingTouchListener is called on every touch and slide, so setmListener must be called before
 * the user can interact.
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

public class VehicleFullCapacityLayout extends LinearLayout implements VehicleFullCapacityView.OnSlideListener {
    private View rootView;
    VehicleFullCapacityView capacityView;
    /**
     * 滑动控制器
     **/
    private LinearLayout moveLayout;
    TextView ratioBall;
    private FrameLayout ratioLayout;
    private TextView ratioText;
    /**
     * Current fraction, equal to the index times 0.1; for example, tick 7 gives 0.7.
     */
    private double cubedOut;
    /**
     * 手指点击坐标
     **/
    private int touchStartX;
    /**
     * 手指按下时坐标
     **/
    private int downX;
    private Logger logger = LoggerFactory.getLogger("VehicleFullCapacity");
    /**
     * Filled in on the first layout pass. startX and endX are the ball's left-margin limits while
     * dragging.
     */
    private int capacityWidth, startX, endX;
    private RelativeLayout.LayoutParams moveParams;
    private SlidingTouchListener touchListener;
    private FullCapacityListener fullCapacityListener;
    /**
     * 14dp, subtracted from a tick's x when setting the ball's left margin and also pulled off the
     * right end of endX.
     */
    private int ballOffset;

    public VehicleFullCapacityLayout(Context context) {
        super(context);
        initView(context);
    }

    public VehicleFullCapacityLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VehicleFullCapacityLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void dispatchCubedOut(double cubedOut) {
        if (fullCapacityListener != null) {
            fullCapacityListener.onCubedOutChanged(cubedOut);
        }
    }
    private void initView(Context context) {

        rootView = LayoutInflater.from(context).inflate(R.layout.view_vehicle_full_capacity, this, false);
        // initRatio looks up its views inside rootView, which already exists even though it is
        // added to this layout only afterwards.
        initRatio(0);//设置当前刻度比例
        addView(rootView);
    }

    /**
     * 初始化刻度组件
     */
    public void initRatio(final int index) {
        ballOffset = ScreenUtils.dpToPx(getContext(), 14);
        ratioLayout = (FrameLayout) rootView.findViewById(R.id.flRatio);
        ratioText = (TextView) rootView.findViewById(R.id.tvRatio);
        ratioBall = (TextView) rootView.findViewById(R.id.tvRatioBall);
        moveLayout = (LinearLayout) rootView.findViewById(R.id.layMoveFast);
        moveParams = (RelativeLayout.LayoutParams) moveLayout.getLayoutParams();
        capacityView = (VehicleFullCapacityView) rootView.findViewById(R.id.viewVehicleFull);
        capacityView.setSlidingIndex(this);
        // Sizes are known only after layout, so the bounds and starting label are set in a
        // one-shot layout listener that removes itself.
        capacityView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                capacityWidth = capacityView.getMeasuredWidth();
                startX = moveLayout.getLeft();
                // endX is capacityView's right edge minus 6dp and minus ballOffset.
                endX = capacityView.getLeft() + capacityWidth - ScreenUtils.dpToPx(getContext(), 6) - ballOffset;
                if (index == 0) {
                    ratioText.setText("0%");
                } else {
                    // Appending "0%" to the index turns tick 3 into "30%" and tick 10 into "100%".
                    ratioText.setText(index + "0%");
                }
                // The ball itself is not moved here; only the label and value follow index.
                cubedOut = index * 0.1d;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    capacityView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    capacityView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        moveLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // touchListener must already be set, since it is called unconditionally on every
                // touch event.
                touchListener.onSlideTouch();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = (int) motionEvent.getRawX();
                        downX = (int) motionEvent.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves by the finger's raw-x change since the last event. touchStartX is
                        // reset below, so each move adds only the new delta; for example, left 100
                        // with the finger going from 300 to 310 gives 110.
                        int lefts = (int) motionEvent.getRawX() - touchStartX + moveLayout.getLeft();
                        logger.info("left={},startX={},endX={}", lefts, startX, endX);
                        // Clamps to the range measured on the first layout.
                        if (lefts < startX) {
                            lefts = startX;
                        }
                        if (lefts > endX) {
                            lefts = endX;
                        }
                        moveParams.leftMargin = lefts;
                        moveLayout.setLayoutParams(moveParams);
                        touchStartX = (int) motionEvent.getRawX();
                        break;
                    default://手指抬起事件
                        // Any action other than down and move, including cancel, runs the snap.
                        float[] ratio = capacityView.getRatio();
                        // The reference x is the ball's left edge when it sits at the start, and
                        // its centre otherwise.
                        double darwLeft;
                        //控制点等于最左点
                        if (moveLayout.getLeft() == startX) {
                            darwLeft = moveLayout.getLeft();
                        } else {
                            darwLeft = moveLayout.getLeft() + moveLayout.getWidth() / 2;
                        }
                        // Half of one tick gap in integer pixels; for example, a width of 280
                        // gives 14.
                        double ratioGap = capacityWidth / 10 / 2;
                        // Finds the first tick to the right of the reference x. It snaps to that
                        // tick if the reference is within ratioGap before it, otherwise to the
                        // tick before. Example: capacity left 20, ticks 6, 34, 62 (absolute 26,
                        // 54, 82), ratioGap 14: x 70 is past 68 and snaps to tick 2, while x 60
                        // snaps to tick 1.
                        for (int i = 0; i < ratio.length; i++) {
                            float ratioin = ratio[i] + capacityView.getLeft();
                            if (darwLeft < ratioin) {//在区域内，但不是中线
                                // When x lies left of tick 0 the loop moves on, so tick 1's test
                                // then picks tick 0 or 1.
                                if (i > 0) {
                                    int roundLeft;
                                    if (darwLeft > ratioin - ratioGap) {
                                        roundLeft = (int) (ratio[i] + capacityView.getLeft() - ballOffset);
                                    } else {
                                        i--;
                                        roundLeft = (int) (ratio[i] + capacityView.getLeft() - ballOffset);
                                    }
                                    moveParams.leftMargin = roundLeft;
                                    moveLayout.setLayoutParams(moveParams);
                                    if (i > 0) {
                                        ratioText.setText(i + "0%");
                                    } else {
                                        ratioText.setText("0%");
                                    }
                                    capacityView.setIndex(i);
                                    cubedOut = i * 0.1d;
                                    dispatchCubedOut(cubedOut);
                                    break;
                                }
                            } else if (darwLeft == ratio[i]) {//正好在中线
                                // An exact hit keeps the current margin and only updates the
                                // label, index and value, with tick 0 reporting 0.0.
                                if (i > 0) {
                                    if (i > 0) {
                                        ratioText.setText(i + "0%");
                                    } else {
                                        ratioText.setText("0%");
                                    }
                                    cubedOut = i * 0.1d;
                                    dispatchCubedOut(cubedOut);
                                    capacityView.setIndex(i);
                                } else {
                                    ratioText.setText("0%");
                                    dispatchCubedOut(0.0d);
                                    cubedOut = 0.0d;
                                    capacityView.setIndex(0);
                                }
                                break;
                            } else if (darwLeft >= ratio[10] + capacityView.getLeft()) {//终点在最右侧
                                // Pins the ball at endX and reports the full value of 1.0.
                                moveParams.leftMargin = endX;
                                moveLayout.setLayoutParams(moveParams);
                                capacityView.setIndex(10);
                                ratioText.setText("100%");
                                dispatchCubedOut(1.0d);
                                cubedOut = 1.0d;
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 移动到指定刻度
     */
    @Override
    public void onSlide(int index) {
        // Tap-to-select path; touchListener must be set here too.
        touchListener.onSlideTouch();
        moveToIndex(index);
    }
    /**
     * Moves the ball without notifying FullCapacityListener, and index must be valid for
     * getRatio(). For example, index 4 puts the ball at tick 4's x plus capacityView's left minus
     * ballOffset and sets 0.4.
     */
    public void moveToIndex(int index) {
        int roundLeft = (int) (capacityView.getRatio()[index] + capacityView.getLeft() - ballOffset);
        moveParams.leftMargin = roundLeft;
        moveLayout.setLayoutParams(moveParams);
        capacityView.setIndex(index);
        if (index == 0) {
            ratioText.setText("0%");
        } else {
            ratioText.setText(index + "0%");
        }
        cubedOut = index * 0.1d;
    }
    public double getCubedOut() {
        return cubedOut;
    }

    /**
     * Stores the value only; the ball and label are not moved.
     */
    public void setCubedOut(double cubedOut) {
        this.cubedOut = cubedOut;
    }

    public void setFullCapacityInterFace(FullCapacityListener fullCapacityListener) {
        this.fullCapacityListener = fullCapacityListener;
    }

    public void setmListener(SlidingTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface SlidingTouchListener {
        void onSlideTouch();
    }

    public interface FullCapacityListener {
        void onCubedOutChanged(double cubedOut);
    }
}
