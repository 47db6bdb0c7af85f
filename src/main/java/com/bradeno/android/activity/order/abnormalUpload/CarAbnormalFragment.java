/*
 * Fragment page where the user picks a vehicle abnormality reason, may type another reason, sets a
 * location and attaches up to three photos. Reason labels arrive in the "abfeedback" argument and
 * become radio buttons separated by dividers. getSelectedReason reads the checked button and falls
 * back to the select-all checkbox text. The location starts from values stored in AppPreferences
 * and is replaced by the location search result. PhotoUploadAdapter reads and edits photoPaths
 * through the PhotoCallback methods.
 */
package com.bradeno.android.activity.order.abnormalUpload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.CommonBaseFragment;
import com.draleno.module.rpc.response.ehuodiapi.PartyAddress;
import com.bradeno.android.activity.myCenter.MenuGridView;
import com.bradeno.android.adapter.PhotoUploadAdapter;
import com.bradeno.common.text.LengthLimitWatcher;
import com.bradeno.common.model.Stage;
import com.bradeno.common.util.ToastUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@EFragment(R.layout.fragment_car_ab)
public class CarAbnormalFragment extends CommonBaseFragment implements PhotoUploadAdapter.PhotoCallback {

    @ViewById(R.id.rg_fg_car_ab_reason)
    public RadioGroup reasonGroup;

    @ViewById(R.id.rb_car_select_all)
    public CheckBox selectAllCheckBox;

    @ViewById(R.id.et_car_other_reason)
    public EditText otherReasonEdit;

    /**
     * Coordinates kept as strings, taken from AppPreferences or from the chosen search result;
     * they stay null until one of those sets them.
     */
    public String latitude;
    public String longitude;

    @ViewById(R.id.tv_upload_loaction)
    public TextView locationView;

    @ViewById
    RelativeLayout uploadLocationLayout;

    /**
     * Holds the select-all checkbox text while that box is checked and null after it is unchecked.
     */
    @InstanceState
    public String selectedReason;

    private PhotoUploadAdapter photoAdapter;

    @ViewById(R.id.gvPictures)
    public MenuGridView picturesGrid;

    /**
     * Photo paths in display order; addPhoto keeps the "default" placeholder last until a third
     * photo arrives.
     */
    @InstanceState
    public ArrayList<String> photoPaths = new ArrayList<>();

    private String modeTypeKey = "mode_type";
    private String modeAddressKey = "mode_address";
    private PartyAddress address = new PartyAddress();

    /**
     * Request code 0x1234, matched in onActivityResult to recognise the location search result.
     */
    private final int REQUEST_LOCATION = 0x1234;

    /**
     * Returns the list size whatever path is passed, so it gives the next free position rather
     * than the result of a search.
     */
    @Override
    public int indexOf(String homePage) {
        return photoPaths.size();
    }

    /**
     * Removes the entry at location and ignores the path argument, so this deletes an entry rather
     * than replacing it.
     */
    @Override
    public void setAt(int location, String homePage) {
        photoPaths.remove(location);
    }

    /**
     * Appends after any placeholder, unlike addPhoto.
     */
    @Override
    public void insert(String photoPath, String oName) {
        photoPaths.add(photoPath);
    }

    @Override
    public String getAt(int location, String homePage) {
        return photoPaths.get(location);
    }

    /**
     * Expects the list to end with the placeholder. Example: ["default"] becomes ["a", "default"],
     * then ["a", "b", "default"]. At size 3 the last entry is dropped and the new path is
     * appended, giving ["a", "b", "c"]. After that, each further photo replaces the third one. A
     * longer list is left unchanged but still redrawn.
     */
    private void addPhoto(String fileName) {
        if (photoPaths.size() <= 2) {
            photoPaths.add(photoPaths.size() - 1, fileName);
        } else if (photoPaths.size() == 3) {
            photoPaths.remove(photoPaths.size() - 1);
            photoPaths.add(fileName);
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Buttons built in initViews, in the same order as abTypeList; getSelectedReason scans them in
     * that order.
     */
    ArrayList<RadioButton> reasonButtons = new ArrayList<>();

    /**
     * Restored from saved state, but replaced by the "abfeedback" argument whenever arguments
     * exist.
     */
    @InstanceState
    ArrayList<String> abTypeList = new ArrayList<>();

    @AfterViews
    public void initViews() {
        // The stored address is used only when both the address text and the latitude are present;
        // otherwise the label asks the user to tap to report.
        if (!TextUtils.isEmpty(AppPreferences.getString("getAddrStr", "")) && !TextUtils.isEmpty(AppPreferences.getString("latitude", ""))) {
            String addr = AppPreferences.getString("getAddrStr", "");
            // Drops everything up to and including the first 市 (city) character, so "XX市YY路" is
            // shown as "YY路"; the full text stays in the address note.
            if (addr.indexOf("市") != -1) {
                addr = addr.substring(addr.indexOf("市") + 1, addr.length());
            }
            locationView.setText(addr);
            latitude = AppPreferences.getString("latitude", "");
            longitude = AppPreferences.getString("longitude", "");
            address.setNote(AppPreferences.getString("getAddrStr", ""));
            address.setName(addr);
            address.setCity(AppPreferences.getString("city", ""));
            address.setLat(AppPreferences.getString("latitude", ""));
            address.setLng(AppPreferences.getString("longitude", ""));
            // x and y repeat the latitude and longitude already set on lat and lng.
            address.setX(AppPreferences.getString("latitude", ""));
            address.setY(AppPreferences.getString("longitude", ""));
        } else {
            locationView.setText("点击上报");
        }
        photoAdapter = new PhotoUploadAdapter(this, photoPaths, "zhuangtag");
        // Only an empty list receives the placeholder, so a list restored from state keeps its
        // entries.
        if (photoPaths != null && photoPaths.size() == 0) {
            photoPaths.add("default");
        }
        // Limits the other-reason field to 50 characters.
        otherReasonEdit.addTextChangedListener(new LengthLimitWatcher(getActivity(), otherReasonEdit, 50, null));
        if(getArguments()!=null){
            abTypeList = (ArrayList<String>)getArguments().getSerializable("abfeedback");
        }
        // Cleared first so that a recreated view does not keep the buttons of the previous one.
        reasonButtons.clear();
        if (abTypeList.size() != 0) {
            for (int i = 0; i < abTypeList.size(); i++) {
                RadioButton button = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.radiobtn_ab_option, null);
                button.setText(abTypeList.get(i));
                button.setPadding(0,32,0,32);
                reasonButtons.add(button);
                reasonGroup.addView(button, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                // A divider follows every button except the last: three reasons give three buttons
                // and two lines.
                if (i != abTypeList.size() - 1) {
                    View lineView = (View) LayoutInflater.from(getActivity()).inflate(R.layout.line_view, null);
                    reasonGroup.addView(lineView, RadioGroup.LayoutParams.MATCH_PARENT, 1);
                }
            }
        } else {
            ToastUtils.showToast("获取异常原因失败");
        }
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            private JoinPoint.StaticPart joinPointStaticPart = null;

            {
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("CarAbnormalFragment.java", CarAbnormalFragment.class);
                joinPointStaticPart = factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onCheckedChanged",
                                "com.bradeno.android.activity.order.abnormalUpload.CarAbnormalFragment$1",
                                "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 130);
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports the check change to ViewEventAspect before applying it.
                JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, buttonView, Conversions.booleanObject(isChecked));
                ViewEventAspect.newInstance().logCheckedChanged(joinPoint);
                // Only a checked state records its text as the fallback reason; unchecking clears
                // it.
                if (isChecked) {
                    buttonView.setTextColor(Color.rgb(93, 100, 114));
                    selectedReason = buttonView.getText().toString();
                } else {
                    buttonView.setTextColor(Color.rgb(185, 190, 195));
                    selectedReason = null;
                }
            }
        });
        picturesGrid.setAdapter(this.photoAdapter);
    }

    @Click(R.id.rlUploadLoaction)
    public void openLocationSearch() {
        Intent intent = new Intent();
        // Named, not linked: the location search belongs to the home screens, built apart.
        intent.setClassName(getActivity(),
                "com.bradeno.android.activity.homePage.LocationSearchActivity");
        // Stage.Other and the current address go to the search screen, which returns its choice
        // under the same mode-type key.
        intent.putExtra(modeTypeKey, Stage.Other);
        intent.putExtra(modeAddressKey, address);
        startActivityForResult(intent, REQUEST_LOCATION);
    }

    /**
     * Returns the first checked radio button's text, else the stored checkbox text, else an empty
     * string; the result is never null.
     */
    public String getSelectedReason() {
        for (int i = 0; i < reasonButtons.size(); i++) {
            if (reasonButtons.get(i).isChecked()) {
                return reasonButtons.get(i).getText().toString();
            }
        }
        if (!TextUtils.isEmpty(selectedReason)) {
            return selectedReason;
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_LOCATION) {
            // The chosen address is kept for the next search only when the returned stage is
            // Other, but the label and coordinates are updated in either case.
            PartyAddress selectAddr = (PartyAddress) data.getExtras().getSerializable("result");
            Stage stage = (Stage) data.getExtras().getSerializable(modeTypeKey);
            if (stage == Stage.Other) {
                address = selectAddr;
            }
            locationView.setText(selectAddr.getName());
            locationView.setTextColor(Color.rgb(30, 40, 60));
            latitude = selectAddr.getLat();
            longitude = selectAddr.getLng();
        }
        // Request 11 is accepted with any result code; a missing or empty "photoFile" extra adds
        // nothing.
        if (requestCode == 11) {
            if (data == null) {
                return;
            }
            if (TextUtils.isEmpty(data.getStringExtra("photoFile"))) {
                return;
            }
            addPhoto(data.getStringExtra("photoFile"));
        }
        // Request 3021 requires RESULT_OK and reads the path from the "filePath" extra instead.
        if (resultCode == Activity.RESULT_OK && requestCode == 3021) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                addPhoto(data.getStringExtra("filePath"));
            }
        }
    }
}
