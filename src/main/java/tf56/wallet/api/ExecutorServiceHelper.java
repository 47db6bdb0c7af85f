/*
 * Lazily creates one shared helper whose single worker thread runs the submitted tasks one at a
 * time, in the order they were submitted.
 */
package tf56.wallet.api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 钱包网络回调的后台线程：回调依次执行（各页面的应答表不是线程安全的）。
 */
public class ExecutorServiceHelper {

    private static ExecutorServiceHelper instance;
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * synchronized so two first callers cannot create two helpers, each with its own executor.
     */
    public static synchronized ExecutorServiceHelper getInstance() {
        if (instance == null) {
            instance = new ExecutorServiceHelper();
        }
        return instance;
    }

    public void execRun(Runnable runnable) {
        executorService.execute(runnable);
    }
}
