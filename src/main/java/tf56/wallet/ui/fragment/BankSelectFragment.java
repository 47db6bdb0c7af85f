/*
 * Lets the user pick one bank from a list and returns the chosen name to the calling activity.
 * onCreateView inflates the list layout. onViewCreated builds one entry per bank from
 * WalletUtils.getBanksStr, sorts the entries by the pinyin of their names and marks the remembered
 * row, and tapping a row moves the mark. The confirm box in the top bar reads the marked row from
 * entities, puts its name in a RESULT_OK intent under TAG_BankName and finishes the activity. The
 * marked index lives in a static field, so it carries over between instances.
 */
package tf56.wallet.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tf56.wallet.R;
import tf56.wallet.adapter.BankAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.api.WalletUtils;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.ui.base.BaseFragment;

public class BankSelectFragment extends BaseFragment {
    /**
     * Extra key under which the chosen bank name is returned in the result Intent.
     */
    public static final String TAG_BankName = "TAG_BankName";
    private BankAdapter bankAdapter;
    private LayoutInflater inflater;
    private View layout;
    private ListView listView;

    /**
     * Static, so the last marked row carries over into the next instance of this fragment. It
     * indexes the sorted entities list and is overwritten by a tap or by a match with selectBank.
     */
    private static Integer selectedPosition = 0;

    private BankAdapter.IBank selectBank;


    public interface OnBankSelectListener {
        void onSelected(BankAdapter.IBank selectAccount);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.wt_fragment_list, null);
        this.inflater = inflater;
        listView = (ListView) layout.findViewById(R.id.listview);
        return layout;
    }

    @Override
    protected void setTopBar() {
        TopBarView topBarView = (TopBarView) layout.findViewById(R.id.topbar);
        topBarView.setCenterText("选择银行");
        topBarView.getRightBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whichever row is marked at click time. selectedPosition starts at 0, so
                // confirming without any tap returns the first bank in pinyin order.
                BankAdapter.IBank param = entities.get(selectedPosition);
                Intent intent = new Intent();
                intent.putExtra(TAG_BankName, param.getBankName());
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
        });
        topBarView.setRightText("确定");
        topBarView.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Filled in onViewCreated; the confirm handler reads it, so it has to be built before that box
     * is pressed.
     */
    List<BankAdapter.IBank> entities = null;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        bankAdapter = new BankAdapter(getActivity());
        entities = new ArrayList<BankAdapter.IBank>();
        // Each map key is a bank name and its value is the drawable reference kept in BankEntity.
        // The pinyin of each key is computed once here and stored as the sort key.
        Map<String, String> banksStr = WalletUtils.getBanksStr();
        for (Map.Entry<String, String> entry : banksStr.entrySet()) {
            entities.add(new BankEntity(entry.getKey(), TFWallet.getInstance().getUtilCompat().HanZi2Pinyin(entry.getKey()), entry.getValue()));
        }
        Collections.sort(entities, new ParamBankNameCompartor());

        List<String> accounts = WalletEntity.getUser().getLatestBankName();
        if (accounts != null) {
            if (accounts != null && accounts.size() > 0) {
                Iterator iterator = accounts.iterator();
                while (iterator.hasNext()) {
                    iterator.next();
                }
            }
        }

        bankAdapter.setDataset(entities);
        listView.setAdapter(bankAdapter);
        // When a bank was preselected, the last entry with an equal name sets the mark; with no
        // match, the previous selectedPosition stays.
        if (selectBank != null) {
            int position = 0;
            for (BankAdapter.IBank param : entities) {
                if (param.getBankName().equals(selectBank.getBankName())) {
                    selectedPosition = position;
                }
                ++position;
            }
        }
        bankAdapter.setSelectAccountPosition(selectedPosition);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                // Stores the tapped index and redraws, so the adapter shows the mark on the new
                // row. Nothing is returned until confirm is pressed.
                selectedPosition = position;
                bankAdapter.setSelectAccountPosition(selectedPosition);
                bankAdapter.notifyDataSetChanged();
            }
        });
        // Scrolls the list so the marked row is visible when the screen opens.
        listView.setSelection(selectedPosition);

    }


    private class BankEntity implements BankAdapter.IBank {
        private String bankName;
        private String bankNamePinyin;
        private String drawable;

        public BankEntity(String bankName, String pinyin, String drawable) {
            this.bankName = bankName;
            this.bankNamePinyin = pinyin;
            this.drawable = drawable;
        }

        @Override
        public String getBankName() {
            return bankName;
        }


        @Override
        public String getDrawableResource() {
            return drawable;
        }
    }


    /**
     * Orders by bankNamePinyin with String.compareTo, so "gongshang" sorts before "jianshe". Any
     * IBank that isn't a BankEntity compares equal, and the stable sort keeps its original
     * relative place.
     */
    private class ParamBankNameCompartor implements Comparator<BankAdapter.IBank> {
        @Override
        public int compare(BankAdapter.IBank arg0, BankAdapter.IBank arg1) {
            if (arg0 instanceof BankEntity && arg1 instanceof BankEntity) {
                String numberA = ((BankEntity) arg0).bankNamePinyin;
                String numberB = ((BankEntity) arg1).bankNamePinyin;
                return numberA.compareTo(numberB);
            }
            return 0;
        }
    }

}
