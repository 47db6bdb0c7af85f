/*
 * Pages through wallet bill records with TFWalletAction and keeps them for a bill list screen,
 * talking to the UI only by sending the message codes below through the Handler. requestMonth is
 * the entry point: with all three filters empty it runs an unfiltered mode that sorts records into
 * month sections, and otherwise a filtered mode that builds one flat list. Each request sends
 * ShowLoading and posts the shared callback, which parses the reply, updates the list for
 * whichever mode is active when the reply arrives, and then sends HideLoading and MessageReflesh.
 * Page counters, toEnd, isShowAll and the stored filters are shared state between requestMonth and
 * the callback.
 */
package tf56.wallet.presenter;

import android.os.Handler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.wallet.adapter.BillAdapter;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.BillEntity;
import tf56.wallet.entity.SectionBillEntity;

public class BillListPresenter {
    /**
     * Message codes are sent with Handler.sendEmptyMessage, so the receiving Handler must switch
     * on these values.
     */
    public static final int MessageReflesh = 0x1001;
    public static final int ShowLoading = 0x1002;
    public static final int HideLoading = 0x1003;
    public static final int ServerError = 0x1004;

    /**
     * Number of unfiltered pages already requested; the request offset is monthPageSize times this
     * value before its post-increment.
     */
    private int monthPageIndex = 0;
    private int monthPageSize = 20;
    private List<SectionBillEntity> sectionBillEntities = new ArrayList<>();

    private Handler handler = null;

    public BillListPresenter(Handler handler) {
        this.handler = handler;
    }

    private String transtionType = "";
    private String businessType = "";
    private String status = "";

    /**
     * Counterpart of monthPageIndex for filtered mode; it is reset to 0 whenever any filter
     * changes.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private List<BillAdapter.IBill> billEntities = new ArrayList<>();

    /**
     * Decides at reply time whether the callback fills the month sections or the flat list.
     */
    private boolean isShowAll = true;

    /**
     * Set once a short or failed page shows there is nothing more to load; while true,
     * requestMonth sends no request. Both modes share this flag.
     */
    private boolean toEnd = false;

    /**
     * Returns the live list that the callback fills, not a copy.
     */
    public List<BillAdapter.IBill> getBillEntities() {
        return billEntities;
    }

    public List<SectionBillEntity> getSectionBillEntities(){
        synchronized (sectionBillEntities){
            // While nothing is loaded, returns a new one-section list for the current month with
            // no bills, so the UI always has a header to show; this placeholder is not kept in
            // sectionBillEntities.
            if (sectionBillEntities.size() == 0){
                SectionBillEntity sectionBillEntity = new SectionBillEntity();
                SectionBillEntity.SectionEntity sectionEntity = new SectionBillEntity.SectionEntity();
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
                sectionEntity.setMonth(sf.format(new Date()));
                sectionBillEntity.setSectionEntity(sectionEntity);
                sectionBillEntity.setBillEntities(new ArrayList<BillAdapter.IBill>());
                List<SectionBillEntity> sectionBillEntityList = new ArrayList<>();
                sectionBillEntityList.add(sectionBillEntity);
                return sectionBillEntityList;
            }else {
                return sectionBillEntities;
            }
        }
    }

    private synchronized void dealWithSectionBillEntity(BillEntity billEntity){
        boolean isExist = false;
        // true when the entry is dated after 2015-10; such entries get their own month section
        boolean isOldEntity = false;
        // The "yyyy-MM" parse reads only the year and month and ignores the rest of the date text,
        // so "2015-09-12 10:00:00" becomes 2015-09-01; that is not after 2015-10-01, so
        // isOldEntity stays false. A date in 2015-10 itself is equal, not after, so it is false
        // too.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
        Date date = null;
        try {
            Date comparedDate = sf.parse("2015-10");
            date = sf.parse(billEntity.getTransactiondate());
            isOldEntity = comparedDate.before(date);
        }catch (ParseException e){
            e.printStackTrace();
            isOldEntity = false;
        }catch (Exception e){
        }

        // An entry with monthcount carries month summaries, not a bill: each parsed summary
        // replaces the section header of the section with the same month, and months that have no
        // section yet are skipped.
        if (billEntity.getMonthcount() != null){
            List<SectionBillEntity.SectionEntity> sectionEntities= new SectionBillEntity.SectionEntity().parseJsonArray(billEntity.getMonthcount());
            for (SectionBillEntity.SectionEntity sectionEntity: sectionEntities){
                for (SectionBillEntity sectionBillEntity:sectionBillEntities ){
                    if (sectionBillEntity.getSectionEntity().getMonth().equals(sectionEntity.getMonth())){
                        sectionBillEntity.setSectionEntity(sectionEntity);
                        break;
                    }
                }
            }
        }else if(date != null){
            String month =sf.format(date);
            // The loop does not stop at the first match, so the bill is added to every section
            // with that month.
            for (SectionBillEntity sectionBillEntity: sectionBillEntities){
                if (sectionBillEntity.getSectionEntity().getMonth().equals(month)){
                    isExist = true;
                    sectionBillEntity.getBillEntities().add(billEntity);
                }
            }
            // An unmatched month after 2015-10 opens a new section at the end; this assumes
            // replies come newest first so sections stay in order.
            if (!isExist && isOldEntity){
                SectionBillEntity sectionBillEntity = new SectionBillEntity();
                SectionBillEntity.SectionEntity sectionEntity = new SectionBillEntity.SectionEntity();
                sectionEntity.setMonth(month);
                sectionBillEntity.setSectionEntity(sectionEntity);
                List<BillAdapter.IBill> billEntityList = new ArrayList<>();
                billEntityList.add(billEntity);
                sectionBillEntity.setBillEntities(billEntityList);
                sectionBillEntities.add(sectionBillEntity);
            }else if (!isExist){
                if (sectionBillEntities.size()>0){
                    sectionBillEntities.get(sectionBillEntities.size()-1).getBillEntities().add(billEntity);
                }else {
                    SectionBillEntity sectionBillEntity = new SectionBillEntity();
                    SectionBillEntity.SectionEntity sectionEntity = new SectionBillEntity.SectionEntity();
                    sectionEntity.setMonth(month);
                    sectionBillEntity.setSectionEntity(sectionEntity);
                    List<BillAdapter.IBill> billEntityList = new ArrayList<>();
                    billEntityList.add(billEntity);
                    sectionBillEntity.setBillEntities(billEntityList);
                    sectionBillEntities.add(sectionBillEntity);
                }
            }
        }

    }



    /**
     * All three arguments must be non-null, since equals is called on each. Each call loads the
     * next page for the chosen filters.
     */
    public void requestMonth(String transtionType,String businessType,String status){
        if (transtionType.equals("") && businessType.equals("") && status.equals("")){
            // Coming back from filtered mode clears toEnd so the unfiltered list can load again;
            // sections and monthPageIndex keep their earlier values.
            if (!isShowAll){
                toEnd = false;
            }

            isShowAll = true;
            if (!toEnd) {
                // The post-increment gives offsets 0, 20, 40 and so on for calls one, two and
                // three.
                queryBillingDetails(monthPageSize, monthPageSize * (monthPageIndex++));
            }
        }else {
            isShowAll = false;

            // Any change of filter starts over: the flat list is emptied and MessageReflesh is
            // sent at once so the UI clears before the new reply comes.
            if (!transtionType.equals(this.transtionType) || !businessType.equals(this.businessType) || !status.equals(this.status)){
                toEnd = false;
                pageIndex = 0;
                billEntities.clear();
                handler.sendEmptyMessage(MessageReflesh);
            }
            if (!toEnd) {
                // Filters are saved only when a request is sent, because the screening query reads
                // these fields and not the arguments.
                this.transtionType = transtionType;
                this.businessType = businessType;
                this.status = status;
                // The range runs from the epoch to now, so only the filters and the paging limit
                // the result.
                queryBillingDetailsScreening(pageSize, pageSize * (pageIndex++), new Date(0), new Date());
            }
        }

    }


    /**
     * Both action types go through the same code; they differ only in that ACTION_BILLING_DETAILS
     * undoes the page counter increment when the network fails, so the next call asks for the same
     * offset again.
     */
    private TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {
        @Override
        public void onActionResponse(TFWalletAction.ActionResponse response) {
            TFWalletAction.ActionType actionType = response.getActionRequest().getActionType();
            switch (actionType) {
                case ACTION_BillList:
                    if (isShowAll) {//根据月份
                        if (!response.isNetException()) {
                            BaseResult baseResult = new BaseResult(response.getData());
                            if (!baseResult.isException) {
                                if (baseResult.getResult()) {
                                     List<BillEntity> billEntityList = new BillEntity().parseJsonArray(baseResult.getData());
                                    for (BillEntity entity: billEntityList){
                                        dealWithSectionBillEntity(entity);
                                    }
                                    // A page shorter than monthPageSize is the last one; for
                                    // example, 12 records against a size of 20 sets toEnd.
                                    if (billEntityList.size() < monthPageSize){
                                        toEnd = true;
                                    }
                                }else{
                                    toEnd = true;
                                }
                            }
                        }
                    }else{
                        if (!response.isNetException()) {
                            BaseResult baseResult = new BaseResult(response.getData());
                            if (!baseResult.isException) {
                                if (baseResult.getResult()) {
                                    List<BillEntity> billEntityList = new BillEntity().parseJsonArray(baseResult.getData());
                                    // pageIndex has already been incremented when the request was
                                    // sent, so this clear runs only when the counter is 0 at reply
                                    // time.
                                    if (pageIndex == 0){
                                        billEntities.clear();
                                    }
                                    // Month summary entries, those with monthcount, are removed so
                                    // the flat list holds only bills.
                                    List<BillAdapter.IBill> tempBillEntities2 = new ArrayList<>();
                                    for (BillAdapter.IBill billEntity: billEntityList){
                                        if (billEntity instanceof BillEntity){
                                            if (((BillEntity)billEntity).getMonthcount() != null){
                                                tempBillEntities2.add(billEntity);
                                            }
                                        }
                                    }
                                    billEntityList.removeAll(tempBillEntities2);
                                    billEntities.addAll(billEntityList);
                                    // Compares the whole list with all pages requested so far:
                                    // after two pages of 20, a list of 35 is below 40, so toEnd is
                                    // set.
                                    if (billEntities.size() < pageIndex * pageSize){
                                        toEnd = true;
                                    }
                                }else{
                                    toEnd = true;
                                }
                            }else {
                                // Only filtered mode reports a server error to the UI; unfiltered
                                // mode leaves its state as it was.
                                handler.sendEmptyMessage(ServerError);
                            }
                        }
                    }
                    // These are sent after every reply of this type, whatever its outcome, so the
                    // loading indicator is always hidden.
                    handler.sendEmptyMessage(HideLoading);
                    handler.sendEmptyMessage(MessageReflesh);
                    break;
                case ACTION_BILLING_DETAILS:
                    if (isShowAll) {
                        if (!response.isNetException()) {
                            BaseResult baseResult = new BaseResult(response.getData());
                            if (!baseResult.isException) {
                                if (baseResult.getResult()) {
                                    List<BillEntity> billEntityList = new BillEntity().parseJsonArray(baseResult.getData());
                                    for (BillEntity entity: billEntityList){
                                        dealWithSectionBillEntity(entity);
                                    }
                                    if (billEntityList.size() < monthPageSize){
                                        toEnd = true;
                                    }
                                }else{
                                    toEnd = true;
                                }
                            }
                        }else{
                            // Undoes the post-increment from requestMonth so a retry asks for the
                            // same offset.
                            monthPageIndex--;
                        }
                    }else{
                        if (!response.isNetException()) {
                            BaseResult baseResult = new BaseResult(response.getData());
                            if (!baseResult.isException) {
                                if (baseResult.getResult()) {
                                     List<BillEntity> billEntityList = new BillEntity().parseJsonArray(baseResult.getData());
                                    if (pageIndex == 0){
                                        billEntities.clear();
                                    }
                                    List<BillAdapter.IBill> tempBillEntities2 = new ArrayList<>();
                                    for (BillAdapter.IBill billEntity: billEntityList){
                                        if (billEntity instanceof BillEntity){
                                            if (((BillEntity)billEntity).getMonthcount() != null){
                                                tempBillEntities2.add(billEntity);
                                            }
                                        }
                                    }
                                    billEntityList.removeAll(tempBillEntities2);
                                    billEntities.addAll(billEntityList);
                                    if (billEntities.size() < pageIndex * pageSize){
                                        toEnd = true;
                                    }
                                }else {
                                    toEnd = true;
                                }
                            }else {
                                handler.sendEmptyMessage(ServerError);
                            }
                        }else{
                            // Same retry rule as monthPageIndex above, for filtered paging.
                            pageIndex--;
                        }

                    }
                    // As in ACTION_BillList, the loading indicator is hidden and the list
                    // refreshed after every reply of this type.
                    handler.sendEmptyMessage(HideLoading);
                    handler.sendEmptyMessage(MessageReflesh);
                    break;

            }
        }
    };

    private void requestMonth1(int pageSize,int skipCount) {

        // Builds an unfiltered ACTION_BillList request over the whole date range, with every
        // filter field sent as an empty string.
        handler.sendEmptyMessage(ShowLoading);
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_BillList);

        Map<String, String> map = new HashMap<>();
        // The date range is sent as "yyyy-MM-dd HH:mm:ss" in the device's time zone, so the epoch
        // start reads as 1970-01-01 08:00:00 on a UTC+8 device.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        map.put("pageSize", String.valueOf(pageSize));
        map.put("skipCount", String.valueOf(skipCount));
        map.put("businessnumber", "");
        String fromdate = format.format(new Date(0));
        map.put("fromdate", fromdate);
        map.put("transactiontype", "");
        String todate = format.format(new Date());
        map.put("todate", todate);
        map.put("businesstype", "");
        map.put("status", "");
        request.setRequestMap(map);
        TFWalletAction.getInstance().postActionRequest(request, callback);

    }


    private void requestTransactionBills(int pageSize,int skipCount,Date fromDate, Date toDate) {

        // Same as requestMonth1 except that the date range comes from the arguments and the
        // filters come from the stored fields set by requestMonth.
        handler.sendEmptyMessage(ShowLoading);
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_BillList);

        Map<String, String> map = new HashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        map.put("pageSize", String.valueOf(pageSize));
        map.put("skipCount", String.valueOf(skipCount));
        map.put("businessnumber", "");
        String fromdate = format.format(fromDate);
        map.put("fromdate", fromdate);
        map.put("transactiontype", transtionType);
        String todate = format.format(toDate);
        map.put("todate", todate);
        map.put("businesstype", businessType);
        map.put("status", status);
        request.setRequestMap(map);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    /**
     * 查询
     *
     */
    private void queryBillingDetails(int pageSize,int skipCount) {

        // Unfiltered ACTION_BILLING_DETAILS request from the epoch to now, the call requestMonth
        // uses for show-all mode.
        handler.sendEmptyMessage(ShowLoading);
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_BILLING_DETAILS);

        Map<String, String> map = new HashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        map.put("pageSize", String.valueOf(pageSize));
        map.put("skipCount", String.valueOf(skipCount));
        map.put("businessnumber", "");
        String fromdate = format.format(new Date(0));
        map.put("fromdate", fromdate);
        map.put("transactiontype", "");
        String todate = format.format(new Date());
        map.put("todate", todate);
        map.put("businesstype", "");
        map.put("status", "");
        request.setRequestMap(map);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

    /**
     * 查询
     *
     */
    private void queryBillingDetailsScreening(int pageSize,int skipCount,Date fromDate, Date toDate) {

        // Filtered ACTION_BILLING_DETAILS request; transtionType, businessType and status must
        // already hold the current filters, which requestMonth sets just before calling.
        handler.sendEmptyMessage(ShowLoading);
        TFWalletAction.ActionRequest request = new TFWalletAction.ActionRequest();
        request.setActionType(TFWalletAction.ActionType.ACTION_BILLING_DETAILS);

        Map<String, String> map = new HashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        map.put("pageSize", String.valueOf(pageSize));
        map.put("skipCount", String.valueOf(skipCount));
        map.put("businessnumber", "");
        String fromdate = format.format(fromDate);
        map.put("fromdate", fromdate);
        map.put("transactiontype", transtionType);
        String todate = format.format(toDate);
        map.put("todate", todate);
        map.put("businesstype", businessType);
        map.put("status", status);
        request.setRequestMap(map);
        TFWalletAction.getInstance().postActionRequest(request, callback);
    }

}
