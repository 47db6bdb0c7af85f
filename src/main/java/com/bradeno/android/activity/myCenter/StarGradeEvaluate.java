/*
 * Shows the star rating screen for the party id kept in preferences. On creation it binds the
 * layout views, shows a loading dialog and requests the comment summary with the stored party id
 * and token. The response either fills in the grade, half or full star icons, up to three tag
 * texts and three counts, or shows the empty-state view when the grade is blank or zero. The
 * callback's onFinish closes the dialog. Clicks go back, open the rule explanation screen, or open
 * the home page.
 */
package com.bradeno.android.activity.myCenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.CommentSummary;
import com.bradeno.android.activity.HomePage;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class StarGradeEvaluate extends BaseActivity implements View.OnClickListener {
    TextView gradeText, label1, label2, label3, extraLabel;
    /**
     * Holds the grade parsed from the response string. It is set only when a non-zero grade
     * arrives and otherwise stays at 0.
     */
    double starGrade;
    ImageView goBackIcon, starPicture1, starPicture2, nonePicture, starPicture3, starPicture4, starPicture5;
    TextView starEvaluate1, starEvaluate2, starEvaluate3;
    LinearLayout explainLayout, backLayout;
    FrameLayout starEvaluateFrame1, starEvaluateFrame2, starEvaluateFrame3;
    View starLine1, starLine2, starLine3;
    ScrollView scrollView, parentScroll;
    Button goHome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.star_grade_evaluate);
        initViews();
    }

    public void initViews() {
        // The title id comes from the wallet module's R rather than this app's, so
        // star_grade_evaluate must contain that shared title view or setText will fail on a null
        // view.
        TextView title = (TextView) findViewById(tf56.wallet.R.id.title);
        title.setText("评价星级");
        goBackIcon = (ImageView) findViewById(R.id.go_back);
        goBackIcon.setVisibility(View.VISIBLE);
        goBackIcon.setOnClickListener(this);
        gradeText = (TextView) findViewById(R.id.star_grade_evaluate_grade);
        label1 = (TextView) findViewById(R.id.star_grade_evaluate_lable1);
        label2 = (TextView) findViewById(R.id.star_grade_evaluate_lable2);
        label3 = (TextView) findViewById(R.id.star_grade_evaluate_lable3);
        scrollView = (ScrollView) findViewById(R.id.fl_start_grade_none);
        goHome = (Button) findViewById(R.id.btn_star_grade_go_home);
        nonePicture = (ImageView) findViewById(R.id.im_star_grade_none_picture);
        nonePicture.setBackgroundResource(R.drawable.ic_star_grade_no_icon);
        parentScroll = (ScrollView) findViewById(R.id.sv_star_grade_parent);
        starPicture1 = (ImageView) findViewById(R.id.im_star_picture1);
        // All five stars start with this drawable. showStars replaces only the stars the grade
        // reaches, so stars above the grade keep it.
        starPicture1.setBackgroundResource(R.drawable.star_evaluate_fill_svg);
        starPicture2 = (ImageView) findViewById(R.id.im_star_picture2);
        starPicture2.setBackgroundResource(R.drawable.star_evaluate_fill_svg);
        starPicture3 = (ImageView) findViewById(R.id.im_star_picture3);
        starPicture3.setBackgroundResource(R.drawable.star_evaluate_fill_svg);
        starPicture4 = (ImageView) findViewById(R.id.im_star_picture4);
        starPicture4.setBackgroundResource(R.drawable.star_evaluate_fill_svg);
        starPicture5 = (ImageView) findViewById(R.id.im_star_picture5);
        starPicture5.setBackgroundResource(R.drawable.star_evaluate_fill_svg);
        starEvaluate1 = (TextView) findViewById(R.id.star_evaluate1);
        starEvaluate2 = (TextView) findViewById(R.id.star_evaluate2);
        starEvaluate3 = (TextView) findViewById(R.id.star_evaluate3);
        starLine1 = findViewById(R.id.view_star_line1);
        starLine2 = findViewById(R.id.view_star_line2);
        starLine3 = findViewById(R.id.view_star_line3);
        starEvaluateFrame1 = (FrameLayout) findViewById(R.id.fl_star_evaluate1);
        starEvaluateFrame2 = (FrameLayout) findViewById(R.id.fl_star_evaluate2);
        starEvaluateFrame3 = (FrameLayout) findViewById(R.id.fl_star_evaluate3);
        backLayout = (LinearLayout) findViewById(R.id.ln_star_grade_evaluate_back);
        goHome.setOnClickListener(this);
        explainLayout = (LinearLayout) findViewById(R.id.ln_star_grade_evaluate_explain);
        explainLayout.setOnClickListener(this);
        // The dialog shown here is closed only in the callback's onFinish, which belongs to the
        // request started next.
        LoadingBoxDialog.show(this);
        loadEvaluation();
    }


    //动态设置星星图片
    public void showStars(Double grade) {
        // Thresholds rise in half steps and every matching branch runs, so on each star the full
        // icon overwrites the half icon once the grade reaches the whole number. For example, 3.5
        // gives full icons on stars 1 to 3 and a half icon on star 4, and star 5 keeps its initial
        // drawable. A grade of 5 or more fills all five, and a grade below 0.5 changes nothing.
        if (grade >= 0.5)
            starPicture1.setBackgroundResource(R.drawable.star_evaluate_half_svg);
        if (grade >= 1)
            starPicture1.setBackgroundResource(R.drawable.star_fill_icon_svg);
        if (grade >= 1.5)
            starPicture2.setBackgroundResource(R.drawable.star_evaluate_half_svg);
        if (grade >= 2)
            starPicture2.setBackgroundResource(R.drawable.star_fill_icon_svg);
        if (grade >= 2.5)
            starPicture3.setBackgroundResource(R.drawable.star_evaluate_half_svg);
        if (grade >= 3)
            starPicture3.setBackgroundResource(R.drawable.star_fill_icon_svg);
        if (grade >= 3.5)
            starPicture4.setBackgroundResource(R.drawable.star_evaluate_half_svg);
        if (grade >= 4)
            starPicture4.setBackgroundResource(R.drawable.star_fill_icon_svg);
        if (grade >= 4.5)
            starPicture5.setBackgroundResource(R.drawable.star_evaluate_half_svg);
        if (grade >= 5)
            starPicture5.setBackgroundResource(R.drawable.star_fill_icon_svg);
    }


    public void loadEvaluation() {
        ApiCallback apiCallback = new ApiCallback<ApiResponse<CommentSummary>>(StarGradeEvaluate.this) {
            @Override
            public void onResponse(ApiResponse<CommentSummary> result) {
                super.onResponse(result);
                // A failed call, or one without data, shows the server message as a toast and
                // makes neither the rating view nor the empty state visible here.
                if (result.isError() == false && result.getData() != null) {
                    CommentSummary data = result.getData();
                    String star = data.getStarGrade();
                    // Blank, "0" and "0.0" grades count as no rating yet and show the empty-state
                    // scroll view instead of the rating view.
                    if (!TextUtils.isEmpty(star) && !"0.0".equals(star) && !"0".equals(star)) {
                        parentScroll.setVisibility(View.VISIBLE);
                        // Each count is turned into text with the 单 suffix appended, so a carry
                        // count of 12 shows as "12单".
                        String carry=data.getCarryCount()+"单";
                        String speed=data.getSpeedCount()+"单";
                        String arrive=data.getArriveCount()+"单";
                        List<CommentSummary.GoodComment> evaluate = data.getEvaluateList();
                        if (evaluate == null) evaluate = Collections.emptyList();

                        // Tag slots fill in list order. One tag shows frame 1 with line 3, two add
                        // frame 2 with line 1, and three add frame 3 with line 2. Entries past the
                        // third are ignored, and a null list shows no tags.
                        if (evaluate.size()>=1){
                            starEvaluateFrame1.setVisibility(View.VISIBLE);
                            starLine3.setVisibility(View.VISIBLE);
                            starEvaluate1.setText(evaluate.get(0).getText());
                        }
                        if (evaluate.size()>=2){
                            starEvaluateFrame2.setVisibility(View.VISIBLE);
                            starLine1.setVisibility(View.VISIBLE);
                            starEvaluate2.setText(evaluate.get(1).getText());
                        }
                        if (evaluate.size()>=3){
                            starEvaluateFrame3.setVisibility(View.VISIBLE);
                            starLine2.setVisibility(View.VISIBLE);
                            starEvaluate3.setText(evaluate.get(2).getText());
                        }


                        if (!TextUtils.isEmpty(star)){
                            gradeText.setText(star);
                            // The grade string is shown untrimmed in gradeText, but it is trimmed
                            // before parsing. For example, "4.5" displays 4.5 and draws four full
                            // stars and a half fifth star.
                            starGrade = Double.valueOf(star.trim());
                            //设置星级
                            showStars(starGrade);
                        }


                        // 设置标签
                        if (!TextUtils.isEmpty(carry)){
                            label1.setText(carry);
                        }
                        if (!TextUtils.isEmpty(speed)){
                            label2.setText(speed);
                        }
                        if (!TextUtils.isEmpty(arrive)){
                            label3.setText(arrive);
                        }

                    } else {
                        scrollView.setVisibility(View.VISIBLE);
                    }

                } else {
                    ToastUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<CommentSummary>> call, boolean status) {
                super.onFinish(call, status);
                // Exceptions from dismissing are printed and swallowed, so they never escape the
                // callback.
                try {
                    LoadingBoxDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Both values default to empty strings when nothing is stored, and the request is still
        // sent with them.
        String partyid = AppPreferences.getString("partyid","");
        String token = AppPreferences.getString("app_stoken","");
        // enqueue runs the request asynchronously, so initViews returns before any data arrives.
        // The views keep their layout defaults until onResponse.
        ApiClient.create(EhuodiApi.class).selectStarGradeEvaluateInformationInterface(partyid, token).enqueue(apiCallback);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                this.finish();
                break;
            case R.id.ln_star_grade_evaluate_explain:
                // The whole switch body is one block, so intent declared here stays in scope for
                // the later case. That case assigns it rather than declaring it again.
                Intent intent = new Intent(StarGradeEvaluate.this, StarGradeEvaluateExplain.class);
                startActivity(intent);
                break;
            case R.id.btn_star_grade_go_home:
                // Opens the home page with a "tag" extra inside a bundle plus a "StatusBar" extra
                // of "1". This activity is not finished here.
                intent = new Intent(StarGradeEvaluate.this, HomePage.class);
                Bundle bundle = new Bundle();
                bundle.putString("tag", "找货");
                intent.putExtras(bundle);
                intent.putExtra("StatusBar", "1");
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause use the same page name, so the analytics library can pair the start
        // and end into one page visit.
        MobclickAgent.onPageStart("StarGradeEvaluate");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StarGradeEvaluate");
    }
}
