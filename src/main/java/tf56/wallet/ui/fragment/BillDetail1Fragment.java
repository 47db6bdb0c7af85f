/*
 * Shows the details of one bill. onViewCreated creates a Handler and a BillDetailPresenter that is
 * given both the handler and the fragment arguments. Message 4097 rebuilds the detail rows through
 * initView, and messages 4098 and 4099 show or hide the progress dialog. If setData returns false,
 * the hosting activity is finished. initView and setTopBar read views found in onCreateView, so
 * they only work once that has run.
 */
package tf56.wallet.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tf56.wallet.R;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.component.view.WalletTableItem;
import tf56.wallet.component.view.WalletTimeLineView;
import tf56.wallet.presenter.BillDetailPresenter;
import tf56.wallet.presenter.BillDetailPresenter.BillInfoEntity;
import tf56.wallet.ui.base.BaseFragment;

public class BillDetail1Fragment extends BaseFragment
{
    BillDetailPresenter presenter = null;
    private LayoutInflater layoutInflater = null;
    private Handler handler = null;
    /**
     * Bundle key under which the calling list stores the serialized BillEntity for this screen.
     */
    public static final String TAG_BillEntity = "TAG_BillEntity";
    private View rootView = null;
    private LinearLayout infoLayout = null;
    private WalletTableItem walletTableItemRealName;
    private WalletTableItem walletTableItemStatus;
    private TextView tvAmount;

    private void initView()
    {
    	// Clears earlier rows so that a repeated 4097 message rebuilds the list instead of
    	// appending duplicates.
    	infoLayout.removeAllViews();
        BillDetailPresenter.BillDetailPresenterEntity presenterEntity = presenter
                .getPresenterEntity();

        tvAmount.setText(presenterEntity.getAmount());
        walletTableItemRealName.setLeftText(presenterEntity.getOwner());
        walletTableItemStatus.setLeftText(presenter.get_billEntity().getStatus());

        // Each entry becomes one child of infoLayout, in list order: the step-line entry becomes a
        // timeline, and every other entry becomes a table row.
        List<BillInfoEntity> billInfoEntities = presenter.getBillInfoEntities();
        for (int i = 0; i < billInfoEntities.size(); i++) {
            BillInfoEntity billInfoEntity = billInfoEntities.get(i);
            if (billInfoEntity == BillInfoEntity.TYPE_StepLine) {
                WalletTimeLineView walletProgressView = new WalletTimeLineView(
                        getActivity());
                walletProgressView
                        .setViewType(0);
                infoLayout.addView(walletProgressView);

                // The timeline takes its steps from the presenter entity's status list, not from
                // the BillInfoEntity itself.
                walletProgressView.setBillDetailStatus(presenter
                        .getPresenterEntity().getBillDetailStatusEntities());
                walletProgressView.setBackgroundColor(Color.WHITE);
            }
            else
            {
                 WalletTableItem walletTableItem = new WalletTableItem(
                         getActivity());
                 // row position decides the cell style: head, foot, body or single
                 if (i == 0) {
                     walletTableItem.setViewType(0);
                 } else if (i == billInfoEntities.size() - 1) {
                     walletTableItem.setViewType(2);
                 } else if(billInfoEntities.size()>1) {
                     walletTableItem.setViewType(1);
                 }else{
                     walletTableItem.setViewType(3);
                 }
                 walletTableItem.setLeftText(billInfoEntity.getLabel());
                 walletTableItem.setBackgroundColor(Color.WHITE);
                 walletTableItem.setPaddingLeft(15);
                 walletTableItem.setLeftTextCount(4);
                 walletTableItem.setLeftTextColor(getResources().getColor(R.color.wt_textcolor_main_gray));
                 // The infos map is keyed by the entry. A one-element array fills only the centre
                 // text, a two-element array fills centre and right, and any other length leaves
                 // both empty.
                 String[] strs = (String[]) presenterEntity.getInfos().get(billInfoEntity);
                 if(strs.length == 1)
                 {
                     walletTableItem.setCenterText(strs[0]);
                 }else if(strs.length == 2)
                 {
                     walletTableItem.setCenterText(strs[0]);
                     walletTableItem.setRightText(strs[1]);
                 }

                 infoLayout.addView(walletTableItem);
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        layoutInflater = inflater;
        rootView = inflater.inflate(R.layout.wt_fragment_billdetail, container, false);
        infoLayout = (LinearLayout) rootView.findViewById(R.id.infoBox);

		tvAmount = (TextView) rootView.findViewById(R.id.tvAmount);
		walletTableItemRealName = (WalletTableItem) rootView.findViewById(R.id.wti_realname);
		walletTableItemStatus = (WalletTableItem) rootView.findViewById(R.id.wti_status);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Nothing is set up for a finishing or detached activity, so in that case the handler and
        // presenter stay null.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.onViewCreated(view, savedInstanceState);
            handler = new Handler()
            {
                @Override
                public void handleMessage(final Message msg)
                {
                    super.handleMessage(msg);
                    switch (msg.what)
                    {
                        // 4097 means data is ready, 4098 means work started and 4099 means work
                        // ended.
                        case 4097:
                            initView();
                            break;
                        case 4098:
                            showProgress("处理中...");
                            break;
                        case 4099:
                            hideProgress();
                            break;
                        default:
                            break;
                    }
                }
            };
            presenter = new BillDetailPresenter(handler);
            // setData reads the bill from the arguments, and false closes the whole screen.
            boolean result = presenter.setData(getArguments());
            if (!result) {

                getActivity().finish();
            }
        }
    }

    @Override
    protected void setTopBar() {
        super.setTopBar();
        // Uses rootView, so this depends on onCreateView having already inflated the layout.
        TopBarView topBarView = (TopBarView) rootView.findViewById(R.id.topbar);

        topBarView.setCenterText("账单详情");
        topBarView.getLeftBox().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                getActivity().finish();

            }
        });
    }
}
