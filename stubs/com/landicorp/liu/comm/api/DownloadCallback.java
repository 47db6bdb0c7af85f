// Stand-in for the Landi mPOS communication SDK's com.landicorp.liu.comm.api.DownloadCallback (not
// served by any registry): the answer to a firmware download.
package com.landicorp.liu.comm.api;

public interface DownloadCallback {

    void onDownloadError(int errCode);
}
