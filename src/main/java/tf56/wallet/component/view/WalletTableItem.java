/*
 * Renders one row of a settings-style table with left, center and right text views, each inside
 * its own box. The views are styled from XML attributes and can be changed later through setters.
 * The constructor applies text, size and color, puts side margins on the center box, and can fix
 * the left column's width. It then replaces any zero padding with a 15dp default. The view type
 * decides which separator lines onDraw paints, and the inner lines are inset by the padding
 * captured before that default was applied.
 */
package tf56.wallet.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tf56.wallet.R;

/**
 * 表格行 Item，左中右文字
 *
 * <p/>
 * 支持 上中下 Item 的分隔线
 */

public class WalletTableItem extends RelativeLayout {
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvCenter;
    /**
     * Boxes around each text view; only llCenter is changed in this class, where it gets equal
     * side margins.
     */
    private LinearLayout llLeft;
    private LinearLayout llRight;
    private LinearLayout llCenter;

    /**
     * Separator thickness in pixels: 0.5dp raised to 1 when smaller, e.g. density 1.5 gives 0.75,
     * which becomes 1.
     */
    private float mLineHeight;
    private Paint mPaint;
    /**
     * Stays -1 when wti_SettingType is absent, which matches no type, so onDraw draws no
     * separator.
     */
    private int viewType = -1;
    public static final int TYPE_TOP = 0;
    public static final int TYPE_CENTER = 1;
    public static final int TYPE_BOTTOM = 2;
    public static final int TYPE_SINGLE = 3;
    /**
     * Pixel insets for the inner separators: the padding from XML before the 15dp default
     * (possibly 0), or the value set by setPaddingLeft and setPaddingRight.
     */
    private int paddingLeft = 0;
    private int paddingRight = 0;

    public WalletTableItem(Context context) {
        this(context, null);
    }

    public WalletTableItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WalletTableItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips onDraw by default; clearing this flag lets the separators be painted.
        setWillNotDraw(false);

        // Attaching to this view puts the layout's children under it, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.wt_view_table_item, this, true);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvCenter = (TextView) findViewById(R.id.tvCenter);

        llLeft = (LinearLayout) findViewById(R.id.leftBox);
        llRight = (LinearLayout) findViewById(R.id.rightBox);
        llCenter = (LinearLayout) findViewById(R.id.centerBox);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WalletTableItem);
        String leftText = a.getString(R.styleable.WalletTableItem_wti_leftText);
        String centerText = a.getString(R.styleable.WalletTableItem_wti_centerText);

        String rightText = a.getString(R.styleable.WalletTableItem_wti_rightText);
        int leftTextColor = a.getColor(R.styleable.WalletTableItem_wti_leftTextColor, getResources().getColor(R.color.wt_textcolor_main_gray));

        int centerTextColor = a.getColor(R.styleable.WalletTableItem_wti_centerTextColor, getResources().getColor(R.color.wt_textcolor_main_gray));

        int rightTextColor = a.getColor(R.styleable.WalletTableItem_wti_rightTextColor, getResources().getColor(R.color.wt_textcolor_main_gray));

        int leftTextSize = a.getDimensionPixelSize(R.styleable.WalletTableItem_wti_leftTextSize, getResources().getDimensionPixelSize(R.dimen.wt_text_size_normal));
        int centerTextSize = a.getDimensionPixelOffset(R.styleable.WalletTableItem_wti_centerTextSize, getResources().getDimensionPixelSize(R.dimen.wt_text_size_normal));

        int rightTextSize = a.getDimensionPixelSize(R.styleable.WalletTableItem_wti_rightTextSize, getResources().getDimensionPixelSize(R.dimen.wt_text_size_normal));

        // 0 means the left column keeps its natural width.
        int leftTextCount = a.getInt(R.styleable.WalletTableItem_wti_leftTextCount, 0);

        // Defaults to 20dp in pixels, e.g. 40px at density 2.
        int centerMargin = a.getDimensionPixelSize(R.styleable.WalletTableItem_wti_centerMargin, (int) (getResources().getDisplayMetrics().density * 20));

        viewType = a.getInt(R.styleable.WalletTableItem_wti_SettingType, -1);
        // Recycled only after every attribute has been read; the TypedArray must not be touched
        // afterwards.
        a.recycle();

        // Without the attribute, whatever text the layout file gives is kept.
        if (leftText != null) {
            tvLeft.setText(leftText);
        }
        if (centerText != null) {
            tvCenter.setText(centerText);
        }
        if (rightText != null) {
            tvRight.setText(rightText);
        }
        // Sizes are already in pixels, so COMPLEX_UNIT_PX keeps them from being scaled a second
        // time.
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        tvCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTextSize);

        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        tvLeft.setTextColor(leftTextColor);
        tvRight.setTextColor(rightTextColor);
        tvCenter.setTextColor(centerTextColor);

        // The cast needs the center box to sit in a LinearLayout in the inflated layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llCenter.getLayoutParams();
        params.setMargins(centerMargin, 0, centerMargin, 0);
        llCenter.setLayoutParams(params);

        TextPaint tvPaint = tvLeft.getPaint();
        // The left column is made wide enough for leftTextCount wide characters using the already
        // sized paint, e.g. a 14px glyph and a count of 4 give 56px.
        if (leftTextCount != 0) {
            tvLeft.setWidth((int) (tvPaint.measureText("一") * leftTextCount));
        }

        mPaint = new Paint();
        mPaint.setColor(getContext().getResources().getColor(R.color.wt_seperator));
        mPaint.setAntiAlias(true);
        mLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
        if (mLineHeight < 1) {
            mLineHeight = 1;
        }

        // The fields keep the raw left and right padding before any default is applied. A side
        // with 0 padding becomes 15dp, e.g. 45px at density 3, while its inner separator inset
        // stays 0, which gives a full-width line.
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        paddingTop = (paddingTop == 0 ? (int) (getResources().getDisplayMetrics().density * 15) : paddingTop);
        paddingBottom = (paddingBottom == 0 ? (int) (getResources().getDisplayMetrics().density * 15) : paddingBottom);
        paddingLeft = (paddingLeft == 0 ? (int) (getResources().getDisplayMetrics().density * 15) : paddingLeft);
        paddingRight = (paddingRight == 0 ? (int) (getResources().getDisplayMetrics().density * 15) : paddingRight);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = this.paddingLeft;
        int paddingRight = this.paddingRight;
        // TOP and SINGLE get a full-width top line; BOTTOM and SINGLE get a full-width bottom
        // line.
        if (viewType == TYPE_TOP || viewType == TYPE_SINGLE) {
            canvas.drawRect(0, 0, getWidth(), mLineHeight, mPaint);
        }
        if (viewType == TYPE_BOTTOM || viewType == TYPE_SINGLE) {
            canvas.drawRect(0, getHeight() - mLineHeight, getWidth(), getHeight(), mPaint);
        }
        // BOTTOM and CENTER rows also get a top line running only between the stored insets.
        if (viewType == TYPE_BOTTOM) {
            canvas.drawRect(paddingLeft, 0, getWidth() - paddingRight, mLineHeight, mPaint);
        }
        if (viewType == TYPE_CENTER) {
            canvas.drawRect(paddingLeft, 0, getWidth() - paddingRight, mLineHeight, mPaint);
        }
    }

    public void setCenterText(String centerText) {
        tvCenter.setText(centerText);
    }

    public void setLeftText(String leftText) {
        tvLeft.setText(leftText);
    }

    public void setLeftTextColor(int leftTextColor) {
        tvLeft.setTextColor(leftTextColor);
    }

    /**
     * Uses the same width rule as the constructor; a count of 0 leaves the current width as it is.
     */
    public void setLeftTextCount(int leftTextCount) {
        TextPaint tvPaint = tvLeft.getPaint();
        if (leftTextCount != 0) {
            tvLeft.setWidth((int) (tvPaint.measureText("一") * leftTextCount));
        }
    }

    /**
     * The argument is in dp. Its pixel value becomes both the real left padding and the inset for
     * the inner separators, e.g. 10 at density 2 gives 20px.
     */
    public void setPaddingLeft(int left) {
        paddingLeft = (int) (getResources().getDisplayMetrics().density * left);
        setPadding(paddingLeft, this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
    }

    /**
     * Mirrors setPaddingLeft for the right side, keeping the other three paddings as they are.
     */
    public void setPaddingRight(int right) {
        paddingRight = (int) (getResources().getDisplayMetrics().density * right);
        setPadding(this.getPaddingLeft(), this.getPaddingTop(), paddingRight, this.getPaddingBottom());
    }

    public void setRightText(String rightText) {
        tvRight.setText(rightText);
    }

    /**
     * Only stores the type without invalidating, so the separators change at the next redraw.
     */
    public void setViewType(int type) {
        viewType = type;
        switch (type) {
            case TYPE_TOP:
                break;
            case TYPE_BOTTOM:
                break;
            case TYPE_CENTER:
                break;
        }
    }
}
