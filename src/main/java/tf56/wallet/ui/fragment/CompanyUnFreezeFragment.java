/*
 * Collects a company's identification number and business licence number, with the real name
 * pre-filled from the logged-in user, and submits them in a remove-limit request to lift the
 * account's restriction. onCreateView keeps the inflated layout in rootView, and onViewCreated
 * then binds the views and fills in the name. Text watchers on the two input fields keep the
 * finish button enabled only while all three fields hold text, and the button posts the request.
 * The callback updates the cached user on success, reports each kind of failure by toast, and
 * closes the host activity after a successful submission.
 */
package tf56.wallet.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import tf56.wallet.R;
import tf56.wallet.api.ContextApi;
import tf56.wallet.api.TFWalletAction;
import tf56.wallet.api.WalletEntity;
import tf56.wallet.api.task.TaskWalletInit1;
import tf56.wallet.component.view.TopBarView;
import tf56.wallet.entity.BaseResult;
import tf56.wallet.ui.base.BaseFragment;

public class CompanyUnFreezeFragment extends BaseFragment {

    private EditText edit_realname;
    private EditText edit_identification;
    private EditText edit_licence;
    private ImageView iv_clear;
    private Button button_finish;
    /**
     * Layout root from onCreateView; initView and setTopBar find their views through it, so it
     * must be set before either of them runs.
     */
    private View rootView;

    private ImageView iv_clear_identification;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_company_un_freeze, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must run first, because initData writes into edit_realname, which stays null
        // until initView has looked it up.
        initView();
        initData();
    }

    private void initData() {
        // The name comes from the cached login result; when it is empty the field keeps whatever
        // the layout gives it.
        String realName = WalletEntity.getUser().getLoginResult().getRealName();
        if (!TextUtils.isEmpty(realName)) {
            edit_realname.setText(realName);
        }
    }

    private void initView() {
        edit_realname = (EditText) rootView.findViewById(R.id.et_realname);
        edit_identification = (EditText) rootView.findViewById(R.id.edit_identification_company);
        edit_licence = (EditText) rootView.findViewById(R.id.edit_licence);
        iv_clear = (ImageView) rootView.findViewById(R.id.iv_clear_licence);
        iv_clear_identification = (ImageView) rootView.findViewById(R.id.iv_clear_identification);

        button_finish = (Button) rootView.findViewById(R.id.button_finish);

        // Only the identification and licence fields are watched; the real-name field has no
        // watcher, so editing it alone does not re-run checkInput until one of the other two
        // changes.
        edit_identification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });

        edit_licence.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        });

        button_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unFreezn();
            }
        });
    }

    /**
     * Enables the finish button only when real name, identification and licence are all non-empty;
     * e.g. a typed licence number with an empty identification field leaves the button disabled.
     * Whitespace counts as text, since only emptiness is tested.
     */
    private void checkInput() {
        if (TextUtils.isEmpty(edit_realname.getText().toString()) == false &&
                TextUtils.isEmpty(edit_identification.getText().toString()) == false &&
                TextUtils.isEmpty(edit_licence.getText().toString()) == false) {
            button_finish.setEnabled(true);
        } else {
            button_finish.setEnabled(false);
        }
    }

    /**
     * Builds the request from the two typed numbers plus the limit number stored on the cached
     * user, then posts it with the shared callback; the progress dialog opened here is closed in
     * that callback before any outcome is handled.
     */
    private void unFreezn() {
        showProgress("处理中...");
        TFWalletAction.ActionRequest actionRequest = new TFWalletAction.ActionRequest();
        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("certificatenumber", edit_identification.getText().toString());
        requestMap.put("limitnumber", WalletEntity.getUser().getLimitnumber());
        requestMap.put("businesslicense", edit_licence.getText().toString());

        actionRequest.setRequestMap(requestMap);
        actionRequest.setActionType(TFWalletAction.ActionType.ACTION_Remove_limit);
        TFWalletAction.getInstance().postActionRequest(actionRequest, callback);
    }

    /**
     * Handles only ACTION_Remove_limit responses and checks in order: network failure, an
     * exceptional server reply, then the result flag; each failing step shows its own toast.
     */
    private TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {
        @Override
        public void onActionResponse(TFWalletAction.ActionResponse actionResponse) {
            TFWalletAction.ActionType actionType = actionResponse.getActionRequest().getActionType();
            switch (actionType) {
                case ACTION_Remove_limit:
                    hideProgress();
                    if (!actionResponse.isNetException()) {
                        final BaseResult result = new BaseResult(actionResponse.getData());
                        if (!result.isException) {
                            if (result.getResult()) {
                                // On success the cached user's limit number and reason code are
                                // cleared and its status is set to the normal-state text, so other
                                // code reading WalletEntity sees the account as unrestricted.
                                WalletEntity.getUser().setLimitnumber("");
                                WalletEntity.getUser().setReasoncode("");
                                WalletEntity.getUser().setAccountStatus("正常");

                                CompanyUnFreezeFragment.this.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ContextApi.getCurrentContext(), "设置成功", Toast.LENGTH_SHORT).show();
                                    }
                                });

                                // Starts a TaskWalletInit1 run and then finishes the host
                                // activity, so the user leaves this screen only after a successful
                                // unfreeze.
                                new TaskWalletInit1().start();
                                getActivity().finish();
                            } else {
                                CompanyUnFreezeFragment.this.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On a false result the result's own message is shown and
                                        // the screen stays open for another try.
                                        Toast.makeText(ContextApi.getCurrentContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            CompanyUnFreezeFragment.this.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ContextApi.getCurrentContext(), "服务器错误", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        CompanyUnFreezeFragment.this.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ContextApi.getCurrentContext(), "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    break;
            }
        }
    };

    @Override
    protected void setTopBar() {
        // The title comes from the validate_info string, and the top bar's left box routes to
        // onBackPressed.
        TopBarView topBar = (TopBarView) rootView.findViewById(R.id.topbar);
        topBar.setCenterText(getString(R.string.validate_info));
        topBar.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
