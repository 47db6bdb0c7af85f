/*
 * Presents a bottom-anchored form for bidding on a tender held by a RecruitmentDetails activity.
 * Every option is a Button. The two role buttons act as a single choice stored in driverRole. The
 * seven day buttons and three service buttons are on/off toggles whose state lives in their tag:
 * "1" for on and "0" for off. A text field is watched by LimitTextWatcher with a limit of 30.
 * Submit shows the loading box, turns the selections into a JSON array and a comma-joined day
 * list, and hands both to activity.submitBid; the form stays open afterwards.
 */
package com.bradeno.android.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.bradeno.android.activity.homePage.RecruitmentDetails;
import com.bradeno.common.text.LimitTextWatcher;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectionAdvantage extends BaseDialog implements View.OnClickListener {
    private BaseDialog dialog;
    private View dialogView;
    private Button mainDriverButton, assistantDriverButton;
    /**
     * Starts at the main-driver value, so submitting without touching either role button still
     * sends it.
     */
    private String driverRole = "主司机";
    private Button mondayButton, tuesdayButton, wednesdayButton, thursdayButton, fridayButton, saturdayButton, sundayButton;
    private Button similarExperienceButton, haveCartButton, handlingLaborerButton;
    private EditText feedbackEdit;
    /**
     * Used for resources, the limit watcher and the submit call; it is assigned after the builder
     * runs, so bindViews must come after this assignment.
     */
    private RecruitmentDetails activity;

    public SelectionAdvantage(RecruitmentDetails activity) {
        super(activity);
        // 1.初始化Dialog
        dialogView = LayoutInflater.from(activity).inflate(R.layout.selection_advantage, null);
        // Unlike the two location dialogs, no setCancelable call is made here, and create receives
        // 0.
        dialog = new BaseDialog.BaseDialogBuilder(activity)
                .setGravity(Gravity.BOTTOM)
                .setView(dialogView)
                .create(0);
        // 2.赋值给本地属性
        this.activity = activity;
        // 3.绑定Dialog各组件
        bindViews(dialogView);
    }

    private void bindViews(View view) {
        mainDriverButton = (Button) view.findViewById(R.id.btnMainDriver);
        assistantDriverButton = (Button) view.findViewById(R.id.btnAssistantDriver);
        mondayButton = (Button) view.findViewById(R.id.btnMonday);
        tuesdayButton = (Button) view.findViewById(R.id.btnTuesday);
        wednesdayButton = (Button) view.findViewById(R.id.btnWednesday);
        thursdayButton = (Button) view.findViewById(R.id.btnThursday);
        fridayButton = (Button) view.findViewById(R.id.btnFriday);
        saturdayButton = (Button) view.findViewById(R.id.btnSaturday);
        sundayButton = (Button) view.findViewById(R.id.btnSunday);
        similarExperienceButton = (Button) view.findViewById(R.id.btnSimilarExperience);
        haveCartButton = (Button) view.findViewById(R.id.btnHaveCart);
        handlingLaborerButton = (Button) view.findViewById(R.id.btnHandlingLaborer);
        feedbackEdit = (EditText) view.findViewById(R.id.feedbackEd);
        TextView feed_tv_num = (TextView) view.findViewById(R.id.feed_tv_num);            //显示还可以输入的多少个字
        // The watcher gets the field, a limit of 30 and the counter view feed_tv_num to update.
        feedbackEdit.addTextChangedListener(new LimitTextWatcher(activity, feedbackEdit, 30, feed_tv_num));
        Button advanceCancelButton = (Button) view.findViewById(R.id.btnCancel);
        Button advanceSubmitButton = (Button) view.findViewById(R.id.btnSubmit);

        mainDriverButton.setOnClickListener(this);
        assistantDriverButton.setOnClickListener(this);
        mondayButton.setOnClickListener(this);
        tuesdayButton.setOnClickListener(this);
        wednesdayButton.setOnClickListener(this);
        thursdayButton.setOnClickListener(this);
        fridayButton.setOnClickListener(this);
        saturdayButton.setOnClickListener(this);
        sundayButton.setOnClickListener(this);
        similarExperienceButton.setOnClickListener(this);
        haveCartButton.setOnClickListener(this);
        handlingLaborerButton.setOnClickListener(this);
        advanceCancelButton.setOnClickListener(this);
        advanceSubmitButton.setOnClickListener(this);

    }

    /**
     * Flips one toggle button. Its tag must be set before the first click, because
     * getTag().toString() fails on null. A tag of "0" turns the button on, with the selected
     * background, the theme color and tag "1"; any other tag turns it off with tag "0". Readers
     * check for "1" only, so a tag other than these two counts as off.
     */
    private void toggleOption(Button dayButton) {
        if (dayButton.getTag().toString().equals("0")) {
            dayButton.setBackgroundResource(R.drawable.bg_selection);
            dayButton.setTag("1");
            dayButton.setTextColor(activity.getResources().getColor(R.color.theme_color));
        } else {
            dayButton.setBackgroundResource(R.drawable.bg_advantage);
            dayButton.setTag("0");
            dayButton.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two role buttons are mutually exclusive: each branch sets driverRole and swaps
            // background and text color on both buttons, so only the clicked one looks selected.
            case R.id.btnMainDriver:
                driverRole = "主司机";
                mainDriverButton.setBackgroundResource(R.drawable.bg_selection);
                assistantDriverButton.setBackgroundResource(R.drawable.bg_advantage);
                assistantDriverButton.setTextColor(Color.parseColor("#999999"));
                mainDriverButton.setTextColor(activity.getResources().getColor(R.color.theme_color));
                break;
            case R.id.btnAssistantDriver:
                driverRole = "副司机";
                mainDriverButton.setBackgroundResource(R.drawable.bg_advantage);
                assistantDriverButton.setBackgroundResource(R.drawable.bg_selection);
                mainDriverButton.setTextColor(Color.parseColor("#999999"));
                assistantDriverButton.setTextColor(activity.getResources().getColor(R.color.theme_color));
                break;
            case R.id.btnMonday:
                toggleOption(mondayButton);
                break;
            case R.id.btnTuesday:
                toggleOption(tuesdayButton);
                break;
            case R.id.btnWednesday:
                toggleOption(wednesdayButton);
                break;
            case R.id.btnThursday:
                toggleOption(thursdayButton);
                break;
            case R.id.btnFriday:
                toggleOption(fridayButton);
                break;
            case R.id.btnSaturday:
                toggleOption(saturdayButton);
                break;
            case R.id.btnSunday:
                toggleOption(sundayButton);
                break;
            case R.id.btnSimilarExperience:
                toggleOption(similarExperienceButton);
                break;
            case R.id.btnHaveCart:
                toggleOption(haveCartButton);
                break;
            case R.id.btnHandlingLaborer:
                toggleOption(handlingLaborerButton);
                break;
            case R.id.btnCancel:
                dismissDialog();
                break;
            // The loading box is shown before the payload is built; nothing in this branch
            // dismisses it or the dialog.
            case R.id.btnSubmit:
                LoadingBoxDialog.show(activity);
                String workDays = StringUtils.nullToEmpty(collectWorkDays());              //采集一周工作日
                String workDayList;
                // Each selected day is followed by a comma, so when at least one day is on the
                // last character is dropped. For example, Mon and Fri give "Mon,Fri," and then
                // "Mon,Fri". Otherwise the list is empty and collectWorkDays is simply called
                // again, which also returns "".
                if (workDays.lastIndexOf(",") != -1) {
                    workDayList = workDays.substring(0, workDays.toString().length() - 1);
                } else {
                    workDayList = collectWorkDays();
                }
                // Passes the activity's own tenderId back, together with the advantage JSON and
                // the trimmed day list.
                activity.submitBid(activity.tenderId, buildAdvantageJson(), workDayList);
                break;
        }
    }

    /**
     * Dismisses the inner dialog; the cancel button reaches it here, since this class does not
     * override cancel.
     */
    public void dismissDialog() {//取消弹窗
        dialog.dismiss();
    }

    @Override
    public void show() {
        dialog.show();//显示弹窗界面
    }

    /**
     * Builds a JSON array of {name, note} objects in a fixed order. The role entry comes first,
     * then the free-text entry if the field is non-empty, then the service entry if any service
     * toggle is on. Any exception is printed, and the method returns an empty string instead of
     * JSON.
     */
    private String buildAdvantageJson() {   //拼接优势Json
        String ad = "";
        try {
            JSONArray arrayAdvantage = new JSONArray();

            JSONObject jsonObjectDriverRole = new JSONObject();
            jsonObjectDriverRole.put("name", "投标意向");
            jsonObjectDriverRole.put("note", driverRole);
            arrayAdvantage.put(jsonObjectDriverRole);

            StringBuffer mstringBuffer = new StringBuffer();
            // Selected service labels are joined the same way as days, each followed by a comma.
            // For example, two selected give "A,B,", which is trimmed to "A,B" below.
            if (similarExperienceButton.getTag().equals("1")) {
                mstringBuffer.append(similarExperienceButton.getText() + ",");
            }
            if (haveCartButton.getTag().equals("1")) {
                mstringBuffer.append(haveCartButton.getText() + ",");
            }
            if (handlingLaborerButton.getTag().equals("1")) {
                mstringBuffer.append(handlingLaborerButton.getText() + ",");
            }
            // Emptiness is tested on the untrimmed text, so input of only spaces still adds an
            // entry whose note is empty after trim.
            if (!TextUtils.isEmpty(feedbackEdit.getText().toString())) {
                JSONObject jsonObjectFeedback = new JSONObject();
                jsonObjectFeedback.put("name", "其他优势");
                jsonObjectFeedback.put("note", feedbackEdit.getText().toString().trim());
                arrayAdvantage.put(jsonObjectFeedback);
            }

            if (!TextUtils.isEmpty(mstringBuffer.toString())) {
                JSONObject jsonObjectService = new JSONObject();
                jsonObjectService.put("name", "服务优势");
                if (mstringBuffer.toString().lastIndexOf(",") != -1) {
                    jsonObjectService.put("note", mstringBuffer.toString().substring(0, mstringBuffer.toString().length() - 1));
                } else {
                    jsonObjectService.put("note", mstringBuffer.toString());
                }
                arrayAdvantage.put(jsonObjectService);
            }
            ad = arrayAdvantage.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ad;
    }

    /**
     * Appends the label of each day whose tag is "1", Monday to Sunday, each followed by a comma;
     * returns "" when none is on.
     */
    private String collectWorkDays() {                      //采集一周工作日
        StringBuffer stringBuffer = new StringBuffer();
        if (mondayButton.getTag().equals("1")) {
            stringBuffer.append(mondayButton.getText());
            stringBuffer.append(",");
        }
        if (tuesdayButton.getTag().equals("1")) {
            stringBuffer.append(tuesdayButton.getText());
            stringBuffer.append(",");
        }
        if (wednesdayButton.getTag().equals("1")) {
            stringBuffer.append(wednesdayButton.getText());
            stringBuffer.append(",");
        }
        if (thursdayButton.getTag().equals("1")) {
            stringBuffer.append(thursdayButton.getText());
            stringBuffer.append(",");
        }
        if (fridayButton.getTag().equals("1")) {
            stringBuffer.append(fridayButton.getText());
            stringBuffer.append(",");
        }
        if (saturdayButton.getTag().equals("1")) {
            stringBuffer.append(saturdayButton.getText());
            stringBuffer.append(",");
        }
        if (sundayButton.getTag().equals("1")) {
            stringBuffer.append(sundayButton.getText());
            stringBuffer.append(",");
        }
        return stringBuffer.toString();
    }

}
