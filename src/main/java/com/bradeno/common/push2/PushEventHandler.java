/*
 * Turns push messages, which arrive as EventBus events with one subscriber method per holder type,
 * into things the user sees or hears: a status-bar notification, spoken text or a bundled sound, a
 * dialog on the home screen, or an activity started directly. Each handler reads a
 * DeliveryResultInfo from its holder, and most replace an empty content with "" and then build a
 * Bundle of routing extras for sendOrderPush, which wraps them in an intent aimed at HomePage. The
 * single instance keeps the Context from its first getInstance call and uses it for notifications,
 * broadcasts, sound, speech and activity starts, while HomePage is looked up again through
 * ActivityTracker each time it is needed. Sound and speech both go through the sound-setting check
 * in playVoice and speakMessage. All handlers run on the main thread except the log-pull handler,
 * which EventBus runs off the main thread, and none of them fires until the instance is registered
 * with EventBus.
 */
package com.bradeno.common.push2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.daishouhuokuan.bus.event.CollectionRefreshEvent;
import com.draleno.module.event.holder.AddFavoriteMessageHolder;
import com.draleno.module.event.holder.AddFreightMessageHolder;
import com.draleno.module.event.holder.ApplyAgreeMessageHolder;
import com.draleno.module.event.holder.AuthticationExpiredMessageHolder;
import com.draleno.module.event.holder.AuthticationPassMessageHolder;
import com.draleno.module.event.holder.AuthticationRetreatMessageHolder;
import com.draleno.module.event.holder.BCdrivercancelOrderMessageHolder;
import com.draleno.module.event.holder.BusCancelOrderMessageHolder;
import com.draleno.module.event.holder.BusConfirmOrderMessageHolder;
import com.draleno.module.event.holder.BusConfirmReceiveMessageHolder;
import com.draleno.module.event.holder.BusInsertOrderDriverMessageHolder;
import com.draleno.module.event.holder.CancelOrderMessageHolder;
import com.draleno.module.event.holder.CaptainDeleteMessageHolder;
import com.draleno.module.event.holder.CaptainInvitationMessageHolder;
import com.draleno.module.event.holder.CheckLoginMessageHolder;
import com.draleno.module.event.holder.ConfirmOrderMessageHolder;
import com.draleno.module.event.holder.ConfirmReceiveMessageHolder;
import com.draleno.module.event.holder.ContactAddressPushHolder;
import com.draleno.module.event.holder.CreateFleetsMessageHolder;
import com.draleno.module.event.holder.DisagreeMessageHolder;
import com.draleno.module.event.holder.DriverApplicationMessageHolder;
import com.draleno.module.event.holder.DriverExitMessageHolder;
import com.draleno.module.event.holder.DriverLoadingMessageHolder;
import com.draleno.module.event.holder.DriverUnloadingMessageHolder;
import com.draleno.module.event.holder.FleetModificationMessageHolder;
import com.draleno.module.event.holder.GoldDriverMessageHolder;
import com.draleno.module.event.holder.GoodsSourcePushDispatchMessageHolder;
import com.draleno.module.event.holder.GoodsSourcePushGrabMessageHolder;
import com.draleno.module.event.holder.GrabOrderFailMessageHolder;
import com.draleno.module.event.holder.GrabOrderSuccessMessageHolder;
import com.draleno.module.event.holder.InsertOrderDriverMessageHolder;
import com.draleno.module.event.holder.InvitationAgreeMessageHolder;
import com.draleno.module.event.holder.KaDelegateToDriverMessageHolder;
import com.draleno.module.event.holder.KaDispatchMessageHolder;
import com.draleno.module.event.holder.KaPayMessageHolder;
import com.draleno.module.event.holder.KaTransferMessageHolder;
import com.draleno.module.event.holder.OutOfOrderMessageHolder;
import com.draleno.module.event.holder.OvertimePayMessageHolder;
import com.draleno.module.event.holder.PdCancelOrderMessageHolder;
import com.draleno.module.event.holder.PdConfirmOrderMessageHolder;
import com.draleno.module.event.holder.PdContinueMergeTradeMessageHolder;
import com.draleno.module.event.holder.PdGoodsSourcePushGrabMessageHolder;
import com.draleno.module.event.holder.PdGrabOrderSuccessMessageHolder;
import com.draleno.module.event.holder.PerformanceFailureMessageHolder;
import com.draleno.module.event.holder.PopupMessageHolder;
import com.draleno.module.event.holder.PullLogMessageHolder;
import com.draleno.module.event.holder.RefuceOrderMessageHolder;
import com.draleno.module.event.holder.RegisteredDriverMessageHolder;
import com.draleno.module.event.holder.ServiceChargeMessageHolder;
import com.draleno.module.event.holder.ShareSourceMessageHolder;
import com.draleno.module.event.holder.SignSuccessMessageHolder;
import com.draleno.module.event.holder.SuccessCollectionMessageHolder;
import com.draleno.module.event.holder.SupplySharingMessageHolder;
import com.draleno.module.event.holder.SystemMessageHolder;
import com.draleno.module.event.holder.TerminateMessageHolder;
import com.draleno.module.event.holder.UnsubscribeMessageHolder;
import com.draleno.module.event.holder.UpdateDelegateAmountMessageHolder;
import com.draleno.module.event.holder.ValueAddedServiceExpiredHolder;
import com.draleno.module.locationAndMap.control.LocationScheduler;
import com.draleno.module.majorclient.ui.activity.PushSunFenNavigationActivity_;
import com.draleno.module.majorclient.ui.holder.EmptyHolder;
import com.draleno.module.majorclientSupport.ActivityTracker;
import com.draleno.module.majorclientSupport.DateUtils;
import com.draleno.module.majorclientSupport.NotificationHelper;
import com.draleno.module.pushcenter.PushCenter;
import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;
import com.draleno.module.rpc.response.tasklog.BusinessLogTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.dispatch.GoldAnimtationActivity;
import com.bradeno.android.activity.dispatch.SupplyBombFrameActivity_;
import com.bradeno.android.activity.dispatch.UnSubscribePushActivity_;
import com.bradeno.android.activity.order.CancelAllDialogActivity;
import com.bradeno.android.activity.order.CancelDialogActivity;
import com.bradeno.android.activity.order.OrderFragment2;
import com.bradeno.android.activity.registerLogin.LoginActivity;
import com.bradeno.android.badge.BadgeCount;
import com.bradeno.android.dialog.LoadingAndUnloadingPlaceDialog;
import com.bradeno.android.dialog.MessageDialog;
import com.bradeno.android.dialog.ShareGoodsSuccessDialog;
import com.bradeno.android.dialog.SignedSuccessDialog;
import com.bradeno.common.event.DelegateAmountUpdatedEvent;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.SoundPlayer;
import com.bradeno.manager.speech.ManagerHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PushEventHandler {
	/**
	 * Created lazily by getInstance and never reset, so the instance and the Context it holds stay
	 * alive for the rest of the process.
	 */
	private static PushEventHandler instance;
	/**
	 * The Context passed on the first getInstance call, shared by every handler. It may not be an
	 * Activity, so activity starts made through it add FLAG_ACTIVITY_NEW_TASK, which Android
	 * requires for non-Activity contexts.
	 */
	private Context context;
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	private static Logger logger = LoggerFactory.getLogger("PushEventCollection");//初始化

	private PushEventHandler(Context context) {
		this.context=context;
	}

	/**
	 * Returns whichever HomePage the tracker's set yields first, or null when none is tracked. It
	 * does not check isActive, so callers that need a visible page test isActive themselves. Each
	 * call queries the tracker again, so two calls in a row can in principle see different
	 * results.
	 */
	private HomePage getHomePage() {
		Set<Activity> set = ActivityTracker.getInstance().getActivitiesByClass(
				HomePage.class);

		if (set.size() > 0) {
			for (Activity mActivity : set) {
				return (HomePage) mActivity;
			}
		}
		return null;
	}

	/**
	 * Synchronized so that two threads cannot both see null and build two instances. Only the
	 * first caller's context is stored, and later arguments are ignored, so every caller shares
	 * the same Context whatever it passes.
	 */
	public static synchronized PushEventHandler getInstance(Context context) {
		if (instance == null) {
			instance = new PushEventHandler(context);
		}
		return instance;
	}

	/** ************************************ 使用Eventbus监听各类推送消息 ******** */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onBCdrivercancelOrderMessage(
			BCdrivercancelOrderMessageHolder CoHolderBCdrivercancelOrderMessage) {
		// Speaks the content first and then posts a notification routed as orderType 3, with the
		// business id under regularnumber. Bus-order handlers below use the same bundle shape. Any
		// exception, including from a null response, ends the handler with nothing logged.
		try {
			logger.info("BCdrivercancelOrderMessage 取消班车订单");

			DeliveryResultInfo pushMsg = CoHolderBCdrivercancelOrderMessage
					.getResponse();

			// Content is copied only when it is non-empty, so a null content becomes "" and speech
			// and the notification never receive null. Every handler below repeats this step.
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			speakMessage(tradeStr);

			Bundle bundle = new Bundle();
			bundle.putString("tag", "订单");
			bundle.putInt("orderType", 3);
			bundle.putString("regularnumber", pushMsg.getBusinessId());
			// 42 is passed through as sendOrderPush's mWhat, and the three authentication handlers
			// at the end pass the same value.
			sendOrderPush(context, bundle,
					42, tradeStr,
					CoHolderBCdrivercancelOrderMessage.getResponse().getTitle(),
					pushMsg.getMessageType());

		} catch (Exception e) {
		}
	}

	/**
	 * Same flow as the handler above, but with mWhat 22, and failures are logged instead of
	 * dropped.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onBusCancelOrderMessage(
			BusCancelOrderMessageHolder CoHolderBusCancelOrderMessage) {
		try {
			logger.info("BusCancelOrderMessage 取消订单");

			DeliveryResultInfo pushMsg = CoHolderBusCancelOrderMessage
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();
			speakMessage(tradeStr);
			Bundle bundle = new Bundle();
			bundle.putString("tag", "订单");

			bundle.putInt("orderType", 3);
			bundle.putString("regularnumber", pushMsg.getBusinessId());
			sendOrderPush(context, bundle,
					22, tradeStr,
					CoHolderBusCancelOrderMessage.getResponse().getTitle(),
					pushMsg.getMessageType());
		} catch (Exception e) {
			logger.error("BusCancelOrderMessage -> {}", e);
		}
	}

	/**
	 * Plays the bundled sound instead of speaking the content, then notifies with mWhat 23 and the
	 * orderType 3 bundle.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onBusConfirmOrderMessage(
			BusConfirmOrderMessageHolder CoHolderBusConfirmOrderMessage) {
		try {
			logger.info("BusConfirmOrderMessage 确认订单");

			DeliveryResultInfo pushMsg = CoHolderBusConfirmOrderMessage
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();
			// 播放声音
			playVoice(R.raw.huozhuzhifu1);
			// 在通知栏显示提示
			Bundle bundle = new Bundle();
			bundle.putString("tag", "订单");
			bundle.putInt("orderType", 3);
			bundle.putString("regularnumber", pushMsg.getBusinessId());
			sendOrderPush(context, bundle,
					23, tradeStr,
					CoHolderBusConfirmOrderMessage.getResponse().getTitle(),
					pushMsg.getMessageType());
		} catch (Exception e) {
			logger.error("BusConfirmOrderMessage -> {}", e);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onBusConfirmReceiveMessage(
			BusConfirmReceiveMessageHolder CoHolderBusConfirmReceiveMessage) {
		try {
			logger.info("BusConfirmReceiveMessage 确认收货");

			DeliveryResultInfo pushMsg = CoHolderBusConfirmReceiveMessage
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();
			// 播放声音
			playVoice(R.raw.querendingdan1);
			// 延迟播放语音，
			final String msg = tradeStr;
			// The Handler is created on the main thread, because this subscriber runs in MAIN
			// mode, so the Runnable also runs there, 2000 ms after the sound above started. msg is
			// a final copy because an anonymous class can capture only effectively final locals.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					speakMessage(msg);
				}
			}, 2000L);
			// 在通知栏显示提示
			Bundle bundle = new Bundle();
			bundle.putString("tag", "订单");

			bundle.putInt("orderType", 3);
			bundle.putString("regularnumber", pushMsg.getBusinessId());

			// mWhat 24. The notification is posted straight away, while speech waits for the
			// delayed Runnable above.
			this.sendOrderPush(this.context, bundle,
					24, tradeStr,
					CoHolderBusConfirmReceiveMessage.getResponse().getTitle(),
					pushMsg.getMessageType());

		} catch (Exception e) {
		}

	}

	/**
	 * Shows a MessageDialog keyed busInsertOrderDriverMessage with the business id, but only when
	 * HomePage is active. The notification (mWhat 21) is posted either way, and speech comes last.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onBusInsertOrderDriverMessage(
			BusInsertOrderDriverMessageHolder CoHolderBusInsertOrderDriverMessage) {
		try {
			logger.info("BusInsertOrderDriverMessage 货主下单");

			DeliveryResultInfo pushMsg = CoHolderBusInsertOrderDriverMessage
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			final HomePage mHomePage = getHomePage();
			// When HomePage is missing or inactive, no dialog appears and the notification below
			// is the only visible result.
			if (mHomePage != null && mHomePage.isActive()) {

				String id = pushMsg.getBusinessId();
				new MessageDialog(mHomePage,
						"busInsertOrderDriverMessage", id).show();
			}
			Bundle bundle = new Bundle();

			bundle.putString("tag", "订单");
			bundle.putInt("orderType", 3);
			bundle.putString("regularnumber", pushMsg.getBusinessId());
			sendOrderPush(context, bundle,
					21, tradeStr,
					CoHolderBusInsertOrderDriverMessage.getResponse().getTitle(),
					pushMsg.getMessageType());

			speakMessage(tradeStr);

		} catch (Exception e) {
			logger.error("BusInsertOrderDriverMessage -> {}", e);
		}
	}

	/** 日志拉取 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = false, priority = 0)
	public void onPullLogMessage(PullLogMessageHolder CoHolderPullLogMessage) {

		// ThreadMode.BACKGROUND keeps the JSON and date parsing off the main thread. A null
		// response does nothing, and no notification, sound or speech is produced on any path.
		DeliveryResultInfo pushResult = CoHolderPullLogMessage.getResponse();
		if (pushResult != null) {
			// Content is expected to be a JSON array of BusinessLogTask objects.
			String jsonStr = pushResult.getContent();

			try {
				if (!TextUtils.isEmpty(jsonStr)) {
					logger.debug("onPullLogMessage{}", jsonStr);
					List<BusinessLogTask> taskList = new ArrayList<BusinessLogTask>();
					Gson gson = new Gson();
					// Gson returns null for a literal null document, and an empty array gives an
					// empty list. The check below treats both as having no work. Malformed JSON
					// throws, is caught below, and sends nothing.
					taskList = gson.fromJson(jsonStr,
							new TypeToken<ArrayList<BusinessLogTask>>() {
							}.getType());
					if (taskList != null && taskList.size() != 0) {
						for (BusinessLogTask buslogtask : taskList) {
							String requestid = buslogtask.getTaskId();
							// Only a task whose device id equals DeviceUtil.getDeviceId for this
							// device is handled. A task with a null device id throws
							// NullPointerException here, and the catch ends the whole loop,
							// including any later tasks.
							if (buslogtask.getDeviceId().equals(DeviceUtil.getDeviceId(context))) {
								// Receipt is reported with state cmd_get before the times are
								// parsed. A task whose times fail to parse is therefore still
								// reported as received, but no upload broadcast follows.
								LogManager.reportState(context,requestid,"cmd_get",null);
								String starttime = buslogtask.getStartTime();
								String endtime = buslogtask.getEndTime();
								String businesslogtaskid = buslogtask.getTaskId();
								String logtype = buslogtask.getLogType();
								String network = buslogtask.getNetwork();
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss",
										Locale.getDefault());
								// Both times must match yyyy-MM-dd HH:mm:ss in the device's
								// default time zone. A mismatch makes parse throw ParseException,
								// and a null time throws NullPointerException; both are caught
								// below.
								Date sdf_starttime = sdf.parse(starttime);
								long start = sdf_starttime.getTime();
								Date sdf_endtime = sdf.parse(endtime);
								long end = sdf_endtime.getTime();
								// Start and end go out as epoch milliseconds, with the task id,
								// log type and network value, to any receiver registered for this
								// action.
								Intent intent = new Intent(
										"com.ixlaria.goodstaxi.logmodule.upload_action");
								intent.putExtra("startTime", start);
								intent.putExtra("endTime", end);
								intent.putExtra("businesslogtaskid",
										businesslogtaskid);
								intent.putExtra("log_type", logtype);
								intent.putExtra("network", network);
								context.sendBroadcast(intent);
								// 只处理第一条属于本机的任务
								break;
							}
						}

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onCancelOrderMessage(
			CancelOrderMessageHolder CoHolderCancelOrderMessage) {

		// Nothing here is wrapped in try. A null response or detail, or an exception from the
		// calls below, leaves the method and goes back to EventBus before the notification is
		// sent.
		DeliveryResultInfo pushMsg = CoHolderCancelOrderMessage.getResponse();
		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();

		String amount = CoHolderCancelOrderMessage.getResponse().getDetail()
				.getAmount();
		// Because && binds tighter than ||, this reads: amount empty, or amount non-empty and
		// equal to zero. "" and "0.00" both enter the block and "12.5" does not. A non-numeric
		// value such as "abc" throws NumberFormatException here, before any notification.
		if (TextUtils.isEmpty(amount) || !TextUtils.isEmpty(amount)
				&& Double.parseDouble(amount) == 0.0) {
			// Switches LocationScheduler to mode 1 and blanks the Open10Seconds preference, only
			// on this empty-or-zero-amount path.
			LocationScheduler.setMode(1);
			AppPreferences.putString("Open10Seconds", "");
		}
		Bundle bundle = new Bundle();
		StringUtils.nullToEmpty(pushMsg.getBusinessId());
		bundle.putString("tag", "订单");
		// Routed as orderType 0 with no order number in the bundle. mWhat 5 is used, and speech
		// follows the notification.
		bundle.putInt("orderType", 0);

		sendOrderPush(context, bundle,
				5, tradeStr,
				CoHolderCancelOrderMessage.getResponse().getTitle(),
				pushMsg.getMessageType());
		speakMessage(tradeStr);
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onCaptainDeleteMessage(
			CaptainDeleteMessageHolder CoHolderCaptainDeleteMessage) {
		try {
			logger.info("CaptainDeleteMessage 队长删除");

			DeliveryResultInfo pushMsg = CoHolderCaptainDeleteMessage
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// Message-tab notification with mWhat 30 and no speech.
			Bundle bundle = new Bundle();
			bundle.putString("tag", "消息");

			sendOrderPush(context, bundle,
					30, tradeStr,
					CoHolderCaptainDeleteMessage.getResponse().getTitle(),
					pushMsg.getMessageType());

		} catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onCaptainInvitationMessage(
			CaptainInvitationMessageHolder CoHolderCaptainInvitationMessage) {
		try {
			logger.info("CaptainInvitationMessage 队长邀请");

			DeliveryResultInfo pushMsg = CoHolderCaptainInvitationMessage
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// Message-tab notification with mWhat 26, followed by speech.
			Bundle bundle = new Bundle();
			bundle.putString("tag", "消息");

			sendOrderPush(context, bundle,
					26, tradeStr,
					CoHolderCaptainInvitationMessage.getResponse().getTitle(),
					pushMsg.getMessageType());
			speakMessage(tradeStr);

		} catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onCheckLoginMessage(CheckLoginMessageHolder CoHolderCheckLoginMessage) {

		// No try here, so a null response leaves the method.
		DeliveryResultInfo pushMsg = CoHolderCheckLoginMessage.getResponse();
		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();

		// Content carries the identifier of the device that logged in. With no imei stored locally
		// the check is skipped, and an equal value does nothing. Only a stored, different value
		// stops push delivery and requests the login screen.
		if (!TextUtils.isEmpty(AppPreferences.getString("imei", ""))) {
			if (!tradeStr.equals(AppPreferences.getString("imei", ""))) {

				PushCenter.getInstance().stopPush();
				// startLoginActivity acts only when a HomePage is tracked. Without one, push has
				// already been stopped here but no login screen appears.
				startLoginActivity(
						context,
						"您的账号在另一台Android手机进行登录。如非本人操作，建议前往修改密码");
			}
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onConfirmOrderMessage(ConfirmOrderMessageHolder cmd_confirmOrderMessage) {
		try {
			logger.info("confirmOrderMessage 谈妥");

			DeliveryResultInfo pushMsg = cmd_confirmOrderMessage.getResponse();

			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// 调用一次未评价定单数量
			HomePage mHomePage = getHomePage();
			// The unevaluated-order badge is refreshed only when HomePage is active. The same
			// guard appears in several handlers below.
			if (mHomePage != null && mHomePage.isActive()) {
				BadgeCount.fetchNoEvaluationCount(mHomePage);
			}
			Bundle bundle = new Bundle();
			bundle.putString("tag", "订单");
			bundle.putInt("orderType", 0);

			// mWhat 2 is also passed by the insert-order and out-of-order handlers. The sound
			// plays after the notification, and this handler does not speak.
			sendOrderPush(context, bundle,
					2, tradeStr,
					cmd_confirmOrderMessage.getResponse().getTitle(),
					pushMsg.getMessageType());
			playVoice(R.raw.huozhuzhifu1);

		} catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onConfirmReceiveMessage(
			ConfirmReceiveMessageHolder CoHolderConfirmReceiveMessage) {

		DeliveryResultInfo pushMsg = CoHolderConfirmReceiveMessage
				.getResponse();

		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();

		logger.info("confirmReceiveMessage");
		// 播放声音
		playVoice(R.raw.querendingdan1);
		// When a HomePage is tracked, the text goes to its messageHandler as what 5, with the text
		// as obj, and the badge is refreshed; isActive is not checked here. When no HomePage is
		// tracked, the text is stored under tantuo instead, a key the popup handler also writes.
		if (getHomePage() != null) {
			HomePage myActivity = getHomePage();
			Message m = myActivity.messageHandler.obtainMessage(
					5, tradeStr);
			BadgeCount.fetchNoEvaluationCount(myActivity);
			myActivity.messageHandler.sendMessage(m);
		} else {
			AppPreferences.putString("tantuo", tradeStr);
		}
		// 延迟播放语音
		final String msg = tradeStr;
		// This handler has no try, so a null response throws before the sound and nothing is
		// scheduled. Otherwise speech runs 2000 ms after the sound.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				speakMessage(msg);
			}
		}, 2000L);

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onContactAddressPush(ContactAddressPushHolder CoHolderContactAddressPush) {
		try {
			logger.info("confirmOrderMessage 导航到装货地");

			DeliveryResultInfo pushMsg = CoHolderContactAddressPush
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// 调用一次未评价定单数量
			HomePage mHomePage = getHomePage();
			// Refreshes the badge when HomePage is active, as the other order handlers do, before
			// the navigation screen opens.
			if (mHomePage != null && mHomePage.isActive()) {
				BadgeCount.fetchNoEvaluationCount(mHomePage);
			}
			// 直接在货主首页跳转到导航
			EventBus.getDefault().post(new EmptyHolder());
			PushSunFenNavigationActivity_.NavigationIntentBuilder builder = PushSunFenNavigationActivity_
					.builder(AppContext.getContext());

			// NEW_TASK lets the start succeed when AppContext's context is not an Activity.
			builder.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Destination, lat and lon are read from detail without a null check. A null detail
			// throws here, after EmptyHolder was posted, and the catch skips the notification and
			// speech.
			builder.setDestination(CoHolderContactAddressPush.getResponse().getDetail().getDestination())
					.setLat(CoHolderContactAddressPush.getResponse().getDetail().getLat())
					.setLon(CoHolderContactAddressPush.getResponse().getDetail().getLon())
					.start();

			// 通知栏显示
			Intent intentdest = new Intent();
			intentdest.putExtra("destination", CoHolderContactAddressPush.getResponse().getDetail().getDestination());
			intentdest.putExtra("lat", CoHolderContactAddressPush.getResponse().getDetail().getLat());
			intentdest.putExtra("lon", CoHolderContactAddressPush.getResponse().getDetail().getLon());
			
			intentdest.setClass(context, PushSunFenNavigationActivity_.class);
			NotificationHelper.showNotification(context,
					HomePage.class, tradeStr, intentdest,
					CoHolderContactAddressPush.getResponse().getTitle(),
					48); 
			speakMessage(tradeStr);

		} catch (Exception e) {
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onCreateFleetsMessage(
			CreateFleetsMessageHolder CoHolderCreateFleetsMessage) {
		try {
			logger.info("CreateFleetsMessage 车队创建");

			// Message-tab notification with mWhat 31 and no speech.
			DeliveryResultInfo pushMsg = CoHolderCreateFleetsMessage
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			Bundle bundle = new Bundle();
			bundle.putString("tag", "消息");

			sendOrderPush(context, bundle,
					31,
					tradeStr, CoHolderCreateFleetsMessage.getResponse()
							.getTitle(), pushMsg.getMessageType());
		} catch (Exception e) {
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onDisagreeMessage(DisagreeMessageHolder cmd_disagreeMessage) {
		try {
			logger.info("异常反馈推送");

			DeliveryResultInfo pushMsg = cmd_disagreeMessage.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// Refreshes the badge when HomePage is active, then speaks before notifying, with the
			// orderType 3 and regularnumber bundle used by the bus-order handlers.
			HomePage mHomePage = getHomePage();
			if (mHomePage != null && mHomePage.isActive()) {
				BadgeCount.fetchNoEvaluationCount(mHomePage);
			}

			Bundle bundle = new Bundle();
			bundle.putString("tag", "订单");
			bundle.putInt("orderType", 3);
			bundle.putString("regularnumber", pushMsg.getBusinessId());

			this.speakMessage(tradeStr);

			// mWhat 45 is also passed by the large-client delegate handler.
			this.sendOrderPush(this.context, bundle,
					45, tradeStr,
					cmd_disagreeMessage.getResponse().getTitle(),
					pushMsg.getMessageType());

			logger.info("BCdrivercancelOrderMessage 班车异常推送");

		} catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onDriverApplicationMessage(
			DriverApplicationMessageHolder CoHolderDriverApplicationMessage) {
		try {
			logger.info("DriverApplicationMessage 司机申请入队");

			// Message-tab notification with mWhat 25, followed by speech.
			DeliveryResultInfo pushMsg = CoHolderDriverApplicationMessage
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			Bundle bundle = new Bundle();
			bundle.putString("tag", "消息");

			sendOrderPush(context, bundle,
					25, tradeStr,
					CoHolderDriverApplicationMessage.getResponse().getTitle(),
					pushMsg.getMessageType());
			speakMessage(tradeStr);

		} catch (Exception e) {
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onDriverExitMessage(DriverExitMessageHolder CoHolderDriverExitMessage) {
		try {
			logger.info("DriverExitMessage 司机退出");

			// Message-tab notification with mWhat 29 and no speech.
			DeliveryResultInfo pushMsg = CoHolderDriverExitMessage.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			Bundle bundle = new Bundle();
			bundle.putString("tag", "消息");

			sendOrderPush(context, bundle,
					29, tradeStr,
					CoHolderDriverExitMessage.getResponse().getTitle(),
					pushMsg.getMessageType());

		} catch (Exception e) {
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onDriverLoadingMessage(DriverLoadingMessageHolder CoHolderDriverLoadingMessage) {
		try {
			logger.info("DriverLoadingMessage 司机到达装货地1km");

			DeliveryResultInfo pushMsg = CoHolderDriverLoadingMessage
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// Notifies with mWhat 35 and the orderType 0 bundle, then speaks, before deciding how
			// to show the loading-place dialog.
			Bundle bundle = new Bundle();
			bundle.putString("tag", "订单");
			bundle.putInt("orderType", 0);

			sendOrderPush(context, bundle,
					35, tradeStr,
					CoHolderDriverLoadingMessage.getResponse().getTitle(),
					pushMsg.getMessageType());
			speakMessage(tradeStr);

			HomePage mHomePage = getHomePage();
			// When HomePage is active, the dialog in mode 1 appears at once. Otherwise HomePage is
			// started with the StatusBar flag and the same tag and orderType extras that
			// sendOrderPush uses.
			if (mHomePage != null && mHomePage.isActive()) {
				new LoadingAndUnloadingPlaceDialog(mHomePage, 1).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(context, HomePage.class);
				intent.putExtra("StatusBar", true);

				Bundle bundleLoadOrUnload = new Bundle();
				bundleLoadOrUnload.putString("tag", "订单");
				bundleLoadOrUnload.putInt("orderType", 0);
				intent.putExtras(bundleLoadOrUnload);

				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

				// HomePage is looked up again after 1000 ms, because the page is created by the
				// startActivity above. If it is still missing or inactive by then, no dialog is
				// shown and no later retry is made.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						HomePage mHomePageLoadOrUnload = getHomePage();
						if (mHomePageLoadOrUnload != null
								&& mHomePageLoadOrUnload.isActive()) {
							new LoadingAndUnloadingPlaceDialog(
									mHomePageLoadOrUnload, 1).show();
						}
					}
				}, 1000);

			}

		} catch (Exception e) {
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onDriverUnloadingMessage(
			DriverUnloadingMessageHolder CoHolderDriverUnloadingMessage) {
		try {
			logger.info("driverUnloadingMessage 司机到达装货地1km");

			DeliveryResultInfo pushMsg = CoHolderDriverUnloadingMessage
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// Same flow as the loading handler above, with mWhat 36 and dialog mode 2 in both the
			// immediate and the delayed paths.
			Bundle bundle = new Bundle();
			bundle.putString("tag", "订单");
			bundle.putInt("orderType", 0);

			sendOrderPush(context, bundle,
					36, tradeStr,
					CoHolderDriverUnloadingMessage.getResponse().getTitle(),
					pushMsg.getMessageType());
			speakMessage(tradeStr);
			HomePage mHomePage = getHomePage();
			if (mHomePage != null && mHomePage.isActive()) {

				new LoadingAndUnloadingPlaceDialog(mHomePage, 2).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(context, HomePage.class);
				intent.putExtra("StatusBar", true);

				Bundle bundleLoadOrUnload = new Bundle();
				bundleLoadOrUnload.putString("tag", "订单");
				bundleLoadOrUnload.putInt("orderType", 0);
				intent.putExtras(bundleLoadOrUnload);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						HomePage mHomePageLoadOrUnload = getHomePage();
						if (mHomePageLoadOrUnload != null
								&& mHomePageLoadOrUnload.isActive()) {
							new LoadingAndUnloadingPlaceDialog(
									mHomePageLoadOrUnload, 2).show();
						}
					}
				}, 1000);

			}

		} catch (Exception e) {
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onFleetModificationMessage(
			FleetModificationMessageHolder CoHolderFleetModificationMessage) {
		try {
			logger.info("FleetModificationMessage 车队信息修改");

			DeliveryResultInfo pushMsg = CoHolderFleetModificationMessage.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// Message-tab notification with mWhat 34 and no speech.
			Bundle bundle = new Bundle();
			bundle.putString("tag", "消息");

			sendOrderPush(context, bundle,
					34, tradeStr,
					CoHolderFleetModificationMessage.getResponse().getTitle(),
					pushMsg.getMessageType());
		} catch (Exception e) {
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onGoldDriverMessage(GoldDriverMessageHolder CoHolderGoldDriverMessage) {
		logger.info("goldDriverMessage111");

		// No try here. The bundle tag 我的 routes the notification, mWhat is 4, and speech follows.
		DeliveryResultInfo pushMsg = CoHolderGoldDriverMessage.getResponse();
		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();

		Bundle bundle = new Bundle();
		bundle.putString("tag", "我的");

		sendOrderPush(context, bundle,
				4, tradeStr,
				CoHolderGoldDriverMessage.getResponse().getTitle(),
				pushMsg.getMessageType());

		speakMessage(tradeStr);
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onGoodsSourcePushDispatchMessage(GoodsSourcePushDispatchMessageHolder CoHolderDeliveryResultInfoGDispatch) {

		try {

			logger.info("派单推送");
			DeliveryResultInfo pushMsg = CoHolderDeliveryResultInfoGDispatch
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			logger.info("派单推送={}", tradeStr);
			// The server time is also the gate. When it is empty, goodsSerial is empty, the whole
			// block below is skipped, and nothing is shown or played.
			String goodsSerial = StringUtils.nullToEmpty(pushMsg.getServerTime());
			logger.info("派单推送={}", goodsSerial);

			String serviceTime = "";
			// A missing server time falls back to the phone's current time, so the difference
			// computed below starts near zero.
			if (TextUtils.isEmpty(pushMsg.getServerTime())) {
				serviceTime = DateUtils.getNowDateTime();
			} else {
				serviceTime = pushMsg.getServerTime();
			}
			logger.info("派单货源推送服务器时间--》serverTime={}", serviceTime);
			logger.info("派单货源推送手机时间--》getDayMin={}",
					DateUtils.getNowDateTime());

			if (!TextUtils.isEmpty(goodsSerial)) {

				// Starts at -1, so a missing detail leaves countDown at -1 and the check below
				// returns.
				int countDown = -1;

				if (pushMsg.getDetail() != null) {
					int diffSecond;
					// diffMillis(now, serviceTime) is turned into whole seconds and clamped at 0,
					// so a non-positive difference never adds time. If it yields 5000 ms and
					// maxTime is 30, diffSecond is 5 and countDown 25. If it yields -3000 ms,
					// diffSecond is 0 and countDown 30.
					if ((int) (DateUtils.diffMillis(DateUtils.getNowDateTime(),
							serviceTime) / 1000L) <= 0) {
						diffSecond = 0;
					} else {
						diffSecond = (int) (DateUtils.diffMillis(
								DateUtils.getNowDateTime(), serviceTime) / 1000L);
					}
					logger.info("派单货源推送两个时间相加减--》countDown={}", diffSecond);

					countDown = pushMsg.getDetail().getMaxTime()
							- diffSecond;
					pushMsg.getDetail().getTimeout();
					logger.info("派单推送={}", countDown);
				}
				// 如果剩余时间小于等于2秒则不跳界面
				if (countDown <= 2) {
					return;
				}
				String supplyPushTime = DateUtils.getNowDateTime();
				logger.info("派单推送={}", supplyPushTime);
				String goodsSourceNumber = StringUtils.nullToEmpty(pushMsg.getBusinessId());
				logger.info("派单推送={}", goodsSourceNumber);

				logger.info("派单推送={}", supplyPushTime);

				// The notification intent and the builder below carry the same values under
				// matching keys: maxTime, mTitle 2, supplyType 5 and goodsSourceNumber. The popup
				// opened from the notification and the one started directly therefore get the same
				// state. Each getNowDateTime call is separate, so the push times can differ
				// slightly.
				Intent intent = new Intent(context,
						SupplyBombFrameActivity_.class);
				intent.putExtra("supplyPushTime", DateUtils.getNowDateTime());
				intent.putExtra("maxTime", countDown);
				intent.putExtra("mTitle", 2);
				intent.putExtra("supplyType", 5);
				intent.putExtra("goodsSourceNumber", goodsSourceNumber);

				NotificationHelper
						.showNotification(
								context,
								SupplyBombFrameActivity_.class,
								tradeStr,
								intent,
								CoHolderDeliveryResultInfoGDispatch.getResponse()
										.getTitle(),
								10);
				// The sound plays at once, and speech follows 6000 ms later on the main thread.
				playVoice(R.raw.dingdan_voice);
				// 延迟6秒播放语音
				final String msg = tradeStr;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						speakMessage(msg);
					}
				}, 6000L);

				SupplyBombFrameActivity_.SupplyBombFrameActivityBuilder builder = SupplyBombFrameActivity_
						.intent(AppContext.getContext());
				// The popup is started directly as well as offered through the notification.
				// NEW_TASK lets the start succeed from a non-Activity context.
				builder.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				builder.putSupplyPushTime(DateUtils.getNowDateTime())
						.putTitle(2).putMaxTime(countDown).putSupplyType(5)
						.putGoodsSourceNumber(goodsSourceNumber).start();
				logger.info("派单推送,跳转成功");
			}

		} catch (Exception e) {
			logger.info("派单推送={}", e.getMessage());
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onGoodsSourcePushGrabMessage(GoodsSourcePushGrabMessageHolder CoHolderUpdateGoodsSourceMessage) {
		try {
			logger.info("抢单货源推送,homapage:" + getHomePage());
			DeliveryResultInfo pushMsg = CoHolderUpdateGoodsSourceMessage.getResponse();
			// As in the dispatch handler, an empty server time skips the whole block, and a
			// missing one would otherwise fall back to the current time.
			String srialNumber = StringUtils.nullToEmpty(pushMsg.getServerTime());
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();
			String serviceTime = "";
			if (TextUtils.isEmpty(pushMsg.getServerTime())) {
				serviceTime = DateUtils.getNowDateTime();
			} else {
				serviceTime = pushMsg.getServerTime();
			}

			logger.info("抢单货源推送服务器时间--》serverTime={}", serviceTime);
			logger.info("抢单货源推送手机时间--》getDayMin={}",
					DateUtils.getNowDateTime());

			if (!TextUtils.isEmpty(srialNumber)) {
				// 计算时间差
				int countDown = 0;

				if (pushMsg.getDetail() != null) {
					int diffSecond;
					if ((int) (DateUtils.diffMillis(DateUtils.getNowDateTime(),
							serviceTime) / 1000L) <= 0) {
						diffSecond = 0;
					} else {
						diffSecond = (int) (DateUtils.diffMillis(
								DateUtils.getNowDateTime(), serviceTime) / 1000L);
					}
					logger.info("抢单货源推送两个时间相加减--》countDown={}", diffSecond);
					countDown = pushMsg.getDetail().getMaxTime()
							- diffSecond;
					pushMsg.getDetail().getTimeout();

				}
				// 如果剩余时间小于等于2秒则不跳界面
				if (countDown <= 2) {
					return;
				}

				String goodsSourceNumber = StringUtils.nullToEmpty(pushMsg.getBusinessId());
				Intent intent = new Intent(context,
						SupplyBombFrameActivity_.class);
				// Same two-path launch as the dispatch handler, but with supplyType 4, mTitle 0
				// and 1 as the last showNotification argument.
				intent.putExtra("supplyPushTime", DateUtils.getNowDateTime());
				intent.putExtra("maxTime", countDown);
				intent.putExtra("supplyType", 4);
				intent.putExtra("mTitle", 0);
				intent.putExtra("goodsSourceNumber", goodsSourceNumber);
				NotificationHelper
						.showNotification(
								context,
								SupplyBombFrameActivity_.class,
								tradeStr,
								intent,
								CoHolderUpdateGoodsSourceMessage.getResponse()
										.getTitle(),
								1);
				playVoice(R.raw.dingdan_voice);
				// 延迟6秒播放语音
				final String msg = tradeStr;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						speakMessage(msg);
					}
				}, 6000L);

				SupplyBombFrameActivity_.SupplyBombFrameActivityBuilder builder = SupplyBombFrameActivity_
						.intent(AppContext.getContext());
				builder.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				builder.putSupplyPushTime(DateUtils.getNowDateTime())
						.putTitle(0).putMaxTime(countDown).putSupplyType(4)
						.putGoodsSourceNumber(goodsSourceNumber).start();
				logger.info("抢单推送,跳转成功");

			}

		} catch (Exception e) {
			logger.warn("e={}", e.getMessage());
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onGrabOrderFailMessage(GrabOrderFailMessageHolder CoHolderGrabOrderFailMessage) {
		// No try here. A null response or detail throws out to EventBus before any screen is
		// shown, although speech may already have started.
		DeliveryResultInfo pushMsg = CoHolderGrabOrderFailMessage.getResponse();
		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();

		speakMessage(tradeStr);

		Intent intent = new Intent(context, SupplyBombFrameActivity_.class);
		DeliveryResultInfo.OrderDetail mOrderDetail = CoHolderGrabOrderFailMessage
				.getResponse().getDetail();

		String mPkState = mOrderDetail.getPkState();
		SupplyBombFrameActivity_.SupplyBombFrameActivityBuilder builder = SupplyBombFrameActivity_
				.intent(AppContext.getContext());

		builder.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// pkState picks the title and result code. "1" with a non-empty pkResult gives title 6 and
		// result 8 and attaches the detail as pkData. "1" with an empty pkResult gives 4 and 9,
		// "2" gives 4 and 2, and anything else, null included, gives 4 and 4.
		if ("1".equals(mPkState)) {

			if (!TextUtils.isEmpty(mOrderDetail.getPkResult())) {
				builder.putTitle(6).putPkData(mOrderDetail).putResultCode(8);

				intent.putExtra("mTitle", 6);
				// putExtra accepts the detail object only because OrderDetail is Serializable or
				// Parcelable; each branch fills the intent and the builder in step.
				intent.putExtra("pkData", mOrderDetail);
				intent.putExtra("mResultCode", 8);
			} else {
				builder.putTitle(4).putResultCode(9);

				intent.putExtra("mTitle", 4);
				intent.putExtra("mResultCode", 9);
			}

		} else if ("2".equals(mPkState)) {

			builder.putTitle(4).putResultCode(2);

			intent.putExtra("mTitle", 4);
			intent.putExtra("mResultCode", 2);
		} else {
			builder.putTitle(4).putResultCode(4);

			intent.putExtra("mTitle", 4);
			intent.putExtra("mResultCode", 4);
		}

		NotificationHelper
				.showNotification(
						context,
						SupplyBombFrameActivity_.class,
						tradeStr,
						intent,
						CoHolderGrabOrderFailMessage.getResponse().getTitle(),
						9);

		// Started after the notification is posted, so the popup opens directly and the
		// notification offers the same screen again.
		builder.start();
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onGrabOrderSuccessMessage(GrabOrderSuccessMessageHolder CoHolderGrabOrderSuccessMessage) {

		try {
			// Speech comes first. getDetail() is not null-checked, so a missing detail throws
			// next, and the catch drops both the notification and the popup.
			DeliveryResultInfo pushMsg = CoHolderGrabOrderSuccessMessage.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();
			speakMessage(tradeStr);

			String tradeMobileNumber = pushMsg.getDetail().getTradeMobileNumber();

			Intent intent = new Intent(context,
					SupplyBombFrameActivity_.class);

			intent.putExtra("mTitle", 4);
			intent.putExtra("tradeMobileNumber", tradeMobileNumber);
			// orderDifferentiation 0 is sent both here and through
			// putGoodsSeasOrderDifferentiation below; the PD success handler uses 1 in both
			// places.
			intent.putExtra("orderDifferentiation", 0);
			intent.putExtra("mResultCode", 1);

			NotificationHelper
					.showNotification(
							context,
							SupplyBombFrameActivity_.class,
							tradeStr,
							intent,
							CoHolderGrabOrderSuccessMessage.getResponse()
									.getTitle(),
							8);

			SupplyBombFrameActivity_.SupplyBombFrameActivityBuilder builder = SupplyBombFrameActivity_
					.intent(AppContext.getContext());
			builder.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			builder.putTitle(4)
					.putGoodsSeasOrderDifferentiation(0)
					.putResultCode(1)
					.putTradeMobileNumber(tradeMobileNumber).start();

		} catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onInsertOrderDriverMessage(InsertOrderDriverMessageHolder CoHolderInsertOrderDriverMessage) {
		try {
			logger.info("InsertOrderDriverMessage 熟车");

			DeliveryResultInfo pushMsg = CoHolderInsertOrderDriverMessage
					.getResponse();

			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// The dialog, shown only when HomePage is active, gets an empty id, unlike the bus
			// variant, which passes the business id. The badge is refreshed in the same branch.
			HomePage mHomePage = getHomePage();
			if (mHomePage != null && mHomePage.isActive()) {
				BadgeCount.fetchNoEvaluationCount(mHomePage);
				new MessageDialog(mHomePage,
						"InsertOrderDriverMessage", "").show();
			}
			Bundle bundle = new Bundle();
			bundle.putString("tag", "订单");
			bundle.putInt("orderType", 0);

			// mWhat 2 with the orderType 0 bundle; the bundled sound waits 2000 ms after the
			// notification.
			sendOrderPush(context, bundle,
					2, tradeStr,
					CoHolderInsertOrderDriverMessage.getResponse().getTitle(),
					pushMsg.getMessageType());

			// 延迟播放语音
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					playVoice(R.raw.hezhuohuozhuxiadan);
				}
			}, 2000);
		} catch (Exception e) {
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onInvitationAgreeMessage(InvitationAgreeMessageHolder CoHolderInvitationAgreeMessage) {
		try {
			logger.info("InvitationAgreeMessage 司机同意邀请");

			DeliveryResultInfo pushMsg = CoHolderInvitationAgreeMessage
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// Message-tab notification with mWhat 27, followed by speech.
			Bundle bundle = new Bundle();
			bundle.putString("tag", "消息");
			sendOrderPush(context, bundle,
					27, tradeStr,
					CoHolderInvitationAgreeMessage.getResponse().getTitle(),
					pushMsg.getMessageType());

			speakMessage(tradeStr);

		} catch (Exception e) {
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onKaDelegateToDriverMessage(KaDelegateToDriverMessageHolder CoHolderKaDelegateToDriverMessage) {

		try {
			logger.info("KaDelegateToDriverMessage 大客户扫码成功");

			DeliveryResultInfo pushMsg = CoHolderKaDelegateToDriverMessage.getResponse();

			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// Routed as orderType 1 with mWhat 45. After speech, a CollectionRefreshEvent is
			// posted to any subscribers for that type.
			Bundle bundle = new Bundle();
			bundle.putString("tag", "订单");
			bundle.putInt("orderType", 1);

			sendOrderPush(context, bundle,
					45, tradeStr,
					CoHolderKaDelegateToDriverMessage.getResponse().getTitle(),
					pushMsg.getMessageType());
			speakMessage(tradeStr);
			EventBus.getDefault().post(new CollectionRefreshEvent());
		} catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onKaDispatchMessage(KaDispatchMessageHolder CoHolderKaDispatchMessage) {
		// No try here. The three large-client handlers share orderType 1 and put the business id,
		// turned into "" by nullToEmpty when null, under goods. They differ in mWhat (12, 13, 11)
		// and in speech.
		DeliveryResultInfo pushMsg = CoHolderKaDispatchMessage.getResponse();
		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();

		speakMessage(tradeStr);

		String goodsNumber = StringUtils.nullToEmpty(pushMsg.getBusinessId());

		Bundle bundle = new Bundle();
		bundle.putString("tag", "订单");
		bundle.putInt("orderType", 1);
		bundle.putString("goods", goodsNumber);

		sendOrderPush(context, bundle,
				12,
				tradeStr, CoHolderKaDispatchMessage.getResponse().getTitle(),
				pushMsg.getMessageType());
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onKaPayMessage(KaPayMessageHolder CoHolderKaPayMessage) {
		// The payment variant, with mWhat 13, is the only one of the three that does not speak.
		DeliveryResultInfo pushMsg = CoHolderKaPayMessage.getResponse();
		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();

		String goodsNumber = StringUtils.nullToEmpty(pushMsg.getBusinessId());

		Bundle bundle = new Bundle();
		bundle.putString("tag", "订单");
		bundle.putInt("orderType", 1);
		bundle.putString("goods", goodsNumber);

		sendOrderPush(context, bundle,
				13,
				tradeStr, CoHolderKaPayMessage.getResponse().getTitle(),
				pushMsg.getMessageType());
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onKaTransferMessage(KaTransferMessageHolder CoHolderKaTransferMessage) {
		// Transfer variant with mWhat 11; it speaks before notifying.
		DeliveryResultInfo pushMsg = CoHolderKaTransferMessage.getResponse();

		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();

		speakMessage(tradeStr);

		String goodsNumber = StringUtils.nullToEmpty(pushMsg.getBusinessId());

		Bundle bundle = new Bundle();
		bundle.putString("tag", "订单");
		bundle.putInt("orderType", 1);
		bundle.putString("goods", goodsNumber);

		sendOrderPush(context, bundle,
				11, tradeStr,
				CoHolderKaTransferMessage.getResponse().getTitle(),
				pushMsg.getMessageType());
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onOutofOrderMessage(OutOfOrderMessageHolder CoHolderOutOfOrderMessage) {
		try {
			logger.info("outOfOrderMessage 尾货");

			DeliveryResultInfo pushMsg = CoHolderOutOfOrderMessage.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// Refreshes the badge when HomePage is active. The bundle carries tag 尾货推送 and the
			// business id under outOfnumber, with no orderType, and speech precedes the mWhat 2
			// notification.
			HomePage mHomePage = getHomePage();
			if (mHomePage != null && mHomePage.isActive()) {
				BadgeCount.fetchNoEvaluationCount(mHomePage);
			}
			Bundle bundle = new Bundle();
			bundle.putString("tag", "尾货推送");
			bundle.putString("outOfnumber", pushMsg.getBusinessId());

			speakMessage(tradeStr);

			sendOrderPush(context, bundle,
					2, tradeStr,
					CoHolderOutOfOrderMessage.getResponse().getTitle(),
					pushMsg.getMessageType());

		} catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onOvertimePayMessage(OvertimePayMessageHolder CoHolderOvertimePayMessage) {
		try {
			logger.info("overtimePayMessage 监控到有超时等待费");

			DeliveryResultInfo pushMsg = CoHolderOvertimePayMessage.getResponse();

			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			Bundle bundle = new Bundle();
			bundle.putString("tag", "订单");
			bundle.putInt("orderType", 0);
			// order_number is added only when the business id is non-empty, so otherwise the key
			// is absent rather than empty. mWhat is 37, and this handler does not speak.
			if (!TextUtils.isEmpty(CoHolderOvertimePayMessage.getResponse()
					.getBusinessId())) {
				bundle.putString("order_number", CoHolderOvertimePayMessage
						.getResponse().getBusinessId());
			}

			sendOrderPush(context, bundle,
					37, tradeStr,
					CoHolderOvertimePayMessage.getResponse().getTitle(),
					pushMsg.getMessageType());

		} catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onPdCancelOrderMessage(PdCancelOrderMessageHolder CoHolderPdCancelOrderMessage) {
		// No try here. It speaks, notifies with orderType 2 and mWhat 15, then opens
		// CancelAllDialogActivity with the order number, or "" when absent, as id.
		logger.info("零担货主取消订单");

		DeliveryResultInfo pushMsg = CoHolderPdCancelOrderMessage.getResponse();

		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();

		speakMessage(tradeStr);

		String orderNumber = StringUtils.nullToEmpty(pushMsg.getBusinessId());

		Bundle bundle = new Bundle();
		bundle.putString("tag", "订单");
		bundle.putInt("orderType", 2);

		sendOrderPush(
				context,
				bundle,
				15,
				tradeStr, CoHolderPdCancelOrderMessage.getResponse().getTitle(),
				pushMsg.getMessageType());

		Intent intent = new Intent(context, CancelAllDialogActivity.class);
		intent.putExtra("id", orderNumber);
		// NEW_TASK is needed because the start goes through the shared context rather than an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onPdConfirmOrderMessage(PdConfirmOrderMessageHolder CoHolderPdConfirmOrderMessage) {
		try {
			logger.info("confirmOrderMessage 零担谈妥");

			DeliveryResultInfo pushMsg = CoHolderPdConfirmOrderMessage.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			HomePage mHomePage = getHomePage();
			// 调用一次未评价定单数量
			playVoice(R.raw.huozhuzhifu1);
			if (mHomePage != null && mHomePage.isActive()) {
				BadgeCount.fetchNoEvaluationCount(mHomePage);
			}
			Bundle bundle = new Bundle();
			bundle.putString("tag", "订单");
			bundle.putInt("orderType", 2);
			final String msg = tradeStr;

			// bundle, pushMsg and the holder are captured by this Runnable, so they must stay
			// effectively final. The notification uses mWhat 16 and orderType 2.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					sendOrderPush(
							context,
							bundle,
							16,
							msg, CoHolderPdConfirmOrderMessage.getResponse()
									.getTitle(), pushMsg.getMessageType());
					speakMessage(msg);
				}
			}, 6000L);

		} catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onPdContinueMergeTradeMessage(
			PdContinueMergeTradeMessageHolder CoHolderPdContinueMergeTradeMessage) {
		try {
			logger.info("货主取消订单司机是否继续接单");

			DeliveryResultInfo pushMsg = CoHolderPdContinueMergeTradeMessage
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// The order id defaults to "" when the business id is empty. No notification is
			// posted: only speech and CancelDialogActivity. Failures are logged with their
			// message.
			String orderNumber = "";
			if (!TextUtils.isEmpty(pushMsg.getBusinessId()))
				orderNumber = pushMsg.getBusinessId();

			speakMessage(tradeStr);

			Intent intent = new Intent(context, CancelDialogActivity.class);
			intent.putExtra("id", orderNumber);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		} catch (Exception e) {
			logger.info("货主取消订单司机是否继续接单,error={}", e.getMessage());
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onPdGrabOrderSuccessMessage(PdGrabOrderSuccessMessageHolder CoHolderPdGrabOrderSuccessMessage) {

		try {
			DeliveryResultInfo pushMsg = CoHolderPdGrabOrderSuccessMessage.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();
			speakMessage(tradeStr);

			// Unlike the non-PD success handler, a null detail is tolerated here and leaves
			// tradeMobileNumber as "". The title is read from pushMsg directly.
			String tradeMobileNumber = "";
			if (pushMsg.getDetail() != null)
				tradeMobileNumber = pushMsg.getDetail().getTradeMobileNumber();

			Intent intent = new Intent(context,
					SupplyBombFrameActivity_.class);

			intent.putExtra("mTitle", 4);
			intent.putExtra("tradeMobileNumber", tradeMobileNumber);
			// orderDifferentiation 1 marks this variant. It goes into both the notification intent
			// and the builder, with title 4 and result code 1.
			intent.putExtra("orderDifferentiation", 1);
			intent.putExtra("mResultCode", 1);

			NotificationHelper
					.showNotification(
							context,
							SupplyBombFrameActivity_.class,
							tradeStr,
							intent,
							pushMsg.getTitle(),
							8);

			SupplyBombFrameActivity_.SupplyBombFrameActivityBuilder builder = SupplyBombFrameActivity_
					.intent(AppContext.getContext());
			builder.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			builder.putTitle(4)
					.putGoodsSeasOrderDifferentiation(1)
					.putResultCode(1)
					.putTradeMobileNumber(tradeMobileNumber).start();

		} catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onPdgoodsSourcePushGrabMessage(PdGoodsSourcePushGrabMessageHolder CoHolderPdGoodsSourcePushGrabMessage) {
		try {
			logger.info("零担货源推送,homapage:" + getHomePage());
			DeliveryResultInfo pushMsg = CoHolderPdGoodsSourcePushGrabMessage
					.getResponse();
			// The server time is both the gate and the reference time here. When it is empty, the
			// block below is skipped and nothing is shown.
			String serialNumber = StringUtils.nullToEmpty(pushMsg.getServerTime());
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();
			String serviceTime = "";
			if (TextUtils.isEmpty(serialNumber)) {
				serviceTime = DateUtils.getNowDateTime();
			} else {
				serviceTime = serialNumber;
			}

			logger.info("零担货源推送服务器时间--》serverTime={}", serviceTime);
			logger.info("零担货源推送手机时间--》getDayMin={}",
					DateUtils.getNowDateTime());

			if (!TextUtils.isEmpty(serialNumber)) {
				// 计算时间差
				int countDown = -1;

				if (pushMsg.getDetail() != null) {
					int diffSecond;
					if ((int) (DateUtils.diffMillis(DateUtils.getNowDateTime(),
							serviceTime) / 1000L) <= 0) {
						diffSecond = 0;
					} else {
						diffSecond = (int) (DateUtils.diffMillis(
								DateUtils.getNowDateTime(), serviceTime) / 1000L);
					}
					logger.info("零担货源推送两个时间相加减--》countDown={}", diffSecond);

					countDown = pushMsg.getDetail().getMaxTime()
							- diffSecond;

				}
				if (countDown > 2) {
					String goodsSourceNumber = StringUtils.nullToEmpty(pushMsg
							.getBusinessId());
					Intent intent = new Intent(context,
							SupplyBombFrameActivity_.class);
					intent.putExtra("supplyPushTime",
							DateUtils.getNowDateTime());
					intent.putExtra("maxTime", countDown);
					// Launch values for this variant: supplyType 6, mTitle 5, and 14 as the last
					// showNotification argument. They are mirrored in the builder below.
					intent.putExtra("supplyType", 6);
					intent.putExtra("mTitle", 5);
					intent.putExtra("goodsSourceNumber", goodsSourceNumber);
					NotificationHelper
							.showNotification(
									context,
									SupplyBombFrameActivity_.class,
									tradeStr,
									intent,
									CoHolderPdGoodsSourcePushGrabMessage
											.getResponse().getTitle(),
									14);
					playVoice(R.raw.dingdan_voice);
					// 延迟6秒播放语音
					final String msg = tradeStr;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							speakMessage(msg);
						}
					}, 6000L);

					SupplyBombFrameActivity_.SupplyBombFrameActivityBuilder builder = SupplyBombFrameActivity_
							.intent(AppContext.getContext());
					builder.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					builder.putSupplyPushTime(DateUtils.getNowDateTime())
							.putTitle(5).putMaxTime(countDown)
							.putSupplyType(6)
							.putGoodsSourceNumber(goodsSourceNumber).start();
					logger.info("零担推送,跳转成功");

				}
			}

		} catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onPerformanceFailureMessage(
			PerformanceFailureMessageHolder CoHolderPerformanceFailureMessage) {
		logger.info("performanceFailureMessage");

		// No try here. The notification uses tag 钱包 with mWhat 4 and no speech.
		DeliveryResultInfo pushMsg = CoHolderPerformanceFailureMessage
				.getResponse();
		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();

		Bundle bundle = new Bundle();
		bundle.putString("tag", "钱包");

		sendOrderPush(context, bundle,
				4, tradeStr,
				CoHolderPerformanceFailureMessage.getResponse().getTitle(),
				pushMsg.getMessageType());
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onPopupMessage(PopupMessageHolder CoHolderPopupMessage) {
		DeliveryResultInfo pushMsg = CoHolderPopupMessage.getResponse();
		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();

		// Speaks first, then always stores the text under announcement. With a HomePage tracked,
		// the text goes to messageHandler as what 9. Without one, it is also written to tantuo,
		// the key the confirm-receive handler uses, so whichever runs later overwrites it.
		speakMessage(tradeStr);

		AppPreferences.putString("announcement", tradeStr);
		if (getHomePage() != null) {
			HomePage myActivity = getHomePage();
			Message m = myActivity.messageHandler.obtainMessage(
					9, tradeStr);
			myActivity.messageHandler.sendMessage(m);
		} else {
			AppPreferences.putString("tantuo", tradeStr);
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onRefuceOrderMessage(RefuceOrderMessageHolder CoHolderRefuceOrderMessage) {
		try {
			logger.info("拒单推送");

			DeliveryResultInfo pushMsg = CoHolderRefuceOrderMessage.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// A null detail throws here, before anything is sent, and the catch ends the handler.
			// The refuse reason is carried in businessId.
			String goodsSourceNumber = pushMsg.getDetail().getGoodsSourceNumber();
			String refuseReason = pushMsg.getBusinessId();
			// HomePage, if tracked, first receives what 6 with both values. The notification then
			// carries the same pair under goods and refusereason, with tag 拒单 and mWhat 7.
			sendHomeMessageWithDetails(6,
					"goodssourcenumber", goodsSourceNumber, "refusereason",
					refuseReason);

			Bundle bundle = new Bundle();
			bundle.putString("tag", "拒单");
			bundle.putString("goods", goodsSourceNumber);
			bundle.putString("refusereason", refuseReason);

			sendOrderPush(context, bundle,
					7, tradeStr,
					CoHolderRefuceOrderMessage.getResponse().getTitle(),
					pushMsg.getMessageType());
			speakMessage(tradeStr);

		} catch (Exception e) {
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onRegisteredDriverMessage(RegisteredDriverMessageHolder CoHolderRegisteredDriverMessage) {
		logger.info("registeredDriverMessage");

		DeliveryResultInfo pushMsg = CoHolderRegisteredDriverMessage.getResponse();
		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();

		// Tag 司机学院 with mWhat 4. Speech waits 6000 ms after the notification.
		Bundle bundle = new Bundle();
		bundle.putString("tag", "司机学院");

		sendOrderPush(context, bundle,
				4, tradeStr,
				CoHolderRegisteredDriverMessage.getResponse().getTitle(),
				pushMsg.getMessageType());
		final String msg = tradeStr;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				speakMessage(msg);
			}
		}, 6000L);

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onServiceChargeMessage(ServiceChargeMessageHolder CoHolderServiceChargeMessage) {
		try {
			logger.info("ServiceChargeMessage 货主支付服务费");

			DeliveryResultInfo pushMsg = CoHolderServiceChargeMessage
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			Bundle bundle = new Bundle();
			bundle.putString("tag", "订单");
			bundle.putInt("orderType", 0);
			// Same optional order_number rule as the overtime handler, with mWhat 38, followed by
			// speech.
			if (!TextUtils.isEmpty(CoHolderServiceChargeMessage.getResponse()
					.getBusinessId())) {
				bundle.putString("order_number", CoHolderServiceChargeMessage
						.getResponse().getBusinessId());
			}

			sendOrderPush(context, bundle,
					38,
					tradeStr, CoHolderServiceChargeMessage.getResponse()
							.getTitle(), pushMsg.getMessageType());

			speakMessage(tradeStr);

		} catch (Exception e) {
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onShareSourceMessage(ShareSourceMessageHolder CoHolderShareSourceMessage) {
		try {
			logger.info("ShareSourceMessage 微车队货源");

			DeliveryResultInfo pushMsg = CoHolderShareSourceMessage
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			HomePage mHomePage = getHomePage();

			// Shows a dialog with the whole response when HomePage is active. A null detail throws
			// at the first detail read, possibly after the dialog has appeared, and the catch
			// skips the notification and speech.
			if (mHomePage != null && mHomePage.isActive()) {
				BadgeCount.fetchNoEvaluationCount(mHomePage);
				new ShareGoodsSuccessDialog(mHomePage,
						pushMsg).show();
			}
			Bundle bundle = new Bundle();
			bundle.putString("tag", "尾货推送");
			// shareName and sharePartyid are always put, possibly as null. outtosharename and
			// outoforderpartyid are added only when those values are non-empty. mWhat is 32.
			bundle.putString("shareName", pushMsg.getDetail().getShareName());
			bundle.putString("sharePartyid", pushMsg.getDetail().getSharePartyId());
			bundle.putString("outOfnumber", pushMsg.getBusinessId());
			if (!TextUtils.isEmpty(pushMsg.getDetail().getShareName())) {
				bundle.putString("outtosharename", pushMsg.getDetail().getShareName());
			}
			if (!TextUtils.isEmpty(pushMsg.getDetail().getSharePartyId())) {
				bundle.putString("outoforderpartyid",
						pushMsg.getDetail().getSharePartyId());
			}

			sendOrderPush(context, bundle,
					32, tradeStr,
					CoHolderShareSourceMessage.getResponse().getTitle(),
					pushMsg.getMessageType());

			speakMessage(tradeStr);

		} catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onSignSuccessMessage(SignSuccessMessageHolder CoHolderSignSuccessMessage) {
		logger.info("signSuccessMessage");

		DeliveryResultInfo pushMsg = CoHolderSignSuccessMessage.getResponse();
		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();

		// No try here. Shows SignedSuccessDialog with the response when HomePage is active, then
		// notifies with tag 合作货主 and mWhat 4, then speaks.
		HomePage mHomePage = getHomePage();
		if (mHomePage != null && mHomePage.isActive()) {
			BadgeCount.fetchNoEvaluationCount(mHomePage);

			new SignedSuccessDialog(mHomePage, pushMsg).show();
		}

		Bundle bundle = new Bundle();
		bundle.putString("tag", "合作货主");

		sendOrderPush(context, bundle,
				4, tradeStr,
				CoHolderSignSuccessMessage.getResponse().getTitle(),
				pushMsg.getMessageType());
		speakMessage(tradeStr);

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onSuccesscollectionMessage(SuccessCollectionMessageHolder cmd_confirmOrderMessage) {
		try {
			logger.info("confirmOrderMessage 谈妥");

			DeliveryResultInfo pushMsg = cmd_confirmOrderMessage.getResponse();

			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// 调用一次未评价定单数量
			HomePage mHomePage = getHomePage();
			// Refreshes the badge when HomePage is active. Tag 金豆详情 with mWhat 40, followed by
			// speech.
			if (mHomePage != null && mHomePage.isActive()) {
				BadgeCount.fetchNoEvaluationCount(mHomePage);
			}
			Bundle bundle = new Bundle();
			bundle.putString("tag", "金豆详情");

			sendOrderPush(context, bundle,
					40,
					tradeStr, cmd_confirmOrderMessage.getResponse().getTitle(),
					pushMsg.getMessageType());

			speakMessage(tradeStr);

		} catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onSupplysharingMessage(SupplySharingMessageHolder CoHolderSupplySharingMessage) {
		try {

			DeliveryResultInfo pushMsg = CoHolderSupplySharingMessage.getResponse();

			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// Message-tab notification with mWhat 33 and no speech.
			Bundle bundle = new Bundle();
			bundle.putString("tag", "消息");

			sendOrderPush(context, bundle,
					33,
					tradeStr, CoHolderSupplySharingMessage.getResponse()
							.getTitle(), pushMsg.getMessageType());
			logger.info("SupplysharingMessage 分享货源");

		} catch (Exception e) {
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onSystemMessage(final SystemMessageHolder CoHolderSystemMessage) {
		DeliveryResultInfo pushMsg = CoHolderSystemMessage.getResponse();
		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();
		// The content is captured as type, and the title is turned into "" when empty. Only the
		// title decides the branch below.
		final String type = tradeStr;
		String title = "";
		if (!TextUtils.isEmpty(pushMsg.getTitle()))
			title = pushMsg.getTitle();

		Bundle bundle = new Bundle();
		// For the title 金豆, nothing is notified. After 3000 ms, GoldAnimtationActivity is started
		// through AppUtil2 with count from businessId and type from the content, using whatever
		// HomePage is tracked when the delay ends.
		if ("金豆".equals(title)) {

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					Intent intent = new Intent(context,
							GoldAnimtationActivity.class);
					intent.putExtra("count", pushMsg.getBusinessId());
					intent.putExtra("type", type);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					AppUtil2.startActivityWithTransition(getHomePage(),
							intent, "gold_activity_start",
							"gold_activity_down");
				}
			}, 3000);

		} else {
			bundle.putString("tag", "消息");

			sendOrderPush(context, bundle,
					6, tradeStr,
					CoHolderSystemMessage.getResponse().getTitle(),
					pushMsg.getMessageType());
			// Every other title gets a message-tab notification with mWhat 6, but only these four
			// exact titles are also spoken.
			if ("单据信息审核通过".equals(title) || "单据信息审核未通过".equals(title)
					|| "缴费凭证审核通过".equals(title) || "缴费凭证审核未通过".equals(title)) {
				speakMessage(tradeStr);
			}

		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onTerminateMessage(TerminateMessageHolder CoHolderTerminateMessage) {
		logger.info("terminateMessage");

		// No try here. Message-tab notification with mWhat 4 and no speech.
		DeliveryResultInfo pushMsg = CoHolderTerminateMessage.getResponse();
		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();

		Bundle bundle = new Bundle();
		bundle.putString("tag", "消息");

		sendOrderPush(context, bundle,
				4, tradeStr,
				CoHolderTerminateMessage.getResponse().getTitle(),
				pushMsg.getMessageType());

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onUnsubscribeMessage(UnsubscribeMessageHolder CoHolderUnsubscribeMessage) {
		logger.info("unsubscribeMessage");

		// No try here. Notification with tag 钱包 and mWhat 4, and no speech.
		DeliveryResultInfo pushMsg = CoHolderUnsubscribeMessage.getResponse();
		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();

		Bundle bundle = new Bundle();
		bundle.putString("tag", "钱包");

		sendOrderPush(context, bundle,
				4, tradeStr,
				CoHolderUnsubscribeMessage.getResponse().getTitle(),
				pushMsg.getMessageType());
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onUpdateDelegateAmountMessage(
			UpdateDelegateAmountMessageHolder CoHolderUpdateDelegateAmountMessage) {
		try {
			logger.info("updateDelegateAmountMessage 货主修改代收货款");

			DeliveryResultInfo pushMsg = CoHolderUpdateDelegateAmountMessage
					.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			Bundle bundle = new Bundle();
			bundle.putString("tag", "订单");
			// The HUODIRS prefix picks the order kind. Such ids go under regularnumber with
			// orderType 3, and others under order_number with orderType 0. A null businessId
			// throws here, and the catch skips everything after, including the event and the tab
			// switch.
			if (pushMsg.getBusinessId().startsWith("HUODIRS")) {
				bundle.putString("regularnumber", pushMsg.getBusinessId());
				bundle.putInt("orderType", 3);
			} else {
				bundle.putString("order_number", pushMsg.getBusinessId());
				bundle.putInt("orderType", 0);
			}

			sendOrderPush(context, bundle,
					41,
					tradeStr, CoHolderUpdateDelegateAmountMessage
							.getResponse().getTitle(), pushMsg.getMessageType());

			speakMessage(tradeStr);
			// Posted after the notification (mWhat 41) and speech, to any
			// DelegateAmountUpdatedEvent subscribers.
			EventBus.getDefault().post(new DelegateAmountUpdatedEvent());

			HomePage mHomePage = getHomePage();
			if (mHomePage != null && mHomePage.isActive()) {
				// When the active HomePage is showing OrderFragment2, that fragment switches to
				// the matching tab, using the same prefix test as above.
				Fragment currentFragment = mHomePage.currentFragment;
				if (currentFragment instanceof OrderFragment2) {
					if (pushMsg.getBusinessId().startsWith("HUODIRS")) {
						((OrderFragment2) currentFragment)
								.switchToRegularTruck();
					} else {
						((OrderFragment2) currentFragment)
								.switchToOrdinary();
					}
				}
			}

		} catch (Exception e) {
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onValueAddedServiceExpired(
			ValueAddedServiceExpiredHolder CoHolderValueAddedServiceExpired) {
		try {
			logger.info("valueAddedServiceExpired 新手过期推送");

			DeliveryResultInfo pushMsg = CoHolderValueAddedServiceExpired.getResponse();
			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			Bundle bundle = new Bundle();
			bundle.putString("tag", "服务市场");

			// Notifies with tag 服务市场 and mWhat 47, then starts UnSubscribePushActivity_ through
			// AppUtil2 from the tracked HomePage, with the same transition names the 金豆 path uses.
			sendOrderPush(context, bundle,
					47,
					tradeStr,
					CoHolderValueAddedServiceExpired.getResponse().getTitle(),
					pushMsg.getMessageType());

			Intent intent = new Intent(context, UnSubscribePushActivity_.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppUtil2.startActivityWithTransition(getHomePage(), intent,
					"gold_activity_start", "gold_activity_down");

		} catch (Exception e) {
			logger.info("新手过期推送解析失败 e->{}", e);
		}
	}

	private void sendHomeMessage(int mWhat, String key, String value) {
		if (getHomePage() != null) {
			HomePage myActivity = getHomePage();
			Message m = myActivity.messageHandler.obtainMessage(mWhat);
			Bundle bunder = new Bundle();
			bunder.putString(key, value);
			m.setData(bunder);
			myActivity.messageHandler.sendMessage(m);
		}
	}

	private void sendHomeMessageWithDetails(int mWhat, String key, String value,
			String key2, String value2) {

		// Logs the message, then delivers what plus two string pairs in the message's data Bundle
		// to HomePage's messageHandler. Without a tracked HomePage, the message is dropped.
		logger.info("sendHome," + mWhat + "," + key + "," + value + "," + key2
				+ "," + value2);
		if (getHomePage() != null) {
			HomePage myActivity = getHomePage();
			Message m = myActivity.messageHandler.obtainMessage(mWhat);
			Bundle bunder = new Bundle();
			bunder.putString(key, value);
			bunder.putString(key2, value2);
			m.setData(bunder);
			myActivity.messageHandler.sendMessage(m);
		}
	}

	private void sendOrderPush(Context context, Bundle bundle, int mWhat,
			String tradeStr, String title, String id) {

		// Builds the intent that the notification opens on HomePage. StatusBar is set to true,
		// then every key from bundle is added, then messageType from id.
		Intent intent = new Intent();
		intent.putExtra("StatusBar", true);
		intent.setClass(context, HomePage.class);
		// putExtras runs after StatusBar and before messageType, so a bundle key with either name
		// would override StatusBar but be overridden by messageType.
		intent.putExtras(bundle);
		intent.putExtra("messageType", id);
		// title may be null. mWhat is passed through unchanged, and several handlers pass equal
		// values (2, 4, 42, 45).
		NotificationHelper.showNotification(context, HomePage.class, tradeStr,
				intent, title, mWhat);
	}

	private void startLoginActivity(Context context, String info) {
		try {
			// The start goes through the tracked HomePage activity, so no NEW_TASK flag is needed.
			// Without a HomePage, nothing happens at all.
			if (getHomePage() != null) {
				HomePage myActivity = getHomePage();

				// free_landing is set to "2" whenever a HomePage exists, even if info is empty and
				// no login screen is then started.
				AppPreferences.putString("free_landing", "2");

				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				Bundle bundle = new Bundle();
				if (!TextUtils.isEmpty(info)) {
					bundle.putString("login_info", info);
					intent.putExtras(bundle);
					myActivity.startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sound is on only when ixlaria_setting_sound is empty or unset. Any stored non-empty value
	 * mutes it. speakMessage uses the same key and the same rule.
	 */
	private void playVoice(int id) {
		if (TextUtils.isEmpty(AppPreferences.getString(
				"ixlaria_setting_sound", ""))) {
			// The setting is read at call time, so a delayed playVoice follows the setting as it
			// is when the delay ends.
			SoundPlayer.play(context, id);
			logger.info("setMediaPlayer,voice = {}", id);

		} else {
			logger.info("not setMediaPlayer,voice={},sound is closed", id);
		}
	}

	private void speakMessage(String msg) {
		if (TextUtils.isEmpty(AppPreferences.getString(
				"ixlaria_setting_sound", ""))) {
			// Hands the text, possibly "", to the ManagerHelper instance for the shared context.
			// Delayed calls read the setting when they fire, not when they were scheduled.
			ManagerHelper.getInstance(context).speak(msg);
			logger.info("senYuYin,msg = {}", msg);
		} else {
			logger.info("not senYuYin,msg={},sound is closed", msg);
		}
	}

	/** 收藏推送 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onAddFavoriteMessage(AddFavoriteMessageHolder CoHolderAddFavoriteMessage) {

		// No try here. Notification with tag 收藏 and mWhat 4, and the bundled sound plays 4000 ms
		// later.
		logger.info("addFavoriteMessage");

		DeliveryResultInfo pushMsg = CoHolderAddFavoriteMessage.getResponse();

		String tradeStr = "";
		if (!TextUtils.isEmpty(pushMsg.getContent()))
			tradeStr = pushMsg.getContent();

		Bundle bundle = new Bundle();
		bundle.putString("tag", "收藏");

		sendOrderPush(context, bundle,
				4, tradeStr,
				CoHolderAddFavoriteMessage.getResponse().getTitle(),
				pushMsg.getMessageType());
		// 延迟播放语音
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				playVoice(R.raw.shoucangsiji);
			}
		}, 4000);

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onAddFreightMessage(AddFreightMessageHolder CoHolderAddFreightMessage) {

		try {
			logger.info("addFreightMessage 追加费用");

			DeliveryResultInfo pushMsg = CoHolderAddFreightMessage.getResponse();

			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// Tag 追加费用 with orderType 3 and the business id under regularnumber. mWhat is 43, and
			// there is no speech.
			Bundle bundle = new Bundle();
			bundle.putString("tag", "追加费用");
			bundle.putInt("orderType", 3);
			bundle.putString("regularnumber", pushMsg.getBusinessId());

			sendOrderPush(context, bundle,
					43,
					tradeStr, CoHolderAddFreightMessage.getResponse().getTitle(),
					pushMsg.getMessageType());
		} catch (Exception e) {
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onApplyAgreeMessage(ApplyAgreeMessageHolder CoHolderApplyAgreeMessage) {

		try {
			logger.info("ApplyAgreeMessage 队长同意申请");

			DeliveryResultInfo pushMsg = CoHolderApplyAgreeMessage.getResponse();

			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// Message-tab notification with mWhat 28, followed by speech.
			Bundle bundle = new Bundle();
			bundle.putString("tag", "消息");

			sendOrderPush(context, bundle,
					28, tradeStr,
					CoHolderApplyAgreeMessage.getResponse().getTitle(),
					pushMsg.getMessageType());

			speakMessage(tradeStr);
		} catch (Exception e) {
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onAuthticationExpiredMessage(
			AuthticationExpiredMessageHolder CoHolderAuthticationExpiredMessage) {

		try {
			logger.info("authticationExpired 认证过期");

			DeliveryResultInfo pushMsg = CoHolderAuthticationExpiredMessage
					.getResponse();

			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// The three authentication handlers speak first, then notify with tag 三证认证 and mWhat
			// 42. They differ only in their log text.
			speakMessage(tradeStr);

			Bundle bundle = new Bundle();
			bundle.putString("tag", "三证认证");

			sendOrderPush(context, bundle,
					42,
					tradeStr, CoHolderAuthticationExpiredMessage.getResponse()
							.getTitle(), pushMsg.getMessageType());
		} catch (Exception e) {
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onAuthticationPassMessage(AuthticationPassMessageHolder CoHolderAuthticationPassMessage) {

		try {
			logger.info("authticationPass 认证通过");

			DeliveryResultInfo pushMsg = CoHolderAuthticationPassMessage
					.getResponse();

			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// Same flow as the expired-authentication handler above.
			speakMessage(tradeStr);

			Bundle bundle = new Bundle();
			bundle.putString("tag", "三证认证");

			sendOrderPush(context, bundle,
					42,
					tradeStr, CoHolderAuthticationPassMessage.getResponse()
							.getTitle(), pushMsg.getMessageType());

		} catch (Exception e) {
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
	public void onAuthticationRetreatMessage(AuthticationRetreatMessageHolder CoHolderAuthticationRetreatMessage) {

		try {
			logger.info("authticationRetreat 认证退回");

			DeliveryResultInfo pushMsg = CoHolderAuthticationRetreatMessage
					.getResponse();

			String tradeStr = "";
			if (!TextUtils.isEmpty(pushMsg.getContent()))
				tradeStr = pushMsg.getContent();

			// Same flow as the two authentication handlers above.
			speakMessage(tradeStr);

			Bundle bundle = new Bundle();
			bundle.putString("tag", "三证认证");
			sendOrderPush(context, bundle,
					42,
					tradeStr, CoHolderAuthticationRetreatMessage.getResponse()
							.getTitle(), pushMsg.getMessageType());
		} catch (Exception e) {
		}
	}
}
