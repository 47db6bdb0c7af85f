/*
 * Collects a bank card for the signed-in account and submits it to the wallet API. The user types
 * the card number and branch, picks the bank in BankAccount (request code 1) and the opening
 * address in AddressActivity (request code 2). onActivityResult stores the picked bank name in its
 * label and the province, city and district in fields. submitBankCard checks the form, builds and
 * signs a parameter map from those fields and labels, and passes the same values to
 * insertBankCard. insertBankCard enqueues the request and shows either the server message or a
 * success dialog naming the card's last four digits.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.SignUtils;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.StatusResponse;
import com.draleno.module.walletmodule.R;
import com.draleno.module.walletmodule.ui.dialog.BankCardBindingSuccessDialog;
import com.draleno.module.walletmodule.ui.view.ToastUtil;
import com.draleno.module.walletmodule.util.addressutil.AddressActivity;
import com.draleno.module.walletmodule.util.addressutil.AddressConfig2;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

public class Newbankcard extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView bankNameView;
    private TextView openingAddressView;
    private TextView realNameTipView;
    private TextView realNameView;
    private Button boundCardButton;
    private EditText cardNumberInput;
    private EditText branchAddressInput;
    private LinearLayout bankNameLayout;
    private LinearLayout openingAddressLayout;
    /**
     * Only onActivityResult for request code 2 assigns these. They stay null until an address is
     * picked, and submitBankCard's check on the address label returns before province is read.
     */
    private String province;
    private String city;
    private String district;
    private String pendingValue;
    /**
     * Produces the 14-digit yyyyMMddHHmmss timestamp that is both signed and sent, so one
     * formatted string is reused for both.
     */
    private SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText("新增银行卡");
        backButton = (ImageView) findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        realNameTipView = (TextView) findViewById(R.id.newband_tile);
        // The holder name shown here comes from the cached realname preference. submitBankCard
        // reads it back from realNameView, so an empty preference stops submission at the first
        // check.
        realNameTipView.setText("开户人与实名认证的姓名需保持一致\n你的实名认证名为" + AppPreferences.getString("realname", ""));
        realNameView = (TextView) findViewById(R.id.band_realName);
        realNameView.setText(AppPreferences.getString("realname", ""));
        cardNumberInput = (EditText) findViewById(R.id.band_cardnum);
        bankNameLayout = (LinearLayout) findViewById(R.id.band_name_layout);
        openingAddressLayout = (LinearLayout) findViewById(R.id.opening_address_layout);
        bankNameView = (TextView) findViewById(R.id.band_name);
        branchAddressInput = (EditText) findViewById(R.id.band_adress);
        boundCardButton = (Button) findViewById(R.id.bound_bank_card);
        openingAddressView = (TextView) findViewById(R.id.opening_address);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        boundCardButton.setOnClickListener(this);
        bankNameLayout.setOnClickListener(this);
        openingAddressLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.go_back) {
            finish();
        } else if (v.getId() == R.id.bound_bank_card) {
            submitBankCard();
        } else if (v.getId() == R.id.band_name_layout) {
            // Request code 1 is matched in onActivityResult, which copies the returned bandName
            // extra into bankNameView.
            startActivityForResult(new Intent(this, BankAccount.class), 1);
        } else if (v.getId() == R.id.opening_address_layout) {
            AddressConfig2 addressConfig = new AddressConfig2();
            addressConfig.title = "开户地址";
            addressConfig.locationEnabled = true;
            // Request code 2 is matched in onActivityResult, which parses the returned "value"
            // string into province, city and district.
            AddressActivity.start(this, addressConfig, 2);
        }
    }

    /**
     * Checks the fields in a fixed order, and the first failing check shows its toast and returns.
     * The loading dialog and the network call start only after every check passes.
     */
    private void submitBankCard() {
        String realName = realNameView.getText().toString().trim();
        String cardNumber = cardNumberInput.getText().toString().trim();
        String bankName = bankNameView.getText().toString().trim();
        String branchName = branchAddressInput.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtil.show("请输入开户人姓名");
            return;
        } else if (TextUtils.isEmpty(cardNumber)) {
            ToastUtil.show("请输入银行卡号");
            return;
        } else if (cardNumber.length() <= 4) {
            ToastUtil.show("银行卡号位数不够");
            return;
        } else if (TextUtils.isEmpty(bankName)) {
            ToastUtil.show("请输入开户银行");
            return;
        } else if (TextUtils.isEmpty(openingAddressView.getText().toString().trim())) {
            ToastUtil.show("请输入开户地址");
            return;
        } else if (TextUtils.isEmpty(branchName)) {
            ToastUtil.show("请输入开户银行支行");
            return;
        } else {
            // onFailure dismisses this dialog, and onDestroy dismisses it again so it does not
            // outlive the screen.
            LoadingBoxDialog.show(this);

            Date currentDate = new Date();
            String timestamp = timestampFormat.format(currentDate);
            String fingerprint = AppPreferences.getString("sp_frms_fingerprint", "");

            // This map only feeds SignUtils.sign. insertBankCard sends the same values as separate
            // arguments, so a value changed here must also change there or the request carries
            // fields that differ from what was signed.
            Map<String, String> signParams = new HashMap<>();
            signParams.put("appid", "ehuodi");
            signParams.put("timestamp", timestamp);
            signParams.put("app_stoken", AppPreferences.getString("app_stoken", ""));
            signParams.put("partyid", AppPreferences.getString("partyid", ""));
            signParams.put("bankname", bankName);
            signParams.put("realname", realName);
            signParams.put("bankcardnumber", cardNumber);
            signParams.put("bankaccounttype", "储蓄卡");
            signParams.put("province", province);
            signParams.put("banknumber", "");
            signParams.put("city", city);
            signParams.put("clientdfp", fingerprint);
            signParams.put("sourcecode", "0301010101");
            signParams.put("terminal", "Android");

            // Municipalities use the province name as the city
            String displayCity = city;
            // For these four names the province also serves as the city. Removing "省" earlier
            // leaves them intact because they end in "市". Picking 北京市 therefore signs and sends
            // "北京市" as the city, and this put overwrites the city stored a few lines above.
            if (province.equals("上海市") || province.equals("重庆市") || province.equals("天津市") || province.equals("北京市")) {
                displayCity = province;
                signParams.put("city", province);
            } else {
                signParams.put("city", city);
            }

            signParams.put("branchbankname", branchName);
            // inputman is the cached real name, which insertBankCard also sends as its second
            // realname argument.
            signParams.put("inputman", AppPreferences.getString("realname", ""));

            String sign = SignUtils.sign(signParams, SignUtils.signKey);
            // displayCity is passed rather than city, so the sent city matches the signed one in
            // the municipality case.
            insertBankCard(timestamp, sign, bankName, cardNumber, province, displayCity, branchName, fingerprint, "0301010101", "Android");
        }
    }

    public void insertBankCard(String timestamp, String sign, String bankName, String bankCardNumber,
                               String province, String city, String branchBankName,
                               String fingerprint, String sourcecode, String terminal) {

        // ApiCallback is built with this activity, and its onFailure super call runs before the
        // extra toast below.
        ApiCallback<StatusResponse<String>> callback = new ApiCallback<StatusResponse<String>>(this) {
            @Override
            public void onSuccess(StatusResponse<String> response) {
                try {
                    // A failed status shows the server message. A count of "0" also shows the
                    // message, as nothing was added. Any other count opens the success dialog with
                    // the last four digits of the card field.
                    if (response.isFailed()) {
                        ToastUtil.show(response.getMessage());
                    } else {
                        if (!response.isFailed()) {
                            if (response.getCount().equals("0")) {
                                ToastUtil.show(response.getMessage());
                            } else {
                                String fullCardNumber = cardNumberInput.getText().toString().trim();
                                String lastFourDigits = fullCardNumber.substring(fullCardNumber.length() - 4);
                                new BankCardBindingSuccessDialog(Newbankcard.this, "您已成功绑定银行卡，银行卡尾号为" + lastFourDigits).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StatusResponse<String>> call, boolean isHandled) {
                super.onFailure(call, isHandled);
                // The "无权限访问" toast appears only when isHandled is true. The loading dialog is
                // dismissed in every case.
                if (isHandled) {
                    ToastUtil.show("无权限访问");
                }
                LoadingBoxDialog.dismiss();
            }
        };

        // The arguments are in the order the API method declares them. Account type is fixed to
        // 储蓄卡, bank number is empty, and the cached real name fills both the realname and inputman
        // slots.
        ApiClient.create(MyWalletApi.class).insertPartyBankAccount(
                "ehuodi",
                timestamp,
                sign,
                AppPreferences.getString("app_stoken", ""),
                AppPreferences.getString("partyid", ""),
                AppPreferences.getString("realname", ""),
                bankName,
                bankCardNumber,
                "储蓄卡",
                province,
                "",
                city,
                branchBankName,
                AppPreferences.getString("realname", ""),
                fingerprint,
                sourcecode,
                terminal
        ).enqueue(callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // data is null when the picker closes without a result, and then the bank label keeps
            // its old text.
            if (data != null) {
                Bundle extras = data.getExtras();
                String bandName = extras.getString("bandName");
                bankNameView.setText(bandName);
            }
        } else if (requestCode == 2 && data != null) {
            String selectedValue = data.getStringExtra("value");
            // Any value other than this exact string is split on "-". For example, "广东省-广州市-天河区"
            // yields province "广东", city "广州市", district "天河区" and the label "广东广州市天河区". Values
            // with more than three parts leave the fields and label untouched.
            if (!selectedValue.equals("全国--")) {
                String[] addressParts = selectedValue.split("-");
                // With a province alone, the label is cleared, so submit stops at the address
                // check.
                if (addressParts.length == 1) {
                    province = addressParts[0];
                    province = province.replace("省", "");
                    city = "";
                    district = "";
                    openingAddressView.setText("");
                } else if (addressParts.length == 2) {
                    province = addressParts[0];
                    province = province.replace("省", "");
                    city = addressParts[1];
                    district = "";
                    openingAddressView.setText(province + city + district);
                } else if (addressParts.length == 3) {
                    province = addressParts[0];
                    province = province.replace("省", "");
                    city = addressParts[1];
                    district = addressParts[2];
                    openingAddressView.setText(province + city + district);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot be
        // swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.newbankcard);
        initViews();
        setListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingBoxDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name passed to onPageEnd must match the one given to onPageStart in onResume,
        // so the analytics page view is paired.
        MobclickAgent.onPageEnd("Newbankcard");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Newbankcard");
    }
}
