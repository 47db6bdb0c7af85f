/*
 * Inflates a title bar with left, center and right areas, each holding an image and/or text view,
 * into this RelativeLayout, and can paint a thin separator along its bottom edge. The constructor
 * looks up every child view once, reads the styled XML attributes and applies them through the
 * same public setters callers use, so every setter relies on that inflation having run. By default
 * a tap on the left area finishes the hosting Activity; getLeftBox lets callers replace that
 * listener. setCenterTextType moves the center title between two containers and rebinds
 * relativeLayoutCenter, so getCenterBox returns whichever container holds it now.
 */
package tf56.wallet.component.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tf56.wallet.R;

public class TopBarView extends RelativeLayout {

    public static enum TitleType {
        TypeCenter, TypeLeft
    }

    // 是否绘制分割线
    private boolean drawLine = false;
    /**
     * The constructor fills these from wt_view_topbar, and the setters dereference them without
     * null checks, so the layout must contain every id looked up there.
     */
    private RelativeLayout relativeLayoutLeft = null;
    private RelativeLayout relativeLayoutRight = null;
    /**
     * The only one of these fields reassigned after construction, by setCenterTextType.
     */
    private RelativeLayout relativeLayoutCenter = null;
    private ImageView leftImage = null;
    private TextView leftText = null;
    private ImageView rightImage = null;
    private TextView rightText = null;
    private TextView centerText = null;
    private Paint mPaint;
    /**
     * Thickness in pixels of the bottom separator, computed in the constructor.
     */
    private float mLineHeight = 0.0f;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attaching to this view makes the inflated children direct descendants, so the
        // findViewById calls right after can find them.
        LayoutInflater.from(context).inflate(R.layout.wt_view_topbar, this, true);
        relativeLayoutLeft = (RelativeLayout) findViewById(R.id.rLeft);
        relativeLayoutRight = (RelativeLayout) findViewById(R.id.rRight);
        relativeLayoutCenter = (RelativeLayout) findViewById(R.id.rCenter);
        leftImage = (ImageView) findViewById(R.id.iv_left);
        rightImage = (ImageView) findViewById(R.id.iv_right);
        centerText = (TextView) findViewById(R.id.tv_center_title);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightText = (TextView) findViewById(R.id.tv_right);

        // Colors left unset fall back to wt_textcolor_main_black, the background falls back to
        // wt_transparent and showLine defaults to true.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBarView);
        String leftTex = a.getString(R.styleable.TopBarView_tbv_leftText);
        int leftTexColor = a.getColor(R.styleable.TopBarView_tbv_leftTextColor, getContext().getResources().getColor(R.color.wt_textcolor_main_black));
        int centerTexColor = a.getColor(R.styleable.TopBarView_tbv_centerTextColor, getContext().getResources().getColor(R.color.wt_textcolor_main_black));
        int rightTexColor = a.getColor(R.styleable.TopBarView_tbv_rightTextColor, getContext().getResources().getColor(R.color.wt_textcolor_main_black));
        String rightText = a.getString(R.styleable.TopBarView_tbv_rightText);
        String centerText = a.getString(R.styleable.TopBarView_tbv_centerText);
        boolean showLine = a.getBoolean(R.styleable.TopBarView_tbv_showLine, true);
        Drawable leftIcon = a.getDrawable(R.styleable.TopBarView_tbv_leftIcon);
        Drawable rightIcon = a.getDrawable(R.styleable.TopBarView_tbv_rightIcon);
        int tbBgColor = a.getColor(R.styleable.TopBarView_tbv_tbBgColor, getContext().getResources().getColor(R.color.wt_transparent));
        //设置topviewbar的文字大小
        int leftTextSize = (int) a.getDimension(R.styleable.TopBarView_tbv_leftTextSize, 14);
        // getDimension yields pixels and the setters apply sizes as COMPLEX_UNIT_PX, so the
        // fallback 14 becomes 14 raw pixels.
        int centerTextSize = (int) a.getDimension(R.styleable.TopBarView_tbv_centerTextSize, 14);
        int rightTextSize = (int) a.getDimension(R.styleable.TopBarView_tbv_rifhtTextSize, 14);
        // Every value is read into a local before recycling, because the TypedArray must not be
        // touched afterwards.
        a.recycle();

        drawLine = showLine;

        setBackgroundColor(tbBgColor);
        setLeftText(leftTex);
        setLeftImage(leftIcon);
        setLeftTextColor(leftTexColor);
        setRightImage(rightIcon);
        setRightText(rightText);
        setRightTextColor(rightTexColor);
        setCenterText(centerText);
        setCenterTextColor(centerTexColor);
        setLeftTextSize(leftTextSize);
        setRightTextSize(rightTextSize);
        setCenterTextSize(centerTextSize);
        // Half a density-independent pixel: density 2.0 gives 1.0 px, and density 3.0 gives 1.5
        // px.
        mLineHeight = (float) (0.5 * getResources().getDisplayMetrics().density);
        mPaint = new Paint();
        mPaint.setColor(getContext().getResources().getColor(R.color.wt_seperator));
        mPaint.setAntiAlias(true);
        // The default back action casts the context to Activity; if that cast or finish throws,
        // the exception is caught and printed, and the tap does nothing.
        getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ((Activity) getContext()).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns rCenter at first and rCenter1 after setCenterTextType(TypeLeft).
     */
    public RelativeLayout getCenterBox() {
        return relativeLayoutCenter;
    }

    public RelativeLayout getLeftBox() {
        return relativeLayoutLeft;
    }

    public RelativeLayout getRightBox() {
        return relativeLayoutRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawLine) {
            canvas.drawRect(0, getHeight() - mLineHeight, getWidth(), getHeight(), mPaint);
        }
    }

    // 设置标题文字
    public void setCenterText(String centertitile) {
        centerText.setText(centertitile);
    }

    public void setCenterTextBold() {
        // Changes the TextView's own Paint, so it lasts until something resets that paint.
        centerText.getPaint().setFakeBoldText(true);
    }

    public void setCenterTextColor(int color) {
        centerText.setTextColor(color);
    }

    public void setCenterTextSize(int size) {
        // The size is in pixels, not sp, matching how the constructor passes attribute dimensions.
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置标题类型
     */

    public void setCenterTextType(TitleType type){
        // Switching on a null type throws NullPointerException. Both branches detach the title
        // from the current container, look up the target, add CENTER_VERTICAL to the title's
        // existing params and insert it at index 0, ahead of any siblings.
        switch (type) {
            case TypeCenter:
                relativeLayoutCenter.removeView(centerText);
                relativeLayoutCenter = (RelativeLayout) findViewById(R.id.rCenter);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerText.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                relativeLayoutCenter.addView(centerText,0,centerText.getLayoutParams());
                break;

            case TypeLeft:
                relativeLayoutCenter.removeView(centerText);
                // Later calls remove the title from this container, so repeated switching keeps
                // exactly one parent.
                relativeLayoutCenter = (RelativeLayout) findViewById(R.id.rCenter1);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) centerText.getLayoutParams();
                params1.addRule(RelativeLayout.CENTER_VERTICAL);
                relativeLayoutCenter.addView(centerText, 0, centerText.getLayoutParams());
                break;
        }
    }

    // 是否绘制分割线
    public void setDrawLine(boolean drawLine) {
        // No invalidate is issued, so the change appears at the next redraw.
        this.drawLine = drawLine;
    }

    // 设置返回按钮图标
    public void setLeftImage(Drawable d) {
        // The constructor passes null when tbv_leftIcon is absent, which leaves the image empty.
        leftImage.setImageDrawable(d);
    }

    // 设置返回按钮文字
    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setLeftTextSize(int size) {
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setRightImage(Drawable d) {
        rightImage.setImageDrawable(d);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTextSize(int size) {
        // Like the other size setters, the value is applied as pixels.
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
