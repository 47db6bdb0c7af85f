/*
 * Binds IBankCard items to bank-card rows: name, short number, card type, an asset icon and, in
 * some cases, a rounded quick-pay badge with a validate button. The page type from setBankcardType
 * picks the mode. Select mode shows the marker at selectedIdx and hides the quick-pay controls.
 * Other modes show those controls for quick-pay banks, except for company party types. A validate
 * tap passes the row position, kept in the button's tag, to the registered
 * OnValidateClickListener. Party type is read from WalletEntity.getUser().getLoginResult() on
 * every bind, so the login result must exist before rows are drawn.
 */
package tf56.wallet.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import tf56.wallet.R;
import tf56.wallet.adapter.base.BasicAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.WalletEntity;

public class BankCardAdapter<B extends BankCardAdapter.IBankCard> extends BasicAdapter<BankCardAdapter.IBankCard> {

    public static enum BankcardPageType {
        BANKCARD_PAGE_TYPE_Normal,
        BANKCARD_PAGE_TYPE_Select,
    }

    public interface IBankCard {
        boolean isQuickBank();//是否可以快捷支付

        boolean isQuickCard();//是否已经验证躲快捷支付

        String getBankCardIcon();//返回assets statics icon

        String getBankName();

        String getBankCardNoShort();//短或星爆号

        String getBankCardType();//信用卡｜储蓄卡

        /**
         * 绑定的UUID
         *
         *
         * @return
         */
        String getBankCardUUid();

        String getBankCardNoShort2();
    }

    private static class ViewHolder {
        private TextView bankName;

        private ImageView bankCardIcon;//bankType - icon

        private TextView cardNo;//bankType - cardno

        private TextView cardType;//bankType - cardtype(储蓄｜信用)

        private ImageView selectedFlag;

        private TextView btnValidate;
        private TextView flag_quick;

        public void initView(View view) {
            bankCardIcon = (ImageView) view.findViewById(R.id.bankcard_icon);

            bankName = (TextView) view.findViewById(R.id.bankName);
            cardNo = (TextView) view.findViewById(R.id.bankcard_num);
            cardType = (TextView) view.findViewById(R.id.bankcard_cardtype);

            selectedFlag = (ImageView) view.findViewById(R.id.select_flag);
            btnValidate = (TextView) view.findViewById(R.id.btn_validate);

            flag_quick = (TextView) view.findViewById(R.id.flag_quick);
        }

        public void setData(IBankCard bcItem) {
            bankName.setText(bcItem.getBankName());
            cardNo.setText(bcItem.getBankCardNoShort());
            cardType.setText(bcItem.getBankCardType());

            //企业用户不显示快捷支付信息
            if (!WalletEntity.getUser().getLoginResult().getPartyType().equals("企业")) {
                if (bcItem.isQuickBank()) {
                    // The label is the same whether or not the card is verified; getView tells
                    // them apart by badge color and the validate button.
                    flag_quick.setText(bcItem.isQuickCard() ? "快捷支付" : "快捷支付");
                    // Only the button text is set here; getView sets its visibility and click
                    // handler.
                    if (!bcItem.isQuickCard())
                        btnValidate.setText("去验证");
                    else
                        btnValidate.setText("");

                } else {
                    flag_quick.setText("");
                }
            }
        }
    }

    private Context context;
    /**
     * Defaults to 0, so in Select mode the first row is marked until setSelectedIndex is called.
     */
    private int selectedIdx;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the row position set in getView. Negative tags, or no listener
            // registered, make the click do nothing.
            int tag = (Integer) v.getTag();
            if (tag >= 0 && validateClickListener != null)
                validateClickListener.onClicked(tag);
        }
    };

    /**
     * Null until setBankcardType is called. Null is treated like Normal: no selection marker, and
     * quick-pay controls are allowed.
     */
    private BankcardPageType bankcardPageType;

    public BankCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.wt_item_bankcard, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.setData(dataset.get(position));
        if (bankcardPageType == BankcardPageType.BANKCARD_PAGE_TYPE_Select && position == selectedIdx) {

            viewHolder.selectedFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedFlag.setVisibility(View.GONE);
        }
        final TFWallet.LoginResult loginResult = WalletEntity.getUser().getLoginResult();
        if (bankcardPageType != BankcardPageType.BANKCARD_PAGE_TYPE_Select
                && dataset.get(position).isQuickBank() && !loginResult.getPartyType().equals("企业")) {
            // Corner radius is 4dp and padding 6dp in pixels. For example, density 2 gives 8px
            // corners and 12px side padding.
            float dp2 = 4f * context.getResources().getDisplayMetrics().density;
            int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
            // Eight values, an x/y radius pair for each of the four corners.
            float[] outerRadii = {dp2, dp2, dp2, dp2, dp2, dp2, dp2, dp2};
            RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
            ShapeDrawable shapeDrawableQuickFlag = new ShapeDrawable(roundRectShape);
            // Red fill for a verified quick card, gray for an unverified one.
            shapeDrawableQuickFlag.getPaint().setColor(dataset.get(position).isQuickCard() ? Color.parseColor("#f24b24") : Color.parseColor("#c5c5c5"));
            shapeDrawableQuickFlag.getPaint().setStyle(Paint.Style.FILL);
            viewHolder.flag_quick.setPadding(padding, 0, padding, 0);
            // The check is strictly greater than JELLY_BEAN, so API 16 itself takes the
            // setBackgroundDrawable path.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                viewHolder.flag_quick.setBackground(shapeDrawableQuickFlag);
            else
                viewHolder.flag_quick.setBackgroundDrawable(shapeDrawableQuickFlag);

            // An unverified card shows the button tagged with this position. A verified card
            // clears the listener, so a recycled view does not fire for an earlier row.
            if (!dataset.get(position).isQuickCard()) {
                viewHolder.btnValidate.setVisibility(View.VISIBLE);
                viewHolder.btnValidate.setTag(position);
                viewHolder.btnValidate.setOnClickListener(onClickListener);
            } else {
                viewHolder.btnValidate.setOnClickListener(null);
                viewHolder.btnValidate.setVisibility(View.GONE);
            }
            viewHolder.flag_quick.setVisibility(View.VISIBLE);
        } else {
            // Reached in Select mode, for banks without quick pay, or for company users. Every
            // branch sets visibility because row views are recycled.
            viewHolder.flag_quick.setVisibility(View.GONE);
            viewHolder.btnValidate.setVisibility(View.GONE);
        }

        String bankCardIcon = dataset.get(position).getBankCardIcon();
        if (TextUtils.isEmpty(bankCardIcon)) {
            viewHolder.bankCardIcon.setImageResource(R.drawable.wt_wallet_card);
        } else {
            try {
                // Decoded on the UI thread on each bind. An IOException, such as a missing asset,
                // falls back to the default icon.
                InputStream inputStream = context.getAssets().open("wallet_bank_icon/" + bankCardIcon + ".png");
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                viewHolder.bankCardIcon.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
            } catch (IOException e) {
                e.printStackTrace();
                viewHolder.bankCardIcon.setImageResource(R.drawable.wt_wallet_card);
            }
        }

        return convertView;
    }

    public void setBankcardType(BankcardPageType type) {
        // Takes effect on the next getView; nothing is redrawn here.
        this.bankcardPageType = type;
    }

    /**
     * 设置被选中的账号的位置
     *
     * @param position
     */
    public void setSelectedIndex(int position) {
        this.selectedIdx = position;
    }

    private OnValidateClickListener validateClickListener;

    public void setOnValidateClickListener(OnValidateClickListener listener) {
        this.validateClickListener = listener;
    }

    public interface OnValidateClickListener {
        public void onClicked(int position);
    }
}
