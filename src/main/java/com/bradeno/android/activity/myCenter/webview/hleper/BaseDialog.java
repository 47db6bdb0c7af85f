/*
 * Builds title-less dialogs whose inner Builder creates a second BaseDialog, stores it in the
 * enclosing instance's mDialog field and gives it the supplied view as content. Subclasses
 * construct through that Builder, then show or dismiss the built dialog. showDialog applies the
 * window settings from setWindow to mDialog when one was built, otherwise to this instance.
 */
package com.bradeno.android.activity.myCenter.webview.hleper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixlaria.goodstaxi.R;
import com.bradeno.common.util.ScreenUtils;

public class BaseDialog extends Dialog {

	private int gravity = Gravity.BOTTOM;
	private int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
	private int backgroundResource = R.color.transparent;
	private Context context;
	public BaseDialog(Context context) {
		super(context,R.style.my_dialog);//创建Dialog并设置样式主题; 
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
	}

	/**
	 * Non-static, so each Builder needs an enclosing BaseDialog; mDialog in its methods is that
	 * enclosing instance's field, not a Builder field.
	 */
	public class Builder {
		private View mView;
		private int gravity = Gravity.BOTTOM;
		public Builder(Context context) {
			this.context = context;
			mDialog = new BaseDialog(context);
		}
		private Context context;

		public Builder setView(View view) {
			this.mView = view;
			// Gives the content a minimum width equal to the screen width ScreenUtils reports, so
			// it spans the dialog even if its layout would wrap.
			mView.setMinimumWidth(ScreenUtils.getScreenWidth(context));
			return this;
		}

		public Builder setheight() {
			if(mView != null){
				mView.setMinimumHeight(ScreenUtils.getScreenHeight(context));
			}
			return this;
		}

		public Builder setGravity(int gravity){
			this.gravity = gravity;
			// Also written to the built dialog's own field, which setWindow reads when showDialog
			// runs.
			mDialog.gravity = gravity;
			return this;
		}
		public BaseDialog newcreate(int width) {
			// Content width is the reported screen width minus the caller's margin, e.g. 1080 and
			// width 100 give 980.
			mDialog.setContentView(mView, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context)-width, ViewGroup.LayoutParams.MATCH_PARENT));
			mDialog.getWindow().setGravity(gravity);
			
			return mDialog;
		}
		
		public BaseDialog create() {
			mDialog.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mDialog.getWindow().setGravity(gravity);
			return mDialog;
		}
	}

	private BaseDialog mDialog;

	private void setWindow() {
		getWindow().setBackgroundDrawableResource(backgroundResource);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams p = getWindow().getAttributes(); 
		// Window is made 20 wider than the reported screen width.
		p.width = ScreenUtils.getScreenWidth(context)+20;
		p.height = dialogHeight; 
		p.dimAmount = 0;// 去背景 
		p.gravity = gravity;
		getWindow().setAttributes(p);  
	}

	public void showDialog() {
		BaseDialog target = mDialog != null ? mDialog : this;
		target.setWindow();
		target.show();
	}

}
