/*
 * Lays out a row item: a fixed-width text label on the left, further children flowing to its right
 * and wrapping into extra rows, and an optional arrow pinned to the right edge, with separator
 * lines chosen by viewType. The constructor adds the label and arrow as children and reads styled
 * attributes. onMeasure walks the children to compute the height and saves the incoming specs,
 * which onLayout reuses to re-measure each child before placing it. Because onLayout depends on
 * those saved specs, it relies on onMeasure having run first. onDraw paints the separators over
 * the final bounds.
 */
package tf56.wallet.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tf56.wallet.R;

public class WalletItemLayout extends ViewGroup{

	/**
	 * Used as raw pixels, not scaled by density, and added between wrapped rows in both passes.
	 */
	private float mVerticalSpacing = 10;//垂直间距
	/**
	 * Raw pixels between non-label children; only the default label margin multiplies it by
	 * density.
	 */
	private float mHorizontalSpacing = 10;//水平间距


	/**
	 * viewType==TYPE_TOP 上下直线中的上面那个
	 * viewType==TYPE_CENTER 中间一个直线
	 * viewType==TYPE_BOTTOM 上下直线中的下面那个
	 * viewType==TYPE_SINGLE 上下都画直线
	 */
	public static final int TYPE_TOP=0 ;
	public static final int TYPE_CENTER=1 ; 
	public static final int TYPE_BOTTOM=2 ;      
	public static final int TYPE_SINGLE=3 ;  
	/**
	 * -1 matches no TYPE constant, so onDraw draws no line.
	 */
	private  int viewType=-1;

	/**
	 * Saved by onMeasure and reused by onLayout to re-measure children, so onLayout must follow a
	 * measure pass.
	 */
	private int widthMeasureSpec ;
	private int heightMeasureSpec;

	/**
	 * 0 top-aligns the label on the current row, 1 centres it in the whole view, 2 aligns it to
	 * the bottom padding edge; any other value acts like 0.
	 */
	private int leftItemType = 0;//左边的label位置
	/**
	 * 1 top-aligns on the current row, 2 centres in the whole view; any other value top-aligns.
	 */
	private int otherItemType = 1;//其余控件位置，除了箭头

	/**
	 * Hold only the XML padding (0 when absent), not the default applied by setPadding, and are
	 * used only to inset separator lines.
	 */
	private int paddingLeft =0;
	private int paddingRight=0;

	private int arrowMargin = 0;//箭头的间距
	private boolean showArrow=false;//是否显示右箭头
	private View arrowView = null;

	/**
	 * Only the inset lines, the top line of TYPE_CENTER and of TYPE_BOTTOM, use these insets.
	 */
	private boolean linealignpadding_left;//line 左间距与padding左间距对齐
	private boolean linealignpadding_right;//line 右间距与padding右间距对齐

	private int mLineHeight;//直线高度
	private Paint mPaint;

	public WalletItemLayout(Context context) {
		this(context, null);
	}

	public WalletItemLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WalletItemLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// ViewGroup skips onDraw by default; without this no separator would be painted.
		setWillNotDraw(false);

		label = new TextView(context);
		label.setText("");
		label.setSingleLine();
		label.setEllipsize(TextUtils.TruncateAt.END);
		// Added in the constructor, so the label comes before any children from XML, followed by
		// the arrow.
		addView(label);

		arrowView = new ImageView(context);
		((ImageView) arrowView)
		.setImageResource(R.drawable.wt_ic_go_child);
		// Hidden unless wil_showArrow is true; GONE children are skipped by both measure and
		// layout.
		arrowView.setVisibility(View.GONE);
		addView(arrowView);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.WalletItemLayout);
		final String laletText = a
				.getString(R.styleable.WalletItemLayout_wil_lefttext);
		linealignpadding_left = a.getBoolean(
				R.styleable.WalletItemLayout_wil_linealignpadding_left, false);
		linealignpadding_right = a.getBoolean(
				R.styleable.WalletItemLayout_wil_linealignpadding_right, false);

		// Label width counted in glyphs, default 4; 0 hides the label.
		final int labelCount = a.getInt(
				R.styleable.WalletItemLayout_wil_lefttextcount, 4);
		final int labelTextColor = a.getColor(
				R.styleable.WalletItemLayout_wil_lefttextColor, getResources()
				.getColor(R.color.wt_textcolor_main_black));
		final int labelTextSize = a.getDimensionPixelSize(
				R.styleable.WalletItemLayout_wil_lefttextSize, getResources()
				.getDimensionPixelSize(R.dimen.wt_text_size_normal));
		// The default gap after the label is 10dp, so at density 2 it is 20 px.
		marginRight = a.getDimensionPixelOffset(
				R.styleable.WalletItemLayout_wil_leftmarginRight,
				(int) (getResources().getDisplayMetrics().density * mHorizontalSpacing));

		viewType=a.getInt(R.styleable.WalletItemLayout_wil_Type, -1);
		leftItemType = a.getInt(R.styleable.WalletItemLayout_wil_leftItemType, 0);
		otherItemType = a.getInt(R.styleable.WalletItemLayout_wil_othItemType, 1);

		showArrow=a.getBoolean(R.styleable.WalletItemLayout_wil_showArrow, false);
		arrowMargin = a.getDimensionPixelSize(
				R.styleable.WalletItemLayout_wil_arrowMargin,(int) (10*getResources().getDisplayMetrics().density));

		// hasValue tells an absent padding attribute from an explicit 0, so only missing sides
		// fall back to the common padding.
		final boolean hasLeftPadding = a.hasValue( R.styleable.WalletItemLayout_android_paddingLeft);
		final boolean hasRightPadding = a.hasValue( R.styleable.WalletItemLayout_android_paddingRight);
		final boolean hasTopPadding = a.hasValue( R.styleable.WalletItemLayout_android_paddingTop);
		final boolean hasDownPadding = a.hasValue( R.styleable.WalletItemLayout_android_paddingBottom);
		final int topPadding  = a.getDimensionPixelSize(R.styleable.WalletItemLayout_android_paddingTop, 0);
		final int bottomPadding = a.getDimensionPixelSize(R.styleable.WalletItemLayout_android_paddingBottom, 0);
		final int leftPadding = a.getDimensionPixelSize(R.styleable.WalletItemLayout_android_paddingLeft, 0);
		final int rightPadding = a.getDimensionPixelSize(R.styleable.WalletItemLayout_android_paddingRight, 0);
		a.recycle();

		if (showArrow) {
			arrowView.setVisibility(View.VISIBLE);
		} 

		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		label.setTextColor(labelTextColor);

		TextPaint paint = label.getPaint();
		if (labelCount != 0) {
			// Width is one glyph's measured width times the count: a 14 px glyph and count 4 give
			// a 56 px label.
			float countWidth = paint.measureText("一") * labelCount;
			label.setWidth((int) countWidth);
		} else {
			label.setVisibility(View.GONE);
		}

		// Text is set after the width is fixed, so long text is ellipsized at the end instead of
		// widening the label.
		label.setText(laletText);

		mPaint = new Paint();
		mPaint.setColor(getContext().getResources().getColor(R.color.wt_seperator));
		mPaint.setAntiAlias(true);
		// Separators are one physical pixel thick at every density.
		mLineHeight = (int) 1;

		paddingLeft = leftPadding;
		paddingRight = rightPadding;
		
		int defaultPadding = getResources().getDimensionPixelSize(R.dimen.wt_item_common_padding);
		setPadding(hasLeftPadding ? leftPadding : defaultPadding,
				hasTopPadding ? topPadding : defaultPadding,
			    hasRightPadding ? rightPadding : defaultPadding, 
				hasDownPadding ? bottomPadding : defaultPadding );
	}

	private TextView label ;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制直线

		int lineLeft = linealignpadding_left?paddingLeft:0;
		int lineright = linealignpadding_right?paddingRight:0;

		// TYPE_TOP and TYPE_SINGLE get a full-width line along the top edge.
		if (viewType==TYPE_TOP||viewType==TYPE_SINGLE){
			canvas.drawRect(0, 0, getWidth(), mLineHeight, mPaint);
		}

		// TYPE_BOTTOM and TYPE_SINGLE get a full-width line along the bottom edge.
		if (viewType==TYPE_BOTTOM||viewType==TYPE_SINGLE){
			canvas.drawRect(0, getHeight()-mLineHeight, getWidth(), getHeight(), mPaint);
		}

		// TYPE_BOTTOM also gets a possibly inset top line; TYPE_CENTER gets only that line.
		if (viewType==TYPE_BOTTOM){
			canvas.drawRect(lineLeft, 0, getWidth()-lineright, mLineHeight, mPaint);
		}

		if (viewType==TYPE_CENTER){
			canvas.drawRect(lineLeft, 0, getWidth()-lineright, mLineHeight, mPaint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions use the view's own width, so the wrap tests here compare against the laid-out
		// width rather than onMeasure's widthSize.
		int width = r - l;
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = getPaddingRight();
		int bottom = getPaddingBottom();
		int lineHeight = 0;
		int curLeft = left;
		int curTop = top;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			LayoutParams layoutParams = v.getLayoutParams();
			if (v.getVisibility() == View.GONE) {
				continue;
			}
			// Space reserved for the label column: its width plus marginRight, plus 20 px when the
			// arrow shows. A 56 px label and 20 px margin give 76, or 96 with the arrow; wrapped
			// rows start this far past the left padding.
			int labelMarginRight = 0;
			if (label.getVisibility() != View.GONE) {
				labelMarginRight = label.getMeasuredWidth() + marginRight;
				if (showArrow) {
					labelMarginRight += mHorizontalSpacing*2;
				}
			}
			// Other children are measured against the parent spec minus padding and the label
			// column; with the arrow shown, the right padding is replaced by the arrow's width
			// plus twice arrowMargin.
			if (v != label ) {
				if (!showArrow) {
					int widthSpec = getChildMeasureSpec(widthMeasureSpec, left
							+ right+labelMarginRight, layoutParams.width);
					int heightSpec = getChildMeasureSpec(heightMeasureSpec, top
							+ bottom, layoutParams.height);
					v.measure(widthSpec, heightSpec);
				} else {
					int widthSpec = getChildMeasureSpec(widthMeasureSpec, left
							+ labelMarginRight + arrowMargin*2+arrowView.getMeasuredWidth(),
							layoutParams.width);
					int heightSpec = getChildMeasureSpec(heightMeasureSpec, top
							+ bottom, layoutParams.height);
					v.measure(widthSpec, heightSpec);
				}
			} else {
				// The label is measured against the width minus padding only; setWidth in the
				// constructor fixes its width.
				int widthSpec = getChildMeasureSpec(widthMeasureSpec, left
						+ right, layoutParams.width);
				int heightSpec = getChildMeasureSpec(heightMeasureSpec, top
						+ bottom, layoutParams.height);
				v.measure(widthSpec, heightSpec);
			}
			int childWidth = v.getMeasuredWidth();
			int childHeight = v.getMeasuredHeight();

			// Row height counts only the flowing children; the label and arrow are placed
			// separately and never stretch a row.
			if (v != label && arrowView != v) {
				lineHeight = Math.max(childHeight, lineHeight);
			}

			// With the arrow shown, a child wraps when it would reach into the arrow's strip, its
			// width plus twice arrowMargin; the arrow itself never wraps.
			if(showArrow){
				if (v != arrowView
						&& curLeft + childWidth+arrowMargin*2+arrowView.getMeasuredWidth()> width) {
					curLeft = left + labelMarginRight;
					curTop += (int) (lineHeight + mVerticalSpacing);
					lineHeight = childHeight;
				}
			}else{
				// A wrapping child moves to the start of the content column, one row height plus
				// 10 px lower, and the new row starts with that child's height.
				if (curLeft + childWidth + right > width ) {
					curLeft = left + labelMarginRight;
					curTop += (int) (lineHeight + mVerticalSpacing);
					lineHeight = childHeight;
				}
			}

			// The arrow branch pins it right: its right edge sits arrowMargin inside the view and
			// its left edge twice arrowMargin plus its width inside, vertically centred; width
			// 720, margin 20 and arrow 24 give 656 to 700.
			if (v!=arrowView){
				if(v==label){
					int labeltop;
					if(leftItemType==0){
						labeltop=curTop;
					}else if(leftItemType==1){
						// Centred in the whole view, not the current row: height 110 and label 40
						// give a top of 35.
						labeltop=(getHeight()-v.getMeasuredHeight())/2;
					}else if(leftItemType==2){
						labeltop=getHeight()-v.getMeasuredHeight()-bottom;
					}else{
						labeltop=curTop;
					}

					v.layout(curLeft, labeltop, curLeft
							+ childWidth, labeltop + childHeight);
				}else{
					int otherTop;
					if(otherItemType==1){
						otherTop=curTop;
					}else if(otherItemType==2){
						// Centred like the label's type 1, ignoring the current row.
						otherTop=(getHeight()-v.getMeasuredHeight())/2;
					}else{
						otherTop=curTop;
					}
					v.layout(curLeft, otherTop, curLeft
							+ childWidth, otherTop + childHeight);
				}
			}else{
				//箭头
				v.layout(width-(arrowMargin*2+arrowView.getMeasuredWidth()),(getHeight()-arrowView.getMeasuredHeight())/2,width-arrowMargin,(getHeight()-arrowView.getMeasuredHeight())/2 + arrowView.getMeasuredHeight() );
			}

			// The label advances the cursor by its width plus marginRight, other children by their
			// width plus 10 px, and the arrow not at all since it sits outside the flow.
			if (v==label){
				curLeft += childWidth+marginRight;
			}else if(v!=arrowView){
				curLeft += childWidth + mHorizontalSpacing;
			}
		}
	}

	/**
	 * Gap after the label in pixels, from wil_leftmarginRight; also part of the label column used
	 * for wrapping.
	 */
	private int marginRight;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.widthMeasureSpec = widthMeasureSpec;
		this.heightMeasureSpec = heightMeasureSpec;
		// resolveSize(0, spec) gives the spec size only for an exact width; under AT_MOST or
		// UNSPECIFIED it yields 0, and that value drives the wrap tests.
		int widthSize = resolveSize(0, widthMeasureSpec);
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int right = getPaddingRight();
		int bottom = getPaddingBottom();
		int lineHeight = 0;
		// Tracks the label's height plus top padding on its own, because the label is kept out of
		// lineHeight.
		int labelHeight = 0;
		int curLeft = left;
		int curTop = top;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = this.getChildAt(i);
			if (v.getVisibility() == View.GONE) {
				continue;
			}
			LayoutParams layoutParams = v.getLayoutParams();
			int labelMarginRight = 0;
			if (label.getVisibility() != View.GONE) {
				labelMarginRight = label.getMeasuredWidth() + marginRight;
				if (showArrow) {
					labelMarginRight += mHorizontalSpacing*2;
				}
			}
			if (v != label ) {
				if (!showArrow) {
					int widthSpec = getChildMeasureSpec(widthMeasureSpec, left
							+ right+labelMarginRight, layoutParams.width);
					int heightSpec = getChildMeasureSpec(heightMeasureSpec, top
							+ bottom, layoutParams.height);
					v.measure(widthSpec, heightSpec);
				} else {
					int widthSpec = getChildMeasureSpec(widthMeasureSpec, left
							+ labelMarginRight + arrowMargin*2+arrowView.getMeasuredWidth(),
							layoutParams.width);
					int heightSpec = getChildMeasureSpec(heightMeasureSpec, top
							+ bottom, layoutParams.height);
					v.measure(widthSpec, heightSpec);
				}
			} else {
				int widthSpec = getChildMeasureSpec(widthMeasureSpec, left
						+ right, layoutParams.width);
				int heightSpec = getChildMeasureSpec(heightMeasureSpec, top
						+ bottom, layoutParams.height);
				v.measure(widthSpec, heightSpec);
			}
			int childWidth = v.getMeasuredWidth();
			int childHeight = v.getMeasuredHeight();

				if (v != label && arrowView != v) {
					lineHeight = Math.max(childHeight, lineHeight);
				} else {
					if (label == v) {
						labelHeight = childHeight + top;
					}
				}
				if(showArrow){
					if (v != arrowView) {
						if (curLeft + childWidth+arrowMargin*2+arrowView.getMeasuredWidth()> widthSize) {
							// The wrapped child is counted as already placed at the start of the
							// new row, so the cursor moves past both the label column and its
							// width.
							curLeft = left + childWidth + labelMarginRight;
							curTop += (int) (lineHeight + mVerticalSpacing);
							lineHeight = childHeight;
						} else if (v == label) {
							curLeft += childWidth+marginRight;
						}else if(v!=arrowView){
							curLeft += childWidth + mHorizontalSpacing;
						}
					}
				}else{
					if (curLeft + childWidth + right > widthSize ) {
						curLeft = left + childWidth + labelMarginRight;
						curTop += (int) (lineHeight + mVerticalSpacing);
						lineHeight = childHeight;
					} else {
						if (v == label) {
							curLeft += childWidth+marginRight;
						}else if(v!=arrowView){
							curLeft += childWidth + mHorizontalSpacing;
						}
					}
				}
		}
		int desiredWidth = widthSize;
		// Height is the taller of the label column and the flowing rows, each plus bottom padding:
		// padding 30 each, label 40 and one row of 50 give max(100, 110) = 110.
		int desiredHeight = Math.max(labelHeight + bottom, curTop + lineHeight + bottom);
		int width = resolveSize(desiredWidth, widthMeasureSpec);
		int height = resolveSize(desiredHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
	
	/**
	 * The switch takes no action for any case; the new type takes effect the next time onDraw
	 * runs.
	 */
	public void setViewType(int viewtype){
		viewType=viewtype;
		switch(viewtype){
		case TYPE_TOP:
			break;
		case TYPE_CENTER:
			break;
		case TYPE_BOTTOM:
			break;
		case TYPE_SINGLE:
			break;
		}
	}
}
