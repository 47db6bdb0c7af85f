/*
 * A settings row that inflates a label and a SwitchButton from a layout resource, styles the label
 * from XML attributes, and paints separator lines chosen by viewType. Getters expose both views to
 * callers. Lines follow the same TYPE constants and cases as WalletItemLayout, with insets always
 * taken from the view's padding.
 */
package tf56.wallet.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tf56.wallet.R;
import tf56.wallet.component.switchBtn.SwitchButton;

public class WalletSettingItem extends RelativeLayout{

	private TextView tvLabel;//label
	private SwitchButton btnSwitch;//btnswitch
	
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
	 * -1 matches no TYPE constant, so no line is drawn.
	 */
	private  int viewType=-1;
	
	//直线高度
	private int mLineHeight;
	private Paint mPaint;

	public WalletSettingItem(Context context) {
		this(context, null);
	}

	public WalletSettingItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WalletSettingItem(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// RelativeLayout skips onDraw by default; this keeps the separators painted.
		setWillNotDraw(false);

		// With attachToRoot true the inflated views become children of this item, so the lookups
		// below find them.
		View view = LayoutInflater.from(context).inflate(R.layout.wt_view_setting_item, this,true);
		tvLabel = (TextView) view.findViewById(R.id.tvLabel);
		btnSwitch = (SwitchButton) view.findViewById(R.id.btnSwitch);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.WalletSettingItem);
		// 0 means no size was given, and the layout resource's size is kept.
		final int textSize = a.getDimensionPixelSize(
				R.styleable.WalletSettingItem_labelTextSize, 0);
		final String laletText = a
				.getString(R.styleable.WalletSettingItem_labelText);
		final int textColor = a.getColor(
				R.styleable.WalletSettingItem_labelTextColor, getResources()
				.getColor(R.color.wt_textcolor_main_black));

		viewType=a.getInt(R.styleable.WalletSettingItem_SettingType, -1);

		a.recycle();

		// Only setTextSize is governed by the if; the colour, text and paint setup run every time.
		if (textSize != 0)
			tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tvLabel.setTextColor(textColor);
			tvLabel.setText(laletText);

			mPaint = new Paint();
			mPaint.setColor(getContext().getResources().getColor(R.color.wt_seperator));
			mPaint.setAntiAlias(true);
			// Half a density-independent pixel, truncated to int: density 2 gives 1 px, density 4
			// gives 2 px.
			mLineHeight = (int) (0.5*getResources().getDisplayMetrics().density);

	}

	public TextView getLabel(){
		return tvLabel;
	}
	
	public SwitchButton getSwitchBbtn(){
		return btnSwitch;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制直线
		int labletlineleft=getPaddingLeft();
		int linerright=getPaddingRight();
		
		if (viewType==TYPE_TOP||viewType==TYPE_SINGLE){
			canvas.drawRect(0, 0, getWidth(), mLineHeight, mPaint);
		}
		
		if (viewType==TYPE_BOTTOM||viewType==TYPE_SINGLE){
			canvas.drawRect(0, getHeight()-mLineHeight, getWidth(), getHeight(), mPaint);
		}
		
		if (viewType==TYPE_BOTTOM){
			canvas.drawRect(labletlineleft, 0, getWidth()-linerright, mLineHeight, mPaint);
		}
		
		if (viewType==TYPE_CENTER){
			canvas.drawRect(labletlineleft, 0, getWidth()-linerright, mLineHeight, mPaint);
		}
	}
	
	/**
	 * The switch does nothing for any case; the stored type is read when onDraw next runs.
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
