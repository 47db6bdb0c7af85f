/*
 * Runs a timed exam screen. onCreate builds the question list with a submit footer and asks the
 * presenter for the exam. The presenter then calls back through the view methods to show
 * questions, warnings, errors and results. A main-thread Handler repeats a tick message once per
 * second, and each tick calls presenter.showLoading, for as long as the static examState is
 * STATE_RUNNING. showEmpty starts that loop, and showExamError or onExamFinished end it by setting
 * STATE_TIME_UP. While the exam runs, onStop hands the current answers and scroll position to the
 * presenter, and showQuestions later restores them at a given index.
 */
package com.bradeno.android.activity.DriverSchool.Views;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.rpc.response.ehuodiapi.CollegeAnswer;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;
import com.bradeno.android.activity.DriverSchool.Views.contract.ExaminationView;
import com.bradeno.android.activity.DriverSchool.presenter.ExaminationPresenter;
import com.bradeno.android.activity.DriverSchool.presenter.contract.SchoolExamView;
import com.bradeno.android.adapter.QuestionAdapter;
import com.bradeno.android.dialog.ActionDialog;
import com.bradeno.android.dialog.ExamLoadingDialog;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import java.util.List;

public class ExaminationActivity extends BaseActivity implements View.OnClickListener,ExaminationView {

    /**
     * Message code for the one-second tick; its value matters only in being distinct from other
     * messages sent to this handler.
     */
    private static final int MSG_TICK = 1608021509;

    /**
     * The three states are distinct constants compared with ==.
     */
    public static final int STATE_TIME_UP = 160803130;
    public static final int STATE_RUNNING = 160803131;
    public static final int STATE_IDLE = 160803132;


    /**
     * Static, so it is shared by all instances and outlives this activity within the process; a
     * new instance starts with whatever the last one left, e.g. STATE_TIME_UP after a timed-out
     * exam, until showEmpty sets STATE_RUNNING.
     */
    public static int examState = STATE_IDLE;


    /**
     * Read as a boolean in initData with true as the default when absent; the result screen's
     * retry button passes false.
     */
    public static final String EXTRA_CONTINUE_LAST_EXAM ="continue_last_exam";
    SchoolExamView presenter;
    Context context;
    QuestionAdapter adapter;
    ListView listView;
    TextView timeView;
    ImageView backView;
    View footerView;
    TextView submitView;
    private boolean continueLast;
    ActionDialog timeOverDialog;

    ActionDialog timePassedDialog;
    ExamLoadingDialog loadingDialog;

    //时间更新handler
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick calls presenter.showLoading, then reschedules itself one second later only
            // while examState is STATE_RUNNING, so changing the state ends the loop after the
            // current tick.
            if (msg.what == MSG_TICK) {
                if (presenter != null) {
                    presenter.showLoading();
                }
                //每隔一秒发送一次时间更新信息
                handler.removeMessages(MSG_TICK);
                // The removeMessages call just above keeps at most one tick queued, so a second
                // sendEmptyMessage from showEmpty cannot start a parallel loop.
                if(ExaminationActivity.examState == STATE_RUNNING){
                   handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                }
            }
        }
    };


    private void initTimeTickFilter(){
        IntentFilter timeTick = new IntentFilter();
        timeTick.addAction(Intent.ACTION_TIME_TICK);
    }

    private void initData(){
        context = this;
        presenter = new ExaminationPresenter(this);
        continueLast = getIntent().getBooleanExtra(EXTRA_CONTINUE_LAST_EXAM,true);

    }


    private  void initView(){


        backView = (ImageView) findViewById(R.id.go_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lst_question);
        timeView = (TextView) findViewById(R.id.tv_time);
        TextView titleView = (TextView) findViewById(tf56.wallet.R.id.title);
        titleView.setText("金牌司机认证考试");
        footerView = LayoutInflater.from(context).inflate(R.layout.question_footer_view,null);
        submitView = (TextView) footerView.findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this);
        // enableSubmit and disableSubmit treat isClickable as the current state, so this initial
        // false is what lets the first enableSubmit take effect.
        submitView.setClickable(false);

        // The submit button lives in a footer view, so it appears after the last question.
        listView.addFooterView(footerView);
    }

    /**
     * Name:updateSubmitState <br><br>
     * Description: 更新submit的状态<br>
     */

    public void updateSubmitState(){
        // Does nothing until showQuestions has created the adapter; after that a null or empty
        // question list disables submit, and so does any question whose option code list is null
        // or empty. Example: codes [A], [], [C] stop the loop at the second question and disable.
        if(adapter != null) {
            List<SurveyQuestion> questions  = adapter.getQuestions();
            if (questions != null && questions.size() > 0) {
                boolean allChecked = true;
                for (SurveyQuestion question : questions) {
                    List<String> options = question.getOptionCodes();
                    if (options == null || options.size() == 0) {
                        allChecked = false;
                        break;
                    }

                }

                if (allChecked) {
                    enableSubmit();
                } else {
                    disableSubmit();
                }
            }
            else {
                disableSubmit();
            }
        }

    }

    private void disableSubmit(){
        // Acts only on a change from clickable to unclickable, so repeated calls don't reset the
        // background; if the button was never enabled, the layout's own background remains.
        if(submitView != null && submitView.isClickable()) {
            submitView.setBackgroundResource(R.drawable.question_submit_disable);
            submitView.setClickable(false);
            submitView.invalidate();
        }
    }

    private void enableSubmit(){
        // Acts only when the button is currently unclickable, swapping in the selector background
        // and making it clickable.
        if(submitView != null && !submitView.isClickable()) {
            submitView.setBackgroundResource(R.drawable.question_submit_selector);
            submitView.setClickable(true);
            submitView.invalidate();
        }
    }
    private void loadExam(){
        // The stored "partyid" preference, or an empty string when unset, goes with continueLast
        // to presenter.showStatus, which starts the load that ends in the view callbacks below.
        String id = AppPreferences.getString("partyid", "");
        presenter.showStatus(continueLast,id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go_back:
                finish();
                break;
            case R.id.tv_submit:
                // Submitting calls presenter.setEmptyVisible with false; the time-over dialog's
                // left button makes the same call with true.
                presenter.setEmptyVisible(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showExamResult(CollegeAnswer result) {
        Intent intent = new Intent(this,ExaminationResultActivity.class);
        // The result activity reads this extra with getSerializableExtra; finish removes the exam
        // screen so back does not return to it.
        intent.putExtra(ExaminationResultActivity.EXTRA_EXAM_RESULT,result);
        AppUtil2.startActivity(this,intent);
        finish();
    }

    @Override
    public void showExamError(String error) {
        // Setting STATE_TIME_UP stops the tick loop at its next reschedule check and keeps onStop
        // from saving progress.
        examState = STATE_TIME_UP;
        if(!TextUtils.isEmpty(error)) {
            // The error text is rendered as HTML in the time view.
            timeView.setText(Html.fromHtml(error));
        }
        ActionDialog.Listener2 dialogListener = new ActionDialog.Listener2() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                presenter.setEmptyVisible(true);
            }
        };
        // Built once and not cancellable with back, so a button must be chosen; later calls reuse
        // it with the listener from its first creation.
        if(timeOverDialog == null){
            timeOverDialog = new ActionDialog(this,R.layout.dialog_exam_time_over,dialogListener);
            timeOverDialog.setCancelable(false);
        }
        timeOverDialog.show();
    }

    @Override
    public void showQuestions(List<SurveyQuestion> questions, int index) {
        if(adapter == null){
            adapter = new QuestionAdapter(this,questions);
            listView.setAdapter(adapter);
        }
        else{
            adapter.setQuestions(questions);
            adapter.notifyDataSetChanged();
        }
        // Scrolls to index, e.g. the first visible position saved by onStop, then recomputes the
        // submit state for the new answers.
        listView.setSelection(index);
        updateSubmitState();
    }

    @Override
    public void hideExamLoading() {
        // Shows the loading dialog, created on first use; onRetry and onDestroy dismiss it.
        if(loadingDialog == null) {
            loadingDialog = new ExamLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void showMessage(String message) {
        if(!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public void showEmpty() {
        // The message is queued, so when this runs on the main thread examState is already
        // STATE_RUNNING by the time the first tick decides whether to reschedule.
        handler.sendEmptyMessage(MSG_TICK);
        examState = STATE_RUNNING;

    }

    @Override
    public void showWarning(String message) {
        if(!TextUtils.isEmpty(message)) {
            timeView.setText(Html.fromHtml(message));
        }
    }

    @Override
    public void onExamFinished() {
        // Ends the tick loop the same way as showExamError.
        examState = STATE_TIME_UP;
        ActionDialog.Listener2 dialogListener = new ActionDialog.Listener2() {
            @Override
            public void onLeftClick() {
                String id = AppPreferences.getString("partyid", "");
                // Repeats the request made by loadExam, but with false in place of continueLast.
                presenter.showStatus(false,id);
            }

            @Override
            public void onRightClick() {
                presenter.setEmptyVisible(true);
            }
        };
        if(timePassedDialog ==null){
            timePassedDialog = new ActionDialog(this,R.layout.dialog_exam_time_passed,dialogListener);
            timePassedDialog.setCancelable(false);
        }
        else{
            // Unlike the time-over dialog, this one has its listener replaced on every call.
            timePassedDialog.setListener(dialogListener);
        }
        timePassedDialog.show();
    }

    @Override
    public void onExamStart() {
    }

    @Override
    public void onRetry() {
        if(loadingDialog !=null){
            loadingDialog.dismissLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination);
        initData();
        initView();
        loadExam();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTimeTickFilter();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //考试进行中时保存当前答题进度
        if(ExaminationActivity.examState == STATE_RUNNING &&  adapter != null && adapter.getQuestions() !=null){
            List<SurveyQuestion> questions  = adapter.getQuestions();
            if(questions.size() > 0) {
                presenter.showExamList(questions,listView.getFirstVisiblePosition());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping all pending messages ends the tick loop, so no tick reaches the presenter after
        // destroy; the dialogs are then dismissed while the window still exists.
        handler.removeCallbacksAndMessages(null);
        if(timeOverDialog !=null){
            timeOverDialog.dismissIfShowing();
       }
        if(timePassedDialog !=null){
            timePassedDialog.dismissIfShowing();
        }
        if(loadingDialog != null){
            loadingDialog.dismissLoading();
        }
        super.onDestroy();
    }
}
