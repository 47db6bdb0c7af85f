// Stand-in for the Landi mPOS SDK's com.landicorp.mpos.readerBase.BasicReaderListeners (not served by any
// registry; the repo holds part of that SDK's source, not this): the callbacks of the reader's commands.
// Every listener hears failures through OnErrorListener; the success callbacks are those the repo's
// reader code implements or calls.
package com.landicorp.mpos.readerBase;

import com.landicorp.mpos.commonClass.MPosDeviceInfo;
import com.landicorp.mpos.commonClass.MPosEMVCompleteResult;
import com.landicorp.mpos.commonClass.MPosEMVContinueTradeResult;
import com.landicorp.mpos.commonClass.MPosEMVProcessResult;
import com.landicorp.mpos.commonClass.MPosSelectApplicationResult;
import com.landicorp.mpos.readerBase.basicCommand.MPosTerminalInfo;

public interface BasicReaderListeners {

    enum CardType {
        MAGNETIC_CARD, IC_CARD, RF_CARD
    }

    enum WaitCardType {
        MAGNETIC_IC_CARD_RFCARD
    }

    enum KeyType {
        MASTER_KEY, PIN_KEY, MAC_KEY, TDK_KEY, Session_KEY
    }

    enum QpbocStartTrade {
        APPROVED, DECLINED, TURN_ONLINE
    }

    interface OpenDeviceListener {
        void openSucc();

        void openFail();
    }

    interface AddAidListener extends OnErrorListener {
        void onAddAidSucc();
    }

    interface AddPubKeyListener extends OnErrorListener {
        void onAddPubKeySucc();
    }

    interface CalcMacListener extends OnErrorListener {
        void onCalcMacSucc(byte[] mac);
    }

    interface ClearAidsListener extends OnErrorListener {
        void onClearAidsSucc();
    }

    interface ClearPubKeysListener extends OnErrorListener {
        void onClearPubKeysSucc();
    }

    interface ClearScreenListener extends OnErrorListener {
        void onClearScreenSucc();
    }

    interface DisplayLinesListener extends OnErrorListener {
        void onDisplayLinesSucc();
    }

    interface EMVCompleteListener extends OnErrorListener {
        void onEMVCompleteSucc(MPosEMVCompleteResult result);
    }

    interface EMVContinueTradeListener extends OnErrorListener {
        void onEMVContinueTradeSucc(MPosEMVContinueTradeResult result);
    }

    interface EMVProcessListener extends OnErrorListener {
        void onEMVProcessSucc(MPosEMVProcessResult result);
    }

    interface EMVStopListener extends OnErrorListener {
        void onEMVStopSucc();
    }

    interface EncryptPinDataListener extends OnErrorListener {
        void onEncryptPinSucc(String pinBlock);
    }

    interface GetDeviceInfoListener extends OnErrorListener {
        void onGetDeviceInfoSucc(MPosDeviceInfo deviceInfo);
    }

    interface GetPANListener extends OnErrorListener {
        void onGetPANSucc(String pan);
    }

    interface GetTerminalInfoListener extends OnErrorListener {
        void onGetTerminalInfoSucc(MPosTerminalInfo terminalInfo);
    }

    interface GetTrackDataCipherListener extends OnErrorListener {
        void onGetTrackDataCipherSucc(String track1, String track2, String track3, String cardExpDate);
    }

    interface GetTrackDataPlainListener extends OnErrorListener {
        void onGetTrackDataPlainSucc(String track1, String track2, String track3);
    }

    interface InputPinListener extends OnErrorListener {
        void onInputPinSucc(byte[] pinBlock);
    }

    interface LoadKeyListener extends OnErrorListener {
        void onLoadKeySucc();
    }

    interface LoadMacKeyListener extends OnErrorListener {
        void onLoadMacKeySucc();
    }

    interface LoadMasterKeyListener extends OnErrorListener {
        void onLoadMasterKeySucc();
    }

    interface LoadPinKeyListener extends OnErrorListener {
        void onLoadPinKeySucc();
    }

    interface LoadSessionKeyListener extends OnErrorListener {
        void onLoadSessionKeySucc();
    }

    interface LoadTrackKeyListener extends OnErrorListener {
        void onLoadTrackKeySucc();
    }

    interface QpbocStartListener extends OnErrorListener {
        void onQpbocStartSucc(QpbocStartTrade result, String icData, String pan, String track2, String cardSeqNo,
                              String expDate, String encryptedTrack2);
    }

    interface SetTerminalInfoListener extends OnErrorListener {
        void onSetTerminalInfoSucc();
    }

    interface StartEmvTradeListener extends OnErrorListener {
        void onStartEmvTradeSucc(MPosSelectApplicationResult result);
    }

    interface WaitingCardListener extends OnErrorListener {
        void onWaitingCardSucc(CardType cardType);

        void onProgressMsg(String message);
    }

    interface CreateQrCodeImageListener extends OnErrorListener {
    }

    interface EnterFirmwareUpdateModeListener extends OnErrorListener {
    }

    interface GetDateTimeListener extends OnErrorListener {
    }

    interface GetRandomCodeListener extends OnErrorListener {
    }

    interface GetSignImageListener extends OnErrorListener {
    }

    interface PowerDownICCardListener extends OnErrorListener {
    }

    interface PowerUpICCardListener extends OnErrorListener {
    }

    interface PrintListener extends OnErrorListener {
    }

    interface QuerryKeyInfoListener extends OnErrorListener {
    }

    interface SendAPDUListener extends OnErrorListener {
    }

    interface SetAidVersionListener extends OnErrorListener {
    }

    interface SetDateTimeListener extends OnErrorListener {
    }

    interface SetPubKeyVersionListener extends OnErrorListener {
    }
}
