/*
 * Persists download state in an app-private SharedPreferences file named "NimSDK_NOS_" plus the
 * app key, so each app key gets its own store. One key holds the serialized node list. The other
 * entries are keyed by local file path: a node under the "bo/" prefix and a download URL under the
 * "fc/" prefix. Every write commits synchronously before the method returns.
 */
package com.qiyukf.nimlib.h.a.b;

import android.content.Context;
import android.content.SharedPreferences;

import com.qiyukf.nimlib.h.a.b.c.NosNode;
import com.qiyukf.nimlib.NimClient;

public final class NosCacheStore {
    private static final String KEY_TOKENS = "tokens";

    /**
     * Per-path keys are the prefix plus the path. For example, "/sdcard/a.jpg" gives
     * "bo//sdcard/a.jpg" for the node and "fc//sdcard/a.jpg" for the URL, so a path's node and URL
     * never share a key.
     */
    private static final String KEY_PREFIX_BUCKET = "bo/";
    private static final String KEY_PREFIX_FILE = "fc/";

    /**
     * 获取缓存的token列表
     */
    public static String getToken() {
        SharedPreferences preferences = prefs();
        // Returns null when no list has been saved yet.
        String token = preferences.getString(KEY_TOKENS, null);
        return token;
    }

    /**
     * 保存token列表
     */
    public static void saveToken(String token) {
        SharedPreferences preferences = prefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_TOKENS, token);
        // commit writes synchronously on the calling thread, so the list is on disk before
        // saveToken returns.
        editor.commit();
    }

    /**
     * 将文件路径作为缓存key，缓存下载所用的节点
     */
    public static void putNode(String path, NosNode node) {
        SharedPreferences preferences = prefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PREFIX_BUCKET + path, NosNode.serialize(node));
        editor.commit();
    }

    /**
     * 将文件路径作为缓存key，缓存文件下载地址
     */
    public static void putFileUrl(String path, String model) {
        SharedPreferences preferences = prefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PREFIX_FILE + path, model);
        editor.commit();
    }

    /**
     * Looked up again on every call, so it uses whatever context and app key the client holds at
     * that moment.
     */
    private static SharedPreferences prefs() {
        return NimClient.getContext().getSharedPreferences("NimSDK_NOS_" + NimClient.getAppKey(), Context.MODE_PRIVATE);
    }

    public static String getFileUrl(String path) {
        SharedPreferences preferences = prefs();
        return preferences.getString(KEY_PREFIX_FILE + path, null);
    }

    public static void removeFileUrl(String path) {
        SharedPreferences preferences = prefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(KEY_PREFIX_FILE + path);
        editor.commit();
    }

    public static NosNode getNode(String fileKey) {
        SharedPreferences preferences = prefs();
        String node = preferences.getString(KEY_PREFIX_BUCKET + fileKey, null);
        // A missing entry returns null without calling deserialize.
        if (node == null) {
            return null;
        }
        return NosNode.deserialize(node);
    }

    public static void removeNode(String fileKey) {
        SharedPreferences preferences = prefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(KEY_PREFIX_BUCKET + fileKey);
        editor.commit();
    }
}
