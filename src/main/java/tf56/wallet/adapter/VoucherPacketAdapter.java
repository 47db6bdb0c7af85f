/*
 * Binds voucher entries to rows built from wt_item_voucherpacket1, reusing a recycled row and its
 * tagged ViewHolder when one is given. Each bind writes the rule, limit, timestamp and label text.
 * It marks the texts, the status view and the bottom line as selected only when the voucher is
 * neither overdue nor used. The status text comes from those two flags, except that a
 * ConsumePacketEntity whose status string is "已回收" shows "已过期".
 */
package tf56.wallet.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tf56.wallet.R;
import tf56.wallet.adapter.base.BasicAdapter;
import tf56.wallet.entity.ConsumePacketEntity;

public class VoucherPacketAdapter<B extends VoucherPacketAdapter.IVoucherPacket> extends BasicAdapter<VoucherPacketAdapter.IVoucherPacket> {

    public VoucherPacketAdapter(Context context) {
        this.context = context;
    }

    private Context context;
    private VoucherPacketType type;

    public void setVoucherPacketType(VoucherPacketType type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.wt_item_voucherpacket1, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The result of getItem is cast to IVoucherPacket before the holder binds it.
        holder.setData((IVoucherPacket) getItem(position));
        return convertView;
    }

    private static class ViewHolder {

        private TextView useRule;
        private TextView useLimit;
        private TextView timestamp;
        private TextView balance;
        private View line;
        private TextView tv_status;

        /**
         * A lookup that finds no view leaves its field null; setData checks the four text views
         * and the status view for null before using them.
         */
        public void initView(View view) {
            useRule = (TextView) view.findViewById(R.id.tvUseRule);
            useLimit = (TextView) view.findViewById(R.id.tvUseLimit);
            timestamp = (TextView) view.findViewById(R.id.voucherpacket_timestamp);
            balance = (TextView) view.findViewById(R.id.voucherpacket_balance);
            tv_status = (TextView) view.findViewById(R.id.voucherpacket_status);
            line = (View) view.findViewById(R.id.couple_bottom_line);
        }

        public void setData(IVoucherPacket mIVoucherPacket) {
            // Selected means active: isOverd false and isUsed false give true, and either flag
            // true gives false. Every view below applies this same rule.
            if (useRule != null) {
                useRule.setText(mIVoucherPacket.getUseRule());
                useRule.setSelected(!mIVoucherPacket.isOverd() && !mIVoucherPacket.isUsed());
            }
            if (useLimit != null) {
                useLimit.setText(mIVoucherPacket.getUseLimit());
                useLimit.setSelected(!mIVoucherPacket.isOverd() && !mIVoucherPacket.isUsed());
            }
            if (timestamp != null) {
                timestamp.setText(mIVoucherPacket.getTimeStamp());
                timestamp.setSelected(!mIVoucherPacket.isOverd() && !mIVoucherPacket.isUsed());
            }
            if (balance != null) {
                // The balance view takes the SpannableString from getCoupleLabel, so any spans on
                // the label are kept.
                balance.setText(mIVoucherPacket.getCoupleLabel());
                balance.setSelected(!mIVoucherPacket.isOverd() && !mIVoucherPacket.isUsed());
            }
            useRule.setSelected(!mIVoucherPacket.isOverd() && !mIVoucherPacket.isUsed());
            useLimit.setSelected(!mIVoucherPacket.isOverd() && !mIVoucherPacket.isUsed());
            if (tv_status != null) {
                // Only ConsumePacketEntity items have their status string checked, and "已回收"
                // overrides both the used and the overdue flags.
                if (mIVoucherPacket instanceof ConsumePacketEntity) {
                    if (((ConsumePacketEntity) mIVoucherPacket).getStatus().equals("已回收")) {
                        tv_status.setText("已过期");
                    } else {
                        // Used is tested before overdue, so an item that is both shows "已使用". An
                        // active item gets empty text, which clears whatever a recycled row
                        // showed.
                        if (mIVoucherPacket.isUsed()) {
                            tv_status.setText("已使用");
                        } else if (mIVoucherPacket.isOverd()) {
                            tv_status.setText("已过期");
                        } else {
                            tv_status.setText("");
                        }

                    }
                } else {
                    if (mIVoucherPacket.isUsed()) {
                        tv_status.setText("已使用");
                    } else if (mIVoucherPacket.isOverd()) {
                        tv_status.setText("已过期");
                    } else {
                        tv_status.setText("");
                    }
                }
                tv_status.setSelected(!mIVoucherPacket.isOverd() && !mIVoucherPacket.isUsed());
            }
            // The bottom line follows the same rule as the texts and is selected only when the
            // voucher is neither overdue nor used.
            line.setSelected(mIVoucherPacket.isOverd() || mIVoucherPacket.isUsed() ? false : true);
        }
    }

    /**
     * Provides each row's strings and the two flags that choose between the active and the spent
     * look.
     */
    public static interface IVoucherPacket {
        public String getCoupleType();

        public String getTimeStamp();

        public String getUseRule();

        public String getUseLimit();

        public String getCoupleName();

        public String getBalanceString();

        public String getTitle();

        /* 是否过期*/
        public boolean isOverd();

        public boolean isUsed();

        public SpannableString getCoupleLabel();

        public String getMerchantName();
    }

    public enum VoucherPacketType {
        VOUCHER_PACKET_TYPE1, VOUCHER_PACKET_TYPE2
    }
}
