/*
 * Runs the in-app upgrade flow: it asks the server for upgrade info along with device details,
 * prompts the user, downloads either a patch or a full package, checks it by MD5 and hands it to
 * the system installer. checkUpdate either passes the check to an external update service or calls
 * checkUpdateInApp, whose callback stores versionInfo and shows the prompt. Accepting the prompt
 * runs startUpgrade, which picks the target file and URL and opens the progress dialog that starts
 * a DownloadTask. The task reports back through the DownloadListener methods here, which refresh
 * progress, retry, fall back from patch to full package or to a browser, and finally install. All
 * state lives in one shared instance, so fileIndex, downloadUrl, apkFile, diffFile and
 * downloadTask must be set together before startDownload runs.
 */
package com.draleno.module.appupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.common.AppPreferences;
import com.draleno.module.common.FileHelper;
import android.support.v4.content.FileProvider;
import com.draleno.module.common.base.AppContext;
import com.draleno.module.common.utils.DeviceUtil;
import com.draleno.module.bintools.PatchArchiveUtils;
import com.draleno.module.majorclientSupport.DialogHelper;
import com.draleno.module.majorclientSupport.ToastUtils;
import com.draleno.module.rpc.ApiClient;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ApiResponse;
import com.draleno.module.rpc.response.ehuodiapi.UpgradeInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class AppUpdateManager implements DownloadListener {
    private final Logger log = LoggerFactory.getLogger("AppUpdate");
    private static final
    String TAG = "AppUpdate";

    /**
     * Single shared instance created lazily by getInstance; every field below is shared by the
     * whole update flow.
     */
    private static AppUpdateManager instance;
    /**
     * The download-progress dialog built in showDownloadDialog. It is separate from the local
     * dialog in showUpdateCheckDialog, and the listener callbacks test or dismiss it.
     */
    private Dialog dialog;
    /**
     * Reused by startDownload while non-null, so code that changes the target URL or file sets it
     * to null first to force a new task.
     */
    private DownloadTask downloadTask;
    /**
     * Upgrade info from the last successful server response; shouldCheckUpdate, refreshProgress
     * and the listener callbacks read it, so it must be set before a download starts.
     */
    private UpgradeInfo versionInfo;

    /**
     * These view fields are bound each time showDownloadDialog inflates its layout and are null
     * before the first download dialog; the listener callbacks write to them.
     */
    private TextView progressText;

    private TextView percentText;

    private TextView errorText;

    private DownloadTaskView downloadTaskView;

    private FrameLayout leftLayout;

    private FrameLayout rightLayout;

    private LinearLayout clickLayout;

    private TextView leftText;

    private TextView rightText;


    /**
     * Start value only; the constructor overwrites it from string resources. The key is sent with
     * the version request and must equal the key in the response before an upgrade is offered.
     */
    private static String appKey = DeviceUtil.isDebugMode(AppContext.getContext()) ? "YOUR_DEBUG_APP_KEY" : "YOUR_RELEASE_APP_KEY";

    /**
     * -1 未下载
     * 0 完整更新包
     * 1 差分包
     */
    private int fileIndex = -1;


    /**
     * -1 means unknown; onTotalLength fills it, and refreshProgress falls back to the size in the
     * upgrade info while it is still not positive.
     */
    private long totalSize = -1;
    private long downloadedSize = -1;
    /**
     * Counts full-package retries made by retryDownload; once it reaches maxRetry, later failures
     * go to the browser instead.
     */
    private int retryCount = 0;
    private int maxRetry = 3;

    private File diffFile;
    private File apkFile;

    /**
     * URL handed to the next DownloadTask that startDownload creates; it is set to the patch or
     * the full-package URL together with fileIndex.
     */
    private String downloadUrl;

    private static Logger staticLog = LoggerFactory.getLogger("AppUpdate");
    private Context context;

    /**
     * Picks the debug or release key from resources using the same debug check as the static
     * initialiser, so the key always follows the resources once an instance exists.
     */
    public AppUpdateManager() {
        this.context = AppContext.getContext();
        String appKey_debug = context.getString(ResourceIds.Strings.au_ehuodi_appkey_debug);


        String appKey_release = context.getString(ResourceIds.Strings.au_ehuodi_appkey_release);

        appKey = DeviceUtil.isDebugMode(context) ? appKey_debug : appKey_release;

        log.info("EHUODI_APP_KEY:{}", appKey);
    }

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each building one.
     */
    public static AppUpdateManager getInstance() {

        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the stream to its end in 1 KB chunks and returns the 16-byte digest as 32 upper-case
     * hex characters. Any exception is logged and the result is the empty string. The stream is
     * not closed here; fileMd5 closes it.
     */
    public static String md5(InputStream bis) {
        String value = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            value = toHex(digest.digest());
        } catch (Exception e) {
            Log.e(TAG, "get MD5 fail", e);
        }
        return value;
    }

    /**
     * Joins with commas by putting a comma before every item and then deleting the first
     * character: ["a","b"] gives ",a,b" and then "a,b". A null or empty list gives the empty
     * string.
     */
    private static String join(List<String> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null && !list.isEmpty()) {
            for (String item : list) {
                builder.append(",").append(item);
            }
            builder.deleteCharAt(0);
        }
        return builder.toString();
    }

    /**
     * Upper-case hex encoding, two characters per byte. The results are compared with
     * equalsIgnoreCase, so the letter case of the server's hashes does not matter.
     */
    public static String toHex(byte[] bytes) {
        char[] HEX_DIGITS =
                {
                        '0',
                        '1',
                        '2',
                        '3',
                        '4',
                        '5',
                        '6',
                        '7',
                        '8',
                        '9',
                        'A',
                        'B',
                        'C',
                        'D',
                        'E',
                        'F'};
        char[] result = new char[bytes.length * 2];
        int index = 0;
        for (byte aByte : bytes) {
            // The byte widens to a sign-extended int, and masking with 0xf keeps only the wanted
            // nibble: byte 0xAB (-85) gives index 0xA then 0xB, so "AB".
            int buffer = aByte;
            result[index++] = HEX_DIGITS[buffer >>> 4 & 0xf];
            result[index++] = HEX_DIGITS[buffer & 0xf];
        }
        return new String(result);
    }

    /**
     * Builds a task only when none exists, using the current downloadUrl, and starts a thread only
     * if that task is not already downloading, so repeated calls while a download runs do not
     * start a second one.
     */
    private void startDownload(UpgradeInfo version, File fullDownloadfile, int downloadType) {
        staticLog.info("startDownload:{}, fullDownloadfile:{}, downloadType:{}", version.getFullDownload(), fullDownloadfile, downloadType);
        if (downloadTask == null) {
            downloadTask = new DownloadTask(version, fullDownloadfile, downloadUrl, downloadType, this);
        }
        staticLog.info("downloadTask.isRun={}", downloadTask.downloading);
        if (!downloadTask.downloading)
            new Thread(downloadTask).start();
    }


    /**
     * Opens the file, hashes it with md5 and always closes the stream; a missing or unreadable
     * file yields the empty string, which never equals a real hash.
     */
    private String fileMd5(String filePath) {
        String result = "";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            result = md5(fis);
        } catch (Exception e) {
        } finally {
            FileHelper.closeQuietly(fis);
        }
        return result;
    }

    /**
     * Prefers the patch when both its URL and its MD5 are present, then the full package when both
     * of those are present, and otherwise sends the user to the show page in a browser. Each local
     * file is named after the expected MD5, so a different version gets a different file.
     */
    private void startUpgrade(Activity context, UpgradeInfo version) {
        staticLog.info("StartDownload:{}", version.getFullDownload());

        try {
            if (!TextUtils.isEmpty(version.getPatchDownload()) && !TextUtils.isEmpty(version.getPatchMd5())) {
                diffFile = fileIn(getDownloadDir(context), version.getPatchMd5() + ".diff");
                downloadUrl = version.getPatchDownload();
                fileIndex = 1;
                showDownloadDialog(context, version);
            } else if (!TextUtils.isEmpty(version.getFullDownload()) && !TextUtils.isEmpty(version.getFullMd5())) {
                apkFile = fileIn(getDownloadDir(context), version.getFullMd5() + ".apk");
                downloadUrl = version.getFullDownload();
                fileIndex = 0;
                showDownloadDialog(context, version);
            } else {
                openBrowserDownload(version);
            }
        } catch (Exception e) {
            staticLog.error("has Exception StartDownload", e);
        }
    }

    /**
     * Inflates the progress dialog and starts the download at once. A forced upgrade hides the
     * whole button row so the user can neither cancel nor dismiss; otherwise only the cancel
     * button shows until a failure reveals the re-download button.
     */
    private void showDownloadDialog(final Activity activity, final UpgradeInfo version) {
        View layoutDownload = LayoutInflater.from(activity).inflate(ResourceIds.Layouts.au_dialog_upgrade, null);
        progressText = (TextView) layoutDownload.findViewById(ResourceIds.Ids.tvDownloadProgress);
        percentText = (TextView) layoutDownload.findViewById(ResourceIds.Ids.tvPercentage);
        errorText = (TextView) layoutDownload.findViewById(ResourceIds.Ids.tvErrorPrompt);
        downloadTaskView = (DownloadTaskView) layoutDownload.findViewById(ResourceIds.Ids.viewDownloadTaskView);
        leftLayout = (FrameLayout) layoutDownload.findViewById(ResourceIds.Ids.flLeft);
        rightLayout = (FrameLayout) layoutDownload.findViewById(ResourceIds.Ids.flRight);
        clickLayout = (LinearLayout) layoutDownload.findViewById(ResourceIds.Ids.layCick);
        leftText = (TextView) layoutDownload.findViewById(ResourceIds.Ids.tvLeft);
        rightText = (TextView) layoutDownload.findViewById(ResourceIds.Ids.tvRight);
        if (version.isForced()) {
            clickLayout.setVisibility(View.GONE);
        } else {
            clickLayout.setVisibility(View.VISIBLE);
            leftText.setText("取消");
            rightLayout.setVisibility(View.GONE);
        }
        dialog = DialogHelper.createDialog(activity, layoutDownload);
        if (dialog != null) {
            // Not cancelable, so back or an outside tap cannot close it; only the buttons or the
            // listener callbacks dismiss it.
            dialog.setCancelable(false);
            dialog.show();
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stopping the task and setting the field to null makes the next startDownload
                    // build a fresh task rather than reuse the stopped one.
                    if (downloadTask != null) {
                        downloadTask.setStopped(true);
                        downloadTask = null;
                    }
                    dialog.dismiss();
                }
            });
            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-download button: apkFile wins over diffFile whenever it is non-null, so
                    // after any fall back to the full package the patch is not tried again.
                    errorText.setVisibility(View.GONE);
                    File fileApk = null;
                    if (apkFile != null) {
                        fileIndex = 0;
                        fileApk = apkFile;
                    } else if (diffFile != null) {
                        fileApk = diffFile;
                        fileIndex = 1;
                    }
                    startDownload(version, fileApk, fileIndex);
                }
            });


            // Same choice of target as the re-download button, made for the first run when the
            // dialog opens.
            File fileApk = null;
            if (apkFile != null) {
                fileIndex = 0;
                fileApk = apkFile;
            } else if (diffFile != null) {
                fileApk = diffFile;
                fileIndex = 1;
            }
            startDownload(version, fileApk, fileIndex);
        }
    }

    /**
     * Without a show page there is nothing to open, so this only logs a warning.
     */
    private void openBrowserDownload(UpgradeInfo version) {
        staticLog.debug("browserDownload:{}", version);
        if (TextUtils.isEmpty(version.getShowPage())) {
            staticLog.warn("version.getShowPage() isEmpty, download failed");
        } else {
            //调用浏览器下载
            String url = version.getShowPage();
            if (!url.contains("://")) {
                url = "http://" + url;
            }
            Uri uri = Uri.parse(url);

            staticLog.info("url:{}, ShowPage:{}", url, version.getShowPage());
            try {
                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                // First tries the stock browser activity by explicit class name; if that is not
                // installed, the catch block retries with an implicit view intent that any browser
                // can handle.
                mIntent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                // NEW_TASK is needed because the start goes through the stored context rather than
                // an Activity.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.setData(uri);
                context.startActivity(mIntent);
            } catch (Exception e) {
                staticLog.warn("startActivity fail : com.android.browser.BrowserActivity", e);

                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.setData(uri);
                try {
                    context.startActivity(mIntent);
                } catch (Exception e2) {
                    staticLog.error("startActivity fail : " + url, e2);
                }
            }
        }
    }

    /**
     * Only changes the views while the download dialog is showing. For a forced upgrade, cancel
     * stays hidden so re-downloading is the only way on.
     */
    private void showRedownloadButton(UpgradeInfo version) {
        if (dialog != null && dialog.isShowing()) {
            clickLayout.setVisibility(View.VISIBLE);
            if (version.isForced()) {
                leftLayout.setVisibility(View.GONE);
            }
            rightLayout.setVisibility(View.VISIBLE);
            rightText.setText("重新下载");
        }
    }

    /**
     * 是否检查更新
     */
    private boolean shouldCheckUpdate() {
        // Forced upgrades skip the rate limit. A prompt frequency of zero or less also means
        // prompt every time.
        if (versionInfo.isForced()) {//强制更新的，每次都检查
            return true;
        }
        if (versionInfo.getPromptFrequency() <= 0) {
            return true;
        }

        staticLog.debug("checkForUpdates:{}", versionInfo.getPromptFrequency());

        // The time of the last prompt, saved by checkUpdateInApp just before it shows the dialog;
        // no saved value means the user has never been prompted.
        String lastChecked = AppPreferences.getString("checkForUpdates", "");

        if (TextUtils.isEmpty(lastChecked)) {
            staticLog.debug("checkForUpdates:return true");
            return true;
        }
        // Prompts again only once at least the configured number of hours has passed: with a
        // frequency of 24 and a last prompt 10 hours ago this returns false.
        long hoursBetween = DateUtils.hoursBetween(DateUtils.getNow(), lastChecked);
        if (hoursBetween >= versionInfo.getPromptFrequency()) {
            staticLog.debug("checkForUpdates:return true");
            return true;
        }
        staticLog.debug("checkForUpdates:return false");
        return false;
    }

    /**
     * 重新下载
     */
    private void restartDownload() {
        FileHelper.deleteFile(diffFile);
        downloadTask = null;
        diffFile = null;
        downloadUrl = versionInfo.getFullDownload();
        apkFile = fileIn(getDownloadDir(context), versionInfo.getFullMd5() + ".apk");
        fileIndex = 0;
        startDownload(versionInfo, apkFile, fileIndex);
    }

    /**
     * Keeps only the last path segment of the name, so "a/b.apk" becomes "b.apk" inside dir.
     */
    private static File fileIn(File dir, String name) {
        return new File(dir, new File(name).getName());
    }

    /**
     * Returns the external storage root plus a folder named after the package; if reading the
     * package name throws, the name stays empty.
     */
    public File getDownloadDir(Context context) {
        File sdcard = Environment.getExternalStorageDirectory();
        String packageName = "";
        try {
            packageName = context.getApplicationInfo().packageName;
        } catch (Exception e) {
        }
        StringBuilder sb = new StringBuilder();
        sb.append(File.separator).append(packageName).append(File.separator);
        return new File(sdcard, sb.toString());
    }

    /*** 格式化文件大小 */
    public String formatSize(long fileLength) {
        long lengthM = 1024 * 1024;
        long lengthG = lengthM * 1024;
        if (fileLength > lengthG) {
            return String.format("%.2fG", fileLength * 1.0 / lengthG);
        }
        if (fileLength > lengthM) {
            return String.format("%.2fM", fileLength * 1.0 / lengthM);
        }
        if (fileLength > 1024) {
            return String.format("%.2fK", fileLength * 1.0 / 1024);
        }
        return "" + (fileLength < 0 ? 0 : fileLength);
    }

    /**
     * A null version shows nothing. A forced upgrade hides the cancel button, so the only way out
     * of this prompt is to upgrade.
     */
    public void showUpdateCheckDialog(final Activity activity, final UpgradeInfo version) {
        if (version != null) {
            View layout = LayoutInflater.from(activity).inflate(ResourceIds.Layouts.au_dialog_update_check, null);
            TextView upDateInfo = (TextView) layout.findViewById(ResourceIds.Ids.tv_message_body);
            TextView title = (TextView) layout.findViewById(ResourceIds.Ids.tv_version);
            FrameLayout layoutUpgrade = (FrameLayout) layout.findViewById(ResourceIds.Ids.layout_upgrade);
            FrameLayout layoutCancel = (FrameLayout) layout.findViewById(ResourceIds.Ids.layout_cancel);
            title.setText(activity.getString(ResourceIds.Strings.au_check_new_version_title, version.getUpgradeTitle()));
            if (TextUtils.isEmpty(version.getUpgradeDescription())) {
                upDateInfo.setText("暂无更新描述");
            } else {
                upDateInfo.setText(version.getUpgradeDescription());
            }
            if (version.isForced()) {
                layoutCancel.setVisibility(View.GONE);
            }

            final Dialog dialog = DialogHelper.createDialog(activity, layout);
            if (dialog != null) {
                dialog.setCancelable(false);
                dialog.show();
                layoutUpgrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the upgrade before closing this prompt; startUpgrade opens its
                        // own progress dialog or a browser.
                        startUpgrade(activity, version);
                        dialog.cancel();
                        staticLog.info("user click Upgrade, do Upgrade...");
                    }
                });
                layoutCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        staticLog.info("user click cancel.");
                    }
                });
            }
        }
    }

    /**
     * When the shell update service is available it does the whole check itself and this method
     * returns without asking the server; userCheck travels as an extra so the service knows the
     * check was user-started.
     */
    public void checkUpdate(Activity activity, boolean userCheck) {
        if (DeviceUtil.isShellUpdateAvailable()) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.ixlaria.goodstaxi",
                        "com.ixlaria.goodstaxi.Update.shell.ShellUpdateService"));
                intent.putExtra("userCheck", userCheck);
                activity.startService(intent);
            } catch (Throwable e) {
                staticLog.error(TAG, e);
            }
            return;
        }
        checkUpdateInApp(activity, userCheck);
    }

    /** The check itself, without handing it to the shell's ShellUpdateService (which calls this). */
    public void checkUpdateInApp(final Activity activity, final boolean userCheck) {
        // userCheck marks a check the user started. Only such checks show toasts for "checking",
        // "no new version" and errors, so background checks stay silent.
        if (userCheck) {
            com.draleno.module.common.ToastUtils.showToast(context, "正在为您请求更新!", Toast.LENGTH_SHORT);
        }

       ApiCallback<ApiResponse<UpgradeInfo>> callback = new ApiCallback<ApiResponse<UpgradeInfo>>(activity) {
            @Override
            public void onResponse(ApiResponse<UpgradeInfo> result) {
                staticLog.debug("onResponse...");
                if (!result.isFailed()) {
                    versionInfo = result.getData();
                    // The key in the response must match this build's key, and shouldCheckUpdate
                    // runs before the new timestamp is saved, so the interval is measured from the
                    // previous prompt.
                    if (versionInfo != null
                            && appKey.equals(versionInfo.getAppKey())
                            && shouldCheckUpdate()) {
                        AppPreferences.putString("checkForUpdates", DateUtils.getNow());
                        showUpdateCheckDialog(activity, versionInfo);
                    } else {
                        if (userCheck) {
                            com.draleno.module.common.ToastUtils.showToast(context, ResourceIds.Strings.au_check_no_new_version, Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    if (userCheck) {
                        com.draleno.module.common.ToastUtils.showToast(context, result.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UpgradeInfo>> call, boolean netWorkError) {
                super.onFailure(call, netWorkError);
                // Non-network failures get no toast of their own here.
                if (userCheck && netWorkError) {
                    com.draleno.module.common.ToastUtils.showToast(context, ResourceIds.Strings.au_check_error_network, Toast.LENGTH_SHORT);
                }
            }
        };


        EhuodiApi ehuodiApi = ApiClient.createService(EhuodiApi.class);

        String phonemanufacturer = Build.MANUFACTURER;
        String phonemodel = Build.MODEL;
        String versionname = DeviceUtil.getVersionName(context);
        String versioncode = DeviceUtil.getVersionCode(context) + "";
        String deviceid = DeviceUtil.getDeviceId(context);
        String deviceMac = DeviceUtil.getMacAddress(context);
        String osver = "Android-" + Build.VERSION.SDK_INT;
        String hardware = DeviceUtil.getDeviceType();
        String net_type = DeviceUtil.getNetworkType(context);
        String realtotal = DeviceUtil.getStorageSize() + "";
        String realfree = DeviceUtil.getAvailableMemory(context) + "";
        String ip = DeviceUtil.getNetworkAddress(context, true);
        String number = DeviceUtil.getPhoneNumber(context);
        String unpack = join(PatchArchiveUtils.getUnpackTypes());
        String patch = join(PatchArchiveUtils.getPatchTypes());
        String partyid = AppPreferences.getString("partyid","");
        String appMd5 = AppPreferences.getString("appMd5","");
        String appStoken = AppPreferences.getString("app_stoken","");
        // Tells the server whether the user started this check: "1" for a user check, "0" for an
        // automatic one.
        String parameter = userCheck ? "1" : "0";
        ehuodiApi.selectAppversion(
                phonemanufacturer,
                phonemodel,
                DeviceUtil.getUuid(context),
                deviceMac,
                deviceid,
                net_type,
                osver,
                hardware,
                java.util.Locale.getDefault().getLanguage(),
                "0",
                appKey,
                versioncode,
                versionname,
                DeviceUtil.getChannel(context),
                unpack,
                patch,
                partyid,
                appMd5,
                appStoken,
                parameter
        ).enqueue(callback);
    }

    /**
     * Shows the re-download button first, so the dialog offers another attempt if the installer is
     * left. A missing file does nothing at all.
     */
    public void installApk(Context context, UpgradeInfo version, File fileApk) {
        showRedownloadButton(version);
        if (fileApk.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            try {
                // Above Marshmallow a content URI from the FileProvider with a read grant is used.
                // The authority, package name plus ".fileProvider", must match the provider
                // declared for the app.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    //通过FileProvider创建一个content类型的Uri
                    Uri contentUri = FileProvider.getUriForFile(context, DeviceUtil.getPackageName(context) + ".fileProvider",
                            fileApk);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(fileApk),
                            "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(intent);
            } catch (Exception e) {
                // If no installer activity can be started, the user is told and sent to the show
                // page instead.
                ToastUtils.showToast("由于手机系统的原因无法安装，请到官网上更新。");
                openBrowserDownload(version);
                staticLog.error("", e);
            }
        }
    }

    @Override
    public void onMd5Verified(String progressFinished) {
        refreshProgress();
        staticLog.info("progressFinished:{}, fileIndex={}", progressFinished, fileIndex);
        if (fileIndex == 1 && !TextUtils.isEmpty(progressFinished) //
                && progressFinished.equalsIgnoreCase(versionInfo.getPatchMd5())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File fileFolder = FileHelper.getExternalPackageDir(context);
                    File newFileApk = fileIn(fileFolder, versionInfo.getFullMd5() + ".apk");
                    // The patch is applied to the currently installed APK, read from sourceDir.
                    // The result goes to the external package folder, named by the expected
                    // full-package MD5.
                    File file = new File(context.getApplicationInfo().sourceDir);
                    // Any old output is deleted first so that the existence check after patching
                    // reflects only this attempt.
                    if (newFileApk.exists()) {
                        FileHelper.deleteFile(newFileApk);
                    }
                    staticLog.debug("applyDiff, newFileApk={}, sourceFile={}", newFileApk, file);
                    PatchArchiveUtils.applyDiffSpec(file, diffFile, newFileApk, versionInfo.getPatchAlgorithm());
                    if (newFileApk.exists()) {
                        staticLog.debug("applyDiff, newFileApk.exists()=true");
                        String md5 = fileMd5(newFileApk.getAbsolutePath());
                        // The patched file counts only if it hashes to the full-package MD5.
                        // Otherwise the patch is deleted and message 0 restarts with the full
                        // package.
                        if (md5.equalsIgnoreCase(versionInfo.getFullMd5())) {
                            // The patch work runs off the main thread, so the result goes back
                            // through handler for the view changes and the install.
                            handler.obtainMessage(1, newFileApk).sendToTarget();
                            return;
                        }
                    }
                    staticLog.debug("applyDiff, newFileApk.exists()=false");
                    FileHelper.deleteFile(diffFile);
                    handler.sendEmptyMessage(0);
                }
            }).start();
        } else if (fileIndex == 0 && !TextUtils.isEmpty(progressFinished) //
                && progressFinished.equalsIgnoreCase(versionInfo.getFullMd5())) {
            installApk(context, versionInfo, apkFile);
        } else if (fileIndex == 1 && TextUtils.isEmpty(progressFinished)) {
            restartDownload();
        } else {
            // A hash mismatch, or fileIndex still -1, lands here. The target is forced to the
            // full-package file and retryDownload decides between another attempt and the browser.
            if (dialog != null) {
                if (apkFile == null && versionInfo != null) {
                    apkFile = fileIn(getDownloadDir(context), versionInfo.getFullMd5() + ".apk");
                    diffFile = null;
                }
                retryDownload(versionInfo);
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the manager. Message 0 means patching failed and restarts with the full package; message 1
     * carries the patched APK to install.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    restartDownload();
                    break;
                case 1:
                    if (clickLayout != null) {
                        // Hides the buttons before installing; installApk then calls
                        // showRedownloadButton, which shows the row again while the dialog is up.
                        clickLayout.setVisibility(View.GONE);
                    }
                    installApk(context, versionInfo, (File) msg.obj);
                    break;
            }
        }
    };

    /**
     * Returns true when another full-package download was started and false when retries are used
     * up and the browser is opened. retryCount is only ever incremented, so the limit of maxRetry
     * counts retries over the singleton's lifetime.
     */
    public boolean retryDownload(UpgradeInfo result) {
        if (retryCount >= maxRetry) {
            com.draleno.module.common.ToastUtils.showToast(context, ResourceIds.Strings.au_download_browser, Toast.LENGTH_LONG);
            openBrowserDownload(result);
        } else {
            retryCount++;
            fileIndex = 0;
            // The failed file is deleted and the task dropped, so the retry starts from an empty
            // file with a new task on the full URL.
            FileHelper.deleteFile(apkFile);
            downloadTask = null;
            downloadUrl = versionInfo.getFullDownload();
            startDownload(result, apkFile, fileIndex);
            return true;
        }
        return false;
    }

    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public void onTotalLength(long totalLength) {
        this.totalSize = totalLength;
    }

    @Override
    public void onNoUrl(){
        com.draleno.module.common.ToastUtils.showToast(context, ResourceIds.Strings.au_download_error_bug, Toast.LENGTH_LONG);
        dialog.dismiss();
    }

    @Override
    public void onComplete(long completeSize) {
        this.downloadedSize = completeSize;
        refreshProgress();
    }

    @Override
    public void onInvalidUrl() {
        com.draleno.module.common.ToastUtils.showToast(context, ResourceIds.Strings.au_download_error_url, Toast.LENGTH_LONG);
        dialog.dismiss();
    }

    @Override
    public void onNetworkError() {
        // Network errors delete any partial patch or package file, so a re-download starts from
        // nothing instead of resuming.
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(ResourceIds.Strings.au_download_error_network);
        if (diffFile != null) {
            FileHelper.deleteFile(diffFile);
        }
        if (apkFile != null) {
            FileHelper.deleteFile(apkFile);
        }
        showRedownloadButton(versionInfo);
    }

    @Override
    public void onWriteError() {
        // Unlike a network error, a write error keeps the files already on disk.
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(ResourceIds.Strings.au_download_error_write);
        showRedownloadButton(versionInfo);
    }

    @Override
    public void onCheckFailed() {
        retryDownload(versionInfo);
    }

    @Override
    public void onNotFound() {
        openBrowserDownload(versionInfo);
    }

    /**
     * Flags the current task as stopped and then calls startDownload with the same target choice
     * as the dialog, apkFile before diffFile. It expects a task to exist already.
     */
    public void resumeDownload(UpgradeInfo version) {
        downloadTask.setStopped(true);
        File fileApk = null;
        if (apkFile != null) {
            fileIndex = 0;
            fileApk = apkFile;
        } else if (diffFile != null) {
            fileApk = diffFile;
            fileIndex = 1;
        }
        startDownload(version, fileApk, fileIndex);
    }

    /**
     * Negative sizes are clamped or replaced before the percentage is computed. For example,
     * 5,242,880 of 20,971,520 bytes shows "5.00M/20.00M" and "25%", and the bar gets 0.25.
     */
    public void refreshProgress() {
        if (downloadedSize <= 0) {
            downloadedSize = 0;
        }
        // Until the download reports a length, the size from the upgrade info for the chosen
        // package is used; if that is not positive either, the dialog shows 0M and 0%.
        if (totalSize <= 0) {
            if (fileIndex == 0) {
                totalSize = versionInfo.getFullSize();
            }
            if (fileIndex == 1) {
                totalSize = versionInfo.getPatchSize();
            }
        }
        double dp = (double) downloadedSize / totalSize * 100;
        //更新进度
        if (dialog != null && dialog.isShowing()) {
            if (totalSize <= 0) {
                progressText.setText("0M");
                percentText.setText("0%");
            } else {
                progressText.setText(formatSize(downloadedSize) + "/" + formatSize(totalSize));
                percentText.setText((int) dp + "%");
                downloadTaskView.setProgress((float) downloadedSize / (float) totalSize);
            }
        }

    }

    @Override
    public void onProgress(long progress) {
        this.downloadedSize = progress;
        refreshProgress();
    }

}
