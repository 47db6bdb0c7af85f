// Stand-in for the Landi mPOS SDK's reader command com.landicorp.mpos.readerBase.basicCommand.EmvProcess (not
// served by any registry): the parameters and listener BasicReader gives it. The command's frame and its
// answer belong to the reader's protocol, which is not had; with no reader connected (see
// CommunicationManagerBase) no command is ever sent or answered.
package com.landicorp.mpos.readerBase.basicCommand;

import com.landicorp.mpos.readerBase.BaseCommandCell;
import com.landicorp.mpos.readerBase.BasicReaderListeners;

import java.util.List;

public class EmvProcess extends BaseCommandCell {

    public BasicReaderListeners.EMVProcessListener eMVProcessListener;
    public List<BERTLV> constDatas;

    public EmvProcess() {
        super("");
    }

    @Override
    protected void processResponseData() {
    }
}
