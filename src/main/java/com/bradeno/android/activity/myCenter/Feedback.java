/*
 * Shows a feedback form and sends the typed text to the server through an asynchronous call. The
 * submit path puts the device's Android release, model and SDK level in front of the text. Each
 * click goes through onClick, which builds an AspectJ join point and passes it to aroundClick.
 * That gate, using static click state in ViewEventAspect that ModifyName also uses, decides
 * whether handleClick runs. Lifecycle methods report page events to the analytics aspect and
 * MobclickAgent. A loading dialog opens before the request and is closed in the callback's
 * onComplete.
 */
package com.bradeno.android.activity.myCenter;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.bradeno.common.util.LengthLimitTextWatcher;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;

import tf56.wallet.R;

public class Feedback extends BaseActivity
  implements View.OnClickListener
{
  /**
   * These static join point descriptors are filled once by initJoinPoints from the static
   * initializer, so all instances share them; onClick and the lifecycle methods pass them to
   * Factory.makeJP.
   */
  private static JoinPoint.StaticPart onResumePart;
  private static JoinPoint.StaticPart onCreatePart;
  private static JoinPoint.StaticPart onDestroyPart;
  private static JoinPoint.StaticPart onClickPart;
  private EditText feedbackEdit;
  private TextView feedNumView;
  private Button nextButton;
  private ImageView backView;

  static {
    initJoinPoints();
  }

  /**
   * Must run after setContentView, because every lookup reads the inflated layout; bindListeners
   * uses the fields assigned here, so it has to come after this.
   */
  private void initViews()
  {
    ((TextView)findViewById(tf56.wallet.R.id.title)).setText("意见反馈");
    this.feedNumView = ((TextView)findViewById(com.ixlaria.goodstaxi.R.id.feed_tv_num));
    this.feedbackEdit = ((EditText)findViewById(com.ixlaria.goodstaxi.R.id.feedbackEd));
    this.nextButton = ((Button)findViewById(com.ixlaria.goodstaxi.R.id.next_02));
    this.backView = ((ImageView)findViewById(com.ixlaria.goodstaxi.R.id.go_back));
    this.backView.setVisibility(View.VISIBLE);
  }

  private void bindListeners() {
    this.nextButton.setOnClickListener(this);
    // 300 and the counter view go to the watcher; the submit path applies no length check of its
    // own.
    this.feedbackEdit.addTextChangedListener(new LengthLimitTextWatcher(this, this.feedbackEdit, 300, this.feedNumView));
    this.backView.setOnClickListener(this);
  }

  /**
   * Each preference read falls back to an empty string when unset. A failed response goes to
   * showError. A success with a message toasts it and closes the screen, while a success with an
   * empty message leaves the screen open.
   */
  public void submitFeedback(String detail)
  {
    ApiCallback callback = new ApiCallback<ApiResponse<String>>(this) {
    	@Override
        public void onSuccess(@NonNull ApiResponse<String> result) {
            super.onSuccess(result);
            if (result.isFailed()) {
                showError(Feedback.this,result.getMessage());
            }else if (!result.isFailed() && !TextUtils.isEmpty(result.getMessage())){
                //请求成功处理,否则不处理
                ToastUtils.show(result.getMessage());
                finish();
            }
		}
    	
    	@Override
    	public void onComplete(Call<ApiResponse<String>> call, boolean isCanceled) {
    		// Closes the loading dialog that handleClick opens before calling submitFeedback;
    		// onSuccess never dismisses it.
    		super.onComplete(call, isCanceled);
    		LoadingBoxDialog.dismiss();
    	}
    };
    ApiClient.create(EhuodiApi.class).insertProFeedback(
    		AppPreferences.getString("partyid",""),"司机",detail,
    		AppPreferences.getString("iphoneAndUserName",""), 
    		AppPreferences.getString("realname",""), AppPreferences.getString("app_stoken",""))
    		.enqueue(callback);
}
  private void showError(Activity activity,String msg){
        // The literal authorityFailure message logs the user out and opens the login screen
        // instead of showing the raw text.
        if (msg.equals("authorityFailure")){
            AppUtil2.logoutAndGoToLogin(activity, "权限失效，请重新登录");
            return;
        }
        ToastUtils.show(msg);
    }
  @Override
  public void onClick(View v)
  {
	// v is the join point's only argument, and aroundClick uses it as the click target for its
	// repeat check.
	JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, v);
	aroundClick(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  @Override
  public void onResume()
  {
    try {
	  // The aspect is told before super.onResume and the page-start event is sent after it;
	  // onPause sends the matching page-end event.
	  ViewEventAspect.aspectOf().logFragmentOpenOnResume(Factory.makeJP(onResumePart, this, this));
      super.onResume();
      MobclickAgent.onPageStart("Feedback");
    } catch (Throwable thrown) {
      // sneakyThrow never returns, so this throw only satisfies the compiler, and the original
      // throwable leaves unwrapped even if it is checked.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd("Feedback");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    try {
	  ViewEventAspect.aspectOf().logFragmentOpenOnCreate(Factory.makeJP(onCreatePart, this, this, savedInstanceState));
      super.onCreate(savedInstanceState);
      setContentView(com.ixlaria.goodstaxi.R.layout.feedback);
      initViews();
      bindListeners();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void onDestroy()
  {
    try {
	  ViewEventAspect.aspectOf().logFragmentHiddenOnDestroy(Factory.makeJP(onDestroyPart, this, this));
      super.onDestroy();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }	
  
  private static final void handleClick(Feedback feedback, View v, JoinPoint joinPoint) throws Throwable {
	  ViewEventAspect.aspectOf().logViewClick(joinPoint);
		switch (v.getId()) {
		case com.ixlaria.goodstaxi.R.id.go_back:{ 
			feedback.finish();
			break;
		}
		case com.ixlaria.goodstaxi.R.id.next_02:{
			// The emptiness check uses the untrimmed text, so input of spaces alone passes and is
			// sent after trim as just the device prefix.
			final String loginFeedback = feedback.feedbackEdit.getText().toString();// 反馈信息
	     	    if(!TextUtils.isEmpty(loginFeedback)){
	     	    	
               LoadingBoxDialog.show(feedback);
             // Example: release 9, model M1 and SDK 28 give 9-M128#, with nothing between model
             // and SDK level and # marking where the user's text begins.
             String infoStr = Build.VERSION.RELEASE + "-" + Build.MODEL + Build.VERSION.SDK_INT  + "#";
                 feedback.submitFeedback(infoStr+feedback.feedbackEdit.getText().toString().trim());
             }else{
             	ToastUtils.show("请输入您的意见！");
             }
		  
         break;
		}
		}
	}
  private static void initJoinPoints() {
		// Modifier strings 1 and 4 are the Java modifier bits for public and protected, matching
		// onResume and onClick against onCreate and onDestroy.
		Factory factory = new Factory("Feedback.java", Feedback.class);
		onResumePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume",
				"com.bradeno.android.activity.myCenter.Feedback", "", "", "", "void"), 50);
		onCreatePart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate",
				"com.bradeno.android.activity.myCenter.Feedback", "android.os.Bundle", "savedInstanceState", "", "void"), 62);
		onDestroyPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy",
				"com.bradeno.android.activity.myCenter.Feedback", "", "", "", "void"), 82);
		onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
				"com.bradeno.android.activity.myCenter.Feedback", "android.view.View", "v", "", "void"), 86);
	}
	// Runs the click only when the aspect's repeated-click check lets it through.
	private static final void aroundClick(Feedback feedback, View v, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
	    Log.e("LXL","aroundViewClick");
	    Object[] args = proceedingJoinPoint.getArgs();
	    Object target = args.length == 0 ? null : args[0];
		// The click runs unless the same view is clicked again while isDebounced reports true and
		// suppression is off.
		if(target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
			try { 
				handleClick(feedback, v, proceedingJoinPoint);
				// lastClickTime is stamped only when handleClick returns normally; a thrown error
				// is printed and swallowed, and the old time stays.
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
		    } catch (Throwable e) {
		     	e.printStackTrace();
		    }
			ViewEventAspect.setSuppressed(false);
		}
		// The target is recorded even when the click was dropped, so the next comparison is always
		// against the latest tap.
		ViewEventAspect.setLastClickTarget(target);
	
	}

	// Rethrows a checked throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
