/*
 * A horizontal slider for an amount labelled 方: a draggable module moves over a DrawingScale whose
 * width stands for 0 to maxSquare, and text views show the load, the set amount and what remains.
 * The maximum is read from AppPreferences under "maxvolume" at construction and again on
 * refreshMaxSquare. While a finger drags, currentSquare changes by the pixel movement scaled to
 * the scale's width. On release it snaps to the next half unit in the drag's direction, and the
 * PointCallback is told if the result differs from the previous release. setSquare places the
 * slider from code with the same half-unit snapping, rounding up or down by its isBid flag.
 */
package com.bradeno.manager.ui.customUI;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.bradeno.android.activity.homePage.PointCallback;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @describe 司机方数滑动设置
 */
public class DriverSlideSet extends LinearLayout {

    public TextView loadText; // 车辆载重
    private TextView surplusView; // 剩余方数
    private TextView setValueView; // 设置方数
    private TextView maxSquareView; // 最大方数显示
    private TextView zeroView; // 0点处的显示
    private TextView slidingSquareView; // 滑动的方数
    /**
     * Shows each amount with exactly one decimal place and at least one integer digit, so 3
     * becomes "3.0".
     */
    private DecimalFormat formatter = new DecimalFormat("######0.0");// 方数格式
    /**
     * Field initialisers run before initView, so 5.0 is the fallback getMaxSquare uses when
     * nothing is stored.
     */
    private double maxSquare = 5.0; // 默认开始最大方数
    private double currentSquare = 0; // 设置的方数
    /**
     * Amount at the last release; ACTION_UP calls the listener only when the new snapped amount
     * differs from it.
     */
    private double lastSquare; // 上个点方数
    /**
     * Direction of the latest non-zero move, which decides whether a release snaps up or down; a
     * move with dx of 0 leaves it unchanged.
     */
    private boolean slidingRight = true; // 是否向右滑动
    /**
     * Shared by setSquare and the touch listener, which both write the module's leftMargin into
     * it.
     */
    private FrameLayout.LayoutParams layoutParams; // 滑动布局参数
    private ImageView leftIndication; // 左提示箭头
    private ImageView rightIndication; // 右提示箭头
    private FrameLayout slidingModule; // 滑动模块
    private DrawingScale scale; // 绘制刻度
    /**
     * Raw X of the last handled event, reset after each move so dx is only the step since the
     * previous event.
     */
    private int touchStartX; // 触摸点X
    private ImageView slideCircle;
    private static final Logger logger = LoggerFactory.getLogger("DriverSlideSet");

    public DriverSlideSet(Context context) {
        super(context);
        initView(context);
    }

    public DriverSlideSet(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DriverSlideSet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    /**
     * @param square 司机方数
     * @return 某方数对应bei点下标，整数或正好半方时为-1
     */
    private int toHalfIndex(double square) {
        // Returns the index of the half-unit point just above square, so 0.5 * index rounds up and
        // 0.5 * (index - 1) rounds down. For 2.3, 4.6 % 2 is 0.6 and rounding gives 2 < 2.3, so
        // the index is 5 (2.5 up, 2.0 down). For 2.7, rounding gives 3 > 2.7, so the index is 6
        // (3.0 up, 2.5 down). An exact half such as 2.5 makes temp 1, and a whole number rounds to
        // itself, so both give -1.
        int index = -1;
        double temp = (square * 2) % 2;
        if (temp != 1) {
            BigDecimal b = new BigDecimal(square);
            // Rounds to the nearest whole unit with HALF_UP; a scale-0 BigDecimal prints without a
            // decimal point, so its text parses as an int.
            int intSquare = Integer.parseInt("" + b.setScale(0, BigDecimal.ROUND_HALF_UP));
            if (intSquare > square) {
                index = intSquare * 2;
            } else if ((double) intSquare < square) {
                index = 2 * intSquare + 1;
            }
        }
        return index;
    }

    private SpannableString styleSquareText(String s, int insert) {
        // Shrinks the characters from insert to the end, here the 方 suffix after the number, to 10
        // dip (the true flag); an insert of -1 leaves the text unstyled.
        SpannableString msp = new SpannableString(s);
        if (insert != -1) {
            msp.setSpan(new AbsoluteSizeSpan(10, true), insert, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return msp;
    }

    private void initView(Context context) {
        // The maximum is read before any label is filled, because three of the labels show it.
        maxSquare = getMaxSquare();
        // Inflated without a parent, then added as this layout's child at the end of setup.
        View view = LayoutInflater.from(context).inflate(R.layout.driver_slide_set, null);
        leftIndication = (ImageView) view.findViewById(R.id.imgLeftIndication);
        leftIndication.setBackgroundResource(R.drawable.left_indication_svg);
        slideCircle = (ImageView) view.findViewById(R.id.imgSlideCirle);
        slideCircle.setBackgroundResource(R.drawable.slide_circle_svg);
        rightIndication = (ImageView) view.findViewById(R.id.imgRightIndication);
        rightIndication.setBackgroundResource(R.drawable.right_indication);
        loadText = (TextView) view.findViewById(R.id.tvLoad);
        loadText.setText("" + maxSquare);
        setValueView = (TextView) view.findViewById(R.id.tvSet);
        setValueView.setText("0");
        surplusView = (TextView) view.findViewById(R.id.tvSurplus);
        surplusView.setText("" + maxSquare);
        slidingSquareView = (TextView) view.findViewById(R.id.tvNumberSlidingSquare);
        // Each amount label is the number followed by 方, and the number's length marks where the
        // smaller suffix begins.
        String textMin = String.valueOf(0) + "方";
        slidingSquareView.setText(styleSquareText(textMin, String.valueOf(0).length()));
        maxSquareView = (TextView) view.findViewById(R.id.tvMaxSquare);
        String text = String.valueOf(maxSquare) + "方";
        maxSquareView.setText(styleSquareText(text, String.valueOf(maxSquare).length()));
        zeroView = (TextView) view.findViewById(R.id.tvLing);
        zeroView.setText(styleSquareText(String.valueOf(0) + "方", String.valueOf(0).length()));
        slidingModule = (FrameLayout) view.findViewById(R.id.flSlidingModule);
        // Only touches on the sliding module move the slider.
        slidingModule.setOnTouchListener(touchListener);
        scale = (DrawingScale) view.findViewById(R.id.zdScale);
        addView(view);
    }

    /**
     * 获取最大方数
     */
    private double getMaxSquare() {
        // When nothing is stored, the current maxSquare is used as text; parseDouble throws
        // NumberFormatException if the stored string is not a number.
        return Double.parseDouble(AppPreferences.getString("maxvolume", "" + maxSquare));
    }

    /**
     * 外部调用刷新方数
     */
    public void refreshMaxSquare() {
        // Any exception, such as a stored value that is not a number, is only logged, and the
        // labels after the failing call keep their old text.
        try {
            maxSquare = getMaxSquare();
            loadText.setText("" + maxSquare);
            maxSquareView.setText(styleSquareText(String.valueOf(maxSquare) + "方", String
                    .valueOf(maxSquare).length()));
            zeroView.setText(styleSquareText(String.valueOf(0) + "方", String.valueOf(0).length()));
            slidingModule.setOnTouchListener(touchListener);
        } catch (Exception e) {
            logger.info("查询方数接口在界面展示之前");
        }
    }

    public void refreshVolume() {
        refreshMaxSquare();
    }

    public void setVolume(double square, boolean isBid) {
        setSquare(square, isBid);
    }

    public void setSquare(double square, boolean isBid) {

        // bei is used only when square is neither 0, maxSquare, a whole number nor an exact half.
        int bei = toHalfIndex(square);

        // The margin goes into the module's current layout params, and its pixel value comes from
        // scale.getWidth(), which is 0 until the scale is laid out, so calls made before layout
        // leave the slider at the left edge.
        layoutParams = (FrameLayout.LayoutParams) slidingModule.getLayoutParams();
        logger.info("DriverSlideSet square== {}", square);
        // Both ends are matched by exact double equality; at 0 only the right arrow shows, and at
        // maxSquare only the left arrow shows.
        if (square == 0) {
            layoutParams.leftMargin = 0;
            lastSquare = 0;
            logger.info("DriverSlideSet layoutParams==0");
            currentSquare = 0;
            setValueView.setText(formatter.format(currentSquare));
            surplusView.setText(formatter.format(maxSquare - currentSquare));
            slidingSquareView.setText(styleSquareText(String.valueOf(currentSquare) + "方",
                    String.valueOf(currentSquare).length()));
            leftIndication.setVisibility(View.INVISIBLE);
            rightIndication.setVisibility(View.VISIBLE);
        } else if (square == maxSquare) {
            logger.info("DriverSlideSet layoutParams==" + maxSquare);
            layoutParams.leftMargin = scale.getWidth();
            currentSquare = maxSquare;
            lastSquare = maxSquare;
            setValueView.setText(formatter.format(currentSquare));
            surplusView.setText(formatter.format(maxSquare - currentSquare));
            slidingSquareView.setText(styleSquareText(String.valueOf(currentSquare) + "方",
                    String.valueOf(currentSquare).length()));
            rightIndication.setVisibility(View.INVISIBLE);
            leftIndication.setVisibility(View.VISIBLE);
        } else if (bei == -1) {
            logger.info("DriverSlideSet layoutParams==" + maxSquare + ",bei==-1");
            // Whole and half amounts keep their proportional position: with maxSquare 5 and a 500
            // px scale, 2.5 gives a margin of 250.
            int leftMargin = (int) ((square / maxSquare) * (scale.getWidth() * 1.0));
            layoutParams.leftMargin = leftMargin;
            currentSquare = square;
            // lastSquare is set to square here, so the next release compares against the value
            // just set.
            lastSquare = square;
            setValueView.setText(formatter.format(currentSquare));
            surplusView.setText(formatter.format(maxSquare - currentSquare));
            slidingSquareView.setText(styleSquareText(String.valueOf(currentSquare) + "方",
                    String.valueOf(currentSquare).length()));
        } else {
            // Between half points, a bid rounds up to the next half unit and anything else rounds
            // down: for 2.3 with maxSquare 5 and a 500 px scale, bei is 5, so a bid gives 2.5 at
            // 250 px and otherwise 2.0 at 200 px.
            if (isBid) {
                logger.info("DriverSlideSet layoutParams==" + maxSquare + ",bei==" + bei);
                if (bei == -1 || bei == -2) {
                    return;
                } else {
                    double dd = 0.5 * bei;
                    int leftMargin = (int) ((dd / maxSquare) * (scale.getWidth() * 1.0));
                    layoutParams.leftMargin = leftMargin;
                    currentSquare = dd;
                    lastSquare = maxSquare;
                    setValueView.setText(formatter.format(currentSquare));
                    surplusView.setText(formatter.format(maxSquare - currentSquare));
                    slidingSquareView.setText(styleSquareText(String.valueOf(currentSquare) + "方",
                            String.valueOf(currentSquare).length()));
                    // Reaching the top hides only the right arrow here; the left arrow keeps
                    // whatever state it had.
                    if (dd == maxSquare) {
                        rightIndication.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (bei == -1 || bei == -2) {
                    return;
                } else {
                    double dd = 0.5 * (bei - 1);
                    int leftMargin = (int) ((dd / maxSquare) * (scale.getWidth() * 1.0));
                    layoutParams.leftMargin = leftMargin;
                    currentSquare = dd;
                    lastSquare = maxSquare;
                    setValueView.setText(formatter.format(currentSquare));
                    surplusView.setText(formatter.format(maxSquare - currentSquare));
                    slidingSquareView.setText(styleSquareText(String.valueOf(currentSquare) + "方",
                            String.valueOf(currentSquare).length()));
                    if (dd == 0) {
                        leftIndication.setVisibility(View.INVISIBLE);
                    }
                }
            }

        }

    }

    // 监听滑动
    private PointCallback listener;

    /**
     * The callback is optional; with none set, releases still snap but nothing is reported.
     */
    public void setNumberDriversSliding(PointCallback listener) {
        this.listener = listener;
    }

    /**
     * 滑动监听
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        // Returns true for every event so the module keeps receiving MOVE and UP after its DOWN.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int offsetLeft = 0;
            int offsetRight = 0;
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is measured from the previous event, not from the DOWN point, because
                // touchStartX is updated after each move.
                int dx = (int) event.getRawX() - touchStartX;
                offsetLeft = v.getLeft() + dx;
                offsetRight = v.getRight() + dx;
                // 未到达两端时才按滑动距离累加方数
                boolean withinBounds = true;
                // The module may overhang either end of the scale by half its width, so its centre
                // can reach the scale's ends; beyond that it is clamped, the amount is pinned to 0
                // or maxSquare, and the labels turn white.
                if (offsetLeft < scale.getLeft() - slidingModule.getWidth() / 2) {
                    offsetLeft = scale.getLeft() - slidingModule.getWidth() / 2;
                    leftIndication.setVisibility(View.INVISIBLE);
                    currentSquare = 0.0;
                    setValueView.setText("0.0");
                    setValueView.setTextColor(Color.WHITE);
                    surplusView.setTextColor(Color.WHITE);
                    surplusView.setText(maxSquare + "");
                    slidingSquareView.setText(styleSquareText(String.valueOf(0) + "方",
                            String.valueOf(0).length()));
                    withinBounds = false;
                } else {
                    leftIndication.setVisibility(View.VISIBLE);
                }
                if (offsetRight > scale.getRight() + slidingModule.getWidth() / 2) {
                    // At the right end the left margin is recomputed from the scale's right edge,
                    // overriding any left clamp made above.
                    offsetLeft = scale.getRight() - slidingModule.getWidth() / 2;
                    currentSquare = maxSquare;
                    setValueView.setText(maxSquare + "");
                    surplusView.setText(0.0 + "");
                    setValueView.setTextColor(Color.WHITE);
                    surplusView.setTextColor(Color.WHITE);
                    slidingSquareView.setText(styleSquareText(String.valueOf(maxSquare) + "方",
                            String.valueOf(maxSquare).length()));
                    rightIndication.setVisibility(View.INVISIBLE);
                    withinBounds = false;
                } else {
                    rightIndication.setVisibility(View.VISIBLE);
                }
                layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                layoutParams.leftMargin = offsetLeft;
                touchStartX = (int) event.getRawX();
                if (dx > 0) {
                    slidingRight = true;
                }
                if (dx < 0) {
                    slidingRight = false;
                }
                // Converts this move's pixels into an amount: dx 20 on a 500 px scale with
                // maxSquare 5 adds 0.2; at a clamped end the amount stays pinned instead.
                double count = (dx / (scale.getWidth() * 1.0)) * maxSquare;
                if (withinBounds) {
                    currentSquare = currentSquare + count;
                    setValueView.setText(formatter.format(currentSquare));
                    surplusView.setText(formatter.format(maxSquare - currentSquare));
                    // Labels take the theme colour while dragging and return to white on release.
                    setValueView.setTextColor(getResources().getColor(R.color.theme_color));
                    surplusView.setTextColor(getResources().getColor(R.color.theme_color));
                    slidingSquareView.setText(styleSquareText(formatter.format(currentSquare) + "方",
                            formatter.format(currentSquare).length()));
                }
                break;
            case MotionEvent.ACTION_UP:
                // Snaps in the direction of the last move: from 2.3, moving right gives index 5
                // and 2.5, moving left gives 2.0; from 2.7, right gives 3.0 and left 2.5. An
                // amount already on a whole or half unit (index -1) keeps its value and margin.
                int scrollTo = toHalfIndex(currentSquare);
                layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                if (slidingRight) {
                    if (scrollTo != -1 && scrollTo != -2) {
                        double dd = 0.5 * scrollTo;
                        // Same proportional mapping as setSquare, truncated to whole pixels.
                        int leftMargin = (int) ((dd / maxSquare) * (scale.getWidth() * 1.0));
                        layoutParams.leftMargin = leftMargin;
                        currentSquare = dd;
                        setValueView.setText(formatter.format(currentSquare));
                        surplusView.setText(formatter.format(maxSquare - currentSquare));
                        slidingSquareView.setText(styleSquareText(String.valueOf(currentSquare) + "方",
                                String.valueOf(currentSquare).length()));
                        if (dd == maxSquare) {
                            rightIndication.setVisibility(View.INVISIBLE);
                        }
                    }

                } else {
                    if (scrollTo != -1 && scrollTo != -2) {
                        double dd = 0.5 * (scrollTo - 1);
                        int leftMargin = (int) ((dd / maxSquare) * (scale.getWidth() * 1.0));
                        layoutParams.leftMargin = leftMargin;
                        currentSquare = dd;
                        setValueView.setText(formatter.format(currentSquare));
                        surplusView.setText(formatter.format(maxSquare - currentSquare));
                        slidingSquareView.setText(styleSquareText(String.valueOf(currentSquare) + "方",
                                String.valueOf(currentSquare).length()));
                        if (dd == 0) {
                            leftIndication.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // 设置监听接口
                if (lastSquare != currentSquare && listener != null) {
                    // The third argument is true when the last move went left.
                    listener.onPointChosen(currentSquare, lastSquare, !slidingRight);
                }
                // Recorded whether or not the listener ran, so the next release compares against
                // this one.
                lastSquare = currentSquare;
                setValueView.setTextColor(Color.WHITE);
                surplusView.setTextColor(Color.WHITE);
                break;
            }

            return true;
        }
    };
}
