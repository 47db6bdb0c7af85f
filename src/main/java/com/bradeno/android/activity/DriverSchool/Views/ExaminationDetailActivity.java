/*
 * Shows a submitted exam's answer sheet. onCreate reads the answer id from the intent and asks the
 * presenter to load it. The presenter then drives the loading dialog and delivers the questions or
 * an error through the ExamListView callbacks. It reuses the exam screen's layout, with the time
 * text view showing error messages.
 */
package com.bradeno.android.activity.DriverSchool.Views;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;
import com.bradeno.android.activity.DriverSchool.Views.contract.ExamListView;
import com.bradeno.android.activity.DriverSchool.presenter.PersonalQuestionPresenter;
import com.bradeno.android.activity.DriverSchool.presenter.contract.SchoolStatusView;
import com.bradeno.android.adapter.QuestionAdapter;
import com.bradeno.android.dialog.ExamLoadingDialog;

import java.util.List;

public class ExaminationDetailActivity extends BaseActivity implements View.OnClickListener,ExamListView {

    public static final String EXTRA_COLLEGE_ANSWER_ID = "collegeanswerid";
    SchoolStatusView presenter;
    Context context;
    QuestionAdapter adapter;
    ListView listView;
    TextView contentView;
    ImageView backView;

    ExamLoadingDialog loadingDialog;
    /**
     * Zero when the extra is missing; loadDetail then makes no request and the list stays empty.
     */
    int answerId;

    private void initData(){
        context = this;
        answerId = getIntent().getIntExtra(EXTRA_COLLEGE_ANSWER_ID,0);
        presenter = new PersonalQuestionPresenter(this);
    }


    private  void initView(){
        backView = (ImageView) findViewById(R.id.go_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.lst_question);
        contentView = (TextView) findViewById(R.id.tv_time);
        TextView titleView = (TextView) findViewById(tf56.wallet.R.id.title);
        titleView.setText("考试答卷");
    }


    private void loadDetail(){
        if(answerId !=0) {
            // The id reaches the presenter as a decimal string, e.g. 125 becomes "125".
            presenter.showMessage(answerId+"");
        }
    }

    @Override
    public void onLoadStart() {
        // Created lazily and reused on each load start; onLoadFinish and onDestroy dismiss it.
        if(loadingDialog ==null){
            loadingDialog = new ExamLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void onError(String message) {
        if(contentView != null && !TextUtils.isEmpty(message)) {
            // Error text is rendered as HTML and is skipped when null or empty.
            contentView.setText(Html.fromHtml(message));
        }
    }

    @Override
    public void showCollegeList(List<SurveyQuestion> questions) {
        if(adapter == null){
            // Built on the first delivery with the extra true argument; later deliveries replace
            // the data in the existing adapter.
            adapter = new QuestionAdapter(this,questions,true);
            listView.setAdapter(adapter);
        }
        else{
            adapter.setQuestions(questions);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onLoadFinish() {
        if(loadingDialog !=null){
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination);
        initData();
        initView();
        loadDetail();
    }


    @Override
    protected void onDestroy() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
