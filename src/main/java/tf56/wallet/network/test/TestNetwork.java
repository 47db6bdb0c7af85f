/*
 * Buffers one InfoEntity per recorded HTTP request. Every tenth call, it passes a copy of the
 * buffer to a background executor, which writes it through DBProxy. Before writing, that task
 * checks the size of network.db. Past 6,000,000 bytes it deletes the file and its journal, then
 * rebuilds the helper so the insert starts a new database. DBProxy.init must have run first,
 * because both the path lookup and the insert go through DBProxy.
 */
package tf56.wallet.network.test;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tf56.wallet.api.ExecutorServiceHelper;
import tf56.wallet.compat.utils.LogUtil;

public class TestNetwork {
    /**
     * Number of buffered requests that triggers one batch write.
     */
    private final int STORE_EVERY_XXX_TIMES = 10;//达到多次,最后写入到数据库里
    /**
     * Counts requests since the last flush and matches mList's size.
     */
    private volatile int mBufferPoll;
    private List<InfoEntity> mList = new ArrayList<>();

    private static class Instance {
        static TestNetwork mInstance = new TestNetwork();
    }

    private void execute(final List<InfoEntity> list) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The batch is written only when external storage reports mounted; otherwise it is
                // dropped.
                if (Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
                    String dbPath = DBProxy.getInstance().getDatabasePath("network.db").getParent();  // 应用私有目录下的“ljnetwork”文件夹，用来放网络监测db文件
                    String dbFile = dbPath + "/network.db"; // 数据库文件
                    String dbFileJournal = dbPath + "/network.db-journal"; // 数据库日志文件

                    File file = new File(dbFile);
                    File fileJournal = new File(dbFileJournal);
                    boolean result = false;
                    if (file.exists()) {
                        long length = file.length();
                        // 6 * 1000 * 1000 is 6,000,000 bytes (decimal), below 6 MiB (6,291,456).
                        if (length > 6 * 1000 * 1000) {//超过6M删除文件
                            LogUtil.e(TestNetwork.class.getSimpleName(), "file length ===" + length);
                            result = file.delete();
                            if (fileJournal.exists()) {
                                // The journal is removed as well, so a leftover rollback journal
                                // is not paired with the new database file.
                                fileJournal.delete();
                            }
                            // The helper is rebuilt so the insert below opens a freshly created
                            // file.
                            DBProxy.getInstance().initDB();
                            LogUtil.e(TestNetwork.class.getSimpleName(), "db file delete ===" + result);
                        }
                    }
                    DBProxy.getInstance().insert(list);
                }
            }
        };
        ExecutorServiceHelper.getInstance().execRun(runnable);
    }

    public static TestNetwork getInstance() {
        return Instance.mInstance;
    }

    /**
     * Any exception replaces remark with its class name and message plus a newline, for example
     * "SocketTimeoutException timeout\n". Otherwise a remark is cut to its first 50 characters
     * plus a newline, and a null remark stays null. Duration is endTime - beginTime, so 1000 and
     * 1350 give 350.
     */
    public void recordRequest(String url, String method, long beginTime, long endTime, int httpcode, String remark, Exception exception) {
        if (exception != null) {
            remark = exception.getClass().getSimpleName() + " " + exception.getMessage() + "\n";
        } else if (remark != null) {
            remark = remark.substring(0, remark.length() > 50 ? 50 : remark.length()) + "\n";
        }
        InfoEntity entity = new InfoEntity();
        entity.setDuration(endTime - beginTime);
        entity.setRemark(remark);
        entity.setRequestMethod(method);
        entity.setStartTime(beginTime);
        entity.setHttpCode(httpcode);
        entity.setUrl(url);

        mBufferPoll++;
        mList.add(entity);
        // On the tenth call, the buffer is copied before clearing, so the background task gets its
        // own list while mList keeps filling.
        if (mBufferPoll >= STORE_EVERY_XXX_TIMES) {
            LogUtil.i(TestNetwork.class.getSimpleName(), "bufferpool=====" + mBufferPoll);
            List<InfoEntity> list = new ArrayList<>();
            mBufferPoll = 0;
            list.addAll(mList);
            mList.clear();
            execute(list);
        }
    }


}
