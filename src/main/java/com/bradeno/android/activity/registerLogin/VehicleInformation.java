/*
 * Activity where the user views or enters vehicle details (plate, type, length, width, height,
 * load) and uploads them. onCreate reads a party id and a jump mode from the intent; initViews
 * then either prefills the form from saved preferences and locks parts of it (mode 3) or leaves it
 * editable. Text watchers upper-case the plate and cap width and height at two decimals. Sizes are
 * shown in metres but saved, and kept in carLengthMm, as millimetres. After a successful upload
 * the callback saves every field to preferences, then navigates or locks the form according to the
 * jump mode.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.aspect.ClickAspect;
import com.draleno.module.common.ErrorMessageUtil;
import com.draleno.module.common.PreferenceUtil;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.SupportHelper;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.RpcCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.bradeno.android.activity.HomePage;
import com.bradeno.android.activity.myCenter.Name_authentication;
import com.bradeno.common.util.ActivityUtil;
import com.bradeno.common.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.wallet.R;

/**
 * 车辆信息
 */
public class VehicleInformation extends BaseActivity {
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    /**
     * Created in the static block after the join points; the vehicle-type listener also logs the
     * saved status through it.
     */
    static final Logger logger;
    /**
     * The plate number edit text.
     */
    EditText plateNumberEdit;
    /**
     * The length edit text.
     */
    EditText lengthEdit;
    /**
     * The high edit text.
     */
    EditText heightEdit;
    /**
     * The vehicle type tv.
     */
    TextView vehicleTypeView;
    /**
     * The complete btn button.
     */
    Button completeButton;
    /**
     * The load edit text.
     */
    EditText loadEdit;
    /**
     * Width in metres as typed; the upload callback converts its text to millimetres before
     * saving.
     */
    EditText widthEdit;
    /**
     * The vehicle type layout.
     */
    private FrameLayout vehicleTypeLayout;
    /**
     * The business drivers layout.
     */
    private FrameLayout businessDriversLayout;
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 当前partyID
     */
    String partyId;
    /**
     * 跳转模式
     */
    private int jumpMode;
    /**
     * 车辆车厢形式
     */
    String vehicleStruct = "";

    /**
     * Vehicle length in millimetres. setVehicleInfo sets it from metres (times 1000),
     * fillSavedData loads it from the saved carLength value, and the vehicle-type listener resets
     * it to 0. It is saved as-is after a successful upload.
     */
    float carLengthMm;
    /**
     * 锁定状态
     */
    boolean locked = false;

    static {
        // Join-point descriptions must exist before onCreate or onResume builds a join point from
        // them, which class-load order ensures.
        initJoinPoints();
        logger = LoggerFactory.getLogger("VehicleInformationDialog");
    }

    /**
     * 车牌号自动转大写
     */
    private class PlateNumberWatcher implements TextWatcher {
        /**
         * Alternates on each call. True means the change came from the user and must be converted;
         * false means it is the echo of this watcher's own setText.
         */
        boolean converting = true;

        @Override
        public void afterTextChanged(Editable arg0) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (converting) {
                    // Cleared before setText because setText calls onTextChanged again
                    // synchronously; without the flag the watcher would keep rewriting the text.
                    converting = false;
                    char[] sr = s.toString().toCharArray();
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < sr.length; i++) {
                        char letter = sr[i];
                        String ss = String.valueOf(letter);
                        boolean isChinese;
                        // Characters from U+4E00 to U+9FA5 are kept as typed and everything else
                        // is upper-cased with the default locale, so "沪ab12" becomes "沪AB12".
                        if (ss.matches("[\\u4e00-\\u9fa5]")) {
                            isChinese = true;
                        } else {
                            isChinese = false;
                        }
                        if (isChinese) {
                            sb.append(ss);
                        } else {
                            sb.append(ss.toUpperCase(Locale.getDefault()));
                        }
                    }
                    plateNumberEdit.setText(sb.toString());
                } else {
                    // In the echoed call, count is the length of the whole replacement text, so
                    // the cursor lands at the end of the converted plate; the flag is then
                    // re-armed for the next keystroke.
                    plateNumberEdit.setSelection(count);
                    converting = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 输入框后只能显示两位小数
     *
     * @param editText
     */
    public static void limitDecimals(final EditText editText) {
        // Each setText below re-enters this watcher with the corrected text, which then passes
        // these checks unchanged.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // More than two digits after the point are cut off. "1.2345" has 4 (6 − 1 −
                    // 1), so it becomes "1.23" with the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone point gets a leading zero: "." becomes "0." with the cursor placed after
                // the zero.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(1);
                }

                // A leading zero may only be followed by a point: typing "05" is cut back to "0",
                // while "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }

            }
        });
    }

    /**
     * 初始化
     */
    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText("车辆信息");

        // 车牌号输入框
        plateNumberEdit = (EditText) this.findViewById(com.ixlaria.goodstaxi.R.id.etCarNumber);
        // 营运证号FrameLayout
        businessDriversLayout = (FrameLayout) this.findViewById(com.ixlaria.goodstaxi.R.id.flBusinessDrivers);
        // 车身长度输入框
        lengthEdit = (EditText) this.findViewById(com.ixlaria.goodstaxi.R.id.etVehicleLength);
        // 车高度输入框
        heightEdit = (EditText) this.findViewById(com.ixlaria.goodstaxi.R.id.etHigh);
        // 车类型文本框
        vehicleTypeView = (TextView) this.findViewById(com.ixlaria.goodstaxi.R.id.tvflVehicleType);
        // 返回按钮
        backButton = (ImageView) this.findViewById(com.ixlaria.goodstaxi.R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        // 完成按钮
        completeButton = (Button) this.findViewById(com.ixlaria.goodstaxi.R.id.btnComplete);
        // 载重量输入框
        loadEdit = (EditText) this.findViewById(com.ixlaria.goodstaxi.R.id.etLoad);
        // 车辆类型FrameLayout
        vehicleTypeLayout = (FrameLayout) this.findViewById(com.ixlaria.goodstaxi.R.id.flVehicleType);
        // 车宽度输入框
        widthEdit = (EditText) this.findViewById(com.ixlaria.goodstaxi.R.id.etWide);
        // Only the plate gets upper-casing, and only height and width get the two-decimal limit;
        // length and load get no watcher here.
        plateNumberEdit.addTextChangedListener(new PlateNumberWatcher());
        limitDecimals(heightEdit);
        limitDecimals(widthEdit);

        // Mode 3 shows the saved data and may lock fields. Every other mode, including 0 when the
        // intent has no jump extra, opens all fields for editing and shows the complete button.
        if (jumpMode == 3) {
            fillSavedData();
        } else {
            plateNumberEdit.setEnabled(true);
            loadEdit.setEnabled(true);
            widthEdit.setEnabled(true);
            heightEdit.setEnabled(true);
            vehicleTypeLayout.setClickable(true);
            businessDriversLayout.setClickable(true);
            completeButton.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(new VehicleInformation$1(this));

        // 点击车辆类型
        vehicleTypeView.setOnClickListener(new VehicleInformation$2(this));

        completeButton.setOnClickListener(new CompleteButtonListener(this));
    }

    private void fillSavedData() {

        // Each saved value is applied only when non-empty, so a missing key leaves the field as
        // the layout shows it.
        if (!TextUtils.isEmpty(PreferenceUtil.getString("carplatenumber", ""))) {
            plateNumberEdit.setText(PreferenceUtil.getString("carplatenumber", ""));
        }
        if (!TextUtils.isEmpty(PreferenceUtil.getString("carstruct", ""))) {
            vehicleTypeView.setText(PreferenceUtil.getString("carstruct", ""));
            vehicleStruct = PreferenceUtil.getString("carstruct", "");
        }
        if (!TextUtils.isEmpty(PreferenceUtil.getString("carLength", ""))) {
            // Length is saved in millimetres and shown in metres: a saved "4200.0" shows as "4.2"
            // and sets carLengthMm to 4200.0.
            lengthEdit.setText(((float) Float.parseFloat(PreferenceUtil.getString("carLength", "")) / 1000) + "");
            carLengthMm = (float) Float.parseFloat(PreferenceUtil.getString("carLength", ""));
        }
        if (!TextUtils.isEmpty(PreferenceUtil.getString("cardragmass", ""))) {
            loadEdit.setText(PreferenceUtil.getString("cardragmass", ""));
        }

        // Width and height are filled in only when positive, so a saved 0 leaves the field
        // unfilled for input.
        if (!TextUtils.isEmpty(PreferenceUtil.getString("carwidth", ""))
                && Float.parseFloat(PreferenceUtil.getString("carwidth", "")) > 0) {
            String carwidth = ((float) Float.parseFloat(PreferenceUtil.getString("carwidth", "")) / 1000) + "";
            widthEdit.setText(carwidth);
        }
        if (!TextUtils.isEmpty(PreferenceUtil.getString("carhigh", ""))
                && Float.parseFloat(PreferenceUtil.getString("carhigh", "")) > 0) {
            String carhigh = ((float) Float.parseFloat(PreferenceUtil.getString("carhigh", "")) / 1000) + "";
            heightEdit.setText(carhigh);
        }

        // For the three status values, the type and business-driver frames stop reacting to taps.
        // Width or height stays editable only where no positive value was saved, and in that case
        // the complete button is shown so it can still be submitted.
        if (PreferenceUtil.getString("xsz_status", "").equals("已审核") || PreferenceUtil.getString("xsz_status", "").equals("审核中")
                || PreferenceUtil.getString("xsz_status", "").equals("未审核")) {// 已审核数据禁止修改
            // 车宽车高未设置时可输入
            if (TextUtils.isEmpty(PreferenceUtil.getString("carwidth", "")) || (!TextUtils.isEmpty(PreferenceUtil.getString("carwidth", ""))
                    && Float.parseFloat(PreferenceUtil.getString("carwidth", "")) <= 0)) {
                completeButton.setVisibility(View.VISIBLE);
                widthEdit.setEnabled(true);
            }
            if (TextUtils.isEmpty(PreferenceUtil.getString("carhigh", "")) || (!TextUtils.isEmpty(PreferenceUtil.getString("carhigh", ""))
                    && Float.parseFloat(PreferenceUtil.getString("carhigh", "")) <= 0)) {
                completeButton.setVisibility(View.VISIBLE);
                heightEdit.setEnabled(true);
            }
            vehicleTypeLayout.setClickable(false);
            businessDriversLayout.setClickable(false);

        } else {
            // Otherwise everything is editable except a plate that was already saved.
            if (!TextUtils.isEmpty(PreferenceUtil.getString("carplatenumber", ""))) {
                plateNumberEdit.setEnabled(false);
            } else {
                plateNumberEdit.setEnabled(true);
            }

            loadEdit.setEnabled(true);
            widthEdit.setEnabled(true);
            heightEdit.setEnabled(true);
            vehicleTypeLayout.setClickable(true);
            businessDriversLayout.setClickable(true);
            completeButton.setVisibility(View.VISIBLE);
        }
    }

    private static void initJoinPoints() {
        // Built once at class load; each describes the method whose execution the aspect hooks
        // receive.
        Factory factory = new Factory("VehicleInformation.java", VehicleInformation.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.registerLogin.VehicleInformation",
                "android.os.Bundle", "arg0", "", "void"), 68);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.bradeno.android.activity.registerLogin.VehicleInformation", "", "", "",
                "void"), 90);
    }

    /**
     * 设置车辆信息
     *
     * @param vehicleStruct the vehicle struct
     * @param length        the length
     * @param width         the width
     * @param height        the height
     * @param locked        the locked
     */
    public void setVehicleInfo(String vehicleStruct, String length, String width, String height,
            boolean locked) {

        this.locked = locked;
        // Length arrives in metres and is kept in millimetres, so "6.5" gives 6500.0. A
        // non-numeric length makes parseFloat throw NumberFormatException before any view is
        // touched.
        carLengthMm = (float) Float.parseFloat(length) * 1000;// 将单位换算成mm
        this.vehicleStruct = vehicleStruct;// 对车辆车厢类型做复制

        // Only the displayed texts change here; width and height are converted to millimetres
        // later, in the upload callback.
        vehicleTypeView.setText(vehicleStruct);
        lengthEdit.setText(length);
        widthEdit.setText(width);
        heightEdit.setText(height);

    }

    /**
     * 车辆类型选择框 (User_Vehicle_typefram, "注册") 选中的车型
     */
    public void doPrositive(String selectSexString, String tag) {
        // The chosen type string becomes both the label text and the carstruct value saved on the
        // next successful upload.
        vehicleStruct = selectSexString;
        vehicleTypeView.setText(selectSexString);
    }

    /**
     * 上传车辆信息
     *
     * @param plateNumber the plate number
     * @param vehicleType the vehicle type
     * @param partnerId   the partner id
     * @param length      the length
     * @param width       the width
     * @param height      the height
     * @param load        the load
     */
    public void uploadVehicleInfo(String plateNumber, String vehicleType, final String partnerId,
            String length, String width, String height, String load) {
        // The callback reads the edit fields again rather than the uploaded arguments, so what
        // gets saved is the form's state when the response arrives.
        RpcCallback<ApiResponse<String>> callback = new RpcCallback<ApiResponse<String>>(
                this) {

            @Override
            public void onResult(ApiResponse<String> result) {
                if (!result.hasError()) {
                    String carwidth = widthEdit.getText().toString().trim();
                    String carhigh = heightEdit.getText().toString().trim();

                    // A value may end with the unit character 米, which is stripped before parsing;
                    // "2.5米" and "2.5" both become "2500". The int cast drops any fraction of a
                    // millimetre.
                    if (carwidth.indexOf("米") != -1) {
                        // 单位m换成mm
                        carwidth = ((int) (Float.parseFloat(
                                carwidth.substring(0, carwidth.length() - 1)) * 1000)) + "";
                    } else {
                        // 单位m换成mm
                        carwidth = ((int) (Float.parseFloat(carwidth) * 1000)) + "";
                    }

                    if (carhigh.indexOf("米") != -1) {
                        // 单位m换成mm
                        carhigh = ((int) (Float.parseFloat(
                                carhigh.substring(0, carhigh.length() - 1)) * 1000)) + "";
                    } else {
                        // 单位m换成mm
                        carhigh = ((int) (Float.parseFloat(carhigh) * 1000)) + "";
                    }

                    // Length comes from carLengthMm, not from the length field, and is saved as a
                    // float string such as "6500.0". fillSavedData reads these keys back.
                    PreferenceUtil.putString("carLength", carLengthMm + "");
                    PreferenceUtil.putString("cardragmass", loadEdit.getText().toString().trim());
                    PreferenceUtil.putString("carplatenumber", plateNumberEdit.getText().toString().trim());
                    PreferenceUtil.putString("carstruct", vehicleStruct);
                    PreferenceUtil.putString("carhigh", carhigh);
                    PreferenceUtil.putString("carwidth", carwidth);

                    // Jump mode picks the follow-up. Mode 1 goes to login with the party id and
                    // closes this screen. Mode 2 opens the home page with tag 找货 and keeps this
                    // screen. Mode 3 stays and may lock the form. Mode 4 opens name authentication
                    // with uploadJXZ set and closes this screen. Any other mode only saves.
                    if (jumpMode == 1) {
                        ToastUtil.show("恭喜，注册成功！");
                        Intent intent = new Intent(VehicleInformation.this, LoginActivity.class);
                        intent.putExtra("partyid", partnerId);
                        ActivityUtil.start(VehicleInformation.this, intent);
                        VehicleInformation.this.finish();
                    } else if (jumpMode == 2) {
                        ToastUtil.show("车辆信息设置成功！");
                        Intent intent = new Intent(VehicleInformation.this, HomePage.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", "找货");
                        intent.putExtras(bundle);
                        ActivityUtil.start(VehicleInformation.this, intent);
                        // 不结束
                    } else if (jumpMode == 3) {
                        ToastUtil.show("车辆信息设置成功！");

                        // Only for the three status values does mode 3 disable every field and
                        // hide the complete button; otherwise the form stays editable after
                        // saving.
                        if (PreferenceUtil.getString("xsz_status", "").equals("已审核")
                                || PreferenceUtil.getString("xsz_status", "").equals("审核中")
                                || PreferenceUtil.getString("xsz_status", "").equals("未审核")) {// 已审核数据禁止修改
                            plateNumberEdit.setEnabled(false);
                            loadEdit.setEnabled(false);
                            widthEdit.setEnabled(false);
                            heightEdit.setEnabled(false);
                            vehicleTypeLayout.setClickable(false);
                            businessDriversLayout.setClickable(false);
                            completeButton.setVisibility(View.GONE);
                        }
                    } else if (jumpMode == 4) {
                        // 上传证件，类型4
                        Intent intent = new Intent(VehicleInformation.this,
                                Name_authentication.class);
                        intent.putExtra("uploadJXZ", true);//上传证件为true
                        VehicleInformation.this.startActivity(intent);
                        VehicleInformation.this.finish();
                    }
                } else {
                    // On a server-reported error nothing is saved and the screen stays as it is.
                    ToastUtil.show(ErrorMessageUtil.format(result.getMessage()));
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean onFailure) {
                super.onFinish(call, onFailure);
                // Dismisses the progress indicator after the base class's own finish handling, on
                // failure as well as success.
                SupportHelper.dismissProgress();
            }
        };
        // Enqueued asynchronously, so this method returns before the callback runs.
        ApiClient.create(EhuodiApi.class).updateCertificateNumberCarInfo(plateNumber,
                vehicleType, partnerId, length, width, height, load).enqueue(callback);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        try {
            // The aspect's onCreate hook runs before super.onCreate, with a join point holding
            // this activity and the saved-state bundle.
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, arg0);
            ClickAspect.aspectOf().beforeOnCreate(joinPoint);
            super.onCreate(arg0);
            this.setContentView(com.ixlaria.goodstaxi.R.layout.vehicleinformation);
            plateNumberEdit = (EditText) this.findViewById(com.ixlaria.goodstaxi.R.id.etCarNumber);
            completeButton = (Button) this.findViewById(com.ixlaria.goodstaxi.R.id.btnComplete);
            businessDriversLayout = (FrameLayout) this.findViewById(com.ixlaria.goodstaxi.R.id.flBusinessDrivers);
            // 车身长度输入框
            lengthEdit = (EditText) this.findViewById(com.ixlaria.goodstaxi.R.id.etVehicleLength);
            // 车高度输入框
            heightEdit = (EditText) this.findViewById(com.ixlaria.goodstaxi.R.id.etHigh);
            // 车类型文本框
            vehicleTypeView = (TextView) this.findViewById(com.ixlaria.goodstaxi.R.id.tvflVehicleType);
            // 返回按钮
            backButton = (ImageView) this.findViewById(com.ixlaria.goodstaxi.R.id.go_back);
            // 载重量输入框
            loadEdit = (EditText) this.findViewById(com.ixlaria.goodstaxi.R.id.etLoad);
            // 车辆类型FrameLayout
            vehicleTypeLayout = (FrameLayout) this.findViewById(com.ixlaria.goodstaxi.R.id.flVehicleType);
            // 车宽度输入框
            widthEdit = (EditText) this.findViewById(com.ixlaria.goodstaxi.R.id.etWide);
            Bundle bundle = getIntent().getExtras();
            // Without extras, partyId stays null and jumpMode stays 0.
            if (bundle != null) {
                partyId = bundle.getString("partyid");
                jumpMode = bundle.getInt("jump");
            }

            // 初始化控件
            this.initViews();
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged through sneakyThrow, so
            // onCreate does not have to declare it.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume to mark this page's visible span for analytics.
        MobclickAgent.onPageEnd("VehicleInformation");
    }

    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
            // The aspect's onResume hook runs before super.onResume.
            ClickAspect.aspectOf().beforeOnResume(joinPoint);
            super.onResume();
            MobclickAgent.onPageStart("VehicleInformation");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 以非受检方式重新抛出异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable itself is thrown. The
        // declared RuntimeException return type only lets callers write throw at the call site.
        throw (T) thrown;
    }

}
