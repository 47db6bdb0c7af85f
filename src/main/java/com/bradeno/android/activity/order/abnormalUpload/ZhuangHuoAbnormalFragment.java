/*
 * Form screen where the user picks a reason, types a description and attaches photos. initViews
 * turns the "abfeedback" argument into radio buttons and binds the photo grid to the photos list,
 * which ends with a "default" placeholder. addPhoto caps that list at three entries. Photos arrive
 * through onActivityResult under request codes 11 and 3021. getSelectedReason and getComplaintDesc
 * let the caller read the user's input.
 */
package com.bradeno.android.activity.order.abnormalUpload;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.common.base.CommonBaseFragment;
import com.bradeno.android.activity.myCenter.MenuGridView;
import com.bradeno.android.adapter.PhotoUploadAdapter;
import com.bradeno.common.util.ToastUtils;
import com.bradeno.common.watcher.InputLimitWatcher;

import java.util.ArrayList;

import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.EFragment;

/**
 * 接货异常记录
 */
@EFragment(value = R.layout.fragment_zhuang_ab)
public class ZhuangHuoAbnormalFragment extends CommonBaseFragment implements PhotoUploadAdapter.PhotoCallback {
    /**
     * Not read anywhere in the code shown.
     */
    public static final String TAG_ABTYPE_LIST = "abtypelisttag";

    @ViewById(value = R.id.rg_fg_zhuang_ab_reason)
    public RadioGroup reasonGroup;

    @ViewById(value = R.id.gvPictures)
    public MenuGridView pictures;

    @ViewById(value = R.id.complaint_desc_edit)
    public EditText complaintDesc;

    /**
     * 照片
     */
    @InstanceState
    public ArrayList<String> photos= new ArrayList<>();

    /**
     * 异常类型列表
     */
    @InstanceState
    ArrayList<String> abTypes = new ArrayList<>();

    private PhotoUploadAdapter adapter;

    ArrayList<RadioButton> reasonButtons = new ArrayList<>();

    /**
     * Keeps at most three entries, with the placeholder last while room remains. Example:
     * ["default"] + a gives ["a","default"]; + b gives ["a","b","default"]; + c drops the last
     * entry and appends, giving ["a","b","c"]. A fourth photo then replaces "c".
     */
    private void addPhoto(String data) {
        if (photos.size() <= 2) {
            photos.add(photos.size() - 1, data);
        } else if (photos.size() == 3) {
            photos.remove(photos.size() - 1);
            photos.add(data);
        }

        // The adapter redraws after every call, even when the list did not change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int indexOf(String object) {
        // Ignores the argument and returns the entry count, placeholder included.
        return photos.size();
    }

    @Override
    public void setAt(int i, String object) {
        // Removes by position; the string argument is unused.
        photos.remove(i);
    }

    @Override
    public void insert(String object, String tag) {
        // Appends after any placeholder and does not enforce the three-entry cap.
        photos.add(object);
    }

    @Override
    public String getAt(int i, String object) {
        return photos.get(i);
    }

    /**
     * 初始化异常类型
     */
    @org.androidannotations.annotations.AfterViews
    public void initViews(){
        // The adapter receives the same list that the placeholder is added to next.
        adapter = new PhotoUploadAdapter(this, photos, "zhuangtag");
        if (photos != null && photos.size() == 0) {
            photos.add("default");
        }
        if(getArguments() != null){
            // The arguments, when present, override any abTypes restored from saved state.
            abTypes = (ArrayList<String>) getArguments().getSerializable("abfeedback");            // 异常反馈类型
        }
        complaintDesc.addTextChangedListener(new InputLimitWatcher(getActivity(), complaintDesc, 50, null));
        // Cleared first so the list holds only buttons added in this pass, and getSelectedReason
        // never checks buttons from an earlier view.
        reasonButtons.clear();
        // Adds one button per reason, with one-pixel dividers only between buttons; 3 reasons add
        // 5 children. An empty list adds nothing and shows a toast.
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
     * Returns the first checked button's text, or "" when none is checked.
     */
    public String getSelectedReason() {
        for (int x = 0; x < reasonButtons.size(); x++) {
            if (reasonButtons.get(x).isChecked()) {
                return reasonButtons.get(x).getText().toString();
            }
        }
        return "";
    }

    public String getComplaintDesc(){
        // Reads the view directly, so it needs a live view; complaintDesc is null after
        // onDestroyView.
        return complaintDesc.getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 is handled regardless of the result code; a null intent or empty "photoFile"
        // extra is ignored.
        if (requestCode == 11) {
            if (data == null)
                return;
            if (TextUtils.isEmpty(data.getStringExtra("photoFile"))) {
                return;
            }
            addPhoto(data.getStringExtra("photoFile"));
        }

        // Request 3021 needs RESULT_OK and a non-null intent; "filePath" is passed to addPhoto
        // without an emptiness check.
        if (Activity.RESULT_OK == resultCode && requestCode == 3021) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                addPhoto(data.getStringExtra("filePath"));
            }
        }
    }
}
