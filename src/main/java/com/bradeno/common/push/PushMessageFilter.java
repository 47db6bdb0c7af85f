/*
 * Sorts push message types into groups and decides whether a delivered push is too old to act on.
 * The constructor fills three type lists from string-array resources and fixed names, then merges
 * the feet list into the personal one, so the personal list ends up holding both sets.
 * isMessageExpired checks first against the message's own expire time. When that time is zero it
 * falls back to isSpecialMessageExpired, which applies a five-minute window from the send time,
 * and only to the fixed special types.
 */
package com.bradeno.common.push;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.response.ehuodiapi.DeliveryResultInfo;
import com.bradeno.android.core.ChApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PushMessageFilter {

	private static Logger LOG = LoggerFactory.getLogger("PushBusinessImpl");
	/**
	 * Parses sendTime strings in isSpecialMessageExpired; text that does not fit this pattern
	 * throws there and is treated as not expired.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	private List<String> specialTypes = new ArrayList<String>();
	private List<String> personalTypes = new ArrayList<String>();
	private List<String> feetTypes = new ArrayList<String>();

	/**
	 * loadFeetTypes must run before the addAll below, or the personal list would miss the feet
	 * types; because both loaders append systemMessage, the merged personal list holds it twice.
	 */
	public PushMessageFilter() {
		loadPersonalTypes();
		loadSpecialTypes();
		loadFeetTypes();
		personalTypes.addAll(feetTypes);
	}

	private void loadFeetTypes() {
		if (feetTypes.size() > 0) {
			feetTypes.clear();
		}
		ChApplication p = ChApplication.getInstance();
		String[] typeArray = p.getResources().getStringArray(R.array.feet);
		feetTypes.addAll(Arrays.asList(typeArray));
		feetTypes.add("systemMessage");
	}

	private void loadSpecialTypes() {
		if (specialTypes.size() > 0) {
			specialTypes.clear();
		}
		specialTypes.add("goodsSourcePushGrabMessage");
		specialTypes.add("goodsSourcePushDispatchMessage");
		specialTypes.add("pdgoodsSourcePushGrabMessage");
	}

	private void loadPersonalTypes() {
		if (personalTypes.size() > 0) {
			personalTypes.clear();
		}
		ChApplication p = ChApplication.getInstance();
		String[] typeArray = p.getResources().getStringArray(R.array.personal);
		personalTypes.addAll(Arrays.asList(typeArray));
		personalTypes.add("systemMessage");
	}

	/**
	 * 获取特殊类型实体列表
	 */
	public List<String> getSpecialTypes() {
		return specialTypes;
	}

	/**
	 * 消息过期过滤
	 */
	public boolean isMessageExpired(DeliveryResultInfo pushInfo) {
		boolean isExpired = false;

		try {
			// 直接判断是否在系统设定的有效时间范围内
			long expireDateTime = pushInfo.getDetail().getExpireDateTime();

			// Zero means no expire time was set, so only the special types can expire, by send
			// time; a negative value matches neither branch and the message counts as current, as
			// does any failure such as a missing detail.
			if (0 == expireDateTime) {
				isExpired = isSpecialMessageExpired(pushInfo);
			} else if (0 < expireDateTime) {

				long currentDateTime = ApiClient.getCurrentDate().getTime();
				LOG.info("expireDateTime " + expireDateTime
						+ ", currentDateTime " + currentDateTime
						+ ", isMessageExpired "
						+ (currentDateTime > expireDateTime));

				isExpired = currentDateTime > expireDateTime;
			}

		} catch (Exception e) {
			isExpired = false;
			LOG.error("isMessageExpired e " + e);
		}

		return isExpired;
	}

	public List<String> getPersonalTypes() {
		return personalTypes;
	}

	/**
	 * 专用消息过期过滤
	 */
	public boolean isSpecialMessageExpired(DeliveryResultInfo pushInfo) {

		boolean isExpired = false;

		if (getSpecialTypes().contains(pushInfo.getMessageType())) {

			try {
				String timeStr = pushInfo.getSendTime();

				Date timeDate = dateFormat.parse(timeStr);
				long sendTime = timeDate.getTime();

				// 判断是否在发送时间五分钟以内
				long expireDateTime = sendTime + 60 * 5 * 1000;
				// Example: a message sent at t ms counts as expired once the reported current time
				// passes t + 300000; exactly t + 300000 is still current.
				long currentDateTime = ApiClient.getCurrentDate().getTime();
				LOG.info("MainLog expireDateTime wei null " + expireDateTime
						+ ", currentDateTime " + currentDateTime
						+ ", isSpecialMessageExpired "
						+ (currentDateTime > expireDateTime));

				isExpired = currentDateTime > expireDateTime;
			} catch (Exception e) {
				LOG.error("isSpecialMessageExpired e " + e);

				isExpired = false;
			}
		}
		return isExpired;
	}

	public List<String> getFeetTypes() {
		return feetTypes;
	}

}
