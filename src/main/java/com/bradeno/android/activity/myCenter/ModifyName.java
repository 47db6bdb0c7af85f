/*
 * Edits one profile value chosen by the type extra: 1 edits the real name and 2 the ID-card
 * number. Any other value leaves the layout's title and makes submit do nothing. InputWatcher
 * keeps the clear icon and submit button in step with the text. Clicks pass through the gate in
 * aroundClick to handleClick, which validates the input and starts updateName or updateIdCard.
 * Each update runs asynchronously behind a loading dialog. On success it saves the value to
 * AppPreferences, returns it to the caller with result code 5 or 6, and closes the screen.
 */
package com.bradeno.android.activity.myCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;

/**
 * 修改姓名.<br>
 *
 */
public class ModifyName extends BaseActivity implements View.OnClickListener {
  private EditText nameEdit;
  private ImageView backView;
  private ImageView clearView;
  /**
   * Mode from the type extra, 0 when absent; onCreate reads it before initViews, which depends on
   * it.
   */
  private int type;
  private Button submitButton;

  static {
    initJoinPoints();
  }

  /** 初始化 */
  private void initViews() {

    nameEdit = (EditText) findViewById(R.id.etRealName);
    clearView = (ImageView) findViewById(R.id.imgRealName);
    clearView.setImageResource(R.drawable.delete_login_edit_icon_svg);
    clearView.setOnClickListener(this);
    TextView titleView = (TextView) findViewById(tf56.wallet.R.id.title);
    if (type == 1) {
	titleView.setText("真实姓名");
	nameEdit.setHint("请输入姓名");
    } else if (type == 2) {
	titleView.setText("身份证");
	nameEdit.setHint("请输入身份证号码");
	// In ID mode input is capped at 18 characters; setFilters replaces any filters the layout set.
	nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
    }
    // Building the watcher also installs it as the field's focus listener.
    nameEdit.addTextChangedListener(new InputWatcher(nameEdit, clearView));
    backView = (ImageView) findViewById(R.id.go_back);
    submitButton = (Button) findViewById(R.id.comme_name);
    submitButton.setOnClickListener(this);
    backView.setVisibility(View.VISIBLE);
    backView.setOnClickListener(this);
  }

  /**
   * Keeps the current length in textLength so the focus callback can decide whether the clear icon
   * shows without reading the field again.
   */
  private class InputWatcher implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Threshold for the clear icon, which shows only when the text is longer than zero characters.
     */
    public static final int initialValue = 0;
    private View clearView;
    private int textLength;

    public InputWatcher(EditText editText, View clearView) {
	this.clearView = clearView;
	editText.setOnFocusChangeListener(this);
	textLength = editText.getText().length();
    }

    @Override
    public void afterTextChanged(Editable s) {
	textLength = s.length();
	// A trailing lowercase x is uppercased in place. setText fires this method again, but the text
	// then ends in X, so it recurses only once; setSelection puts the cursor back at the end. This
	// also happens in name mode, for example max becomes MAX.
	if (s.toString().endsWith("x")) {
	    nameEdit.setText(s.toString().toUpperCase());
	    nameEdit.setSelection(s.length());
	}
	clearView.setVisibility(textLength > initialValue ? View.VISIBLE
		: View.GONE);
	updateSubmitButton();
    }

    private void updateSubmitButton() {
	// Enabled for any non-empty text, even spaces alone; until the first edit the button keeps the
	// state the layout gave it.
	boolean enable = !TextUtils.isEmpty(nameEdit.getText().toString());
	if (enable) {
	    submitButton.setBackgroundResource(R.drawable.btn_click_login);
	    submitButton.setEnabled(true);
	} else {
	    submitButton.setEnabled(false);
	    submitButton
		    .setBackgroundResource(R.drawable.login_btn_bg_unenable);
	}
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
	    int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
	// Hidden whenever the field loses focus, even if text is present.
	clearView.setVisibility(textLength > initialValue && hasFocus ? View.VISIBLE
		: View.GONE);

    }

  }
  
  /**
   * On success, stores the untrimmed field text under realname and returns it trimmed in the
   * etRealName extra with result code 5, then finishes. A failure with an empty message shows
   * nothing.
   */
  public void updateName(String name) {
      
      ApiCallback callback = new ApiCallback<ApiResponse<String>>(this) {
  	@Override
  	public void onSuccess(@NonNull ApiResponse<String> result) {
          super.onSuccess(result);
          if (!result.isFailed()){
          	AppPreferences.putString("realname", nameEdit.getText().toString());
          	ToastUtils.show("姓名提交成功");
          	Intent intent = new Intent();
  			intent.putExtra("etRealName", nameEdit.getText().toString().trim());
  			setResult(5, intent);
              finish();
          }else if(result.isFailed() && !TextUtils.isEmpty(result.getMessage())){
              showError(ModifyName.this,result.getMessage());
          }
	 }
  	
  	@Override
  	public void onComplete(Call<ApiResponse<String>> call, boolean isCanceled) {
  		super.onComplete(call, isCanceled);
  		// Closes the dialog that handleClick opened before the request.
  		LoadingBoxDialog.dismiss();
  	}
  };
 	
 	ApiClient.create(EhuodiApi.class).updatePartyAndCarInformation(
     		AppPreferences.getString("partyid",""),
     		name, AppPreferences.getString("app_stoken",""))
     		.enqueue(callback);
 }
  
   /**
    * Stores certificatenumber and uses result code 6. The saved value is the field text as typed,
    * while the value sent is trimmed and uppercased. The extra key is etRealName here too, so
    * callers tell the two cases apart only by result code.
    */
   public void updateIdCard(String idcard) {
       
       ApiCallback callback = new ApiCallback<ApiResponse<String>>(this) {
   	@Override
   	public void onSuccess(@NonNull ApiResponse<String> result) {
           super.onSuccess(result);
           if (!result.isFailed()){
           	AppPreferences.putString("certificatenumber", nameEdit.getText().toString());
           	Intent intent = new Intent();
   			intent.putExtra("etRealName", nameEdit.getText().toString().trim());
   			setResult(6, intent);
               finish();
           }else if(result.isFailed() && !TextUtils.isEmpty(result.getMessage())){
               showError(ModifyName.this,result.getMessage());
           }
 	 }
   	
   	@Override
   	public void onComplete(Call<ApiResponse<String>> call, boolean isCanceled) {
   		super.onComplete(call, isCanceled);
   		LoadingBoxDialog.dismiss();
   	}
   };	
   	ApiClient.create(EhuodiApi.class).updateCertificateNumberByPartyId(
    		AppPreferences.getString("partyid",""),
    		idcard, AppPreferences.getString("app_stoken",""))
    		.enqueue(callback);
}
   
   private void showError(Activity activity,String msg){
       // authorityFailure leads to logout and the login screen instead of a toast.
       if (msg.equals("authorityFailure")){
           AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
           return;
       }
       ToastUtils.show(msg);
   }
   
   @Override
    public void onClick(View view) {
       JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
       // view is the join point's only argument and becomes the repeat-click target in
       // aroundClick.
       aroundClick(this, view, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   private static final void handleClick(ModifyName modifyName, View view, JoinPoint joinPoint) throws Throwable {
	  ViewEventAspect.aspectOf().logViewClick(joinPoint);
	    switch (view.getId()) {
		case R.id.go_back:
		    modifyName.finish();
		    break;
		case R.id.imgRealName:
		    // Clearing fires afterTextChanged, which hides the clear icon and disables submit.
		    modifyName.nameEdit.setText("");
		    break;
		case R.id.comme_name:
		    if(modifyName.type == 2){//提交身份证
	                    // Uppercasing before the match makes a trailing x check the same as X.
	                    String id = modifyName.nameEdit.getText().toString().trim().toUpperCase();
	
	                // Accepts 15 digits, optionally followed by two digits and one more character
	                // such as a digit or X. For example 123456789012345 and 12345678901234567X
	                // pass, while 16 or 17 characters fail.
	                boolean matches = id.matches("\\d{15}(\\d{2}[\\d{1}|x|X])?");
	                if (TextUtils.isEmpty(id)) {// 身份证不能为空
	                    ToastUtils.show("您没有填写身份证号码");
		    }// 身份证不合法
	                else if (!matches) {
	                    ToastUtils.show("您的身份证号码填写不正确");
	                }else {
	                    LoadingBoxDialog.show(modifyName);
		    modifyName.updateIdCard(modifyName.nameEdit.getText().toString().trim().toUpperCase());
		   }
		    }else if(modifyName.type == 1){//提交名字
			// Name mode tests emptiness on the untrimmed text, so spaces alone pass and are sent
			// trimmed to an empty name.
			if(TextUtils.isEmpty(modifyName.nameEdit.getText().toString())){
			    ToastUtils.show("请输入姓名");
			}else{
			    LoadingBoxDialog.show(modifyName);
			    modifyName.updateName(modifyName.nameEdit.getText().toString().trim());
			}
		    }
		    break;
	    }

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			ViewEventAspect.aspectOf().logFragmentOpenOnCreate(Factory.makeJP(onCreatePart, this, this, savedInstanceState));
			super.onCreate(savedInstanceState);
			setContentView(R.layout.modify_name);
			// Read before initViews, which picks the title, hint and filter from it.
			type = getIntent().getIntExtra("type", 0);
			initViews();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void onResume() {
		try {
			ViewEventAspect.aspectOf().logFragmentOpenOnResume(Factory.makeJP(onResumePart, this, this));
			super.onResume();
			// Pairs with the page-end event in onPause under the same page name.
			MobclickAgent.onPageStart("ModifyName");
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ModifyName");
	}
	 /**
	  * These static fields have no initializer, so declaring them after the static block that
	  * fills them is harmless; adding = null would reset them after initJoinPoints had run.
	  */
	 private static JoinPoint.StaticPart onClickPart;

	    private static JoinPoint.StaticPart onCreatePart;

	    private static JoinPoint.StaticPart onResumePart;

	    private static void initJoinPoints() {
	        Factory factory = new Factory("ModifyName.java", ModifyName.class);
	        // No part is built for onDestroy, which this class does not override.
	        onCreatePart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.myCenter.ModifyName", "android.os.Bundle", "savedInstanceState", "", "void"), 44);
	        onResumePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.bradeno.android.activity.myCenter.ModifyName", "", "", "", "void"), 77);
	        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.myCenter.ModifyName", "android.view.View", "v", "", "void"), 88);
	    }
	    // Runs the click only when the aspect's repeated-click check lets it through.
	    private static final void aroundClick(ModifyName modifyName, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
		Log.e("LXL","aroundViewClick");
	    Object[] args = proceedingJoinPoint.getArgs();
	    Object target = args.length == 0 ? null : args[0];
		// The click runs unless the same view is clicked again while isDebounced reports true and
		// suppression is off.
		if(target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()){
		 try { 
		handleClick(modifyName, view, proceedingJoinPoint);
		  ViewEventAspect.lastClickTime = System.currentTimeMillis();
		} catch (Throwable e) {
		  e.printStackTrace();
		}
		ViewEventAspect.setSuppressed(false);
	       }
		// Recorded even for dropped clicks, so the next check compares against the latest tap.
		ViewEventAspect.setLastClickTarget(target);
	    }

	    // Rethrows a checked throwable without declaring it.
	    @SuppressWarnings("unchecked")
	    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	    }

}
