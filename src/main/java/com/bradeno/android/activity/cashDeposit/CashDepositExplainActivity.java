/*
 * Shows one of two explanation texts for the cash deposit, chosen by the "tag" intent extra: "1"
 * shows the agreement, "2" shows what a deposit is, and any other value leaves both hidden.
 * onCreate logs the opening, inflates the layout, reads the tag and calls setupViews, which sets
 * the title, styles the chosen text with spans and makes it visible. Clicks go from onClick to
 * aroundViewClick, which checks ViewEventAspect's last target and debounce state before running
 * proceedClick. proceedClick finishes the activity for the back button.
 */
package com.bradeno.android.activity.cashDeposit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SubscriptSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 保证金说明页（保证金协议 / 什么是保证金）
 */
public class CashDepositExplainActivity extends BaseActivity implements View.OnClickListener{
	TextView agreementView;
	TextView whatView;
	ImageView backButton;
	/**
	 * Starts as "0", but onCreate overwrites it with the extra, which is null when absent.
	 * setupViews compares with the literal first, so null matches neither branch.
	 */
	private String pageType = "0";
	private static JoinPoint.StaticPart onCreateStaticPart = null;
	private static JoinPoint.StaticPart onClickStaticPart = null;
	public CashDepositExplainActivity() {
	}
	private static final void aroundViewClick(CashDepositExplainActivity activity,View view,JoinPoint joinPoint,ViewEventAspect viewEventAspect,ProceedingJoinPoint proceedingJoinPoint){
		Log.e("XYZ", "aroundViewClick");

    	Object[] arguments = proceedingJoinPoint.getArgs();
		Object args = (arguments.length == 0) ? null : arguments[0];

		// The click runs when it targets a different object than last time, when suppression is
		// set, or when isDebounced() reports false. A repeat on the same view that passes none of
		// these is dropped, and the target is recorded either way below.
		if (args != viewEventAspect.getLastClickTarget() || viewEventAspect.isSuppressed() || !viewEventAspect.isDebounced()) {
			try {
				activity.proceedClick(activity,view, proceedingJoinPoint);
				// The time is stored only after a handler that finished without throwing. A
				// throwing handler is printed and swallowed here.
				viewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable thr) {
				thr.printStackTrace();
			}
			viewEventAspect.setSuppressed(false);
		}

		viewEventAspect.setLastClickTarget(args);

    }
    
    /**
     * Logs the click, then acts only on the back-button id. Other views fall through to the empty
     * default.
     */
    private static final void proceedClick(final CashDepositExplainActivity activity,View view,JoinPoint joinPoint)throws Throwable{
    	ViewEventAspect.newInstance().logViewClick(joinPoint);
    	switch (view.getId()) {
		case R.id.go_back:
			activity.finish();
			break;

		default:
			break;
		}
    }
	    private static void initStaticJoinPoints()
	    {
	        Factory joinPointFactory = new Factory("CashDepositExplainActivity.java", com.bradeno.android.activity.cashDeposit.CashDepositExplainActivity.class);
	        onCreateStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.cashDeposit.CashDepositExplainActivity", "android.os.Bundle", "arg0", "", "void"), 30);
	        onClickStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.cashDeposit.CashDepositExplainActivity", "android.view.View", "v", "", "void"), 75);
	    }
	    
	    static {
	    	initStaticJoinPoints();
	    }
		public void setupViews() {
			// The title id comes from another package's R class, so the inflated layout must
			// contain that view.
			TextView titleView = (TextView) findViewById(tf56.wallet.R.id.title);
			backButton = (ImageView) findViewById(R.id.go_back);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(this);
			agreementView = (TextView) findViewById(R.id.tv_cash_deposit_agreement);
			whatView = (TextView) findViewById(R.id.tv_what_cash_deposit);
			if("1".equals(pageType)){
				titleView.setText("保证金协议");
				applySpannedText(agreementView, agreementView.getText().toString(), 1);
				agreementView.setVisibility(View.VISIBLE);
			}else if("2".equals(pageType)){
				titleView.setText("什么是保证金");
				applySpannedText(whatView,whatView.getText().toString(), 2);
				whatView.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * With layoutTag 1, characters 0 to 17 are coloured and resized. With 2, the first
		 * character is also subscripted, 0 to 12 are resized and 156 to 172 are coloured. These
		 * fixed offsets require the layout text to be at least that long, or setSpan throws.
		 */
		public void applySpannedText(TextView view,String localText,int layoutTag) {
			if (layoutTag == 1) {
				SpannableStringBuilder localSpannableStringBuilderRent = null;
				SubscriptSpan s = new SubscriptSpan();
				localSpannableStringBuilderRent = new SpannableStringBuilder(localText);
				localSpannableStringBuilderRent.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 17,
						18);
				localSpannableStringBuilderRent
						.setSpan(new AbsoluteSizeSpan(30), 0, 17,
								34);
				view.setText(localSpannableStringBuilderRent);
			} else if (layoutTag == 2) {
				SpannableStringBuilder localSpannableStringBuilderRent = null;
				SubscriptSpan localSubscriptSpan = new SubscriptSpan();
				localSpannableStringBuilderRent = new SpannableStringBuilder(localText);
				localSpannableStringBuilderRent.setSpan(localSubscriptSpan, 0,1, 34);
				localSpannableStringBuilderRent.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 17,
						18);
				localSpannableStringBuilderRent.setSpan(new AbsoluteSizeSpan(30), 0, 12,
						34);
				localSpannableStringBuilderRent.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 156, 172,
						18);
				localSpannableStringBuilderRent.setSpan(new AbsoluteSizeSpan(30), 0, 12,
						34);
				view.setText(localSpannableStringBuilderRent);
			}
		}

	@Override
	public void onClick(View v) {

    	// Builds a join point for this click and passes it to aroundViewClick, whose getArgs()[0]
    	// is the clicked view v.
    	JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ViewEventAspect viewEventAspect = ViewEventAspect.newInstance();
        aroundViewClick(this, v, joinPoint,viewEventAspect, (ProceedingJoinPoint) joinPoint);
    
	}

	@Override
	protected void onCreate(Bundle arg0) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, arg0);
			ViewEventAspect.newInstance().logFragmentOpenOnCreate(joinPoint);	
			super.onCreate(arg0);
			// Requested after super.onCreate but before setContentView, because window features
			// must be set before content is added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_cash_deposit_explain);		
			Intent intent = getIntent();
			pageType = intent.getStringExtra("tag");
			setupViews();		 
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
 
	}

	/** Rethrows any throwable without wrapping it, bypassing checked-exception rules. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
