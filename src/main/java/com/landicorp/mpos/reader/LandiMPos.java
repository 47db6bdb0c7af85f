/*
 * Provides one shared facade over a BasicReader for an mPOS card reader. Callers obtain it through
 * getInstance, search for and open a device, then issue card, key, display, PIN and firmware
 * requests. Most methods hand their arguments and listener straight to the BasicReader, and
 * results arrive asynchronously through the listener objects. The four key loaders and clearScreen
 * wrap the caller's listener in an adapter that turns BasicReader's generic success callback into
 * the specific one. closeDevice drops the shared instance, so the next getInstance builds a new
 * BasicReader.
 */
package com.landicorp.mpos.reader;

import android.content.Context;

import com.landicorp.liu.comm.api.DownloadCallback;
import com.landicorp.mpos.commonClass.EncryptPinData;
import com.landicorp.mpos.commonClass.MPosTrackParameter;
import com.landicorp.mpos.readerBase.BasicReader;
import com.landicorp.mpos.readerBase.BasicReaderListeners;
import com.landicorp.mpos.readerBase.BasicReaderListeners.ClearScreenListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.DisplayLinesListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.EncryptPinDataListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.EnterFirmwareUpdateModeListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.GetDateTimeListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.GetDeviceInfoListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.GetRandomCodeListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.GetSignImageListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.GetTrackDataCipherListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.GetTrackDataPlainListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.KeyType;
import com.landicorp.mpos.readerBase.BasicReaderListeners.LoadKeyListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.LoadMacKeyListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.LoadPinKeyListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.LoadSessionKeyListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.LoadTrackKeyListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.OpenDeviceListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.PowerDownICCardListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.PowerUpICCardListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.SendAPDUListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.SetDateTimeListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.WaitCardType;
import com.landicorp.mpos.readerBase.BasicReaderListeners.WaitingCardListener;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;

public class LandiMPos {
    /**
     * The shared instance, which is null until the first getInstance and again after closeDevice.
     */
    private static LandiMPos mBasicSimpleReader = null;
    protected BasicReader basicReader;
    /**
     * Passed as the third loadKey argument by all four key loaders, so none of them lets the
     * caller choose this value.
     */
    private static final byte LOAD_KEY_INDEX = 0;

    private LandiMPos(Context ctx) {
        basicReader = new BasicReader(ctx);
    }

    /**
     * Synchronized so that concurrent first calls create just one instance. While an instance
     * exists, the Context passed on later calls is ignored. If construction throws, this returns
     * null and leaves the field null, so a later call tries again.
     */
    public static synchronized LandiMPos getInstance(Context ctx) {
        if (mBasicSimpleReader != null)
            return mBasicSimpleReader;
        try {
            mBasicSimpleReader = new LandiMPos(ctx);
        } catch (Exception e) {
            mBasicSimpleReader = null;
        }
        return mBasicSimpleReader;
    }

    public void startSearchDev(CommunicationManagerBase.DeviceSearchListener listener, boolean isSearchUSBDev, boolean isSearchBTDev, long timeout) {
        basicReader.startSearchDev(listener, isSearchUSBDev, isSearchBTDev, timeout);
    }

    public void stopSearchDev() {
        basicReader.stopSearchDev();
    }

    public void openDevice(DeviceInfo deviceInfo, OpenDeviceListener listener) {
        basicReader.openDevice(deviceInfo, listener);
    }

    /**
     * Clearing the field after closing makes the next getInstance construct a fresh reader instead
     * of returning the closed one.
     */
    public void closeDevice() {
        basicReader.closeDevice();
        mBasicSimpleReader = null;
    }

    public void waitingCard(WaitCardType waitCardType, String title, String message, int recvTimeout, WaitingCardListener listener) {
        basicReader.waitingCard(waitCardType, title, message, recvTimeout, listener);
    }

    public void getDeviceInfo(GetDeviceInfoListener listener) {
        basicReader.getDeviceInfo(listener);
    }

    /**
     * Cancellation maps onto BasicReader.cancelExchange.
     */
    public void cancelOperation() {
        basicReader.cancelExchange();
    }

    public void setDateTime(String format, SetDateTimeListener listener) {
        basicReader.setDateTime(format, listener);
    }

    public void getDateTime(GetDateTimeListener listener) {
        basicReader.getDateTime(listener);
    }

    public void displayLines(int line, int horizontalOffset, String str, boolean isFirmDisplay, int timeout, DisplayLinesListener listener) {
        basicReader.displayLines(line, horizontalOffset, str, isFirmDisplay, timeout, listener);
    }

    public void powerUpICCard(byte cardSlotNumber, PowerUpICCardListener listener) {
        basicReader.powerUpICCard(cardSlotNumber, listener);
    }

    public void powerDownICCard(byte cardSlotNumber, PowerDownICCardListener listener) {
        basicReader.powerDownICCard(cardSlotNumber, listener);
    }

    public void sendAPDU(byte CardSlot, byte[] apduData, SendAPDUListener listener) {
        basicReader.sendAPDU(CardSlot, apduData, listener);
    }


    /**
     * Loads a TDK_KEY at the caller's keyIndex. The anonymous LoadKeyListener reports success as
     * onLoadTrackKeySucc and passes error code and message through unchanged.
     */
    public void loadTrackKey(Byte keyIndex, byte[] keyData, final LoadTrackKeyListener listener) {
        basicReader.loadKey(KeyType.TDK_KEY, keyIndex, LOAD_KEY_INDEX, keyData, new LoadKeyListener() {
            @Override
            public void onLoadKeySucc() {
                listener.onLoadTrackKeySucc();
            }

            @Override
            public void onError(int errorCode, String message) {
                listener.onError(errorCode, message);
            }
        });
    }

    /**
     * Follows the same pattern as loadTrackKey, with PIN_KEY and onLoadPinKeySucc.
     */
    public void loadPinKey(Byte keyIndex, byte[] keyData, final LoadPinKeyListener listener) {
        basicReader.loadKey(KeyType.PIN_KEY, keyIndex, LOAD_KEY_INDEX, keyData, new LoadKeyListener() {
            @Override
            public void onLoadKeySucc() {
                listener.onLoadPinKeySucc();
            }

            @Override
            public void onError(int errorCode, String message) {
                listener.onError(errorCode, message);
            }
        });
    }

    /**
     * Follows the same pattern as loadTrackKey, with MAC_KEY and onLoadMacKeySucc.
     */
    public void loadMacKey(Byte keyIndex, byte[] keyData, final LoadMacKeyListener listener) {
        basicReader.loadKey(KeyType.MAC_KEY, keyIndex, LOAD_KEY_INDEX, keyData, new LoadKeyListener() {
            @Override
            public void onLoadKeySucc() {
                listener.onLoadMacKeySucc();
            }

            @Override
            public void onError(int errorCode, String message) {
                listener.onError(errorCode, message);
            }
        });
    }

    /**
     * Follows the same pattern as loadTrackKey, with Session_KEY and onLoadSessionKeySucc.
     */
    public void loadSessionKey(Byte keyIndex, byte[] keyData, final LoadSessionKeyListener listener) {
        basicReader.loadKey(KeyType.Session_KEY, keyIndex, LOAD_KEY_INDEX, keyData, new LoadKeyListener() {
            @Override
            public void onLoadKeySucc() {
                listener.onLoadSessionKeySucc();
            }

            @Override
            public void onError(int errorCode, String message) {
                listener.onError(errorCode, message);
            }
        });
    }

    /**
     * A fresh parameter object is built on each call with track key index 0 and manufacturer code
     * 1, so callers cannot choose either value.
     */
    public void getTrackDataCipher(GetTrackDataCipherListener listener) {
        MPosTrackParameter trackParameter = new MPosTrackParameter();
        trackParameter.setTrackKeyIndex((byte) 0);
        trackParameter.setManufacturerCode((byte) 1);
        basicReader.getTrackDataCipher(trackParameter, listener);
    }

    /**
     * The plain read uses track key index 1 and leaves the manufacturer code at whatever a new
     * MPosTrackParameter holds.
     */
    public void getTrackDataPlain(GetTrackDataPlainListener listener) {
        MPosTrackParameter trackParameter = new MPosTrackParameter();
        trackParameter.setTrackKeyIndex((byte) 1);
        basicReader.getTrackDataPlain(trackParameter, listener);
    }

    public void enterFirmwareUpdateMode(EnterFirmwareUpdateModeListener listener) {
        basicReader.enterFirmwareUpdateMode(listener);
    }

    /**
     * 升级设备固件
     *
     * @param filePath
     * @param listener
     */
    public void updateFirmware(String filePath, DownloadCallback listener) {
        basicReader.updateFirmware(filePath, listener);
    }

    public void encryptPin(EncryptPinData enEncryptPinData, EncryptPinDataListener listener) {
        basicReader.encryptPin(enEncryptPinData, listener);
    }

    /**
     * Synchronized on this instance, so signature requests from different threads reach
     * BasicReader one at a time. The other methods here are not synchronized.
     */
    public synchronized void getSignImage(byte[] Size, byte waitTimeout, GetSignImageListener listener) {
        basicReader.getSignImage(Size, waitTimeout, listener);
    }

    public void setCharset(String charsetName) {
    }

    public void getRandomCode(GetRandomCodeListener listener) {
        // The first BasicReader argument is always null here, so callers cannot supply it.
        basicReader.getRandomCode(null, listener);
    }

    public void clearScreen(final ClearScreenListener listener) {
        basicReader.displayLines(1, 1, "    ", true, 60 * 2, new DisplayLinesListener() {
            @Override
            public void onDisplayLinesSucc() {
                listener.onClearScreenSucc();
            }

            @Override
            public void onError(int errorCode, String message) {
                listener.onError(errorCode, message);
            }
        });
    }

    public void craeteQrcodImage(String qrcodeValue, byte degree,
                                 final BasicReaderListeners.CreateQrCodeImageListener createQrCodeImageListener) {
    }

}
