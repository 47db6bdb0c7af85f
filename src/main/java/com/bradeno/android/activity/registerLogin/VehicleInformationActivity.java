/*
 * Lets a driver enter or review vehicle details (type, plate, load, business length, box width and
 * height), checks them and sends them to the server through EhuodiApi. initView picks the starting
 * state from actionType. The value 3 refills the form from AppPreferences and locks fields by the
 * stored licence status, while other values open an empty form. populateVehicleInfo fills the type
 * and sizes, and onSubmitClicked validates them, converts sizes to integers 1000 times the entered
 * value and calls submitVehicleInfo. That method's callback writes the values back to
 * AppPreferences and navigates by actionType, with vehicleType and vehicleLength as the state
 * shared across these steps.
 */
package com.bradeno.android.activity.registerLogin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlaria.goodstaxi.R;
import com.midario.LogManager;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.myCenter.RealNameAuthenticationActivity_;
import com.bradeno.android.dialog.VehicleInformationDialog;
import com.bradeno.common.util.AppUtil2;
import com.bradeno.common.util.ToastUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.Extra;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * 说明：车辆信息
 */
@EActivity(R.layout.activity_vehicleinformation)
public class VehicleInformationActivity extends BaseActivity {


    private static final Logger logger = LoggerFactory.getLogger("VehicleInformationDialog");

    //车牌号
    @ViewById
    EditText plateNumberEdit;
    //车宽度
    @ViewById
    EditText widthEdit;
    //车高度
    @ViewById
    EditText heightEdit;
    //载重
    @ViewById
    EditText dragMassEdit;
    //车业务长度
    @ViewById
    EditText lengthEdit;

    @ViewById
    FrameLayout driveLicenseLayout;

    /**
     * The three option layouts and optionContainer are shown together for any type other than 二轮车,
     * and hidden for 二轮车 and on a fresh form.
     */
    @ViewById
    FrameLayout optionLayoutOne;

    @ViewById
    FrameLayout optionLayoutTwo;

    @ViewById
    FrameLayout optionLayoutThree;
    //提交
    @ViewById
    Button saveButton;
    //车辆类型
    @ViewById
    TextView vehicleTypeView;
    @ViewById
    LinearLayout optionContainer;

    @InstanceState
    @Extra
    String partyId;
    /**
     * actionType picks both the start state and what a successful save does: 1 goes to
     * LoginActivity, 2 to HomePage with tag 找货, 3 refills and may relock the form, 4 opens
     * RealNameAuthenticationActivity_.
     */
    @InstanceState
    @Extra
    int actionType;


    //车辆类型
    private String vehicleType = "";
    /**
     * Business length at 1000 times the shown value, e.g. field "4.2" gives 4200.0; it is sent
     * truncated to int, and 0 means no type has been chosen, which stops submit at the length
     * check.
     */
    private float vehicleLength;

    /**
     * Stored type captured once in initView before any change; populateVehicleInfo uses it to
     * re-enable the plate field when switching away from 二轮车.
     */
    private String previousVehicleType;
    /**
     * Set by populateVehicleInfo; when true, onSubmitClicked skips the width 1.0–3.0 and height
     * 0.2–4.5 range checks.
     */
    private boolean sizeCheckDisabled = false;

    /**
     * Attaches a watcher that keeps at most two decimals, turns a lone "." into "0." and stops a
     * leading zero before other digits. Each setText inside the watcher calls it again, and that
     * second pass finds nothing left to change.
     */
    public static void limitDecimalInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Digits after the dot are counted from its index, e.g. "1.234" has length 5
                    // and dot at 1, so 3 > 2 and the text is cut to index 4, giving "1.23" with
                    // the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A text that is only "." becomes "0." with the cursor at index 1.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(1);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero not followed by a dot collapses the text to "0", e.g. "05"
                    // becomes "0", while "0.5" is left alone.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Refills the form from AppPreferences in edit mode. Stored length, width and height are 1000
     * times the shown value, and the licence status decides which fields stay editable.
     */
    private void restoreCarInfo() {
        //赋值
        if (!TextUtils.isEmpty(AppPreferences.getString("carstruct", ""))) {
            vehicleTypeView.setText(AppPreferences.getString("carstruct", ""));
            vehicleType = AppPreferences.getString("carstruct", "");
        }

        // For 二轮车 the size fields stay locked and the options hidden; only the licence area and
        // save button depend on sfz_status.
        if (TextUtils.equals("二轮车", AppPreferences.getString("carstruct", ""))) {
            disableSizeFields();
            // Any of these three status values counts as already submitted, so the licence area is
            // not clickable; any other value shows save and allows it.
            if (TextUtils.equals(AppPreferences.getString("sfz_status", ""), "已审核") || TextUtils.equals(AppPreferences.getString("sfz_status", ""), "审核中") || TextUtils.equals(AppPreferences.getString("sfz_status", ""), "未审核")) {
                driveLicenseLayout.setClickable(false);
            } else {
                saveButton.setVisibility(View.VISIBLE);
                driveLicenseLayout.setClickable(true);
            }
            hideOptionFields();
        } else {
            if (!TextUtils.isEmpty(AppPreferences.getString("carplatenumber", "")) && !TextUtils.equals("二轮车", AppPreferences.getString("carstruct", ""))) {
                plateNumberEdit.setText(AppPreferences.getString("carplatenumber", ""));

            }
            //车长度
            if (!TextUtils.isEmpty(AppPreferences.getString("carLength", ""))) {
                // A stored "4200" shows as "4.2" while vehicleLength keeps 4200.0, so a later
                // submit sends the length without converting the field text.
                lengthEdit.setText(Float.parseFloat(AppPreferences.getString("carLength", "")) / 1000 + "");
                vehicleLength = Float.parseFloat(AppPreferences.getString("carLength", ""));
            }
            //载重
            if (!TextUtils.isEmpty(AppPreferences.getString("cardragmass", ""))) {
                dragMassEdit.setText(AppPreferences.getString("cardragmass", ""));
            }
            //宽度
            if (!TextUtils.isEmpty(AppPreferences.getString("carwidth", ""))) {
                // Width is shown only when the stored value is above 0; an empty or non-positive
                // value leaves the field as the layout has it.
                if (Float.parseFloat(AppPreferences.getString("carwidth", "")) > 0) {
                    String wea = Float.parseFloat(AppPreferences.getString("carwidth", "")) / 1000 + "";
                    widthEdit.setText(wea);
                }
            }
            //高度
            if (!TextUtils.isEmpty(AppPreferences.getString("carhigh", ""))) {
                if (Float.parseFloat(AppPreferences.getString("carhigh", "")) > 0) {
                    String hea = Float.parseFloat(AppPreferences.getString("carhigh", "")) / 1000 + "";
                    heightEdit.setText(hea);
                }
            }
            //控制是否可编辑
            if (AppPreferences.getString("xsz_status", "").equals("已审核") || AppPreferences.getString("xsz_status", "").equals("审核中") || AppPreferences.getString("xsz_status", "").equals("未审核")) {
                //车宽不存在或者为0
                if (TextUtils.isEmpty(AppPreferences.getString("carwidth", "")) || Float.parseFloat(AppPreferences.getString("carwidth", "")) <= 0) {
                    saveButton.setVisibility(View.VISIBLE);
                    widthEdit.setEnabled(true);
                }
                //车高不存在或者为0
                if (TextUtils.isEmpty(AppPreferences.getString("carhigh", "")) || Float.parseFloat(AppPreferences.getString("carhigh", "")) <= 0) {
                    saveButton.setVisibility(View.VISIBLE);
                    heightEdit.setEnabled(true);
                }
                driveLicenseLayout.setClickable(false);
            } else {
                // Outside those statuses, a stored plate stays fixed while the other fields and
                // the licence area are editable.
                if (!TextUtils.isEmpty(AppPreferences.getString("carplatenumber", ""))) {
                    plateNumberEdit.setEnabled(false);
                } else {
                    plateNumberEdit.setEnabled(true);
                }
                dragMassEdit.setEnabled(true);
                widthEdit.setEnabled(true);
                heightEdit.setEnabled(true);
                driveLicenseLayout.setClickable(true);
                saveButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupTwoWheeler() {
        // For 二轮车 the load is filled from the string resource ErLunDun and not typed, which is why
        // the size fields are then locked.
        dragMassEdit.setText(getResources().getString(R.string.ErLunDun));
        disableSizeFields();
        hideOptionFields();
    }

    private void showOptionFields() {
        optionLayoutOne.setVisibility(View.VISIBLE);
        optionLayoutTwo.setVisibility(View.VISIBLE);
        optionLayoutThree.setVisibility(View.VISIBLE);
        optionContainer.setVisibility(View.VISIBLE);
    }

    private void hideOptionFields() {
        optionLayoutOne.setVisibility(View.GONE);
        optionLayoutTwo.setVisibility(View.GONE);
        optionLayoutThree.setVisibility(View.GONE);
        optionContainer.setVisibility(View.GONE);
    }

    private void disableSizeFields() {
        dragMassEdit.setEnabled(false);
        lengthEdit.setEnabled(false);
        widthEdit.setEnabled(false);
        heightEdit.setEnabled(false);
    }

    private void enableSizeFields() {
        dragMassEdit.setEnabled(true);
        lengthEdit.setEnabled(true);
        widthEdit.setEnabled(true);
        heightEdit.setEnabled(true);
    }

    /**
     * The decimal limits go on height and width only, and previousVehicleType is read before any
     * type change. The uppercase watcher is attached before restoreCarInfo sets the plate, so a
     * restored plate also passes through it.
     */
    @AfterViews
    void initView() {
        limitDecimalInput(heightEdit);
        limitDecimalInput(widthEdit);
        this.previousVehicleType = AppPreferences.getString("carstruct", "");
        plateNumberEdit.addTextChangedListener(new UpperCaseTextWatcher());
        if (actionType == 3) {
            restoreCarInfo();
        } else {
            // A fresh form keeps sizes locked until populateVehicleInfo enables them for a chosen
            // type other than 二轮车.
            hideOptionFields();
            disableSizeFields();
            driveLicenseLayout.setClickable(true);
            saveButton.setVisibility(View.VISIBLE);
            plateNumberEdit.setEnabled(true);

        }
    }


    /**
     * Sends the arguments as given through an asynchronous call; the caller has already converted
     * sizes and load to 1000 times the entered value. The callback handles both the UI result and
     * saving to AppPreferences.
     */
    public void submitVehicleInfo(String certificateNumber, String carstruct, String specialPartyId, String length, String high, String weight, String dragmass) {

        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(this) {
            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean isSuccess) {
                // Runs whether the call succeeded or not, so the LoadingBoxDialog shown in
                // onSubmitClicked is always dismissed.
                super.onFinish(call, isSuccess);
                LoadingBoxDialog.dismiss();
            }

            @Override
            public void onResponse(ApiResponse<String> result) {
                if (!result.isFailed()) {

                    // Width and height are read again from the fields and converted the same way
                    // as in onSubmitClicked, e.g. "2.5米" becomes "2500".
                    String witdh = widthEdit.getText().toString().trim();
                    String heigth = heightEdit.getText().toString().trim();

                    //车宽度
                    String w = "";
                    if (witdh.indexOf("米") != -1) {
                        witdh = witdh.substring(0, witdh.length() - 1);
                        w = (int) (Float.parseFloat(witdh) * 1000) + "";
                    } else {
                        w = (int) (Float.parseFloat(witdh) * 1000) + "";
                    }
                    //车高度
                    String h = "";
                    if (heigth.indexOf("米") != -1) {
                        //减去米字符
                        heigth = heigth.substring(0, heigth.length() - 1);
                        h = (int) (Float.parseFloat(heigth) * 1000) + "";
                    } else {
                        h = (int) (Float.parseFloat(heigth) * 1000) + "";
                    }


                    //赋值
                    AppPreferences.putString("carLength", vehicleLength + "");
                    // The load is stored as the typed text, not the 1000 times value sent to the
                    // server. Length is stored from vehicleLength, e.g. "4200.0", and
                    // restoreCarInfo parses both back with Float.parseFloat.
                    AppPreferences.putString("cardragmass", dragMassEdit.getText().toString().trim());
                    AppPreferences.putString("carplatenumber", plateNumberEdit.getText().toString().trim());
                    AppPreferences.putString("carstruct", vehicleType);
                    AppPreferences.putString("carhigh", h);
                    AppPreferences.putString("carwidth", w);
                    if (actionType == 1) {
                        ToastUtils.showToast("恭喜，注册成功！");
                        //跳转到登录页
                        Intent intent = new Intent(VehicleInformationActivity.this, LoginActivity.class);
                        intent.putExtra("partyId", specialPartyId);
                        AppUtil2.startActivity(VehicleInformationActivity.this, intent);
                        finish();
                    } else if (actionType == 2) {
                        ToastUtils.showToast("车辆信息设置成功！");
                        //跳转到首页
                        Intent intent = new Intent(VehicleInformationActivity.this, HomePage.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", "找货");
                        intent.putExtras(bundle);
                        AppUtil2.startActivity(VehicleInformationActivity.this, intent);
                    } else if (actionType == 3) {
                        ToastUtils.showToast("车辆信息设置成功！");
                        // In edit mode, a licence status in any of the three values locks the
                        // fields again and hides save.
                        if (AppPreferences.getString("xsz_status", "").equals("已审核") || AppPreferences.getString("xsz_status", "").equals("审核中") || AppPreferences.getString("xsz_status", "").equals("未审核")) {
                            //不可点击
                            plateNumberEdit.setEnabled(false);
                            dragMassEdit.setEnabled(false);
                            widthEdit.setEnabled(false);
                            heightEdit.setEnabled(false);
                            driveLicenseLayout.setClickable(false);
                            //隐藏提交
                            saveButton.setVisibility(View.GONE);
                        }
                    } else if (actionType == 4) {

                        RealNameAuthenticationActivity_.intentBuilder(VehicleInformationActivity.this).isDisable(true).start();
                    }

                    // Reached after every success branch, so the activity closes for each
                    // actionType, including 3.
                    finish();
                } else {
                    // On a failed result the server message is shown and the form stays open for
                    // another try.
                    ToastUtils.showToast(StringUtils.nullToEmpty(result.getMessage()));
                }
            }
        };
        ApiClient.create(EhuodiApi.class)
                .updateCertificateNumberCarInfo(certificateNumber, carstruct, specialPartyId, length, high, weight, dragmass)
                .enqueue(callback);
    }


    /**
     * Takes length, width and height as shown text and stores vehicleLength at 1000 times, e.g.
     * "4.2" gives 4200.0. Float.parseFloat throws NumberFormatException if length is not a number.
     */
    public void populateVehicleInfo(String type, String length, String width, String height, boolean sizeCheckDisabled) {
        this.sizeCheckDisabled = sizeCheckDisabled;
        this.vehicleLength = Float.parseFloat(length) * 1000;
        this.vehicleType = type;

        vehicleTypeView.setText(type);
        lengthEdit.setText(length);
        widthEdit.setText(width);
        heightEdit.setText(height);


        // 二轮车 fills the load and locks sizes. Any other type shows the options, clears the load
        // and unlocks sizes, and unlocks the plate when the stored type was 二轮车.
        if (TextUtils.equals("二轮车", type)) {
            setupTwoWheeler();
        } else {
            if (TextUtils.equals("二轮车", previousVehicleType)) {
                plateNumberEdit.setEnabled(true);
            }
            showOptionFields();
            dragMassEdit.setText("");
            enableSizeFields();
        }

    }

    /**
     * Blocks a type change when the licence status is any of the three values: "未审核" gets the
     * waiting message, the other two get the contact message.
     */
    @Click
    void onXszClicked() {
        logger.info("SaveDataxsz->{}", AppPreferences.getString("xsz_status", ""));
        if (AppPreferences.getString("xsz_status", "").equals("已审核") || AppPreferences.getString("xsz_status", "").equals("审核中") || AppPreferences.getString("xsz_status", "").equals("未审核")) {
            if (AppPreferences.getString("xsz_status", "").equals("未审核")) {
                ToastUtils.showToast("证件正在审核中，请耐心等待");
            } else {
                //已经审核，保持不动
                ToastUtils.showToast("证件已通过审核，如有修改请联系客服电话");
            }
            return;
        }
        //重置尺寸并弹出车型选择
        lengthEdit.setText("未选择");
        widthEdit.setText("未选择");
        heightEdit.setText("未选择");
        // A zero length makes onSubmitClicked stop at the length check until populateVehicleInfo
        // sets a new length.
        vehicleLength = 0;
        new VehicleInformationDialog(this).showDialog();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: type, length, plate
     * presence and format (not for 二轮车), width present, width range, height present, height range,
     * load present, load format.
     */
    @Click
    public void onSubmitClicked() {
        LogManager.reportEvent(this, "P050108");
        String carplatenumber = plateNumberEdit.getText().toString().trim().toUpperCase();
        String priceDragMass = dragMassEdit.getText().toString().trim();
        // Plate pattern is one CJK character followed by 6 to 8 uppercase letters or digits. The
        // input is upper-cased first, so lowercase letters after the character still match.
        Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5]{1}[A-Z0-9]{6,8}$");
        Matcher m = p.matcher(carplatenumber);
        // Load pattern allows digits, at most one dot and at most two decimals: "12", "1.5" and
        // "1." match, while ".5" and "1.234" do not.
        String s = "^[0-9]+\\.{0,1}[0-9]{0,2}$";
        Pattern p2 = Pattern.compile(s);
        Matcher m2 = p2.matcher(priceDragMass);

        if (TextUtils.isEmpty(vehicleType)) {
            ToastUtils.showToast("请选择车辆类型");
            return;
        }

        if (vehicleLength <= 0) {
            ToastUtils.showToast("请选择车业务车长");
            return;
        }

        if (!TextUtils.equals("二轮车", vehicleType) && TextUtils.isEmpty(carplatenumber)) {
            ToastUtils.showToast("请输入车牌号码");
            return;
        }
        //车牌号格式不正确
        if (!TextUtils.equals("二轮车", vehicleType) && !m.matches()) {
            ToastUtils.showToast("车牌号格式不正确！");
            return;
        }

        if (TextUtils.isEmpty(widthEdit.getText().toString())) {
            ToastUtils.showToast("请输入车宽!");
            return;
        }
        // The range checks are skipped for 二轮车 or when sizeCheckDisabled is set; both share one
        // message giving the width and height limits.
        if (!TextUtils.equals("二轮车", vehicleType) && !sizeCheckDisabled
                && (Float.parseFloat(widthEdit.getText().toString().trim()) > 3.0 || Float.parseFloat(widthEdit.getText().toString().trim()) < 1.0)) {

            ToastUtils.showToast("车厢宽度范围有效值1.0-3.0米,车厢高度范围有效值0.2-4.5米,请输入有效数值");
            return;
        }
        if (TextUtils.isEmpty(heightEdit.getText().toString())) {
            ToastUtils.showToast("请输入车高!");
            return;
        }
        if (!TextUtils.equals("二轮车", vehicleType) && !sizeCheckDisabled
                && (Float.parseFloat(heightEdit.getText().toString().trim()) > 4.5 || Float.parseFloat(heightEdit.getText().toString().trim()) < 0.2)) {
            ToastUtils.showToast("车厢宽度范围有效值1.0-3.0米,车厢高度范围有效值0.2-4.5米,请输入有效数值");
            return;
        }

        if (TextUtils.isEmpty(priceDragMass)) {
            ToastUtils.showToast("请输入载重！");
            return;
        }

        if (!m2.matches()) {
            ToastUtils.showToast("输入载重格式不正确");
            return;
        }

        // Shown only after all checks pass; the callback's onFinish dismisses it.
        LoadingBoxDialog.show(this);

        String priceDragMassF = dragMassEdit.getText().toString().trim();
        String w = widthEdit.getText().toString().trim();
        String h = heightEdit.getText().toString().trim();

        //车宽度
        String width = "";
        // An optional trailing 米 is removed, then the value is multiplied by 1000 and truncated,
        // e.g. "2.5米" gives 2500.
        if (w.indexOf("米") != -1) {
            //减去米字符
            w = w.substring(0, w.length() - 1);
            width = (int) (Float.parseFloat(w) * 1000) + "";
        } else {
            width = (int) (Float.parseFloat(w) * 1000) + "";
        }
        //车高度
        String height = "";
        if (h.indexOf("米") != -1) {
            //减去米字符
            h = h.substring(0, h.length() - 1);
            height = (int) (Float.parseFloat(h) * 1000) + "";
        } else {
            height = (int) (Float.parseFloat(h) * 1000) + "";
        }

        //提交调用
        String certificateNumber = carplatenumber;
        String t = vehicleType;
        String special = partyId;
        //长
        String length = String.valueOf((int) vehicleLength);
        //宽
        String weigth = width;
        //高
        String dragmass = height;

        //载重
        String cardragmass = "";
        // The load is converted the same way, e.g. "1.5" gives "1500".
        if (!TextUtils.isEmpty(priceDragMassF)) {
            cardragmass = String.valueOf((int) (Float.parseFloat(priceDragMassF) * 1000));
        }
        // The width is passed in the slot named high, the height in the slot named weight and the
        // converted load in the slot named dragmass.
        submitVehicleInfo(certificateNumber, t, special, length, weigth, dragmass, cardragmass);
    }

    /**
     * The converting flag alternates between calls. The first call rebuilds the text and its
     * setText runs this method again at once with the flag false. That pass moves the cursor to
     * count, which is the new text length because setText reports the whole text, then resets the
     * flag.
     */
    private class UpperCaseTextWatcher implements TextWatcher {
        boolean converting = true;

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (converting) {
                    converting = false;
                    char[] chars = s.toString().toCharArray();
                    //将s中的字符里的英文字母都转换成大写字母
                    //使用StringBuffer
                    StringBuffer sbf = new StringBuffer();
                    String str;
                    for (int i = 0; i < chars.length; i++) {
                        str = String.valueOf(chars[i]);
                        //是中文就不转大写
                        if (str.matches("[\\u4e00-\\u9fa5]")) {
                            sbf.append(str);
                        } else {
                            sbf.append(str.toUpperCase(Locale.getDefault()));
                        }
                    }
                    plateNumberEdit.setText(sbf.toString());
                } else {
                    plateNumberEdit.setSelection(count);
                    converting = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
