/*
 * Downloads a file from a URL to local storage in two steps. startDownload opens a GET connection
 * and returns it only on HTTP 200, otherwise null. cunfile then picks a target path and streams
 * the connection body into it. The target is the public "huode" folder when external storage is
 * available, else the app cache directory, named after the URL's last path segment.
 */
package com.bradeno.common.biz;

import android.content.Context;
import android.os.Environment;

import com.bradeno.common.util.SDCardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片
 *
 */
public class DownloadPictures {

    /** app专用下载文件夹 */
    public static final String DOWNLOAD_FOLDER_NAME = "huode";

    /**
     * url链接
     * @param imgurl
     * @return
     */
    public static HttpURLConnection startDownload(String imgurl) {
        try {
            URL url = new URL(imgurl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setReadTimeout(1000 * 60 * 20);
            con.setConnectTimeout(1000 * 60 * 20);
            con.setRequestMethod("GET");
            // 设置通用的请求属性
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.connect();
            // Non-200 responses and any exception both yield null, so callers must check before
            // passing the connection on.
            if (con.getResponseCode() == 200) {
                return con;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 存储图片
     * @param ct
     * @param con
     * @param imgurl
     * @return
     */
    public static File cunfile(Context ct,HttpURLConnection con,String imgurl) {
        // For example, "a/b/pic.jpg" gives "pic.jpg"; a string with no "/" is used whole, since
        // lastIndexOf returns -1.
        String download_file_name = imgurl.substring(imgurl.lastIndexOf("/") + 1);
        File ff = null;
        if(SDCardUtils.isSDCardEnable()){
            File folder = Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);
            ff = new File(folder.toString()+File.separator+download_file_name);
            // A same-named earlier download is deleted so the new data replaces it.
            if(ff.exists()){//如果文件存在，就删除掉
                ff.delete();
            }
            if (!folder.exists() || !folder.isDirectory()) {
                folder.mkdirs();
            }
        }else{
            File cacheDir = ct.getCacheDir();
            String cachePath = cacheDir.getPath();
            ff = new File(cachePath+File.separator+download_file_name);
        }

        // With a null connection the path is still returned and nothing is written; if writing
        // fails, cun deletes the file and null is returned.
        if (con != null && ff!=null) {
            cun(con,ff);
            if (!ff.exists()) {
                return null;
            }
        }
        return ff;
    }

    private static void cun(HttpURLConnection con,File file){
        try {
            InputStream is = con.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] bs = new byte[8192];
            int size;
            while ((size = is.read(bs)) != -1) {
                fileOutputStream.write(bs, 0, size);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Removing the partial file is what lets cunfile see the failure through ff.exists().
            file.delete();
        }
    }

}
