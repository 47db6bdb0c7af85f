/*
 * Shows the outcome of a QR payment from a PayResultInfo passed in the arguments under
 * PAYCODEINFO. onCreate reads it, and onViewCreated fills in the result text, icon, order number
 * and time. The amount line is set only for a successful payment. The top bar's right button
 * leaves through onBackPressed.
 */
package tf56.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tf56.wallet.R;
import tf56.wallet.api.WalletUtils;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.PayResultInfo;
import tf56.wallet.ui.base.BaseFragment;

public class QRPayResultFragment extends BaseFragment {

    private View rootView;
    /**
     * Callers must put a Serializable PayResultInfo under this key; any other type fails the cast
     * in onCreate.
     */
    public static final String PAYCODEINFO = "PayResultInfo.minfo";
    private PayResultInfo mInfo;

    private TextView tv_payinfo;
    private TextView tv_result;
    private TextView tv_ordernum;
    private TextView tv_paytime;
    private ImageView img_payresult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mInfo = (PayResultInfo) getArguments().getSerializable(PAYCODEINFO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qr_payresult, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        tv_payinfo = (TextView) rootView.findViewById(R.id.tv_payinfo);
        tv_result = (TextView) rootView.findViewById(R.id.tv_payresult);
        tv_ordernum = (TextView) rootView.findViewById(R.id.tv_payorder);
        tv_paytime = (TextView) rootView.findViewById(R.id.tv_paytime);
        img_payresult = (ImageView) rootView.findViewById(R.id.img_payresult);
        // Without arguments mInfo stays null and every view keeps its layout text. On failure
        // tv_payinfo is left unchanged, while the order number and time are shown either way.
        if (mInfo != null) {
            if (mInfo.isFlag()) {
                // The amount is formatted by WalletUtils.parseMoneyValue, with a label before it
                // and a yuan suffix after it.
                tv_payinfo.setText("支付金额："+ WalletUtils.parseMoneyValue(mInfo.getTransactionamount())+"元");
                tv_result.setText("付款成功");
                img_payresult.setImageResource(R.drawable.success_icon);
            } else {
                tv_result.setText("付款失败");
                img_payresult.setImageResource(R.drawable.failed_icon);
            }
            tv_ordernum.setText("支付订单："+mInfo.getBusinessnumber());
            tv_paytime.setText("时间："+mInfo.getTransactiondate());
        }


    }

    @Override
    protected void setTopBar() {
        TopBarView topBarView = (TopBarView) rootView.findViewById(R.id.topbar);
        topBarView.setCenterText("付款结果");
        topBarView.setRightText("确定");
        topBarView.getRightBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
