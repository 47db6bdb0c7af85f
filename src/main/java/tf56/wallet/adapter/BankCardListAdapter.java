/*
 * Renders the bank cards of a BankCardList1Fragment from its own list, mData. getCount, getItem
 * and getItemId are overridden to use that list. Each row gets a credit-card or other-card
 * background with a matching number shadow, plus the bank name and icon. Personal users also see a
 * status image: a fast-pay icon for verified fast cards, or a certification button for unverified
 * cards. That button opens a confirm dialog and then calls goValidate on the fragment. notifyData
 * swaps the list and redraws.
 */
package tf56.wallet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import tf56.wallet.R;
import tf56.wallet.adapter.base.BasicAdapter;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.entity.BankCardEntity;
import tf56.wallet.ui.fragment.BankCardList1Fragment;
import tf56.wallet.util.DialogUtil;

public class BankCardListAdapter extends BasicAdapter<BankCardEntity> {


    private BankCardList1Fragment mBankCardListFragment;
    /**
     * Never null: the constructor and notifyData both replace null with an empty list, so getCount
     * then returns 0.
     */
    private List<BankCardEntity> mData;


    /**
     * Holds the item from the latest bind only. The dialog callback looks the card up by position
     * instead of using this field.
     */
    private BankCardEntity mBankCardEntity;


    private Context mContext;


    public BankCardListAdapter(BankCardList1Fragment fragment, List<BankCardEntity> data) {

        this.mBankCardListFragment = fragment;
        this.mContext = fragment.getActivity();
        mData = data;
        if (mData == null) {
            mData = new ArrayList<BankCardEntity>();
        }
    }

    private class ViewHolder {
        public TextView bankCardTypeTv;
        public TextView banknoTv;
        public TextView banknameTv;
        public ImageView bankImg;
        public ImageView stateImg;

        private FrameLayout bgFL;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public BankCardEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.wt_item_bank_card_list, parent, false);
            holder.bankImg = (ImageView) convertView.findViewById(R.id.img_item_bank_card);
            holder.banknameTv = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.bankCardTypeTv = (TextView) convertView.findViewById(R.id.tv_bank_card_type);
            holder.banknoTv = (TextView) convertView.findViewById(R.id.tv_item_bank_last_number);
            holder.stateImg = (ImageView) convertView.findViewById(R.id.img_bank_card_pay_status);
            holder.bgFL = (FrameLayout) convertView.findViewById(R.id.fl_item_bank_card);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        mBankCardEntity = mData.get(position);
        //只和卡的类型有关
        holder.bankCardTypeTv.setText(mBankCardEntity.getCardtype());

        holder.banknoTv.setText(mBankCardEntity.getCardcodesuffix());

        // Only an exact "信用卡" card type gets the yellow style; any other value, including null,
        // gets blue. The shadow has radius 3 and a downward offset of 3.
        if ("信用卡".equals(mBankCardEntity.getCardtype())) {
            holder.bgFL.setBackgroundDrawable(convertView.getContext().getResources().getDrawable(R.drawable.shadow_yellow));
            holder.banknoTv.setShadowLayer(3, 0, 3, mContext.getResources().getColor(R.color.tfw_bank_number_shadow_yellow));
        } else {
            holder.bgFL.setBackgroundDrawable(convertView.getContext().getResources().getDrawable(R.drawable.shadow_blue));
            holder.banknoTv.setShadowLayer(3, 0, 3, mContext.getResources().getColor(R.color.tfw_bank_number_shadow_blue));
        }
        //卡名字
        holder.banknameTv.setText(mBankCardEntity.getBankname());
        //显示认证图标
        if ("个人".equals(WalletEntity.getUser().getLoginResult().getPartyType())) {
            holder.stateImg.setVisibility(View.VISIBLE);
            // String comparison, so a null or any value other than "true" counts as not certified.
            if ("true".equals(mBankCardEntity.getIscert())) {
                //卡认证以后
                holder.stateImg.setOnClickListener(null);
                // Clears the image and click handler, so a row recycled from an unverified card
                // does not keep the certification button.
                holder.stateImg.setImageDrawable(null);
                if ("true".equals(mBankCardEntity.getIsfastcard())) {
                    //卡认证以后并且是快捷卡
                    RelativeLayout.LayoutParams stateLp = (RelativeLayout.LayoutParams) holder.stateImg.getLayoutParams();
                    // Verified fast cards get a 15px right margin, computed by dpToPx. Other
                    // verified cards show no status image and have no click action.
                    stateLp.setMargins(stateLp.leftMargin, stateLp.topMargin, dpToPx(15), stateLp.bottomMargin);
                    holder.stateImg.setLayoutParams(stateLp);
                    holder.stateImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_bank_card_fast_payment_icon));
                }
            } else {
                //卡没认证之前
                RelativeLayout.LayoutParams stateLp = (RelativeLayout.LayoutParams) holder.stateImg.getLayoutParams();
                // Resets the right margin to 0, undoing the margin a recycled fast-card row may
                // still carry.
                stateLp.setMargins(stateLp.leftMargin, stateLp.topMargin, 0, stateLp.bottomMargin);
                holder.stateImg.setLayoutParams(stateLp);

                holder.stateImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_certification_btn));

                holder.stateImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.showBaseDialog(mContext, mContext.getResources().getString(R.string.bank_list_valid_hint),
                                mContext.getResources().getString(R.string.cancel), mContext.getResources().getString(R.string.confirm),
                                new DialogUtil.DialogListener() {
                                    @Override
                                    public void onLeftClick() {

                                    }

                                    @Override
                                    public void onRightClick() {
                                        if (mBankCardListFragment != null) {
                                            // The position was captured when the row was bound,
                                            // and the item is looked up when confirm is tapped. If
                                            // mData changed in between, the card now at that
                                            // position is used.
                                            BankCardEntity item = getItem(position);
                                            mBankCardListFragment.goValidate(item);
                                        }
                                    }
                                });
                    }
                });
            }

        } else {
            // Non-personal users get no status image.
            holder.stateImg.setVisibility(View.GONE);
        }

        String bankCardIcon = mBankCardEntity.getBankCardIcon();
        // An empty name sets the default icon, but the asset lookup below still runs. If it fails,
        // the exception is only printed and the image already set stays.
        if (TextUtils.isEmpty(bankCardIcon)) {
            holder.bankImg.setImageResource(R.drawable.wt_wallet_card);
        }
        try {
            InputStream inputStream = mContext.getAssets().open("wallet_bank_icon/" + bankCardIcon + ".png");
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            holder.bankImg.setImageDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private int dpToPx(int dp) {
        // Scales by horizontal physical dpi over 160 rather than by density. For example, xdpi 320
        // turns 15 into 30px.
        return Math.round((float) dp * (mContext.getResources().getDisplayMetrics().xdpi / 160.0F));
    }

    public void notifyData(List<BankCardEntity> data) {
        // Keeps the given list reference itself; later changes to that list show up after the next
        // notify.
        mData = data;
        if (mData == null) {
            mData = new ArrayList<BankCardEntity>();
        }
        this.notifyDataSetChanged();
    }
}
