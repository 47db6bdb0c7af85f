/*
 * Runs the cash-withdrawal screen: the user types an amount, picks quick (D0) or normal (T1)
 * arrival and a debit card, then confirms with a trade password before the withdraw request is
 * sent. Every server call goes through TFWalletAction.postActionRequest; `callback` dispatches all
 * responses by action type, and `callback2` only handles the fee lookup made on submit for quick
 * arrival. The fields withdrawalAmount, serviceFee, withdrawWayTag, balance and the two
 * daily-limit strings are written by the text watcher, clicks and callbacks, and read when the
 * request is built. The submit path is checkWithdrawCount, then for quick arrival
 * queryAllWithdraw, callback2 and the WithdrawDialog, then requestWithdraw, the password screen,
 * onActivityResult, withdraw, and finally the ACTION_Withdraw branch, which opens the result
 * screen.
 */
package tf56.wallet.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tf56.wallet.R;
import tf56.wallet.adapter.BankCardAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.TFWalletAction.ActionRequest;
import tf56.wallet.api.TFWalletAction.ActionRequestCallback;
import tf56.wallet.api.TFWalletAction.ActionResponse;
import tf56.wallet.api.TFWalletAction.ActionType;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.api.WalletUtils;
import tf56.wallet.compat.UtilCompat.MyTextWatcherCallback;
import tf56.wallet.component.view.ClearEditText;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.component.view.WithdrawDialog;
import tf56.wallet.component.waitdialog.WaitDialog;
import tf56.wallet.entity.BankCardEntity;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.ErrorCode;
import tf56.wallet.entity.WithdrawFeeInfo;
import tf56.wallet.entity.WithdrawFeeRateInfo;
import tf56.wallet.entity.WithdrawLimit;
import tf56.wallet.entity.WithdrawResultInfo;
import tf56.wallet.global.Common;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;
import tf56.wallet.util.ErrorUtil;
import tf56.wallet.compat.utils.JsonUtil;
import tf56.wallet.util.KeyboardStatusDetector;
import tf56.wallet.util.MoneyInputFilter;
import tf56.wallet.util.MyUtil;

public class CashWithdraw1Fragment extends BaseFragment implements OnClickListener, MyTextWatcherCallback {
	/**
	 * Used both for the history list opened from the top bar and for the result screen launched
	 * after a successful withdrawal.
	 */
	private final Integer RequestCode_WithDrawhistory = 17;
	private final Integer RequestCode_BankCardSelect=18;
	private final int RequestCode_UpdateBankCardInfo=4098;
	/**
	 * Tag handed to buildTextWatcher so the watcher built for the amount field reports back to
	 * onTextChanged here.
	 */
	private static final String TAG_withdrawCount="TAG_withdrawCount";
	private Button submitBt;//提现按钮
	private ClearEditText etWithdrawAmount;//输入金额
	private TextView tvServiceFee;//服务费
	/**
	 * Shows the daily limit of the selected way; its text parsed with MyUtil.stringToInt decides
	 * the submit button, and a value of zero or less disables it.
	 */
	private TextView tvWithdrawCount;  //可提现金额
	private View llWithdrawT;//根据不同的时间段提现是否显示
	private TextView tvWithdrawT;//根据不同的时间段进行提现名称
	private ImageView ivCheckQuick;//快速提现状态
	private ImageView ivCheckNormal;//普通提现状态
	private View rootView =null;
	/**
	 * 0 means quick arrival (tasktime D0, fee sent with the request), 1 means normal arrival
	 * (tasktime T1, no fee).
	 */
	private int withdrawWayTag = 0;  //提现状态 快速0、普通1
	private WithdrawDialog withdrawDialog;
	/**
	 * Set from the typed text, and overwritten in callback2 by the amount the server returns,
	 * which is the value withdraw() finally sends.
	 */
	private double withdrawalAmount;
	/**
	 * Last fee returned by the server; sent with a D0 withdrawal and shown on the result screen
	 * only for quick arrival.
	 */
	private double serviceFee;
	private double balance;//当前可用余额
	/**
	 * Bank name plus short card number, built in setBankCard and passed to the result screen as
	 * "bank".
	 */
	private String bankNameNumber;
	private BankCardAdapter.IBankCard bankCard;
	/**
	 * Daily limits per way, stored by the limit response according to the tasktime of the request
	 * that produced it.
	 */
	private String daylimitaCountNormal;
	private String daylimitaCountQuick;
	/**
	 * Set on the first click of each way so its limit is fetched once, unless the limit row is
	 * hidden after a failed lookup.
	 */
	private boolean hasWithdrawLimitD0;
	private boolean hasWithdrawLimitT1;
	/**
	 * Created in withdraw() and dismissed by the ACTION_Withdraw response.
	 */
	private WaitDialog dialog;
	private ImageView ivDiscounts;
	private TextView tvServiceRateOriginal;
	private TextView tvServiceRatePresent;
	private View rlQuickArrive;
	private View viewLine;

	/**
	 * Shared callback for the holiday check, withdraw, limit, fee-preview and rate requests; UI
	 * changes inside are posted with runOnUIThread.
	 */
	private ActionRequestCallback callback=new ActionRequestCallback(){
	@Override
	public void onActionResponse(ActionResponse response) {
		ActionType type=response.getActionRequest().getActionType();
		switch(type){
		// Holiday check, made only for non-personal users: a network error or exception falls back
		// to the T1 limit, data containing the character 1 switches to quick arrival, shows its
		// row and fetches the D0 limit, and any other data makes no further request.
		case ACTION_CHECKISHOLIDAY:
			if(response.isNetException()) {
				queryWithdrawLimit("T1");
			} else {
				BaseResult result = new BaseResult(response.getData());
				if(result.isException){
					queryWithdrawLimit("T1");
				}else{
					if(result.getData().contains("1")){
						queryWithdrawLimit("D0");
						runOnUIThread(new Runnable() {
							@Override
							public void run() {
								selectWithdrawWay(0,false);
								rlQuickArrive.setVisibility(View.VISIBLE);
								viewLine.setVisibility(View.VISIBLE);
							}
						});
					}
				}
			}
			break;
		// The wait dialog is dismissed first so it closes on every outcome, including the silent
		// return on a network error.
		case ACTION_Withdraw:
			runOnUIThread(new Runnable() {
					
					@Override
					public void run() {						
						dialog.dismiss(); 
					}
				});
				if (response.isNetException()) {
					return;
				}
				final BaseResult result = new BaseResult(response.getData());
				// On an exception the raw data is parsed again for its "code" field; the three
				// RK_E300x codes each open their own dialog, any other code or unparsable JSON
				// shows the generic server error.
				if(result.isException){
					String data =response.getData();
					try {
						JSONObject json=new JSONObject(data);
						String code=JsonUtil.getStr(json, "code");
						if(ErrorCode.RK_E3001.equals(code)){
							ErrorUtil.showUpGradeDialog(getActivity());
						}else if(ErrorCode.RK_E3002.equals(code)){
							ErrorUtil.showOtherWayDialog(getActivity());
						}else if(ErrorCode.RK_E3003.equals(code)){
							ErrorUtil.showKnowDialog(getActivity());
						} else{
							showServerError();
						}
					} catch (JSONException e) {
						showServerError();
						e.printStackTrace();
					}
			  }else if (result.getResult()) {						
					// The bundle carries the arrival date and amount from the server, the card
					// label and, for quick arrival only, the fee; the activity then reports
					// RESULT_OK and finishes behind the result screen.
					final WithdrawResultInfo info=(WithdrawResultInfo) new WithdrawResultInfo().parseJsonObject(result.getCount(),result.getData());
					final Bundle bundle=new Bundle();
					bundle.putString("reachdate", info.getReachdate());
					bundle.putString("bank", bankNameNumber);
					bundle.putString("amount",info.getTransactionamount());
					if (withdrawWayTag == 0) { 
							bundle.putString("fee",serviceFee+"");
					}
					runOnUIThread(new Runnable() {
						@Override
						public void run() {
							WalletMainActivity.launchForResult(CashWithdraw1Fragment.this, WithdrawResultFragment.class,bundle, RequestCode_WithDrawhistory);
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
						}
					});
										
				}else{
    				// Falls back to a fixed failure text when the server message is null or empty.
    				showconfirmDialog(result.getMsg()!=null && !"".equals(result.getMsg())?result.getMsg():"提现请求失败!", null);	
    			}			
				break;
			// Limit response: errors hide the limit row; otherwise the tasktime echoed back from
			// the original request map picks which limit field is filled and displayed.
			case ACTION_QueryWithdrawLimit:
					runOnUIThread(new Runnable() {

						@Override
						public void run() {
							if(response.isNetException()){
								llWithdrawT.setVisibility(View.INVISIBLE);
								return;
							}
							BaseResult limitResult=new BaseResult(response.getData());
							if(limitResult.isException){
								llWithdrawT.setVisibility(View.INVISIBLE);
								return;
							}
							WithdrawLimit withdrawLimit=(WithdrawLimit) new WithdrawLimit().parseJsonObject(limitResult.getCount(), limitResult.getData());
							if(withdrawLimit!=null){
								String time=(String) response.getActionRequest().getRequestMap().get("tasktime");
							 	if("D0".equals(time)){//快速提现
							 		daylimitaCountQuick=withdrawLimit.getDaylimitcount();
								}else{//普通提现
									daylimitaCountNormal=withdrawLimit.getDaylimitcount();
								}
							 	llWithdrawT.setVisibility(withdrawLimit.getDaylimitcount()==null?View.INVISIBLE:View.VISIBLE);
								// The label follows the currently selected way, while the number
								// shown follows the tasktime of this response.
								tvWithdrawT.setText((withdrawWayTag==0?"快速":"普通")+"到账每日最多可提现");
								tvWithdrawCount.setText("D0".equals(time)?daylimitaCountQuick:daylimitaCountNormal);
								// A limit of zero or less disables submit; a positive limit
								// enables it only when the typed amount is above zero, and
								// otherwise leaves it unchanged.
								if(MyUtil.stringToInt(tvWithdrawCount.getText().toString())<=0){
									submitBt.setEnabled(false);
								}else{
									if(MyUtil.stringToDouble(etWithdrawAmount.getText().toString())>0){
										submitBt.setEnabled(true);
									}
								}	
							}
						}
					});
				break;
			// Fee preview from queryWithdrawFee: hides the progress shown there, hides the fee
			// line on any error, and on success replaces the balance text with the fee in grey.
			case ACTION_QueryWithdrawFee:		
				runOnUIThread(new Runnable() {
					@Override
					public void run() {
						hideProgress();
						if(response.isNetException()){
							tvServiceFee.setVisibility(View.INVISIBLE);
							return;
						}
						BaseResult feeResult=new BaseResult(response.getData());
						if(feeResult.isException){
							tvServiceFee.setVisibility(View.INVISIBLE);
							return;
						}
						WithdrawFeeInfo fee = (WithdrawFeeInfo) new WithdrawFeeInfo().parseJsonObject(feeResult.getCount(), feeResult.getData());
						if(fee!=null) {
							serviceFee = fee.getFee();
							tvServiceFee.setText("服务费"+MyUtil.to2digits(serviceFee)+"元");
							tvServiceFee.setTextColor(getResources().getColor(R.color.text_999999));	
						}								
					    }						
				     });				
				break;
			// Rate response: ratio is the original rate and actualratio the present one; both are
			// read off the request thread and only the view updates are posted.
			case ACTION_QueryWithdrawFeeRate:				
				if(response.isNetException()){
					return;
				}
				BaseResult result1=new BaseResult(response.getData());
				if(result1.isException){
					return;
				}
				final WithdrawFeeRateInfo info1=(WithdrawFeeRateInfo) new WithdrawFeeRateInfo().parseJsonObject(result1.getCount(),result1.getData());
				if(info1!=null){		
					final String serviceRateOriginal = info1.getRatio();
		    	    final String serviceRatePresent = info1.getActualratio();
		    	    runOnUIThread(new Runnable() {
					@Override
					public void run() {					
				    	 // Example: ratio "0.5" and actualratio "0.3" show "0.5%" struck through,
				    	 // "0.3%" and the discount icon; an empty actualratio clears the present
				    	 // text and the strike-through, and the icon needs both values non-empty.
				    	 tvServiceRateOriginal.setText("".equals(serviceRateOriginal)?"":serviceRateOriginal+"%");
				    	 ivDiscounts.setVisibility("".equals(serviceRateOriginal)||"".equals(serviceRatePresent)?View.INVISIBLE:View.VISIBLE);
				    	 if("".equals(serviceRatePresent)){
				    		tvServiceRatePresent.setText("");
				    	 	tvServiceRateOriginal.getPaint().setFlags(0);//取消中划线
				    	 }else{
				    		tvServiceRatePresent.setText(serviceRatePresent+"%");		    		
				    		tvServiceRateOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加中划线
				    	 }
					}
				   });
				}		
				break;
			}
			
		}
	};
	
	/**
	 * Handles the fee lookup made on submit for quick arrival: a null fee shows the server
	 * message, an amount of zero or less means the balance cannot cover the fee, otherwise the fee
	 * and server amount are stored and the confirm dialog is shown; its OK button continues to
	 * requestWithdraw.
	 */
	ActionRequestCallback callback2=new ActionRequestCallback(){

		@Override
		public void onActionResponse(final ActionResponse actionResponse) {
			runOnUIThread(new Runnable() {
				
				@Override
				public void run() {
					hideProgress();
					if(actionResponse.isNetException()){
						return;
					}
					BaseResult result1=new BaseResult(actionResponse.getData());
					if(result1.isException){
						return;
					}
					WithdrawFeeInfo fee = (WithdrawFeeInfo) new WithdrawFeeInfo().parseJsonObject(result1.getCount(), result1.getData());
					if(fee == null) {
						showToast(result1.getMsg());
					} else {
						if (fee.getAmount() <= 0) {
							showToast("余额不足以支付服务费,您可以选择普通到账进行提现");
						} else {
							serviceFee = fee.getFee();
							withdrawalAmount = fee.getAmount();
							withdrawDialog.setData(fee.getIsmax(), fee.getAmount(), fee.getFee());
							withdrawDialog.show();
						}
					}
				}
			});
		}
	};
	/**
	 * Fills the card row; the icon comes from assets as wallet_bank_icon/<icon>.png, and the
	 * default card drawable is used when the icon name is empty or the asset cannot be opened.
	 */
	private void setBankCard(BankCardAdapter.IBankCard bankCard) {
		((TextView) rootView.findViewById(R.id.bankName)).setText(bankCard.getBankName());
		((TextView) rootView.findViewById(R.id.bankcard_num)).setText(bankCard.getBankCardNoShort2());
		((TextView) rootView.findViewById(R.id.bankcard_cardtype)).setText(bankCard.getBankCardType());
		{
			bankNameNumber=bankCard.getBankName()+bankCard.getBankCardNoShort2();
			final String icon = bankCard.getBankCardIcon();
			if (TextUtils.isEmpty(icon)) {
				((ImageView) rootView.findViewById(R.id.bankcard_icon)).setImageResource(R.drawable.wt_wallet_card);
			} else {
				try {
					Bitmap image = BitmapFactory.decodeStream(getActivity().getAssets().open("wallet_bank_icon/" + icon + ".png"));

					((ImageView) rootView.findViewById(R.id.bankcard_icon)).setImageDrawable(new BitmapDrawable(getResources(), image));
				} catch (IOException e) {
					e.printStackTrace();
					((ImageView) rootView.findViewById(R.id.bankcard_icon)).setImageResource(R.drawable.wt_wallet_card);
				}
			}
		}
	}
	/**
	 * A card counts as complete only when it is a BankCardEntity with both province and city set,
	 * so any other IBankCard type always fails; on failure a dialog offers to open
	 * BankCardImproveFragment, whose result returns under RequestCode_UpdateBankCardInfo.
	 */
	private boolean checkBankcard(final BankCardAdapter.IBankCard bankCard){
		boolean hasImprove=false;
		if(bankCard instanceof BankCardEntity){
			BankCardEntity tempBankCard=(BankCardEntity)bankCard;
			if(!TextUtils.isEmpty(tempBankCard.getProvince())&&!TextUtils.isEmpty(tempBankCard.getCity())){
				hasImprove=true;
			}
		}
		if(!hasImprove){
			showAlertDialog("银行卡录入信息不全，请完善银行卡信息", "去完善", new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle=new Bundle();
					// The card must implement Serializable or this cast throws.
					bundle.putSerializable("TAG_BankCardInfo", (Serializable) bankCard);
					WalletMainActivity.launchForResult(CashWithdraw1Fragment.this, BankCardImproveFragment.class, bundle,RequestCode_UpdateBankCardInfo);
				}
			},"取消", new OnClickListener(){	
				@Override
				public void onClick(View arg0) {
				}	    	
		    });			
		}
		return hasImprove;
	}
	private void checkIsHoliday(){
		ActionRequest request = new ActionRequest();
		  request.setActionType(ActionType.ACTION_CHECKISHOLIDAY);
		  TFWalletAction.getInstance().postActionRequest(request, callback);
	  }
	/**
	 * Reads the amount again from the field and stops with a toast when it exceeds the balance;
	 * the confirm dialog is created once and reused, and its OK action leads to the password step.
	 */
	private void checkWithdrawCount() {
		withdrawalAmount = MyUtil.stringToDouble(etWithdrawAmount.getText().toString());
		if(withdrawalAmount> balance){
			showToast("超出本次可提现金额");
			return;
		}
		// withdraw() dismisses this dialog on both ways, so it has to exist before any withdrawal
		// is sent.
		if(withdrawDialog==null){
			withdrawDialog=new WithdrawDialog(getActivity());
			withdrawDialog.setOkClickListener(new WithdrawDialog.okClickListener() {
				
				@Override
				public void okClick() {
					requestWithdraw();					
				}
			});
		}
		// Quick arrival asks for the final fee first through callback2; normal arrival goes
		// straight to the password step.
		if(withdrawWayTag == 0) { //快速到账
			queryAllWithdraw(withdrawalAmount);
		}else{
		  requestWithdraw();
		}
	}
	/**
	 * Both buttons finish the activity; the bind button first opens BankCardBindFragment.
	 */
	private void doNoBankcard() {
		showAlertDialog("您尚未绑定银行卡，请先绑定您的银行卡", "取消", new OnClickListener(){				
			@Override
			public void onClick(View v) {
				getActivity().finish();					
			}
	    	    
		},"立即绑定", new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				WalletMainActivity.launch(CashWithdraw1Fragment.this, BankCardBindFragment.class, new Bundle());
				getActivity().finish();
			}
		});
	}
	/**
	 * Same request as queryWithdrawFee, but routed to callback2 so the answer opens the confirm
	 * dialog instead of updating the fee line.
	 */
	private void queryAllWithdraw(double amount){
		showProgress("服务费计算中");
		  ActionRequest request = new ActionRequest();
		  request.setActionType(ActionType.ACTION_QueryWithdrawFee);
		  HashMap<String, String> requestMap = new HashMap<String, String>(1);
		  // The amount is sent as a two-digit string, e.g. 50 becomes the value MyUtil.to2digits
		  // gives for 50.
		  requestMap.put("amount",MyUtil.to2digits(amount));
		  request.setRequestMap(requestMap);
		  TFWalletAction.getInstance().postActionRequest(request, callback2);
	}
	/**
	 * Fee preview while typing or switching ways; the answer updates the fee line through
	 * `callback`.
	 */
	private void queryWithdrawFee(double amount)
	  {
		showProgress("服务费计算中");
		  ActionRequest request = new ActionRequest();
		  request.setActionType(ActionType.ACTION_QueryWithdrawFee);
		  HashMap<String, String> requestMap = new HashMap<String, String>(1);
		  requestMap.put("amount",MyUtil.to2digits(amount));
		  request.setRequestMap(requestMap);
		  TFWalletAction.getInstance().postActionRequest(request, callback);
	  }
	private void queryWithdrawLimit(String taskTime) {
		 ActionRequest request = new ActionRequest();
		  request.setActionType(ActionType.ACTION_QueryWithdrawLimit);
		  HashMap<String, String> requestMap = new HashMap<String, String>(1);
		  // "D0" or "T1"; the value is read back from the request map when the response arrives.
		  requestMap.put("tasktime", taskTime);
		  request.setRequestMap(requestMap);
		  TFWalletAction.getInstance().postActionRequest(request, callback);		
	}
	private void queryWithdrawRate(){
		ActionRequest request = new ActionRequest();
		  request.setActionType(ActionType.ACTION_QueryWithdrawFeeRate);
		  TFWalletAction.getInstance().postActionRequest(request, callback);
	}
	/**
	 * Does nothing without a card or when checkBankcard rejects it; the password comes back in
	 * onActivityResult under Common.TAG_RequestCode_TradPwdInput.
	 */
	private void requestWithdraw() {
		if(bankCard!=null){
			if(checkBankcard(bankCard)){
				TradPwdInput1Fragment.launchForResult(this, "确定", new Bundle(),Common.TAG_RequestCode_TradPwdInput);
			}
		}
	}

	/**
	 * checkChangeTag forces the refresh even when the way is unchanged, as at startup; the
	 * checkboxes always update, but labels and fee text are left alone while the amount exceeds
	 * the balance.
	 */
	private void selectWithdrawWay(int tag, boolean checkChangeTag) {
		if (checkChangeTag||withdrawWayTag != tag) {
			withdrawWayTag = tag;
			ivCheckQuick.setImageResource(tag == 0 ? R.drawable.common_checkboxbig_on : R.drawable.common_checkboxbig_off);
			ivCheckNormal.setImageResource(tag == 1 ? R.drawable.common_checkboxbig_on : R.drawable.common_checkboxbig_off);
			if(withdrawalAmount>balance) {
				return;
			}
			// Example: balance 100 and amount 50 with tag 0 shows the quick limit and requests the
			// fee for 50; with amount 0 the available balance is shown instead.
			if(tag == 0) {
				tvWithdrawCount.setText(daylimitaCountQuick);
				tvWithdrawT.setText("快速到账每日最多可提现");
				if(withdrawalAmount!= 0) {
					queryWithdrawFee(withdrawalAmount);
				} else {
					tvServiceFee.setText("可用余额¥" + MyUtil.to2digits(balance));
				}

			} else {
				tvWithdrawCount.setText(daylimitaCountNormal);
				tvWithdrawT.setText("普通到账每日最多可提现");
				tvServiceFee.setText("可用余额¥" + MyUtil.to2digits(balance));
			}
			// Only disables submit here; enabling happens in onTextChanged and the limit response.
			if(MyUtil.stringToInt(tvWithdrawCount.getText().toString())<=0){
				submitBt.setEnabled(false);
			}	
		}
	}
	/**
	 * Builds the final request from the stored amount, the password and the card UUID; quick
	 * arrival adds tasktime D0 and the fee as serviceFee+"", so a fee of 2.0 is sent as "2.0".
	 */
	private void withdraw(String pwd) {
		  if(bankCard == null)
		    return;		  
		  withdrawDialog.dismiss();
		  
		  dialog = new WaitDialog(getActivity());
		  dialog.setMessage("处理中...");
		  dialog.show();
		  
		  ActionRequest request = new ActionRequest();
		  request.setActionType(ActionType.ACTION_Withdraw);
		  Map<String, String> requestMap = new HashMap<String, String>(3);
		  requestMap.put("amount",MyUtil.to2digits(withdrawalAmount));
		  requestMap.put("tradepwd", pwd);
		  requestMap.put("uuid", bankCard.getBankCardUUid());
		  if (withdrawWayTag == 0) { 
			  requestMap.put("tasktime", "D0");
			  requestMap.put("fee",serviceFee+"");
		  } else {
			  requestMap.put("tasktime", "T1"); 
			}
		  request.setRequestMap(requestMap);
		  TFWalletAction.getInstance().postActionRequest(request, callback);
    }
	/**
	 * Password result is used only with the result code checked here and a "value" extra; after
	 * improving the card, RESULT_OK reruns card selection and any other result closes the
	 * activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==RequestCode_BankCardSelect){
			
		}else if(requestCode==Common.TAG_RequestCode_TradPwdInput){//支付密码
			if(resultCode == 36865){
				if(data.hasExtra("value")){
				String tradePwd=data.getStringExtra("value");
				withdraw(tradePwd);					
				}
			}
		}else if(requestCode==RequestCode_UpdateBankCardInfo){//完善银行卡信息
			if(resultCode==Activity.RESULT_OK){
				onHiddenChanged(false);
			}else{
				runOnUIThread(new Runnable() {
					
					@Override
					public void run() {
						getActivity().finish();
					}
				});
			}
		}
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
		if (id == R.id.bankcardBase) {
				Bundle bankcardbundle=new Bundle();
				bankcardbundle.putString("from", CashWithdraw1Fragment.class.getSimpleName());
				WalletMainActivity.launchForResult(CashWithdraw1Fragment.this, BankCardSelectFragment.class,bankcardbundle,RequestCode_BankCardSelect);
		} else if (id == R.id.tv_all_withdraw) { // 全部提现
			 	etWithdrawAmount.setText(""+MyUtil.to2digits(balance));
			 	etWithdrawAmount.setSelection(etWithdrawAmount.getText().length());//设置光标在文本末尾
				if(withdrawWayTag == 0) { //快速到账
					queryWithdrawFee(withdrawalAmount);
				}
		} else if (id == R.id.rl_quick_arrive) {//快速到账
			selectWithdrawWay(0,false);
			// The D0 limit is fetched on first selection, or again when the limit row is hidden
			// after a failed lookup.
			if(!hasWithdrawLimitD0||llWithdrawT.getVisibility()==View.INVISIBLE){
				hasWithdrawLimitD0=true;
				queryWithdrawLimit("D0");
			}
		} else if (id == R.id.rl_normal_arrive) { //普通到账
			 selectWithdrawWay(1,false);
			 if(!hasWithdrawLimitT1||llWithdrawT.getVisibility()==View.INVISIBLE){
				 hasWithdrawLimitT1 = true;
				 queryWithdrawLimit("T1");
			 }
		} else if (id == R.id.submit) { //提现 检查是否绑定银行卡 (如果是快速:服务费提示)
			 checkWithdrawCount();
		} else if (id == R.id.tv_withdraw_instruction) {//提现说明
			// The debug flag of TFWallet picks the host; the page path appended is the same for
			// both.
			String url;
			if (TFWallet.getInstance().isDebug()) {
			    url = "http://test.payhost.example";
			} else {
			    url = "http://www.payhost.example";
			}
			url += "/payment/myWalletAppH5/html/depositLimited.html";
			H5WebViewFragment.startUrl(getActivity(),url,"提现说明");
		}
		
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Kept in rootView because setTopBar, onViewCreated and setBankCard all look views up
		// through it.
		rootView=inflater.inflate(R.layout.wt_fragment_withdraw,null);
		return rootView;
	}
	
	/**
	 * The right icon opens the withdrawal history and the left box goes through this fragment's
	 * onBackPressed.
	 */
	@Override
	protected void setTopBar() {
		TopBarView topbar = (TopBarView) rootView.findViewById(R.id.topbar);
		topbar.setCenterText("提现");
		topbar.setCenterTextBold();
		topbar.setBackgroundColor(getResources().getColor(R.color.white));
		topbar.setRightImage(getResources().getDrawable(R.drawable.wt_wallet_tx_bill));
		topbar.setDrawLine(false);
		topbar.getRightBox().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WalletMainActivity.launchForResult(CashWithdraw1Fragment.this,WithdrawListFragment.class,new Bundle(),RequestCode_WithDrawhistory);
				
			}
		});
		topbar.getLeftBox().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CashWithdraw1Fragment.this.onBackPressed();
				
			}
		});
	}
	
	/**
	 * On becoming visible, rebuilds the list of usable cards, skipping cards with no type and
	 * credit cards, then prefers the last used card and falls back to the first; with no usable
	 * card the bind dialog opens.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden) {
			return;
		}
		//设置银行卡
		List<BankCardAdapter.IBankCard> listBankCard = new ArrayList<BankCardAdapter.IBankCard>();
		for(int i=0;i<WalletEntity.getUser().getBankCards().size();i++) {
			BankCardAdapter.IBankCard card = (BankCardAdapter.IBankCard) WalletEntity.getUser().getBankCards().get(i);
			if(card.getBankCardType()==null || "信用卡".equals(card.getBankCardType())) {
				continue;
			}
			listBankCard.add(card);
		}
		
		if(WalletEntity.getUser().getLastUsedBankcard(listBankCard)==null) {
			if(listBankCard.size()>0) {
				bankCard=listBankCard.get(0);
				// checkBankcard runs before the row is filled, so an incomplete card still shows
				// while the improve dialog is open.
				checkBankcard(bankCard);
				setBankCard(bankCard);
			}else{
				doNoBankcard();
			}
		} else {
			if(listBankCard.size()>0) {
				bankCard=WalletEntity.getUser().getLastUsedBankcard(listBankCard);
				checkBankcard(bankCard);
				setBankCard(bankCard);
			}else{
				doNoBankcard();
			}
		}
	}

	/**
	 * Runs on every edit: submit needs both a positive limit and a positive amount; example:
	 * balance 100.00 and input 150 shows the red over-limit text, while 80 shows the balance in
	 * grey.
	 */
	@Override
	public void onTextChanged(String oldtext, String nowtext) {
		withdrawalAmount=MyUtil.stringToDouble(nowtext);
		submitBt.setEnabled(MyUtil.stringToInt(tvWithdrawCount.getText().toString())>0&&withdrawalAmount>0);
		if(withdrawalAmount> balance){
			tvServiceFee.setText("输入金额超过可提现金额");
			tvServiceFee.setTextColor(getResources().getColor(R.color.red_f14429));
		}else{
			tvServiceFee.setText("可用余额¥" + MyUtil.to2digits(balance));
			tvServiceFee.setTextColor(getResources().getColor(R.color.text_999999));
		}	
	}

	/**
	 * Views are bound before anything that writes to them; balance is read before
	 * selectWithdrawWay, which compares the amount with it.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		submitBt = (Button) rootView.findViewById(R.id.submit);
		etWithdrawAmount = (ClearEditText) rootView.findViewById(R.id.et_withdraw_money);
		tvServiceFee = (TextView) rootView.findViewById(R.id.tv_service_fee);
		tvWithdrawCount = (TextView) rootView.findViewById(R.id.tv_withdraw_count);
		llWithdrawT = (View)rootView.findViewById(R.id.ll_withdraw_t);
		tvWithdrawT = (TextView)rootView.findViewById(R.id.tv_withdraw_t);
		ivCheckQuick = (ImageView) rootView.findViewById(R.id.iv_check_quick);
		ivCheckNormal = (ImageView) rootView.findViewById(R.id.iv_check_normal);
		ivDiscounts=(ImageView)rootView.findViewById(R.id.iv_discounts);	
		tvServiceRateOriginal=(TextView)rootView.findViewById(R.id.tv_service_rate_original);
		tvServiceRatePresent=(TextView)rootView.findViewById(R.id.tv_service_rate_present);
		rlQuickArrive=rootView.findViewById(R.id.rl_quick_arrive);
		viewLine=rootView.findViewById(R.id.view_line);
		rootView.findViewById(R.id.rl_quick_arrive).setOnClickListener(this);
		rootView.findViewById(R.id.rl_normal_arrive).setOnClickListener(this);
		rootView.findViewById(R.id.tv_withdraw_instruction).setOnClickListener(this);
		rootView.findViewById(R.id.bankcardBase).setOnClickListener(this);
		View tvAllWithdraw = rootView.findViewById(R.id.tv_all_withdraw);
		etWithdrawAmount.addTextChangedListener(TFWallet.getInstance().getUtilCompat().buildTextWatcher(TAG_withdrawCount, this));
		tvAllWithdraw.setOnClickListener(this);
		submitBt.setOnClickListener(this);
		// Strike-through starts on and is cleared by the rate response when there is no present
		// rate.
		tvServiceRateOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   
		// The money filter limits what can be typed, and the input type opens a numeric keyboard
		// with a decimal point.
		InputFilter[] filters = {new MoneyInputFilter()};
		etWithdrawAmount.setFilters(filters);
		etWithdrawAmount.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		balance =  MyUtil.stringToDouble(WalletUtils.parseMoneyValue(WalletEntity.getUser().getUseAbleAmount()));
		tvServiceFee.setText("可用余额¥" + MyUtil.to2digits(balance));
		// Hiding the keyboard refreshes the fee preview, but only for quick arrival with a
		// non-zero amount within the balance.
		KeyboardStatusDetector detector=new KeyboardStatusDetector();	
		detector.registerFragment(this);
		detector.setmVisibilityListener(new KeyboardStatusDetector.KeyboardVisibilityListener() {
			
			@Override
			public void onVisibilityChanged(boolean keyboardVisible) {
				if(withdrawalAmount!= 0 && withdrawalAmount <=balance && withdrawWayTag == 0 && !keyboardVisible) {
					queryWithdrawFee(withdrawalAmount);
				}
			}
		});
		//检查当前用户类型
		String partyType=((TFWallet.TFWalletSetting)TFWallet.getInstance().getUtilCompat().CacheReadObj("wt_loging_setting")).getLoginResult().getPartyType();	
		// Personal users start on quick arrival with its row shown and the D0 limit fetched;
		// others start on normal arrival and the holiday check decides whether quick arrival
		// appears.
		if("个人".equals(partyType)){
		selectWithdrawWay(0,true);
		rlQuickArrive.setVisibility(View.VISIBLE);
		viewLine.setVisibility(View.VISIBLE);
		queryWithdrawLimit("D0");
		}else{
		selectWithdrawWay(1, true);	
		checkIsHoliday();
		}
		// The all-withdraw link is hidden only when the balance is exactly zero.
		if(balance==0){
			tvAllWithdraw.setVisibility(View.GONE);
		}
		queryWithdrawRate();
		// Card setup runs last, after all views are bound and the initial requests are posted.
		onHiddenChanged(false);
	}
}
