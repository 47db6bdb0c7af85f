/*
 * Runs the timed driver exam for an ExaminationView, keeping progress in AppPreferences.
 * showStatus loads the questions, either from the per-party cache when resuming or from the
 * server, and a server load also stamps the start time. showLoading turns that start time into a
 * countdown label, and showExamList saves the questions and current index. setEmptyVisible submits
 * the answers and, on success, wipes the cache and start time. The questions field is shared by
 * these calls, so submission does nothing until showStatus has filled it.
 */
package com.bradeno.android.activity.DriverSchool.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.CollegeAnswer;
import com.draleno.module.rpc.response.ehuodiapi.SurveyQuestion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradeno.android.activity.DriverSchool.Views.ExaminationActivity;
import com.bradeno.android.activity.DriverSchool.Views.contract.ExaminationView;
import com.bradeno.android.activity.DriverSchool.data.PartyRepository;
import com.bradeno.android.activity.DriverSchool.presenter.contract.SchoolExamView;

import java.util.List;

import retrofit2.Call;

/**
 * 考试页面：抽题、计时（20分钟）、缓存作答进度、提交答案
 */
public class ExaminationPresenter implements SchoolExamView {
    /** 考试时长(毫秒)，与DriverSchoolController一致 */
    private static final long EXAM_TIME = 1200999L;
    /**
     * Questions and the current index are stored under these keys with the party id appended,
     * giving each driver on the device a separate cache; the start time key has no suffix and is
     * shared.
     */
    private static final String KEY_QUESTIONS = "sp_driver_chool_examination";
    private static final String KEY_FIRST_ITEM = "sp_driver_chool_examination_firstitem";
    private static final String KEY_START_TIME = "sp_driver_school_examination_start_time";

    ExaminationView view;
    /**
     * Set by showStatus from the cache or the server, and read by setEmptyVisible for submission;
     * null until then.
     */
    List<SurveyQuestion> questions;

    public ExaminationPresenter(ExaminationView view) {
        this.view = view;
    }

    private String partyId() {
        return AppPreferences.getString("partyid", "");
    }

    private long remainTime() {
        // The remaining time in ms is EXAM_TIME minus the time since the stored start; with no
        // start stored, the default 0 makes the elapsed time huge and the result negative.
        return EXAM_TIME - (System.currentTimeMillis() - AppPreferences.getLong(KEY_START_TIME, 0L));
    }

    /**
     * 每秒刷新剩余时间，时间到则结束考试
     */
    @Override
    public void showLoading() {
        long remain = remainTime();
        // Zero or less ends the exam through showExamError with a 00:00 label.
        if (remain <= 0) {
            view.showExamError("00:00");
        } else {
            // Example: 125500 ms left gives 125 seconds, shown as 02:05; integer division drops
            // the leftover 500 ms.
            long seconds = remain / 1000;
            view.showWarning(String.format("%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    /**
     * 保存当前答题进度
     */
    @Override
    public void showExamList(List<SurveyQuestion> data, int progress) {
        // The questions are saved as Gson JSON and the index as a string, matching how showStatus
        // reads them back.
        AppPreferences.putString(KEY_QUESTIONS + partyId(), new Gson().toJson(data));
        AppPreferences.putString(KEY_FIRST_ITEM + partyId(), progress + "");
    }

    /**
     * 加载考试：继续上次考试时读取缓存，否则重新抽题
     */
    @Override
    public void showStatus(boolean continueLast, String partyId) {
        if (continueLast) {
            List<SurveyQuestion> cached = null;
            try {
                String json = AppPreferences.getString(KEY_QUESTIONS + partyId, "");
                if (!TextUtils.isEmpty(json)) {
                    cached = new Gson().fromJson(json.trim(), new TypeToken<List<SurveyQuestion>>() {
                    }.getType());
                }
            } catch (Exception e) {
                // Parse errors are printed and swallowed, so a corrupt cache only costs the
                // resumed exam.
                e.printStackTrace();
            }
            // A missing, blank or unparsable cache leaves cached null, and an empty one is treated
            // the same, so both fall through to a fresh draw below.
            if (cached != null && cached.size() > 0) {
                questions = cached;
                int index = 0;
                try {
                    // A missing or non-numeric index falls back to 0, the first question.
                    index = Integer.parseInt(AppPreferences.getString(KEY_FIRST_ITEM + partyId, "0"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                view.showQuestions(questions, index);
                // Time is checked after the questions are shown, so an exam resumed past its limit
                // is displayed and then finished at once.
                if (remainTime() <= 0) {
                    view.onExamFinished();
                } else {
                    view.showEmpty();
                }
                return;
            }
        }
        // A fresh draw first clears any cached questions and index for this party, so stale
        // answers cannot be resumed later.
        AppPreferences.remove(KEY_QUESTIONS + partyId);
        AppPreferences.remove(KEY_FIRST_ITEM + partyId);
        view.hideExamLoading();
        // view is cast to Activity, so the ExaminationView must be an Activity.
        ApiCallback<ApiResponse<List<SurveyQuestion>>> callback = new ApiCallback<ApiResponse<List<SurveyQuestion>>>((Activity) view) {
            @Override
            public void onResult(@NonNull ApiResponse<List<SurveyQuestion>> response) {
                // An empty question list counts as a failure here, so the start time and cache are
                // left untouched.
                if (response.isFailed() || response.getData() == null || response.getData().size() == 0) {
                    view.showMessage(response.getMessage());
                } else {
                    questions = response.getData();
                    // The clock starts only once questions have arrived, and
                    // showExamList(questions, 0) saves them before they are shown.
                    AppPreferences.putLong(KEY_START_TIME, System.currentTimeMillis());
                    showExamList(questions, 0);
                    view.showQuestions(questions, 0);
                    view.onExamStart();
                    view.showEmpty();
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<List<SurveyQuestion>>> call, boolean failed) {
                // onRetry is called here without looking at failed.
                view.onRetry();
            }
        };
        ApiClient.create(EhuodiApi.class).extracteQuestions(partyId, AppPreferences.getString("app_stoken", "")).enqueue(callback);
    }

    /**
     * 提交答案
     *
     * @param timeUp 考试时间已到
     */
    @Override
    public void setEmptyVisible(boolean timeUp) {
        // Nothing is submitted when no questions are loaded.
        if (questions == null || questions.size() == 0) {
            return;
        }
        view.hideExamLoading();
        ApiCallback<ApiResponse<CollegeAnswer>> callback = new ApiCallback<ApiResponse<CollegeAnswer>>((Activity) view) {
            @Override
            public void onResult(@NonNull ApiResponse<CollegeAnswer> response) {
                if (response.isFailed() || response.getData() == null) {
                    view.showMessage(response.getMessage());
                } else {
                    String partyId = partyId();
                    // The cache and start time are removed, and examState set to STATE_IDLE, only
                    // after a successful submit; a failed submit keeps them, so showStatus can
                    // still resume from the cache.
                    AppPreferences.remove(KEY_QUESTIONS + partyId);
                    AppPreferences.remove(KEY_FIRST_ITEM + partyId);
                    AppPreferences.remove(KEY_START_TIME);
                    ExaminationActivity.examState = ExaminationActivity.STATE_IDLE;
                    view.showExamResult(response.getData());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<CollegeAnswer>> call, boolean failed) {
                view.onRetry();
            }
        };
        new PartyRepository().updateAnswers(questions, callback, AppPreferences.getString("app_stoken", ""));
    }
}
