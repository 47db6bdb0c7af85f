/*
 * Logs the label and package name of each installed application, and tests whether an application
 * counts as user-installed.
 */
package com.draleno.module.majorclient.model.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

/**
 * 输出已安装的app信息，判断是否为用户安装的app的业务类
 */
public class AppInfoService {

    private static  final Logger logger= LoggerFactory.getLogger("AppInfoService");
    /**
     * 输出用户所有的安装的app
     */
    public static void logInstalledApps(Context context) {
        logger.info("--------------------------------------------------开始获取用户的安装的APP-----------------------------------------------------------------");
        PackageManager pm = context.getPackageManager();
        // GET_UNINSTALLED_PACKAGES also returns apps that were uninstalled with their data kept,
        // so the log can list packages that are no longer installed.
        List<ApplicationInfo> list = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < list.size(); i++) {
            ApplicationInfo info = list.get(i);
            // loadLabel resolves the display name through the PackageManager and falls back to the
            // package name when the app sets no label.
            String  applicationName=info.loadLabel(pm).toString();
            logger.info("司机当前安装应用的名称={}",applicationName);
            String packageName = info.packageName;
            logger.info("司机当前安装应用的包名={}",packageName);
        }
    }

    /**
     * 判断是否为用户app
     * @param info ApplicationInfo信息
     * @return true : 是
     *         false: 不是
     */
    public boolean isUserApp(ApplicationInfo info){
        // An updated system app counts as a user app, and so does any app without FLAG_SYSTEM;
        // only a system app that was never updated returns false.
        return (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) !=0 ||
                (info.flags & ApplicationInfo.FLAG_SYSTEM) ==0;
    }
}
