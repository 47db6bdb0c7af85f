/*
 * Wraps a download-progress dialog. The constructor inflates the upgradebox layout, wires its
 * NumberProgressBar and builds a separate BaseDialog from that view. show and canl act on that
 * inner dialog, not on this object itself.
 */
package com.bradeno.android.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixlaria.goodstaxi.R;
import com.bradeno.android.activity.myCenter.webview.hleper.BaseDialog;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;

public class UpgradeBox extends BaseDialog{

	private View mRootView;
	private NumberProgressBar bnp;
	public  BaseDialog mDialog;
	public UpgradeBox(Context context) {
		super(context);
		mRootView = LayoutInflater.from(context).inflate(R.layout.upgradebox, null);
		initView(mRootView);
        mDialog = new BaseDialog.Builder(context).setView(mRootView).create();
	}

	private void initView(View view) {
		bnp = (NumberProgressBar)view. findViewById(R.id.numberbar1);
		bnp.setOnProgressBarListener(new OnProgressBarListener() {
			
			@Override
			public void onProgressChange(int current, int max) {
				// When an increment reaches max the bar resets to 0, so repeated setProgress calls
				// wrap around instead of staying full.
				if(current == max){
					bnp.setProgress(0);
				}
				
				
			}
		});
		
	}
	
	/**
	 * Adds by to the current value rather than setting it.
	 */
	public void setProgress(int by){
		
		bnp.incrementProgressBy(by);
		
	}
	@Override
	public void show(){
		mDialog.show();
	}
	public void canl(){

		mDialog.dismiss();
	}
	
}
