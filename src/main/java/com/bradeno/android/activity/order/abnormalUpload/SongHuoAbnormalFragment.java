/*
 * Form screen where the user picks a reason from a list, enters free text, picks a date and
 * attaches photos. initViews builds one radio button per reason string from the "abfeedback"
 * argument and binds the photo grid to the shared photos list. The photos list ends with a
 * "default" placeholder, and addPhoto keeps a cap of three entries. Photos come back through
 * onActivityResult under request codes 11 and 3021. pickDate opens a TimeSelector whose handler
 * stores both the display text and a formatted timestamp. getSelectedReason, selectedDate and the
 * EditText expose the user's choices to the caller.
 */
package com.bradeno.android.activity.order.abnormalUpload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.CommonBaseFragment;
import com.bradeno.android.activity.myCenter.MenuGridView;
import com.bradeno.android.adapter.PhotoUploadAdapter;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.common.watcher.InputLimitWatcher;
import com.bradeno.manager.ui.customUI.timewheelview.TimeSelector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 到货异常
 */
@EFragment(value = R.layout.fragment_song_ab)
public class SongHuoAbnormalFragment extends CommonBaseFragment
        implements PhotoUploadAdapter.PhotoCallback {
    public static final Logger LOG
            = LoggerFactory.getLogger(SongHuoAbnormalFragment.class.getSimpleName());

    @ViewById(value = R.id.rg_fg_song_ab_reason)
    public RadioGroup reasonGroup;

    @ViewById(value = R.id.et_song_other_reason)
    public EditText otherReason;

    @ViewById(value = R.id.gvPictures)
    public MenuGridView pictures;

    @ViewById(value = R.id.tv_song_select_time)
    public TextView selectTime;

    /**
     * 照片
     */
    @InstanceState
    public ArrayList<String> photos = new ArrayList<>();

    /**
     * Stays null until the user confirms a date in the picker; afterwards it holds the date in
     * dateFormat's pattern.
     */
    public String selectedDate;

    /**
     * 异常类型列表
     */
    @InstanceState
    ArrayList<String> abTypes = new ArrayList<>();

    private PhotoUploadAdapter adapter;

    ArrayList<RadioButton> reasonButtons = new ArrayList<>();

    /**
     * Used only to turn the picked Date into selectedDate, for example "yyyy-MM-dd HH:mm:ss" with
     * the time set by the selector.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Keeps at most three entries, with the placeholder last while room remains. Example:
     * ["default"] + a gives ["a","default"]; + b gives ["a","b","default"]; + c removes the last
     * entry and appends, giving ["a","b","c"]. At size 3 a further photo replaces the last entry.
     */
    private void addPhoto(String data) {
        if (photos.size() <= 2) {
            // Inserting at size-1 puts the new photo just before the trailing placeholder.
            photos.add(photos.size() - 1, data);
        } else if (photos.size() == 3) {
            photos.remove(photos.size() - 1);
            photos.add(data);
        }

        // The adapter is told to redraw after each call, including when no branch changed the
        // list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int indexOf(String object) {
        return photos.size();
    }

    @Override
    public void setAt(int i, String object) {
        // Removes by position only; the string argument is ignored.
        photos.remove(i);
    }

    @Override
    public void insert(String object, String tag) {
        // Appends at the end, after any placeholder, and does not check the three-entry cap.
        photos.add(object);
    }

    @Override
    public String getAt(int i, String object) {
        return photos.get(i);
    }

    /**
     * Holds the last confirmed picker text, and before any pick the "年月日" string built in
     * initViews; it seeds the picker's start position.
     */
    private String dateText;

    @Click(value = R.id.tv_song_select_time)
    public void pickDate() {
        // The selectable range runs from 1 January of the current year to 31 December of the next.
        // For current year Y, the bounds are "Y-01-01 00:00:00" and "(Y+1)-12-31 00:00:00".
        int year = Calendar.getInstance().get(Calendar.YEAR);
        TimeSelector timeSelect = new TimeSelector(getActivity(), new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time, Date date) {
                // Called when the user confirms a date. The field shows the picker's text and
                // switches to a dark color, and selectedDate gets the machine-format copy.
                dateText = time;
                selectTime.setText(time);
                selectTime.setTextColor(Color.rgb(30, 40, 60));
                LOG.info("选择的日期为：->{}", date);
                selectedDate = dateFormat.format(date);
            }
        }, year + "-01-01 00:00:00", (year + 1) + "-12-31 00:00:00", true, true, true, false, false, "yyyy年MM月dd日", "选择日期");
        timeSelect.setIsLoop(false);
        // Reopening the picker starts at the last chosen date, or at today before any pick.
        timeSelect.setCurrentTime(dateText, "yyyy年MM月dd日");
        timeSelect.show();
    }

    @org.androidannotations.annotations.AfterViews
    public void initViews() {
        // The adapter is built from the same list object that the "default" placeholder is added
        // to right after.
        adapter = new PhotoUploadAdapter(this, photos, "zhuangtag");
        if (photos != null && photos.size() == 0) {
            photos.add("default");
        }
        //获取当前时间
        Calendar c = Calendar.getInstance();
        // Built without zero padding. For month index 2 and day 5, the text reads "…年3月5日",
        // because Calendar months start at 0.
        dateText = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
        otherReason.addTextChangedListener(new InputLimitWatcher(getActivity(), otherReason, 50, null));
        if(getArguments() != null){
            // The fragment arguments, when present, replace abTypes, including any list restored
            // from saved state.
            abTypes = (ArrayList<String>) getArguments().getSerializable("abfeedback");            // 异常反馈类型
        }
        // Each reason gets a button, with a one-pixel divider between buttons but not after the
        // last. For example, 3 reasons add 5 children: button, line, button, line, button.
        if (abTypes.size() != 0) {
            for (int x = 0; x < abTypes.size(); x++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.radiobtn_ab_option, null);
                radioButton.setText(abTypes.get(x));
                radioButton.setPadding(0, 32, 0, 32);
                reasonButtons.add(radioButton);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                reasonGroup.addView(radioButton, -1, -2);
                if (x != abTypes.size() - 1) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.line_view, null);
                    reasonGroup.addView(view, -1, 1);
                }
            }
        }else{
            ToastUtils.showToast("获取异常原因失败");
        }
        pictures.setAdapter(adapter);
    }

    /**
     * Returns the text of the first checked button, or "" when no reason is checked.
     */
    public String getSelectedReason() {
        for (int x = 0; x < reasonButtons.size(); x++) {
            if (reasonButtons.get(x).isChecked()) {
                return reasonButtons.get(x).getText().toString();
            }
        }
        return "";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 is handled whatever the result code; a missing intent or an empty "photoFile"
        // extra leaves the list unchanged.
        if (requestCode == 11) {
            if (data == null)
                return;
            if (TextUtils.isEmpty(data.getStringExtra("photoFile"))) {
                return;
            }
            addPhoto(data.getStringExtra("photoFile"));
        }

        // Request 3021 needs RESULT_OK and a non-null intent, and the "filePath" extra is passed
        // on without an emptiness check.
        if (Activity.RESULT_OK == resultCode && requestCode == 3021) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                addPhoto(data.getStringExtra("filePath"));
            }
        }
    }
}
