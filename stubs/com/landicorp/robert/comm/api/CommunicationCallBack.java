// Stand-in for the Landi mPOS communication SDK's com.landicorp.robert.comm.api.CommunicationCallBack
// (not served by any registry).
package com.landicorp.robert.comm.api;

public interface CommunicationCallBack {

    void onSendOK();

    void onReceive(byte[] data);

    void onProgress(byte[] data);

    void onTimeout();

    void onError(int errCode, String errInfo);
}
