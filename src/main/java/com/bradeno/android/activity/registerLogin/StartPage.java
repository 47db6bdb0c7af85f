/*
 * Runs the splash screen: on creation it starts a background service with a debug or release
 * address, fetches preload configuration, requests runtime permissions and shows a city-specific
 * or default logo. Once permissions are granted, or denied on devices before API 23, a fade-in
 * animation plays. When it ends, navigateAfterSplash opens the guide pages or a login screen and
 * then finishes. frmsHelper, the permission dialog, is shared by the permission callbacks and
 * onResume, which requests permissions again if the user returns while the dialog is still open.
 */
package com.bradeno.android.activity.registerLogin;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.midario.LogManager;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.BitmapUtils;
import com.draleno.module.common.Md5Helper;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.permission.PermissionCallback;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.common.permission.PermissionManager;
import com.draleno.module.common.utils.CacheHelper;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.res.ResourceIds;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.JsonCallback;
import com.bradeno.android.dialog.PermissionDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

public class StartPage extends BaseActivity {
    /**
     * Static, so it outlives single instances within the process; recordStartTime sets it only
     * while it is still zero.
     */
    public static long startTime;//App启动页启动时间
    PermissionDialog frmsHelper;

    // 通过反射检查通知权限是否开启
    @SuppressLint("NewApi")
    private boolean isNotificationEnabled(Context context) {
        // Reads the OP_POST_NOTIFICATION op code by reflection and asks checkOpNoThrow about this
        // app's uid and package. The result is true only when the mode is MODE_ALLOWED, and any
        // reflection failure yields false.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;


        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the argument passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

	private ImageView logoView;
	private ImageView startPictureView;
	private TextView editionView;
	private View layoutView;
	private boolean wasStopped;
	String frmsAddress;
	Logger logger = LoggerFactory.getLogger("StartPage");

	/**
	 * Looks up a logo URL cached under the stored entityid, then a file in the logo directory
	 * named by the MD5 hex of that URL. A missing id, URL or file each falls back to
	 * showDefaultLogo. The file is decoded sampled to the screen width and then scaled to that
	 * width.
	 */
	private void initLogo(){
		logger.info("initLogo");

		String cityCode = AppPreferences.getString("entityid", (String)null);
		if(!TextUtils.isEmpty(cityCode)){
			String url = (String)CacheHelper.get(cityCode);
			if(!TextUtils.isEmpty(url)){
				File file = new File(LogoPresenter.getLogoDir(this), Md5Helper.md5Hex(url));
				if(file.exists()){
					int width = ScreenUtils.getScreenWidth(this);
					Bitmap bitmap = BitmapUtils.decodeSampledBitmap(file.getAbsolutePath() , width);
					bitmap = BitmapUtils.scaleBitmap(bitmap, width);
					findViewById(ResourceIds.Id.layoutid).setBackgroundResource(ResourceIds.Drawable2.logo_bottom1);
					logoView.setImageBitmap(bitmap);
					logger.info("initLogo setImageBitmap load:{}", url);
				} else {
					logger.info("initLogo file not existed url is {}", url);
					showDefaultLogo();
				}
			} else {
				logger.info("initLogo url null");
				showDefaultLogo();
			}
		} else {
			logger.info("initLogo cityCode null");
			showDefaultLogo();
		}
	}

	/**
	 * 跳转到应用设置页面
	 */
	private void openAppSettings() {
		// The package URI points the settings screen at this app's own details page.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		startActivity(intent);
	}

	/**
	 * Requests the PermissionConstants set; the outcome arrives through PermissionManager, which
	 * onRequestPermissionsResult feeds.
	 */
	private void requestPermissions() {
		PermissionManager.with(this)
				.permission(PermissionConstants.PERMISSIONS).callback(new PermissionCallback() {
					@Override
					public void onGranted() {
						startLogoAnimation();
						if (frmsHelper != null) {
							frmsHelper.dismiss();
						}
					}
					@Override
					public void onDenied() {
						// Above API 22 the user can refuse runtime permissions, so the dialog's
						// show2 state appears and the animation does not start. On older devices
						// the splash continues anyway.
						if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
							if (frmsHelper != null) {
								frmsHelper.show2();
							}
						}else{
							startLogoAnimation();
						}
					}
				}).request();
	}

	private void recordStartTime() {
		if(startTime==0) {
			startTime = System.currentTimeMillis();
			// Logs the gap in milliseconds between the stored app_start_time and the first resume,
			// e.g. 1500 stored and 1800 now gives 300.
			LogManager.logEvent("DEV", "START_TIME",2, "StartPage startTime: " + (startTime - AppPreferences.getLong("app_start_time", 0L))
					+" 毫秒");
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		frmsAddress = DeviceUtil.isDebug(this)?getString(ResourceIds.Strings.frms_debug):getString(ResourceIds.Strings.frms_release);
		// When an existing task is only brought to the front, this extra splash instance closes at
		// once and none of the setup below runs.
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			setContentView(ResourceIds.Layout.inde);
			logoView = (ImageView) findViewById(ResourceIds.Id.iv_logo);
			// Created before requestPermissions so its callbacks can show or dismiss the dialog.
			frmsHelper = new PermissionDialog(this);
			editionView = (TextView) findViewById(ResourceIds.Id.tvEdition);
			startPictureView = (ImageView) findViewById(ResourceIds.Id.imgStartPicture);
			layoutView = findViewById(ResourceIds.Id.layoutid);
			// A failure to start the service is only printed, and the splash carries on.
			try {
				Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin", "com.draleno.module.frms.FrmsService");
				intent.putExtra("sp+frms_address_key",frmsAddress);
				ActivityStarter.startActivityDirectly(this, intent);
			}catch (Exception e){
				e.printStackTrace();
			}
			loadPreloadConfig();
			requestPermissions();
			new LogoPresenter().loadSplashByCity(this, AppPreferences.getString("entityid", (String)null));
			// initLogo uses logoView, so it must run after the views above are looked up.
			initLogo();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so the splash cannot be left before it navigates.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("StartPage");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the results so the PermissionCallback given in requestPermissions runs.
		PermissionManager.handleResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// wasStopped is set in onStop, so the request repeats only when the activity returns from
		// being hidden, for example after the settings screen, while the dialog is still open.
		if (wasStopped && frmsHelper != null && frmsHelper.isShowing()) {
			requestPermissions();
		}
		wasStopped = false;
		recordStartTime();
		MobclickAgent.onPageStart("StartPage");
	}

	@Override
	protected void onStop() {
		super.onStop();
		wasStopped = true;
	}

	public void showDefaultLogo(){
		findViewById(ResourceIds.Id.layoutid).setBackgroundResource(ResourceIds.Drawable2.logo_bottom1);
		logoView.setImageResource(ResourceIds.Drawable2.default_logo);
	}
	
	public void startLogoAnimation() {
		Animation fadeIn = AnimationUtils.loadAnimation(this, ResourceIds.Anim.fasein);
		fadeIn.setAnimationListener(new FadeAnimationListener());
		startPictureView.startAnimation(fadeIn);
		editionView.setText("V" + DeviceUtil.getVersionName(this));
	}

	public void navigateAfterSplash() {
		String gv = AppPreferences.getString("pageView", "");
		// The guide is shown when the stored value is empty, "1", or differs from the current
		// version name. For example, stored "3.2.0" with version "3.2.0" goes to login, while
		// stored "3.1.0" shows the guide and stores "3.2.0".
		if(gv.equals("1") || TextUtils.isEmpty(gv) || !gv.equals(DeviceUtil.getVersionName(this))) {
			AppPreferences.putString("pageView", DeviceUtil.getVersionName(this)); /** 以版本号区分是否是新版本 */
				Intent intent = new Intent();
				intent.setClass(StartPage.this, PageView.class);
				startActivity(intent);
		}else {
			goToLoginPage();
		}
		// Finishes in both branches so the splash leaves the back stack.
		finish();
	}

	private void goToLoginPage(){
		String loginPage = AppPreferences.getString("defaultLoginPage", "");
		if(TextUtils.isEmpty(loginPage) || loginPage.equals("personal")){
			Intent intent = ActivityStarter.createIntent("com.ixlaria.goodstaxi.plugin",
					"com.bradeno.android.activity.registerLogin.LoginActivity");
			// Passes the notification marker on to the personal login screen when the splash was
			// opened with it.
			if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
				intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", true);
			}
			ActivityStarter.startActivity(StartPage.this, intent);
		}else{
			Intent intent = ActivityStarter.createIntent("com.draleno.module.majorclient.plugin",
					"com.draleno.module.majorclient.ui.activity.EnterpriseLoginActivity");
			ActivityStarter.startActivity(StartPage.this, intent);
		}
	}

	class FadeAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			// Reached only through startLogoAnimation, so navigation waits for the permission
			// outcome.
			navigateAfterSplash();
		}
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
	}


	
	
	public void loadPreloadConfig()
	{
		// After a successful response with a non-empty body, the whole body and its configcrc are
		// saved only when count is "1". The optional data keys are saved whenever they are
		// present. Any JSON error, such as a missing count or data field, is printed and skips the
		// saves after it.
		JsonCallback callback = new JsonCallback<String>() {
			@Override
			public void onFailure(Call<String> call, Throwable t) {
				super.onFailure(call, t);
			}

			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				super.onResponse(call, response);
				if (response.isSuccessful()) {
					if(!TextUtils.isEmpty(response.body())){
						try {
							JSONObject jsonObject = new JSONObject(response.body());
							String ret = jsonObject.getString("count");
							if (ret.equals("1")) {
								AppPreferences.putString("savePreload", response.body());
								AppPreferences.putString("configcrc2",StringUtils.nullToEmpty(jsonObject.getJSONObject("data").getString("configcrc")));
							}


							if (jsonObject.getJSONObject("data").has("preloadUrl")) {
								AppPreferences.putString("preloadkey", jsonObject.getJSONObject("data").getString("preloadUrl"));
							}

							if (jsonObject.getJSONObject("data").has("rsopencitylist")) {
								AppPreferences.putString("openRrgularList", jsonObject.getJSONObject("data").getString("rsopencitylist"));
							}

							if (jsonObject.getJSONObject("data").has("partloadlist")) {
								AppPreferences.putString("partloadlist", jsonObject.getJSONObject("data").getString("partloadlist"));
							}


							if (jsonObject.getJSONObject("data").has("professionalfield")) {
								AppPreferences.putString("professionalfield", jsonObject.getJSONObject("data").getString("professionalfield"));
							}




						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}


		};

		EhuodiApi api = ApiClient.create(EhuodiApi.class);
		String configcrc2 = AppPreferences.getString("configcrc2", "");
		String configcrc2true="";
		String save = AppPreferences.getString("savePreload", "");
		// The stored checksum is sent only when a saved preload body exists; otherwise an empty
		// one is sent.
		if(TextUtils.isEmpty(save)){
			configcrc2true = "";
		}else {
			configcrc2true = configcrc2;
		}
		Call<String> call = api.selectPreLoading(configcrc2true,"driver","android",AppPreferences.getString("imei",""),
				DeviceUtil.getDeviceParam(this, false),
				AppPreferences.getString("app_stoken",""));
		// The call is asynchronous, so onCreate goes on to request permissions without waiting for
		// the reply.
		call.enqueue(callback);

	}



	
}
