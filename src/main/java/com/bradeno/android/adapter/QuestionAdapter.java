/*
 * Renders a list of quiz questions, each with its numbered text, a single- or multi-select mark
 * and a variable number of option rows, and records the user's picks into each question's
 * option-code list. getView recycles rows through a QuestionHolder, and bindQuestion fills the
 * header and grows the holder's option views to fit. bindOption then styles each option label, and
 * OptionClickListener updates the selection, redraws the list and asks the hosting activity to
 * refresh its submit state. The showAnswer flag switches between answering mode, with clickable
 * options, and review mode, with answer text, right/wrong icons and taps ignored.
 */
package com.bradeno.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;
import com.bradeno.android.activity.DriverSchool.Views.ExaminationActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseAdapter {
    /**
     * 答案是否显示
     */
    boolean showAnswer = false;
    Context context;
    /**
     * Only the holder of the most recently bound row; bindQuestion uses the one passed to it.
     */
    QuestionHolder viewHolder = null;
    List<SurveyQuestion> questions;
    public QuestionAdapter(Context context,List<SurveyQuestion> questions) {
        this.context = context;
        this.questions=questions;
    }
    public QuestionAdapter(Context context,List<SurveyQuestion> questions,boolean showAnswer) {
        this.context = context;
        this.questions=questions;
        this.showAnswer=showAnswer;
    }

    public List<SurveyQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<SurveyQuestion> questions) {
        this.questions = questions;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, but getItem does not guard against it.
        return questions==null?0:questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // The holder is stored as the tag so a recycled view skips the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question, null);
            viewHolder = new QuestionHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (QuestionHolder) convertView.getTag();
        }

        bindQuestion(viewHolder, position);
        // Applies the autolayout library's screen scaling to the whole row, including any option
        // views just added.
        AutoUtils.auto(convertView);
        return convertView;
    }

    private void bindQuestion(QuestionHolder viewHolder, int position) {
        // Guards against a missing holder or list and against a position past the end, for example
        // after setQuestions swapped in a shorter list.
        if(viewHolder==null||questions==null||position>=questions.size()) return;

        SurveyQuestion question = questions.get(position);
        if (null == question) return;
        StringBuilder sb = new StringBuilder();
        sb.append("<font color='#666666'>");
        // Position 0 becomes "1、" followed by the question name, in grey.
        sb.append((position+1) + "、" + question.getQuestionName());
        sb.append("</font>");
        if (showAnswer) {//显示答案
            // The red suffix is appended only when getIsOptionCodesJoined returns non-empty text.
            if (!TextUtils.isEmpty(question.getIsOptionCodesJoined())) {
                sb.append("（正确答案是<font color='#E62828'>" + question.getIsOptionCodesJoined() + "</font>）");
            }
            if (question.hasSameOptionCodes()) {
                viewHolder.answerView.setImageResource(R.drawable.right);
            } else {
                viewHolder.answerView.setImageResource(R.drawable.wrong);
            }
            viewHolder.answerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.answerView.setVisibility(View.GONE);
        }
        viewHolder.topicView.setText(Html.fromHtml(sb.toString()));

        if (!question.isSingleSelection()) {//多选
            viewHolder.markView.setImageResource(R.drawable.mark_multi_select);
        } else {//单选
            viewHolder.markView.setImageResource(R.drawable.mark_single_select);
        }

        //option view item
        int delta = question.getOptions().size() - viewHolder.optionViews.size();
        // Option views are only ever added to a holder, never removed. A holder with 2 views
        // showing a 4-option question gets delta 2, so two more are inflated.
        if (delta > 0) {//创建
            for (int i = 0; i < delta; i++)
                viewHolder.addOption((FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_option, null));
        }

        //bind
        for (int i = 0; i < question.getOptions().size(); i++) {
            SurveyQuestion.QuestionOption option = question.getOptions().get(i);
            FrameLayout optionView = viewHolder.optionViews.get(i);
            TextView optionLabel = (TextView) optionView.findViewById(R.id.tv_option_label);
            TextView optionValue = (TextView) optionView.findViewById(R.id.tv_option_value);
            optionLabel.setText(option.getCode());
            // Runs after the code is set, because bindOption may blank the label when the option
            // is selected.
            bindOption(optionLabel, position, i);
            optionValue.setText(option.getDesc());
            // Needed because an earlier binding of this recycled row may have hidden this view.
            optionView.setVisibility(View.VISIBLE);
            //listener
            if (!showAnswer) {
                // A fresh listener captures the current question and option index, replacing one
                // left from the row's previous question.
                optionView.setOnClickListener(new OptionClickListener(position, i));
            }else{
                // A listener from an earlier answering-mode bind may remain, but its onClick does
                // nothing while showAnswer is true.
                optionView.setBackgroundColor(Color.rgb(255, 255, 255));
            }
        }

        //hide
        delta = viewHolder.optionViews.size() - question.getOptions().size();
        // A holder with 5 option views showing a 3-option question hides indices 3 and 4.
        if (delta > 0) {
            for (int i = question.getOptions().size(); i < viewHolder.optionViews.size(); i++)
                viewHolder.optionViews.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Styles one label by whether its code is in the question's getOptionCodes list: highlighted
     * white-on-right in review mode, and the selected drawable with the text cleared when
     * answering.
     */
    private void bindOption(TextView optionLabel, int questionPosition, int optionPosition) {
        String label = questions.get(questionPosition).getOptions().get(optionPosition).getCode();
        if (showAnswer) {//正确答案
            List<String> codes = questions.get(questionPosition).getOptionCodes();
            if (codes != null && codes.contains(label)) {
                optionLabel.setBackgroundResource(R.drawable.option_right);
                optionLabel.setTextColor(Color.rgb(255, 255, 255));
            } else {
                optionLabel.setBackgroundResource(R.drawable.option_default);
                optionLabel.setTextColor(Color.rgb(102, 102, 102));
            }
        } else {//普通显示
            List<String> codes = questions.get(questionPosition).getOptionCodes();
            if (codes!=null && codes.contains(label)) {//选中
                optionLabel.setBackgroundResource(R.drawable.option_selected);
                optionLabel.setText("");
            } else {//正常
                optionLabel.setBackgroundResource(R.drawable.option_default);
                optionLabel.setTextColor(Color.rgb(102, 102, 102));
                optionLabel.setText(label);
            }
        }
    }

    /**
     * 选择答案
     */
    class OptionClickListener implements View.OnClickListener {
        /**
         * Indices are fixed at bind time and looked up again on each click.
         */
        int questionIndex;
        int optionIndex;

        public OptionClickListener(int questionIndex, int optionIndex) {
            this.questionIndex = questionIndex;
            this.optionIndex = optionIndex;
        }

        @Override
        public void onClick(View v) {
            SurveyQuestion question = questions.get(questionIndex);
            String code = question.getOptions().get(optionIndex).getCode();
            List<String> optionCodes = question.getOptionCodes();
            // The list is created lazily and stored back on the question so later binds and clicks
            // share it.
            if (optionCodes == null) {
                optionCodes = new ArrayList<String>();
                question.setOptionCodes(optionCodes);
            }
            if (!showAnswer) {
                // Tapping a selected option removes it only for multi-select, so a single-select
                // answer cannot be cleared by tapping it again.
                if (optionCodes.contains(code)) {//删除
                    if (!question.isSingleSelection())
                        optionCodes.remove(code);
                } else {//添加
                    // For single select with codes [A], tapping B clears the list and leaves [B].
                    if (question.isSingleSelection())//单选，先清除原来的选择
                        optionCodes.clear();
                    optionCodes.add(code);
                }
                // Rebinds every visible row so the label styles reflect the new selection.
                QuestionAdapter.this.notifyDataSetChanged();
                if(QuestionAdapter.this.context!=null){
                    // The adapter's context must be an ExaminationActivity for this cast to
                    // succeed.
                    ExaminationActivity context=(ExaminationActivity)QuestionAdapter.this.context;
                    if(context!=null&&!context.isFinishing()){
                        context.updateSubmitState();
                    }
                }

            }
        }
    }

    /**
     * addOption keeps optionViews and the container in step, so index i in the list is the i-th
     * option row on screen.
     */
    class QuestionHolder {
        TextView topicView;
        ImageView markView;
        ImageView answerView;
        LinearLayout optionsContainer;
        List<FrameLayout> optionViews = new ArrayList<FrameLayout>();

        public QuestionHolder(View itemView) {
            topicView = (TextView) itemView.findViewById(R.id.tv_topic);
            markView = (ImageView) itemView.findViewById(R.id.iv_mark);
            answerView = (ImageView) itemView.findViewById(R.id.iv_answer);
            optionsContainer = (LinearLayout) itemView.findViewById(R.id.ll_options);
        }

        public void addOption(FrameLayout optionView) {
            optionViews.add(optionView);
            optionsContainer.addView(optionView);
        }
    }
}
