/*
 * Lets the user pick one account from a list passed in as a Serializable ArrayList under the
 * "value" argument. The chosen item is returned the same way, with result code 36865. The static
 * launchers pack the list into a Bundle and start this fragment through WalletMainActivity for a
 * result. They suppress the transition animation, and every close path here does the same. Tapping
 * a row records it in selectedPosition and highlights it through the adapter. The first item is
 * highlighted and returned by default.
 */
package tf56.wallet.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tf56.wallet.R;
import tf56.wallet.adapter.AccountListAdapter;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.interf.ILayoutHalf;
import tf56.wallet.ui.WalletMainActivity;
import tf56.wallet.ui.base.BaseFragment;

/*
 * 选择支付账户
 */
public class PayAccountSelectFragment extends BaseFragment implements View.OnClickListener, ILayoutHalf {

    private ListView mListView;
    private View rootView = null;
    private Button mBtnSubmit;
    private AccountListAdapter accountListAdapter = null;

    /**
     * Stays -1 until a row is tapped; both -1 and 0 lead submit to return item 0.
     */
    private Integer selectedPosition = -1;

    /**
     * The context is cast to Activity, so callers must pass an Activity.
     */
    public static void launchForResult(Context context, ArrayList<AccountListAdapter.IAccountList> accountList, Integer streq) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", accountList);
        WalletMainActivity.launchForResult((Activity) context, PayAccountSelectFragment.class, bundle, streq);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * If the fragment is not attached to an activity, nothing is launched.
     */
    public static void launchForResult(Fragment context, ArrayList<AccountListAdapter.IAccountList> accountList, Integer streq) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", accountList);
        FragmentActivity activity = context.getActivity();
        if (activity != null) {
            WalletMainActivity.launchForResult(context, PayAccountSelectFragment.class, bundle, streq);
            ((Activity) activity).overridePendingTransition(0, 0);
        }
    }

    /**
     * Closes without setting a result, and with no exit animation.
     */
    @Override
    public boolean onBackPressed() {
        getActivity().finish();
        getActivity().overridePendingTransition(0, 0);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            Intent intent = new Intent();
            // Item 0 is the default; a tapped position above 0 replaces it. Example: tapping row 2
            // returns getItem(2), while no tap or a tap on row 0 returns getItem(0).
            AccountListAdapter.IAccountList cashId = (AccountListAdapter.IAccountList) accountListAdapter.getItem(0);
            cashId = (selectedPosition > 0) ? (AccountListAdapter.IAccountList) accountListAdapter.getItem(selectedPosition) : cashId;

            intent.putExtra("value", (Serializable) cashId);
            getActivity().setResult(36865, intent);
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wt_fragment_account_select, container,
                false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mBtnSubmit = (Button) rootView.findViewById(R.id.submit);
        mListView = (ListView) rootView.findViewById(R.id.listview1);

        mBtnSubmit.setOnClickListener(this);

        accountListAdapter = new AccountListAdapter(getActivity());

        List<AccountListAdapter.IAccountList> accountList = new ArrayList<>();

        if (getArguments() != null && getArguments().getSerializable("value") != null) {

            try {
                // The unchecked cast is inside the try; if the argument is not the expected list,
                // the stack trace is printed and the list stays empty.
                accountList.addAll((ArrayList<AccountListAdapter.IAccountList>) getArguments().getSerializable("value"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        accountListAdapter.setDataset(accountList);
        // Highlights the first account so the display matches the default returned by submit.
        accountListAdapter.setSelectAccountPosition(0);
        mListView.setAdapter(accountListAdapter);

        accountListAdapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(onItemClickListener);

        mBtnSubmit.setText("确定");
    }

    @Override
    protected void setTopBar()
    {
        TopBarView toparView = (TopBarView) rootView.findViewById(R.id.topbar);
        toparView.setCenterText("选择支付账户");
        toparView.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toparView.setLeftImage(getResources().getDrawable(R.drawable.wt_pay_close));

    }

    /**
     * Stores the tapped row both in the adapter, for the highlight, and in selectedPosition, for
     * the result returned on submit.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            accountListAdapter.setSelectAccountPosition(position);
            selectedPosition = position;
            accountListAdapter.notifyDataSetChanged();
        }
    };
}
