/*
 * Holds, in one shared instance, the values the mini car team screens compare against: membership
 * state numbers, preference key names, the result code strings, and a messages map from each code
 * to its display text. getInstance builds the instance on first use and returns the same object
 * afterwards. The constructor fills the map, so messages.get(code) returns the text, or null for a
 * code that is not listed.
 */
package com.bradeno.android.activity.minicarsteam;

import java.util.HashMap;

public class MiniCarTeamConfig {

	/**
	 * Set by the first getInstance call and reused from then on.
	 */
	private static MiniCarTeamConfig instance;

	public int stateNotMember = 0;
	public int stateFirstEntry = 1;
	public int stateInvited = 1;
	public int stateMember = 2;

	public String idTypeKey = "minicarIdType";
	/**
	 * 车队的id
	 */
	public String teamIdKey = "microcarteamid";
	/**
	 * 微车队首页数据缓存key
	 */
	public String homeDataKey = "minicarHomeData";
	/**
	 * 18010001：您还不是微车队成员
	 */
	public String codeNotMember = "18010001";
	/**
	 * 18010002：首次进入微车队
	 */
	public String codeFirstEntry = "18010002";
	/**
	 * 18010003：当前您尚未收到入队邀请，可以试一下搜索或查看系统推荐队
	 */
	public String codeNoInvite = "18010003";

	/**
	 * 18010004：没有与您车型车长一致且队名匹配的车队
	 */
	public String codeNoMatch = "18010004";

	/**
	 * 18010005：每天最多申请十次，请明天再试
	 */
	public String codeDailyLimit = "18010005";

	/**
	 * 18010006：您申请的车队已满员
	 */
	public String codeApplyTeamFull = "18010006";

	/**
	 * 18010007：您与车队的绑定城市或者车型车长不符
	 */
	public String codeCityMismatch = "18010007";

	/**
	 * 18010008：您已入队成功，即将进入微车队
	 */
	public String codeJoinSuccess = "18010008";

	/**
	 * 18010009：车队已满员
	 */
	public String codeTeamFull = "18010009";

	/**
	 * 18010010：司机已加入车队，申请失效
	 */
	public String codeAlreadyInTeam = "18010010";

	/**
	 * 18010011：当前城市没有同车型车长司机可以试一下搜索
	 */
	public String codeNoDriverInCity = "18010011";

	/**
	 * 18010012：对不起，该用户尚未注册易货嘀司机
	 */
	public String codeUserNotRegistered = "18010012";

	/**
	 * 18010013：此账户已加入车队
	 */
	public String codeAccountInTeam = "18010013";

	/**
	 * 18010014：此账号车型车长或者绑定城市与您不符
	 */
	public String codeCaptainMismatch = "18010014";

	/**
	 * 18010015：此账号暂未开通金牌司机，无法邀请加入
	 */
	public String codeNoPaymentOpen = "18010015";

	/**
	 * 18010016：司机已加入车队
	 */
	public String codeDriverInTeam = "18010016";

	/**
	 * 18010017：创建车队需服务分超过 60% 的司机且不少于100金豆
	 */
	public String codeCreateRequirement = "18010017";

	/**
	 * The constructor fills this map with the seventeen codes declared above. It is a public,
	 * plain HashMap, so other code can also add or replace entries.
	 */
	public HashMap<String, String> messages = new HashMap<String, String>();

	/**
	 * Field initializers run before this body, so every code field already holds its value when it
	 * is used as a map key. The constructor is package-private, so code outside this package
	 * obtains the object through getInstance.
	 */
	MiniCarTeamConfig() {
		messages.put(codeNotMember, "您还不是微车队成员");

		messages.put(codeFirstEntry, "首次进入微车队");

		messages.put(codeNoInvite, "当前您尚未收到入队邀请，可以试一下搜索或查看系统推荐队");

		messages.put(codeNoMatch, "没有与您车型车长一致且队名匹配的车队");

		messages.put(codeDailyLimit, "每天最多申请十次，请明天再试");

		messages.put(codeApplyTeamFull, "您申请的车队已满员");

		messages.put(codeCityMismatch, "您与车队的绑定城市或者车型车长不符");

		messages.put(codeJoinSuccess, "您已入队成功，即将进入微车队");

		messages.put(codeTeamFull, "车队已满员");

		messages.put(codeAlreadyInTeam, "司机已加入车队，申请失效");

		messages.put(codeNoDriverInCity, "当前城市没有同车型车长司机可以试一下搜索");

		messages.put(codeUserNotRegistered, "对不起，该用户尚未注册易货嘀司机");

		messages.put(codeAccountInTeam, "此账户已加入车队");

		messages.put(codeCaptainMismatch, "此账号车型车长或者绑定城市与您不符");

		messages.put(codeNoPaymentOpen, "此账号暂未开通金牌司机，无法邀请加入");

		messages.put(codeDriverInTeam, "司机已加入车队");

		// The two literals are joined into a single message string.
		messages.put(codeCreateRequirement, "创建车队需服务分超过 60% 的司机"
				+ "且不少于100金豆");
	}

	public static MiniCarTeamConfig getInstance() {
		if (instance == null) {
			// Assigns and returns in one expression, so the first caller receives the newly built
			// instance.
			return instance = new MiniCarTeamConfig();
		} else {
			return instance;
		}
	}
}
