/*
 * Draws one step of a password-setup progress row: a number badge, a label, and horizontal
 * connecting lines that run out to the view's edges. The constructor reads text, colors, sizes and
 * the step's position from XML. It then builds a rounded badge background sized from the number's
 * measured text. onDraw uses the position to decide whether the line goes to the left of the
 * badge, to the right, or on both sides.
 */
package tf56.wallet.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tf56.wallet.R;

/**
 * 用于设置密码的步骤
 */

public class PasswdSettingStepView extends RelativeLayout {

    private TextView tvLabel;
    private TextView tvNumber;
    private Paint mPaint;
    /**
     * Thickness of the connecting lines in pixels, fixed at 2dp in the constructor.
     */
    private int lineHeigt;
    /**
     * Position of this step in its row; TypeCenter is the default and draws lines on both sides.
     */
    private StepType stepType = StepType.TypeCenter;
    private int numberBgColor;

    public PasswdSettingStepView(Context context) {
        this(context, null);
    }

    public PasswdSettingStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswdSettingStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A ViewGroup such as RelativeLayout skips onDraw unless this flag is cleared, so without
        // it the connecting lines would never appear.
        setWillNotDraw(false);

        LayoutInflater.from(context).inflate(R.layout.wt_view_passwd_step_item, this, true);

        tvLabel = (TextView) findViewById(R.id.tvLabel);
        tvNumber = (TextView) findViewById(R.id.number);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PasswdSettingStepView);
        String labelStr = ta.getString(R.styleable.PasswdSettingStepView_wt_pssv_labelstr);
        String numberStr = ta.getString(R.styleable.PasswdSettingStepView_wt_pssv_numberStr);

        int labelColor = ta.getColor(R.styleable.PasswdSettingStepView_wt_pssv_labelTextColor, getResources().getColor(R.color.wt_color_second_gray));
        numberBgColor = ta.getColor(R.styleable.PasswdSettingStepView_wt_pssv_numberBgColor, getResources().getColor(R.color.wt_textcolor_main_brown));
        int numberColor = ta.getColor(R.styleable.PasswdSettingStepView_wt_pssv_numberTextColor, getResources().getColor(R.color.wt_white));
        int labelSize = ta.getDimensionPixelSize(R.styleable.PasswdSettingStepView_wt_pssv_labelTextSize, getResources().getDimensionPixelSize(R.dimen.wt_text_size_normal));
        int numberSize = ta.getDimensionPixelSize(R.styleable.PasswdSettingStepView_wt_pssv_numberTextSize, getResources().getDimensionPixelSize(R.dimen.wt_text_size_normal));
        // The integer attribute maps 0 to center, 1 to left and 2 to right; any other value keeps
        // the TypeCenter default.
        int type = ta.getInt(R.styleable.PasswdSettingStepView_wt_passv_Type, 0);
        int lineColor = ta.getColor(R.styleable.PasswdSettingStepView_wt_pssv_lineColor, getResources().getColor(R.color.wt_seperator));
        if (type == 0) {
            stepType = StepType.TypeCenter;
        } else if (type == 1) {
            stepType = StepType.TypeLeft;
        } else if (type == 2) {
            stepType = StepType.TypeRight;
        }
        ta.recycle();


        tvNumber.setText(numberStr);
        tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberSize);
        tvNumber.setTextColor(numberColor);
        tvLabel.setText(labelStr);
        tvLabel.setTextColor(labelColor);
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);

        float den = getResources().getDisplayMetrics().density;
        // At density 3.0 the line is 6 px thick; the cast truncates, so density 1.25 gives 2 px.
        lineHeigt = (int) (den * 2);

        mPaint = new Paint();
        mPaint.setColor(lineColor);
        mPaint.setAntiAlias(true);

        initNumberBg();
    }

    private void initNumberBg() {

        // Measuring with unspecified specs before layout gives the natural size of the number
        // text, and the badge is sized from it.
        tvNumber.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int tvWidth = tvNumber.getMeasuredWidth();
        int tvHeight = tvNumber.getMeasuredHeight();
        // Widening to at least the height keeps a one-character badge round; for example, a
        // measured 20x30 becomes 30x30, while wider text becomes a pill.
        if (tvWidth < tvHeight) {
            tvWidth = tvHeight;
        }
        // All eight radii (x and y for each of the four corners) are half the height, so the short
        // ends are fully rounded. Integer division drops the odd pixel: a height of 31 gives a
        // radius of 15.
        float[] outRadius = new float[]{tvHeight / 2, tvHeight / 2, tvHeight / 2, tvHeight / 2, tvHeight / 2, tvHeight / 2, tvHeight / 2, tvHeight / 2};
        RoundRectShape mRoundRect = new RoundRectShape(outRadius, null, null);
        ShapeDrawable bgShapeDrawable = new ShapeDrawable(mRoundRect);
        // The badge color is painted in code, so it comes only from the wt_pssv_numberBgColor
        // attribute or its default.
        bgShapeDrawable.getPaint().setColor(numberBgColor);
        tvNumber.setBackgroundDrawable(bgShapeDrawable);
        //宽度不小于高度
        tvNumber.setWidth(tvWidth);
        tvNumber.setHeight(tvHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        boolean showLeft = false;
        boolean showRight = false;
        // A left-positioned step draws only the right line, a right-positioned step only the left
        // line, and a center step both.
        if (stepType == StepType.TypeLeft) {
            showRight = true;
        } else if (stepType == StepType.TypeCenter) {
            showRight = true;
            showLeft = true;
        } else if (stepType == StepType.TypeRight) {
            showLeft = true;
        }

        float den = getResources().getDisplayMetrics().density;
        int lineStartMargin = (int) (den * 10);

        // The lines are centered vertically on the badge's laid-out bounds, not on the whole view.
        int centerY = (tvNumber.getTop() + tvNumber.getBottom()) / 2;
        int leftX = tvNumber.getLeft();
        int rightX = tvNumber.getRight();


        if (showLeft) {
            // The left line runs from x=0 to 10dp short of the badge. At density 2 with the
            // badge's left edge at 100, it ends at 80 and spans y from centerY-2 to centerY+2.
            canvas.drawRect(0, centerY - lineHeigt / 2, leftX - lineStartMargin, centerY + lineHeigt / 2, mPaint);
        }
        if (showRight) {
            // The right line mirrors the left one: it starts 10dp past the badge's right edge and
            // ends at the view's width.
            canvas.drawRect(rightX + lineStartMargin, centerY - lineHeigt / 2, getWidth(), centerY + lineHeigt / 2, mPaint);
        }
    }

    /**
     * 用于标识自己所在的位置
     */
    public enum StepType {
        TypeLeft, TypeRight, TypeCenter;
    }
}
