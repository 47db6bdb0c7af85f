/*
 * Shows a finished exam's score from a CollegeAnswer passed in the intent, and offers retry, home
 * and answer-sheet actions. showResult picks one of three looks from the status and the score. A
 * pass that carries a non-empty gold message also opens a dialog whose right button opens the
 * dialer. Retry starts a fresh ExaminationActivity with its continue extra set to false, and the
 * answer-sheet action passes the answer id to ExaminationDetailActivity.
 */
package com.bradeno.android.activity.DriverSchool.Views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.rpc.response.ehuodiapi.CollegeAnswer;
import com.bradeno.android.activity.DriverSchool.Views.contract.ResultView;
import com.bradeno.android.activity.DriverSchool.presenter.AnswerPresenter;
import com.bradeno.android.activity.DriverSchool.presenter.contract.SchoolProgressView;
import com.bradeno.android.activity.HomePage;
import com.bradeno.android.dialog.ActionDialog;
import com.bradeno.android.dialog.ExamLoadingDialog;
import com.bradeno.android.dialog.NoviceOpenTequanDialog;
import com.bradeno.common.util.AppUtil2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExaminationResultActivity extends BaseActivity implements View.OnClickListener,ResultView ,NoviceOpenTequanDialog.NoviceListener {


    private static final Logger LOG = LoggerFactory.getLogger("ExaminationResultActivity");
    public static final String EXTRA_EXAM_RESULT ="examin_result";
    Context context;
    SchoolProgressView presenter;
    TextView scoreView;
    TextView retryView;
    ImageView statusView;
    CollegeAnswer examResult;
    ExamLoadingDialog loadingDialog;
    ActionDialog goldErrorDialog;

    private void initData(){
        // Null when the extra is missing; showResultIfAny then leaves the views as the layout
        // defines them.
        examResult = (CollegeAnswer) getIntent().getSerializableExtra(EXTRA_EXAM_RESULT);
        context = this;
        presenter = new AnswerPresenter(this);
    }

    private  void initView(){
        statusView = (ImageView) findViewById(R.id.iv_label);
        scoreView = (TextView) findViewById(R.id.tv_score);
        ImageView backView = (ImageView) findViewById(R.id.go_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(tf56.wallet.R.id.title);
        titleView.setText(getResources().getString(R.string.score));

        findViewById(R.id.tv_back_home).setOnClickListener(this);
        retryView = (TextView) findViewById(R.id.tv_tack_again);
        retryView.setOnClickListener(this);

        findViewById(R.id.tv_check).setOnClickListener(this);
    }

    private void showResultIfAny(){
        if(examResult != null){
            showResult(examResult);
        }
    }
    @Override
    public void showLoading() {
    }

    @Override
    public void showResult(CollegeAnswer result) {
        if (result!=null){
             String status = result.getStatus();
             View layout = findViewById(R.id.rl_examin);
             scoreView.setText(result.getScore()+"");
            LOG.info("getStatus={}",status);
            // The status is compared case-insensitively with "Y", so "y" and "Y" pass; null, empty
            // or any other value takes the not-passed branch.
            if (!TextUtils.isEmpty(status) && status.toUpperCase().equals("Y")){
                //通过考试

                LOG.info("goldsattus={}",result.getGoldMessage());
                layout.setBackgroundColor(getResources().getColor(R.color.examin_passed_bg));
                retryView.setVisibility(View.GONE);
                statusView.setImageResource(R.drawable.examin_passed);
                findViewById(R.id.tv_check).setVisibility(View.VISIBLE);
                String message = result.getGoldMessage();
                // showError is reached only for a pass that carries a non-empty gold message.
                if(!TextUtils.isEmpty(message)) {
                   showError(message);
                }
            }
            else {
                // A non-pass branches on score: 75 shows the failed image with the retry and
                // answer-sheet buttons, while 92 with a status other than Y shows the re_exam
                // image and hides the answer-sheet button; both show retry.
                if(result.getScore() < 90) {
                    layout.setBackgroundColor(getResources().getColor(R.color.examin_fail_bg));
                    retryView.setVisibility(View.VISIBLE);
                    statusView.setImageResource(R.drawable.examin_failed);
                    findViewById(R.id.tv_check).setVisibility(View.VISIBLE);
                }
                else{
                    layout.setBackgroundColor(getResources().getColor(R.color.examin_fail_bg));
                    retryView.setVisibility(View.VISIBLE);
                    statusView.setImageResource(R.drawable.re_exam);
                    findViewById(R.id.tv_check).setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void showError(String message) {
        LOG.info("showOpenGoldError,getGolddriverstatus={}", message);
        // The dialog and its listener are built on the first call only, and later calls show it
        // again; the message itself is only logged.
        if (goldErrorDialog == null) {
            ActionDialog.Listener2 dialogClickLister = new ActionDialog.Listener2() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // ACTION_DIAL only opens the dialer with the number, so it needs no call permission.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                    try {
                        // Any exception from starting the dialer is printed rather than
                        // propagated, so the screen stays open when no app handles the intent.
                        AppUtil2.startActivity(ExaminationResultActivity.this, intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            };
            goldErrorDialog = new ActionDialog(this, R.layout.dialog_open_gold_driver_error,dialogClickLister );
        }

        goldErrorDialog.show();
    }

    @Override
    public void hideLoading() {
        // Shows the loading dialog, created on first use; showNotPassed and onDestroy dismiss it.
        if(loadingDialog == null){
            loadingDialog = new ExamLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void showNotPassed() {
        if(loadingDialog !=null){
            loadingDialog.dismissLoading();
        }
    }



    @Override
    public void onRightClick() {
        //返回首页
        Intent intent = new Intent(context,HomePage.class);
        // CLEAR_TASK takes effect only together with NEW_TASK, and it empties the current task
        // before HomePage starts, so this screen and everything under it are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_tack_again:
                //重新答题
                Intent intent = new Intent(this,ExaminationActivity.class);
                // Passing false makes the new exam screen call presenter.showStatus without
                // continuing; finish keeps back from returning to this old result.
                intent.putExtra(ExaminationActivity.EXTRA_CONTINUE_LAST_EXAM,false);
                startActivity(intent);
                finish();
                break;
            case R.id.go_back:
                finish();
                break;
            case R.id.tv_back_home:
                //返回首页
                Intent intent1 = new Intent(context, HomePage.class);
                // Uses the same task-clearing launch as onRightClick, so no finish call is needed
                // here.
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);

                break;
            case R.id.tv_check:
                //查看
                Intent intent3 = new Intent(this,ExaminationDetailActivity.class);
                // The detail screen reads this extra with getIntExtra and loads nothing for 0.
                intent3.putExtra(ExaminationDetailActivity.EXTRA_COLLEGE_ANSWER_ID,examResult.getCollegeAnswerId());
                startActivity(intent3);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination_result);
        initData();
        initView();
        showResultIfAny();
    }


    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy so neither outlives the activity
        // window.
        if(loadingDialog != null){
            loadingDialog.dismissLoading();
        }
        if(goldErrorDialog !=null){
            goldErrorDialog.dismissIfShowing();
        }
        super.onDestroy();
    }
}
