/*
 * Receives raw push payloads, turns each into a RecordInfo, stores it in a greenDAO message table
 * and fans it out as EventBus events chosen by message type and by whether the app is logged in on
 * the personal or the enterprise side. Storage runs onPushReceived → saveRecord → insertRecord,
 * then dispatch runs through dealPushMessage, while getAllRecordList reads stored rows back one
 * page at a time. On construction, per-account message lists held in CacheHelper are copied into
 * the table once and removed, guarded by a per-account flag. State shared across methods comes
 * from AppPreferences ("defaultLoginPage" decides the side, "partyid" the owning account) and from
 * the single PushMessageFilter, which decides accepted types and expiry.
 */
package com.bradeno.common.pushcenter;

import android.content.Intent;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.utils.CacheHelper;
import com.draleno.module.event.push.ActivityPushEvent;
import com.draleno.module.event.push.AddFavoriteEvent;
import com.draleno.module.event.push.AddFreightEvent;
import com.draleno.module.event.push.ApplyAgreeEvent;
import com.draleno.module.event.push.AuthenticationExpiredEvent;
import com.draleno.module.event.push.AuthenticationPassEvent;
import com.draleno.module.event.push.AuthenticationRetreatEvent;
import com.draleno.module.event.push.BcDriverCancelOrderEvent;
import com.draleno.module.event.push.BusCancelOrderEvent;
import com.draleno.module.event.push.BusConfirmOrderEvent;
import com.draleno.module.event.push.BusConfirmReceiveEvent;
import com.draleno.module.event.push.BusInsertOrderDriverEvent;
import com.draleno.module.event.push.BusinessLogTaskEvent;
import com.draleno.module.event.push.CancelOrderEvent;
import com.draleno.module.event.push.CaptainDeleteEvent;
import com.draleno.module.event.push.CaptainInvitationEvent;
import com.draleno.module.event.push.ConfirmOrderEvent;
import com.draleno.module.event.push.ConfirmReceiveEvent;
import com.draleno.module.event.push.ContactAddressEvent;
import com.draleno.module.event.push.CreateFleetsEvent;
import com.draleno.module.event.push.DisagreeEvent;
import com.draleno.module.event.push.DriverApplicationEvent;
import com.draleno.module.event.push.DriverExitEvent;
import com.draleno.module.event.push.DriverLoadingEvent;
import com.draleno.module.event.push.DriverUnloadingEvent;
import com.draleno.module.event.push.ECarGoSettleEvent;
import com.draleno.module.event.push.EnterpriseCheckLoginEvent;
import com.draleno.module.event.push.EnterpriseSystemMessageEvent;
import com.draleno.module.event.push.FleetModificationEvent;
import com.draleno.module.event.push.GoldDriverEvent;
import com.draleno.module.event.push.GoodsSourcePushDispatchEvent;
import com.draleno.module.event.push.GoodsSourcePushGrabEvent;
import com.draleno.module.event.push.GoodsTailSourcePushEvent;
import com.draleno.module.event.push.GrabOrderFailEvent;
import com.draleno.module.event.push.GrabOrderSuccessEvent;
import com.draleno.module.event.push.InsertOrderDriverEvent;
import com.draleno.module.event.push.InvitationAgreeEvent;
import com.draleno.module.event.push.KaDelegateToDriverEvent;
import com.draleno.module.event.push.KaDispatchEnterpriseEvent;
import com.draleno.module.event.push.KaDispatchEvent;
import com.draleno.module.event.push.KaPayEvent;
import com.draleno.module.event.push.KaTransferEnterpriseEvent;
import com.draleno.module.event.push.KaTransferEvent;
import com.draleno.module.event.push.OvertimePayEvent;
import com.draleno.module.event.push.PayToEnterpriseDriverEvent;
import com.draleno.module.event.push.PdCancelOrderEvent;
import com.draleno.module.event.push.PdConfirmOrderEvent;
import com.draleno.module.event.push.PdContinueMergeTradeEvent;
import com.draleno.module.event.push.PdGoodsSourcePushGrabEvent;
import com.draleno.module.event.push.PdGrabOrderSuccessEvent;
import com.draleno.module.event.push.PdOrderCancelledEvent;
import com.draleno.module.event.push.PerformanceFailureEvent;
import com.draleno.module.event.push.PersonalCheckLoginEvent;
import com.draleno.module.event.push.PersonalSystemMessageEvent;
import com.draleno.module.event.push.RefuseOrderEvent;
import com.draleno.module.event.push.RegisteredDriverEvent;
import com.draleno.module.event.push.ServiceChargeEvent;
import com.draleno.module.event.push.ShareSourceEvent;
import com.draleno.module.event.push.SignSuccessEvent;
import com.draleno.module.event.push.SuccessCollectionEvent;
import com.draleno.module.event.push.SupplySharingEvent;
import com.draleno.module.event.push.TerminateEvent;
import com.draleno.module.event.push.UnsubscribeEvent;
import com.draleno.module.event.push.UpdateDelegateAmountEvent;
import com.draleno.module.event.push.ValueAddedServiceExpiredEvent;
import com.draleno.module.majorclientSupport.dao.DaoManager;
import com.draleno.module.majorclientSupport.dao.RecordInfoUtil;
import com.draleno.module.majorclientSupport.dao.RecordInfoUtilDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;
import com.draleno.module.pushcenter.PushCenter;
import com.draleno.module.pushcenter.manager.store.PushStore;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradeno.android.core.ChApplication;
import com.bradeno.common.push.PushMessageFilter;
import com.bradeno.manager.speech.ManagerHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 推送消息处理：迁移旧版本消息、存储消息记录并按消息类型分发事件
 */
public class PushBusinessImpl implements PushStore {

    /**
     * Logger tagged "MultiPushBusiness"; every method here logs through it, including full record
     * contents on save and on read.
     */
    private Logger logger = LoggerFactory.getLogger("MultiPushBusiness");

    /**
     * One filter instance serves two roles: its personal-type set decides which parsed pushes
     * onPushReceived accepts at all, and its expiry check backs isMessageExpired, which
     * dealPushMessage consults while multi-push is enabled.
     */
    private PushMessageFilter filter;

    /**
     * Builds the filter, then runs the one-time migration, so constructing this object reads
     * preferences and the cache and may write database rows.
     */
    public PushBusinessImpl() {

        filter = new PushMessageFilter();

        try {
            // Any exception from the migration is caught below so the object is still built; since
            // the done flag is written last in rebaseOldMessage, a failure before it leaves the
            // flag unset and the migration runs again on the next construction.
            rebaseOldMessage();
        } catch (Exception ex) {
            logger.error("rebaseOldMessage e={}", ex);
        }
    }

    //系统消息 存储key
    private String systemKey(String partyId) {
        // Legacy cache key for an account's system-message list, e.g. partyId "1001" gives
        // "systemMessage_1001"; only rebaseOldMessage reads and removes it.
        return "systemMessage_" + partyId;
    }

    //个人消息 存储key
    private String normalKey(String partyId) {
        // Same scheme for the personal list: partyId "1001" gives "normalMessage_1001".
        return "normalMessage_" + partyId;
    }

    //企业消息 存储key
    private String enterpriseKey(String partyId) {
        // Same scheme for the enterprise list: partyId "1001" gives "enterpriseMessage_1001".
        return "enterpriseMessage_" + partyId + "";
    }

    /**
     * Returns one page of stored messages for an owner, newest first by Datetime. currentPage is
     * 1-based from the caller; isNormalMessage false selects the system tab, true selects every
     * other type. Rows are converted to RecordInfo and kaDelegateToDriverMessage rows are dropped
     * after the query, so a returned page can hold fewer than pageSize entries even when more rows
     * exist.
     */
    @Override
    public List<RecordInfo> getAllRecordList(String owner, int currentPage, int pageSize, boolean isNormalMessage) {

        // True for any login page other than "enterprise", including an unset preference; it only
        // changes the query when isNormalMessage is true.
        boolean isPersonal;

        if (!"enterprise".equals
                (AppPreferences.getString("defaultLoginPage", ""))) {
            isPersonal = true;
        } else {
            isPersonal = false;
        }

        // The DAO is fetched from the session on every call rather than kept in a field.
        RecordInfoUtilDao recordInfoUtilDao = DaoManager.getSession(AppContext.getContext()).getRecordInfoUtilDao();
        List<RecordInfoUtil> recordInfoUtils;

        // Turns the caller's 1-based page into a 0-based index and clamps it, so 0 or negative
        // values read the first page. Example: currentPage 3 with pageSize 20 becomes index 2 and
        // offset 40, returning rows 41 to 60 in Datetime-descending order.
        currentPage -= 1;
        currentPage = Math.max(currentPage, 0);

        logger.info("getAllRecordList isNormalMessage " + isNormalMessage
                + ",isPersonal " + isPersonal + ", currentPage " + currentPage
                + ", pageSize " + pageSize);

        //分页查询
        if (!isNormalMessage) {
            // System tab: only rows whose type is exactly "systemMessage" for this owner. Other
            // types that dealPushMessage treats as system messages, such as "notifyMessage", are
            // stored under their own type and so fall into the non-system queries below.
            recordInfoUtils = recordInfoUtilDao.queryBuilder().where(RecordInfoUtilDao.Properties.Type.eq("systemMessage")
                    , new WhereCondition[]{RecordInfoUtilDao.Properties.Owner.eq(owner)}).offset(currentPage * pageSize).limit(pageSize)
                    .orderDesc(new Property[]{RecordInfoUtilDao.Properties.Datetime}).list();
        } else if (isPersonal) {
            // Personal side: every non-system row for the owner, whatever its IsPersonal value, so
            // rows marked enterprise by the migration also appear here.
            recordInfoUtils = recordInfoUtilDao.queryBuilder().where(RecordInfoUtilDao.Properties.Type.notEq("systemMessage")
                    , new WhereCondition[]{RecordInfoUtilDao.Properties.Owner.eq(owner)}).offset(currentPage * pageSize).limit(pageSize)
                    .orderDesc(new Property[]{RecordInfoUtilDao.Properties.Datetime}).list();
        } else {
            // Enterprise side: like the personal query but also requires IsPersonal to differ from
            // true, which hides rows that onPushReceived stamped as personal.
            recordInfoUtils = recordInfoUtilDao.queryBuilder().where(RecordInfoUtilDao.Properties.Type.notEq("systemMessage")
                    , new WhereCondition[]{RecordInfoUtilDao.Properties.Owner.eq(owner)
                    , RecordInfoUtilDao.Properties.IsPersonal.notEq(Boolean.valueOf(true))}).offset(currentPage * pageSize).limit(pageSize)
                    .orderDesc(new Property[]{RecordInfoUtilDao.Properties.Datetime}).list();
        }

        logger.info("getAllRecordList recordInfoUtils " + recordInfoUtils.size());

        // Holds only converted records; its size can be below recordInfoUtils.size() because of
        // the type skip below.
        List<RecordInfo> recordInfoList = new ArrayList<>();

        for (int index = 0; index < recordInfoUtils.size(); index ++) {

            RecordInfoUtil recordInfoUtil = recordInfoUtils.get(index);

            // kaDelegateToDriverMessage rows are stored but never listed; the skip happens after
            // offset and limit were already applied to the query.
            if (!TextUtils.equals(recordInfoUtil.getType(), "kaDelegateToDriverMessage")) {
                logger.info("getAllRecordList " + index + ": RecordInfoUtil id " + recordInfoUtil.getId()
                        + ", getDatetime " + recordInfoUtil.getDatetime()
                        + ", " + recordInfoUtil);


                // Field-by-field copy that mirrors insertRecord in reverse.
                RecordInfo ri = new RecordInfo();
                ri.setTitle(recordInfoUtil.getTitle());
                ri.setDatetime(recordInfoUtil.getDatetime());
                ri.setIsPersonal(recordInfoUtil.getIsPersonal());
                ri.setType(recordInfoUtil.getType());
                ri.setTradeNumber(recordInfoUtil.getTradeNumber());
                ri.setStatus(recordInfoUtil.getStatus());
                ri.setExtra(recordInfoUtil.getExtra());

                ri.setContent(recordInfoUtil.getContent());
                ri.setDescription(recordInfoUtil.getDescription());
                ri.setOwner(recordInfoUtil.getOwner());
                // insertRecord stored the message as Gson JSON text, or an empty string when the
                // source had none; here that text is handed back as a string rather than parsed
                // into an object.
                ri.setMessage(recordInfoUtil.getMessage().toString());

                recordInfoList.add(ri);
            }
        }

        // currentPage is the 0-based value at this point, not the number the caller passed.
        logger.info("getAllRecordList owner " + owner + ", currentPage " + currentPage + ", pageSize " + pageSize
                + ", isNormalMessage " + isNormalMessage);


        return recordInfoList;
    }


    //迁移老版本消息记录
    public void rebaseOldMessage() {

        // Copies legacy per-account message lists from CacheHelper into the database once per
        // partyId, then deletes the legacy entries. The account comes from the "partyid"
        // preference, so each account that logs in gets its own migration run. Order is system,
        // personal, enterprise, then the done flag.
        String partyId = AppPreferences.getString("partyid", "");

        // Done-flag key is the partyId followed by "isHaveRebased", e.g. "1001isHaveRebased"; an
        // absent entry defaults to false, so a first run always migrates, and once it reads true
        // nothing below runs.
        if (!CacheHelper.get(partyId + "isHaveRebased", Boolean.valueOf(false)).booleanValue()) {

            //迁移系统消息
            List<RecordInfo> systemMessages = CacheHelper.get(systemKey(partyId), new ArrayList<RecordInfo>());
            // An absent legacy list defaults to an empty ArrayList, so the loop below simply
            // inserts nothing.
            logger.info(partyId + ", 迁移系统消息 systemMessages " + systemMessages.size());

            // System messages are inserted as cached, keeping whatever IsPersonal value they
            // already carry.
            for (int index = 0; index < systemMessages.size(); index++) {
                // insertRecord bypasses saveRecord, so migrated rows set no red-dot flags and send
                // no MSG_TIP_ACTION broadcast.
                insertRecord(systemMessages.get(index));
            }

            //删除老版本的 存储
            CacheHelper.remove(systemKey(partyId));



            //迁移个人消息
            List<RecordInfo> personMessageList = CacheHelper.get(normalKey(partyId), new ArrayList<RecordInfo>());
            logger.info(partyId + ", 迁移个人消息 personMessageList " + personMessageList.size());

            for (int index = 0; index < personMessageList.size(); index++) {
                RecordInfo resultInfo = personMessageList.get(index);
                // Forcing IsPersonal true is what keeps these rows out of the enterprise-side
                // query in getAllRecordList.
                resultInfo.setIsPersonal(Boolean.valueOf(true));//标记为个人消息
                insertRecord(resultInfo);
            }

            //删除老版本的 存储
            CacheHelper.remove(normalKey(partyId));



            //迁移企业消息
            List<RecordInfo> enterpriseList = CacheHelper.get(enterpriseKey(partyId), new ArrayList<RecordInfo>());
            logger.info(partyId + ", 迁移大客户信息 enterpriseList " + enterpriseList.size());

            for (int index = 0; index < enterpriseList.size(); index++) {
                RecordInfo resultInfo = enterpriseList.get(index);
                // IsPersonal false lets the enterprise-side query in getAllRecordList, which only
                // excludes rows equal to true, list these rows.
                resultInfo.setIsPersonal(Boolean.valueOf(false));//标记为企业消息
                insertRecord(resultInfo);
            }

            //删除老版本的 存储
            CacheHelper.remove(enterpriseKey(partyId));


            // Written after all three legacy keys are removed, so the flag reads true only when
            // every step before it completed.
            CacheHelper.put(partyId + "isHaveRebased", Boolean.valueOf(true));
        }
    }



    /**
     * Routes one record to its listeners through an if/else chain on its type; the first matching
     * branch wins and unmatched types post nothing. Most branches post only when the login page is
     * empty or "personal", four enterprise-targeted types post only when it is empty or
     * "enterprise", checkLoginMessage and systemMessage/notifyMessage pick a personal or an
     * enterprise event, and a few post with no gate. An empty login page therefore passes both the
     * personal and the enterprise gates.
     */
    @Override
    public void dealPushMessage(RecordInfo ri) {

        // The expiry check applies only while multi-push is enabled; with it disabled every record
        // is dispatched. Example: multi-push on and the filter reports the record expired, so the
        // whole body, including the final debug log, is skipped.
        if (!PushCenter.isMultiPushEnabled() || !isMessageExpired(ri)) {


            //当前登录端：个人或企业
            String loginPage = AppPreferences.getString("defaultLoginPage", "");

            // The login page just above is read on every call, so switching sides takes effect for
            // the next push. Type matching is exact and case-sensitive, e.g. "AddFreightMessage"
            // and "BCdrivercancelOrderMessage" only match with that capitalisation.
            String messageType = ri.getType();


            if (messageType.equals("goodsSourcePushGrabMessage")) {
                //货源推送，抢单
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    GoodsSourcePushGrabEvent event = new GoodsSourcePushGrabEvent(ri);
                    // Posted to the default EventBus, so every subscriber registered for this
                    // event class receives it.
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("confirmOrderMessage")) {

                //确认订单
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    ConfirmOrderEvent event = new ConfirmOrderEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("confirmReceiveMessage") || messageType.equals("pdconfirmReceiveMessage")) {

                //确认收货
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    // Two push types collapse into one ConfirmReceiveEvent, so subscribers cannot
                    // separate them by event class.
                    ConfirmReceiveEvent event = new ConfirmReceiveEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("addFavoriteMessage")) {

                //加为常用司机
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    AddFavoriteEvent event = new AddFavoriteEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("signSuccessMessage")) {

                //签收确认成功
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    SignSuccessEvent event = new SignSuccessEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("terminateMessage")) {

                //订单终止
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    TerminateEvent event = new TerminateEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("performanceFailureMessage")) {

                //履约失败
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    PerformanceFailureEvent event = new PerformanceFailureEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("registeredDriverMessage")) {

                //绑定司机成功
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    RegisteredDriverEvent event = new RegisteredDriverEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("goldDriverMessage")) {

                //金银牌认证通过
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    GoldDriverEvent event = new GoldDriverEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("unsubscribeMessage")) {

                //解约
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    UnsubscribeEvent event = new UnsubscribeEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("cancelOrderMessage")) {

                //取消订单
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    CancelOrderEvent event = new CancelOrderEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("checkLoginMessage")) {

                //重复登录验证，或者另一台设备登录同一账号
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    // One of the few types that notifies on both sides: an empty or "personal"
                    // login page gets the personal event, and any other value, not only
                    // "enterprise", gets the enterprise event.
                    PersonalCheckLoginEvent event = new PersonalCheckLoginEvent(ri);
                    EventBus.getDefault().post(event);
                } else {
                    //企业端
                    EnterpriseCheckLoginEvent event = new EnterpriseCheckLoginEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("activityPushMessage")) {

                //活动推送
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    ActivityPushEvent event = new ActivityPushEvent(ri);
                    EventBus.getDefault().post(event);
                }

            }else if (messageType.equals("refuceOrderMessage")) {

                //拒绝订单
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    RefuseOrderEvent event = new RefuseOrderEvent(ri);
                    EventBus.getDefault().post(event);
                }
            }else if (messageType.equals("grabOrderFailMessage") || messageType.equals("pdGrabOrderFailMessage")) {

                //货源抢单失败
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    // grabOrderFailMessage and pdGrabOrderFailMessage share GrabOrderFailEvent.
                    GrabOrderFailEvent event = new GrabOrderFailEvent(ri);
                    EventBus.getDefault().post(event);
                }
            }else if (messageType.equals("goodsSourcePushDispatchMessage")) {

                //平单派单推送
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    GoodsSourcePushDispatchEvent event = new GoodsSourcePushDispatchEvent(ri);
                    EventBus.getDefault().post(event);
                }
            } else if (messageType.equals("kaTransferMessage")) {

                //管理端转单
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    KaTransferEvent event = new KaTransferEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("kaDispatchMessage")) {

                //管理端派单
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    KaDispatchEvent event = new KaDispatchEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("kaPayMessage")) {
                //管理端平单支付
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    KaPayEvent event = new KaPayEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("systemMessage") || messageType.equals("notifyMessage")) {

                //系统消息
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    // As with checkLoginMessage, any login value other than empty or "personal"
                    // selects the enterprise event; systemMessage and notifyMessage are dispatched
                    // identically.
                    PersonalSystemMessageEvent event = new PersonalSystemMessageEvent(ri);
                    EventBus.getDefault().post(event);
                } else {
                    //企业端
                    EnterpriseSystemMessageEvent event = new EnterpriseSystemMessageEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("grabOrderSuccessMessage")) {
                //抢单成功
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    GrabOrderSuccessEvent event = new GrabOrderSuccessEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("pdgoodsSourcePushGrabMessage")) {
                //平单货源大厅
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    // Most pd-prefixed types get their own Pd event classes, but
                    // pdconfirmReceiveMessage and pdGrabOrderFailMessage share events with their
                    // non-pd forms above.
                    PdGoodsSourcePushGrabEvent event = new PdGoodsSourcePushGrabEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("pdconfirmOrderMessage")) {

                //平单确认
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    PdConfirmOrderEvent event = new PdConfirmOrderEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("pdcontinueMergeTradeMessage")) {
                //平单继续合并订单
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    PdContinueMergeTradeEvent event = new PdContinueMergeTradeEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("pdcancelOrderMessage")) {

                //平单取消
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    PdCancelOrderEvent event = new PdCancelOrderEvent(ri);
                    EventBus.getDefault().post(event);
                }
            } else if (messageType.equals("pdcancelOrderMessage")) {

                //条件与上一分支相同，此分支不会执行
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    PdOrderCancelledEvent event = new PdOrderCancelledEvent(ri);
                    EventBus.getDefault().post(event);
                }
            } else if (messageType.equals("pdGrabOrderSuccessMessage")) {

                //平单抢单成功
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    PdGrabOrderSuccessEvent event = new PdGrabOrderSuccessEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("valueAddedServiceExpired"))   {
                //增值服务过期
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    ValueAddedServiceExpiredEvent event = new ValueAddedServiceExpiredEvent(ri);
                    EventBus.getDefault().post(event);
                }
            } else if ("businessLogTaskMessage".equals(messageType)) {
                //通知app重刷业务配置任务
                BusinessLogTaskEvent event = new BusinessLogTaskEvent(ri);
                // Posted with no login gate; onPushReceived also skips storing this type, so the
                // event is its only effect.
                EventBus.getDefault().post(event);


            } else if ("kaTransferEnterpriseMessage".equals(messageType)) {
                //管理端转单 企业端推送
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("enterprise")) {
                    // Enterprise-targeted types invert the usual gate: posted when the login page
                    // is empty or "enterprise", dropped on the personal side.
                    KaTransferEnterpriseEvent event = new KaTransferEnterpriseEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("kaDispatchEnterpriseMessage".equals(messageType)) {
                //管理端派单 企业端推送
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("enterprise")) {
                    KaDispatchEnterpriseEvent event = new KaDispatchEnterpriseEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("payToEnterpriseDriverPush".equals(messageType)) {
                //司机确认支付后 企业端推送
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("enterprise")) {
                    PayToEnterpriseDriverEvent event = new PayToEnterpriseDriverEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("insertOrderDriverMessage".equals(messageType)) {
                //插单司机消息 个人端获取
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    InsertOrderDriverEvent event = new InsertOrderDriverEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("eCarGoSettleMessage")) {
                //挂靠信息
                //企业端消息
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("enterprise")) {
                    // Uses the same enterprise gate as the ka enterprise types above, unlike the
                    // personal-gated branches around it.
                    ECarGoSettleEvent event = new ECarGoSettleEvent(ri);
                    EventBus.getDefault().post(event);
                }

                //追货源消息通知
            } else if (messageType.equals("goodsTailSourcePushMessage")) {
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    GoodsTailSourcePushEvent event = new GoodsTailSourcePushEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("driverApplicationMessage".equals(messageType)) {
                //申请消息提醒
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    DriverApplicationEvent event = new DriverApplicationEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("captainInvitationMessage".equals(messageType)) {
                //邀请挂靠
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    CaptainInvitationEvent event = new CaptainInvitationEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("invitationAgreeMessage".equals(messageType)) {
                //被邀请者同意邀请
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    InvitationAgreeEvent event = new InvitationAgreeEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("applyAgreeMessage".equals(messageType)) {
                //申请被同意
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    ApplyAgreeEvent event = new ApplyAgreeEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("driverExitMessage".equals(messageType)) {
                //司机退出车队
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    DriverExitEvent event = new DriverExitEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("captainDeleteMessage".equals(messageType)) {
                //移出挂靠车队
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    CaptainDeleteEvent event = new CaptainDeleteEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("createFleetsMessage".equals(messageType)) {
                //创建车队
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    CreateFleetsEvent event = new CreateFleetsEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("shareSourceMessage".equals(messageType)) {
                //分享货源
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    ShareSourceEvent event = new ShareSourceEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("supplysharingMessage".equals(messageType)) {
                //分享货源被完成
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    SupplySharingEvent event = new SupplySharingEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("fleetModificationMessage".equals(messageType)) {
                //调整车队可跑范围

                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    FleetModificationEvent event = new FleetModificationEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("driverLoadingMessage".equals(messageType)) {
                //司机装货
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    DriverLoadingEvent event = new DriverLoadingEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("driverUnloadingMessage".equals(messageType)) {
                //司机卸货
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    DriverUnloadingEvent event = new DriverUnloadingEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("overtimePayMessage".equals(messageType)) {
                //逾期支付提醒
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    OvertimePayEvent event = new OvertimePayEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("serviceChargeMessage".equals(messageType)) {
                //服务费提醒
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    ServiceChargeEvent event = new ServiceChargeEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("successcollectionMessage".equals(messageType)) {
                //收款成功提醒
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    SuccessCollectionEvent event = new SuccessCollectionEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if ("updateDelegateAmountMessage".equals(messageType)) {
                //委托管理 修改收款信息
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    UpdateDelegateAmountEvent event = new UpdateDelegateAmountEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("authticationPass")) {
                //司机认证结果通知（通过）
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    // Matching uses the exact strings shown, e.g. "authticationPass", for all
                    // three authentication types.
                    AuthenticationPassEvent event = new AuthenticationPassEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("authticationRetreat")) {
                //司机认证结果通知（驳回）
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    AuthenticationRetreatEvent event = new AuthenticationRetreatEvent(ri);
                    EventBus.getDefault().post(event);
                }


            } else if (messageType.equals("authticationExpired")) {
                //司机认证证件过期
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    AuthenticationExpiredEvent event = new AuthenticationExpiredEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("AddFreightMessage")) {
                //运费追加单
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    AddFreightEvent event = new AddFreightEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("busInsertOrderDriverMessage")) {
                //车队专车匹配通知
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    BusInsertOrderDriverEvent event = new BusInsertOrderDriverEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("busCancelOrderMessage")) {
                //司机取消订单
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    BusCancelOrderEvent event = new BusCancelOrderEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("busConfirmOrderMessage")) {
                //确认订单
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    BusConfirmOrderEvent event = new BusConfirmOrderEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("busConfirmReceiveMessage")) {
                //确认收货
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    BusConfirmReceiveEvent event = new BusConfirmReceiveEvent(ri);
                    EventBus.getDefault().post(event);
                }

            } else if (messageType.equals("BCdrivercancelOrderMessage")) {
                //司机取消订单
                if (TextUtils.isEmpty(loginPage) || loginPage.equals("personal")) {
                    BcDriverCancelOrderEvent event = new BcDriverCancelOrderEvent(ri);
                    // BCdrivercancelOrderMessage posts its own event class, separate from the one
                    // busCancelOrderMessage posts above.
                    EventBus.getDefault().post(event);
                }

            } else if ("businessLogTaskMessage".equals(messageType)) {
                //条件与前面分支相同，此分支不会执行
                BusinessLogTaskEvent event = new BusinessLogTaskEvent(ri);
                EventBus.getDefault().post(event);

            } else if (TextUtils.equals("kaDelegateToDriverMessage", messageType)) {
                //管理端委托
                KaDelegateToDriverEvent messageCallBackHolder = new KaDelegateToDriverEvent(ri);
                // Posted with no login gate. Such records are still saved by onPushReceived when
                // the filter accepts the type, but getAllRecordList never lists them.
                EventBus.getDefault().post(messageCallBackHolder);

            } else if ("DisagreeMessage".equals(messageType)) {
                //拒绝邀请
                DisagreeEvent event = new DisagreeEvent(ri);
                EventBus.getDefault().post(event);

            } else if ("kaTradeCancelMessage".equals(messageType)) {
                //管理端取消订单
                ManagerHelper.getInstance(AppContext.getContext()).cancelTrade(ri.getTradeNumber());

            } else if (TextUtils.equals("contactAddressPush", messageType)) {
                //联系方推送
                ContactAddressEvent event = new ContactAddressEvent(ri);
                // Posted with no login gate. The kaTradeCancelMessage branch just above posts no
                // event at all and instead asks ManagerHelper to cancel the trade named by the
                // record's tradeNumber; any type not matched by this point posts nothing.
                EventBus.getDefault().post(event);
            }
            // Runs for every record that passed the expiry gate, matched or not.
            logger.debug("xmpp messageType = {},message = {}", ri.getType(), ri.getMessage());
        }
    }

    /**
     * Entry point for a raw push string. Parses the JSON into a RecordInfo, stamps it personal or
     * enterprise from the current login page, and ignores any type outside the filter's
     * personal-type set. Accepted types are saved and then dispatched, except checkLoginMessage
     * and businessLogTaskMessage, which are dispatched without being saved. Any exception,
     * including malformed JSON, is logged and the push is discarded.
     */
    @Override
    public void onPushReceived(String pushContent) {


        logger.info("onPushReceived pushContent " + pushContent);
        try {

            // An unset login page counts as personal, the same rule dealPushMessage uses.
            String loginPage = AppPreferences.getString("defaultLoginPage", "");

            Gson gson = new Gson();
            // The anonymous TypeToken subclass supplies RecordInfo as the target type. Gson
            // returns null for empty input, in which case the next line throws and the catch below
            // drops the push.
            RecordInfo recordInfo = gson.fromJson(pushContent, new TypeToken<RecordInfo>() {
            }.getType());

            // Example: login page "enterprise" gives IsPersonal false, which lets the
            // enterprise-side query in getAllRecordList list this row; "" or "personal" gives
            // true.
            recordInfo.setIsPersonal(Boolean.valueOf(TextUtils.isEmpty(loginPage) || loginPage.equals("personal")));

            logger.info("onPushReceived recordInfo " + recordInfo);

            // Types outside the whitelist go no further: neither stored nor dispatched.
            if (filter.getPersonalTypes().contains(recordInfo.getType())) {
                // These two types are control signals: they skip storage and red-dot flags but
                // still reach dispatch below.
                if (!recordInfo.getType().equals("checkLoginMessage") && !"businessLogTaskMessage".equals(recordInfo.getType())) {
                    // The owner is overwritten with the logged-in partyid only when one is set;
                    // otherwise the owner from the payload stays. getAllRecordList filters on
                    // Owner, so this decides which account sees the row.
                    if (!TextUtils.isEmpty(AppPreferences.getString("partyid", ""))) {
                        recordInfo.setOwner(AppPreferences.getString("partyid", ""));
                    }
                    // Saved before dispatch, so the row and red-dot flags already exist when
                    // dealPushMessage runs.
                    saveRecord(recordInfo);
                }
                // Expiry is checked only inside dealPushMessage, after saving, so an accepted push
                // that has expired is still stored but not dispatched while multi-push is enabled.
                dealPushMessage(recordInfo);
            }
        } catch (Exception e) {
            // Catches everything from parsing through dispatch, so one bad push never propagates
            // to the caller.
            logger.error("onPushReceived Exception " + e);
        }
    }


    /**
     * Persists the push channel number under "push.channel" in CacheHelper; nothing else in this
     * class reads it back.
     */
    @Override
    public void saveChannel(int channel) {
        logger.info("saveChannel " + channel);
        CacheHelper.put("push.channel", Integer.valueOf(channel));
    }

    /**
     * Delegates expiry entirely to the filter; dealPushMessage uses it only while multi-push is
     * enabled.
     */
    @Override
    public boolean isMessageExpired(RecordInfo recordInfo) {
        return filter.isMessageExpired(recordInfo);
    }

    /**
     * Sets the message-center red-dot flags for the type, broadcasts MSG_TIP_ACTION, then inserts
     * the row. The flags are per-user keys built by AppPreferences.userKey.
     */
    @Override
    public void saveRecord(RecordInfo ri) {

        // Only "systemMessage" lights the system dot; every other saved type, including
        // notifyMessage, lights the mine dot instead.
        if ("systemMessage".equals(ri.getType())) {//保存系统消息 设置系统消息小红点提示
            AppPreferences.putBoolean(AppPreferences.userKey("msgsystemtip"), true);
        } else {//保存我的消息 设置我的消息小红点提示
            AppPreferences.putBoolean(AppPreferences.userKey("msgminetip"), true);
            // driverApplicationMessage sets one extra flag on top of msgminetip.
            if ("driverApplicationMessage".equals(ri.getType())) {
                AppPreferences.putBoolean(AppPreferences.userKey("msgminicarapplyfortip"), true);
            }
        }
        //发送广播 用来消息中心小红点提示
        Intent intent = new Intent();
        // The broadcast carries no extras; receivers learn only that some flag changed and must
        // read preferences themselves.
        intent.setAction("MSG_TIP_ACTION");
        ChApplication.getInstance().sendBroadcast(intent);

        // Every call inserts a new row; no existing row is looked up first, so the same push
        // received twice is stored twice.
        insertRecord(ri);
    }

    /**
     * Converts a RecordInfo into a RecordInfoUtil row and inserts it. Called by saveRecord for
     * live pushes and by rebaseOldMessage for migration; it touches nothing besides the table and
     * the log.
     */
    public void insertRecord(RecordInfo ri) {

        RecordInfoUtilDao recordInfoUtilDao = DaoManager.getSession(AppContext.getContext()).getRecordInfoUtilDao();

        RecordInfoUtil recordInfoUtil = new RecordInfoUtil();

        recordInfoUtil.setTitle(ri.getTitle());

        recordInfoUtil.setDatetime(ri.getDatetime());

        // Copied as-is, so callers must set it first, as onPushReceived and the personal and
        // enterprise migration loops do, because the enterprise-side query in getAllRecordList
        // filters on it.
        recordInfoUtil.setIsPersonal(ri.getIsPersonal());

        recordInfoUtil.setType(ri.getType());

        recordInfoUtil.setTradeNumber(ri.getTradeNumber());

        recordInfoUtil.setStatus(ri.getStatus());

        recordInfoUtil.setExtra(ri.getExtra());

        recordInfoUtil.setContent(ri.getContent());

        recordInfoUtil.setDescription(ri.getDescription());

        // Owner is copied unchanged; onPushReceived sets it before saving, and getAllRecordList
        // only returns rows whose Owner equals the requested owner.
        recordInfoUtil.setOwner(ri.getOwner());

        // A non-null message object is serialised with Gson to JSON text; a null message is stored
        // as an empty string, which getAllRecordList hands back unchanged.
        recordInfoUtil.setMessage(ri.getMessage() == null ? "" : new Gson().toJson(ri.getMessage()));

        logger.info("getAllRecordList recordInfoUtil " + recordInfoUtil + ", ri " + ri);

        // Adds a new row on every call; no existing row is looked up first.
        recordInfoUtilDao.insert(recordInfoUtil);
    }
}
