/*
 * Runs an appointment sign-up form that collects phone, city, applicant name, ID number, an ID
 * photo, a start month and a term in years, then hands them to SocialInsuranceHelper. onCreate
 * builds the helper before initViews and bindListeners, because both read or call it. Every click
 * on this activity goes through onClick, then aroundViewClick, which filters fast repeats using
 * static state in ViewEventAspect, then handleClick, which switches on the view id. Pop-ups are
 * inflated anew each time they open and are anchored under the back button. Photo results return
 * through onActivityResult, which sets hasPhoto, needsUpload, photoFile and photoBitmap for the
 * submit step.
 */
package com.bradeno.android.activity.exploration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaria.goodstaxi.R;
import com.draleno.album.PhotoAlbumActivity;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.draleno.photoGraph.CapturePhotoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.manager.ui.customUI.TimeNumberPicker;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**预约报名页面
 * 
 */
public class SocialInsuranceActivity  extends BaseActivity implements View.OnClickListener{
	/**
	 * Created in onCreate before any view work; initViews reads its photoUrl, showAgainPopup loads
	 * that URL, and submit reads sfzUrl and calls its upload and submit methods.
	 */
	SocialInsuranceHelper presenter;
	ImageView goBackView;

	EditText phoneEdit;
	EditText nameEdit;
	EditText idNumberEdit;
    // 城市
	TextView cityView;
    //上传身份证照片
	ImageView photoView;

	TextView timeView;
	TextView yearView;


	Button submitButton;
	
	private PopupWindow photoPopup;
	private PopupWindow againPopup;
	
	TextView cameraView;
	TextView albumView;
	TextView cancelPhotoView;
	TextView cancelAgainView;
	
	TextView cancelTimeView;
	TextView confirmTimeView;
	
	TextView cancelYearView;
	TextView confirmYearView;
	
	/**
	 * Full-screen overlay layouts inside the pop-ups; their click handlers are attached each time
	 * the owning pop-up opens.
	 */
	public FrameLayout mengbanLayout;
	public FrameLayout timeMengban;
	public FrameLayout yearMengban;
	public FrameLayout againMengban;
	
	ImageView examplePhotoView;
	ImageView againPhotoView;
	
	PopupWindow timePopup;
	PopupWindow yearPopup;
	/**
	 * Pickers of the currently open pop-ups, public so the confirm listeners can read the selected
	 * index.
	 */
	public TimeNumberPicker yearPicker;
	public TimeNumberPicker monthPicker;
	public TimeNumberPicker yearLimitPicker;
	
	/**
	 * Zero means the chosen photo file must be uploaded before submitting; it starts at 0 and is
	 * set back to 0 whenever a new photo is picked, while any other value lets submit go straight
	 * to submitSocialInsurance.
	 */
	public int needsUpload = 0;
	
	/**
	 * Decoded image of the latest camera or album photo; when set, showAgainPopup previews it
	 * instead of loading presenter.photoUrl.
	 */
	Bitmap photoBitmap = null;
	/**
	 * 身份证照片上传请求的imagefile
	 */
	public File photoFile;

	/**
	 * 有证照片标志位，
	 * 1：有，0：没有
	 */
	public int hasPhoto;

	/**
	 * 选取本地照片请求码
	 */
	private static final int REQUEST_CODE_PICK_PHOTO = 3021;
	
	public DisplayImageOptions displayOptions ;
	
	/**
	 * Captured once when the activity object is created; initViews uses them for the default start
	 * month, adding 1 because MONTH is zero-based (index 2 shows as 3月).
	 */
	Calendar calendar = Calendar.getInstance();
	int currentYear = calendar.get(Calendar.YEAR);
	int currentMonth = calendar.get(Calendar.MONTH);

	static final Logger logger = LoggerFactory.getLogger(SocialInsuranceActivity.class.getSimpleName());
	/**
	 * Converts the start-month label shown in timeView into a timestamp string: the text is parsed
	 * with the yyyy年MM月 pattern, reformatted as yyyy-MM and given a fixed first-day midnight
	 * suffix, so 'N年3月' becomes 'N-03-01 00:00:00' for year N; single-digit months parse because
	 * the numeric field accepts one digit.
	 */
	public static String toDateTime(String string) {  
		  SimpleDateFormat format = null;  
		  format = new SimpleDateFormat("yyyy年MM月");  
		  Date date = null;  
		  try {  
		   date = format.parse(string);  
		  } catch (Exception e) {  
		  }  
		  System.out.println(date);
		  format = new SimpleDateFormat("yyyy-MM");   
		  String dataString = format.format(date)+"-01 00:00:00";  
		   return dataString;  
	}  
	public ImageLoadingListener imageLoadListener = new DefaultImageLoadListener();

    /**
     * Static join-point descriptors built once in the static block; onResume, onCreate and onClick
     * wrap them with Factory.makeJP so ViewEventAspect can log each call.
     */
    private static final JoinPoint.StaticPart onResumeJoinPoint;
    private static final JoinPoint.StaticPart onCreateJoinPoint;
    private static final JoinPoint.StaticPart onClickJoinPoint;
    static {
        Factory factory = new Factory("SocialInsuranceActivity.java", SocialInsuranceActivity.class);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.bradeno.android.activity.exploration.SocialInsuranceActivity", "", "", "", "void"), 78);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.exploration.SocialInsuranceActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 89);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.exploration.SocialInsuranceActivity", "android.view.View", "v", "", "void"), 139);
    }
    @Override
    public void onPause() {
        // Ends the analytics page span opened under the same name in onResume.
        super.onPause();
        MobclickAgent.onPageEnd("SocialInsuranceActivity");

    }

    @Override
    public void onResume() {
        // The resume event is logged before super.onResume runs.
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        ViewEventAspect.newInstance().logFragmentOpenOnResume(joinPoint);
        super.onResume();
        MobclickAgent.onPageStart("SocialInsuranceActivity");

    }

	/**
	 * Every listener here is this activity, so all these clicks funnel into onClick; the helper's
	 * info load is started here too, after initViews has set up the views.
	 */
	private void bindListeners() {
		goBackView.setOnClickListener(this);
		presenter.loadSocialInsuranceInfo();

		cityView.setOnClickListener(this);
		photoView.setOnClickListener(this);	
		timeView.setOnClickListener(this);
		yearView.setOnClickListener(this);		
		submitButton.setOnClickListener(this);
	}

	/**
	 * Finds the form views, fills default texts (current month and a one-year term) and derives
	 * hasPhoto from whether the helper already has a photoUrl, which decides whether a photo tap
	 * opens the chooser or the preview.
	 */
	private void initViews() {
		((TextView)findViewById(tf56.wallet.R.id.title)).setText("预约报名");
		goBackView = (ImageView) findViewById(R.id.go_back);
		goBackView.setVisibility(View.VISIBLE);
		
		phoneEdit = (EditText) findViewById(R.id.et_social_insurance_phone);
		
		nameEdit = (EditText) findViewById(R.id.et_social_insurance_name);
		idNumberEdit = (EditText) findViewById(R.id.et_social_insurance_identity_number);
		cityView = (TextView) findViewById(R.id.tv_social_insurance_city);
		photoView = (ImageView) findViewById(R.id.im_social_insurance_photo);
		timeView = (TextView) findViewById(R.id.tv_social_insurance_time);
		timeView.setText(currentYear + "年" + (currentMonth + 1) + "月");
		submitButton = (Button) findViewById(R.id.btn_social_insurance_submit);
		
		yearView = (TextView) findViewById(R.id.tv_social_insurance_year);

		yearView.setText("1年");
		if(!TextUtils.isEmpty(presenter.photoUrl)){
			hasPhoto = 1;
		}else{
			hasPhoto = 0;
		}


	}

	/**
	 * Inflates a new full-screen pop-up with a 20-entry term picker each time it opens; the picker
	 * works on indices 0 to 19, and the same label array goes to YearLimitConfirmListener so the
	 * chosen index maps back to its label, e.g. index 4 gives '5年'.
	 */
	public void showYearPicker() {
		LayoutInflater inflater = LayoutInflater.from(SocialInsuranceActivity.this);  
	    View view = inflater.inflate(R.layout.layout_social_insurance_year, null);  
	    yearPopup = new PopupWindow(view);
		yearPopup.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		yearPopup.setWidth(LayoutParams.MATCH_PARENT);
		yearPopup.setHeight(LayoutParams.MATCH_PARENT);
	    cancelYearView = (TextView) view.findViewById(R.id.tv_social_insurance_cancel_year);
	    yearLimitPicker = (TimeNumberPicker) view.findViewById(R.id.tp_item_social_insurance_year_limit);
	    confirmYearView = (TextView) view.findViewById(R.id.tv_social_insurance_year_limit_done);
	    yearMengban = (FrameLayout) view.findViewById(R.id.fl_social_year_limit_mengban);
	    
    	final String[] insuranceYearLimit = {"1年","2年","3年","4年","5年","6年","7年","8年",
        		"9年","10年","11年","12年","13年","14年",
        		"15年","16年","17年","18年","19年","20年"};
		
		yearLimitPicker.setDisplayedValues(insuranceYearLimit);
		// Without wrap-around the wheel stops at '1年' and '20年'.
		yearLimitPicker.setWrapSelectorWheel(false);
		yearLimitPicker.setMinValue(0);
		yearLimitPicker.setMaxValue(insuranceYearLimit.length-1);
		yearLimitPicker.setNumberPickerDividerColor(yearLimitPicker);
		yearLimitPicker.setNumberPickerDividerWidth(yearLimitPicker);
		
		confirmYearView.setOnClickListener(new YearLimitConfirmListener(this, insuranceYearLimit));
		cancelYearView.setOnClickListener(new YearLimitCancelListener(this));
		yearMengban.setOnClickListener(new YearMaskListener(this));
		yearPopup.showAsDropDown(goBackView);
	}
	
	/**
	 * Builds the start-month pop-up with a year wheel of 13 labels and a month wheel of 12,
	 * freshly inflated on every call.
	 */
	public void showTimePicker() {
		LayoutInflater inflater = LayoutInflater.from(SocialInsuranceActivity.this);  
	    View view = inflater.inflate(R.layout.layout_social_pupup_time, null);  
	    timePopup = new PopupWindow(view);
		timePopup.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		timePopup.setWidth(LayoutParams.MATCH_PARENT);
		timePopup.setHeight(LayoutParams.MATCH_PARENT);
	    timeMengban = (FrameLayout) view.findViewById(R.id.fl_social_mengban);
	    yearPicker = (TimeNumberPicker) view.findViewById(R.id.tp_item_social_insurance_year);
	    monthPicker = (TimeNumberPicker) view.findViewById(R.id.tp_item_social_insurance_mouth);
	    cancelTimeView = (TextView) view.findViewById(R.id.tv_social_insurance_cancel_time);
	    confirmTimeView = (TextView) view.findViewById(R.id.tv_social_insurance_confirm_time);
	    String[] insuranceYear = new String[13];
	    String[] insuranceMonth = {"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};
	    
	    Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH);
		
		// Fills the 13 slots with the years from two before to ten after the current one, so index
		// 2 is the current year, which setValue(2) selects below.
		for (int i=currentYear-2, j=0; i<=currentYear+10; i++,j++) {
			insuranceYear[j] = i + "年";
		}
			logger.info("autoYear[j]="+insuranceYear);
		yearPicker.setDisplayedValues(insuranceYear);
		yearPicker.setWrapSelectorWheel(false);
		yearPicker.setMinValue(0);
		yearPicker.setMaxValue(insuranceYear.length-1);
		yearPicker.setNumberPickerDividerColor(yearPicker);
		yearPicker.setNumberPickerDividerWidth(yearPicker);
		yearPicker.setValue(2);
		
		monthPicker.setDisplayedValues(insuranceMonth);
		monthPicker.setWrapSelectorWheel(false);
		monthPicker.setMinValue(0);
		monthPicker.setMaxValue(insuranceMonth.length-1);
		monthPicker.setNumberPickerDividerColor(monthPicker);
		monthPicker.setNumberPickerDividerWidth(monthPicker);
		// Month indices 0 to 11 line up with Calendar.MONTH, so the current month is preselected
		// without adjustment.
		monthPicker.setValue(currentMonth);
		
		// TimeConfirmListener receives both label arrays to turn the picked indices back into
		// text.
		confirmTimeView.setOnClickListener(new TimeConfirmListener(this, insuranceYear, insuranceMonth));
		cancelTimeView.setOnClickListener(new TimeCancelListener(this));
		timeMengban.setOnClickListener(new TimeMaskListener(this));
		timePopup.showAsDropDown(goBackView);
		
	}
	
	/**
	 * Opens the chooser with camera, album and cancel entries plus an example ID image; its clicks
	 * return to this activity's onClick and are handled by the auto_xsz and auto_huimeng cases.
	 */
	public void showPhotoPopup() {
		LayoutInflater inflater = LayoutInflater.from(SocialInsuranceActivity.this);
		View view = inflater.inflate(R.layout.popupwin_auto_uploading_photo, null);
		photoPopup = new PopupWindow(view);
		photoPopup.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		photoPopup.setWidth(LayoutParams.MATCH_PARENT);
		photoPopup.setHeight(LayoutParams.MATCH_PARENT);
		cameraView = (TextView) view.findViewById(R.id.auto_xsz_camera);
		albumView = (TextView) view.findViewById(R.id.auto_xsz_photoShop);
		cancelPhotoView =(TextView) view.findViewById(R.id.auto_xsz_cancel);
		timeMengban = (FrameLayout) view.findViewById(R.id.auto_huimeng);
		examplePhotoView = (ImageView) view.findViewById(R.id.im_normal_photo_example);
		
		examplePhotoView.setImageResource(R.drawable.social_sfz_example);
		
		cameraView.setOnClickListener(this);
		albumView.setOnClickListener(this);
		cancelPhotoView.setOnClickListener(this);
		timeMengban.setOnClickListener(this);
		photoPopup.showAsDropDown(goBackView);
	}
	
	/**
	 * Shows the photo already chosen and is opened from the photo tap when hasPhoto is 1; its
	 * cancel entry closes it and reopens the chooser so the photo can be replaced.
	 */
	public void showAgainPopup() {
		LayoutInflater inflater = LayoutInflater.from(SocialInsuranceActivity.this);  
	    View view = inflater.inflate(R.layout.popupwin_auto_again, null);  
	    againPopup = new PopupWindow(view);
		againPopup.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		againPopup.setWidth(LayoutParams.MATCH_PARENT);
		againPopup.setHeight(LayoutParams.MATCH_PARENT);
		cancelAgainView =(TextView) view.findViewById(R.id.auto_xszPhoto_cancel);
		againMengban = (FrameLayout) view.findViewById(R.id.again_huimeng);
		againPhotoView = (ImageView) view.findViewById(R.id.again_xsz_photo);
		if (photoBitmap != null) {
			// A local photo takes precedence over the helper's URL and is cropped and scaled to a
			// 292 by 140 thumbnail.
			Bitmap bitmap = ThumbnailUtils.extractThumbnail(photoBitmap, 292, 140);
			againPhotoView.setImageBitmap(bitmap);
		}else {
			try {
				// Per displayOptions, the ic_defahltr drawable is shown while loading, for an
				// empty URL and on failure.
				ImageLoader.getInstance().displayImage(presenter.photoUrl, againPhotoView, displayOptions, imageLoadListener);
			} catch (Exception e) {
				logger.error("", e);
			}
		}
		
		cancelAgainView.setOnClickListener(this);
		againMengban.setOnClickListener(this);
		againPopup.showAsDropDown(goBackView);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		//从选择城市界面返回
		if (resultCode == 5) {
			cityView.setText(data.getExtras().getString("AutoInsuranceCity"));
		}
		//从相机拍照返回
		if (resultCode == CapturePhotoActivity.RESULT_PHOTO&&data!=null) {
		    if (!TextUtils.isEmpty(data.getStringExtra("photoFile"))) {
		      
		        photoBitmap = BitmapFactory.decodeFile(data.getStringExtra("photoFile"));
		        photoFile = new File (data.getStringExtra("photoFile"));
		      
		        photoView.setImageBitmap(photoBitmap);
		        hasPhoto = 1;
		        needsUpload = 0;
		    }
		    // The chooser is closed even when no path came back; photoPopup is set here because
		    // the camera is launched from its entry.
		    photoPopup.dismiss();
		}
		// 该处理是从相册中选择图片返回的
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_PHOTO) {
            if (data != null && resultCode == Activity.RESULT_OK) {
            	String selectPh = data.getStringExtra("filePath");
                if(!TextUtils.isEmpty(selectPh)) {
                	photoBitmap = BitmapFactory.decodeFile(data.getStringExtra("filePath"));
                    photoFile = new File (data.getStringExtra("filePath")); 
                    photoView.setImageBitmap(photoBitmap);
                    hasPhoto = 1; 
 				   needsUpload = 0;
                }
    		    photoPopup.dismiss();
            }
        }
	}
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {

	        ViewEventAspect.newInstance().logFragmentOpenOnCreate(Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState));
	        super.onCreate(savedInstanceState);
		     	setContentView(R.layout.layout_social_insurance);
			     presenter =  new SocialInsuranceHelper(this);
			     displayOptions=new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_defahltr)
					.showImageForEmptyUri(R.drawable.ic_defahltr)
					.showImageOnFail(R.drawable.ic_defahltr)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.build();
			//绑定Listener
			    initViews();
			    bindListeners();
		logger.info("partid=",AppPreferences.getString("partyid",""));
	    }

	/**
	 * Logs the click, then dispatches on view id; it serves the form views as well as the entries
	 * of the chooser and preview pop-ups.
	 */
	private static void handleClick(SocialInsuranceActivity activity,View view,JoinPoint joinPoint)throws Throwable{ViewEventAspect.newInstance().logViewClick(joinPoint);
		switch (view.getId()) {

			case R.id.go_back:
				activity.finish();
				break;


			case R.id.tv_social_insurance_city:
				// The city screen answers with result code 5, handled in onActivityResult.
				activity.startActivityForResult(new Intent(activity, SelectAutoInsuranceCity.class), 0);
				break;

			case R.id.im_social_insurance_photo:
				// hasPhoto 0 opens the chooser; otherwise the preview of the current photo opens.
				if(activity.hasPhoto==0){
					activity.showPhotoPopup();
				}else{
					activity.showAgainPopup();
				}
				break;

			case R.id.tv_social_insurance_time:
				activity.showTimePicker();
				break;

			case R.id.tv_social_insurance_year:
				activity.showYearPicker();
				break;


			case R.id.btn_social_insurance_submit:
				// Checks run in a fixed order and the first failure shows a toast and returns, so
				// the loading dialog appears only for a complete form: phone non-empty and 11
				// characters, city, name, photo, then ID number.
				if(TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim())){
					ToastUtils.showToast("手机号码不能为空");
					return;
				}
				if (activity.phoneEdit.getText().toString().trim().length()!=11) {
					ToastUtils.showToast("您输入手机号码没有11位");
					return;
				}

				if(TextUtils.isEmpty(activity.cityView.getText().toString().trim())){
					ToastUtils.showToast("城市不能为空");
					return;
				};
				if(TextUtils.isEmpty(activity.nameEdit.getText().toString().trim())){
					ToastUtils.showToast("投保人不能为空");
					return;
				};

				if(activity.hasPhoto==0){
					ToastUtils.showToast("请上传身份证照片");
					return;
				};
				if(TextUtils.isEmpty(activity.idNumberEdit.getText().toString().trim())){
					ToastUtils.showToast("身份证号不能为空");
					return;
				};

				LoadingBoxDialog.show(activity);
				// With needsUpload 0 the photo file is uploaded and nothing is submitted in this
				// click; with any other value the form is sent only when the helper already holds
				// sfzUrl.
				if (activity.needsUpload == 0) {
					activity.presenter.uploadSocialInsurancePhoto(activity.photoFile);
				}else {
					if(!TextUtils.isEmpty(activity.presenter.sfzUrl)){
						String yearString = activity.yearView.getText().toString().trim();
						// A term label such as '12年' is cut before 年, giving '12'; the ID number
						// is sent upper-cased.
						String year = yearString.substring(0, yearString.indexOf("年"));
						String socialTime = toDateTime(activity.timeView.getText().toString().trim());
						logger.info("socialTime========="+socialTime);
						activity.presenter.submitSocialInsurance(activity.phoneEdit.getText().toString().trim(),activity.cityView.getText().toString().trim(),activity.nameEdit.getText().toString().trim() ,activity.idNumberEdit.getText().toString().trim().toUpperCase() ,socialTime ,year  );
					}
				}
				break;

			case R.id.again_huimeng:
				activity.againPopup.dismiss();
				break;

			case R.id.auto_xszPhoto_cancel:
				activity.againPopup.dismiss();
				// Closing the preview reopens the chooser so the photo can be replaced.
				activity.showPhotoPopup();
				break;

			case R.id.auto_huimeng:
				activity.photoPopup.dismiss();
				break;

			case R.id.auto_xsz_camera:
				// The camera result is matched on return by RESULT_PHOTO, not by request code 11.
				activity.startActivityForResult(new Intent(activity, CapturePhotoActivity.class), 11);
				break;
			case R.id.auto_xsz_photoShop:
				try {
					// A spinner covers the switch to the album and is dismissed after 1000 ms by a
					// Handler on the current thread; the album result arrives under
					// REQUEST_CODE_PICK_PHOTO.
					final ProgressDialog progressDialog = new ProgressDialog(activity);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage("数据加载中...");
					progressDialog.setIndeterminate(false);
					progressDialog.show();
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								progressDialog.dismiss();
							} catch (Exception e) {
								logger.warn("", e);
							}
						}
					}, 1000);
					activity.startActivityForResult(new Intent(activity, PhotoAlbumActivity.class), REQUEST_CODE_PICK_PHOTO);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(activity, "图库中找不到照片", Toast.LENGTH_LONG).show();
				}

				break;
			case R.id.auto_xsz_cancel:
				activity.photoPopup.dismiss();
				break;

			default:
				break;
		}
	}

	// 同一视图的快速重复点击会被过滤
	private static void aroundViewClick(SocialInsuranceActivity activity, View view, JoinPoint joinPoint,
			ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("XYZ", "aroundViewClick");
		// The clicked view is the join point's first argument, or null when it has none.
		Object[] args = proceedingJoinPoint.getArgs();
		Object clickedView;
		if (args.length == 0) {
			clickedView = null;
		} else {
			clickedView = args[0];
		}
		// Runs the handler when the view differs from the last clicked one, a forced pass is set,
		// or the click is not fast, so a second tap on the same view inside the fast-click window
		// is dropped; handler errors are printed, not rethrown, and the force flag is cleared
		// after any run.
		if (clickedView != ViewEventAspect.getLastClickView() || ViewEventAspect.isForceProceed() || !ViewEventAspect.isFastClick()) {
			try {
				handleClick(activity, view, proceedingJoinPoint);
				ViewEventAspect.lastClickTime = System.currentTimeMillis();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			ViewEventAspect.setForceProceed(false);
		}
		// Recorded even for dropped clicks, so repeated fast taps on one view keep being compared
		// with that view.
		ViewEventAspect.setLastClickView(clickedView);
	}

	@Override
	public void onClick(View view) {
		// Wraps the view in a join point and passes it as both the JoinPoint and the
		// ProceedingJoinPoint, which aroundViewClick relies on to read the view back.
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
		aroundViewClick(this,view,joinPoint,  ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
	}
}
