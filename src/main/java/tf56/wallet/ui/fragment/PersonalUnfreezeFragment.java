/*
 * Lets a user lift an account limit by entering an ID number. The real name from the login result
 * is shown masked, the finish button enables once both fields have text, and pressing it posts
 * ACTION_Remove_limit with the ID number and the user's cached limitnumber. On success the
 * callback clears the cached limit fields, sets the account status text, starts a TaskWalletInit1
 * and closes the screen; every other outcome only shows a toast. The real name is never sent to
 * the server.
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

public class PersonalUnfreezeFragment extends BaseFragment {


    private View rootView;
    private EditText edit_realname;
    private EditText edit_identification;
    private ImageView iv_clear;
    private Button button_finish;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_unfreeze, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        // initView must look up the views before initData writes the masked name into them.
        initView();
        initData();
    }

    @Override
    protected void setTopBar() {
        TopBarView topBarView = (TopBarView) rootView.findViewById(R.id.topbar);
        topBarView.setCenterText(getString(R.string.validate_info));
        topBarView.getLeftBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {

        // Masks the first character and keeps the rest, so "ABC" shows as "*BC". Empty and
        // single-character names leave the field unset, so the button cannot enable until the user
        // types a name.
        String realName = WalletEntity.getUser().getLoginResult().getRealName();
        if (!TextUtils.isEmpty(realName) && realName.length() > 1) {
            edit_realname.setText("*" + realName.substring(1));
        }
    }

    private void initView() {
        edit_realname = (EditText) rootView.findViewById(R.id.et_realname);
        edit_identification = (EditText) rootView.findViewById(R.id.edit_identification);
        iv_clear = (ImageView) rootView.findViewById(R.id.iv_clear);
        button_finish = (Button) rootView.findViewById(R.id.button_finish);
        edit_identification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits to the ID field re-check the inputs; the name field has no watcher,
                // so a change there takes effect at the next ID edit.
                checkInput();
            }
        });
        button_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unFreezn();
            }
        });
    }

    /**
     * Checks only that both fields are non-empty; the ID number's format is not validated.
     */
    private void checkInput() {
        if (!TextUtils.isEmpty(edit_realname.getText().toString())
                && !TextUtils.isEmpty(edit_identification.getText().toString())) {
            button_finish.setEnabled(true);
        } else {
            button_finish.setEnabled(false);
        }
    }

    private void unFreezn() {

        // Every ACTION_Remove_limit outcome hides this progress in the callback.
        showProgress("处理中...");

        TFWalletAction.ActionRequest actionRequest = new TFWalletAction.ActionRequest();

        Map<String, String> params = new HashMap<String, String>();
        params.put("certificatenumber", edit_identification.getText().toString());
        // The cached limitnumber sent here is cleared on the user object once the server reports
        // success.
        params.put("limitnumber", WalletEntity.getUser().getLimitnumber());
        actionRequest.setRequestMap(params);
        actionRequest.setActionType(TFWalletAction.ActionType.ACTION_Remove_limit);

        TFWalletAction.getInstance().postActionRequest(actionRequest, callback);
    }

    private TFWalletAction.ActionRequestCallback callback = new TFWalletAction.ActionRequestCallback() {
        @Override
        public void onActionResponse(TFWalletAction.ActionResponse actionResponse) {
            TFWalletAction.ActionRequest request = actionResponse.getActionRequest();
            TFWalletAction.ActionType actionType = request.getActionType();

            // Dispatches on the request's action type; this screen posts only ACTION_Remove_limit,
            // and the ACTION_PreparePay case just hides progress.
            switch (actionType) {
                case ACTION_Remove_limit:
                    hideProgress();
                    if (!actionResponse.isNetException()) {
                        final BaseResult result = new BaseResult(actionResponse.getData());
                        if (!result.isException) {
                            if (result.getResult()) {
                                // The cached user is moved to the unlimited state before the toast
                                // and TaskWalletInit1, so later reads see the new state.
                                WalletEntity.getUser().setLimitnumber("");
                                WalletEntity.getUser().setReasoncode("");
                                WalletEntity.getUser().setAccountStatus("正常");
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ContextApi.getCurrentContext(), "设置成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // The task is started and the activity finished without waiting
                                // for the task to complete.
                                new TaskWalletInit1().start();
                                // Finishes from the callback thread; skipped when the fragment
                                // is already detached.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            } else {
                                 // A failure shows the server message, while server and network
                                 // errors show fixed texts; the screen stays open in all three
                                 // cases.
                                 runOnUIThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         Toast.makeText(ContextApi.getCurrentContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                                     }
                                 });

                            }
                        } else {
                            runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ContextApi.getCurrentContext(), "服务器错误", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ContextApi.getCurrentContext(), "网络错误", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    break;
                case ACTION_PreparePay:
                    hideProgress();
                    break;

            }
        }
    };

}
