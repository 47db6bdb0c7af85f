/*
 * Shows one consumption red packet passed in through the fragment arguments. onViewCreated reads
 * the serialized ConsumePacketEntity under "entity" and fills the detail layout with its label,
 * status, title, validity dates and limit text. setTopBar sets the top bar title and sends its
 * left box to back navigation. setTopBar finds the bar inside rootView, so it depends on
 * onCreateView having run first.
 */
package tf56.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tf56.wallet.R;
import tf56.wallet.adapter.PacketAdapter;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.ConsumePacketEntity;
import tf56.wallet.ui.base.BaseFragment;

public class PacketDetailFragment extends BaseFragment {


    /**
     * Kept from onCreateView so that setTopBar can find the top bar view.
     */
    private View rootView = null;
    private ConsumePacketEntity entity;
    private TextView couponLimitTv;
    private TextView couponTitle;
    private TextView endDate;
    private TextView labelTv;
    private TextView lableEndTv;
    private TextView startDate;
    private TextView statusTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wt_fragment_voucher_detail, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Everything below reads entity without a null check, so callers are expected to put a
        // ConsumePacketEntity under "entity". PacketFragment does this when a voucher row is
        // tapped.
        if (getArguments()!=null&&getArguments().containsKey("entity")){

            entity = (ConsumePacketEntity) getArguments().getSerializable("entity");
        }

        labelTv = (TextView) view.findViewById(R.id.tv_voucher_detail_sum);
        lableEndTv = (TextView) view.findViewById(R.id.tv_voucher_detail_sumend);
        couponTitle = (TextView) view.findViewById(R.id.tv_voucher_detail_title);
        startDate = (TextView) view.findViewById(R.id.tv_voucher_detail_startdate);
        endDate = (TextView) view.findViewById(R.id.tv_voucher_detail_enddate);
        couponLimitTv = (TextView) view.findViewById(R.id.tv_voucher_detail_info);
        statusTv = (TextView) view.findViewById(R.id.tv_voucher_detail_status);

        SpannableString couponLabel = entity.getCouponLabel();

        // The label is split so that its last character gets its own TextView. For example, a
        // label "abc" shows "ab" in labelTv and "c" in lableEndTv. An empty or null label blanks
        // the first view and removes the second from the layout.
        if (!TextUtils.isEmpty(couponLabel)){

            labelTv.setText(couponLabel.toString().substring(0,couponLabel.toString().length()-1));
            lableEndTv.setText(couponLabel.toString().substring(couponLabel.toString().length()-1));

        }else {

            labelTv.setText("");
            lableEndTv.setVisibility(View.GONE);
        }

        // Four statuses map to text and a color: unused and frozen use blue_second, while used and
        // expired use the secondary black. Any other status leaves statusTv as the layout defines
        // it.
        if (entity.getCouponStatus()== PacketAdapter.CouponStatusType.TypeNormal){

            statusTv.setText("未使用");
            statusTv.setTextColor(getResources().getColor(R.color.blue_second));
        }else if (entity.getCouponStatus()== PacketAdapter.CouponStatusType.TypeUesd){

            statusTv.setText("已使用");
            statusTv.setTextColor(getResources().getColor(R.color.wt_textcolor_second_black));
        }else if (entity.getCouponStatus()== PacketAdapter.CouponStatusType.TypeExpired){

            statusTv.setText("已过期");
            statusTv.setTextColor(getResources().getColor(R.color.wt_textcolor_second_black));
        }else if (entity.getCouponStatus()== PacketAdapter.CouponStatusType.TypeFreezed){

            statusTv.setText("已冻结");
            statusTv.setTextColor(getResources().getColor(R.color.blue_second));
        }

        couponTitle.setText(entity.getCouponTitle());
        startDate.setText(entity.getValiddate());
        endDate.setText(entity.getInvaliddate());

        // Chooses the limit text from two fields. It shows couponDesc alone when the description
        // is empty or equal to it, and the description alone when it already contains couponDesc.
        // Otherwise it shows both on separate lines. Example: couponDesc "A" with description "A,
        // B" shows "A, B", while with description "C" it shows "A" and then "C".
        if (entity.getCouponDesc().equals(entity.getDescription())||TextUtils.isEmpty(entity.getDescription())){

            couponLimitTv.setText(entity.getCouponDesc());

        }else {

            if (entity.getDescription().contains(entity.getCouponDesc())){

                couponLimitTv.setText(entity.getDescription());
            }else {

                couponLimitTv.setText(entity.getCouponDesc()+"\n"+entity.getDescription());
            }
        }
    }

    @Override
    protected void setTopBar() {

        TopBarView topbarView = (TopBarView) rootView.findViewById(R.id.topbar);
        topbarView.setCenterText("卡券详情");
        topbarView.setDrawLine(false);
        topbarView.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
