// Stand-in for the Landi mPOS SDK's com.landicorp.mpos.readerBase.basicCommand.MPocCalculateMacDataIn (not
// served by any registry).
package com.landicorp.mpos.readerBase.basicCommand;

public class MPocCalculateMacDataIn {

    private byte macKeyIndex;
    private byte[] macDataIn;

    public void setMacKeyIndex(byte macKeyIndex) {
        this.macKeyIndex = macKeyIndex;
    }

    public void setMacDataIn(byte[] macDataIn) {
        this.macDataIn = macDataIn;
    }
}
