/*
 * Binds IAccountList items to rows showing a masked name, a masked number, a primary marker and a
 * selection marker. When a row's item has no real name, getView asks TFWalletAction for party info
 * on its party id, and partyInfoRequestMap keeps at most one pending request per id. The shared
 * callback parses the reply and stores the entity through WalletEntity.getUser().putPattyInfo. It
 * then calls notifyDataSetChanged on the UI thread, which requires the context passed in to be an
 * Activity.
 */
package tf56.wallet.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tf56.wallet.R;
import tf56.wallet.adapter.base.BasicAdapter;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.TFWalletAction.ActionRequest;
import tf56.wallet.api.TFWalletAction.ActionRequestCallback;
import tf56.wallet.api.TFWalletAction.ActionResponse;
import tf56.wallet.api.TFWalletAction.ActionType;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.entity.PartyInfoEntity;

public class AccountListAdapter<T extends AccountListAdapter.IAccountList> extends BasicAdapter<AccountListAdapter.IAccountList> {

    public interface IAccountList {
        /**
         * if only show IDCard News(xx xx 的账户) must return!!
         *
         * @return real-name
         */
        String getRealName();

        /**
         * @return return AccountList Applicable partyId(parent-partyId)
         */
        public String getPartyId();

        /**
         * @return account number
         */
        String getAccountNumber();

        /**
         * @return
         * @see #getRealName()
         */
        String getRealNameHide();

        String getaccountNumberHide();

        /**
         * @return if is default-account
         */
        boolean isPrimary();

        String getMobileNumber();
    }

    /**
     * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private TextView tv_name;

        private TextView tv_no;

        private View selectFlag;
        private View primaryFlag;

        public void initView(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_no = (TextView) view.findViewById(R.id.tv_no);
            selectFlag = view.findViewById(R.id.select_flag);
            primaryFlag = view.findViewById(R.id.tvAccountPrimary);
        }

        public void setData(IAccountList item) {
            // A null masked name is shown as empty text.
            tv_name.setText(item.getRealNameHide() != null ? item.getRealNameHide() : "");
            tv_no.setText(item.getaccountNumberHide());
            primaryFlag.setVisibility(item.isPrimary() ? View.VISIBLE : View.GONE);
        }
    }

    private Context context;
    /**
     * Party ids with a request in flight. getView adds entries, and the callback removes an id
     * once a parsed entity arrives. A ConcurrentHashMap lets both sides touch it.
     */
    private Map<String, ActionRequest> partyInfoRequestMap = new ConcurrentHashMap<>();
    /**
     * Null means no row is selected. It is boxed so that "none" differs from position 0.
     */
    private Integer selectIdx;

    public AccountListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.wt_item_pay_account, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setData(dataset.get(position));

        // Checked on every bind; the pending map in queryPartyInfoById stops repeat posts for the
        // same id.
        if (dataset.get(position).getRealName() == null) {
            queryPartyInfoById(dataset.get(position).getPartyId());
        }
        //选中标志
        if (selectIdx != null && selectIdx == position) {
            viewHolder.selectFlag.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so rows keep their layout when
            // the selection moves.
            viewHolder.selectFlag.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private void queryPartyInfoById(String partyId) {
        ActionRequest actionRequest = new ActionRequest();
        actionRequest.setActionType(ActionType.ACTION_PartyInfoQuery);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("partyid", partyId);
        actionRequest.setRequestMap(requestMap);
        // The request is built on each call but posted only if none is pending for this id. For
        // example, three redraws of a row with id A before the reply post one request.
        if (!partyInfoRequestMap.containsKey(partyId)) {
            TFWalletAction.getInstance().postActionRequest(actionRequest, actionRequestCallback);
            partyInfoRequestMap.put(partyId, actionRequest);
        }
    }

    private ActionRequestCallback actionRequestCallback = new ActionRequestCallback() {
        @Override
        public void onActionResponse(ActionResponse response) {
            ActionType actionType = response.getActionRequest().getActionType();
            switch (actionType) {
                case ACTION_PartyInfoQuery:
                    // Network failures and exception results return here without touching the map,
                    // so the id stays pending and later binds do not post for it again.
                    if (response.isNetException())
                        return;
                    BaseResult baseResult = new BaseResult(response.getData());
                    if (baseResult.isException)
                        return;
                    // The callback serves every request, so the party id is read back from the
                    // request the response carries.
                    final String partyId = response.getActionRequest().getRequestMap().get("partyid");
                    if (baseResult.getResult()) {
                        PartyInfoEntity partyInfoEntity = (PartyInfoEntity) new PartyInfoEntity().parseJsonObject(baseResult.getCount(),
                                baseResult.getData());
                        if (partyInfoEntity != null && partyInfoRequestMap.containsKey(partyId)) {
                            partyInfoRequestMap.remove(partyId);
                            WalletEntity.getUser().putPattyInfo(partyId, partyInfoEntity);
                        }
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Rebinds all rows so getView can show the stored info. This runs
                                // after any successful result, even when parsing gave null.
                                notifyDataSetChanged();
                            }
                        });

                    }

                    break;

                default:
                    break;
            }

        }
    };

    /**
     * 设置被选中的账号的位置
     *
     * @param position
     */
    public void setSelectAccountPosition(int position) {
        // Stored only; the marker moves on the next getView, which needs a redraw from the caller.
        this.selectIdx = position;
    }

}
