/*
 * Shows one list row per document expected for an order, lets the user attach a photo to a chosen
 * row from the camera or the album, and uploads every attached photo. A row tap (handled by
 * DocumentItemClickListener) sets selectedPosition and shows photoDialog. onActivityResult then
 * writes the returned path into both photoFiles and documents at that position and refreshes the
 * adapter. The determine button hands photoFiles to submitter, and FinishHandler closes the
 * activity with a result once the upload reports success. selectedPosition, documents and
 * photoFiles are saved and restored across recreation, and each click first passes a repeat-click
 * filter kept in ViewEventAspect.
 */
package com.draleno.module.majorclient.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.album.PhotoAlbumActivity;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclient.AppResources;
import com.draleno.module.majorclient.model.entity.Host;
import com.draleno.module.majorclient.model.entity.PohtoFile;
import com.draleno.module.majorclient.model.entity.StringPair;
import com.draleno.module.majorclient.model.entity.UploadTask;
import com.draleno.module.majorclient.model.entity.Uploader;
import com.draleno.module.majorclient.ui.adapter.DocumentCameraAdapter;
import com.draleno.module.majorclient.ui.dialog.UploadDocumentsDialog;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.module.majorclientSupport.PermissionChecker;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.photoGraph.CapturePhotoActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocumentCameraActivity extends BaseActivity implements View.OnClickListener, Host {
    /**
     * Static join point descriptions for onCreate and onClick, built once in the static
     * initializer; each call pairs them with its runtime arguments so ViewEventAspect can log and
     * filter it.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private ListView listView;
    private Button determineButton;
    /**
     * One StringPair per expected document: first holds the row label, second the chosen photo
     * path; package-private so DocumentItemClickListener can read it.
     */
    ArrayList<StringPair> documents = new ArrayList<>();
    /**
     * Row currently being filled, or -1 while no row has been tapped; written by the item listener
     * and read by onActivityResult.
     */
    int selectedPosition = -1;
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    private static final int REQUEST_CODE_ALBUM = 3021;

    UploadDocumentsDialog photoDialog;
    private DocumentCameraAdapter adapter;
    /**
     * Keyed by row position, so a new photo for the same row replaces the previous one; the whole
     * array is passed to upload.
     */
    private SparseArray<Parcelable> photoFiles = new SparseArray<>();//存储上传的单据
    private PermissionChecker permissionHelper;
    /**
     * 上传文件
     */
    Uploader submitter;
    /**
     * Receives the upload outcome; created in onCreate before any upload can start.
     */
    private FinishHandler handler;
    private TextView orderNoView;
    private String orderNo;
    private int listPosition = 0;
    /**
     * Passed to upload and also picks the result code (5, or 6 when it equals 3).
     */
    private int type;


    private AdapterView.OnItemClickListener itemClickListener = new DocumentItemClickListener(this);
    public static String orderNoKey = "orderNo";
    public static String documentCountKey = "numberDocuments";
    private static final Logger logger = LoggerFactory.getLogger("DocumentCameraActivity");
    private int documentCount;

    /**
     * Appends one labelled row per expected document, numbered from 1; for example a count of 3
     * gives three rows with suffixes 1, 2 and 3. A missing count reads as 0 and leaves the list
     * empty.
     */
    private void createDocuments(Bundle bundle) {
        documentCount = bundle.getInt(documentCountKey);
        for (int i = 0; i < documentCount; i++) {
            StringPair pair = new StringPair();
            pair.setFirst("单据" + (i + 1));
            documents.add(pair);
        }
    }

    private void bindListeners() {
        determineButton.setOnClickListener(this);
    }

    /**
     * Expects the launching intent to carry extras, since every value here is read from that
     * bundle; the adapter wraps the same documents list that onActivityResult later edits.
     */
    private void initViews() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        listPosition = bundle.getInt("listposion");
        type = bundle.getInt("type");//不同的状态下提交单据
        createDocuments(bundle);
        orderNoView = (TextView) findViewById(AppResources.IdResource.orderNo);
        orderNo = bundle.getString(orderNoKey);
        orderNoView.setText("订单号:" + orderNo);
        listView = (ListView) findViewById(AppResources.IdResource.listDocuments);
        determineButton = (Button) findViewById(AppResources.IdResource.determine);
        adapter = new DocumentCameraAdapter(this, documents);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Builds the static parts used by onCreate and onClick; runs once from the static block before
     * any instance exists.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("DocumentCameraActivity.java", DocumentCameraActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.draleno.module.majorclient.ui.activity.DocumentCameraActivity",
                "android.os.Bundle", "arg0", "", "void"), 83);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.draleno.module.majorclient.ui.activity.DocumentCameraActivity",
                "android.view.View", "v", "", "void"), 166);
    }

    /**
     * Request code 11; the result is recognised in onActivityResult by a result code of 11, not by
     * this request code.
     */
    public void openCamera() {
        Intent cameraDocumentsIntent = new Intent(DocumentCameraActivity.this, CapturePhotoActivity.class);
        startActivityForResult(cameraDocumentsIntent, 11);
    }

    public void openAlbum() {
        try {
            // If either permission is missing, both are requested and the album is not opened; the
            // user has to trigger it again after granting.
            if (this.permissionHelper.anyPermissionDenied(requiredPermissions)) {
                ActivityCompat.requestPermissions(this, requiredPermissions, 0);
            } else {
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("数据加载中...");
                progressDialog.setIndeterminate(false);
                progressDialog.show();
                // The spinner is dismissed after 1000 ms whether or not the album is still
                // loading; a failure while dismissing is only logged.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            logger.warn("", e);
                        }
                    }
                }, 1000);
                Intent intent = new Intent(DocumentCameraActivity.this, PhotoAlbumActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
            }
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(this, "图库中找不到照片", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.debug("DocumentCameraActivity onActivity requestCode={},resultCode={}", requestCode, resultCode);
        if (resultCode == 11) {
            if (data != null) {
                // A camera result is stored only when a row is selected and the path is non-empty;
                // the list refresh and dialog hide still happen otherwise.
                if (selectedPosition != -1 && !TextUtils.isEmpty(data.getStringExtra("photoFile"))) {
                    PohtoFile pohtoFile = new PohtoFile(data.getStringExtra("photoFile"));
                    photoFiles.put(selectedPosition, pohtoFile);
                    documents.get(selectedPosition).setSecond(data.getStringExtra("photoFile"));
                }
                adapter.notifyDataSetChanged();
                photoDialog.hideDialog();
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ALBUM) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String photoPath = data.getStringExtra("filePath");
                    if (!TextUtils.isEmpty(photoPath)) {
                        PohtoFile pohtoFile = new PohtoFile(photoPath);
                        photoFiles.put(selectedPosition, pohtoFile);
                    }
                    // The row text is updated only when a row is selected, so -1 is never used as
                    // a list index.
                    if (selectedPosition != -1) {
                        documents.get(selectedPosition).setSecond(photoPath);
                    }
                    adapter.notifyDataSetChanged();
                    photoDialog.hideDialog();
                }
            }
        }
    }

    /**
     * Checked and requested together; openAlbum acts only when all of them are granted.
     */
    static final String requiredPermissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    public void onClick(View v) {
        // Routes the click through the repeat-click filter before handleClick runs.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundViewClick(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void handleClick(DocumentCameraActivity activity, View v, JoinPoint joinPoint) throws Throwable {
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        // Only the determine button is handled; an empty photoFiles stops with a toast and no
        // upload. Otherwise the loading box is shown here and dismissed by FinishHandler when the
        // upload reports back.
        if (v.getId() == AppResources.IdResource.determine) {
            if (activity.photoFiles == null || activity.photoFiles.size() == 0) {
                ToastUtils.showToast("请上传单据");
                return;
            }
            LoadingBoxDialog.show(activity);
            activity.submitter.upload(activity.type, 0, activity.photoFiles, activity.handler, activity.orderNo);
        }
    }

    // Runs the click body unless it repeats the last click on the same target
    private static final void aroundViewClick(DocumentCameraActivity activity, View v, JoinPoint joinPoint,
            ViewEventAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        // The target is the first call argument, here the clicked View.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }
        // The body runs when the target differs from the last one, when suppression is set, or
        // when isDebounced() is false. A thrown exception is printed and swallowed, and
        // lastClickTime is updated only after a successful run. The last target is recorded in
        // every case.
        if (target != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                handleClick(activity, v, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(target);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        // Creation is logged before super.onCreate runs.
        ViewEventAspect.aspectOf().logActivityCreate(joinPoint);
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutResource.activity_document_camera);
        // The helpers are created before initViews because row taps use photoDialog and uploads
        // use handler and submitter; bindListeners must follow initViews, which assigns
        // determineButton.
        permissionHelper = new PermissionChecker(this);
        handler = new FinishHandler(this);
        photoDialog = new UploadDocumentsDialog(this);
        submitter = new UploadTask(this);
        initViews();
        bindListeners();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so documents has already been rebuilt from the intent. Saved texts
        // are copied into those same objects, which the adapter still shows, and only when the
        // saved list has the same size. Saved photos are restored only in that case, and any
        // exception is ignored.
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            try {
                //返回当前
                selectedPosition = savedInstanceState.getInt("ForgetPosition");
                ArrayList<StringPair> arrayList = (ArrayList<StringPair>) savedInstanceState.getSerializable("ForgetList");

                if(arrayList !=null && documents != null && arrayList.size()==documents.size()){
                    for (int i = 0; i < documents.size(); i++) {
                        documents.get(i).setSecond(arrayList.get(i).getSecond());
                        documents.get(i).setFirst(arrayList.get(i).getFirst());
                    }
                    SparseArray<Parcelable> savedPhotos = savedInstanceState.getSparseParcelableArray("ForgetPhotos");
                    if (savedPhotos != null) {
                        photoFiles = savedPhotos;
                    }
                }
            }catch (Exception e){

            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The selection, the slot texts and photoFiles are saved here.
        outState.putInt("ForgetPosition", selectedPosition);
        // documents is stored as a Serializable list, so StringPair must be serializable for this
        // to succeed.
        outState.putSerializable("ForgetList", documents);
        outState.putSparseParcelableArray("ForgetPhotos", photoFiles);
    }

    /**
     * Reacts only to message 3. On success it returns listPosition under the "positon" extra with
     * result 5, or 6 when type is 3, and finishes. On failure it only dismisses the loading box
     * and leaves the screen open.
     */
    private class FinishHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public FinishHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            // Stops if the activity has already been garbage-collected, so it never touches a
            // destroyed screen.
            if (activityRef.get() == null) {
                return;
            }

            switch (msg.what) {
                case 3:
                    Bundle b = msg.getData();
                    LoadingBoxDialog.dismiss();
                    boolean success = b.getBoolean("success");
                    if (success) {
                        Intent intent = new Intent();
                        intent.putExtra("positon", listPosition);
                        if (type != 3) {
                            setResult(5, intent);
                        } else {
                            setResult(6, intent);
                        }
                        finish();
                    }
                    break;
            }
        }
    }
}
