/*
 * Shows the outcome of a withdrawal from values passed in the fragment arguments. onViewCreated
 * reads the "reachdate", "bank", "amount" and "fee" keys, hides the arrival-time row when the time
 * is empty and shows the fee row only when a fee is given. The bottom submit button goes back one
 * step, while the top bar's left button finishes the whole activity.
 */
package tf56.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tf56.wallet.R;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.ui.base.BaseFragment;
import tf56.wallet.util.MyUtil;

/**
 * 提现结果
 *
 */
public class WithdrawResultFragment extends BaseFragment {

    private View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wt_fragment_result, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires the caller to have set arguments; a missing key yields null, which the empty
        // checks below treat like an empty string.
        String bankTimeStr = getArguments().getString("reachdate");
        String bankNameStr = getArguments().getString("bank");
        String amountStr = getArguments().getString("amount");
        String feeStr = getArguments().getString("fee");

        View layout_cash_way = rootView.findViewById(R.id.layout_cash_way);
        View rl_fee = rootView.findViewById(R.id.rl_fee);

        TextView tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        TextView tv_bank = (TextView) rootView.findViewById(R.id.tv_bank);
        TextView tv_amount = (TextView) rootView.findViewById(R.id.tv_amount);
        TextView tv_fee = (TextView) rootView.findViewById(R.id.tv_fee);

        rootView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //如果时间不存在，就不展示布局
        if (TextUtils.isEmpty(bankTimeStr)) {
            // A null or empty arrival time hides the whole row instead of showing a blank.
            layout_cash_way.setVisibility(View.GONE);

        } else {
            layout_cash_way.setVisibility(View.VISIBLE);
            tv_time.setText(bankTimeStr);
        }

        // Bank and amount are shown as passed, without reformatting, unlike the fee.
        tv_bank.setText(bankNameStr);
        tv_amount.setText(amountStr);

        //判断有没有手续费
        if (!TextUtils.isEmpty(feeStr)) {
            rl_fee.setVisibility(View.VISIBLE);
            tv_fee.setText(MyUtil.to2digits(feeStr));
        }

    }


    /**
     * 设置标题栏
     */
    @Override
    protected void setTopBar() {
        TopBarView bar = (TopBarView) rootView.findViewById(R.id.topbar);
        bar.setCenterText("提现结果");
        bar.setCenterTextBold();
        bar.setBackgroundColor(getResources().getColor(R.color.white));
        bar.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the host activity rather than only popping this fragment, unlike the
                // submit button.
                getActivity().finish();
            }
        });
    }
}
