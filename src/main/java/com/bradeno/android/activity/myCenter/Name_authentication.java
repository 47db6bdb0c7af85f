/*
 * Shows the review status of the three certification items indexed 0, 1 and 2 (sfz, jsz, xsz) and
 * lets the user upload a picture for each. onCreate asks the server for all three statuses;
 * loadAuthInformation stores them in SpHelper under "sfz_status", "jsz_status" and "xsz_status",
 * keeps each item's returned message in errorMessages and styles every row through
 * updateStatusView. A row tap checks prerequisites, sets currentType and opens an upload screen or
 * a camera/album picker. The picked file comes back through onActivityResult and is sent by
 * ImageUploader under the code from getStatusCode(currentType). The upload result arrives at
 * MessageHandler, which marks the item pending through setPendingStatus.
 */
package com.bradeno.android.activity.myCenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.midario.EventReporter;
import com.draleno.album.PhotoAlbumActivity;
import com.draleno.module.common.SpHelper;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.TipDialog;
import com.draleno.module.launcher.ActivityStarter;
import com.draleno.module.majorclient.util.ImageUploader;
import com.draleno.module.majorclient.ui.dialog.GetAlbumsPicturesDialog;
import com.draleno.module.majorclientSupport.SupportHelper;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.RpcClient;
import com.draleno.module.rpc.UploadTf56Api;
import com.draleno.module.rpc.callback.RpcCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.auth.AuthInfo;
import com.draleno.module.rpc.response.AuthInfoResponse;
import com.draleno.module.rpc.response.MessageFirstResponse;
import com.draleno.photoGraph.CapturePhotoActivity;
import com.bradeno.android.activity.registerLogin.UploadingSFZActivity;
import com.bradeno.android.dialog.EsqAtLoginDialog;
import com.bradeno.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * 实名认证主界面
 */
@SuppressLint("HandlerLeak")
public class Name_authentication extends BaseActivity implements View.OnClickListener,
    TipDialog.Listener, GetAlbumsPicturesDialog.PhotoCallback {

    private LinearLayout sfzLayout, jszLayout, xszLayout, sfzNumLayout;
    private ImageView sfzIcon, jszIcon, xszIcon;
    private ImageView backIcon;

    private LinearLayout showBtnLayout;

    private Button nextButton;
    /**
     * 实名认证
     */
    private LinearLayout realNameLayout;
    private TextView realNameText;
    /**
     * 身份证号
     */
    private TextView sfzNumText;

    private ImageView[] statusIcons = new ImageView[3];

    /**
     * 0 sfz 1 jsz 2 xsz
     */
    private int currentType = 0;
    /**
     * Parallel arrays indexed like currentType (0 sfz, 1 jsz, 2 xsz), filled in initViews so
     * updateStatusView can reach a row by its item index.
     */
    private TextView[] statusTexts = new TextView[3];
    private LinearLayout[] itemLayouts = new LinearLayout[3];
    private ImageView[] itemIcons = new ImageView[3];

    /**
     * Per-item message from the server, passed to the upload screen and to the reject and picker
     * dialogs; each entry is null until the first status load succeeds, then never null thanks to
     * nullToEmpty.
     */
    private String[] errorMessages = new String[3];

    public static final String UPLOAD_JXZ_KEY = "uploadJXZ";
    /**
     * Set only by the presence of the extra, whatever its value; it shows the next button and lets
     * the jsz row skip the plate-number check.
     */
    private boolean uploadJxz = false;

    public static final String DISABLE_KEY = "isDisable";
    /**
     * Like uploadJxz, set by the extra's presence; its only effect here is skipping the
     * plate-number check on the jsz row.
     */
    private boolean disabled = false;

    private static final int REQUEST_ALBUM = 3021;
    public static final Logger LOG = LoggerFactory.getLogger("Name_authentication");

    private ImageUploader uploadPresenter = new ImageUploader(this);
    /**
     * Created in onCreate and passed to every uploadImage call, so the upload result is delivered
     * back on this handler.
     */
    private MessageHandler handler;
    private TipDialog dialog;
    private LinearLayout telephoneLayout;
    private TextView sfzStatusText;
    private TextView jszStatusText;
    private TextView xszStatusText;

    /**
     * Maps an item index to the code sent with the upload and later matched in setPendingStatus,
     * e.g. currentType 1 gives "JSZ"; any index outside 0..2 gives "".
     */
    private String getStatusCode(int index) {
        String type = "";
        switch (index) {
        case 0:
            type = "ZJTP";
            break;
        case 1:
            type = "JSZ";
            break;
        case 2:
            type = "XSZ";
        }
        return type;
    }

    /**
     * Styles one row from a server status. Example for index 0 with "已审核": the arrow icon hides,
     * the text turns grey "已认证", name and number turn grey, their rows stay clickable only while
     * no certificatenumber is stored, and the sfz row itself becomes unclickable.
     */
    private void updateStatusView(int index, String text) {

        // For "未申请" the status text is made visible but its content is left unchanged, so it keeps
        // whatever the layout or an earlier call set.
        if (TextUtils.equals("未申请", text)) {
            statusTexts[index].setVisibility(View.VISIBLE);
            itemIcons[index].setVisibility(View.VISIBLE);
        } else {
            itemIcons[index].setVisibility(View.GONE);
        }

        if (!TextUtils.equals("未申请", text)) {

            if (text.equals("已审核")) {
                statusTexts[index].setText(Html.fromHtml("<font color = #999999>" + toDisplayText(text) + "</font>"));
            } else {
                statusTexts[index].setText(Html.fromHtml("<font color = #ff0000>" + toDisplayText(text) + "</font>"));
            }
        }
        // On the sfz row, every status other than returned, expired or not applied locks the
        // real-name and number rows; the next branch reopens them for those three statuses.
        if (index == 0 && !(TextUtils.equals("已退回", text)) && !TextUtils.equals("已过期", text) && !TextUtils.equals("未申请", text)) {
            realNameText.setEnabled(false);
            if (TextUtils.isEmpty(SpHelper.getString("certificatenumber", ""))
                && TextUtils.equals("已审核", text)) {
                sfzNumLayout.setClickable(true);
                realNameLayout.setClickable(true);
            } else {
                sfzNumLayout.setClickable(false);
                realNameLayout.setClickable(false);
            }
            realNameText.setTextColor(Color.rgb(209, 209, 209));
            sfzNumText.setTextColor(Color.rgb(209, 209, 209));
        } else if (index == 0 && (text.equals("已退回") || TextUtils.equals("已过期", text) || TextUtils.equals("未申请", text))) {
            sfzNumLayout.setClickable(true);
            realNameLayout.setClickable(true);
        }

        // Only the reviewed and pending states lock a row, so returned, expired, not-applied and
        // unknown statuses all leave it tappable for a new upload.
        if (text.equals("已审核") || text.equals("未审核") || text.equals("审核中")) {
            itemLayouts[index].setClickable(false);
        } else {
            itemLayouts[index].setClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The checks below are separate ifs, not else-ifs, so one result is tested against each of
        // them. Result code 3301 marks the sfz item pending whatever the request code was.
        if (resultCode == 3301) {
            setPendingStatus("ZJTP");
        }

        // Request codes 5 and 6 come from the ModifyName screens opened in onClick; both read the
        // same "etRealName" extra, and only the target view differs.
        if (requestCode == 5 && data != null) {
            String name = StringUtils.nullToEmpty(data.getStringExtra("etRealName"));
            realNameText.setText(name);
        }
        if (requestCode == 6 && data != null) {
            String name = StringUtils.nullToEmpty(data.getStringExtra("etRealName"));
            sfzNumText.setText(name);
        }
        // This matches on the result code rather than the request code. The upload uses
        // currentType as it was when the row was tapped, restored from saved state if the activity
        // was recreated. The loading shown here is hidden when MessageHandler gets the result.
        if (resultCode == 11 && data != null) {
            if (uploadPresenter != null) {
                SupportHelper.showLoading(Name_authentication.this);
                LOG.info("data.getStringExtra - >{}", data.getStringExtra("photoFile"));
                uploadPresenter.uploadImage(data.getStringExtra("photoFile"), getStatusCode(currentType), handler);
            }
        }

        // The album screen returns its path under "filePath", while the camera screen uses
        // "photoFile".
        if (requestCode == REQUEST_ALBUM && resultCode == Activity.RESULT_OK && resultCode == Activity.RESULT_OK && data != null) {
            if (uploadPresenter != null) {
                SupportHelper.showLoading(Name_authentication.this);

                String photoPath = data.getStringExtra("filePath");

                uploadPresenter.uploadImage(photoPath, getStatusCode(currentType), handler);
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.go_back:
            finish();
            break;
        case R.id.cancle:
            MobclickAgent.onEvent(Name_authentication.this, "jump_sm_cancle");
            showBtnLayout.setVisibility(View.VISIBLE);
            break;
        // Type 1 and request 5 are for the real name, and type 2 and request 6 are for the number;
        // onActivityResult tells the two apart by request code.
        case R.id.setRealName:
            Intent intent = new Intent(this, ModifyName.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 5);
            break;
        case R.id.setsfzNum:
            Intent intent2 = new Intent(this, ModifyName.class);
            intent2.putExtra("type", 2);
            startActivityForResult(intent2, 6);
            break;
        case R.id.click_sfz:
            MobclickAgent.onEvent(Name_authentication.this, "jump_sm_sfz");
            // The name is checked against the text on screen, but the number is checked against
            // the stored certificatenumber. An edited number therefore passes only after getlm has
            // saved it.
            if (TextUtils.isEmpty(realNameText.getText().toString().trim())) {
                ToastUtil.show("请提交真实姓名");
            } else if (TextUtils.isEmpty(SpHelper.getString("certificatenumber", ""))) {
                ToastUtil.show("请提交身份证号码");
            } else {
                currentType = 0;
                Intent intent4 = new Intent(Name_authentication.this, UploadingSFZActivity.class);
                intent4.putExtra("error", errorMessages[0]);
                startActivityForResult(intent4, 7);
                EventReporter.report(Name_authentication.this, "P050104");
            }
            break;
        // jsz and xsz both need an sfz status that is not empty, returned, expired or not applied.
        // A pending status, including the "未审核" set by setPendingStatus, lets them through.
        case R.id.click_jsz:
            MobclickAgent.onEvent(Name_authentication.this, "jump_sm_jsz");
            if (TextUtils.isEmpty(SpHelper.getString("sfz_status", "")) || "已退回".equals(SpHelper.getString("sfz_status", ""))
                || "已过期".equals(SpHelper.getString("sfz_status", "")) || "未申请".equals(SpHelper.getString("sfz_status", ""))) {

                ToastUtil.show("请先上传身份证照片");

            } else if (TextUtils.isEmpty(SpHelper.getString("carplatenumber", ""))
                && !uploadJxz && !disabled) {
                ToastUtil.show("请到车辆信息页面去填写车牌号！");

            } else {
                currentType = 1;
                // For a rejected item, a TipDialog shows the stored reason. showPhotoDialog, one
                // of the listener overrides, builds the picker for currentType when a new upload
                // is chosen.
                if ("已退回".equals(SpHelper.getString("jsz_status", ""))) {
                    dialog = new TipDialog(Name_authentication.this, "审核未通过", errorMessages[1], "知道了", "重新上传");
                    dialog.show();
                } else {
                    GetAlbumsPicturesDialog photoPickDialog = new GetAlbumsPicturesDialog(Name_authentication.this, 4, errorMessages[1]);
                    photoPickDialog.setCallback(Name_authentication.this);
                    photoPickDialog.show();
                }
                EventReporter.report(Name_authentication.this, "P050105");
            }
            break;
        case R.id.cilck_xsz:
            MobclickAgent.onEvent(Name_authentication.this, "jump_sm_xsz");
            if (TextUtils.isEmpty(SpHelper.getString("sfz_status", ""))
                || "已退回".equals(SpHelper.getString("sfz_status", "")) || "已过期".equals(SpHelper.getString("sfz_status", ""))
                || "未申请".equals(SpHelper.getString("sfz_status", ""))) {
                ToastUtil.show("请先上传身份证照片");

            } else {
                currentType = 2;
                if ("已退回".equals(SpHelper.getString("xsz_status", ""))) {
                    dialog = new TipDialog(Name_authentication.this, "审核未通过", errorMessages[2], "知道了", "重新上传");
                    dialog.show();
                } else {
                    GetAlbumsPicturesDialog photoPickDialog = new GetAlbumsPicturesDialog(Name_authentication.this, 5, errorMessages[2]);
                    photoPickDialog.setCallback(Name_authentication.this);
                    photoPickDialog.show();
                }
                EventReporter.report(Name_authentication.this, "P050106");
            }
            break;
        // Opens the other module's main activity by class name, with loginIn "1"; the button is
        // shown only when uploadJxz is set.
        case R.id.btnNext:
            Intent intent3 = ActivityStarter.createIntent("major_client", "com.draleno.module.majorclient.MainActivity");
            intent3.putExtra("loginIn", "1");
            ActivityStarter.startActivity(this, intent3);
            break;
        case R.id.llCustomerTelephone:
            EsqAtLoginDialog td = new EsqAtLoginDialog(this);
            td.show();

        default:
            break;
        }
    }

    /**
     * Puts a row into its pending look right after an upload: the row is locked, the arrow hidden
     * and a red "审核中" shown. It stores "未审核" so later taps and status checks see the item as
     * submitted. An item code other than the three known ones changes nothing.
     */
    private void setPendingStatus(String item) {
        if (item.equals("ZJTP")) {
            // Only the sfz item also locks and greys the real-name and number rows, matching what
            // updateStatusView does for a pending sfz status.
            sfzNumLayout.setClickable(false);
            sfzLayout.setClickable(false);
            realNameLayout.setClickable(false);
            sfzNumText.setTextColor(Color.rgb(209, 209, 209));
            realNameText.setTextColor(Color.rgb(209, 209, 209));
            sfzStatusText.setText(Html.fromHtml("<font color = #ff0000>" + "审核中" + "</font>"));
            sfzIcon.setVisibility(View.GONE);
            SpHelper.putString("sfz_status", "未审核");
        } else if (item.equals("JSZ")) {
            jszIcon.setVisibility(View.GONE);
            jszLayout.setClickable(false);
            jszStatusText.setText(Html.fromHtml("<font color = #ff0000>" + "审核中" + "</font>"));
            SpHelper.putString("jsz_status", "未审核");
        } else if (item.equals("XSZ")) {
            xszLayout.setClickable(false);
            xszIcon.setVisibility(View.GONE);
            xszStatusText.setText(Html.fromHtml("<font color = #ff0000>" + "审核中" + "</font>"));
            SpHelper.putString("xsz_status", "未审核");
        }
    }

    /**
     * Turns a server status into row text, e.g. "未审核" and "审核中" both give "审核中"; any unknown
     * status gives "", leaving the row label blank.
     */
    private String toDisplayText(String status) {
        if (status.equals("已审核")) {
            return "已认证";
        } else if (status.equals("已退回")) {
            return "审核未通过";
        } else if (status.equals("未审核") || status.equals("审核中")) {
            return "审核中";
        } else if (status.equals("已过期")) {
            return "已过期";
        } else {
            return "";
        }
    }


    /**
     * Android's setOnClickListener makes a view clickable, so each setClickable(false) must come
     * after it. The rows then stay locked until the status load enables them in updateStatusView.
     */
    private void bindListeners() {
        sfzLayout.setOnClickListener(this);
        jszLayout.setOnClickListener(this);
        xszLayout.setOnClickListener(this);

        sfzLayout.setClickable(false);
        jszLayout.setClickable(false);
        xszLayout.setClickable(false);

        backIcon.setOnClickListener(this);
        findViewById(R.id.cancle).setOnClickListener(this);
        sfzNumLayout.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        sfzNumLayout.setClickable(false);
        realNameLayout.setClickable(false);
        telephoneLayout.setOnClickListener(this);
    }

    /**
     * Posts the item list and the stored "app_stoken" and handles the reply asynchronously.
     * onFinish hides the loading that onCreate shows before calling this, whether the request
     * failed or not.
     */
    private void loadAuthInformation(String types) {
        RpcCallback<MessageFirstResponse<AuthInfoResponse.CardAuthInfo>> callback = new RpcCallback<MessageFirstResponse<AuthInfoResponse.CardAuthInfo>>(this) {
            @Override
            public void onSuccess(@NonNull MessageFirstResponse<AuthInfoResponse.CardAuthInfo> response) {
                super.onSuccess(response);
                try {
                    // On an error or empty data only the server message is shown; stored statuses
                    // and row styles are left as they were.
                    if (!response.hasError() && response.getData() != null) {
                        AuthInfo item = response.getData();
                        // The statuses are stored before the rows are styled, because the click
                        // checks in onClick read them back from SpHelper rather than from the
                        // views.
                        SpHelper.putString("sfz_status", item.getSfzStatus()); // 认证状态
                        errorMessages[0] = StringUtils.nullToEmpty(item.getSfzNo()); // 不为已通过时候显示
                        SpHelper.putString("jsz_status", item.getJszStatus());
                        errorMessages[1] = StringUtils.nullToEmpty(item.getJszNo());
                        SpHelper.putString("xsz_status", item.getXszStatus());
                        errorMessages[2] = StringUtils.nullToEmpty(item.getXszNo());
                        updateStatusView(0, item.getSfzStatus());
                        updateStatusView(1, item.getJszStatus());
                        updateStatusView(2, item.getXszStatus());
                    } else {
                        ToastUtil.show(response.getMessage());
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFinish(Call<MessageFirstResponse<AuthInfoResponse.CardAuthInfo>> call, boolean hasError) {
                super.onFinish(call, hasError);
                SupportHelper.hideLoading();
            }
        };

         RpcClient.create(UploadTf56Api.class)
             .getAuthInformation(types, SpHelper.getString("app_stoken", ""))
             .enqueue(callback);

    }

    /** Loader 1 of MainImpl.showSfz: sends the identity number shown in sfzNumText. */
    public void getlm(int i) {
        // Sends the stored "partyid" with the number currently shown. Only on success is that
        // number saved as certificatenumber, which unlocks the sfz row check in onClick. The
        // server message is shown in either case.
        RpcClient.create(EhuodiApi.class)
            .updateCertificateNumberByPartyId(SpHelper.getString("partyid", ""), sfzNumText.getText().toString(), SpHelper.getString("app_stoken", ""))
            .enqueue(new RpcCallback<ApiResponse<String>>(this) {
                @Override
                public void onSuccess(@NonNull ApiResponse<String> response) {
                    super.onSuccess(response);
                    if (!response.hasError()) {
                        SpHelper.putString("certificatenumber", sfzNumText.getText().toString());
                    }
                    ToastUtil.show(response.getMessage());
                }
            });
    }

    /**
     * Must run before bindListeners, which uses these views. statusIcons and itemIcons end up
     * holding the same three views.
     */
    private void initViews() {
        ((TextView) findViewById(tf56.wallet.R.id.title)).setText("实名认证");
        sfzNumLayout = (LinearLayout) findViewById(R.id.setsfzNum);
        realNameText = (TextView) findViewById(R.id.realname);
        sfzNumText = (TextView) findViewById(R.id.sfzNum);

        // Name and number are prefilled from local storage, not from the status request.
        realNameText.setText(SpHelper.getString("realname", ""));
        sfzNumText.setText(SpHelper.getString("certificatenumber", ""));

        sfzIcon = (ImageView) findViewById(R.id.s_icon);
        jszIcon = (ImageView) findViewById(R.id.j_icon);
        xszIcon = (ImageView) findViewById(R.id.x_icon);
        sfzLayout = (LinearLayout) findViewById(R.id.click_sfz);
        jszLayout = (LinearLayout) findViewById(R.id.click_jsz);
        xszLayout = (LinearLayout) findViewById(R.id.cilck_xsz);
        backIcon = (ImageView) findViewById(R.id.go_back);
        backIcon.setVisibility(View.VISIBLE);
        nextButton = (Button) findViewById(R.id.btnNext);
        // Reads uploadJxz, so onCreate has to parse the intent flags before calling this.
        if (uploadJxz) {
            nextButton.setVisibility(View.VISIBLE);
        }
        showBtnLayout = (LinearLayout) findViewById(R.id.show_btn_hh);
        realNameLayout = (LinearLayout) findViewById(R.id.setRealName);
        telephoneLayout = (LinearLayout) findViewById(R.id.llCustomerTelephone);

        sfzStatusText = (TextView) findViewById(R.id.s_tongguo);
        jszStatusText = (TextView) findViewById(R.id.j_tongguo);
        xszStatusText = (TextView) findViewById(R.id.x_tongguo);

        statusIcons[0] = sfzIcon;
        statusIcons[1] = jszIcon;
        statusIcons[2] = xszIcon;

        statusTexts[0] = sfzStatusText;
        statusTexts[1] = jszStatusText;
        statusTexts[2] = xszStatusText;

        itemLayouts[0] = sfzLayout;
        itemLayouts[1] = jszLayout;
        itemLayouts[2] = xszLayout;

        itemIcons[0] = sfzIcon;
        itemIcons[1] = jszIcon;
        itemIcons[2] = xszIcon;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Name_authentication");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.name_authentication);

        if (getIntent().hasExtra(UPLOAD_JXZ_KEY)) {
            uploadJxz = true;
        }
        if (getIntent().hasExtra(DISABLE_KEY)) {
            disabled = true;
        }

        // currentType survives recreation, so a camera or album result arriving afterwards still
        // uploads under the right item code.
        if (savedInstanceState != null && savedInstanceState.containsKey("index")) {
            currentType = savedInstanceState.getInt("index");
        }

        // The handler must exist before any upload is started from onActivityResult.
        handler = new MessageHandler(this);
        initViews();

        bindListeners();

        SupportHelper.showLoading(Name_authentication.this);
        loadAuthInformation("个人身份证-驾驶证-行驶证");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any loading still shown if the activity goes away before the request or upload
        // finishes.
        SupportHelper.hideLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Name_authentication");
    }

    /**
     * Receives the upload result from ImageUploader. The weak reference lets a message that
     * arrives after the activity is collected be dropped.
     */
    private class MessageHandler extends Handler {

        private WeakReference<Activity> activityWeakReference;

        public MessageHandler(Activity act) {
            if (activityWeakReference == null) {
                activityWeakReference = new WeakReference<Activity>(act);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityWeakReference.get() == null) {
                return;
            }
            switch (msg.what) {
            // What 3 carries a Bundle with a user message under "info" and the item code under
            // "item".
            case 3:
                SupportHelper.hideLoading();
                showBtnLayout.setVisibility(View.VISIBLE);
                Bundle bundle = msg.getData();
                ToastUtil.show(bundle.getString("info"));
                String i = bundle.getString("item");
                // Success is recognised only by an exact "上传成功" message; any other text counts as
                // a failure and the row is left as it was.
                if (TextUtils.equals("上传成功", bundle.getString("info"))) {
                    setPendingStatus(i);
                    if (TextUtils.equals("JSZ", i)) {
                        SpHelper.putString("jsz_status", "未审核");
                    } else if (TextUtils.equals("XSZ", i)) {
                        SpHelper.putString("xsz_status", "未审核");
                    }
                } else {
                    if (!TextUtils.isEmpty(bundle.getString("info"))) {
                        ToastUtil.show(bundle.getString("info"));
                    }
                }
                break;

            }
        }
    }


    @Override
    public void onPhotograph() {
        Intent intent = new Intent(this, CapturePhotoActivity.class);
        startActivityForResult(intent, 11);
    }

    @Override
    public void onAlbumSelected() {
        openAlbum();
    }

    protected void openAlbum() {
        Intent intent = new Intent(this, PhotoAlbumActivity.class);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Builds the same picker as onClick but with an empty message. It only covers currentType 1
     * and 2, the two items that reach the reject dialog.
     */
    @Override
    public void showPhotoDialog() {
        GetAlbumsPicturesDialog photoPickDialog = null;
        if (currentType == 1) {
            photoPickDialog = new GetAlbumsPicturesDialog(this, 4, "");
        } else if (currentType == 2) {
            photoPickDialog = new GetAlbumsPicturesDialog(this, 5, "");
        }
        photoPickDialog.setCallback(this);
        photoPickDialog.show();
    }

    /**
     * Saves currentType under "index", which onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", currentType);
    }
}
