/*
 * Wraps a device link in one asynchronous method per reader operation; all of the link handling is
 * done by the CommandMachine that the constructor obtains. Most operations follow one pattern:
 * build a fresh command object, copy the arguments into its public fields, attach the caller's
 * listener, and pass it to CommandMachine.execCommand, so results arrive later through listener
 * callbacks rather than as return values. The caller's listener is attached twice, as
 * onErrorListener and as the command's own success listener, so one object gets both failure and
 * success. Opening, closing, searching and firmware update go to the machine directly instead of
 * through a command object.
 */
package com.landicorp.mpos.readerBase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.landicorp.liu.comm.api.DownloadCallback;
import com.landicorp.mpos.commonClass.EncryptPinData;
import com.landicorp.mpos.commonClass.LoadKeyParameter;
import com.landicorp.mpos.commonClass.MPosEMVStartParameter;
import com.landicorp.mpos.commonClass.MPosInputPinDataIn;
import com.landicorp.mpos.commonClass.MPosTrackParameter;
import com.landicorp.mpos.readerBase.basicCommand.AddAid;
import com.landicorp.mpos.readerBase.basicCommand.AddPuk;
import com.landicorp.mpos.readerBase.basicCommand.BERTLV;
import com.landicorp.mpos.readerBase.basicCommand.CalculateMac;
import com.landicorp.mpos.readerBase.basicCommand.ClearAids;
import com.landicorp.mpos.readerBase.basicCommand.ClearPuks;
import com.landicorp.mpos.readerBase.basicCommand.CreateQrcodeImg;
import com.landicorp.mpos.readerBase.basicCommand.DisplayTexts;
import com.landicorp.mpos.readerBase.basicCommand.EmvComplete;
import com.landicorp.mpos.readerBase.basicCommand.EmvContinue;
import com.landicorp.mpos.readerBase.basicCommand.EmvProcess;
import com.landicorp.mpos.readerBase.basicCommand.EmvStart;
import com.landicorp.mpos.readerBase.basicCommand.EmvStop;
import com.landicorp.mpos.readerBase.basicCommand.EncryptPin;
import com.landicorp.mpos.readerBase.basicCommand.EnterUpdateMode;
import com.landicorp.mpos.readerBase.basicCommand.GetDataTime;
import com.landicorp.mpos.readerBase.basicCommand.GetDeviceInfo;
import com.landicorp.mpos.readerBase.basicCommand.GetPanOperation;
import com.landicorp.mpos.readerBase.basicCommand.GetRandomNum;
import com.landicorp.mpos.readerBase.basicCommand.GetTerminalParam;
import com.landicorp.mpos.readerBase.basicCommand.GetTrackData;
import com.landicorp.mpos.readerBase.basicCommand.InputPin;
import com.landicorp.mpos.readerBase.basicCommand.LoadKeyOperation;
import com.landicorp.mpos.readerBase.basicCommand.MPocCalculateMacDataIn;
import com.landicorp.mpos.readerBase.basicCommand.MPosCardHolderValidResult;
import com.landicorp.mpos.readerBase.basicCommand.MPosPBOCOnlineData;
import com.landicorp.mpos.readerBase.basicCommand.MPosPrintLine;
import com.landicorp.mpos.readerBase.basicCommand.MPosQPBOCStartTradeParameter;
import com.landicorp.mpos.readerBase.basicCommand.MPosTerminalInfo;
import com.landicorp.mpos.readerBase.basicCommand.PowerDownCard;
import com.landicorp.mpos.readerBase.basicCommand.PowerUpCard;
import com.landicorp.mpos.readerBase.basicCommand.PrintSlip;
import com.landicorp.mpos.readerBase.basicCommand.QuerryMkeyInfo;
import com.landicorp.mpos.readerBase.basicCommand.SendApdu2Card;
import com.landicorp.mpos.readerBase.basicCommand.SetAidVersion;
import com.landicorp.mpos.readerBase.basicCommand.SetDataTime;
import com.landicorp.mpos.readerBase.basicCommand.SetPukVersion;
import com.landicorp.mpos.readerBase.basicCommand.SetTerminalParam;
import com.landicorp.mpos.readerBase.basicCommand.StartQpbocTrade;
import com.landicorp.mpos.readerBase.basicCommand.StartSignPad;
import com.landicorp.mpos.readerBase.basicCommand.WaitingCard;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no transaction state of its own; besides the machine reference there is only the version
 * constant, so two readers built from the same context differ only in what
 * CommandMachine.shareInstance returns for it.
 */
public class BasicReader {

	public static final String DEF_LIB_VERSION = "Kernel_V2.0.1_20160712";

	/**
	 * Set once in the constructor and never reassigned; every public method dereferences it.
	 */
	private CommandMachine mCommandMachine = null;

	public static String getLibVersion() {
		return DEF_LIB_VERSION;
	}

	/**
	 * The context is only passed on to CommandMachine.shareInstance; whether each call gets a new
	 * machine or a shared one is decided there.
	 */
	public BasicReader(Context context){
		mCommandMachine = CommandMachine.shareInstance(context);
	}

	/**
	 * Lets the caller stop whatever command the machine is running; the command's listener is not
	 * called from here, so whether it still gets a callback depends on the command.
	 */
	public synchronized void cancelExchange(){
		mCommandMachine.cancelCommand();
	}

	/**
	 * Reports the machine's link state; nothing here checks it before queuing a command, so
	 * callers must check it themselves.
	 */
	public boolean isConnected() {
		return mCommandMachine.isConnected();
	}

	/*********************** command *************************/
	/**
	 * 获取设备信息
	 * @param getDeviceInfoListener
	 */
	public void getDeviceInfo(BasicReaderListeners.GetDeviceInfoListener getDeviceInfoListener) {
		// A new command object is built per call, so overlapping calls never share argument
		// fields; the same listener is stored as both the error and the success target.
		GetDeviceInfo cmd = new GetDeviceInfo();
		cmd.onErrorListener = getDeviceInfoListener;
		cmd.onGetDeviceInfoListener = getDeviceInfoListener;
		mCommandMachine.execCommand(cmd);
	}

	/**
	 * 打开设备（在后台线程中打开，结果回调到主线程）
	 * @param devInfo
	 */
	public synchronized void openDevice(final DeviceInfo devInfo, final BasicReaderListeners.OpenDeviceListener listener) {
		// openDeviceSync blocks, so it runs on a new thread to keep the calling thread free;
		// synchronized only covers starting that thread, not the open itself.
		new Thread(){
			public void run() {
				// Exactly one of openSucc or openFail is called for each call, chosen by the
				// boolean that openDeviceSync returns.
				if(mCommandMachine.openDeviceSync(devInfo)) {
					// Each result is posted to the main looper so the listener can touch UI
					// directly; the listener is first used there, so a null listener fails on the
					// main thread, not in this method.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							listener.openSucc();
						}
					});
				} else {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							listener.openFail();
						}
					});
				}
			}
		}.start();
	}

	/**
	 * 关闭设备
	 */
	public synchronized void closeDevice() {
		// Runs synchronously on the caller's thread, unlike openDevice, and holds this reader's
		// lock until the machine returns.
		mCommandMachine.closeDevice();
	}


	/**
	 * 关闭连接
	 */
	public synchronized void disconnectLink() {
		// Kept apart from closeDevice; what each one tears down is up to the machine.
		mCommandMachine.disconnectLink();
	}

	/**
	 * 获取终端信息
	 */
	public void getTerminalInfo(BasicReaderListeners.GetTerminalInfoListener getTerminalInfoListener) {
		GetTerminalParam cmd = new GetTerminalParam();
		cmd.onErrorListener = getTerminalInfoListener;
		cmd.getTerminalInfoListener = getTerminalInfoListener;
		mCommandMachine.execCommand(cmd);
	}

	/**
	 * 获取终端密钥信息
	 */
	public void querryKeyInfo(
			BasicReaderListeners.QuerryKeyInfoListener querryKeyInfoListener) {
		// Same build-attach-execute pattern as getDeviceInfo, with no arguments besides the
		// listener.
		QuerryMkeyInfo cmd = new QuerryMkeyInfo();
		cmd.onErrorListener = querryKeyInfoListener;
		cmd.querryKeyInfoListener = querryKeyInfoListener;
		mCommandMachine.execCommand(cmd);
	}

	/**
	 * 获取日期时间
	 */
	public void getDateTime(BasicReaderListeners.GetDateTimeListener getDateTimeListener) {
		GetDataTime cmd = new GetDataTime();
		cmd.onErrorListener = getDateTimeListener;
		cmd.onGetDateTimeListener = getDateTimeListener;
		mCommandMachine.execCommand(cmd);
	}

	/**
	 * 设置日期时间
	 * @param datetime
	 */
	public void setDateTime(final String datetime, BasicReaderListeners.SetDateTimeListener setDateTimeListener){
		// The date-time string is passed on unchanged; its format is not checked here, so a bad
		// value can only show up as an error from the command.
		SetDataTime cmd = new SetDataTime();
		cmd.onErrorListener = setDateTimeListener;
		cmd.onSetDateTimeListener = setDateTimeListener;
		cmd.dateTime = datetime;
		mCommandMachine.execCommand(cmd);
	}

	/**
	 * 显示文字
	 * @param row
	 * @param col
	 * @param text
	 * @param isClearScreen 是否清屏（true：清屏，false：不清屏）
	 * @param displayTimeout 显示超时
	 */
	public void displayLines(
			final int row, final int col, final String text, final boolean isClearScreen, final int displayTimeout,
			BasicReaderListeners.DisplayLinesListener displayLinesListener) {
		// Position, text, clear-screen flag and timeout are copied as given; no range checks are
		// done here.
		DisplayTexts cmd = new DisplayTexts();
		cmd.onErrorListener = displayLinesListener;
		cmd.displayLinesListener = displayLinesListener;
		cmd.isClearScreen = isClearScreen;
		cmd.row = row;
		cmd.col = col;
		cmd.text = text;
		cmd.displayTimeout = displayTimeout;
		mCommandMachine.execCommand(cmd);
	}


	/**
	 * 等待刷卡
	 *
	 * @param readcardTimeout
	 */
	public void waitingCard(final BasicReaderListeners.WaitCardType type, final String amount,
			String displayData,
			final int readcardTimeout,
			final BasicReaderListeners.WaitingCardListener waitCardListener) {
		// The amount and display text are kept as strings and the card type as the enum value,
		// with no checks, before the command runs.
		WaitingCard cmd = new WaitingCard();
		cmd.onErrorListener = waitCardListener;
		cmd.waitingCardListener = waitCardListener;
		cmd.readcardTimeout = readcardTimeout;
		cmd.displayData = displayData;
		cmd.amount = amount;
		cmd.type = type;
		mCommandMachine.execCommand(cmd);
	}

	/**
	 * 获得随机数
	 * @param inputParam
	 * @param getRandomCodeListener
	 */
	public void getRandomCode(
			final byte[] inputParam,
			BasicReaderListeners.GetRandomCodeListener getRandomCodeListener) {
		// The input bytes are stored by reference, so changing the array before the command sends
		// it changes what is sent.
		GetRandomNum cmd = new GetRandomNum();
		cmd.onErrorListener = getRandomCodeListener;
		cmd.getRandomCodeListener = getRandomCodeListener;
		cmd.inputParam = inputParam;
		mCommandMachine.execCommand(cmd);
	}

	/**
	 * 加载密钥
	 *
	 * @param keyType
	 * @param masterKeyID
	 * @param workKeyID
	 * @param keyData
	 */
	public void loadKey(final BasicReaderListeners.KeyType keyType, final Byte masterKeyID,
			final Byte workKeyID, final byte[] keyData,
			final BasicReaderListeners.LoadKeyListener loadKeyListener) {
		// General key-loading entry used directly by callers and by loadMasterKey; the other key
		// loaders build their own LoadKeyOperation with a fixed key type instead of calling this.
		LoadKeyOperation cmd = new LoadKeyOperation();
		cmd.keyData = keyData;
		cmd.masterKeyID = masterKeyID;
		cmd.workKeyID = workKeyID;
		cmd.keyType = keyType;
		cmd.onErrorListener = loadKeyListener;
		cmd.loadKeyListener = loadKeyListener;
		mCommandMachine.execCommand(cmd);
	}

	/**
	 * Adapts the generic key listener to the master-key listener by forwarding onError and mapping
	 * onLoadKeySucc to onLoadMasterKeySucc.
	 */
	public void loadMasterKey(final Byte masterKeyID, final byte[] keyData, final BasicReaderListeners.LoadMasterKeyListener loadMasterKeyListener){
		// Master keys are sent with a work key ID of 0x00, since only the master index applies;
		// the adapter goes into both listener slots in loadKey, so errors also pass through its
		// onError.
		loadKey(BasicReaderListeners.KeyType.MASTER_KEY, masterKeyID, (byte)0x00, keyData, new BasicReaderListeners.LoadKeyListener(){
			@Override
			public void onError(int errcode, String errmsg) {
				loadMasterKeyListener.onError(errcode, errmsg);
			}

			@Override
			public void onLoadKeySucc() {
				loadMasterKeyListener.onLoadMasterKeySucc();
			}
		});
	}

	/**
	 * 加载MAC密钥
	 * @param loadKeyParameter
	 * @param loadMacKeyListener
	 */
	public synchronized void loadMacKey(final LoadKeyParameter loadKeyParameter, final BasicReaderListeners.LoadMacKeyListener loadMacKeyListener){
		// Key bytes and both indexes come from the parameter object, so a null loadKeyParameter
		// throws here, before any command is queued.
		LoadKeyOperation cmd = new LoadKeyOperation();
		cmd.keyData = loadKeyParameter.getKey();
		cmd.masterKeyID = loadKeyParameter.getMasterKeyIndex();
		cmd.workKeyID = loadKeyParameter.getKeyID();
		cmd.keyType = BasicReaderListeners.KeyType.MAC_KEY;
		cmd.onErrorListener = loadMacKeyListener;
		// The adapter turns the generic success callback into onLoadMacKeySucc, while errors sent
		// through onErrorListener reach the caller's listener directly without passing through it.
		cmd.loadKeyListener = new BasicReaderListeners.LoadKeyListener(){
			@Override
			public void onError(int errcode, String errmsg) {
				loadMacKeyListener.onError(errcode, errmsg);
			}

			@Override
			public void onLoadKeySucc() {
				loadMacKeyListener.onLoadMacKeySucc();
			}
		};
		mCommandMachine.execCommand(cmd);
	}

	/**
	 * 加载Pin密钥
	 * @param loadKeyParameter
	 * @param loadPinKeyListener
	 */
	public void loadPinKey(final LoadKeyParameter loadKeyParameter, final BasicReaderListeners.LoadPinKeyListener loadPinKeyListener){
		// Same as loadMacKey except the key type is PIN_KEY and success maps to onLoadPinKeySucc.
		LoadKeyOperation cmd = new LoadKeyOperation();
		cmd.keyData = loadKeyParameter.getKey();
		cmd.masterKeyID = loadKeyParameter.getMasterKeyIndex();
		cmd.workKeyID = loadKeyParameter.getKeyID();
		cmd.keyType = BasicReaderListeners.KeyType.PIN_KEY;
		cmd.onErrorListener = loadPinKeyListener;
		cmd.loadKeyListener = new BasicReaderListeners.LoadKeyListener(){
			@Override
			public void onError(int errcode, String errmsg) {
				loadPinKeyListener.onError(errcode, errmsg);
			}

			@Override
			public void onLoadKeySucc() {
				loadPinKeyListener.onLoadPinKeySucc();
			}
		};
		mCommandMachine.execCommand(cmd);
	}

	/**
	 * 加载磁道密钥
	 * @param loadKeyParameter
	 * @param loadTrackKeyListener
	 */
	public void loadTrackKey(final LoadKeyParameter loadKeyParameter, final BasicReaderListeners.LoadTrackKeyListener loadTrackKeyListener){
		// Same as loadMacKey except the key type is TDK_KEY and success maps to
		// onLoadTrackKeySucc.
		LoadKeyOperation cmd = new LoadKeyOperation();
		cmd.keyData = loadKeyParameter.getKey();
		cmd.masterKeyID = loadKeyParameter.getMasterKeyIndex();
		cmd.workKeyID = loadKeyParameter.getKeyID();
		cmd.keyType = BasicReaderListeners.KeyType.TDK_KEY;
		cmd.onErrorListener = loadTrackKeyListener;
		cmd.loadKeyListener = new BasicReaderListeners.LoadKeyListener(){
			@Override
			public void onError(int errcode, String errmsg) {
				loadTrackKeyListener.onError(errcode, errmsg);
			}

			@Override
			public void onLoadKeySucc() {
				loadTrackKeyListener.onLoadTrackKeySucc();
			}
		};
		mCommandMachine.execCommand(cmd);
	}

	/**
	 * 进入固件更新模式
	 * @param enterFirmwareUpdateModeListener
	 */
	public void enterFirmwareUpdateMode(BasicReaderListeners.EnterFirmwareUpdateModeListener enterFirmwareUpdateModeListener){
		// Sent as an ordinary command; the actual image transfer is updateFirmware, which goes to
		// the machine separately.
		EnterUpdateMode cmd = new EnterUpdateMode();
		cmd.onErrorListener = enterFirmwareUpdateModeListener;
		cmd.enterFirmwareUpdateModeListener = enterFirmwareUpdateModeListener;
		mCommandMachine.execCommand(cmd);
	}


	/**
	 * Same shape as the other work-key loaders, with the key type Session_KEY and success mapped
	 * to onLoadSessionKeySucc.
	 */
	public void loadSessionKey(final LoadKeyParameter loadKeyParameter, final BasicReaderListeners.LoadSessionKeyListener loadSessionKeyListener){
		LoadKeyOperation cmd = new LoadKeyOperation();
		cmd.keyData = loadKeyParameter.getKey();
		cmd.masterKeyID = loadKeyParameter.getMasterKeyIndex();
		cmd.workKeyID = loadKeyParameter.getKeyID();
		cmd.keyType = BasicReaderListeners.KeyType.Session_KEY;
		cmd.onErrorListener = loadSessionKeyListener;
		cmd.loadKeyListener = new BasicReaderListeners.LoadKeyListener(){
			@Override
			public void onError(int errcode, String errmsg) {
				loadSessionKeyListener.onError(errcode, errmsg);
			}

			@Override
			public void onLoadKeySucc() {
				loadSessionKeyListener.onLoadSessionKeySucc();
			}
		};
		mCommandMachine.execCommand(cmd);
	}

	/**
	 * 更新固件
	 * @param fileName
	 * @param downloadCallback
	 */
	public void updateFirmware(String fileName, DownloadCallback downloadCallback) {
		// Goes straight to the machine with no command object; progress and result come back
		// through the DownloadCallback, not a reader listener.
		mCommandMachine.updateFirmware(fileName, downloadCallback);
	}

	/******************************* new interface *******************************/

	public void inputPin(MPosInputPinDataIn mPosInputPinDataIn, final BasicReaderListeners.InputPinListener inputPinListener){
		// The PIN entry parameters are passed as one object; the command reads its fields when it
		// runs.
		InputPin cmd = new InputPin();
		cmd.mPosInputPinDataIn = mPosInputPinDataIn;
		cmd.onErrorListener = inputPinListener;
		cmd.inputPinListener = inputPinListener;
		mCommandMachine.execCommand(cmd);
	}

	public void encryptPin(EncryptPinData encryptPinData, final BasicReaderListeners.EncryptPinDataListener encryptPinDataListener){
		// The encryption input is carried by the EncryptPinData object and read by the command.
		EncryptPin cmd = new EncryptPin();
		cmd.encryptPinData = encryptPinData;
		cmd.onErrorListener = encryptPinDataListener;
		cmd.encryptPinDataListener = encryptPinDataListener;
		mCommandMachine.execCommand(cmd);
	}

	public void calculateMac(MPocCalculateMacDataIn mPocCalculateMacDataIn, final BasicReaderListeners.CalcMacListener calcMacListener){
		// The MAC input object is stored as given; the result arrives through calMacListener.
		CalculateMac cmd = new CalculateMac();
		cmd.mPocCalculateMacDataIn = mPocCalculateMacDataIn;
		cmd.onErrorListener = calcMacListener;
		cmd.calMacListener = calcMacListener;
		mCommandMachine.execCommand(cmd);
	}

	public void getPANPlain(final BasicReaderListeners.GetPANListener getPANListener){
		// Takes no input, so the command must take the card number from what the device already
		// holds.
		GetPanOperation cmd = new GetPanOperation();
		cmd.onErrorListener = getPANListener;
		cmd.getPANListener = getPANListener;
		mCommandMachine.execCommand(cmd);
	}


	public void powerUpICCard(final byte cardSlot, final BasicReaderListeners.PowerUpICCardListener powerUpICCardListener){
		// The slot byte picks the card slot; the same byte must be used for the later sendAPDU and
		// powerDownICCard calls on that card.
		PowerUpCard cmd = new PowerUpCard();
		cmd.cardSlot = cardSlot;
		cmd.onErrorListener = powerUpICCardListener;
		cmd.powerUpICCardListener = powerUpICCardListener;
		mCommandMachine.execCommand(cmd);

	}

	public void sendAPDU(final byte cardSlot, final byte[] apdu, final BasicReaderListeners.SendAPDUListener sendAPDUListener){
		// The APDU bytes are stored by reference and sent to the given slot; the card's reply
		// arrives through sendAPDUListener.
		SendApdu2Card cmd = new SendApdu2Card();
		cmd.cardSlot = cardSlot;
		cmd.apdu = apdu;
		cmd.onErrorListener = sendAPDUListener;
		cmd.sendAPDUListener = sendAPDUListener;
		mCommandMachine.execCommand(cmd);
	}

	public void powerDownICCard(final byte cardSlot, final BasicReaderListeners.PowerDownICCardListener powerDownICCardListener){
		// Closes the card session opened by powerUpICCard on the same slot.
		PowerDownCard cmd = new PowerDownCard();
		cmd.cardSlot = cardSlot;
		cmd.onErrorListener = powerDownICCardListener;
		cmd.powerDownICCardListener = powerDownICCardListener;
		mCommandMachine.execCommand(cmd);
	}

	public void getSignImage(byte[] attributeCode, byte timeOut, final BasicReaderListeners.GetSignImageListener getSignImageListener){
		// The attribute bytes and timeout byte are copied to the signature-pad command; the image
		// comes back through getSignImageListener.
		StartSignPad cmd = new StartSignPad();
		cmd.timeOut = timeOut;
		cmd.attributeCode = attributeCode;
		cmd.onErrorListener = getSignImageListener;
		cmd.getSignImageListener = getSignImageListener;
		mCommandMachine.execCommand(cmd);
	}

	public void craeteQrcodImage(String qrCode,byte timeOut,final BasicReaderListeners.CreateQrCodeImageListener createQrCodeImageListener){
		// The QR text and timeout byte are stored on the command, which handles building and
		// showing the image.
		CreateQrcodeImg cmd = new CreateQrcodeImg();
		cmd.qrCode = qrCode;
		cmd.timeOut = timeOut;
		cmd.onErrorListener = createQrCodeImageListener;
		cmd.createQrCodeImageListener = createQrCodeImageListener;
		mCommandMachine.execCommand(cmd);
	}

	public void print(int pageCount, ArrayList<MPosPrintLine> printData, int timeOut, final BasicReaderListeners.PrintListener printListener){
		// The page count and line list go to the command; the list is stored by reference, so it
		// must not change until the print finishes.
		PrintSlip cmd = new PrintSlip();
		cmd.pageCount = pageCount;
		cmd.printData = printData;
		cmd.onErrorListener = printListener;
		cmd.printListener = printListener;
		mCommandMachine.execCommand(cmd);
	}

	public void getTrackDataCipher(final MPosTrackParameter mPosTrackParameter, final BasicReaderListeners.GetTrackDataCipherListener getTrackDataCipherListener){
		GetTrackData cmd = new GetTrackData();
		// The cipher and plain track requests use the same GetTrackData command and differ only in
		// this flag and in which of its two listener fields is set; the other field stays unset.
		cmd.needEncTrack = true;
		cmd.mPosTrackParameter = mPosTrackParameter;
		cmd.onErrorListener = getTrackDataCipherListener;
		cmd.getTrackDataCipherListener = getTrackDataCipherListener;
		mCommandMachine.execCommand(cmd);
	}

	public void getTrackDataPlain(final MPosTrackParameter mPosTrackParameter, final BasicReaderListeners.GetTrackDataPlainListener getTrackDataPlainListener){
		GetTrackData cmd = new GetTrackData();
		// With the flag false, only getTrackDataPlainListener is attached, matching the plain-text
		// result.
		cmd.needEncTrack = false;
		cmd.mPosTrackParameter = mPosTrackParameter;
		cmd.onErrorListener = getTrackDataPlainListener;
		cmd.getTrackDataPlainListener = getTrackDataPlainListener;
		mCommandMachine.execCommand(cmd);
	}

	/**
	 * emv接触接口
	 * 接触流程
	 */
	public void EMVProcess(List<BERTLV> constDatas, final BasicReaderListeners.EMVProcessListener eMVProcessListener) {
		// The TLV list is handed over as is and read by the command when it runs.
		EmvProcess cmd = new EmvProcess();
		cmd.constDatas = constDatas;
		cmd.onErrorListener = eMVProcessListener;
		cmd.eMVProcessListener = eMVProcessListener;
		mCommandMachine.execCommand(cmd);
	}

	public void startEMVTrade(MPosEMVStartParameter startEMVParameter, final BasicReaderListeners.StartEmvTradeListener eMVStartEmvTradeListener){
		// The start parameters travel in one object; the result arrives through
		// startEmvTradeListener.
		EmvStart cmd = new EmvStart();
		cmd.startEMVParameter = startEMVParameter;
		cmd.onErrorListener = eMVStartEmvTradeListener;
		cmd.startEmvTradeListener = eMVStartEmvTradeListener;
		mCommandMachine.execCommand(cmd);
	}

	public void qpbocStartTrade(MPosQPBOCStartTradeParameter mPosQPBOCStartTradeParameter, final BasicReaderListeners.QpbocStartListener qpbocStartListener){
		// Contactless start; the parameters travel in one object just as for the contact start.
		StartQpbocTrade cmd = new StartQpbocTrade();
		cmd.mPosQPBOCStartTradeParameter = mPosQPBOCStartTradeParameter;
		cmd.onErrorListener = qpbocStartListener;
		cmd.qpbocStartListener = qpbocStartListener;
		mCommandMachine.execCommand(cmd);
	}

	public void EMVComplete(final MPosPBOCOnlineData emvCompleteParam, final BasicReaderListeners.EMVCompleteListener emvCompleteListener){
		// Takes the online response data and passes it to EmvComplete; only the command reads it.
		EmvComplete cmd = new EmvComplete();
		cmd.emvCompleteParam = emvCompleteParam;
		cmd.onErrorListener = emvCompleteListener;
		cmd.eMVCompleteListener = emvCompleteListener;
		mCommandMachine.execCommand(cmd);
	}


	public void EMVContinueTrade(MPosCardHolderValidResult mPosCardHolderValidResult, final BasicReaderListeners.EMVContinueTradeListener emvContinueTradeListener){
		// The cardholder verification result is passed on to EmvContinue for the command to use.
		EmvContinue cmd = new EmvContinue();
		cmd.mPosCardHolderValidResult = mPosCardHolderValidResult;
		cmd.onErrorListener = emvContinueTradeListener;
		cmd.emvContinueTradeListener = emvContinueTradeListener;
		mCommandMachine.execCommand(cmd);
	}

	/**
	 * 设置终端信息
	 * @param mPosTerminalInfo
	 * @param setTerminalInfoListener
	 */
	public void setTerminalInfo(MPosTerminalInfo mPosTerminalInfo, BasicReaderListeners.SetTerminalInfoListener setTerminalInfoListener){
		// Write counterpart of getTerminalInfo; the terminal fields travel in one object.
		SetTerminalParam cmd = new SetTerminalParam();
		cmd.mPosTerminalInfo = mPosTerminalInfo;
		cmd.onErrorListener = setTerminalInfoListener;
		cmd.setTerminalInfoListener = setTerminalInfoListener;
		mCommandMachine.execCommand(cmd);
	}

	public void AddAid(byte[] aid, BasicReaderListeners.AddAidListener addAidListener){
		// Adds one AID per call; the bytes are stored by reference on the command.
		AddAid cmd = new AddAid();
		cmd.aid = aid;
		cmd.onErrorListener = addAidListener;
		cmd.addAidListener = addAidListener;
		mCommandMachine.execCommand(cmd);
	}

	public void clearAids(BasicReaderListeners.ClearAidsListener clearAidsListener){
		// Takes no input; the same listener is attached for both error and success, like the other
		// commands.
		ClearAids cmd = new ClearAids();
		cmd.clearAidsListener = clearAidsListener;
		cmd.onErrorListener = clearAidsListener;
		mCommandMachine.execCommand(cmd);
	}

	public void addPubKey(byte[] puk, com.landicorp.mpos.readerBase.BasicReaderListeners.AddPubKeyListener addPubKeyListener){
		// Adds one public key per call; the bytes are passed as given.
		AddPuk cmd = new AddPuk();
		cmd.puk = puk;
		cmd.onErrorListener = addPubKeyListener;
		cmd.addPubKeyListener = addPubKeyListener;
		mCommandMachine.execCommand(cmd);
	}

	public void clearPubKey(byte type, BasicReaderListeners.ClearPubKeysListener clearPubKeysListener){
		// The type byte is not copied to the command, so every call builds the same ClearPuks
		// command whatever type is given.
		ClearPuks cmd = new ClearPuks();
		cmd.onErrorListener = clearPubKeysListener;
		cmd.clearPubKeysListener = clearPubKeysListener;
		mCommandMachine.execCommand(cmd);
	}

	public void setAidVersion(byte[] aidVersion, BasicReaderListeners.SetAidVersionListener setAidVersionListener){
		// The version bytes are stored on the command as given.
		SetAidVersion cmd = new SetAidVersion();
		cmd.onErrorListener = setAidVersionListener;
		cmd.aidVersion = aidVersion;
		cmd.setAidVersionListener = setAidVersionListener;
		mCommandMachine.execCommand(cmd);
	}

	public void setPubkeyVersion(byte[] pubKeyVersion, BasicReaderListeners.SetPubKeyVersionListener setPubKeyVersionListener){
		// The public key version bytes go to SetPukVersion unchanged.
		SetPukVersion cmd = new SetPukVersion();
		cmd.onErrorListener = setPubKeyVersionListener;
		cmd.pubKeyVersion = pubKeyVersion;
		cmd.setPubKeyVersionListener = setPubKeyVersionListener;
		mCommandMachine.execCommand(cmd);
	}

	/**
	 * 停止EMV流程
	 * @param emvStopListener
	 */
	public void EMVStop(BasicReaderListeners.EMVStopListener emvStopListener) {
		// Sent as a separate command through the same execCommand path as the EMV commands.
		EmvStop cmd = new EmvStop();
		cmd.onErrorListener = emvStopListener;
		cmd.emvStopListener = emvStopListener;
		mCommandMachine.execCommand(cmd);
	}

	/**
	 * 启动探测设备
	 * @param mDeviceSearchListener
	 * @param isFoundUSB
	 * @param isFoundBluetooth
	 * @param searchTimeOut
	 */
	public synchronized void startSearchDev(
			CommunicationManagerBase.DeviceSearchListener mDeviceSearchListener, boolean isFoundUSB,
			boolean isFoundBluetooth, long searchTimeOut) {
		// Found devices are reported to the caller's listener by the machine; the two flags choose
		// USB and Bluetooth, and the timeout is passed through unchanged.
		mCommandMachine.startSearchDev(mDeviceSearchListener, isFoundUSB, isFoundBluetooth,
				searchTimeOut);
	}

	/**
	 * 停止探测
	 */
	public synchronized void stopSearchDev() {
		// Holds this reader's lock, like startSearchDev, so the two do not overlap through the
		// same reader.
		mCommandMachine.stopSearchDev();
	}

	/**
	 * Lets callers run any BaseCommandCell, including ones with no wrapper here; they must attach
	 * their own listeners, since nothing is set on the command in this method.
	 */
	public void execCommand(BaseCommandCell command) {
		mCommandMachine.execCommand(command);
	}

}
