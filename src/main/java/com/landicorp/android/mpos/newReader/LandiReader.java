/*
 * Wraps an asynchronous card-reader object into a payment-terminal API covering connection over
 * audio jack or Bluetooth, card reading, PIN entry, key loading, EMV configuration and terminal
 * parameters. readCard waits for any card, then hands off by card type to proMagCard, proIcCard or
 * proRfCard. Each of these fills an MposCardInfo and reports through the ReadCardListener stored
 * in readCardDelegate. A model prefix decides whether the PIN is taken on the reader or requested
 * from the caller; that prefix comes from the device info saved by a successful connect, so a
 * connect must come first. After an IC online request, emvSecondIssuance feeds the host response
 * back and stops the EMV session. Configuration and crypto methods block on a CountDownLatch and
 * return results through shared fields, while one process-wide instance and a broadcast receiver
 * relay disconnections to the last connect listener.
 */
package com.landicorp.android.mpos.newReader;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.landicorp.android.mpos.customer.LandiCustomer;
import com.landicorp.mpos.commonClass.EncryptPinData;
import com.landicorp.mpos.commonClass.LoadKeyParameter;
import com.landicorp.mpos.commonClass.MPosDeviceInfo;
import com.landicorp.mpos.commonClass.MPosEMVCompleteResult;
import com.landicorp.mpos.commonClass.MPosEMVContinueTradeResult;
import com.landicorp.mpos.commonClass.MPosEMVProcessResult;
import com.landicorp.mpos.commonClass.MPosEMVStartParameter;
import com.landicorp.mpos.commonClass.MPosInputPinDataIn;
import com.landicorp.mpos.commonClass.MPosSelectApplicationResult;
import com.landicorp.mpos.commonClass.MPosTrackParameter;
import com.landicorp.mpos.readerBase.BasicReaderListeners;
import com.landicorp.mpos.readerBase.BasicReaderListeners.AddAidListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.AddPubKeyListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.CalcMacListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.ClearAidsListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.ClearPubKeysListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.EMVCompleteListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.EMVContinueTradeListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.EMVProcessListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.EMVStopListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.EncryptPinDataListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.GetDeviceInfoListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.GetPANListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.GetTerminalInfoListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.GetTrackDataCipherListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.GetTrackDataPlainListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.InputPinListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.LoadMacKeyListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.LoadMasterKeyListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.LoadPinKeyListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.LoadTrackKeyListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.OpenDeviceListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.QpbocStartListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.SetTerminalInfoListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.StartEmvTradeListener;
import com.landicorp.mpos.readerBase.BasicReaderListeners.WaitingCardListener;
import com.landicorp.mpos.readerBase.basicCommand.BERTLV;
import com.landicorp.mpos.readerBase.basicCommand.CardHolderValidationStep;
import com.landicorp.mpos.readerBase.basicCommand.MPocCalculateMacDataIn;
import com.landicorp.mpos.readerBase.basicCommand.MPosCardHolderValidResult;
import com.landicorp.mpos.readerBase.basicCommand.MPosPBOCOnlineData;
import com.landicorp.mpos.readerBase.basicCommand.MPosQPBOCStartTradeParameter;
import com.landicorp.mpos.readerBase.basicCommand.MPosTerminalInfo;
import com.landicorp.mpos.readerBase.basicCommand.TlvUtils;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;
import com.landicorp.robert.comm.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

/**
 * Single shared façade over LandiCustomer, obtained through getInstance. Card flows report through
 * listener fields, and configuration calls block until the reader answers.
 */
public class LandiReader {
    /**
     * Prefix of the string returned by getLibVersion, which appends the underlying library's own
     * version directly after it.
     */
    private static final String sdkVersion = "V2.0.1_20160328";
    /**
     * Slot 0 is used for every working key: loadKey stores PIN, MAC and track keys there. calMac,
     * encClearPin and encrypted track reads select it, and clearPuks passes the same value.
     */
    private static final byte LOAD_KEY_INDEX = 0x00;
    /**
     * The one instance handed out by getInstance; it stays null if construction threw.
     */
    private static  LandiReader mBasicSimpleReader = null;
    /**
     * Reader object that every public method delegates to; created once in the constructor with
     * the first context given.
     */
    private LandiCustomer basicReader = null;
    /**
     * Listener of the most recent connect call; ReceiveBroadCast reports disconnections to it, so
     * it is null until a connect method has run.
     */
    private PublicInterface.ConnectDeviceListener connectDeviceListener= null;
    /**
     * Device info saved when a connect succeeds; the card flows read its productModel prefix and
     * getDeviceInfo copies it, so both need a prior successful connect.
     */
    private MPosDeviceInfo glbDevInfo = null;
    /**
     * Result slot shared by the blocking boolean methods: reset to false before each request and
     * set true only in the success callback.
     */
    private boolean flag = false;
    /**
     * Result slot for calMac, cleared before each request and filled only by the success callback.
     */
    private byte[] macOut;
    /**
     * Result slot for encClearPin, cleared to null before each request.
     */
    private String pinBlockString = null;
    /**
     * Listener for the current readCard flow; the nested callbacks in proMagCard, proIcCard and
     * proRfCard read this field rather than a captured parameter.
     */
    private PublicInterface.ReadCardListener readCardDelegate = null;
    /**
     * Listener for getCardNo, kept apart from readCardDelegate so a PAN-only read does not
     * redirect a card-reading flow's callbacks.
     */
    private PublicInterface.ReadCardListener readPanDelegate = null;
    /**
     * Result slot for getTerminalBaseParam, null unless the last request succeeded.
     */
    private TerminalBaseParam param = null;

    /**
     * Registers ReceiveBroadCast on the given context for the reader's broadcast action, so
     * disconnection events are relayed from construction onward.
     */
    private LandiReader(Context context) {
        basicReader = new LandiCustomer(context);
        ReceiveBroadCast receiver = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.landicorp.bleBroadcast");
        context.registerReceiver(receiver, filter);
    }

    /**
     * Synchronized so concurrent first calls create only one instance. The context matters only on
     * the first successful call and later ones are ignored. If the constructor throws, null is
     * returned and the next call tries again.
     */
    public static synchronized LandiReader getInstance(Context context) {
        if (mBasicSimpleReader != null) {
            return mBasicSimpleReader;
        } else {
            try {
                mBasicSimpleReader = new LandiReader(context);
            } catch (Exception e) {
                mBasicSimpleReader = null;
            }
            return mBasicSimpleReader;
        }
    }

    /**
     * Runs the contact EMV flow in three stages: start trade, then process, then continue trade.
     * Only an online request is turned into card data with track 2, sequence number, tag 55 data
     * and expiry.
     */
    @SuppressLint("SimpleDateFormat")
    private void proIcCard(final long transAmout, final boolean needEncTrack, final boolean needPin,
                           final int timeOut) {
        MPosEMVStartParameter startParameter = new MPosEMVStartParameter();

        // Amount is zero-padded to twelve digits, e.g. 1234 becomes "000000001234"; values with
        // more than twelve digits produce a longer string.
        startParameter.setAuthorizedAmount(String.format("%012d", transAmout));

        startParameter.setOtherAmount("000000000000");

        startParameter.setTransactionType((byte) 0x00);

        // Online is forced, and the continuation below accepts only ONLINE_REQUEST as success.
        startParameter.setForceOnline(true);

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // From the fourteen-character yyyyMMddHHmmss text, characters 2 to 8 give the two-digit
        // year, month and day, and characters 8 to 14 give hour, minute and second.
        startParameter.setDate(format.format(new Date()).substring(2, 8));
        startParameter.setTime(format.format(new Date()).substring(8, 14));

        basicReader.startEMVTrade(startParameter, new StartEmvTradeListener() {

            @Override
            public void onError(int errorCode, String message) {
                // 0x8E10 maps to timeout and 0x8E11 to cancel; 0x8E12 is reported the same way as
                // 0x8E11, and any other code is a plain read failure.
                if (errorCode == 0x8E10) {
                    // timeout
                    readCardDelegate.operaTimeOut();
                } else if (errorCode == 0x8E11) {
                    // cancel
                    readCardDelegate.cancelReadCard();
                } else if (errorCode == 0x8E12) {
                    readCardDelegate.cancelReadCard();
                } else {
                    // other error ,fail
                    readCardDelegate.failReadCard();
                }
            }

            @Override
            public void onStartEmvTradeSucc(final MPosSelectApplicationResult startResult) {
                // devices other than M3 let the caller collect the pin
                if (needPin == true) {
                    // productModel needs at least two characters; the prefix is compared ignoring
                    // case. Non-matching models are sent the PAN from the start result before EMV
                    // processing begins.
                    if (!glbDevInfo.productModel.substring(0, 2).equalsIgnoreCase("M3")) {
                        MposCardInfo cardInfo = new MposCardInfo();
                        cardInfo.setAccount(startResult.getPan());
                        readCardDelegate.requestInputPin(cardInfo);
                    }
                }
                // EMV processing is started with no extra parameters, whether or not the caller
                // was just asked for a PIN.
                basicReader.EMVProcess(null, new EMVProcessListener() {
                    @Override
                    public void onError(int errorCode, String message) {
                        readCardDelegate.failReadCard();
                    }

                    @Override
                    public void onEMVProcessSucc(final MPosEMVProcessResult emvProcessResult) {
                        MPosCardHolderValidResult cardHolderValidResult = new MPosCardHolderValidResult();
                        // Cardholder validation is reported as COMPLETE directly, so no validation
                        // step runs on the reader before the trade continues.
                        cardHolderValidResult.setStep(CardHolderValidationStep.COMPLETE);

                        basicReader.EMVContinueTrade(cardHolderValidResult, new EMVContinueTradeListener() {

                            @Override
                            public void onError(int errorCode, String message) {
                                readCardDelegate.failReadCard();
                            }

                            @Override
                            public void onEMVContinueTradeSucc(MPosEMVContinueTradeResult result) {
                                // Any continuation option other than ONLINE_REQUEST ends the flow
                                // with failReadCard.
                                if (result.getOption() == MPosEMVContinueTradeResult.EMVContinueTradeOption.ONLINE_REQUEST) {
                                    final MposCardInfo cardInfo = new MposCardInfo();
                                    // The PAN, sequence number and expiry come from the process
                                    // result, while track 2 comes from the earlier start result.
                                    cardInfo.setAccount(emvProcessResult.getPan());

                                    if (needEncTrack == true) {
                                        // needEncTrack picks the enciphered track 2 over the plain
                                        // one; both come from the same start result.
                                        cardInfo.setTrack2Data(startResult.getTracke2Cipher());
                                    } else {
                                        cardInfo.setTrack2Data(startResult.getTrack2());
                                    }
                                    cardInfo.setIcCardSeqNumber(emvProcessResult.getPanSerial());
                                    cardInfo.setIcTag55Data(result.getDol());
                                    cardInfo.setCardType(BasicReaderListeners.CardType.IC_CARD);
                                    cardInfo.setCardExpDate(emvProcessResult.getExpireData());

                                    if (needPin == true) {
                                        // Models with the M3 prefix take the PIN on the reader
                                        // itself after the online request; the caller is told
                                        // first through notifyInputPin.
                                        if (glbDevInfo.productModel.substring(0, 2).equalsIgnoreCase("M3")) {
                                            readCardDelegate.notifyInputPin();
                                            // The timeout is narrowed to a byte, so only 0 to 127
                                            // keep their value; for example 200 becomes -56. The
                                            // amount uses the same twelve-digit form as the trade.
                                            MPosInputPinDataIn inputPinDataIn =
                                                    MposLibUtils.createMPosInputPinDataIn((byte) 0x01, (byte) 0x00,
                                                            (byte) timeOut,
                                                            StringUtil.hexStr2Bytes(String.format("%012d", transAmout)),
                                                            emvProcessResult.getPan());
                                            basicReader.inputPin(inputPinDataIn, new InputPinListener() {
                                                @Override
                                                public void onInputPinSucc(byte[] pinBlock) {
                                                    cardInfo.setEncrypPin(pinBlock);
                                                    readCardDelegate.readCardSuccess(cardInfo);
                                                }

                                                @Override
                                                public void onError(int errorCode, String message) {
                                                    // 0x8E03 still counts as a successful read, just
                                                    // without a PIN block; 0x8E11 and 0x8E12 both report
                                                    // a cancelled PIN entry.
                                                    if (errorCode == 0x8E03) {
                                                        // without password
                                                        readCardDelegate.readCardSuccess(cardInfo);
                                                    } else if (errorCode == 0x8E10) {
                                                        // time out
                                                        readCardDelegate.operaTimeOut();
                                                    } else if (errorCode == 0x8E11) {
                                                        // cancel
                                                        readCardDelegate.cancelInputPin();
                                                    } else if (errorCode == 0x8E12) {
                                                        readCardDelegate.cancelInputPin();
                                                    } else {
                                                        // other error
                                                        readCardDelegate.failReadPin();
                                                    }
                                                }
                                            });
                                        } else {
                                            // For other models the caller was already sent
                                            // requestInputPin at trade start, so the card data is
                                            // returned as is.
                                            readCardDelegate.readCardSuccess(cardInfo);
                                        }
                                    } else {
                                        readCardDelegate.readCardSuccess(cardInfo);
                                    }
                                } else {
                                    readCardDelegate.failReadCard();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Magnetic-stripe flow: reads the plain PAN first, then either enciphered or plain tracks
     * depending on needEncTrack, and finally optionally takes a PIN on M3-prefixed models.
     */
    private void proMagCard(final long transAmout, final boolean needEncTrack, final boolean needPin,
                            final int timeOut) {
        // The PAN is captured as a final parameter so the nested track and PIN callbacks can put
        // it into the card info.
        basicReader.getPANPlain(new GetPANListener() {
            @Override
            public void onGetPANSucc(final String pan) {
                if (needEncTrack == true) {
                    MPosTrackParameter trackPara = new MPosTrackParameter();
                    // Enciphered tracks use key slot 0, which loadKey fills when called with
                    // TDK_KEY.
                    trackPara.setTrackKeyIndex(LOAD_KEY_INDEX);
                    basicReader.getTrackDataCipher(trackPara, new GetTrackDataCipherListener() {
                        @Override
                        public void onGetTrackDataCipherSucc(String track1, String track2, String track3,
                                                             String carExpDate) {
                            final MposCardInfo cardInfo = new MposCardInfo();
                            cardInfo.setAccount(pan);
                            cardInfo.setTrack1Data(track1);
                            cardInfo.setTrack2Data(track2);
                            cardInfo.setTrack3Data(track3);
                            // In the enciphered path the expiry date comes from the reader; the
                            // plain path below has to find it in track 2.
                            cardInfo.setCardExpDate(carExpDate);
                            cardInfo.setCardType(BasicReaderListeners.CardType.MAGNETIC_CARD);

                            if (needPin == true) {
                                // Same PIN handling as the IC flow, except that non-M3 models
                                // never receive requestInputPin here; they simply get the card
                                // data without a PIN.
                                if (glbDevInfo.productModel.substring(0, 2).equalsIgnoreCase("M3")) {
                                    readCardDelegate.notifyInputPin();
                                    MPosInputPinDataIn inputPinDataIn =
                                            MposLibUtils.createMPosInputPinDataIn((byte) 0x01, (byte) 0x00, (byte) timeOut,
                                                    StringUtil.hexStr2Bytes(String.format("%012d", transAmout)), pan);
                                    basicReader.inputPin(inputPinDataIn, new InputPinListener() {
                                        @Override
                                        public void onInputPinSucc(byte[] pinBlock) {
                                            cardInfo.setEncrypPin(pinBlock);
                                            readCardDelegate.readCardSuccess(cardInfo);
                                        }

                                        @Override
                                        public void onError(int errorCode, String message) {
                                            // 0x8E03 returns the card data without a PIN block;
                                            // 0x8E11 and 0x8E12 both mean cancelled entry.
                                            if (errorCode == 0x8E03) {
                                                // without password
                                                readCardDelegate.readCardSuccess(cardInfo);
                                            } else if (errorCode == 0x8E10) {
                                                // time out
                                                readCardDelegate.operaTimeOut();
                                            } else if (errorCode == 0x8E11) {
                                                // cancel
                                                readCardDelegate.cancelInputPin();
                                            } else if (errorCode == 0x8E12) {
                                                readCardDelegate.cancelInputPin();
                                            } else {
                                                // other error
                                                readCardDelegate.failReadPin();
                                            }
                                        }
                                    });
                                } else {
                                    readCardDelegate.readCardSuccess(cardInfo);
                                }
                            } else {
                                readCardDelegate.readCardSuccess(cardInfo);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            readCardDelegate.failReadCard();
                        }
                    });
                } else {
                    // The plain read leaves the track parameter at its defaults, so no key index
                    // is chosen.
                    MPosTrackParameter trackPara = new MPosTrackParameter();
                    basicReader.getTrackDataPlain(trackPara, new GetTrackDataPlainListener() {
                        @Override
                        public void onGetTrackDataPlainSucc(final String track1, final String track2, final String track3) {
                            final MposCardInfo cardInfo = new MposCardInfo();
                            cardInfo.setAccount(pan);
                            cardInfo.setTrack1Data(track1);
                            cardInfo.setTrack2Data(track2);
                            cardInfo.setTrack3Data(track3);
                            cardInfo.setCardType(BasicReaderListeners.CardType.MAGNETIC_CARD);

                            // expiry date follows the track 2 field separator
                            for (int i = 0; i < track2.length(); i++) {
                                // Scanning stops at the first 'D', 'd' or '='; the next four
                                // characters become the expiry, e.g. "12345=67890" gives "6789".
                                // If there is no separator, no expiry is set.
                                if (track2.charAt(i) == 'D' || track2.charAt(i) == 'd' || track2.charAt(i) == '=') {
                                    cardInfo.setCardExpDate(track2.substring(i + 1, i + 1 + 4));
                                    break;
                                }
                            }

                            if (needPin == true) {
                                // Mirrors the enciphered branch: on the reader for M3 models,
                                // otherwise success without a PIN.
                                if (glbDevInfo.productModel.substring(0, 2).equalsIgnoreCase("M3")) {
                                    readCardDelegate.notifyInputPin();
                                    MPosInputPinDataIn inputPinDataIn =
                                            MposLibUtils.createMPosInputPinDataIn((byte) 0x01, (byte) 0x00, (byte) timeOut,
                                                    StringUtil.hexStr2Bytes(String.format("%012d", transAmout)), pan);
                                    basicReader.inputPin(inputPinDataIn, new InputPinListener() {
                                        @Override
                                        public void onInputPinSucc(final byte[] pinBlock) {
                                            cardInfo.setEncrypPin(pinBlock);
                                            readCardDelegate.readCardSuccess(cardInfo);
                                        }

                                        @Override
                                        public void onError(int errorCode, String message) {
                                            // 0x8E03 is still success without a PIN block;
                                            // timeout, the two cancel codes and other errors map
                                            // to distinct callbacks.
                                            if (errorCode == 0x8E03) {
                                                // without password
                                                readCardDelegate.readCardSuccess(cardInfo);
                                            } else if (errorCode == 0x8E10) {
                                                // time out
                                                readCardDelegate.operaTimeOut();
                                            } else if (errorCode == 0x8E11) {
                                                // cancel
                                                readCardDelegate.cancelInputPin();
                                            } else if (errorCode == 0x8E12) {
                                                readCardDelegate.cancelInputPin();
                                            } else {
                                                // other error
                                                readCardDelegate.failReadPin();
                                            }
                                        }
                                    });
                                } else {
                                    readCardDelegate.readCardSuccess(cardInfo);
                                }
                            } else {
                                readCardDelegate.readCardSuccess(cardInfo);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            readCardDelegate.failReadCard();
                        }
                    });
                }

            }

            @Override
            public void onError(int errorCode, String message) {
                readCardDelegate.failReadCard();
            }
        });
    }

    /**
     * Contactless flow: a single qPBOC start call returns everything the online message needs, so
     * there are no separate process or continue stages as in proIcCard.
     */
    @SuppressLint("SimpleDateFormat")
    private void proRfCard(final long transAmout, final boolean needEncTrack, final boolean needPin,
                           final int timeOut) {
        MPosQPBOCStartTradeParameter startTradeParameter = new MPosQPBOCStartTradeParameter();

        // Amount in the same twelve-digit zero-padded form; the other amount is zero.
        startTradeParameter.setTradeAmount(String.format("%012d", transAmout));
        startTradeParameter.setOtherAmount("000000000000");
        startTradeParameter.setTradeType((byte) 0);

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // Date and time are cut from the yyyyMMddHHmmss text as in proIcCard.
        startTradeParameter.setDate(format.format(new Date()).substring(2, 8));
        startTradeParameter.setTime(format.format(new Date()).substring(8, 14));
        // Online flag 0x01 is passed to the qPBOC start; only a TURN_ONLINE outcome is reported as
        // success below.
        startTradeParameter.setOnlineFlag((byte) 0x01);

        basicReader.qpbocStartTrade(startTradeParameter, new QpbocStartListener() {

            @Override
            public void onError(int errorCode, String message) {
                // Every start error, including timeout or cancel, is reported as a plain read
                // failure here.
                readCardDelegate.failReadCard();
            }

            @Override
            public void onQpbocStartSucc(BasicReaderListeners.QpbocStartTrade result,
                                         String icData,
                                         String pan,
                                         String track2,
                                         String cardSeqNo,
                                         String expDate,
                                         String encryptedTrack2) {
                // Outcomes other than TURN_ONLINE end in failReadCard.
                if (result == BasicReaderListeners.QpbocStartTrade.TURN_ONLINE) {
                    final MposCardInfo cardInfo = new MposCardInfo();
                    cardInfo.setAccount(pan);

                    if (needEncTrack == true) {
                        cardInfo.setTrack2Data(encryptedTrack2);
                    } else {
                        cardInfo.setTrack2Data(track2);
                    }
                    cardInfo.setIcCardSeqNumber(cardSeqNo);
                    // icData arrives as a hex string and is converted to bytes for the tag 55
                    // field.
                    cardInfo.setIcTag55Data(StringUtil.hexStr2Bytes(icData));
                    cardInfo.setCardType(BasicReaderListeners.CardType.RF_CARD);
                    cardInfo.setCardExpDate(expDate);

                    if (needPin == true) {
                        // PIN taken on the reader for M3-prefixed models; other models get the
                        // card data without a PIN.
                        if (glbDevInfo.productModel.substring(0, 2).equalsIgnoreCase("M3")) {
                            readCardDelegate.notifyInputPin();
                            MPosInputPinDataIn inputPinDataIn =
                                    MposLibUtils.createMPosInputPinDataIn((byte) 0x01, (byte) 0x00, (byte) timeOut,
                                            StringUtil.hexStr2Bytes(String.format("%012d", transAmout)), pan);
                            basicReader.inputPin(inputPinDataIn, new InputPinListener() {
                                @Override
                                public void onInputPinSucc(byte[] pinBlock) {
                                    cardInfo.setEncrypPin(pinBlock);
                                    readCardDelegate.readCardSuccess(cardInfo);
                                }

                                @Override
                                public void onError(int errorCode, String message) {
                                    // 0x8E03 still returns the card data, without a PIN block.
                                    if (errorCode == 0x8E03) {
                                        readCardDelegate.readCardSuccess(cardInfo);
                                    } else if (errorCode == 0x8E10) {
                                        // time out
                                        readCardDelegate.operaTimeOut();
                                    } else if (errorCode == 0x8E11) {
                                        // cancel
                                        readCardDelegate.cancelInputPin();
                                    } else if (errorCode == 0x8E12) {
                                        readCardDelegate.cancelInputPin();
                                    } else {
                                        // other error
                                        readCardDelegate.failReadPin();
                                    }
                                }
                            });
                        } else {
                            readCardDelegate.readCardSuccess(cardInfo);
                        }
                    } else {
                        readCardDelegate.readCardSuccess(cardInfo);
                    }
                } else {
                    readCardDelegate.failReadCard();
                }
            }
        });
    }

    /**
     * Blocks the calling thread until the reader answers, then returns true only if the AID was
     * added. The addPuk, clearAids, clearPuks, loadKey and setTerminalBaseParam methods follow the
     * same latch pattern.
     */
    public boolean addAid(byte[] data) {
        flag = false;
        // Count of one: either callback releases the wait exactly once.
        final CountDownLatch startSignal = new CountDownLatch(1);
        basicReader.AddAid(data, new AddAidListener() {
            @Override
            public void onAddAidSucc() {
                flag = true;
                startSignal.countDown();
            }

            @Override
            public void onError(int errorCode, String message) {
                startSignal.countDown();
            }
        });
        try {
            // If the wait is interrupted, the stack trace is printed and the current value of flag
            // is returned, which stays false unless success already arrived.
            startSignal.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Adds a public key record with the same blocking pattern; true only on the success callback.
     */
    public boolean addPuk(byte[] data) {
        flag = false;
        final CountDownLatch startSignal = new CountDownLatch(1);
        basicReader.addPubKey(data, new AddPubKeyListener() {
            @Override
            public void onAddPubKeySucc() {
                flag = true;
                startSignal.countDown();
            }

            @Override
            public void onError(int errorCode, String message) {
                startSignal.countDown();
            }
        });
        try {
            startSignal.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Blocks until the reader computes a MAC over dataToMac with the key in slot 0, and returns
     * it. The result is null when the reader reports an error.
     */
    public byte[] calMac(byte[] dataToMac) {
        MPocCalculateMacDataIn macIn = new MPocCalculateMacDataIn();
        macIn.setMacKeyIndex(LOAD_KEY_INDEX);
        macIn.setMacDataIn(dataToMac);

        final CountDownLatch startSignal = new CountDownLatch(1);
        macOut = null;

        basicReader.calculateMac(macIn, new CalcMacListener() {
            @Override
            public void onCalcMacSucc(byte[] mac) {
                // macOut is cleared before the call, so after an error null is returned.
                macOut = mac;
                startSignal.countDown();
            }

            @Override
            public void onError(int errorCode, String message) {
                startSignal.countDown();
            }
        });

        try {
            startSignal.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return macOut;
    }

    /**
     * Asks the reader to abort whatever exchange is running; the outcome reaches the running
     * flow's own error callback.
     */
    public void cancelTrade() {
        basicReader.cancelExchange();
    }

    /**
     * Clears all AIDs and blocks until done; returns true only on success.
     */
    public boolean clearAids() {
        flag = false;
        final CountDownLatch startSignal = new CountDownLatch(1);
        basicReader.clearAids(new ClearAidsListener() {
            @Override
            public void onClearAidsSucc() {
                flag = true;
                startSignal.countDown();
            }

            @Override
            public void onError(int errorCode, String message) {
                startSignal.countDown();
            }
        });

        try {
            startSignal.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Clears public keys, passing slot 0, and blocks until done; true only on success.
     */
    public boolean clearPuks() {
        flag = false;
        final CountDownLatch startSignal = new CountDownLatch(1);
        basicReader.clearPubKey(LOAD_KEY_INDEX, new ClearPubKeysListener() {
            @Override
            public void onClearPubKeysSucc() {
                flag = true;
                startSignal.countDown();
            }

            @Override
            public void onError(int errorCode, String message) {
                startSignal.countDown();
            }
        });
        try {
            startSignal.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Same reader call as disconnectLink.
     */
    public void closeDevice() {
        basicReader.disconnectLink();
    }

    /**
     * Opens the reader over the audio jack, then reads its device info. Success is reported only
     * after both steps complete, and the info is kept in glbDevInfo for the card flows.
     */
    public void connectDeviceWithAudio(final PublicInterface.ConnectDeviceListener listener) {
        connectDeviceListener = listener;
        DeviceInfo devInfo = new DeviceInfo();
        devInfo.setDevChannel(CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK);
        basicReader.openDevice(devInfo, new OpenDeviceListener() {
            @Override
            public void openFail() {
                // This failure is delivered on whatever thread openFail runs on, while the
                // outcomes below are posted to the main thread.
                listener.connectFailed(null);
            }

            @Override
            public void openSucc() {
                basicReader.getDeviceInfo(new GetDeviceInfoListener() {

                    @Override
                    public void onGetDeviceInfoSucc(final MPosDeviceInfo deviceInfo) {
                        // glbDevInfo is saved before connectSuccess is posted, so code run from
                        // that callback can already use getDeviceInfo and the card flows.
                        glbDevInfo = deviceInfo;
                        // Posting to the main looper delivers the outcome on the UI thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                listener.connectSuccess();
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // A failed device-info read counts as a failed connect even though the
                        // link opened.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                listener.connectFailed(null);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Same sequence as connectDeviceWithAudio, with devAddress as the Bluetooth identifier.
     */
    public void connectDeviceWithBluetooth(final String devAddress, final PublicInterface.ConnectDeviceListener listener) {
        connectDeviceListener = listener;
        DeviceInfo devInfo = new DeviceInfo();
        devInfo.setDevChannel(CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH);
        devInfo.setIdentifier(devAddress);
        basicReader.openDevice(devInfo, new OpenDeviceListener() {
            @Override
            public void openSucc() {
                basicReader.getDeviceInfo(new GetDeviceInfoListener() {

                    @Override
                    public void onGetDeviceInfoSucc(final MPosDeviceInfo deviceInfo) {
                        // Saved before the success is posted, as in the audio path.
                        glbDevInfo = deviceInfo;
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                listener.connectSuccess();
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                listener.connectFailed(null);
                            }
                        });
                    }
                });
            }

            @Override
            public void openFail() {
                // Delivered directly, not posted to the main thread.
                listener.connectFailed(null);
            }
        });
    }

    /**
     * Drops the link; same call as closeDevice.
     */
    public void disconnectLink() {
        basicReader.disconnectLink();
    }

    /**
     * Completes an IC transaction after the host replies: acOut is the authorization response
     * code, and icDataOut is hex TLV data from the issuer. The outcome goes to readCardDelegate,
     * so it belongs to the last readCard flow.
     */
    public void emvSecondIssuance(String acOut, String icDataOut) {
        MPosPBOCOnlineData onlineData = new MPosPBOCOnlineData();
        // acOut must be exactly two characters, e.g. "00"; null or any other length fails at once
        // with no card info and without contacting the reader.
        if (acOut == null || acOut.length() != 2) {
            readCardDelegate.emvSecondIssuanceFail(null);
            return;
        }
        // getBytes uses the platform default charset; two ASCII characters give two bytes.
        onlineData.setAuthorizationRespCode(acOut.getBytes());

        // parse the issuer TLVs out of the hex string
        if (icDataOut != null && icDataOut.length() > 0) {
            // An empty or null icDataOut skips parsing, so only the response code is sent.
            Hashtable<String, BERTLV> hashtable = TlvUtils.parseTLV(StringUtil.hexStr2Bytes(icDataOut));
            BERTLV bertlv;
            // EMV tag 91 carries issuer authentication data, and 71 and 72 carry issuer scripts.
            // Each is set only when present, and other tags are ignored.
            bertlv = hashtable.get("91");
            if (bertlv != null) {
                onlineData.setIssuerAuthentication(bertlv.getValueBytes());
            }
            bertlv = hashtable.get("71");
            if (bertlv != null) {
                onlineData.setScript71(bertlv.getValueBytes());
            }

            bertlv = hashtable.get("72");
            if (bertlv != null) {
                onlineData.setScript72(bertlv.getValueBytes());
            }
        }

        // On every completion path the EMV session is stopped afterwards.
        basicReader.EMVComplete(onlineData, new EMVCompleteListener() {
            @Override
            public void onError(int errorCode, String message) {
                // The error is reported with null card info, then the session is stopped.
                readCardDelegate.emvSecondIssuanceFail(null);

                // Stop results are ignored; the caller has already been told the outcome.
                basicReader.EMVStop(new EMVStopListener() {
                    @Override
                    public void onError(int errorCode, String message) {

                    }

                    @Override
                    public void onEMVStopSucc() {

                    }
                });
            }

            @Override
            public void onEMVCompleteSucc(MPosEMVCompleteResult result) {
                final MposCardInfo cardInfo = new MposCardInfo();
                // The response DOL is returned as tag 55 data for both approved and declined
                // outcomes.
                cardInfo.setIcTag55Data(result.getResponDOL());

                // Only AC_APPROVE counts as success; any other cryptogram result is reported as a
                // failure but still carries the card info.
                if (result.getAc() == MPosEMVCompleteResult.AC.AC_APPROVE) {
                    readCardDelegate.emvSecondIssuanceSuccess(cardInfo);
                } else {
                    readCardDelegate.emvSecondIssuanceFail(cardInfo);
                }

                // Stop is issued after the caller is notified, and its result is ignored.
                basicReader.EMVStop(new EMVStopListener() {
                    @Override
                    public void onError(int errorCode, String message) {

                    }

                    @Override
                    public void onEMVStopSucc() {

                    }
                });
            }
        });
    }

    /**
     * Blocks until the reader encrypts clearPin with the PIN key in slot 0, bound to cardNo, and
     * returns the PIN block.
     */
    public String encClearPin(String clearPin, String cardNo) {
        EncryptPinData pinData = new EncryptPinData();
        pinData.setPinKeyIndex(LOAD_KEY_INDEX);
        pinData.setPinData(clearPin);
        pinData.setCardNO(cardNo);

        pinBlockString = null;
        final CountDownLatch startSignal = new CountDownLatch(1);
        basicReader.encryptPin(pinData, new EncryptPinDataListener() {

            @Override
            public void onError(int errorCode, String message) {
                startSignal.countDown();
            }

            @Override
            public void onEncryptPinSucc(String pinBlock) {
                // As with macOut, pinBlockString is null when this call fails.
                pinBlockString = pinBlock;
                startSignal.countDown();
            }
        });
        try {
            startSignal.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return pinBlockString;
    }

    /**
     * Waits for any card type but reads only its PAN, reporting the card type and account number
     * to listener, with no tracks, EMV processing or PIN.
     */
    public void getCardNo(int timeout, String hintMessage, final PublicInterface.ReadCardListener listener) {
        readPanDelegate = listener;

        // An all-zero amount is passed because no amount applies to a PAN-only read.
        basicReader.waitingCard(BasicReaderListeners.WaitCardType.MAGNETIC_IC_CARD_RFCARD, "000000000000",
                hintMessage, timeout, new WaitingCardListener() {
                    @Override
                    public void onError(int errorCode, String message) {
                        // 0x8E11 and 0x8E12 both map to cancel, 0x8E10 to timeout, and anything
                        // else to failure.
                        if (errorCode == 0x8E11) {
                            readPanDelegate.cancelReadCard();
                        } else if (errorCode == 0x8E12) {
                            readPanDelegate.cancelReadCard();
                        } else if (errorCode == 0x8E10) {
                            // time out
                            readPanDelegate.operaTimeOut();
                        } else {
                            readPanDelegate.failReadCard();
                        }
                    }

                    @Override
                    public void onProgressMsg(String msg) {
                        // Prompts from the reader are matched against fixed texts ignoring case,
                        // and each maps to one listener callback. Any text that matches none of
                        // them is dropped.
                        if (msg.equalsIgnoreCase("请刷卡或插入IC卡")) {
                            readPanDelegate.notifyReadCard();
                        } else if (msg.equalsIgnoreCase("请插入IC卡")) {
                            readPanDelegate.insertICcard();
                        } else if (msg.equalsIgnoreCase("请重刷")) {
                            readPanDelegate.reswipeCard();
                        } else if (msg.equalsIgnoreCase("请刷卡或插入IC卡,设备电量低,请及时充电!")) {
                            readPanDelegate.notifyReadCardAndLowPower();
                        }
                    }

                    @Override
                    public void onWaitingCardSucc(final BasicReaderListeners.CardType cardType) {
                        // The PAN is read in plain form right after the card is detected, whatever
                        // its type.
                        basicReader.getPANPlain(new GetPANListener() {
                            @Override
                            public void onGetPANSucc(String pan) {
                                MposCardInfo cardInfo = new MposCardInfo();
                                cardInfo.setCardType(cardType);
                                cardInfo.setAccount(pan);

                                readPanDelegate.readCardSuccess(cardInfo);
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                readPanDelegate.failReadCard();
                            }
                        });
                    }
                });
    }

    /**
     * Copies the device info saved at connect time, so it needs a prior successful connect.
     * electPercent must be a decimal integer string because it is parsed to an int.
     */
    public MposDeviceInfo getDeviceInfo() {
        MposDeviceInfo devInfo = new MposDeviceInfo();
        devInfo.setCSN(glbDevInfo.clientSN);
        devInfo.setLandiSn(glbDevInfo.deviceSN);
        devInfo.setBatteryPercent(Integer.parseInt(glbDevInfo.electPercent));
        devInfo.setBootVer(glbDevInfo.bootSoftVer);
        devInfo.setCtrlVer(glbDevInfo.ctrlSoftVer);
        devInfo.setUserVer(glbDevInfo.userSoftVer);
        devInfo.setBtMac(glbDevInfo.macAddress);
        devInfo.setDevTyoe(glbDevInfo.productModel);
        return devInfo;
    }

    /**
     * Concatenates this wrapper's version and the underlying library's version with no separator.
     */
    public String getLibVersion() {
        return sdkVersion + LandiCustomer.getLibVersion();
    }

    /**
     * Blocks until the reader returns its terminal parameters. The result is null if the reader
     * reports an error or the wait is interrupted first.
     */
    public TerminalBaseParam getTerminalBaseParam() {
        param = null;
        final CountDownLatch startSignal = new CountDownLatch(1);
        basicReader.getTerminalInfo(new GetTerminalInfoListener() {

            @Override
            public void onGetTerminalInfoSucc(MPosTerminalInfo terminalInfo) {
                // The object is created only in the success callback, so a null return means the
                // read failed.
                param = new TerminalBaseParam();
                param.setBathcNO(terminalInfo.getBatchNo());
                param.setSerialNO(terminalInfo.getTraceNo());
                param.setMerchantName(terminalInfo.getMerchantName());
                param.setMerchantNO(terminalInfo.getMerchantNo());
                param.setTerminalNO(terminalInfo.getTerminalNo());
                // The custom parameter bytes are decoded as GBK, as setTerminalBaseParam encodes
                // them.
                try {
                    param.setCustomParam(new String(terminalInfo.getTaximeterData(), "gbk"));
                } catch (UnsupportedEncodingException e) {
                    // If the charset is unavailable, the custom parameter is simply left unset and
                    // the other fields are still returned.
                    e.printStackTrace();
                }

                startSignal.countDown();
            }

            @Override
            public void onError(int errorCode, String message) {
                startSignal.countDown();
            }
        });
        try {
            startSignal.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Standalone PIN entry on the reader for a known card number, outside the card flows. The
     * outcome goes to the listener passed here, not to readCardDelegate.
     */
    public void inputPin(long amount, int timeout, String cardNo, final PublicInterface.ReadCardListener listener) {
        // Same parameter layout as the card flows; the timeout is narrowed to a byte and the
        // amount padded to twelve digits.
        MPosInputPinDataIn inputPinDataIn = MposLibUtils.createMPosInputPinDataIn((byte) 1, (byte) 0, (byte) timeout,
                StringUtil.hexStr2Bytes(String.format("%012d", amount)),
                cardNo);
        basicReader.inputPin(inputPinDataIn, new InputPinListener() {
            @Override
            public void onInputPinSucc(byte[] pinBlock) {

                MposCardInfo cardInfo = new MposCardInfo();
                cardInfo.setEncrypPin(pinBlock);
                listener.readCardSuccess(cardInfo);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Unlike the card flows there is no 0x8E03 branch, so that code reaches
                // failReadPin.
                if (errorCode == 0x8E10) {
                    // time out
                    listener.operaTimeOut();
                } else if (errorCode == 0x8E11) {
                    // cancel input pin
                    listener.cancelInputPin();
                } else if (errorCode == 0x8E12) {
                    listener.cancelInputPin();
                } else {
                    // other error
                    listener.failReadPin();
                }
            }
        });
    }

    /**
     * Reports the reader's own connection state; glbDevInfo is not consulted.
     */
    public boolean isConnect() {
        return basicReader.isConnected();
    }

    /**
     * Loads a working or master key together with its check value into slot 0 and blocks until the
     * reader answers. Returns false at once for bad lengths or an unhandled key type.
     */
    public boolean loadKey(PublicInterface.KeyType keyType, byte[] key, byte[] checkValue) {
        flag = false;
        byte[] allKey = null;
        // Only single, double or triple length keys (8, 16 or 24 bytes) are accepted.
        if (key.length != 8 && key.length != 16 && key.length != 24) {
            return false;
        }

        // At least four check-value bytes are required; only the first four are used.
        if (checkValue.length < 4) {
            return false;
        }

        // An 8-byte key gets a 20-byte buffer, the same as a 16-byte key; a 24-byte key gets 28.
        if (key.length == 8) {
            allKey = new byte[20];
        } else {
            allKey = new byte[key.length + 4];
        }

        System.arraycopy(key, 0, allKey, 0, key.length);

        // single-length keys are padded to 16 bytes before the check value
        if (key.length == 8) {
            // Layout for an 8-byte key: bytes 0 to 7 hold the key, 8 to 15 are zero and 16 to 19
            // hold the check value. For a 16-byte key, the check value sits at 16 to 19.
            System.arraycopy(StringUtil.hexStr2Bytes("0000000000000000"), 0, allKey, 8, 8);
            System.arraycopy(checkValue, 0, allKey, 8 + key.length, 4);
        } else {
            System.arraycopy(checkValue, 0, allKey, key.length, 4);
        }

        LoadKeyParameter para = new LoadKeyParameter();
        para.setKey(allKey);
        para.setKeyID(LOAD_KEY_INDEX);
        // Working keys are loaded under master key index 0.
        para.setMasterKeyIndex((byte) 0x00);

        final CountDownLatch startSignal = new CountDownLatch(1);

        // Key type picks the reader call; the three working-key calls share the same parameter
        // object.
        if (keyType == PublicInterface.KeyType.PIN_KEY) {
            basicReader.loadPinKey(para, new LoadPinKeyListener() {

                @Override
                public void onError(int errorCode, String message) {
                    startSignal.countDown();
                }

                @Override
                public void onLoadPinKeySucc() {
                    flag = true;
                    startSignal.countDown();
                }
            });
        } else if (keyType == PublicInterface.KeyType.MAC_KEY) {
            basicReader.loadMacKey(para, new LoadMacKeyListener() {

                @Override
                public void onError(int errorCode, String message) {
                    startSignal.countDown();
                }

                @Override
                public void onLoadMacKeySucc() {
                    flag = true;
                    startSignal.countDown();
                }
            });
        } else if (keyType == PublicInterface.KeyType.TDK_KEY) {
            basicReader.loadTrackKey(para, new LoadTrackKeyListener() {

                @Override
                public void onError(int errorCode, String message) {
                    startSignal.countDown();
                }

                @Override
                public void onLoadTrackKeySucc() {
                    flag = true;
                    startSignal.countDown();
                }
            });
        } else if (keyType == PublicInterface.KeyType.MASTER_KEY) {
            // The master key goes in through its own call, with index 0 and the padded buffer
            // directly.
            basicReader.loadMasterKey((byte) 0x00, allKey, new LoadMasterKeyListener() {

                @Override
                public void onError(int errorCode, String message) {
                    startSignal.countDown();
                }

                @Override
                public void onLoadMasterKeySucc() {
                    flag = true;
                    startSignal.countDown();
                }
            });
        } else {
            // Any other key type releases the latch immediately, so false is returned without
            // contacting the reader.
            startSignal.countDown();
        }
        try {
            startSignal.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Main card-reading entry: waits for a swipe, insertion or tap, then passes the same amount,
     * encryption and PIN choices to the matching flow. All outcomes reach listener.
     */
    @SuppressLint("DefaultLocale")
    public void readCard(final long amount, final int timeOut, String hintMessage, final boolean needEncTrackData,
                         final boolean needEncPin, final PublicInterface.ReadCardListener listener) {
        // The zero-padded amount is shown by the reader while it waits; e.g. 500 becomes
        // "000000000500".
        final String amountString = String.format("%012d", amount);
        // Stored before waiting because the card flows read the field; a newer readCard call
        // redirects callbacks of any flow still running.
        readCardDelegate = listener;
        basicReader.waitingCard(
                BasicReaderListeners.WaitCardType.MAGNETIC_IC_CARD_RFCARD,
                amountString,
                hintMessage,
                timeOut,
                new WaitingCardListener() {
                    @Override
                    public void onWaitingCardSucc(final BasicReaderListeners.CardType cardType) {
                        // An unrecognised card type is reported as a read failure.
                        if (cardType == BasicReaderListeners.CardType.MAGNETIC_CARD) {
                            proMagCard(amount, needEncTrackData, needEncPin, timeOut);

                        } else if (cardType == BasicReaderListeners.CardType.IC_CARD) {
                            proIcCard(amount, needEncTrackData, needEncPin, timeOut);
                        } else if (cardType == BasicReaderListeners.CardType.RF_CARD) {
                            proRfCard(amount, needEncTrackData, needEncPin, timeOut);

                        } else {
                            readCardDelegate.failReadCard();
                        }
                    }

                    @Override
                    public void onProgressMsg(String message) {
                        // Same fixed prompt texts as getCardNo; unmatched messages are ignored.
                        if (message.equalsIgnoreCase("请刷卡或插入IC卡")) {
                            readCardDelegate.notifyReadCard();
                        } else if (message.equalsIgnoreCase("请插入IC卡")) {
                            readCardDelegate.insertICcard();
                        } else if (message.equalsIgnoreCase("请重刷")) {
                            readCardDelegate.reswipeCard();
                        } else if (message.equalsIgnoreCase("请刷卡或插入IC卡,设备电量低,请及时充电!")) {
                            readCardDelegate.notifyReadCardAndLowPower();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // 0x8E11 and 0x8E12 both mean cancel, 0x8E10 is timeout and anything else
                        // is failure.
                        if (errorCode == 0x8E11) {
                            readCardDelegate.cancelReadCard();
                        } else if (errorCode == 0x8E12) {
                            readCardDelegate.cancelReadCard();
                        } else if (errorCode == 0x8E10) {
                            // time out
                            readCardDelegate.operaTimeOut();
                        } else {
                            readCardDelegate.failReadCard();
                        }
                    }
                });
    }

    /**
     * Passes the timeout through unchanged, while startSearchDev scales it by 1000; the two calls
     * also differ in the first boolean passed to the reader.
     */
    public void searchBluetoothDev(int timeout, CommunicationManagerBase.DeviceSearchListener listener) {
        basicReader.startSearchDev(listener, false, true, timeout);
    }

    /**
     * Writes terminal parameters to the reader and blocks until done; true only on success.
     * getCustomParam must not be null because it is encoded to bytes.
     */
    public boolean setTerminalBaseParam(TerminalBaseParam param) {
        flag = false;
        final CountDownLatch startSignal = new CountDownLatch(1);
        MPosTerminalInfo terminalInfo = new MPosTerminalInfo();
        terminalInfo.setBatchNo(param.getBathcNO());
        terminalInfo.setTraceNo(param.getSerialNO());
        terminalInfo.setMerchantName(param.getMerchantName());
        terminalInfo.setMerchantNo(param.getMerchantNO());
        terminalInfo.setTerminalNo(param.getTerminalNO());
        // Encoded as GBK, the charset getTerminalBaseParam decodes with.
        terminalInfo.setTaximeterData(param.getCustomParam().getBytes(Charset.forName("gbk")));
        basicReader.setTerminalInfo(terminalInfo, new SetTerminalInfoListener() {

            @Override
            public void onError(int errorCode, String message) {
                startSignal.countDown();
            }

            @Override
            public void onSetTerminalInfoSucc() {
                flag = true;
                startSignal.countDown();
            }
        });
        try {
            startSignal.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public void startSearchDev(int timeout, CommunicationManagerBase.DeviceSearchListener listener) {
        // The timeout is multiplied by 1000 before being passed on, e.g. 10 becomes 10000.
        basicReader.startSearchDev(listener, true, true, timeout * 1000);
    }

    /**
     * Stops a search started by either search method.
     */
    public void stopSearchDev() {
        basicReader.stopSearchDev();
    }
    /**
     * Receives the reader's broadcast action, registered in the constructor, and treats every such
     * intent as a disconnection.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("deviceDisconnect", "设备断开了连接xxx");
            // Goes to the listener of the latest connect call; connectDeviceListener is null if no
            // connect method has run yet.
            connectDeviceListener.deviceDisconnect();
        }
    }
}
