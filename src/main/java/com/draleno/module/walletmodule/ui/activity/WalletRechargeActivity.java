/*
 * Wallet recharge screen where the user picks one of six preset amounts or types an amount, while
 * a text watcher limits the input to two decimals and enables or disables the submit button. On
 * submit, onClick gathers account fields from AppPreferences into a map, signs the map with
 * SignUtils and calls submitRecharge, which posts the order through MyWalletApi. A successful
 * response passes the returned transaction number to the UnionPay assistant, and the payment
 * outcome comes back in onActivityResult. A failed response shows either a payment-password prompt
 * or the server message. A loading dialog is shown before the request and dismissed in the
 * callback's onFinish and again in onActivityResult.
 */
package com.draleno.module.walletmodule.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.dialog.ConfirmDialog2;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.common.utils.SignUtils;
import com.draleno.module.majorclientSupport.DateAdapter;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.walletmodule.R;
import com.draleno.module.walletmodule.ui.adapter.WalletRechargeAdapter;
import com.draleno.module.walletmodule.ui.view.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The activity is its own listener for everything here: the amount field's text watcher, the back
 * and submit clicks, the ConfirmDialog2 listener (navigateToSetPassword) and the preset grid's
 * item clicks.
 */
public class WalletRechargeActivity extends BaseActivity implements TextWatcher, View.OnClickListener,ConfirmDialog2.ConfirmDialogListener,WalletRechargeAdapter.OnItemClickListener{

    ImageView backButton;
    Button submitButton;
    RecyclerView exampleMoneyList;
    EditText amountEdit;
    WalletRechargeAdapter amountAdapter=null;
    private List<String> amountOptions = new ArrayList<>();
    private final static String PAY_PWD_SET = "01";
    private final static String PAY_PWD_UNSET = "00";
    /**
     * The six presets fill a three-column grid, so they take two rows. onItemClick rebuilds the
     * same values from the position, so the order here has to match that mapping.
     */
    private String[] presetAmounts = {"300","500","1000","1500","2000","3000"};
    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
        setContentView(R.layout.activity_recharge_layout);
        // initViews fills the view fields that bindListeners and the grid setup below use, so it
        // must run first.
        initViews();
        bindListeners();
        exampleMoneyList.setLayoutManager(new GridLayoutManager(this, 3));
        // The option list is filled before the adapter is built around it.
        initAmountOptions();
        amountAdapter = new WalletRechargeAdapter(this, amountOptions);
        exampleMoneyList.setAdapter(amountAdapter);
        amountAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onPause() {
        super.onPause();

        // This is paired with onPageStart in onResume, so Umeng records the time spent on this
        // page.
        MobclickAgent.onPageEnd("WalletRechargeActivity");
    }
    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("WalletRechargeActivity");

    }
    /**
     * Registers this activity as the amount field's watcher and as the click handler for back and
     * submit. The view fields are null until initViews has run.
     */
    public void bindListeners() {
        backButton.setOnClickListener(this);
        amountEdit.addTextChangedListener(this);

        submitButton.setOnClickListener(this);

    }

    private static final Pattern AMOUNT_PATTERN = Pattern.compile("");

    /**
     * The whole input string must match AMOUNT_PATTERN. getLocalIpAddress uses this to filter host
     * addresses.
     */
    public static boolean isAmountValid(String ips) {
        return AMOUNT_PATTERN.matcher(ips).matches();
    }

    /**
     * 获取IP
     *
     * @return
     */
    public static String getLocalIpAddress() {
        // Walks every network interface and each of its addresses, returning the first
        // non-loopback host address that passes isAmountValid. It returns null if no address
        // passes or the interfaces can't be read, and that value goes out as the customer IP.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && isAmountValid(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    /**
     * 选择预置金额
     */
    @Override
    public void onItemClick(View view, int position) {
        // Tapping the highlighted preset again only clears the highlight; the amount already in
        // the field is left as it is.
        if(amountAdapter.selectedPosition==position){
            amountAdapter.selectedPosition=-1;
        }else{
            String text ;
            // The amount is derived from the position to match presetAmounts: 0 gives 300 and 5
            // gives 3000, while 1 to 4 give position times 500, so position 3 gives 1500.
            if(position==0){
                text ="300";
            }else if(position==5){
                text ="3000";
            }else{
                text =String.valueOf(position*500);
            }
            amountEdit.setText(text);
            // The cursor goes to the end. setText also fires the text watcher, which enables
            // submit for all of these preset values.
            amountEdit.setSelection(text.length());
            amountAdapter.selectedPosition=position;
        }
        // A full refresh redraws both the previously highlighted cell and the new one.
        amountAdapter.notifyDataSetChanged();
    }

    /**
     * Posts the recharge order. sign and fingerprint come from onClick, which also shows the
     * loading dialog that this callback's onFinish dismisses.
     */
    public void submitRecharge(String sign,String fingerprint,String sourceCode,String terminal) {
        ApiCallback<String> callback=new ApiCallback<String>(this)
        {

            @Override
            public void onSuccess(String responseBody)
            {
                try
                {
                    // An empty body is ignored, so only onFinish runs and closes the loading
                    // dialog.
                    if (!TextUtils.isEmpty(responseBody))
                    {
                        // JSONObject.getString throws if any of these keys is missing. That lands
                        // in the catch below and skips the payment step.
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String result = StringUtils.nullToEmpty(jsonObject.getString("result"));
                        String count = StringUtils.nullToEmpty(jsonObject.getString("count"));
                        String data = StringUtils.nullToEmpty(jsonObject.getString("data"));
                        String errMsg = StringUtils.nullToEmpty(jsonObject.getString("msg"));
                        String errCode = StringUtils.nullToEmpty(jsonObject.getString("code"));

                        if (result.equals("success")) {


                            // data holds a JSON object of strings. A Gson instance with the Date
                            // adapter parses it into a map, and the transaction number is read
                            // from that map.
                            if (!TextUtils.isEmpty(data)) {
                                GsonBuilder gsonb = new GsonBuilder();
                                gsonb.registerTypeAdapter(Date.class, new DateAdapter());
                                gsonb.serializeNulls();
                                Gson gson = gsonb.create();
                                Map<String, String> map = gson.fromJson(data, new TypeToken<Map<String, String>>() {
                                }.getType());
                                String tn = map.get("");
                                String xmode;
                                // The mode string depends only on whether DeviceUtil reports a
                                // debug build.
                                if (DeviceUtil.isDebugMode(WalletRechargeActivity.this))
                                    xmode = "01";
                                else
                                    xmode = "00";

                                // Starts the UnionPay payment activity; its result arrives in
                                // onActivityResult.
                                UPPayAssistEx.startPayByJAR(WalletRechargeActivity.this, PayActivity.class,
                                        null, null, tn, xmode);
                            }
                        } else {
                            // Depending on the error code, this shows either a dialog asking the
                            // user to set a payment password or a toast with the server's msg
                            // text.
                            if("".equals(errCode))
                            {
                                new ConfirmDialog2(WalletRechargeActivity.this, "", "为了账户安全，请设置支付密码", "", "").show();
                            }
                            else
                            {
                                ToastUtil.show(errMsg);
                            }
                        }
                    }
                }catch (Exception e)
                {
                    // Parse failures are only printed, so the user sees no message for a malformed
                    // response.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(Call<String> call, boolean responseSuccess) {
                try
                {
                    // The dismiss sits in its own try, so a failure there cannot skip
                    // super.onFinish.
                    LoadingBoxDialog.dismiss();
                }catch (Exception e)
                {

                }

                super.onFinish(call, responseSuccess);
            }
        };

        // The arguments are positional and carry the same fields as the map built in onClick. The
        // signature is computed from that map only, so editing a value here does not change what
        // was signed.
        ApiClient.create(MyWalletApi.class).insertAccountRechargeOrderForOnlineRecharge("",new SimpleDateFormat("").
                format(new Date()) ,AppPreferences.getString("app_stoken", ""  ),
                AppPreferences.getString("partyid",  ""),
                AppPreferences.getString("accountNumber",  ""),
                AppPreferences.getString("partytype",  ""),
                amountEdit.getText().toString().trim(),
                "",
                "",
                AppPreferences.getString("partyid",""),
                getLocalIpAddress(),
                "",
                "",
                "",
                "",
                AppPreferences.getString("realname", ""),
                DeviceUtil.getMacAddress(WalletRechargeActivity.this),
                sign,fingerprint,sourceCode,terminal,
                AppPreferences.getString("mac", ""),
                AppPreferences.getString("imei", ""))
                .enqueue(callback);

    }


    @Override
    public void afterTextChanged(Editable s) {
        // Submit is enabled only for non-empty text that starts with neither 0 nor a dot. So 0.50
        // leaves it disabled while 1.5 enables it.
        if (amountEdit.getText().toString().length() == 0||s.toString().startsWith("0")||s.toString().startsWith("."))
        {
            submitButton.setEnabled(false);
        }else{
            submitButton.setEnabled(true);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Truncates to two decimals. For 12.345 the dot is at index 2, and 6 - 1 - 2 = 3 is over
        // 2, so the text becomes 12.34. The setText call re-enters this method with the shortened
        // text, which then passes.
        if (s.toString().contains("."))
        {
            if (s.length() - 1 - s.toString().indexOf(".") > 2)
            {

                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                amountEdit.setText(s);
                amountEdit.setSelection(s.length());
            }
        }
        // A lone dot becomes 0, so typing can continue as 0.x.
        if (s.toString().trim().substring(0).equals("."))
        {
            s = "0";
            amountEdit.setText(s);
            amountEdit.setSelection(1);
        }



        // A leading 0 may be followed only by a dot. 05 is cut back to 0, while 0.5 is kept.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1)
        {
            if (!s.toString().substring(1, 2).equals("."))
            {
                amountEdit.setText(s.subSequence(0, 1));
                amountEdit.setSelection(1);
            }
        }
    }
    /**
     * Looks up the title, back button, submit button, amount field and preset grid. bindListeners
     * and the grid setup in onCreate depend on these fields.
     */
    public void initViews() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("");
        backButton= (ImageView) findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.recharge_submit_textview);
        amountEdit = (EditText) findViewById(R.id.recharge_amount_edittext);
        exampleMoneyList = (RecyclerView) findViewById(R.id.rv_recharge_layout_explample_money);
    }

    /**
     * Copies the six presets into the list the adapter shows; a second call would add them again.
     */
    public void initAmountOptions() {
        for(int i=0;i<6;i++){
            amountOptions.add(presetAmounts[i]);
        }
    }


    @Override
    public void onClick(View v){
        // These are separate ifs rather than else-ifs, but the two ids differ, so at most one
        // branch runs.
        if (v.getId() == R.id.go_back)
        {
            finish();
        }
        if (v.getId() == R.id.recharge_submit_textview)
        {
            // parseDouble throws on empty text, and afterTextChanged keeps submit disabled in that
            // case. Amounts below 1 are refused with a toast.
            if (Double.parseDouble(amountEdit.getText().toString().trim()) < 1.0)
            {
                ToastUtil.show("");
            }
            else
            {
                // The dialog shown here is dismissed in the request callback's onFinish and again
                // in onActivityResult.
                LoadingBoxDialog.show(WalletRechargeActivity.this);
                String fingerprint = AppPreferences.getString("sp_frms_fingerprint", "");
                // The map gathers every field of the order, and SignUtils.sign computes the
                // signature from it with SIGN_KEY.
                Map<String, String> params = new HashMap<>();
                params.put("appid", "");
                params.put("timestamp", new SimpleDateFormat("").format(new Date()));
                params.put("app_stoken", AppPreferences.getString("app_stoken", ""));
                params.put("partyid", AppPreferences.getString("partyid", ""));
                params.put("accountnumber", AppPreferences.getString("accountNumber", ""));
                params.put("accountproperty", AppPreferences.getString("partytype", ""));
                params.put("amount", amountEdit.getText().toString().trim());
                params.put("backurl", "");
                params.put("businesstype", "");
                params.put("collectionman", AppPreferences.getString("partyid", ""));
                params.put("customerip", getLocalIpAddress());
                params.put("description", "");
                params.put("mac", AppPreferences.getString("mac", ""));
                params.put("imei", AppPreferences.getString("imei", ""));
                params.put("frontfailurl", "");
                params.put("fronturl", "");
                params.put("partybankname", "");
                params.put("partyrealname", AppPreferences.getString("realname", ""));
                params.put("usermac", DeviceUtil.getMacAddress(WalletRechargeActivity.this));
                params.put("clientdfp", fingerprint);
                params.put("sourcecode", "");
                params.put("terminal", "Android");
                // The same fingerprint and terminal values that went into the map are also passed
                // to the request alongside the signature.
                submitRecharge(SignUtils.sign(params, SignUtils.SIGN_KEY), fingerprint, "", "Android");
            }
        }
    }

    @Override
    public void navigateToSetPassword() {
        // Opens the payment-password screen with a type extra of 1. This is the ConfirmDialog2
        // listener method this activity implements.
        Intent intent = new Intent(WalletRechargeActivity.this,Setmobilepaymentpassword.class);
        Bundle bundle = new Bundle();//创建Bundle对象
        bundle.putInt(Setmobilepaymentpassword.typeExtraKey,1);
        intent.putExtras(bundle);//装入数据
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try
        {
            // This dismiss is wrapped in its own try, so a failure to close the dialog is ignored
            // and result handling still runs.
            LoadingBoxDialog.dismiss();
        }catch (Exception e)
        {

        }
        try
        {
            // A null intent or null extras throws inside the try and is ignored. A pay_result of
            // success finishes this screen, fail and cancel only show a toast, and any other value
            // does nothing.
            String result = data.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(result))
            {
                if (result.equalsIgnoreCase("success"))
                {
                    this.finish();
                    ToastUtil.show("");
                } else if (result.equalsIgnoreCase("fail"))
                {
                    ToastUtil.show("");
                } else if (result.equalsIgnoreCase("cancel"))
                {
                    ToastUtil.show("");
                }

            }
        }catch (Exception e)
        {

        }
    }
}
