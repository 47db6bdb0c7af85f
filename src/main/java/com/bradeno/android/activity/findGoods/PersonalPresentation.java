/*
 * Shows a driver's income for today, a top-three income ranking and the current location, and lets
 * the driver drag a button down to go on duty. Work runs through loaders chosen by id. Id 1 loads
 * the ranking once the activity exists. Id 4 loads popup settings when coordinates are known. Id 0
 * posts the on-duty action when the button is released. onLoadFinished parses each reply, updates
 * the views and destroys the loader. HandleError messages then switch Main to the work tab and put
 * the button back, using the drag limits that onTouch shares through fields.
 */
package com.bradeno.android.activity.findGoods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bradeno.android.AsyncTask.AsyncTaskLoad;
import com.bradeno.android.activity.Main;
import com.bradeno.android.activity.exploration.ThePreferentialBenefit;
import com.bradeno.android.activity.myCenter.Individual_Center;
import com.bradeno.android.dialog.NoviceRedPacketDialog;
import com.bradeno.android.dialog.PublicDialog;
import com.bradeno.common.biz.CompareDate;
import com.bradeno.common.httpRequest.InterfaceAddress;
import com.bradeno.common.transxmpp.Global;
import com.bradeno.common.util.AppUtil;
import com.bradeno.common.util.DateAdapter;
import com.bradeno.common.util.SaveData;
import com.bradeno.common.util.ScreenUtils;
import com.bradeno.common.util.StringTools;
import com.bradeno.common.util.ToastShow;
import com.bradeno.manager.device.ActivityManager;
import com.bradeno.manager.entry.ActivityPictures;
import com.bradeno.manager.entry.Imglist;
import com.bradeno.manager.entry.IncomeRanking;
import com.bradeno.manager.entry.PersonalPresentationEntry;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class PersonalPresentation extends Fragment implements
		View.OnClickListener, LoaderManager.LoaderCallbacks<Map<String, String>>,View.OnTouchListener {

	private TextView more, location_city, singularnumber, viewOrders,knowMore,
			myIncome, theThreeincome, thefirstname, thefirstincome,
			theThreename, thetwoincome, thetwoname;
	private ImageView myJump, messageDisplay,slide_btn;
	private LoaderManager lm;
	public HandleError handleError;
	private String partyid;
	private PersonalPresentationEntry entry;
	private Main main;
	private DisplayImageOptions options;
	private ImageView thefirst;
	private ImageView thetwo;
	private ImageView theThree;
	private DisplayMetrics metrics;
	private float mLastY = -1; // 初始位置默认-1
	/**
	 * lastX and lastY hold the last raw touch point. bottoms is the button's bottom edge taken at
	 * the first press (-1 until then) and is the lower drag limit. slide_btn_bottom is the bottom
	 * edge at release, which message 4 uses to move the button back.
	 */
	private int lastX, lastY,bottoms = -1,slide_btn_bottom;
	private String url;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// lm must be set before tankuangshow and getlm run, because both call into it.
		lm = getLoaderManager();
		tankuangshow();
		getlm(1);
	}

	/**
	 * Starts popup loader 4 only when both stored coordinates are non-empty by
	 * StringTools.isnotString. Gpsloaction can also start it after a location update.
	 */
	private void tankuangshow() {

		String longitude = StringTools.getstring(SaveData.getString(
				"longitude", ""));// 经度
		String latitude = StringTools.getstring(SaveData.getString("latitude",
				""));// 纬度

		if (StringTools.isnotString(latitude)
				&& StringTools.isnotString(longitude)) {
			getlm(4);
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// main stays null unless ActivityManager holds "Main", yet main.hideTab below and the
		// click and handler code all dereference it.
		if (ActivityManager.getActivity("Main") != null) {
			main = (Main) ActivityManager.getActivity("Main");
		}
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.displayer(new CircleBitmapDisplayer(Integer.valueOf(-1), 5.0F))
		.build();

		partyid = SaveData.getString("partyid", "");
		handleError = new HandleError(getActivity());

		// Asks for a location update and installs a fresh Gpsloaction in Global; its handleMessage
		// writes to location_city, which findViews binds further down.
		Global.locationClient.requestLocation();

		Global.gpsloaction = new Gpsloaction();
		main.hideTab();
		metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		View view = inflater.inflate(R.layout.personalpresentation, null);
		findViews(view);
		setlisten();
		return view;
	}
	
	/**
	 * initLoader reuses an existing loader with the same id and its result, so destroying it first
	 * makes every call build a new request.
	 */
	private void getlm(int id) {
		lm.destroyLoader(id);
		lm.initLoader(id, null, this);
	}

	private void setlisten() {
		more.setOnClickListener(this);
		myJump.setOnClickListener(this);
		messageDisplay.setOnClickListener(this);
		viewOrders.setOnClickListener(this);
		knowMore.setOnClickListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
    
	/**
	 * slidingAnimation is called last because it needs slide_btn to be bound already.
	 */
	private void findViews(View view) {
		more = (TextView) view.findViewById(R.id.more);
		location_city = (TextView) view.findViewById(R.id.location_city);
		slide_btn=(ImageView) view.findViewById(R.id.slide_btn);
		myJump = (ImageView) view.findViewById(R.id.myJump);
		messageDisplay = (ImageView) view.findViewById(R.id.messageDisplay);
		singularnumber = (TextView) view.findViewById(R.id.singularnumber);
		viewOrders = (TextView) view.findViewById(R.id.viewOrders);
		myIncome = (TextView) view.findViewById(R.id.myIncome);
		theThreeincome = (TextView) view.findViewById(R.id.theThreeincome);
		thefirstname = (TextView) view.findViewById(R.id.thefirstname);
		thefirstincome = (TextView) view.findViewById(R.id.thefirstincome);
		thetwoname = (TextView) view.findViewById(R.id.thetwoname);
		thetwoincome = (TextView) view.findViewById(R.id.thetwoincome);
		theThreename = (TextView) view.findViewById(R.id.theThreename);
		knowMore = (TextView) view.findViewById(R.id.knowMore);
		thefirst = (ImageView) view.findViewById(R.id.thefirst);
		thetwo = (ImageView) view.findViewById(R.id.thetwo);
		theThree = (ImageView) view.findViewById(R.id.theThree);
		slidingAnimation();
	}
	/**
	 * Plays R.anim.person on the button and makes this fragment its touch listener, which is what
	 * lets the button be dragged.
	 */
	public void slidingAnimation() {
		Animation slidingAnimation= AnimationUtils.loadAnimation(getActivity(), R.anim.person);
		slide_btn.startAnimation(slidingAnimation);
		slide_btn.setOnTouchListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.myJump:
			Intent it = new Intent(getActivity(), Individual_Center.class);
			getActivity().startActivity(it);
			break;
		case R.id.messageDisplay:
			//并隐藏消息红点并清除缓存中的消息红点 标识
			main.messagedot.setVisibility(View.GONE);
			SaveData.putString("messageRedPoint", "");
			main.showTab();
			main.jumpMessage();
			break;
		case R.id.viewOrders:
			main.showTab();
			main.jumpOrder();
			break;
		case R.id.more:
			Intent it_m = new Intent(getActivity(), MyIncomeStatement.class);
			AppUtil.startNewAcitivity(getActivity(), it_m);
			break;
			
		// Finishes any ThePreferentialBenefit already registered in ActivityManager before
		// starting a new one, so only one stays open. Tag 4 is passed in the extras.
		case R.id.knowMore://优惠活动,
			if (ActivityManager.getActivitys().containsKey("ThePreferentialBenefit")) {
				ActivityManager.getActivity("ThePreferentialBenefit").finish();
			}
			Intent invitationForPrize_intent = new Intent(getActivity(), ThePreferentialBenefit.class);
			Bundle bd = new Bundle();
			bd.putInt("tag", 4);
			invitationForPrize_intent.putExtras(bd);
			startActivity(invitationForPrize_intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the JSON body, path and HTTP method for the id. 0 posts the "上班" action log, 1 posts
	 * for the top ranking, and 4 gets the popup list with coordinates and a client id. Any other
	 * id leaves jt null and path empty.
	 */
	@Override
	public Loader<Map<String, String>> onCreateLoader(int postion, Bundle arg1) {
		String path = "";
		JSONObject jt = null;
		String httptype = "";
		if (postion == 0) {
			try {

				jt = new JSONObject();
				jt.put("partyid", partyid);
				jt.put("action", "上班");
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));

				path = InterfaceAddress.insertActionLogByPartyId;
				httptype = "post";

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if(postion==1){
			try {

				jt = new JSONObject();
				jt.put("partyid", SaveData.getString("partyid", ""));
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));

				path = InterfaceAddress.selectTopRank;
				httptype = "post";

			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}else if (postion == 4) {
			try {

				String longitude = StringTools.getstring(SaveData.getString(
						"longitude", ""));// 经度
				String latitude = StringTools.getstring(SaveData.getString(
						"latitude", ""));// 纬度

				jt = new JSONObject();
				jt.put("clientid", "driverapp");
				jt.put("longitude", longitude);
				jt.put("latitude", latitude);
				jt.put("type", "popups");
				jt.put("app_stoken", SaveData.getString("app_stoken", ""));
				path = InterfaceAddress.selectUsingDrumbeatingList;
				httptype = "get";

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (getActivity() != null) {
			return new AsyncTaskLoad(
					getActivity(), jt, handleError, path,
					httptype);
		}
		// A detached fragment gets no loader.
		return null;

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// displayedImages is static, so clearing it makes images fade in again the next time this
		// screen shows them.
		AnimateFirstDisplayListener.displayedImages.clear();
	}

	/**
	 * Text is "收入" + amount + "元", and both spans cover only the amount characters: 12dp size and
	 * orange. For example, amount "35.5" gives a text of length 7 with spans from 2 to 6.
	 */
	private void setTextColor(TextView textView, String amount) {

		SpannableString msp = null;
		String str = "收入";
		msp = new SpannableString(str + amount + "元");
		msp.setSpan(new AbsoluteSizeSpan(12, true), str.length(),
				str.length() + String.valueOf(amount).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.rgb(255, 126, 62)),
				str.length(), str.length() + String.valueOf(amount).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(msp);
		textView.setMovementMethod(LinkMovementMethod.getInstance());

	}

	/**
	 * Each reply map carries "rs", "msg" and "data". Any exception is caught, so the finally block
	 * always runs.
	 */
	@Override
	public void onLoadFinished(Loader<Map<String, String>> loader,
			Map<String, String> map) {
		try {
			if (loader.getId() == 0) {
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if ("success".equals(rs)) {
						// Message 3 switches Main to the work tab. The finally block then queues
						// message 4, which the handler runs after 3.
						handleError.sendEmptyMessage(3);
					} else {
						// "authorityFailure" clears saved data with a re-login prompt; any other
						// message is shown as a toast.
						if (msg.equals("authorityFailure")) {

							SaveData.cleanShared(getActivity(), "权限失效，请重新登录");

						} else {
							ToastShow.show(msg);
						}
					}
				}
				
			} else if (loader.getId() == 1) {
				if (map.size() > 0) {
					String rs = map.get("rs");
					String msg = map.get("msg");
					if ("success".equals(rs)) {
						Gson gson = new GsonBuilder().registerTypeAdapter(
								Date.class, new DateAdapter()).serializeNulls()
								.create();
					
						// data is parsed into PersonalPresentationEntry with a Gson that uses
						// DateAdapter for Date fields.
						entry = gson.fromJson(map.get("data"),
								new TypeToken<PersonalPresentationEntry>() {
								}.getType());
						if (StringTools.isnotString(entry.getAmount())) {
							myIncome.setText("您今日收入" + entry.getAmount() + "元");
						}
						if (StringTools.isnotString(entry.getTradecount())) {
							singularnumber.setText("今日接单" + entry.getTradecount()
									+ "单");
						}
						// List element 0 fills the "thetwo" slot, element 1 "thefirst" and element
						// 2 "theThree". A slot is filled only when the list is long enough. Its
						// name is always set, and the image and amount only when non-empty.
						if (entry.getList().size() > 0) {
							IncomeRanking incomeRanking = entry.getList().get(0);
							if (StringTools.isnotString(entry.getList().get(0).getUrl())) {
								ImageLoader.getInstance().displayImage(incomeRanking.getUrl(),
										thetwo, options,animateFirstListener);
							}
							if (StringTools.isnotString(incomeRanking.getAmount())) {
								setTextColor(thetwoincome,
										incomeRanking.getAmount());
							}
							thetwoname.setText(incomeRanking.getRealname());
						
						}
						if (entry.getList().size() > 1) {
							IncomeRanking incomeRanking = entry.getList().get(1);
							if (StringTools.isnotString(entry.getList().get(1).getUrl())) {
								ImageLoader.getInstance().displayImage(incomeRanking.getUrl(),
										thefirst, options,animateFirstListener);
							}
							thefirstname.setText(incomeRanking.getRealname());
							if (StringTools.isnotString(incomeRanking.getAmount())) {
								setTextColor(thefirstincome,
										incomeRanking.getAmount());
							}
						}
						if (entry.getList().size() > 2) {
							IncomeRanking incomeRanking = entry.getList().get(2);
							if (StringTools.isnotString(entry.getList().get(2).getUrl())) {
								ImageLoader.getInstance().displayImage(incomeRanking.getUrl(),
										theThree, options,animateFirstListener);
							}
							theThreename.setText(incomeRanking.getRealname());
							if (StringTools.isnotString(incomeRanking.getAmount())) {
								setTextColor(theThreeincome,
										incomeRanking.getAmount());
							}
						}
					} else {
						if (msg.equals("authorityFailure")) {

							SaveData.cleanShared(getActivity(), "权限失效，请重新登录");

						} else {
							ToastShow.show(msg);
						}
					}


				}
				
			} else if (loader.getId() == 4) {
				if (map.size() > 0) {
					String rs = map.get("rs");
					String s = map.get("msg");

					if ("success".equals(rs)) {

						// data is a JSON object whose "popups" field is itself parsed as
						// ActivityPictures. Only the first image entry is used.
						String banl = StringTools.getstring(map.get("data"));
						JSONObject json = new JSONObject(banl);
						String popups = StringTools.getstring(json
								.getString("popups"));

						Gson gson = new GsonBuilder().registerTypeAdapter(
								Date.class, new DateAdapter()).serializeNulls()
								.create();
						ActivityPictures entry = gson.fromJson(popups,
								new TypeToken<ActivityPictures>() {
								}.getType());
						List<Imglist> imglist = entry.getImglist();
						if (imglist.size() > 0) {
							// 按配置的频率决定是否弹窗
							tanchuang(imglist.get(0).getFrequency().trim(), imglist.get(0).getUrl(),
									imglist.get(0).getImg());
						}
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Destroying the loader lets getlm run the same id again. The loading dialog is closed
			// here, including the one opened at ACTION_UP. For id 0, message 4 puts the button
			// back on success and on failure alike.
			lm.destroyLoader(loader.getId());
			PublicDialog.can_payCanDialog();
			if(loader.getId()==0){
				handleError.sendEmptyMessage(4);
			}
		}
	}
	
	/**
	 * Decides whether to show the popup. "one" shows it unless "one" is already stored as
	 * frequency. "week" and "day" show it when no TimeBombBox date is stored, or when compare_date
	 * of today against CompareDate.timeSubtraction(stored date, 3 or 1) returns 1 or 0. Any other
	 * value never shows it.
	 */
	private void tanchuang(String frequency, final String url,
			String imageUrl) {

		boolean tan = false;

		if (frequency.equals("one")) {
			if (!"one".equals(SaveData.getString("frequency", ""))) {
				tan = true;
			}
		} else if (frequency.equals("week")) {
			if (!StringTools.isnotString(SaveData.getString("TimeBombBox", ""))) {
				tan = true;
			} else {
				String time = CompareDate.timeSubtraction(
						SaveData.getString("TimeBombBox", ""), 3);//相减几天
				String current = CompareDate.getDay();
				int tip = CompareDate.compare_date(current, time);// 对比时间
				if (tip == 1 || tip == 0) {
					tan = true;
				}
			}
		} else if (frequency.equals("day")) {
			if (!StringTools.isnotString(SaveData.getString("TimeBombBox", ""))) {
				tan = true;
			} else {
				String TimeBombBox = SaveData.getString("TimeBombBox", "");
				String time = CompareDate.timeSubtraction(TimeBombBox, 1);
				String current = CompareDate.getDay();
				int tip = CompareDate.compare_date(current, time);// 对比时间
				if (tip == 1 || tip == 0) {
					tan = true;
				}
			}
		}

		if(tan){
			// TimeBombBox records today only when the dialog is shown, so the week and day checks
			// count from the last display.
			SaveData.putString("TimeBombBox", CompareDate.getDay());
			NoviceRedPacketDialog dialog = new NoviceRedPacketDialog(
					getActivity(), url, imageUrl, animateFirstListener);
			dialog.showDialog();
		}
		// frequency is stored every time. For example, "one" with nothing stored shows the dialog
		// once, and later calls find "one" stored and skip it.
		SaveData.putString("frequency", frequency);
	}
	
	@Override
	public void onLoaderReset(Loader<Map<String, String>> arg0) {
	}
	
	/**
	 * Keeps only a weak reference to the activity and ignores messages once it is gone. Cases 1
	 * and 2 show toasts, 3 records "jumpWork" and switches Main to the work tab, and 4 moves the
	 * slide button.
	 */
	public class HandleError extends Handler {
		private WeakReference<Activity> reference;

		public HandleError(Activity activity) {
			reference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (reference.get() != null) {
				switch (msg.what) {
				case 1:

					ToastShow.show("连接超时");

					break;
					
				case 2:
					String msginfo = (String) msg.obj;
					if (StringTools.isnotString(msginfo)) {
						ToastShow.show("" + msginfo);
					}
					break;
				case 3:

					SaveData.putString("jumpWork", "上班");
					main.showTab();
					main.jumpWork(0);

					break;
				case 4:
					// The shift is bb = bottoms - slide_btn_bottom, and moving top and bottom by
					// it returns the bottom edge to bottoms. For example, bottoms 1800 and a
					// release at 1500 give bb 300.
					int bb=bottoms-slide_btn_bottom;
				        int l = slide_btn.getLeft();
				        int t = slide_btn.getTop()+bb;
				        int r =  slide_btn.getRight();
				        int b = slide_btn.getBottom()+bb;
				        slide_btn.layout(l, t, r, b);
				        break;
				}
			}
		}
	}


	/**
	 * msg.obj is treated as an address string. The label shows the text after the first "市", so
	 * "A省B市C区" shows "C区". With no "市", indexOf gives -1 and the whole string is shown.
	 */
	@SuppressLint("HandlerLeak")
	public class Gpsloaction extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj != null) {
				// 转化成字符串
				String str = msg.obj.toString();
				if (StringTools.isnotString(str)) {
					String adress = msg.obj.toString().substring(
							str.indexOf("市") + 1, str.length());

					location_city.setText("当前定位:" + adress);
					String longitude = StringTools.getstring(SaveData
							.getString("longitude", ""));// 经度
					String latitude = StringTools.getstring(SaveData.getString(
							"latitude", ""));// 纬度

					// The branch is empty when both coordinates are present, so from here loader 4
					// runs only when at least one of them is missing.
					if (StringTools.isnotString(latitude)
							&& StringTools.isnotString(longitude)) {

					} else {
						getlm(4);

					}
				}
			} else {
				location_city.setText("当前定位失败");

			}

		}

	}


	
	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading. The static
	 * synchronized list is shared by every instance.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * One listener serves the three ranking images and the popup dialog.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	/**
	 * 可拖动按钮的三种事件处理操作
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Moves the view only vertically, keeping its left and right edges. The top is clamped to
		// at least half the screen height and the bottom to at most bottoms. For example, on a
		// 1920-pixel screen a top of 900 becomes 960, with bottom 960 plus the height. Returning
		// true consumes every event.
		int action = event.getAction();
        int dx,dy,l,t,r,b;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// bottoms is taken only at the first press, so the starting position stays the lower
			// limit for all later drags.
			if(bottoms==-1){
				bottoms=v.getBottom();
			}
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;
			
		case MotionEvent.ACTION_MOVE:
			dx = (int) event.getRawX() - lastX;
			dy = (int) event.getRawY() - lastY;

			l = v.getLeft();
			t = v.getTop() + dy;
			r = v.getRight();
			b = v.getBottom() + dy;
			if(t<ScreenUtils.getScreenHeight(getActivity())/2){
				t=ScreenUtils.getScreenHeight(getActivity())/2;
				b=t+v.getHeight();
			}
			if(b>bottoms){
				b=bottoms;
				t=b-v.getHeight();
			}
			 v.layout(l, t, r, b);	 
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;
			
		// The button stays where it was released until message 4, sent from onLoadFinished for
		// loader 0, moves it back.
		case MotionEvent.ACTION_UP:
			slide_btn_bottom=v.getBottom();
			PublicDialog.showorderDilog(getActivity(), "正在加载数据");
			getlm(0);
			break;
			
			
		}
		return true;
	}
	
}
