/*
 * Searches for a driver by mobile number and invites that driver into a minicar team. The
 * keyboard's search action validates the number and calls findTeamDriverByMobile. searchCallback
 * then shows the driver, an invite-by-SMS dialog for an unregistered number, or an error state.
 * When a driver is found, its party id is stored in userId, and the submit button sends
 * inviteToJoin with that id and the team id from the intent. initAfterViews must run first: it
 * sets context and creates inviteService before the search listener is attached. A loading box is
 * shown before each request and dismissed in that request's callback.
 */
package com.bradeno.android.activity.minicarsteam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.callback.JsonCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;
import com.draleno.module.view.MultipleStatusLayout;
import com.draleno.pictureBrowsing.photoview.DefaultImageLoadListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtil;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 小巴车邀请搜索
 */
@EActivity(value = R.layout.activity_minicar_invite_search)
public class MinicarInviteSearchActivity extends BaseActivity {
    /**
     * 日志器
     */
    private static Logger logger = LoggerFactory.getLogger("MinicarInviteSearchActivity");
    /**
     * 返回按钮
     */
    @ViewById(value = R.id.tvGoBack)
    TextView goBackView;
    /**
     * 取消btn
     */
    @ViewById(value = R.id.btnCancel)
    TextView cancelView;
    /**
     * 手机号码搜索框
     */
    @ViewById(value = R.id.etSearchPhone)
    EditText phoneInput;
    /**
     * 清除按钮
     */
    @ViewById(value = R.id.llSearchDel)
    LinearLayout clearLayout;
    /**
     * 多种状态的layout
     */
    @ViewById(value = R.id.multiStateLayout)
    MultipleStatusLayout statusLayout;
    /**
     * 司机信息的容器
     */
    @ViewById(value = R.id.ll_minicar_info)
    LinearLayout infoLayout;
    /**
     * 头像
     */
    @ViewById(value = R.id.imgHeadimageurl)
    ImageView headImage;
    /**
     * 姓名
     */
    @ViewById(value = R.id.tvRealname)
    TextView realNameText;
    /**
     * 服务分
     */
    @ViewById(value = R.id.tvServicescore)
    TextView serviceScoreText;
    /**
     * 添加btn
     */
    @ViewById(value = R.id.btnSubmit)
    Button submitButton;
    /**
     * 邀请Text
     */
    @ViewById(value = R.id.btnSubmitResult)
    TextView submitResultView;
    /**
     * 图片加载
     */
    public com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener = new DefaultImageLoadListener();
    /**
     * 底部的view
     */
    private View bottomView;
    /**
     * 底部带text的view
     */
    private TextView bottomTipView;
    /**
     * 头像图片的显示选择
     */
    private DisplayImageOptions displayOptions;
    /**
     * Set to this in initAfterViews. The dialog, the logout and the SMS listener all use it.
     */
    Context context;
    /**
     * Sent with both the search request and the invite request.
     */
    @Extra(value = "microcarteamid")
    String microcarTeamId;
    /**
     * Party id of the driver from the last successful search. While it is null, onSubmitClick does
     * nothing.
     */
    private String userId;
    private MiniCarTeamApi inviteService;
    /**
     * 搜索框的键盘动作监听
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Only the search action is handled. A rejected number returns true, while a started
            // search falls through to false like any other action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //判断手机号码
                String phoneNum = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    //如果用户什么也没输入
                    ToastUtils.showToast("请输入手机号");
                    return true;
                }
                // The empty check above makes substring safe. For example, "13800138000" passes,
                // but "23800138000" (wrong first digit) and "1380013800" (10 digits) are rejected.
                if (!"1".equals(phoneNum.substring(0, 1)) || phoneNum.length() != 11) {
                    //如果用户输入的手机号码不正确
                    ToastUtils.showToast("请输入正确手机号");
                    return true;
                }
                // Dismissed in searchCallback.onFinish once the request ends.
                LoadingBoxDialog.show(MinicarInviteSearchActivity.this);
                //查询
                inviteService.findTeamDriverByMobile(searchCallback, phoneNum, microcarTeamId);
            }
            return false;
        }


    };
    /**
     * 搜索的回调
     */
    retrofit2.Callback<ApiResponse<DriverInfo>> searchCallback = new ApiCallback<ApiResponse<DriverInfo>>(this) {
        @Override
        public void onResult(ApiResponse<DriverInfo> driverInfoApiResponse) {
            // A failed response with an empty message changes nothing on screen.
            // "authorityFailure" forces a logout, and any other message is toasted.
            if (driverInfoApiResponse.isFailed() && !TextUtils.isEmpty(driverInfoApiResponse.getMessage())) {
                if (driverInfoApiResponse.getMessage().equals("authorityFailure")) {
                    AppUtil2.logoutAndGoToLogin(context, "权限失效，请重新登录！");
                } else {
                    ToastUtils.showToast(driverInfoApiResponse.getMessage());
                }
            } else if (!driverInfoApiResponse.isFailed()) {
                //如果数据获取正确
                if (MiniCarTeamConfig.getInstance().codeUserNotRegistered.equals(driverInfoApiResponse.getErrorCode())) {
                    statusLayout.showEmpty();
                    //用户没有注册
                    showInviteDialog(MiniCarTeamConfig.getInstance().messages.get(MiniCarTeamConfig.getInstance().codeUserNotRegistered));
                } else {
                    DriverInfo driverInfo = driverInfoApiResponse.getData();
                    // A non-failed response with no data shows the error state with the server's
                    // message.
                    if (driverInfo == null) {
                        statusLayout.showError();
                        showSearchError(driverInfoApiResponse.getMessage());//提示错误信息
                    } else {
                        statusLayout.showContent();
                        //显示搜索结果
                        infoLayout.setVisibility(View.VISIBLE);
                        showMinicarInfo(driverInfoApiResponse.getData());
                    }
                }

            }
        }

        @Override
        public void onFinish(Call<ApiResponse<DriverInfo>> call, boolean b) {
            super.onFinish(call, b);
            // onFinish is where the loading box is dismissed, whatever onResult decided.
            LoadingBoxDialog.dismiss();
        }
    };

    /**
     * 显示司机信息
     */
    private void showMinicarInfo(DriverInfo data) {
        // Kept for onSubmitClick, which sends it as the invitee id.
        userId = data.getPartyId();
        ImageLoader.getInstance().displayImage(data.getHeadImageUrl(), headImage, displayOptions, displayListener);
        realNameText.setText(data.getRealName());
        serviceScoreText.setText("服务分：" + data.getServiceScore());
        // Status "1" shows the add button. Any other value hides it and shows the result text
        // instead.
        if ("1".equals(data.getStatus())) {
            //正常
            submitButton.setVisibility(View.VISIBLE);
            submitResultView.setVisibility(View.GONE);
        } else {
            //要么已经被邀请了
            submitButton.setVisibility(View.GONE);
            submitResultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示搜索错误信息
     */
    private void showSearchError(String message) {
        TextView tvSearchResult = (TextView) statusLayout.getStatusView(3).findViewById(R.id.tvSearchResult);
        tvSearchResult.setText(message);
    }

    /**
     * 显示邀请注册的dialog
     */
    private void showInviteDialog(String message) {
        // Inflated with no parent because DialogHelper supplies the window. The title is hidden
        // and the second action is relabelled for inviting.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        TextView tvActionOne = (TextView) view.findViewById(R.id.tvActionOne);
        TextView tvActionTwo = (TextView) view.findViewById(R.id.tvActionTwo);
        //隐藏标题
        tvTitle.setVisibility(View.GONE);
        tvActionTwo.setText("邀请注册");
        tvContent.setText(message);
        // If no dialog is created, no listeners are attached and nothing is shown.
        Dialog dialog = DialogHelper.createDialog((Activity) context, view);
        if (dialog != null) {
            // The first action only closes the dialog. The second closes it and opens an SMS
            // invite to the searched number.
            tvActionOne.setOnClickListener(new MinicarInviteSearchActivity$3(this, dialog));
            tvActionTwo.setOnClickListener(new MinicarInviteSearchActivity$4(this, dialog));
            dialog.show();
        }
    }

    /**
     * 发出邀请的回调
     */
    retrofit2.Callback<ApiResponse<String>> inviteCallback = new JsonCallback<ApiResponse<String>>() {
        @Override
        public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
            super.onResponse(call, response);
            // A response with no body only dismisses the loading box.
            if (response.body() == null) {
                LoadingBoxDialog.dismiss();
                return;
            }
            // On success the button is swapped for the result text, the same state as an
            // already-invited driver. The server message is toasted whether or not the invite
            // succeeded.
            if (!response.body().isFailed()) {
                //被邀请就显示已被邀请的提示
                submitButton.setVisibility(View.GONE);
                submitResultView.setVisibility(View.VISIBLE);
            }
            LoadingBoxDialog.dismiss();
            ToastUtil.show(response.body().getMessage());
        }
    };

    /**
     * Called once from initAfterViews. It shows cancel instead of back and forces the soft
     * keyboard open.
     */
    private void resetSearchBar() {
        goBackView.setVisibility(View.GONE);
        cancelView.setVisibility(View.VISIBLE);
        //直接弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 搜索输入框的text监听
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        // Shows the clear button whenever the text is about to change, even while it is being
        // emptied.
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //出现清除按钮
            clearLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @AfterViews
    void initAfterViews() {
        // Must be set before any dialog, logout or SMS listener reads it.
        context = this;
        // Circular avatar with separate placeholders for loading, an empty URI and a failure,
        // cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub_c)
                .showImageForEmptyUri(R.drawable.dark_head)
                .showImageOnFail(R.drawable.ic_error_c)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer())
                .considerExifParams(true)
                .build();
        resetSearchBar();
        // Created before the editor listener is attached, so a search can never reach a null
        // service.
        inviteService = new MiniCarTeamApi();
        phoneInput.addTextChangedListener(phoneTextWatcher);
        phoneInput.setOnEditorActionListener(editorActionListener);
        bottomView = getLayoutInflater().inflate(R.layout.minicar_bottomviewlayout,null);
        bottomTipView= (TextView) bottomView.findViewById(R.id.tvButtomViewTipContent);
        bottomTipView.setText("以上是所有入队邀请");
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and a focused view has a
        // window token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Click(value = R.id.tvGoBack)
    public void onBackClick() {
        hideKeyboard();
        finish();
    }

    @Click(value = R.id.llSearchDel)
    public void onClearClick() {
        phoneInput.setText("");
        // Hidden after setText, because setText fires beforeTextChanged, which shows the button
        // again.
        clearLayout.setVisibility(View.GONE);
    }

    @Click(value = R.id.btnSubmit)
    public void onSubmitClick() {
        // Ignored until a search has found a driver and set userId.
        if (userId != null) {
            LoadingBoxDialog.show((Activity) context);
            inviteService.inviteToJoin(inviteCallback,userId,microcarTeamId );
        }
    }
}
