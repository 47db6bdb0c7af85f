/*
 * Loads the list of abnormality types for the hosting AbnormalHomeActivity and submits an
 * abnormality report for a trade, with or without photos. Both requests read the session token
 * from AppPreferences under "app_stoken", run asynchronously, and end in an ApiCallback whose
 * onFinish dismisses the shared LoadingBoxDialog. Before a photo upload, each picture is scaled
 * and rotated and then written to a numbered file in the app files directory. Those numbered files
 * are deleted once the server accepts the report.
 */
package com.bradeno.android.activity.order.abnormalUpload;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.majorclient.ui.view.BitmapAction;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.WuHanApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.PagedResponse;
import com.draleno.module.rpc.response.trade.FeedbackInfo;
import com.draleno.module.walletmodule.ui.view.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class AbnormalUploadPresenter {

    public static final Logger LOG = LoggerFactory.getLogger("AbnormalUploadPresent");

    public static final String ABNORMAL_IMAGE_PREFIX = "abImg";

    /**
     * Receives the loaded types through setupPages and is finished after a successful submission;
     * it also serves as the Context for callbacks, dialogs and file paths.
     */
    private AbnormalHomeActivity activity;

    public AbnormalUploadPresenter(AbnormalHomeActivity uploadActivity){
        activity = uploadActivity;
    }

    /**
     * Writes the bitmap as PNG into the app files directory under the name index + "abImg.jpg",
     * replacing any existing file. It then recycles the bitmap, so the caller must not draw it
     * again. Returns null only for a null bitmap or context; for index "2" the result is
     * <filesDir>/2abImg.jpg.
     */
    private File saveBitmapToFile(Context context, Bitmap bitmap,String index){
        File dir = null;
        if (bitmap == null || context == null) {
            return null;
        }
        try {
            String filePath = context.getFilesDir().getPath()+"/";
            dir = new File(filePath,index + "abImg.jpg");
            // 查看是否存在；
            if(dir.exists()){
                dir.delete();
            }
            // 不存在，创建；
            dir.createNewFile();
            // 写出；
            FileOutputStream fileOutputStream = new FileOutputStream(dir);
            // PNG is lossless, so the quality of 100 does not change the output, even though the
            // file name ends in .jpg.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // 图片不再使用，关闭；
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return dir;
    }

    /**
     * Deletes the files written by saveBitmapToFile, matching them only by position: a three-entry
     * list deletes 0abImg.jpg, 1abImg.jpg and 2abImg.jpg, whether or not each was written. Nothing
     * is deleted for a single-entry list or one that starts with "default", the same cases in
     * which submitFeedback sends no images.
     */
    private void deleteCachedImages(List<String> imageUrls, Context context) {
        if (imageUrls.size() != 1 && !"default".equals(imageUrls.get(0))) {
            for (int i = 0; i < imageUrls.size(); i++) {
                String filePath = context.getFilesDir().getPath()+"/";
                File cachedFile = new File(filePath,i + "abImg.jpg");
                cachedFile.delete();
            }
        }
    }

    /**
     * A non-error response with data goes to activity.setupPages; otherwise the server message is
     * toasted when it is non-empty. No loading box is shown here, yet onFinish still dismisses it.
     */
    public void loadAbnormalTypes() {
        ApiCallback<PagedResponse<List<FeedbackInfo>>> apiCallback = new ApiCallback<PagedResponse<List<FeedbackInfo>>>(activity) {
            @Override
            public void onSuccess(PagedResponse<List<FeedbackInfo>> responseObject) {
                if (!responseObject.isError() && responseObject.getData() != null) {
                    activity.setupPages(responseObject.getData());
                } else {
                    if (!TextUtils.isEmpty(responseObject.getMessage())) {
                        ToastUtil.showToast(responseObject.getMessage());
                    }
                }
            }

            @Override
            public void onFinish(Call<PagedResponse<List<FeedbackInfo>>> call, boolean isResponseNull) {
                super.onFinish(call, isResponseNull);
                LoadingBoxDialog.dismiss();
            }
        };
        WuHanApi wuhanApi = ApiClient.create(WuHanApi.class);
        String token = AppPreferences.getString("app_stoken", "");
        wuhanApi.selectAbTypeListInterface(token).enqueue(apiCallback);
    }

    /**
     * imgList holds local image paths, where "default" marks a placeholder entry that is never
     * uploaded. A null or empty list only shows an error toast and sends nothing. A single-entry
     * list, or one starting with "default", goes to the no-image endpoint. Any other list is sent
     * to the image endpoint as multipart parts.
     */
    public void submitFeedback(String tradNo, String feeType, String feeReason,
                               String otherReason, String feeAddress, String latitudeStr
            , String longitudeStr, String modeType, String modeAddress, final List<String> imgList) {
        LoadingBoxDialog.show(activity);
        ApiCallback<PagedResponse<Integer>> apiCallback = new ApiCallback<PagedResponse<Integer>>(activity) {
            @Override
            public void onSuccess(PagedResponse<Integer> responseObject) {
                if (!responseObject.isError() && responseObject.getData() != null) {
                    ToastUtil.showToast("反馈成功");
                    // Deletion waits for a confirmed success, so after a failed request the scaled
                    // files remain, and a retry overwrites them by index.
                    deleteCachedImages(imgList, activity);
                    activity.setResult(33371);
                    activity.finish();
                } else {
                    if (!TextUtils.isEmpty(responseObject.getMessage())) {
                        ToastUtil.showToast(responseObject.getMessage());
                    }
                }
            }

            @Override
            public void onFinish(Call<PagedResponse<Integer>> call, boolean isResponseNull) {
                super.onFinish(call, isResponseNull);
                LoadingBoxDialog.dismiss();
            }
        };

        if (imgList != null && imgList.size() != 0) {
            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
            // Example: ["default"] or ["/x.jpg"] take this branch, while ["/a.jpg", "/b.jpg",
            // "default"] takes the multipart branch.
            if (imgList.size() ==1 || "default".equals(imgList.get(0))) {
                WuHanApi wuhanApi = ApiClient.create(WuHanApi.class);
                String token = AppPreferences.getString("app_stoken", "");
                wuhanApi.insertAbnormacNoImgInterface(tradNo, feeType, feeReason, otherReason, feeAddress, latitudeStr
                        , longitudeStr, modeType, modeAddress, token).enqueue(apiCallback);
            } else {
                // Index i names the scaled file so that deleteCachedImages can find it by
                // position. For ["/a.jpg", "/b.jpg", "default"], the files 0abImg.jpg and
                // 1abImg.jpg are written and entry 2 is skipped.
                for (int i = 0; i < imgList.size(); i++) {
                    String attachmentUrl = imgList.get(i);
                    LOG.info("attachmentUrl->{}", imgList.get(i));
                    // An empty path or a missing file ends the submission silently with no request
                    // sent; the loading box shown above is dismissed here since onFinish never runs.
                    if (TextUtils.isEmpty(attachmentUrl)) {
                        LoadingBoxDialog.dismiss();
                        return;
                    }
                    if (!"default".equals(attachmentUrl)) {
                        File file = new File(attachmentUrl);
                        if (file == null || !file.exists()) {
                            LoadingBoxDialog.dismiss();
                            return;
                        }
                        //对要上传的图片进行缩放旋转，会在本地生成一个新的缩放后的图片，所以用到了删除操作
                        File imgFile = null;
                        try {
                            // If decoding or saving fails, imgFile stays null and the original
                            // file is uploaded instead.
                            Bitmap bitmap = BitmapAction.decodeScaledRotated(attachmentUrl, 1000, 0);
                            imgFile = saveBitmapToFile(activity, bitmap,String.valueOf(i));
                        } catch (Exception e) {
                            LOG.error("图片转换bitmap 失败" + e);
                        }

                        RequestBody bodyAttachmentFile = RequestBody.create(MediaType.parse("image/png"),
                                imgFile==null?file:imgFile);
                        // Each part keeps the original file's name even when its body comes from
                        // the scaled copy, and every part uses the field name "files".
                        MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), bodyAttachmentFile);
                        multipartBodyBuilder.addPart(part);
                    }
                }
                // The first entry is a real path on this branch, so at least one part has been
                // added by now; OkHttp's build rejects a multipart body with no parts.
                MultipartBody multipartBody = multipartBodyBuilder.build();
                LOG.info("multipartBody->{}", multipartBody);
                WuHanApi wuhanApi = ApiClient.create(WuHanApi.class);
                String token = AppPreferences.getString("app_stoken", "");
                wuhanApi.insertAbnormacInterface(tradNo, feeType, feeReason, otherReason, feeAddress, latitudeStr
                        , longitudeStr, modeType, modeAddress, token, multipartBody).enqueue(apiCallback);
            }
        } else {
            ToastUtil.showToast("上传图片出错");

        }
    }
}
