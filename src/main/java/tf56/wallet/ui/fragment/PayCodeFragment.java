/*
 * Shows a payment code screen that takes cached code strings from the current wallet user, shows
 * the first one as text, broadcasts it locally and drops it from the cache. The matching code
 * images are drawn when another component broadcasts their file paths. A one-minute CountDownTimer
 * is restarted by every initCodeImg call and calls initCodeImg again when it finishes, so a new
 * code appears each minute; the refresh button does the same at once. When the network is up,
 * initCodeImg asks TFWalletAction for qrLength new codes, and the shared callback reloads the
 * user's list and shows the next code; when it is down, the cache is used. A local
 * BroadcastReceiver is registered in onViewCreated after initData and unregistered in onDestroy;
 * it handles password requests, finished payments and new code images.
 */
package tf56.wallet.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.wallet.R;
import tf56.wallet.api.ContextApi;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.PayResultInfo;
import tf56.wallet.global.H5URL;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;
import tf56.wallet.util.AlarmManagerUtil;
import tf56.wallet.util.NetworkUtil;

public class PayCodeFragment extends BaseFragment implements View.OnClickListener {
	private ImageView refreshImg;

	private ImageView paycode1Img;
	private ImageView paycode2Img;
	private TextView paycodeTv;

	private View layout_2 ;

	private String code1 = "code1"; //本地保存的图片文件名
	private String code2 = "code2";
	private String filePath1;
	private String filePath2;

	private Context mContext;
	/**
	 * Sent as the string "15" in the count field of the request built by getQRCode.
	 */
	public static final int qrLength = 15; //每次向服务器请求的二维码数量

	/**
	 * Holds the last code shown by resetPayCode; it stays "default" until setCodeImg finds a
	 * cached code.
	 */
	private String mPaycode = "default";

	/**
	 * The user's cached codes; setCodeImg removes the shown head and writes the list back, and a
	 * successful server reply replaces it with a fresh read.
	 */
	private List<String> mQRString;

	private long time = 1000 * 60; //倒计时时间 1分钟

	Bitmap bitmap1;
	Bitmap bitmap2;

	/**
	 * One hour, 3,600,000 ms, passed to AlarmManagerUtil.setAlarm in initData.
	 */
	public static long deadlineTime = 1000 * 60 * 60; //过期时间为一小时

	/**
	 * Ticks are ignored; only onFinish, after 60,000 ms, matters, and it starts the next cycle
	 * through initCodeImg.
	 */
	private CountDownTimer mTimer = new CountDownTimer(time, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			initCodeImg();
		}
	};

	/**
	 * Message 1 fills the first image from filePath1 and message 2 fills the second from
	 * filePath2; a file that cannot be decoded leaves the image as it was.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Bitmap bm = BitmapFactory.decodeFile(filePath1);

				if (bm != null) {
					paycode1Img.setImageBitmap(bm);
				}
			} else if (msg.what == 2) {
				Bitmap bm = BitmapFactory.decodeFile(filePath2);
				if (bm != null) {
					paycode2Img.setImageBitmap(bm);
				}
			}
		};
	};

	private void initView() {
		paycode1Img = (ImageView) layout_2.findViewById(R.id.img_paycode1);
		paycode2Img = (ImageView) layout_2.findViewById(R.id.img_paycode2);

		paycodeTv = (TextView) layout_2.findViewById(R.id.tv_paycode);
		refreshImg = (ImageView) layout_2.findViewById(R.id.img_refresh);

	}

	private void initListener() {
		layout_2.findViewById(R.id.bar_leftbtn).setOnClickListener(this);
		layout_2.findViewById(R.id.bar_lefttv).setOnClickListener(this);
		layout_2.findViewById(R.id.layout_help).setOnClickListener(this);

		paycode2Img.setOnClickListener(this);
		refreshImg.setOnClickListener(this);
	}

	/**
	 * mQRString must be loaded before initCodeImg, which reads its size on the offline path.
	 */
	private void initData() {
		AlarmManagerUtil.setAlarm(getActivity(), 0, deadlineTime);
		mQRString = WalletEntity.getUser().getQrString();
		initCodeImg();
	}

	/**
	 * The context is cast to Activity, so it must be one; the callback is kept in a static field,
	 * and overridePendingTransition(0, 0) turns off the opening animation.
	 */
	public static void launchForResult(Context context,
			TFWallet.TFWalletGetQRStringCallback callback) {
		WalletMainActivity.launch((Activity)context, PayCodeFragment.class, null);
		((Activity)context).overridePendingTransition(0, 0);
		setPayCallback(callback);
	}

	/**
	 * Returns null when the file cannot be opened (the exception is only printed) or when
	 * BitmapFactory cannot decode it.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis); /*把流转化为Bitmap图片 */
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Uses the app's external files directory when storage is mounted and that directory exists,
	 * otherwise the internal files directory; it needs an attached activity.
	 */
	private String getFileRoot() {
		// 首先判断是否有sdcard
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			File file = getActivity().getExternalFilesDir(null);
			if (file != null) {
				return file.getAbsolutePath();
			}
		}
		// 这是内存目录
		return getActivity().getFilesDir().getAbsolutePath();
	}

	/**
	 * The timer is restarted first, so the next automatic refresh is one minute after this call.
	 * Offline with an empty cache, an error is shown and the timer is stopped, so nothing retries
	 * until refresh is tapped. Online, a server request is always made, even when codes are
	 * cached.
	 */
	private void initCodeImg() {
		mTimer.cancel();
		mTimer.start();
		if(!NetworkUtil.isNetWorkAvailable(getActivity())){
			if(mQRString.size() <= 0){
				showToast(getString(R.string.network_error));
				mTimer.cancel();
			}else {
				setCodeImg();
			}
		}else {
			getQRCode(qrLength + "");
		}
	}

	/**
	 * Images are cleared from their views before their bitmaps are recycled, so a view never keeps
	 * drawing a recycled bitmap.
	 */
	private void setCodeImg(){
		filePath1  = getFileRoot() + File.separator + code1;
		filePath2  = getFileRoot() + File.separator + code2;
		if (bitmap1 != null) {
			if (!bitmap1.isRecycled()) {
				paycode1Img.setImageDrawable(null);
				bitmap1.recycle();
				bitmap1 = null;
				System.gc();
			}
		}

		if (bitmap2 != null) {
			if (!bitmap2.isRecycled()) {
				paycode2Img.setImageDrawable(null);
				bitmap2.recycle();
				bitmap2 = null;
				System.gc();
			}
		}

		// Consumes the cached codes front to back: the first is broadcast and shown, then removed,
		// and the shortened list is written back to the user so a used code is not shown twice.
		// When the list is empty nothing more changes and the old code text stays on screen.
		if (mQRString.size() > 0) {
			sendBroadCase(mQRString.get(0));
			resetPayCode(mQRString.get(0));
			mQRString.remove(0);
			WalletEntity.getUser().setQrString(mQRString);
		}

	}


	/**
	 * Shows the bitmap only when it is non-null and not recycled.
	 */
	private void setQRImage2(final Bitmap bitmap) {

				if (bitmap != null) {
					if (!bitmap.isRecycled()) {
						paycode2Img.setImageBitmap(bitmap);

					}
				}

	}

	/**
	 * Called by the receiver with the bitmap it has just loaded into bitmap1.
	 */
	public void setQRImage1(final Bitmap bitmap) {

				if (bitmap != null) {
					if (!bitmap1.isRecycled()) {
						paycode1Img.setImageBitmap(bitmap);


					}
				}

	}

	/**
	 * Keeps mPaycode and the code text on screen in step.
	 */
	private void resetPayCode(String code) {
		mPaycode = code;
		paycodeTv.setText(code);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to the password screen opened by the receiver with RequestCode_Pay_Result;
		// it pays only when the last broadcast carried a PayResultInfo with a business number, and
		// the returned value is sent as tradepwd.
		if (requestCode == RequestCode_Pay_Result && resultCode == 36865) {
			if (data.hasExtra("value") && payCodeInfo != null
					&& !TextUtils.isEmpty(payCodeInfo.getBusinessnumber())) {
				String str = data.getStringExtra("value");
				preparePay(payCodeInfo.getBusinessnumber(), str);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bar_leftbtn || v.getId() == R.id.bar_lefttv) {
			onBackPressed();
		} else if (v.getId() == R.id.img_refresh) {
			initCodeImg();
		} else if(v.getId() == R.id.layout_help){
			// The debug flag picks the test help page instead of the live one.
			if(!TFWallet.getInstance().isDebug()) {
				H5WebViewFragment.startUrl(getActivity(), H5URL.USING_HELP, "使用帮助");
			}else {
				H5WebViewFragment.startUrl(getActivity(), H5URL.USING_HELP_TEST, "使用帮助");
			}
		}
	}

	/**
	 * Asks for count pay codes with an empty amount; the reply arrives in callback.
	 */
	private void getQRCode(String count) {
		showProgress("处理中...");

		TFWalletAction.ActionRequest actionRequest = new TFWalletAction.ActionRequest();

		Map<String, String> map = new HashMap<String, String>();
		map.put("operationcode", "pay");
		map.put("count", count);
		map.put("amount", "");

		actionRequest.setRequestMap(map);
		actionRequest.setActionType(TFWalletAction.ActionType.ACTION_MakeQRCode);
		TFWalletAction.getInstance().postActionRequest(actionRequest, callback);
	}

	/**
	 * Set by the receiver from each broadcast other than ACTION_QR_BITMAP, and read by
	 * onActivityResult and when a finished payment is shown.
	 */
	PayResultInfo payCodeInfo;

	private void preparePay(String businessnumber, String value) {
		showProgress("处理中...");

		TFWalletAction.ActionRequest actionRequest = new TFWalletAction.ActionRequest();

		Map<String, String> map = new HashMap<String, String>();
		map.put("businessnumber", businessnumber);
		map.put("tradepwd", value);
		actionRequest.setRequestMap(map);
		actionRequest.setActionType(TFWalletAction.ActionType.ACTION_PreparePay);
		TFWalletAction.getInstance().postActionRequest(actionRequest, callback);
	}

	/**
	 * Shared by both requests and switched on the type of the request that produced the response.
	 * For ACTION_MakeQRCode the timer is restarted again, so the minute counts from the reply. On
	 * success the codes are read back from the user, not from the response data. Network failure,
	 * an unparsable reply and a false result each give their own toast, posted through
	 * runOnUIThread.
	 */
	private TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {

		@Override
		public void onActionResponse(TFWalletAction.ActionResponse actionResponse) {
			TFWalletAction.ActionType actionType = actionResponse.getActionRequest()
					.getActionType();
			BaseResult baseResult;
			switch (actionType) {
			case ACTION_MakeQRCode:
				hideProgress();
				mTimer.cancel();
				mTimer.start();
				if (!actionResponse.isNetException()) {
					baseResult = new BaseResult(actionResponse.getData());
					if (!baseResult.isException) {
						if (baseResult.getResult()) {

							mQRString = WalletEntity.getUser().getQrString();

							runOnUIThread(new Runnable() {
								public void run() {
									setCodeImg();
								}
							});

						} else {
							runOnUIThread(new Runnable() {
								public void run() {
									Toast.makeText(
											ContextApi.getCurrentContext(),
											"获取失败", Toast.LENGTH_SHORT).show();
								}
							});

						}
					} else {
						runOnUIThread(new Runnable() {
							public void run() {
								Toast.makeText(ContextApi.getCurrentContext(),
										"服务器错误", Toast.LENGTH_SHORT)
										.show();
							}
						});
					}
				} else {
					runOnUIThread(new Runnable() {
						public void run() {
							Toast.makeText(ContextApi.getCurrentContext(), "网络错误",
									Toast.LENGTH_SHORT).show();
						}
					});

				}
				break;

			// A prepare-pay reply only closes the progress dialog.
			case ACTION_PreparePay:
				hideProgress();

			default:
				break;
			}
		}
	};

	private static TFWallet.TFWalletGetQRStringCallback _callback;

	private static void setPayCallback(TFWallet.TFWalletGetQRStringCallback callback) {
		_callback = callback;
	}

	/**
	 * Sends the code under the key "QRSTring" through LocalBroadcastManager, so only receivers in
	 * this app process get it.
	 */
	private void sendBroadCase(String qrstring) {
		Intent intent = new Intent("com.draleno.ACTION_QR_STRING");
		Bundle bundle = new Bundle();
		bundle.putSerializable("QRSTring", qrstring);
		intent.putExtras(bundle);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	BroadcastReceiver receiver;
	private static final int RequestCode_Pay_Result = 0x1111;

	/**
	 * One receiver handles three actions. payCodeInfo is overwritten on every broadcast except
	 * ACTION_QR_BITMAP, which may carry no PayResultInfo.
	 */
	private void receiveBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.draleno.ACTION_CONSUME_SUCCESS");
		filter.addAction("com.draleno.ACTION_OPEN_PAYPASSWORD");
		filter.addAction("com.draleno.ACTION_QR_BITMAP");
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (!intent.getAction().equals("com.draleno.ACTION_QR_BITMAP")) {
					payCodeInfo = (PayResultInfo) intent
							.getSerializableExtra("PayResultInfo");
				}
				if (intent.getAction().equals("com.draleno.ACTION_OPEN_PAYPASSWORD")) {
					// Opens the trade password screen; its result comes back in onActivityResult.
					TradPwdInput1Fragment.launchForResult(PayCodeFragment.this,"确定",null,RequestCode_Pay_Result);

				}
				if (intent.getAction().equals("com.draleno.ACTION_CONSUME_SUCCESS")) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("PayResultInfo.minfo", payCodeInfo);
					// Opens the result screen with the PayResultInfo that came with this
					// broadcast.
					WalletMainActivity.launch(getActivity(), QRPayResultFragment.class, bundle);

				}

				// url and url2 are each optional; an empty path leaves that image unchanged.
				if (intent.getAction().equals("com.draleno.ACTION_QR_BITMAP")) {
					String path = intent.getStringExtra("url");
					if (!TextUtils.isEmpty(path)) {
						bitmap1 = getLoacalBitmap(path);
						setQRImage1(bitmap1);
					}


					String path2 = intent.getStringExtra("url2");
					if (!TextUtils.isEmpty(path2)) {
						bitmap2 = getLoacalBitmap(path2);
						setQRImage2(bitmap2);
					}
				}
			}
		};
		// Registers only while the activity is alive and not finishing.
		if (getActivity() != null && !getActivity().isFinishing()) {
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
					receiver, filter);
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must run before initListener, which sets listeners on paycode2Img and
		// refreshImg.
		layout_2 = inflater.inflate(R.layout.fragment_pay_code, container, false);
		initView();
		initListener();
		return layout_2;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops onFinish from calling initCodeImg after the fragment is gone.
		mTimer.cancel();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
				receiver);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initData shows the first code before receiveBroadCast registers for image broadcasts.
		initData();
		receiveBroadCast();
	}
}
