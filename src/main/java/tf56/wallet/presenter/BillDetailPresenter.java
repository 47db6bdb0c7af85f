/*
 * Turns a BillEntity taken from fragment arguments into display data: the header amount and name,
 * an ordered list of row types, a map from row type to its values, and the progress steps. setData
 * fills everything and then notifies the handler, after which the getters return the prepared
 * data; before a successful setData they return empty collections and nulls.
 */
package tf56.wallet.presenter;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.wallet.entity.BillDetailStatusEntity;
import tf56.wallet.entity.BillEntity;
import tf56.wallet.ui.fragment.BillDetail1Fragment;

/**
 * 账单详情：由账单生成金额、对方、各信息行与提现进度，准备好后向 handler 发送 4097。
 */
public class BillDetailPresenter {

    /**
     * 详情中的一行；TYPE_StepLine 为提现进度
     */
    public static enum BillInfoEntity {
        TYPE_StepLine(""), TYPE_Count("交易金额"), TYPE_Back("退款"), TYPE_CreateTime("创建时间"),
        TYPE_BillNo("交易单号"), TYPE_Memo("备注");

        private String label;

        BillInfoEntity(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public static class BillDetailPresenterEntity {
        private String amount;
        private String owner;
        private Map<BillInfoEntity, Object> infos = new HashMap<BillInfoEntity, Object>();
        /**
         * Starts empty and is replaced by the bill's own list only when the bill has a status.
         */
        private List<BillDetailStatusEntity> billDetailStatusEntities = new ArrayList<BillDetailStatusEntity>();

        public String getAmount() {
            return amount;
        }

        public String getOwner() {
            return owner;
        }

        public Map<BillInfoEntity, Object> getInfos() {
            return infos;
        }

        public List<BillDetailStatusEntity> getBillDetailStatusEntities() {
            return billDetailStatusEntities;
        }
    }

    private Handler handler;
    private BillEntity _billEntity;
    private BillDetailPresenterEntity presenterEntity = new BillDetailPresenterEntity();
    /**
     * Display order for the rows, since the infos map has none: the progress row first when
     * present, then amount, refund, creation time, bill number and memo.
     */
    private List<BillInfoEntity> billInfoEntities = new ArrayList<BillInfoEntity>();

    public BillDetailPresenter(Handler handler) {
        this.handler = handler;
    }

    /**
     * 参数中没有账单时返回 false
     */
    public boolean setData(Bundle arguments) {
        // instanceof also rejects a missing key, since getSerializable then returns null.
        if (arguments == null || !(arguments.getSerializable(BillDetail1Fragment.TAG_BillEntity) instanceof BillEntity)) {
            return false;
        }
        _billEntity = (BillEntity) arguments.getSerializable(BillDetail1Fragment.TAG_BillEntity);
        presenterEntity.amount = _billEntity.getBillDetailTop().getBillDetailAmount();
        presenterEntity.owner = _billEntity.getBillName();
        if (_billEntity.hasBillStatus()) {
            billInfoEntities.add(BillInfoEntity.TYPE_StepLine);
            // TYPE_StepLine gets no entry in infos; its data is this list instead.
            presenterEntity.billDetailStatusEntities = _billEntity.getBillDetailStatus().getBillStatus();
        }
        addInfo(BillInfoEntity.TYPE_Count, _billEntity.getBillDetailCount());
        addInfo(BillInfoEntity.TYPE_Back, _billEntity.getBillBackCount());
        // Single values are wrapped in one-element arrays so that every entry in infos is a
        // String[], the same shape as the count rows.
        addInfo(BillInfoEntity.TYPE_CreateTime, new String[]{_billEntity.getBillCreateTime()});
        addInfo(BillInfoEntity.TYPE_BillNo, new String[]{_billEntity.getBillNo()});
        addInfo(BillInfoEntity.TYPE_Memo, new String[]{_billEntity.getBillMemo()});
        // Sent last, after every field is filled, so the handler always finds complete data.
        handler.sendEmptyMessage(4097);
        return true;
    }

    /**
     * Keeps the ordered list and the map in step: the type is appended and its values are stored
     * under the same key.
     */
    private void addInfo(BillInfoEntity type, String[] values) {
        billInfoEntities.add(type);
        presenterEntity.infos.put(type, values);
    }

    public BillDetailPresenterEntity getPresenterEntity() {
        return presenterEntity;
    }

    public List<BillInfoEntity> getBillInfoEntities() {
        return billInfoEntities;
    }

    public BillEntity get_billEntity() {
        return _billEntity;
    }
}
