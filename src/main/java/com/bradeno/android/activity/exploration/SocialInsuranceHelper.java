/*
 * Backs a social insurance form by reading and writing the public views and fields of
 * SocialInsuranceActivity directly. loadSocialInsuranceInfo fetches the owner's stored details,
 * fills the form and keeps any ID image URL. Submission is a chain: uploadSocialInsurancePhoto
 * posts the image, stores the returned sfzurl, reads the form and calls submitSocialInsurance.
 * That call sends the form with sfzUrl and, on success, opens the result page and finishes the
 * activity. sfzUrl is the shared state, so a submission carries whatever the last load or upload
 * left there, or null if neither set it.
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
import com.draleno.module.rpc.response.ehuodiapi.OwnerInfo;
import com.bradeno.common.util.ToastUtils;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class SocialInsuranceHelper {

    private static final Logger logger = LoggerFactory.getLogger("AutoInsuranceManager");
    /**
     * Owning screen, whose views and hasPhoto and needsUpload flags are read and written directly.
     */
    private SocialInsuranceActivity activity;
    /**
     * ID image URL sent with the submission. It is set from the loaded profile and replaced by the
     * upload's sfzurl, which becomes an empty string when the reply lacks it.
     */
    public String sfzUrl;
    /**
     * ID image URL taken from the loaded profile, set only when the profile has one.
     */
    public String photoUrl;
    /**
     * Id returned by a successful submission and passed on to the result page.
     */
    public String carInsuranceId;
    public String pendingId = null;

    public SocialInsuranceHelper(SocialInsuranceActivity activity){
        this.activity=activity;
    }

    /**
     * 进入界面，填充数据到界面
     */
    public void loadSocialInsuranceInfo(){
        // Fills only the fields the server returned non-empty and leaves the others as the user
        // typed them. A failed reply, or one without data, toasts its message.
        ApiCallback<ApiResponse<OwnerInfo>> mApiCallback=new ApiCallback<ApiResponse<OwnerInfo>>(activity) {
            @Override
            public void onSuccess(ApiResponse<OwnerInfo> result) {
                super.onSuccess(result);
                if (!result.isFailed() && result.getData() != null) {
                    OwnerInfo ownerInfo = result.getData();
                    String phone = ownerInfo.getMobileNumber();//电话
                    String city = ownerInfo.getAreaName();//地区
                    String idImageUrl = ownerInfo.getCertificateUrl();//自动填充的身份证图片
                    String idNumber = ownerInfo.getCertificateNumber();//身份证号
                    String ownerName = ownerInfo.getRealName();//姓名

                    if(!TextUtils.isEmpty(idImageUrl)){
                        // A profile image counts as a photo already present: hasPhoto and
                        // needsUpload become 1, and sfzUrl takes the same URL so that a submission
                        // carries it unless an upload replaces it.
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(idImageUrl, activity.photoView,activity.displayOptions,activity.imageLoadListener);
                        photoUrl = idImageUrl;
                        activity.hasPhoto = 1;//有图
                        activity.needsUpload = 1;
                        sfzUrl=photoUrl;
                    }
                    if(!TextUtils.isEmpty(phone)){
                        activity.phoneEdit.setText(phone);
                    }
                    if(!TextUtils.isEmpty(city)){
                        activity.cityView.setText(city);
                    }
                    if(!TextUtils.isEmpty(idNumber)){
                        activity.idNumberEdit.setText(idNumber);
                    }
                    if(!TextUtils.isEmpty(ownerName)){
                        activity.nameEdit.setText(ownerName);
                    }
                } else {
                   ToastUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<OwnerInfo>> call, boolean success) {
                super.onFinish(call, success);
                // Wrapped so that an exception from dismiss is printed and does not escape the
                // callback.
                try {
                    LoadingBoxDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // partyid comes before app_stoken in this request, and both default to an empty string.
        ApiClient.getService(EhuodiApi.class)
                .selectSocialInsuranceInterface(AppPreferences.getString("partyid",""),AppPreferences.getString("app_stoken",""))
                .enqueue(mApiCallback);
    }

    /**
     * 上传图片
     * @param file
     */
    public void uploadSocialInsurancePhoto(File file) {

        // On success this callback moves straight to the submission step: it reads the form,
        // derives the years and work time, and calls submitSocialInsurance. The loading box is
        // left open for that step, and a failure with text toasts and closes the box.
        ApiCallback<ApiResponse<Map<String,String>>> apiCallback = new ApiCallback<ApiResponse<Map<String,String>>>(activity) {
            @Override
            public void onSuccess(ApiResponse<Map<String,String>> result) {
                super.onSuccess(result);
                if (result.isFailed() && !TextUtils.isEmpty(result.getMessage())) {
                    ToastUtils.showToast(result.getMessage());
                    LoadingBoxDialog.dismiss();
                } else if (!result.isFailed() && result.getData() !=null) {
                    // A missing sfzurl key becomes an empty string, not null.
                    sfzUrl = StringUtils.nullToEmpty(result.getData().get("sfzurl"));
                    String age = activity.yearView.getText().toString().trim();
                    // Keeps the text before 年 as the insured years, so "3年" gives "3". Text
                    // without 年 makes indexOf return -1, and substring then throws.
                    String year = age.substring(0,age.indexOf("年"));//参保年限
                    // Appends the character 1 to the shown time text before toDateTime converts it
                    // into the work time.
                    String socialtime = activity.timeView.getText().toString().trim()+"1";//参保时间
                    logger.info("socialTime=========" + socialtime);
                    String workTime = SocialInsuranceActivity.toDateTime(socialtime);//工作时间
                    // The ID number is upper-cased, so a lowercase check letter x is sent as X.
                    submitSocialInsurance(activity.phoneEdit.getText().toString().trim(),
                            activity.cityView.getText().toString().trim(),
                            activity.nameEdit.getText().toString().trim(),
                            activity.idNumberEdit.getText().toString().trim().toUpperCase(),
                            workTime, year);
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<Map<String,String>>> call, boolean success) {
                super.onFinish(call, success);
                // ApiCallback passes true here when the call failed, and the box is dismissed then.
                // After an upload that went through, the submission that follows dismisses it.
                if (success) {
                    LoadingBoxDialog.dismiss();
                }
            }
        };
        EhuodiApi monitorApi = ApiClient.getService(EhuodiApi.class);
        MultipartBody.Part partToken = MultipartBody.Part.create(RequestBody
                .create(MediaType.parse("text/j"), ""));
        // Sends the file in form field file under its own name, declared as image/png whatever its
        // actual format.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/png"), file));
        monitorApi.insertSocialInsurancePhotoInterface(AppPreferences.getString("app_stoken", ""),part)
                .enqueue(apiCallback);
    }

    /**
     * 提交社保保险
     */
    public void submitSocialInsurance(String socialPhoneNumber, String socialCity, String socialInsuredName, String socialInsuredCertificateNumber, String socialTime, String socialYear) {
        // A reply that succeeds with data stores the returned id, opens the result page with it
        // and finishes this activity. A failed reply with text toasts it.
        ApiCallback<ApiResponse<String>> apiCallback = new ApiCallback<ApiResponse<String>>(activity) {
            @Override
            public void onSuccess(ApiResponse<String> result) {
                super.onSuccess(result);
                if (result.isFailed() && !TextUtils.isEmpty(result.getMessage())) {
                    ToastUtils.showToast(result.getMessage());
                } else if (!result.isFailed() && result.getData() !=null) {
                    carInsuranceId = StringUtils.nullToEmpty(result.getData());
                    Intent intent = new Intent(activity, SchemeWebManager.class);
                    intent.putExtra("carinsuranceid",carInsuranceId);
                    intent.putExtra("webViewType", H5Url.socialSecRes);
                    LoadingBoxDialog.dismiss();
                    // The box is dismissed before the page opens, and the form activity finishes
                    // right after, so going back from the result page does not return to the form.
                    activity.startActivityForResult(intent,12);
                    activity.finish();
                }
            }

            @Override
            public void onFinish(Call<ApiResponse<String>> call, boolean success) {
                super.onFinish(call, success);
                try {
                    // Guarded like the load callback, but an exception here is logged instead of
                    // printed.
                    LoadingBoxDialog.dismiss();
                } catch (Exception e) {
                    logger.error("",e);
                }
            }
        };
        EhuodiApi monitorApi = ApiClient.getService(EhuodiApi.class);
        // sfzUrl is read from the helper's field, not from a parameter, so it holds whatever the
        // last load or upload stored.
        monitorApi.insertSocialInformationInterface(AppPreferences.getString("partyid",""),socialPhoneNumber, socialCity, socialInsuredName, socialInsuredCertificateNumber, sfzUrl,socialTime,socialYear,AppPreferences.getString("app_stoken",""))
                .enqueue(apiCallback);
    }

}
