/*
 * Hands out download nodes from a pool kept in memory and mirrored to NosCacheStore, and runs each
 * download task on one node. submitTask takes a node from the end of the pool; if none is left,
 * the task waits in a set until onNodesReceived adds nodes and drains that set. When the pool
 * holds ten or fewer nodes, a single NodeRefreshTask is submitted, guarded by the refreshing flag
 * that onNodesReceived and reset clear. Download callbacks record a URL and node per path so a
 * download can resume, drop both on success, and on a 403 empty the pool and force a refresh.
 */
package com.qiyukf.nimlib.h.a.b;

import android.text.TextUtils;

import com.qiyukf.nimlib.a.NimCore;
import com.qiyukf.nimlib.a.c.a.NodeRefreshTask;
import com.qiyukf.nimlib.h.a.b.c.DownloadError;
import com.qiyukf.nimlib.h.a.b.c.NosNode;
import com.qiyukf.nimlib.h.a.b.c.NosRequest;
import com.qiyukf.nimlib.h.a.b.c.NosTransferListener;
import com.qiyukf.nimlib.h.a.b.d.NosHelper;
import com.qiyukf.nimlib.h.a.b.e.NosRetryHelper;
import com.qiyukf.nimlib.h.a.b.f.NosDownloadHandle;
import com.qiyukf.nimlib.h.a.b.f.NosDownloader;
import com.qiyukf.nimlib.l.d.NetUtils;
import com.qiyukf.nimlib.NimClient;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NosDownloadManager {
    private NosCacheStore store;
    private List<NosNode> nodes;
    /**
     * Tasks still waiting for a node; every access that changes it synchronizes on the set itself.
     */
    private Set<NosDownloadTask> waitingTasks;
    /**
     * True while a refresh is in flight, so scheduleRefresh never starts a second one.
     */
    private AtomicBoolean refreshing;
    private static NosHelper helper;

    private NosDownloadManager() {
        this.refreshing = new AtomicBoolean(false);

        this.store = new NosCacheStore();
        String token = NosCacheStore.getToken();
        // Rebuilds the pool from the list written by saveNodes, so nodes left from an earlier run
        // are reused.
        this.nodes = NosNode.parseList(token);

        // An empty or small saved list starts a refresh right at construction.
        refillIfLow();

        this.waitingTasks = new HashSet<>();
    }

    public final static NosDownloadManager getInstance() {
        return SingletonHolder.instance;
    }

    public static NosHelper getHelper() {
        if (helper == null) {
            helper = new NosHelper();
        }
        return helper;
    }

    /**
     * Rewrites the whole list each time, so the saved copy matches the pool after every removal or
     * addition.
     */
    private void saveNodes() {
        String node = NosNode.serialize(nodes);
        NosCacheStore.saveToken(node);
    }

    private void refillIfLow() {
        // The threshold is inclusive: with 10 nodes left a refresh starts, with 11 it does not.
        if (nodes.size() <= 10) {
            scheduleRefresh();
        }
    }

    private NosNode pollNode() {
        // The check runs before the node is taken, so a pool going from 11 to 10 here refreshes
        // only on the next poll.
        refillIfLow();

        NosNode node = null;
        synchronized (nodes) {
            if (nodes.size() > 0) {
                // Takes the last node, so nodes appended by onNodesReceived are used before older
                // ones.
                node = nodes.remove(nodes.size() - 1);
                saveNodes();
            }
        }
        return node;
    }

    private void scheduleRefresh() {
        // Only the caller that flips false to true starts the task; the flag stays set until
        // onNodesReceived or reset clears it.
        if (refreshing.compareAndSet(false, true)) {
            NodeRefreshTask refreshTask = new NodeRefreshTask();
            refreshTask.start();
            NimCore.getInstance().submit(refreshTask);
        }
    }

    public final NosDownloadTask submitTask(String path, String bucket, Object extras, DownloadCallback callback) {
        NosDownloadTask task = new NosDownloadTask(path, bucket, extras, callback);
        // With a node, the task runs at once on the calling thread; otherwise it is queued. Either
        // way the returned task can be passed to cancel.
        NosNode node = pollNode();
        if (node == null) {
            // push to waiting list if no available node
            synchronized (waitingTasks) {
                waitingTasks.add(task);
            }
        } else {
            task.node = node;
            task.run();
        }
        return task;
    }

    public final void cancel(Runnable runnable) {
        synchronized (waitingTasks) {
            // A queued task has no handle yet, so removing it from the set is the whole cancel.
            if (waitingTasks.contains(runnable)) {
                waitingTasks.remove(runnable);
                return;
            }
        }

        if (runnable instanceof NosDownloadTask) {
            ((NosDownloadTask) runnable).cancel();
        }
    }

    public final void onNodesReceived(List<NosNode> newNodes) {
        // Cleared first, so a refresh can be scheduled again, including from the drain loop below.
        refreshing.set(false);

        if (newNodes.size() == 0) {
            // refresh failed
            if (nodes.size() == 0 && waitingTasks.size() > 0) {
                synchronized (waitingTasks) {
                    for (NosDownloadTask task : waitingTasks) {
                        if (task.listener != null) {
                            task.listener.onError(408);
                        }
                    }
                    waitingTasks.clear();
                }
            }
            return;
        }

        synchronized (nodes) {
            // Appended at the end, so pollNode hands these out first.
            nodes.addAll(newNodes);
            saveNodes();
        }

        synchronized (waitingTasks) {
            // Drains one task per pass: it gets a node, runs, then is removed. If the pool runs
            // dry, the remaining tasks stay queued and another refresh is requested.
            while (waitingTasks.size() > 0) {
                // A fresh iterator each pass keeps iterator.remove paired with the element just
                // taken.
                Iterator<NosDownloadTask> iterator = waitingTasks.iterator();
                NosDownloadTask nextTask = iterator.next();
                // pollNode may itself schedule a refresh once the pool drops to ten or fewer.
                nextTask.node = pollNode();
                if (nextTask.node == null) {
                    scheduleRefresh();
                    break;
                }

                nextTask.run();
                iterator.remove();
            }
        }
    }

    /**
     * Drops queued tasks without calling their listeners, clears the refresh flag and calls
     * NosDownloader.cancelAll; the node pool itself is kept.
     */
    public final void reset() {
        synchronized (waitingTasks) {
            waitingTasks.clear();
        }
        refreshing.set(false);
        NosDownloader.cancelAll();
    }

    /**
     * Empties only the in-memory pool; the saved list changes at the next saveNodes.
     */
    public final void clearNodes() {
        synchronized (nodes) {
            nodes.clear();
        }
        scheduleRefresh();
    }

    public final class NosDownloadTask implements Runnable {
        private String path;
        private String name;
        private Object extra;
        private NosNode node;
        /**
         * Set by run and null before it, so cancel on a task that has not run does nothing.
         */
        private NosDownloadHandle handle;
        private DownloadCallback listener;

        NosDownloadTask(String path, String name, Object extra, DownloadCallback listener) {
            this.path = path;
            this.name = name;
            this.extra = extra;
            this.listener = listener;
        }

        public final void cancel() {
            if (handle != null) {
                handle.cancel();
            }
        }

        @Override
        public final void run() {
            // a cached file url means an earlier download of this path; reuse the node it was started on
            String fileUrl = NosCacheStore.getFileUrl(path);
            // A cached node replaces the polled one only when a URL is also cached for this path.
            if (!TextUtils.isEmpty(fileUrl)) {
                NosNode cachedNode = NosCacheStore.getNode(path);
                if (cachedNode != null) {
                    node = cachedNode;
                }
            }
            // name holds the bucket argument given to submitTask.
            NosRequest request = new NosRequest(node.getAddress(), node.getBucket(), node.getObjectName(), name);
            request.setHeaders(NetUtils.getHeaders(path));
            try {
                // fileUrl is null or empty for a download with no cached URL.
                handle = NosDownloader.download(NimClient.getContext(), new File(path), extra, fileUrl, request,
                        new NosDownloadCallback(path, node, listener));
            } catch (Exception e) {
                if (listener != null) {
                    new StringBuilder("exception: ").append(e.getMessage());
                    // Any exception from the download call is reported as code 1000, and handle
                    // stays null.
                    listener.onError(1000);
                }
            }
        }
    }

    private final class NosDownloadCallback implements NosTransferListener {
        private NosNode node;
        private String fileKey;
        private DownloadCallback listener;

        NosDownloadCallback(String fileKey, NosNode node, DownloadCallback listener) {
            this.fileKey = fileKey;
            this.node = node;
            this.listener = listener;
        }

        @Override
        public final void onSuccess() {
            // Resume state for the path is removed before the listener hears of success.
            NosCacheStore.removeFileUrl(fileKey);
            NosCacheStore.removeNode(fileKey);

            if (listener != null) {
                String nosDownload;
                if (NimClient.getOptions() == null) {
                    nosDownload = null;
                } else {
                    nosDownload = NimClient.getOptions().nosDownload;
                }
                String host = TextUtils.isEmpty(nosDownload) ? "nos.netease.com" : nosDownload;
                String objectName = URLDecoder.decode(node.getObjectName());
                listener.onSuccess("https://" + host + "/" + URLDecoder.decode(node.getBucket()) + "/" + objectName);
            }
        }

        @Override
        public final void onProgress(long current, long total) {
            if (listener != null) {
                listener.onProgress(current, total);
            }
        }

        @Override
        public final void onError(DownloadError error) {
            if (listener != null) {
                // The listener is told first, then the cached state is handled.
                listener.onError(error.getCode());
            }

            if (error.getCode() == 403) {
                // 403: drop the cached nodes and this file's resume state
                SingletonHolder.instance.clearNodes();
                NosCacheStore.removeFileUrl(fileKey);
                NosCacheStore.removeNode(fileKey);
            } else {
                // Any other code goes to NosRetryHelper.retry, and the path's resume state is
                // kept.
                NosRetryHelper.retry(NimClient.getContext());
            }
        }

        @Override
        public final void onCached(String url) {
            // Stores the URL together with the node this download used, so a later run for the
            // same path reads both back.
            NosCacheStore.putFileUrl(fileKey, url);
            NosCacheStore.putNode(fileKey, node);
        }

        @Override
        public final void onCancelled() {
            if (listener != null) {
                listener.onCancelled();
            }
        }
    }

    private static final class SingletonHolder {
        /**
         * Created when getInstance first touches this holder class; class initialization runs once
         * per JVM, so there is only one instance.
         */
        private static NosDownloadManager instance = new NosDownloadManager();
    }
}
