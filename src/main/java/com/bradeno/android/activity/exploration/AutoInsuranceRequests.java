/*
 * Issues the network requests behind an auto-insurance form and writes the replies back into the
 * AutoInsuranceManager screen it was built with. Each public method builds an ApiCallback bound to
 * that screen, creates an EhuodiApi through ApiClient and enqueues the call, passing credentials
 * read from AppPreferences. Uploading the licence photo chains into submitInsurance, which reads
 * the photo URL from the shared xszUrl field. loadPhotoUrl can fill that field instead. A
 * successful submit opens a web screen and closes the form. Failures with a message are shown as a
 * toast.
 */
package com.bradeno.android.activity.exploration;

import android.content.Intent;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.utils.H5Url;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.InsuranceArea;
import com.draleno.module.rpc.response.ehuodiapi.VipAutoInsurance;
import com.bradeno.common.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class AutoInsuranceRequests {
    /**
     * Logger shared by every callback in this class; only the upload, submit and city callbacks
     * log errors.
     */
    private static final Logger logger = LoggerFactory
            .getLogger("AutoInsuranceManager");

    /**
     * Screen whose views, checkboxes, adapter and fields every callback reads and writes; it is
     * also passed to each ApiCallback.
     */
    private AutoInsuranceManager insuranceManager;
    public AutoInsuranceRequests(AutoInsuranceManager insuranceManager){
        this.insuranceManager = insuranceManager;
    }

    //加载保险信息
    public void loadInsuranceMessage(){
        // Prefills the form: cityCode and the phone text are always overwritten. City, plate and
        // name are only set when non-empty, so an empty reply keeps what the user already typed.
        // Any error reply, with or without a message, is shown as a toast.
        ApiCallback<ApiResponse<VipAutoInsurance>> callback = new ApiCallback<ApiResponse<VipAutoInsurance>>(insuranceManager) {
            @Override
            public void onResult(ApiResponse<VipAutoInsurance> verify) {
                super.onResult(verify);
                if (!verify.isError() && verify.getData() != null){
                    VipAutoInsurance data = verify.getData();
                    String phoneNum = data.getPhoneNumber();
                    String city = data.getCity();
                    String plate = data.getPlateNumber();
                    String name = data.getName();
                    insuranceManager.cityCode = data.getCityCode();
                    insuranceManager.phoneEdit.setText(phoneNum);
                    if (!TextUtils.isEmpty(city)){
                        insuranceManager.cityText.setText(city);
                    }
                    if (!TextUtils.isEmpty(plate)){
                        insuranceManager.plateEdit.setText(plate);
                    }
                    if (!TextUtils.isEmpty(name)){
                        insuranceManager.nameText.setText(name);
                    }
                }else{
                    ToastUtils.showToast(verify.getMessage());
                }
            }
            @Override
            public void onComplete(Call<ApiResponse<VipAutoInsurance>> call, boolean b) {
                // The loading box is dismissed here whatever the result, and any exception from
                // the dismiss is printed instead of rethrown.
                super.onComplete(call, b);
                try {
                    LoadingBoxDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        // Sends the stored partyid and app_stoken, each defaulting to an empty string when not
        // saved.
        Call<ApiResponse<VipAutoInsurance>> call = api.selectVipAutoInsuranceMessage(AppPreferences.getString("partyid",""),
                AppPreferences.getString("app_stoken",""));

        call.enqueue(callback);
    }

    //上传行驶证照片
    public void uploadPhoto(File imgFile){
        // On success the returned xszurl (null becomes empty) is stored in xszUrl before
        // submitInsurance runs, because submitInsurance sends that field rather than taking the
        // URL as a parameter. An error without a message does nothing, and a success with null
        // data skips the submit.
        ApiCallback<ApiResponse<Map<String, String>>> callback = new ApiCallback<ApiResponse<Map<String, String>>>(insuranceManager) {
            @Override
            public void onResult(ApiResponse<Map<String, String>> verify) {
                super.onResult(verify);
                if (verify.isError() && !TextUtils.isEmpty(verify.getMessage())){
                    ToastUtils.showToast(verify.getMessage());
                }else if (!verify.isError()){
                    if (verify.getData() != null){
                        xszUrl = StringUtils.nullToEmpty(verify.getData().get("xszurl"));
                        //提交保险信息
                        String insuranceAmount = "200000";
                        if (insuranceManager.amountText.getText().toString().trim().equals("50万")){
                            insuranceAmount = "500000";
                        }else if (insuranceManager.amountText.getText().toString().trim().equals("100万")){
                            insuranceAmount = "1000000";
                        }
                        // Builds one {"name": ...} object per checked coverage checkbox, in the
                        // order vehicle damage, compulsory, no-deductible. With only the last two
                        // checked, the array has two entries. If nothing is checked, an empty
                        // array is sent.
                        JSONArray array = new JSONArray();
                        try {
                            if (insuranceManager.vehicleDamageCheckBox.isChecked()){
                                JSONObject object = new JSONObject();
                                object.put("name","车损险");
                                array.put(object);
                            }
                            if (insuranceManager.compulsoryCheckBox.isChecked()){
                                JSONObject object = new JSONObject();
                                object.put("name","交强险");
                                array.put(object);
                            }
                            if (insuranceManager.noDeductibleCheckBox.isChecked()){
                                JSONObject object = new JSONObject();
                                object.put("name","不计免赔险");
                                array.put(object);
                            }
                        }catch (Exception e){
                            // A JSON failure is only logged; submitInsurance still runs with
                            // whatever entries were added before it.
                            logger.error("insertJson e -> {}", e);
                        }
                        // Form values are trimmed, and the plate is also upper-cased, so "ab123"
                        // is sent as "AB123".
                        submitInsurance(insuranceManager.nameText.getText().toString().trim(),
                                insuranceManager.phoneEdit.getText().toString().trim(),
                                insuranceManager.cityText.getText().toString().trim(),
                                insuranceManager.plateEdit.getText().toString().trim().toUpperCase(),
                                insuranceManager.timeText.getText().toString().trim(),
                                insuranceManager.corporationText.getText().toString().trim(),
                                insuranceAmount, array);
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<Map<String, String>>> call, boolean b) {
                super.onComplete(call, b);
                // Unlike the other callbacks, the loading box is only dismissed when the flag is
                // true. Otherwise it stays up, leaving submitInsurance's callback to dismiss it.
                if(b){
                    LoadingBoxDialog.dismiss();
                }
            }
        };

        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        // The image is uploaded as a multipart part named "file" with the file's own name and a
        // fixed image/png media type, whatever its real format. Only app_stoken is sent, not
        // partyid.
        MediaType type = MediaType.parse("image/png");
        RequestBody requestBody = RequestBody.create(type, imgFile);
        MultipartBody.Part bodyPart =
                MultipartBody.Part.createFormData("file",imgFile.getName(),requestBody);
        Call<ApiResponse<Map<String, String>>> call = api.insertVipAutoInsurancePhoto(AppPreferences.getString("app_stoken", ""),
                bodyPart);
        call.enqueue(callback);
    }

    /**
     * Set by a successful upload or by loadPhotoUrl, and read when submitInsurance builds its
     * request. It stays null until one of them succeeds.
     */
    public String xszUrl; //行驶证照片URL
    /**
     * Id returned by a successful submit, also passed to the web screen as the carinsuranceid
     * extra.
     */
    public String carInsuranceId;
    public void submitInsurance(String nameText, String number, String address, String carCard, String firstDate, String corporation, String insuranceAmount,
                                JSONArray insertJson){
        // On success with data, the returned id is stored and a SchemeWebManager intent is built
        // carrying it and the carinsurcBook page type. The loading box is dismissed before the new
        // screen starts with request code 12, and the form activity is then finished.
        ApiCallback<ApiResponse<Map<String, String>>> callback = new ApiCallback<ApiResponse<Map<String, String>>>(insuranceManager) {
            @Override
            public void onResult(ApiResponse<Map<String, String>> verify) {
                super.onResult(verify);
                if (verify.isError() && !TextUtils.isEmpty(verify.getMessage())){
                    ToastUtils.showToast(verify.getMessage());
                }else if (!verify.isError()){
                    if (verify.getData() != null){
                        carInsuranceId = StringUtils.nullToEmpty(verify.getData().get("carinsuranceid"));
                        Intent intent = new Intent(insuranceManager, SchemeWebManager.class);
                        intent.putExtra("carinsuranceid", carInsuranceId);
                        intent.putExtra("webViewType", H5Url.carinsurcBook);
                        LoadingBoxDialog.dismiss();
                        insuranceManager.startActivityForResult(intent,12);
                        insuranceManager.finish();
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<Map<String, String>>> call, boolean b) {
                super.onComplete(call, b);
                // Dismisses again on every completion, so the box also goes away after errors or
                // null data; exceptions are logged.
                try {
                    LoadingBoxDialog.dismiss();
                } catch (Exception e) {
                    logger.error("", e);
                }
            }
        };

        EhuodiApi api = ApiClient.create(EhuodiApi.class);
                // Besides the arguments, the request uses partyid and app_stoken from preferences,
                // the cityCode saved by loadInsuranceMessage, and the current xszUrl.
                Call<ApiResponse<Map<String, String>>> call = api.insertCarAutoInsurance(
                nameText,
                AppPreferences.getString("partyid", ""),
                number,
                address,
                insuranceManager.cityCode,
                carCard,
                xszUrl,
                firstDate,
                corporation,
                insuranceAmount,
                AppPreferences.getString("app_stoken", ""), insertJson);
        call.enqueue(callback);
    }

    /**
     * Last photo URL fetched by loadPhotoUrl; it is also copied into xszUrl.
     */
    public String photoUrl; //行驶证照片URL
    //重新加载行驶证照片
    public void loadPhotoUrl(){
        // When a non-empty URL comes back, the image is shown in photoView with the screen's
        // options and listener. photoState and photoMode are set to 1, and xszUrl takes the URL,
        // so a later submit can reuse the stored photo without a new upload. This callback never
        // dismisses the loading box.
        ApiCallback<ApiResponse<String>> callback = new ApiCallback<ApiResponse<String>>(insuranceManager) {
            @Override
            public void onResult(ApiResponse<String> verify) {
                super.onResult(verify);
                if (verify.isError() && !TextUtils.isEmpty(verify.getMessage())){
                    ToastUtils.showToast(verify.getMessage());
                }else if (!verify.isError()){
                    if (verify.getData() != null){
                        String url = StringUtils.nullToEmpty(verify.getData());
                        if (!TextUtils.isEmpty(url)){
                            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, insuranceManager.photoView,
                                    insuranceManager.imageOptions, insuranceManager.imageLoadingListener);
                            photoUrl = url;
                            insuranceManager.photoState = 1;
                            insuranceManager.photoMode = 1;
                            xszUrl = photoUrl;
                        }
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<String>> call, boolean b) {
                super.onComplete(call, b);
            }
        };

        EhuodiApi api = ApiClient.create(EhuodiApi.class);
        Call<ApiResponse<String>> call = api.selectVipAutoInsurancePhoto(AppPreferences.getString("partyid", ""),
                AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);
    }

    //加载保险城市
    public void loadCities(){
        // Only the first returned area's corporations are used, split on ";", so "A;B" adds two
        // entries. An empty list or an empty corporations string adds one fixed default name
        // instead. The corporations list is cleared first, so repeated calls do not pile up
        // entries.
        ApiCallback<ApiResponse<List<InsuranceArea>>> callback = new ApiCallback<ApiResponse<List<InsuranceArea>>>(insuranceManager) {
            @Override
            public void onResult(ApiResponse<List<InsuranceArea>> verify) {
                super.onResult(verify);
                if (verify.isError() && !TextUtils.isEmpty(verify.getMessage())){
                    ToastUtils.showToast(verify.getMessage());
                }else if (!verify.isError()){
                    if (verify.getData() != null){
                        insuranceManager.corporations.clear();
                        if (verify.getData().size() == 0){
                            insuranceManager.corporations.add("中国人保");
                            insuranceManager.cityAdapter.notifyDataSetChanged();
                        }else{
                            if (verify.getData().get(0).getCorporations().length() == 0){
                                insuranceManager.corporations.add("中国人保");
                            }else{
                                String[] array = verify.getData().get(0).getCorporations().split(";");
                                List<String> list = new ArrayList<>();
                                for (int i = 0; i < array.length; i++) {
                                    list.add(array[i]);
                                }
                                insuranceManager.corporations.addAll(list);
                            }
                            // The city adapter is refreshed after the list changes, in both the
                            // default and the split branch.
                            insuranceManager.cityAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onComplete(Call<ApiResponse<List<InsuranceArea>>> call, boolean b) {
                super.onComplete(call, b);
                try {
                    LoadingBoxDialog.dismiss();
                } catch (Exception e) {
                    logger.error("", e);
                }
            }
        };
        EhuodiApi api = ApiClient.create(EhuodiApi.class);
                // Looks up areas by the trimmed city text currently on screen, with fixed 0 and 30
                // arguments and the stored app_stoken.
                Call<ApiResponse<List<InsuranceArea>>> call = api.selectAutoInsuranceCityInterface(insuranceManager.cityText.getText().toString().trim(),0,30,
                AppPreferences.getString("app_stoken", ""));
        call.enqueue(callback);
    }
}
