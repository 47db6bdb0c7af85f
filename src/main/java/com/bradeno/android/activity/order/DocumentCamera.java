/*
 * Screen for photographing an order's documents and uploading them. The document count from the
 * intent extras produces one numbered row per document. Tapping a row records its index in
 * position and opens the photo dialog; the camera or album result is then stored as that row's
 * note and as a PohtoFile in files under the same index. The confirm button hands files, the order
 * number and DocumentHandler to the presenter, and the handler's messages end the screen on
 * success or mark rows on failure. position, list and files are saved and restored across
 * recreation, and clicks and lifecycle calls pass through the view-event aspect.
 */
package com.bradeno.android.activity.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlaria.goodstaxi.R;
import com.draleno.album.PhotoAlbumActivity;
import com.draleno.module.analytics.ViewEventAspect;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.majorclientSupport.LoadingBoxDialog;
import com.draleno.photoGraph.CapturePhotoActivity;
import com.bradeno.android.activity.order.callback.OrderTag;
import com.bradeno.android.activity.order.presenter.DocumentCameraPresenter;
import com.bradeno.android.activity.order.presenter.DocumentUploader;
import com.bradeno.android.adapter.DocumentCameraAdapter;
import com.bradeno.android.adapter.DocumentUploadDialog;
import com.bradeno.common.crash.CrashHandler;
import com.bradeno.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 单据上传
 */
public class DocumentCamera extends BaseActivity implements View.OnClickListener, OrderTag {
    /**
     * onActivityResult recognises an album result only by this request code together with
     * RESULT_OK.
     */
    private static final int REQUEST_ALBUM = 3021;
    private static final Logger logger = LoggerFactory.getLogger("DocumentCamera");
    private static Logger secondaryLogger = LoggerFactory.getLogger("DocumentCamera");
    /**
     * Intent extra keys read by initViews and loadDocuments.
     */
    public static String EXTRA_ORDER_NO = "orderNo";
    public static String EXTRA_DOCUMENT_COUNT = "numberDocuments";
    private static String EMPTY = "";
    /**
     * One entry per document. A row's index is also its key in files and the value stored in
     * position.
     */
    ArrayList<OrderTrackParams> list = new ArrayList<OrderTrackParams>();
    DocumentUploadDialog photoDialog;

    DocumentUploader presenter;

    public int orderType = 0;


    private Button confirmButton;
    private ImageView backButton;
    private TextView orderNoText;
    private String orderNo;
    private ListView dcmeralist;
    private DocumentHandler handler;
    private DocumentCameraAdapter adapter;

    private TextView explain;

    /**
     * -1 means no row has been chosen yet; the list's item click listener sets it.
     */
    int position = -1;

    private int documentCount;

    /**
     * Read from the "listposion" extra and returned unchanged as the "positon" extra of the
     * success result.
     */
    private int pa;
    /**
     * Selects both the explanation text and the result code set after a successful upload.
     */
    private int type;

    /**
     * Picked photos keyed by row index. Confirm refuses to upload while this is empty, and a
     * failed upload removes keys from it.
     */
    private SparseArray<Parcelable> files = new SparseArray<Parcelable>();

    /**
     * Appends rows numbered from 1. Example: a count of 3 adds rows labelled "单据1" to "单据3". A
     * missing count reads as 0 and adds nothing.
     */
    private void loadDocuments(Bundle bundle) {
        secondaryLogger.info("getDocumentCameraEntry:{}", bundle);
        documentCount = bundle.getInt(EXTRA_DOCUMENT_COUNT);
        for (int i = 0; i < documentCount; i++) {
            OrderTrackParams s = new OrderTrackParams();
            s.setTradeNumber("单据" + (i + 1));
            list.add(s);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, v);
        onClick_aroundBody5$advice(this, v, joinPoint, ViewEventAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Requires intent extras. loadDocuments must fill list before the adapter is built over it.
     */
    private void initViews() {
        Bundle bundle = getIntent().getExtras();
        pa = bundle.getInt("listposion");
        type = bundle.getInt("type");
        loadDocuments(bundle);
        TextView textView = (TextView) findViewById(tf56.wallet.R.id.title);
        textView.setText("单据拍照");
        backButton = (ImageView) findViewById(R.id.go_back);
        backButton.setVisibility(View.VISIBLE);
        orderNoText = (TextView) findViewById(R.id.orderNo);
        orderNo = bundle.getString(EXTRA_ORDER_NO);
        orderNoText.setText("订单号:" + orderNo);
        explain = (TextView) findViewById(R.id.tv_document_explain);

        // orderType 1 clears the explanation. Otherwise types 0 and 1 share one text, type 2 uses
        // a shorter text, and any other type clears it.
        if (orderType == 1) {
            explain.setText("");
        } else {
            if (type == 0) {
                explain.setText("单据拍照上传完成后，将启动货主自动付款功能，确保您能在指定时间内收到货款。上传单据时注意按照卸货点顺序分开上传。");
            } else if (type == 1) {
                explain.setText("单据拍照上传完成后，将启动货主自动付款功能，确保您能在指定时间内收到货款。上传单据时注意按照卸货点顺序分开上传。");
            } else if (type == 2) {
                explain.setText("单据拍照上传完成后，将启动货主自动付款功能，确保您能在指定时间内收到货款。");
            } else {
                explain.setText("");
            }
        }

        dcmeralist = (ListView) findViewById(R.id.listDocuments);
        confirmButton = (Button) findViewById(R.id.determine);
        // The adapter shares this list instance, so later changes to notes or enabled flags appear
        // after notifyDataSetChanged.
        adapter = new DocumentCameraAdapter(this, list);
        dcmeralist.setAdapter(adapter);
        dcmeralist.setOnItemClickListener(itemClickListener);
    }

    /**
     * Field initializers run before onCreate, so the listener already exists when initViews
     * attaches it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new DocumentCamera$1(this);

    public void openCamera() {

        Intent cameraIntent = new Intent(this, CapturePhotoActivity.class);
        startActivityForResult(cameraIntent, 11);
    }

    public void openAlbum() {
        try {
            // The spinner is dismissed after 1000 ms whether or not the album has opened.
            final ProgressDialog progressdialog = new ProgressDialog(this);
            progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置进度条的形式为圆形转动的进度条
            progressdialog.setMessage("数据加载中..."); // 设置ProgressDialog提示信息
            progressdialog.setIndeterminate(false); // 设置ProgressDialog 的进度条是否不明确
            progressdialog.show(); // 让ProgressDialog显示
            Handler handler = new Handler();
            // 处理消息超时，取消进度对话框
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        progressdialog.dismiss();
                    } catch (Exception e) {
                        // Dismissing can throw if the window is gone; the error is only logged.
                        secondaryLogger.warn("", e);
                    }
                }
            }, 1000);


            Intent i = new Intent(this, PhotoAlbumActivity.class);
            startActivityForResult(i, REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "图库中找不到照片", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.debug("DocumentCamera onActivity requestCode={},resultCode={}",
                requestCode, resultCode);
        // The camera result is recognised by result code 11 with data, whatever the request code.
        if (resultCode == 11 && data != null) {
            // A photo is stored only for a chosen row with a non-empty path. The list refresh and
            // dialog dismissal still run either way.
            if (position != -1 && !TextUtils.isEmpty(data.getStringExtra("photoFile"))) {
                PohtoFile pf = new PohtoFile(data.getStringExtra("photoFile"));
                files.put(position, pf);
                list.get(position).setNote(data.getStringExtra("photoFile"));
            }
            adapter.notifyDataSetChanged();
            photoDialog.dismissDialog();
        }

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            String filePath = data.getStringExtra("filePath");
            // An empty path adds no file, but the row's note is still set to that value below.
            if (!TextUtils.isEmpty(filePath)) {
                PohtoFile pf = new PohtoFile(filePath);
                files.put(position, pf);
            }
            if (position != -1) {
                list.get(position).setNote(filePath);
            }
            adapter.notifyDataSetChanged();
            photoDialog.dismissDialog();
        }

    }

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    @Override
    protected void onCreate(Bundle arg0) {
        try {
            // The join point is logged before super.onCreate runs.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            ViewEventAspect.aspectOf().logFragmentOpenOnCreate(joinPoint);
            super.onCreate(arg0);
            setContentView(R.layout.document_camera);
            // orderType must be read before initViews picks the explanation text. The handler and
            // presenter must exist before the listeners are bound, so confirm always has them.
            orderType = getIntent().getIntExtra("orderType", 0);
            handler = new DocumentHandler(this);
            photoDialog = new DocumentUploadDialog(this);
            presenter = new DocumentCameraPresenter(this);
            initViews();
            bindListeners();
        } catch (Throwable throwable) {
            // Checked throwables pass through unwrapped.
            throw rethrow(throwable);
        }
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            ViewEventAspect.aspectOf().logFragmentOpenOnResume(joinPoint);
            super.onResume();
            // Paired with onPageEnd in onPause for page analytics.
            MobclickAgent.onPageStart("DocumentCamera");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DocumentCamera");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        logger.info("onRestoreInstanceState:{}", savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                position = savedInstanceState.getInt("ForgetPosition");
                List<OrderTrackParams> listString;
                // The files map is saved with the rows, so confirm still finds the picked photos.
                listString = (ArrayList<OrderTrackParams>) savedInstanceState.getSerializable("ForgetList");
                // Saved rows are copied only when the counts match. Example: 3 rebuilt rows and 3
                // saved rows copy notes, trade numbers and files; 3 against 2 restores only
                // position.
                if (listString != null && list != null && listString.size() == list.size()) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setNote(listString.get(i).getNote());
                        list.get(i).setTradeNumber(listString.get(i).getTradeNumber());
                    }
                    SparseArray<Parcelable> savedFiles = savedInstanceState.getSparseParcelableArray("ForgetFiles");
                    if (savedFiles != null) {
                        files = savedFiles;
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        logger.info("onSaveInstanceState:{}", outState);
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onRestoreInstanceState.
        outState.putInt("ForgetPosition", position);
        outState.putSerializable("ForgetList", list);
        outState.putSparseParcelableArray("ForgetFiles", files);
    }

    /**
     * Inner class, so it reads the activity's fields directly. The weak reference serves only as a
     * check that the activity is still alive.
     */
    private class DocumentHandler extends Handler {
        private WeakReference<Activity> ref;

        public DocumentHandler(Activity activity) {
            ref = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ref.get() == null) {
                return;
            }
            switch (msg.what) {
                // Message 1 picks its toast from the network connectivity check.
                case 1:
                    if (CrashHandler.isNetworkConnected(DocumentCamera.this)) {
                        ToastUtils.showToast("网络异常，请检查网络连接");
                    } else {
                        ToastUtils.showToast("连接超时");
                    }
                    break;
                // Message 2 carries an error string in obj and shows it only when non-empty.
                case 2:
                    String errorMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showToast(errorMsg);
                    }
                    break;
                // Message 3 carries the upload result in its data bundle. The loading box shown by
                // confirm is dismissed here on both success and failure.
                case 3:
                    Bundle data = msg.getData();
                    LoadingBoxDialog.dismiss();
                    boolean success = data.getBoolean("success");
                    if (success) {
                        Intent intent = new Intent();
                        intent.putExtra("positon", pa);
                        // Result codes: type 0 gives 1, type 1 gives 5, and type 2 gives 3. Any
                        // other type finishes without setResult, so the caller gets the default
                        // result.
                        if (type == 0) {
                            setResult(1, intent);
                        } else if (type == 1) {
                            setResult(5, intent);
                        } else if (type == 2) {
                            setResult(3, intent);
                        }
                        finish();
                    } else {
                        // Rows up to and including failPosition are marked enabled, and their
                        // files are removed. Example: failPosition 1 with 4 rows changes rows 0
                        // and 1; rows 2 and 3 keep their photos. Enabled rows then refuse taps in
                        // the item listener.
                        int failPosition = data.getInt("position");
                        for (int i = 0; i < list.size(); i++) {
                            if (i > failPosition) {
                            } else {
                                list.get(i).setEnabled(true);
                                files.remove(i);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * These have no initializer, so the values assigned by the earlier static block are not
     * overwritten when this declaration is reached.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private static JoinPoint.StaticPart ajc$tjp_1;

    private static JoinPoint.StaticPart ajc$tjp_2;

    private static void ajc$preClinit() {
        Factory factory = new Factory("DocumentCamera.java", DocumentCamera.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bradeno.android.activity.order.DocumentCamera", "android.os.Bundle", "arg0", "", "void"), 82);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.bradeno.android.activity.order.DocumentCamera", "", "", "", "void"), 94);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bradeno.android.activity.order.DocumentCamera", "android.view.View", "v", "", "void"), 203);
    }

    /**
     * Back finishes the screen. Confirm needs at least one picked photo, shows the loading box,
     * and uploads through the presenter. orderType 0 uses uploadPhotoAt with type; any other
     * orderType uses uploadWuHanPhotoAt. Both receive 0, files, the handler and the order number.
     */
    private static final void onClick_aroundBody4(DocumentCamera documentCamera, View v, JoinPoint joinPoint) throws Throwable {
        // Button clicks are logged inside the body, so a click skipped by the debounce check is
        // not logged.
        ViewEventAspect.aspectOf().logViewClick(joinPoint);
        switch (v.getId()) {
            case R.id.go_back:
                documentCamera.finish();
                return;
            case R.id.determine:
                if (documentCamera.files == null || documentCamera.files.size() == 0) {
                    ToastUtils.showToast("请上传单据");
                    return;
                }
                // The box stays up until DocumentHandler receives message 3.
                LoadingBoxDialog.show(documentCamera);
                secondaryLogger.info("jinruupdateDocumentAsRpc:-------------------------->{}", documentCamera.presenter);
                if (documentCamera.orderType == 0) {
                    documentCamera.presenter.uploadPhotoAt(documentCamera.type, 0, documentCamera.files, documentCamera.handler, documentCamera.orderNo);
                    return;
                } else {
                    documentCamera.presenter.uploadWuHanPhotoAt(0, documentCamera.files, documentCamera.handler, documentCamera.orderNo);
                    return;
                }
            default:
                return;
        }
    }

    private static final void onClick_aroundBody5$advice(DocumentCamera documentCamera, View view, JoinPoint joinPoint, ViewEventAspect viewEventAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // The first argument is the clicked View, so back and confirm count as distinct targets.
        Object lastTarget = args.length == 0 ? null : args[0];
        // The body runs when the target differs from the last click, when suppression is set, or
        // when the debounce check fails. Only a quick repeat on the same view is skipped.
        if (lastTarget != ViewEventAspect.getLastClickTarget() || ViewEventAspect.isSuppressed() || !ViewEventAspect.isDebounced()) {
            try {
                onClick_aroundBody4(documentCamera, view, proceedingJoinPoint);
                ViewEventAspect.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The suppression flag is reset only when the body ran. The last target is updated in
            // every case.
            ViewEventAspect.setSuppressed(false);
        }
        ViewEventAspect.setLastClickTarget(lastTarget);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so any throwable escapes without being declared or wrapped.
        throw (T) thrown;
    }
}
