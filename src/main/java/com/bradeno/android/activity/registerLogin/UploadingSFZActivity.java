/*
 * Lets the user capture or pick photos of the front and back of an ID card, previews them, and
 * uploads both in one multipart request. Tapping a preview sets pickItemNO and opens
 * GetAlbumsPicturesDialog. Its callbacks start the camera or album activity, and onActivityResult
 * uses pickItemNO to put the returned path into the front or back fields. Submit is enabled once
 * both flags are 1. The upload waits for the files, re-encodes them on a worker thread and
 * enqueues the call. Success sets result 3301 and finishes. pickItemNO and both paths survive
 * recreation through the saved instance state.
 */
package com.bradeno.android.activity.registerLogin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ch.qos.logback.core.util.FileUtil;

import com.ixlaria.goodstaxi.R;
import com.draleno.album.ImageUtils;
import com.draleno.album.PhotoAlbumActivity;
import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.FileHelper;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.utils.ScreenUtils;
import com.draleno.module.majorclient.ui.dialog.GetAlbumsPicturesDialog;
import com.draleno.module.majorclient.ui.view.BitmapAction;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.UploadTf56Api;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.photoGraph.CapturePhotoActivity;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * Acts as both the click listener for its own views and the photo-source callback of
 * GetAlbumsPicturesDialog.
 */
public class UploadingSFZActivity extends BaseActivity implements View.OnClickListener, GetAlbumsPicturesDialog.PhotoCallback {
	public ImageView back, fm_im, zm_im;
	Button upbtn_sfz;
    public final static String ERROR_KEY = "error";
	/**
	 * 0 means the front slot and 1 the back slot. It is set in onClick before the chooser returns,
	 * so the later result lands in the right slot. With -1, results are ignored.
	 */
	public int pickItemNO = -1;// 只选择的哪一个几选择（正面还是反面）
	public String zmPhotoPath, fmPhotoPath;
    public File file_zm, file_fm;
    /**
     * Each flag becomes 1 once that side has a preview. updateSubmitEnabled needs both at 1.
     */
    public int zmptoto_Flag = 0, fmphoto_Flag = 0;
    public String explain = null;
	public final int Pick_Front = 0;
	public final int Pick_None = -1;
	public final int Max_Retry_Count = 20;
	public final static Logger logger = LoggerFactory.getLogger("UploadingSFZActivity");
	/**
	 * Album results are matched on this request code plus RESULT_OK.
	 */
	private static final int albumRequestCode = 3021;
	private TextView tv_message;

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results are recognised by the result code alone, so the request code 11 used in
        // onPhotograph is never checked.
        if (resultCode == CapturePhotoActivity.RESULT_PHOTO) {
            if (data != null) {
                String fileName = data.getStringExtra("photoFile");
                if (!TextUtils.isEmpty(fileName)) {
                    if (pickItemNO == 0) {// 前照片
                        zmPhotoPath = data.getStringExtra("photoFile");
                        file_zm = new File(zmPhotoPath);
                        Uri uri = Uri.fromFile(file_zm);
                        Bitmap bitmap = loadScaledBitmap(uri);
                        zm_im.setImageBitmap(bitmap);
                        zmptoto_Flag = 1;
                        updateSubmitEnabled();
                    } else if (pickItemNO == 1) {// 反照片
                        fmPhotoPath = data.getStringExtra("photoFile");
                        file_fm = new File(fmPhotoPath);
                        Uri uri = Uri.fromFile(file_fm);
                        Bitmap bitmap = loadScaledBitmap(uri);
                        fm_im.setImageBitmap(bitmap);
                        fmphoto_Flag = 1;
                        updateSubmitEnabled();
                    }
                }
            }
        }

		// The album returns its path under "filePath", not "photoFile" as the camera does.
		if (resultCode == Activity.RESULT_OK && requestCode == albumRequestCode) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				String strImgPath = data.getStringExtra("filePath");// 图片地址
				if (!TextUtils.isEmpty(strImgPath)) {
					if (pickItemNO == 0) {// 正面
						zmPhotoPath = strImgPath;
						file_zm = new File(strImgPath);
                        Uri uri = Uri.fromFile(file_zm);
                        Bitmap bitmap = loadScaledBitmap(uri);
						// Album images are centred unscaled, while camera previews keep the view's
						// own scale type.
						zm_im.setScaleType(ImageView.ScaleType.CENTER);
						zm_im.setImageBitmap(bitmap);
						zmptoto_Flag = 1;
                        updateSubmitEnabled();
					} else if (pickItemNO == 1) {// 反面
						fmPhotoPath = strImgPath;
						file_fm = new File(strImgPath);
                        fm_im.setScaleType(ImageView.ScaleType.CENTER);
						Uri uri = Uri.fromFile(file_fm);
						Bitmap bitmap = loadScaledBitmap(uri);
						fm_im.setImageBitmap(bitmap);
						fmphoto_Flag = 1;
                        updateSubmitEnabled();
					}
				}
			}

        }
    }

    /**
     * Decodes the image bounded by 248x140 dp converted to pixels, then rotates it by the rotation
     * read from the file path, so previews appear upright.
     */
    private Bitmap loadScaledBitmap(Uri uri) {
        Bitmap bitmap = ImageUtils.loadBitmap(this, uri, ScreenUtils.dipToPx(this, 248), ScreenUtils.dipToPx(this, 140));
        if (uri != null) {
            int readRotation = ImageUtils.readRotation(uri.getPath());
            bitmap = ImageUtils.rotateBitmap(bitmap, readRotation);
        }
        return bitmap;
    }

    /**
     * These keys are read back in onCreate to rebuild both previews and the pending slot.
     */
    protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("ForgetPosition", pickItemNO);
		outState.putString("zmPhoto", zmPhotoPath);
		outState.putString("fmPhoto", fmPhotoPath);
	}

	/**
	 * 截取图片
	 * 
	 * @param bitmap
	 *            bitmap.
	 * @param width
	 *            宽.
	 * @param height
	 *            高.
	 * @param isInput
	 *            是否回收原图.
	 * 
	 * @return 截取后的图片.
	 */
	public Bitmap cropBitmap(Bitmap bitmap, int width, int height, boolean isInput) {
		// Crops a centred region with the aspect ratio width:height, so width and height only
		// matter as a ratio. For a 400x200 bitmap with width 4 and height 3, 200 is not above
		// 400*3/4=300, so _w=200*4/3=266, _h=200, _x=(400-266)/2=67 and _y=0. All arithmetic is
		// integer division.
		Bitmap m_BitmapCrop = null;

		if (bitmap != null) {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			int _x, _y, _w, _h;
			if (bitmapWidth > bitmapHeight) {
				if (bitmapHeight > bitmapWidth * height / width) {
					_w = bitmapWidth;
					_h = bitmapWidth * height / width;
					_x = 0;
					_y = (bitmapHeight - _h) / 2;
				} else {
					_w = bitmapHeight * width / height;
					_h = bitmapHeight;
					_x = (bitmapWidth - _w) / 2;
					_y = 0;
				}
			} else {
				if (bitmapWidth > bitmapHeight * height / width) {
					_w = bitmapHeight * height / width;
					_h = bitmapHeight;
					_x = (bitmapWidth - _w) / 2;
					_y = 0;
				} else {
					_w = bitmapWidth;
					_h = bitmapWidth * width / height;
					_x = 0;
					_y = (bitmapHeight - _h) / 2;
				}
			}
			m_BitmapCrop = Bitmap.createBitmap(bitmap, _x, _y, _w, _h, null, false);
			// 原图片需要回收
			if (isInput) {
				if (bitmap != null && !bitmap.equals(m_BitmapCrop)) {
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
		}
		return m_BitmapCrop;
	}

    private void updateSubmitEnabled() {
        if (zmptoto_Flag == 1 && fmphoto_Flag == 1) {
            upbtn_sfz.setEnabled(true);
        } else {
            upbtn_sfz.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.go_back:
            finish();
            break;
        // The back side uses dialog mode 3 and the front side mode 2.
        case R.id.im_uploading_sfz_fm:// 点击反面照片
            pickItemNO = 1;
            GetAlbumsPicturesDialog dialog1 = new GetAlbumsPicturesDialog(UploadingSFZActivity.this, 3, "");
            dialog1.setCallback(this);
            dialog1.show();
            break;
        case R.id.im_uploading_sfz_zm:// 点击正面照片
            GetAlbumsPicturesDialog dialog = new GetAlbumsPicturesDialog(UploadingSFZActivity.this, 2, "");
            dialog.setCallback(this);
            dialog.show();
            pickItemNO = 0;
            break;
        case R.id.btn_uploading_sfz_submit:
            // A failure to show the loading box is only logged, and the submit continues.
            try {
                LoadingBoxDialog.show(this);
            } catch (Exception e) {
                logger.error("showorderDilog++++++", e);
            }
            // The upload starts only when both paths are set. The button is enabled only in that
            // state anyway.
            if (!TextUtils.isEmpty(zmPhotoPath) && !TextUtils.isEmpty(fmPhotoPath)) {// 点击提交按钮
                uploadIdCards(new File(zmPhotoPath), new File(fmPhotoPath));
            }
            break;
        default:
            break;
        }
    }

    /**
     * Counts readiness retries, keyed by the front file's path. A value of -1 means the retries
     * ran out.
     */
    private Map<String, Integer> retryCounts = new HashMap<>();
    private Handler handler = new Handler() {
    };

    /**
     * 上传身份证正反照
     *
     * @param file    正面照片文件
     * @param fmphoto 反面照片文件
     */
    public void uploadIdCards(final File file, final File fmphoto) {
        // The wait happens only while neither file passes FileUtil.isFileReady. Each failing call
        // reposts itself after 1000 ms. With count going 0 to 20, that gives 20 delayed retries.
        // The call after those stores -1 and falls through to upload anyway. Any later call for
        // the same front path that still fails the check returns at once.
        if (!FileUtil.isFileReady(file) && !FileUtil.isFileReady(fmphoto)) {
            //文件校验不通过,保证文件已生成
            int count = retryCounts.get(file.toString()) == null ? 0 : retryCounts.get(file.toString());
            logger.info("upLoadHeaderImage isFileReady false file.toString() " + file.toString() + ", count " + count);
            if (count == -1) {
                return;
            }
            if (count < 20) {
                retryCounts.put(file.toString(), ++count);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uploadIdCards(file, fmphoto);
                    }
                }, 1000);
                return;
            }
            retryCounts.put(file.toString(), -1);
        }

        // A failed response with a message is shown as a toast and closes the loading box. On
        // success, an "idcard" value of "success" sets result 3301, stores the pending status in
        // AppPreferences and finishes. Any other "idcard" value is shown as a toast.
        ApiCallback<ApiResponse<Map<String,String>>> callback = new ApiCallback<ApiResponse<Map<String,String>>>(this) {
            @Override
            public void onSuccess(ApiResponse<Map<String,String>> apiResponse) {
                super.onSuccess(apiResponse);
                if (apiResponse.isFailed() && !TextUtils.isEmpty(apiResponse.getMessage())) {
                    ToastUtils.showToast(apiResponse.getMessage());
                    try {
                        LoadingBoxDialog.dismiss();
                    } catch (Exception e) {
                        logger.error("publicDialog close ->{}", e);
                    }
                } else if (!apiResponse.isFailed() && apiResponse.getData() != null) {
                    Map<String, String> data = apiResponse.getData();
                    if ("success".equals(data.get("idcard"))) {

                        setResult(3301);
                        LoadingBoxDialog.dismiss();
                        AppPreferences.putString("sfz_status", "未审核");
                        finish();
                    } else {
                        ToastUtils.showToast(data.get("idcard"));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Map<String,String>>> call, boolean b) {
                super.onFailure(call, b);
                LoadingBoxDialog.dismiss();
            }

        };

        // Decoding and re-encoding full-size photos runs off the main thread. Only enqueue hands
        // the result back through the callback.
        new Thread() {
            public void run() {
                File zmFile = null;
                File fmFile = null;


                try {
                    // Each side is decoded scaled, rotated by its stored rotation and saved as a
                    // JPEG under the name "picture" or "picture1". If a step throws, that side's
                    // file stays null and the original file is sent in its place.
                    int rotation = ImageUtils.readRotation(file.getPath());
                    Bitmap lbitmap = BitmapAction.decodeScaledRotated(file.getPath(), 1000, 0);
                    lbitmap = ImageUtils.rotateBitmap(lbitmap, rotation);
                    zmFile = FileHelper.saveBitmapAsJpg(UploadingSFZActivity.this, lbitmap, "picture");

                    rotation = ImageUtils.readRotation(fmphoto.getPath());
                    lbitmap = BitmapAction.decodeScaledRotated(fmphoto.getPath(), 1000, 0);
                    lbitmap = ImageUtils.rotateBitmap(lbitmap, rotation);
                    fmFile = FileHelper.saveBitmapAsJpg(UploadingSFZActivity.this, lbitmap, "picture1");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                UploadTf56Api api = ApiClient.create(UploadTf56Api.class);

                // Each part keeps the original file's name even when the re-encoded file is the
                // body. The form names file1 and file2 fix front and back.
                MultipartBody.Part part = MultipartBody.Part.createFormData("file1", file.getName(), RequestBody.create(MediaType.parse("image/png"), zmFile == null ? file : zmFile));
                MultipartBody.Part part2 = MultipartBody.Part.createFormData("file2", fmphoto.getName(), RequestBody.create(MediaType.parse("image/png"), fmFile == null ? fmphoto : fmFile));
                // The session token, real name and ID number come from AppPreferences and default
                // to empty strings.
                Call<ApiResponse<Map<String,String>>> call = api.insertUploadImageInterface(AppPreferences.getString("app_stoken", ""),
                        "认证",
                        "易货嘀",
                        "0301010101",
                        "GRSFZ", AppPreferences.getString("realname", ""),
                        AppPreferences.getString("certificatenumber", ""),
                        part,
                        part2);
                call.enqueue(callback);
            }
        }.start();

    }

	/**
	 * Must run after setContentView. The title view is looked up through a different R class than
	 * the rest.
	 */
	public void initViews() {
        TextView titleTv = (TextView) findViewById(tf56.wallet.R.id.title);
        titleTv.setText("会员认证");
        back = (ImageView) findViewById(R.id.go_back);
        back.setVisibility(View.VISIBLE);
		fm_im = (ImageView) findViewById(R.id.im_uploading_sfz_fm);
		zm_im = (ImageView) findViewById(R.id.im_uploading_sfz_zm);
		upbtn_sfz = (Button) findViewById(R.id.btn_uploading_sfz_submit);
        tv_message = (TextView) findViewById(R.id.tv_tuihui_message);
	}

    public void bindClickListeners() {
        fm_im.setOnClickListener(this);
        zm_im.setOnClickListener(this);
        upbtn_sfz.setOnClickListener(this);
        // Submit starts disabled until both sides have a preview.
        upbtn_sfz.setEnabled(false);
        back.setOnClickListener(this);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_uploading_sfz_zfm);
        // The text passed under ERROR_KEY is shown in tv_message. The view is hidden when that
        // text is absent or empty.
        if (getIntent().getExtras() != null) {
            explain = StringUtils.nullToEmpty(getIntent().getExtras().getString(ERROR_KEY));
        }
        initViews();
        // Binding disables submit, so restoring the state below has to come after it for
        // updateSubmitEnabled to turn the button back on.
        bindClickListeners();
        if (TextUtils.isEmpty(explain)) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setText(explain);
        }
        // Restored paths reload their previews and set their flags directly, without going through
        // onActivityResult.
        if (savedInstanceState != null) {
            pickItemNO = savedInstanceState.getInt("ForgetPosition");
            zmPhotoPath = savedInstanceState.getString("zmPhoto");
            fmPhotoPath = savedInstanceState.getString("fmPhoto");
            if (!TextUtils.isEmpty(zmPhotoPath)) {
                zmptoto_Flag = 1;
                Bitmap bitmap = loadScaledBitmap(Uri.fromFile(new File(zmPhotoPath)));
                zm_im.setImageBitmap(bitmap);
            }
            if (!TextUtils.isEmpty(fmPhotoPath)) {
                fmphoto_Flag = 1;
                Bitmap bitmap = loadScaledBitmap(Uri.fromFile(new File(fmPhotoPath)));
                fm_im.setImageBitmap(bitmap);
            }
            updateSubmitEnabled();
        }
    }

    @Override
    public void onPhotograph() {
        // The camera request code 11 is not checked in onActivityResult.
        startActivityForResult(new Intent(UploadingSFZActivity.this, CapturePhotoActivity.class), 11);
    }

    @Override
    public void onAlbumSelected() {
        startActivityForResult(new Intent(UploadingSFZActivity.this, PhotoAlbumActivity.class), albumRequestCode);
    }

    /**
     * Page tracking is paired by the class's simple name, ending here and starting again in
     * onResume.
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UploadingSFZActivity.class.getSimpleName());
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(UploadingSFZActivity.class.getSimpleName());
    }

}
