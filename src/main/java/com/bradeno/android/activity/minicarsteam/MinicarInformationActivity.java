/*
 * Shows one mini car team's summary and offers actions that depend on a viewer state passed in the
 * launching intent. onCreate reads the team id and state, shows a loading dialog, requests the
 * team summary and sets up the buttons. Four Retrofit callbacks each handle one server reply, and
 * each closes the loading dialog when its call completes. Clicks pass through aroundViewClick,
 * which drops a repeated tap on the same view while the aspect's debounce holds, and then
 * handleViewClick acts on the view id. The static join point parts are built in the static
 * initializer, which runs before any instance's onCreate or onClick reads them.
 */
package com.bradeno.android.activity.minicarsteam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog2;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.TeamSummary;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements ConfirmDialog2's listener, so the member's quit dialog calls back into onConfirmQuit.
 */
public class MinicarInformationActivity extends BaseActivity implements View.OnClickListener, ConfirmDialog2.ConfirmDialogListener {

    /**
     * Values 1 to 6 are compared with state, which comes from EXTRA_TAG; updateActionButtons and
     * handleViewClick both branch on them.
     */
    public static final int STATE_VISITOR = 1;
    public static final int STATE_APPLICANT = 2;
    public static final int STATE_INVITEE = 3;
    public static final int STATE_MEMBER = 4;
    public static final int STATE_APPLIED = 5;//申请中
    public static final int STATE_OWNER = 6;
    public static final String EXTRA_TAG = "mincarinformationtag";
    public static final String EXTRA_TEAM_ID = "minicarteamid";
    /**
     * Request code for the edit screen; onActivityResult also compares the returned result code
     * with this value before fetching again.
     */
    public static final int REQUEST_CODE_FOUND = 3302;
    private static Logger LOG = LoggerFactory.getLogger("MinicarInformationActivity");
    private ImageView backImage;
    private TextView doneView;
    private ImageView avatarImage;
    private TextView nameView;
    private TextView numberView;
    private TextView descView;
    private TextView monthView;
    private TextView sumView;
    private Button submitButton;
    private ImageView labelImage;
    /**
     * Set only by a successful summary fetch and null until then; the edit screen receives it as a
     * serializable extra.
     */
    private TeamSummary minicarInfo;
    private MiniCarTeamApi miniCarApi;
    private String teamId = null;
    /**
     * Stays 0 until onCreate reads the intent; 0 matches no branch in updateActionButtons.
     */
    private int state = 0;
    /**
     * Indexed by the team image code parsed as an int; this array and vehicleHeadBackgrounds both
     * hold 8 entries in the same order, so one index picks a matching icon and background.
     */
    private int[] vehicleIcons = {R.drawable.vehicle_default, R.drawable.vehicle_xiangshi, R.drawable.vehicle_mianbao, R.drawable.vehicle_lanban,
            R.drawable.vehicle_gaolan, R.drawable.vehicle_sanlun, R.drawable.vehicle_zhongba, R.drawable.vehicle_lengcangche};

    private int[] vehicleHeadBackgrounds = {R.drawable.bg_minicar_circle_head_default, R.drawable.bg_minicar_circle_head_xiangshi, R.drawable.bg_minicar_circle_head_mianbao, R.drawable.bg_minicar_circle_head_lanban,
            R.drawable.bg_minicar_circle_head_gaolan, R.drawable.bg_minicar_circle_head_sanlun, R.drawable.bg_minicar_circle_head_zhongba, R.drawable.bg_minicar_circle_head_lengcang};

    /**
     * Fills the header views from the summary; an authority failure logs the user out and any
     * other failure message is shown as a toast.
     */
    Callback<ApiResponse<TeamSummary>> teamInfoCallback = new ApiCallback<ApiResponse<TeamSummary>>(this) {
        @Override
        public void onResult(@NonNull ApiResponse<TeamSummary> r) {
            super.onResult(r);

            // A failure with an empty message skips this block and also fails the success check
            // below, so nothing is shown and the views keep their values.
            if (r.isFailed() && !TextUtils.isEmpty(r.getMessage())) {
                if (r.getMessage().equals("authorityFailure")) {
                    AppUtil2.logoutAndGoToLogin(MinicarInformationActivity.this, "权限失效，请重新登录！");
                } else {
                    ToastUtils.showToast(r.getMessage());
                }
                return;
            }
            if (!r.isFailed() && r.getData() != null) {
                minicarInfo = r.getData();
                // The check below 8 keeps the index inside both arrays. For example, image "3"
                // selects vehicle_lanban and its matching head background. An empty code leaves
                // the layout's avatar.
                if (!TextUtils.isEmpty(minicarInfo.getTeamImage()) && Integer.parseInt(minicarInfo.getTeamImage()) < 8) {
                    avatarImage.setImageResource(vehicleIcons[Integer.parseInt(minicarInfo.getTeamImage())]);
                    avatarImage.setBackgroundResource(vehicleHeadBackgrounds[Integer.parseInt(minicarInfo.getTeamImage())]);
                }
                if (!TextUtils.isEmpty(minicarInfo.getTeamName())) {
                    nameView.setText(minicarInfo.getTeamName());
                }
                // For example, 5 members in a team of capacity 10 give the text ending in "5/10".
                numberView.setText("成员数：" + minicarInfo.getTeamMemberSum() + "/" + minicarInfo.getTeamCapacity());
                if (!TextUtils.isEmpty(minicarInfo.getDescription())) {
                    descView.setText(minicarInfo.getDescription());
                } else {
                    descView.setText("队长不爱写简介...");
                }
                monthView.setText(String.valueOf(minicarInfo.getTeamMonthOrders()));
                sumView.setText(String.valueOf(minicarInfo.getTeamTotalOrders()));
            }
        }

        @Override
        public void onComplete(Call<ApiResponse<TeamSummary>> call, boolean success) {
            super.onComplete(call, success);
            // onComplete runs whether the call succeeded or not, so the loading dialog closes in
            // both cases.
            LoadingBoxDialog.dismiss();
        }
    };

    /**
     * On success, returns RESULT_OK to the caller and closes this screen.
     */
    Callback<ApiResponse<String>> quitCallback = new ApiCallback<ApiResponse<String>>(this) {
        @Override
        public void onResult(@NonNull ApiResponse<String> r) {
            super.onResult(r);

            if (r.isFailed() && !TextUtils.isEmpty(r.getMessage())) {
                if (r.getMessage().equals("authorityFailure")) {
                    AppUtil2.logoutAndGoToLogin(MinicarInformationActivity.this, "权限失效，请重新登录！");
                } else {
                    ToastUtils.showToast(r.getMessage());
                }
                return;
            }
            if (!r.isFailed()) {
                ToastUtils.showToast("退出成功");
                MinicarInformationActivity.this.setResult(RESULT_OK);
                MinicarInformationActivity.this.finish();
            }
        }

        @Override
        public void onComplete(Call<ApiResponse<String>> call, boolean success) {
            super.onComplete(call, success);
            LoadingBoxDialog.dismiss();
        }
    };

    /**
     * The server may report a failure whose error code equals codeJoinSuccess; that case is
     * treated as joined, and the home screen opens after a delay. The team-full code disables the
     * button instead.
     */
    Callback<ApiResponse<String>> acceptInviteCallback = new ApiCallback<ApiResponse<String>>(this) {
        @Override
        public void onResult(@NonNull ApiResponse<String> r) {
            super.onResult(r);

            if (r.isFailed() && !TextUtils.isEmpty(r.getMessage())) {
                if (r.getMessage().equals("authorityFailure")) {
                    AppUtil2.logoutAndGoToLogin(MinicarInformationActivity.this, "权限失效，请重新登录！");
                } else {
                    ToastUtils.showToast(r.getMessage());
                    if (MiniCarTeamConfig.getInstance().codeJoinSuccess.equals(r.getErrorCode())) {
                        // Disabling the button stops a second submit during the 3000 ms wait
                        // before the screen closes.
                        submitButton.setEnabled(false);
                        final Intent intent = new Intent(MinicarInformationActivity.this, MinicarHomeActivity_.class);
                        new Handler().postDelayed(new Runnable() {

                            public void run() {
                                // Result code 3301 is the same one the plain success path below
                                // sends back to the caller.
                                MinicarInformationActivity.this.setResult(3301);
                                MinicarInformationActivity.this.startActivity(intent);
                                MinicarInformationActivity.this.finish();
                            }

                        }, 3000);
                    } else if (MiniCarTeamConfig.getInstance().codeApplyTeamFull.equals(r.getErrorCode())) {
                        submitButton.setText("已满员");
                        submitButton.setEnabled(false);
                    }
                }
                return;
            }
            // Unlike applyCallback, success here also needs non-null data before the screen moves
            // on to the home screen.
            if (!r.isFailed() && r.getData() != null) {//成功
                MinicarInformationActivity.this.setResult(3301);
                Intent intent = new Intent(MinicarInformationActivity.this, MinicarHomeActivity_.class);
                MinicarInformationActivity.this.startActivity(intent);
                MinicarInformationActivity.this.finish();
            }
        }

        @Override
        public void onComplete(Call<ApiResponse<String>> call, boolean success) {
            super.onComplete(call, success);
            LoadingBoxDialog.dismiss();
        }
    };

    /**
     * Handles failures the same way as acceptInviteCallback, but a plain success keeps the user on
     * this screen and only marks the button as applied.
     */
    Callback<ApiResponse<String>> applyCallback = new ApiCallback<ApiResponse<String>>(this) {
        @Override
        public void onResult(@NonNull ApiResponse<String> r) {
            super.onResult(r);

            if (r.isFailed() && !TextUtils.isEmpty(r.getMessage())) {
                if (r.getMessage().equals("authorityFailure")) {
                    AppUtil2.logoutAndGoToLogin(MinicarInformationActivity.this, "权限失效，请重新登录！");
                } else {
                    ToastUtils.showToast(r.getMessage());
                    if (MiniCarTeamConfig.getInstance().codeJoinSuccess.equals(r.getErrorCode())) {
                        submitButton.setEnabled(false);
                        final Intent intent = new Intent(MinicarInformationActivity.this, MinicarHomeActivity_.class);
                        new Handler().postDelayed(new Runnable() {

                            public void run() {
                                MinicarInformationActivity.this.setResult(3301);
                                MinicarInformationActivity.this.startActivity(intent);
                                MinicarInformationActivity.this.finish();
                            }

                        }, 3000);
                    } else if (MiniCarTeamConfig.getInstance().codeApplyTeamFull.equals(r.getErrorCode())) {
                        submitButton.setText("已满员");
                        submitButton.setEnabled(false);
                    }
                }
                return;
            }
            if (!r.isFailed()) {//成功
                submitButton.setText("已申请");
                submitButton.setEnabled(false);
            }
        }

        @Override
        public void onComplete(Call<ApiResponse<String>> call, boolean success) {
            super.onComplete(call, success);
            LoadingBoxDialog.dismiss();
        }
    };

    /**
     * Must run after setContentView; the callbacks and updateActionButtons use these views. Only
     * the back image gets its listener here, and the other listeners depend on state.
     */
    public void initViews() {
        backImage = (ImageView) findViewById(R.id.iv_mini_infor_back);
        doneView = (TextView) findViewById(R.id.iv_mini_infor_done);
        avatarImage = (ImageView) findViewById(R.id.iv_mini_infor_touxiang);
        nameView = (TextView) findViewById(R.id.iv_mini_infor_name);
        numberView = (TextView) findViewById(R.id.tv_mini_infor_number);
        descView = (TextView) findViewById(R.id.tv_mini_infor_desc);
        monthView = (TextView) findViewById(R.id.tv_mini_infor_mouth);
        sumView = (TextView) findViewById(R.id.tv_mini_infor_sum);
        submitButton = (Button) findViewById(R.id.btn_mini_infor_submit);
        labelImage = (ImageView) findViewById(R.id.iv_mini_infor_chengyuan_label);
        labelImage.setBackgroundResource(R.drawable.ic_mini_infor_chengyuan_left);
        backImage.setOnClickListener(this);
    }

    /**
     * A visitor, or any value outside 2 to 6, changes nothing, so the button and done view keep
     * the visibility set in the layout. This runs once in onCreate and does not wait for the
     * summary to arrive.
     */
    public void updateActionButtons() {
        if (state == STATE_VISITOR) {

        } else if (state == STATE_APPLICANT) {
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText("申请加入");
            submitButton.setOnClickListener(this);
        } else if (state == STATE_INVITEE) {
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText("接受邀请");
            submitButton.setOnClickListener(this);
        } else if (state == STATE_MEMBER) {
            doneView.setVisibility(View.VISIBLE);
            doneView.setOnClickListener(this);
        } else if (state == STATE_APPLIED) {
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText("已申请");
            submitButton.setEnabled(false);
        } else if (state == STATE_OWNER) {
            doneView.setVisibility(View.VISIBLE);
            doneView.setText("编辑");
            doneView.setOnClickListener(this);
        }
    }

    @Override
    public void onConfirmQuit() {
        // No loading dialog is shown here, but quitCallback's onComplete still calls dismiss.
        miniCarApi.quitTeam(quitCallback, teamId);
        LogManager.reportEvent(this, "A031209");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fetches the summary again so the header shows what the edit screen saved.
        if (resultCode == REQUEST_CODE_FOUND) {
            miniCarApi.getUnjoinedTeamInfo(teamInfoCallback, teamId);
        }
    }

    @Override
    public void onClick(View view) {
        // The view becomes the join point's first argument, which aroundViewClick uses as the
        // debounce target.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, ViewEventAspect.newInstance(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Logs the screen opening before super.onCreate. Any throwable from this block is
            // rethrown unchanged through sneakyThrow.
            ViewEventAspect.newInstance().logFragmentOpenOnCreate(Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState));
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_minicar_information);

            teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
            // A missing extra gives 1, the visitor state, which shows no action.
            state = getIntent().getIntExtra(EXTRA_TAG, 1);
            miniCarApi = new MiniCarTeamApi();
            initViews();
            // The dialog is shown before the request so that teamInfoCallback's onComplete has one
            // to dismiss.
            LoadingBoxDialog.show(this);
            miniCarApi.getUnjoinedTeamInfo(teamInfoCallback, teamId);
            updateActionButtons();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable from the aspect call without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so a checked throwable leaves the method unchanged;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Both stay null only until the static block below runs at class initialization.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static final void handleViewClick(MinicarInformationActivity activity, View view, JoinPoint joinPoint) throws Throwable {
        // Logs every click that gets past the debounce before acting on the view id.
        ViewEventAspect.newInstance().logViewClick(joinPoint);
        switch(view.getId()) {
            case R.id.iv_mini_infor_back:
                activity.finish();
                break;
            case R.id.iv_mini_infor_done:
                // A member gets the quit confirmation, and any
                // other state that reaches here, in practice the owner, opens the edit screen.
                if (activity.state == STATE_MEMBER) {
                    (new ConfirmDialog2(activity, "退出车队", "请确认是否退出车队", "取消", "退出")).show();
                } else {
                    Intent intent = new Intent(activity, MinicarFoundActivity_.class);
                    Bundle bundle = new Bundle();
                    // This is null if the summary fetch has not succeeded yet.
                    bundle.putSerializable("minicarInfoEntry", activity.minicarInfo);
                    intent.putExtra("minicarteamid", activity.teamId);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, REQUEST_CODE_FOUND);
                }
                break;
            case R.id.btn_mini_infor_submit:
                // In any other state a submit click does nothing.
                if (activity.state == STATE_APPLICANT) {
                    // The dialog is shown before the request so the callback's onComplete has one
                    // to dismiss.
                    LoadingBoxDialog.show(activity);
                    activity.miniCarApi.applyToCarTeam(activity.applyCallback, activity.teamId);
                } else if (activity.state == STATE_INVITEE) {
                    LoadingBoxDialog.show(activity);
                    activity.miniCarApi.acceptInvitation(activity.acceptInviteCallback, "1", activity.teamId, "");
                }
        }

    }


    // Skips a repeated click on the same target while the aspect's debounce holds
    private static final void aroundViewClick(MinicarInformationActivity activity, View view, JoinPoint joinPoint, ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        // With no arguments the target is null, so two calls with no arguments count as the same
        // target.
        if(args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }

        // A second quick tap on the same view matches the last target, is not suppressed and is
        // still debounced, so it is skipped. A tap on a different view always runs.
        if(target == ViewEventAspect.getLastClickTarget() && !ViewEventAspect.isSuppressed() && ViewEventAspect.isDebounced()) {
            ;
        } else {
            try {
                handleViewClick(activity, view, proceedingJoinPoint);
                // The click time is stored only after the handler returns normally; a throwing
                // handler prints its stack trace and leaves the old time in place.
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Suppression is cleared after every click that runs, so it affects at most the next
            // tap.
            ViewEventAspect.setSuppressed(false);
        }
        // The target is stored whether the click ran or was skipped, so the next tap is compared
        // against this one.
        ViewEventAspect.setLastClickTarget(target);
    }

    private static void initJoinPoints() {
        // Describes onCreate and onClick as method-execution join points, for the aspect calls in
        // those methods.
        Factory factory = new Factory("MinicarInformationActivity.java", MinicarInformationActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.minicarsteam.MinicarInformationActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 217);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.minicarsteam.MinicarInformationActivity", "android.view.View", "view", "", "void"), 268);
    }

    static {
        initJoinPoints();
    }

}
