/*
 * Implements IPay for a card-reader payment terminal. It keeps one shared reader instance, builds
 * signed key-value requests for a payment back end, and drives card reads, key loading and receipt
 * image uploads. Most operations fill a TreeMap with a txncode, a time stamp and a fresh serial
 * from getTermssn, add a signature, send it through Networker on the caller's thread or a new one,
 * and report through the given listener. Key setup has an order: loadMasterKey stores the clear
 * master key as the terminal parameters' custom parameter, and _sign later needs it. Server
 * addresses come from Session values written by init.
 */
package com.landicorp.mpos.pay.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.landicorp.android.mpos.newReader.LandiReader;
import com.landicorp.android.mpos.newReader.MposCardInfo;
import com.landicorp.android.mpos.newReader.MposDeviceInfo;
import com.landicorp.android.mpos.newReader.PublicInterface.ConnectDeviceListener;
import com.landicorp.android.mpos.newReader.PublicInterface.KeyType;
import com.landicorp.android.mpos.newReader.PublicInterface.ReadCardListener;
import com.landicorp.android.mpos.newReader.TerminalBaseParam;
import com.landicorp.mpos.IPay;
import com.landicorp.mpos.datahub.CheckData;
import com.landicorp.mpos.datahub.PayData;
import com.landicorp.mpos.datahub.YeData;
import com.landicorp.mpos.pay.callback.ICheckBalanceListener;
import com.landicorp.mpos.pay.callback.IDefaultListener;
import com.landicorp.mpos.pay.callback.ILoadMasterKeyListener;
import com.landicorp.mpos.pay.callback.IOpenDeviceListener;
import com.landicorp.mpos.pay.callback.IPayListener;
import com.landicorp.mpos.pay.callback.SearchDeviceListener;
import com.landicorp.mpos.pay.model.Balance;
import com.landicorp.mpos.pay.model.Merchant;
import com.landicorp.mpos.pay.model.Payback;
import com.landicorp.mpos.pay.model.Pos8583Down;
import com.landicorp.mpos.pay.utils.BB1;
import com.landicorp.mpos.pay.utils.Base64;
import com.landicorp.mpos.pay.utils.MD5;
import com.landicorp.mpos.pay.utils.Networker;
import com.landicorp.mpos.pay.utils.Session;
import com.landicorp.mpos.pay.utils.SignParser;
import com.landicorp.mpos.pay.utils.XmlParser;
import com.landicorp.mpos.readerBase.BasicReaderListeners.CardType;
import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceSearchListener;
import com.landicorp.robert.comm.api.DeviceInfo;
import com.landicorp.robert.comm.util.StringUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cz.msebera.android.httpclient.Header;

public class PayImpl implements IPay {

	/**
	 * Last payment reply from any instance. transaction overwrites it with each non-null reply,
	 * and getPayData creates an empty one on first call so callers never get null.
	 */
	private static Payback payDataReturn;

	public static Payback getPayData() {
		if (payDataReturn == null) {
			payDataReturn = new Payback();
		}
		return payDataReturn;
	}

	// 点击支付的时候，交易返回的payData数据临时存在这里
	private Payback payData = new Payback();

	/**
	 * Serial number kept in the "getTermssn" Session. A stored value below 100000 is raised by
	 * 100000, then incremented, saved and read back, so results are at least 100001. Example:
	 * stored 5 becomes 100005, then 100006 is saved and returned; stored 123456 returns 123457.
	 * Each call consumes a number, so a method that calls it twice uses two.
	 */
	private String getTermssn(Context context) {
		Session s = new Session(context, "getTermssn");
		int termssn = s.getNumber();

		if (termssn < 100000) {
			termssn = termssn + 100000;
		}
		termssn++;
		s.setNumber(termssn);

		return String.valueOf(s.getNumber());

	}

	/**
	 * Shared across instances and created lazily by whichever public method runs first; the
	 * methods below check it for null before use.
	 */
	private static LandiReader reader;

	/**
	 * Formats the current local time as 14 digits, year through seconds, for the transtime field;
	 * the context argument is not used.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getTranstime(Context context) {
		Date d = new Date();

		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String transtime = df.format(d);
		return transtime;
	}

	// 外部初始化url地址
	public static void init(Activity context, String URL1, String URL2,
			String URL3) {

		// Each address goes into its own Session key, and getService, getService2 and
		// getImageService read them back, so init must run before any upload.
		Session s = new Session(context, "api");
		s.setString(URL1);

		Session s2 = new Session(context, "api2");
		s2.setString(URL2);

		Session s3 = new Session(context, "imageapi");
		s3.setString(URL3);
	}

	/**
	 * Sends txncode 0006 to tell the back end that a receipt image for an earlier sale was
	 * uploaded, naming the sale by card number and its old serial, date and retrieval number.
	 * Returns false without a request when there is no reader or no device info; otherwise returns
	 * true only when Networker gives a non-empty reply. Uses a local reader, not the static field.
	 */
	private boolean sendUpdatedocument(final Context context, String cardno,
			String oldtermssn, String oldtransdate, String oldretrivlnum,
			String phonenum) {

		boolean returnflag = false;

		final LandiReader reader = LandiReader.getInstance(context
				.getApplicationContext());
		if (reader != null) {
			MposDeviceInfo deviceInfo = reader.getDeviceInfo();
			if (deviceInfo != null) {
				Map<String, String> map = new TreeMap<String, String>();
				map.put("txncode", "0006");
				map.put("transtime", getTranstime(context));
				map.put("mchtid", reader.getTerminalBaseParam().getMerchantNO());
				map.put("termid", reader.getTerminalBaseParam().getTerminalNO());
				map.put("deviceid", getDeviceId(deviceInfo));
				map.put("cardno", cardno);
				map.put("oldtermssn", oldtermssn);
				map.put("oldtransdate", oldtransdate);
				map.put("oldretrivlnum", oldretrivlnum);
				map.put("uploadflag", "1");
				map.put("phonenum", phonenum);

				map.put("resv2", "ld_M35");

				// The signature is computed before "sign" is put, so it covers only the other
				// fields; TreeMap hands them to SignParser in ascending key order.
				String sign = SignParser.parseMap(map);
				map.put("sign", sign);

				String res = Networker.send(context, map, "<resv1/>");

				System.out.println("上传通知返回：" + res);

				returnflag = (res != null) && !res.equals("");
			}
		}
		return returnflag;
	}

	@Override
	public boolean sign(final Context c, final int signtype,
			final String termssn, final IDefaultListener listener) {

		// The work runs on a new thread, so the true returned here only means it started; the
		// outcome reaches the listener from that thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				_sign(c, termssn, listener);
			}
		}).start();

		return true;
	}

	/**
	 * Signs the terminal in: it asks CheckData for a fresh session and loads the three working
	 * keys that come back into the reader. The reader's parameters must hold merchant and terminal
	 * numbers, and their custom parameter must hold the clear master key stored by loadMasterKey.
	 * Every failure path calls listener.onError and returns false; only full success calls
	 * onSuccess("success").
	 */
	public boolean _sign(final Context c, String phonenum,
			final IDefaultListener listener) {
		boolean success = false;

		// 初始化实例
		if (reader == null) {
			reader = LandiReader.getInstance(c.getApplicationContext());
		}

		TerminalBaseParam param = reader.getTerminalBaseParam();

		Pos8583Down down = CheckData.check(c, param.getTerminalNO(),
				param.getMerchantNO(), getTermssn(c));

		String strSignReq = down.getY60();

		// Characters 2 to 7 of field 60 are the batch number and are written back to the reader's
		// parameters; for example "xx123456yy" yields batch "123456". A non-null value of 8
		// characters or fewer leaves the batch unchanged, but the keys are still processed.
		if (strSignReq != null && strSignReq.length() > 8) {
			String strBatchNo = strSignReq.substring(2, 8);

			param.setBathcNO(strBatchNo);
			reader.setTerminalBaseParam(param);

			System.out.println("签到批次号：" + strBatchNo);
		} else {

			System.out.println("签到批次号：获取失败");
		}

		if (strSignReq == null) {

			listener.onError();

		} else {

			// Field 63 must have at least 120 characters so that every fixed slice below, up to
			// offset 114, exists. The custom parameter is also required because it is the
			// decryption key used further down.
			String keyData = down.getY63();
			Log.d("tag60", "key data received");
			// keyData前2个字符之后依次为：
			// PIN密钥（32个字符）及其校验值（8个字符）
			// MAC密钥（32个字符）及其校验值（8个字符）
			// 磁道密钥（32个字符，用主密钥加密）
			if (keyData.length() < 120 || param.getCustomParam() == null) {

				listener.onError();

				return false;
			}

			// Fixed offsets: the key at [2,34) and its check value at [34,42) go to the PIN key
			// slot, [42,74) and [74,82) go to the MAC key slot, and [82,114) goes to the track key
			// slot.
			String masterKey = keyData.substring(2, 34);

			String MK_CHECK = keyData.substring(34, 42);

			String pik = keyData.substring(42, 74);

			String pik_check = keyData.substring(74, 82);

			String mak = keyData.substring(82, 114);

			keyData.substring(114, keyData.length() - 1);

			String myTDK = mak;

			String encodeTmkMakPikData = "";

			String checkValueMakPik = "";
			// 然后计算校验值
			Log.d("testsdk2", param.getBathcNO());

			try {
				// Decrypts the [82,114) value with the clear master key from the custom parameter.
				// It then passes a 16-hex-digit zero block and the decrypted key to BB1.encrypt to
				// get the check value sent to loadKey with the track key. Any exception here ends
				// the sign-in with onError.
				encodeTmkMakPikData = BB1.byte2HexStr(BB1.decrypt(myTDK,
						BB1.hexStr2Str(param.getCustomParam())));

				checkValueMakPik = BB1.encrypt(
						BB1.hexStr2Str("0000000000000000"),
						BB1.hexStr2Str(encodeTmkMakPikData));

			} catch (Exception e) {

				listener.onError();

				return success;
			}

			// The three loads run in order and stop at the first failure, so a failed MAC load
			// leaves the PIN key already loaded.
			boolean success1 = reader.loadKey(KeyType.PIN_KEY,
					StringUtil.hexStr2Bytes(masterKey),
					StringUtil.hexStr2Bytes(MK_CHECK));
			if (success1) {
				Log.d("pk", "\nPIN密钥导入成功");
			} else {
				Log.d("pk", "\nPIN密钥导入失败");

				listener.onError();

				return success;
			}

			boolean success2 = reader.loadKey(KeyType.MAC_KEY,
					StringUtil.hexStr2Bytes(pik),
					StringUtil.hexStr2Bytes(pik_check));
			if (success2) {
				Log.d("pk", "MAC密钥导入成功");
			} else {
				Log.d("pk", "MAC密钥导入失败");

				listener.onError();

				return success;
			}

			boolean success3 = reader.loadKey(KeyType.TDK_KEY,
					StringUtil.hexStr2Bytes(mak),
					StringUtil.hexStr2Bytes(checkValueMakPik));

			if (success3) {
				Log.d("pk", "\n磁道密钥导入成功");
			} else {
				Log.d("pk", "\n磁道密钥导入失败");

				listener.onError();

				return success;
			}

			success = true;

			listener.onSuccess("success");

		}
		return success;
	}

	/**
	 * Requests txncode 0008 for the value passed as landType, which is sent as phonenum. Runs
	 * synchronously on the caller's thread and always returns true; the listener gets the reply
	 * text, or onError when it is null or empty.
	 */
	public boolean sendCode(final Activity activity, final String landType,
			final IDefaultListener listener) {
		boolean success = true;

		Map<String, String> map = new TreeMap<String, String>();
		map.put("txncode", "0008");
		map.put("transtime", getTranstime(activity));
		map.put("termssn", getTermssn(activity));
		map.put("phonenum", landType);

		map.put("resv1", "1");
		// Account requests use SignParser.parse2 while device requests use parseMap; either way
		// the map is signed before "sign" is added.
		String sign = SignParser.parse2(map);
		map.put("sign", sign);
		String res = Networker.send(activity, map, "<resv2/>");

		if ((res == null) || (res.equals(""))) {
			listener.onError();
		} else {

			listener.onSuccess(res);
		}
		return success;
	}

	/**
	 * Registers with txncode 0003. The password is sent only as its MD5 hash, and connectPhone is
	 * sent as checkcode. Blocks the caller on the network and always returns true.
	 */
	public boolean signup(final Activity activity, String landType,
			String landName, String password, String connectPhone,
			final IDefaultListener listener) {
		boolean success = true;

		Map<String, String> map = new TreeMap<String, String>();
		map.put("txncode", "0003");
		map.put("transtime", getTranstime(activity));
		map.put("termssn", getTermssn(activity));
		map.put("phonenum", landType);
		map.put("username", landName);
		String password1 = MD5.md5(password);
		map.put("passwd", password1);
		map.put("checkcode", connectPhone);

		String sign = SignParser.parse2(map);
		Log.d("登录数据", landType);
		map.put("sign", sign);

		String res = Networker.send(activity, map, "<resv2/>");
		if ((res == null) || (res.equals(""))) {
			listener.onError();
		} else {
			listener.onSuccess(res);
		}

		return success;
	}

	/**
	 * Logs in with txncode 0001 and a fixed landtype of "1": landType is sent as landname and the
	 * MD5 of landName as passwd. Blocks the caller and always returns true; the listener gets the
	 * raw reply, or onError when it is null or empty.
	 */
	public boolean signin(final Activity activity, String landType,
			String landName, final IDefaultListener listener) {
		boolean success = true;

		Map<String, String> map = new TreeMap<String, String>();
		map.put("txncode", "0001");
		map.put("transtime", getTranstime(activity));
		map.put("termssn", getTermssn(activity));

		map.put("landtype", "1");
		map.put("landname", landType);

		String password1 = MD5.md5(landName);
		map.put("passwd", password1);

		String sign = SignParser.parse2(map);
		Log.d("登录数据", landType);
		map.put("sign", sign);

		String res = Networker.send(activity, map, "<resv2/>");

		if ((res == null) || (res.equals(""))) {
			listener.onError();
		} else {
			listener.onSuccess(res);
		}

		return success;
	}

	/**
	 * Fetches the terminal master key and terminal identity with txncode 0005 and loads the key
	 * into the reader. When the reader has no device info it returns false at once and never calls
	 * the listener. Otherwise it returns true and makes the request on a new thread.
	 */
	@Override
	public boolean loadMasterKey(final Context activity, final int landType,
			final String phonenum, final ILoadMasterKeyListener listener,
			final String useflg) {
		boolean success = true;

		if (reader == null) {
			reader = LandiReader.getInstance(activity.getApplicationContext());
		}

		final MposDeviceInfo info = reader.getDeviceInfo();

		if (info == null) {

			success = false;

		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Map<String, String> map = new TreeMap<String, String>();
					map.put("txncode", "0005");
					map.put("termssn", getTermssn(activity));
					map.put("landtype", String.valueOf(landType));
					map.put("phonenum", phonenum);
					map.put("deviceid", getDeviceId(info));

					// resv1 carries Networker's key value and resv2 the caller's useflg; unlike
					// the other requests, this one has no transtime field.
					String termAPIkey = Networker.getKey();
					map.put("resv1", termAPIkey);

					map.put("resv2", useflg);

					String sign = SignParser.parseMap(map);
					map.put("sign", sign);
					String res = Networker.send(activity, map, "");

					System.out.println("sdk:" + res);

					String respcode = XmlParser.parse2(res, "respcode");

					// Only respcode "00" or "04" continues; any other reply ends in onError.
					if (respcode.equals("00") || respcode.equals("04")) {

						// A fresh parameter set replaces the reader's, filled from mchtid, termid
						// and mchtname in the reply. The serial and batch numbers each take a new
						// value from getTermssn, so this call advances the counter twice.
						TerminalBaseParam param = new TerminalBaseParam();

						String mchtid = XmlParser.parse2(res, "mchtid");
						param.setMerchantNO(mchtid);

						String termid = XmlParser.parse2(res, "termid");
						param.setTerminalNO(termid);

						String serialNO = getTermssn(activity);
						param.setSerialNO(serialNO);

						String bathcNO = getTermssn(activity);
						param.setBathcNO(bathcNO);

						String mchtname = XmlParser.parse2(res, "mchtname");
						param.setMerchantName(mchtname);

						System.out.println("校验参数开始-------------");
						System.out.println("mchtid:" + mchtid);
						System.out.println("termid:" + termid);
						System.out.println("serialNO:" + serialNO);
						System.out.println("bathcNO:" + bathcNO);
						System.out.println("mchtname:" + mchtname);
						System.out.println("校验参数结束-------------");

						// TMK这里已经是加密过的
						String tmk = XmlParser.parse2(res, "tmk");
						if (respcode.equals("04")) {
							tmk = param.getCustomParam();
						}
						// Networker parses the hex key, and its last 32 characters are decrypted
						// under Networker.I3DESKEY. The clear key is saved in the "TMK" Session
						// and as the custom parameter that _sign later needs.
						byte[] keyData = Networker.hexStringToBytes2(tmk);
						String key = Networker.parseKey(keyData);

						String tmkClear = "";

						String TMK_CHECK = "";

						try {
							tmkClear = BB1.byte2HexStr(BB1.decrypt(
									key.substring(key.length() - 32,
											key.length()),
									BB1.hexStr2Str(Networker.I3DESKEY)));
							setTMK(activity, tmkClear);

							param.setCustomParam(tmkClear);

							reader.setTerminalBaseParam(param);

							// 然后计算校验值
							TMK_CHECK = BB1.encrypt(
									BB1.hexStr2Str("0000000000000000"),
									BB1.hexStr2Str(tmkClear));

							// TMK_CHECK is built the same way as the track key check value in
							// _sign and goes to loadKey with the clear key; only its first 16
							// characters are printed.
							System.out.println("3des checkval:"
									+ TMK_CHECK.substring(0, 16));

						} catch (Exception e) {
							e.printStackTrace();
						}

						// When the key loads, the listener gets a Merchant built from the whole
						// reply.
						boolean success = LandiReader.getInstance(activity)
								.loadKey(KeyType.MASTER_KEY,
										StringUtil.hexStr2Bytes(tmkClear),
										StringUtil.hexStr2Bytes(TMK_CHECK));

						if (success) {

							Merchant merchant = new Merchant(res);

							// 写入成功，回调
							listener.onSuccess(merchant);
						} else {
							listener.onError();
						}

					} else {
						listener.onError();
					}
				}
			}).start();

		}
		return success;
	}

	/**
	 * Saves the clear master key under the "TMK" Session key; loadMasterKey calls this after
	 * decryption.
	 */
	public void setTMK(Context c, String tmk) {
		Session s = new Session(c, "TMK");
		s.setString(tmk);
	}

	/**
	 * String concatenation turns the serial into text, so a null serial becomes "null" instead of
	 * throwing.
	 */
	public String getDeviceId(MposDeviceInfo info) {
		return info.getLandiSn() + "";

	}

	@Override
	public boolean startSearchDev(final Context activity, final int type,
			final SearchDeviceListener listener) {
		boolean success = true;

		// Devices collect in this list as they are found, and the listener gets the whole list
		// once, when the search completes; nothing is reported per device.
		final List<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();
		if (reader == null) {
			reader = LandiReader.getInstance(activity);
		}

		reader.startSearchDev(type, new DeviceSearchListener() {
			@Override
			public void discoverOneDevice(DeviceInfo deviceInfo) {
				deviceList.add(deviceInfo);

			}

			@Override
			public void discoverComplete() {

				listener.OnComplete(deviceList);

			}
		});

		return success;
	}

	@Override
	public boolean openDevice(Context activity, DeviceInfo info,
			final IOpenDeviceListener listener) {

		// Returns false without calling the listener when the device info or its identifier is
		// null; otherwise returns true and the Bluetooth result arrives later.
		boolean success = true;
		if (reader == null) {
			reader = LandiReader.getInstance(activity);
		}

		if ((info == null) || (info.getIdentifier() == null)) {
			success = false;
		} else {

			reader.connectDeviceWithBluetooth(info.getIdentifier(),
					new ConnectDeviceListener() {

						@Override
						public void connectSuccess() {

							listener.onSuccess();

						}

						@Override
						public void connectFailed(String arg0) {

							listener.onError();

						}

						@Override
						public void deviceDisconnect() {

							// A drop after connecting goes to the same onError as a failed
							// connect, so the listener cannot tell the two apart.
							listener.onError();

						}
					});
		}

		return success;
	}

	@Override
	public boolean isConnect(Context activity) {
		// Only creates the reader if needed and asks it for its state; no connection attempt is
		// made.
		if (reader == null) {
			reader = LandiReader.getInstance(activity);
		}
		return reader.isConnect();
	}

	@Override
	public boolean closeDevice(Context activity) {
		if (reader == null) {
			reader = LandiReader.getInstance(activity);
		}
		reader.disconnectLink();
		return true;
	}

	@Override
	public boolean checkBalance(final Context activity, final String phonenum,
			final ICheckBalanceListener listener) {

		// The serial is taken before the card is read, so it is used up even if reading fails or
		// is cancelled.
		final String lsh = getTermssn(activity);

		if (reader == null) {
			reader = LandiReader.getInstance(activity.getApplicationContext());
		}

		// Reads with amount 0 and a 50-second timeout. Timeout, PIN or card failure and both
		// cancels go to onError; the other reader notices are ignored.
		reader.readCard(0, 50 * 1000, "测试", true, true,
				new ReadCardListener() {

					@Override
					public void operaTimeOut() {

						listener.onError();

					}

					@Override
					public void requestInputPin(MposCardInfo cardInfo) {

					}

					@Override
					public void readCardSuccess(final MposCardInfo info) {
						// A null card only writes a log entry, and the listener hears nothing for
						// this read.
						if (info == null) {
							Log.d("card", "NULL");
						} else {

							new Thread(new Runnable() {

								@Override
								public void run() {
									// The balance query blocks, so it runs on its own thread; a
									// null Balance means failure.
									Balance payback = YeData.pay(activity,
											info, reader.getTerminalBaseParam(),
											lsh);

									if (payback == null) {

										listener.onError();

									} else {

										listener.onSuccess(payback);

									}

								}
							}).start();

						}

					}

					@Override
					public void reswipeCard() {

					}

					@Override
					public void notifyReadCardAndLowPower() {

					}

					@Override
					public void notifyReadCard() {

					}

					@Override
					public void notifyInputPin() {

					}

					@Override
					public void insertICcard() {

					}

					@Override
					public void failReadPin() {

						listener.onError();

					}

					@Override
					public void failReadCard() {

						listener.onError();

					}

					@Override
					public void emvSecondIssuanceSuccess(MposCardInfo cardInfo) {

					}

					@Override
					public void emvSecondIssuanceFail(MposCardInfo cardInfo) {

					}

					@Override
					public void cancelReadCard() {
						listener.onError();
					}

					@Override
					public void cancelInputPin() {
						listener.onError();
					}

				});

		return true;
	}

	/**
	 * Same format as getTranstime but needs no context; it supplies the old transaction date of a
	 * sale and the time of record queries.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getTransTime() {

		// 获取当前系统时间
		Date d = new Date();

		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String transtime = df.format(d);
		return transtime;
	}

	/**
	 * Starts a card sale; amount is an integer string, and a non-numeric string makes
	 * Integer.parseInt throw before the card is read. Returns false after onError(-3) when there
	 * is no reader or device info, otherwise true, with results coming through the listener. Error
	 * codes: -1 no reply or code 98, -2 declined with the reply code, -3 no card data, -4 timeout,
	 * -5 card or PIN failure, -6 cancelled.
	 */
	@Override
	public boolean transaction(final Context activity, final String amount,
			String orderNo, final String ordernum,
			final IPayListener listener, String from) {

		boolean success = true;
		if (reader == null) {
			reader = LandiReader.getInstance(activity.getApplicationContext());
		}

		try {
			if ((reader == null) || (reader.getDeviceInfo() == null)) {

				listener.onError(-3, "未连接设备", "0");

				return false;
			}

		} catch (Exception e) {

			listener.onError(-3, "未连接设备", "0");

			return false;
		}

		// Field 57 joins from, the device serial and ordernum, in that order, and is sent with the
		// first request and with any second IC request.
		final String field57 = from + getDeviceId(reader.getDeviceInfo())
				+ ordernum;

		// The card read waits at most 20 seconds (20000 ms).
		reader.readCard(Integer.parseInt(amount), 20000, "消费", true, true,
		// 分 只能支持int型

				new ReadCardListener() {

					@Override
					public void requestInputPin(MposCardInfo cardInfo) {

					}

					@Override
					public void readCardSuccess(final MposCardInfo info) {

						if (info == null) {

							listener.onError(-3, "未连接设备", "0");

						} else {

							// The serial is reserved on the callback thread, then the blocking
							// PayData request runs on a new thread.
							final String lsh = getTermssn(activity);
							new Thread(new Runnable() {

								@Override
								public void run() {
									Payback payback = PayData.pay(activity,

									amount, info, reader.getTerminalBaseParam(),
											field57, "", "", lsh);

									if (payback != null) {
										payDataReturn = payback;
										System.out.println("debug_pay:"
												+ payback.getY39());
									}

									if ((payback != null)
											&& payback.getY39().equals("00")) {
										// Field 2 starts with a two-digit length followed by the
										// card number: for "16" and then 16 digits, the length is
										// 16 and the number is characters 2 to 17. Merchant,
										// terminal, serial, retrieval number, time and order
										// number are copied over so later upload calls can name
										// this sale.
										int length = Integer.parseInt(payback
												.getY2().substring(0, 2));

										payback.setCardNo(payback.getY2()
												.substring(2, 2 + length));
										payback.setMchtid(payback.getY42());
										payback.setDeviceId(payback.getY41());
										payback.setOldtermssn(lsh);
										payback.setOldretrivlnum(payback
												.getY37());
										payback.setOldtransdate(getTransTime());

										payback.setOrderNo(ordernum);

										Log.d("debug_zffh",
												String.valueOf(payback.getY39()));

									}

									if ((payback != null)
											&& payback.getY39().equals("00")) {

										// With empty field 55 the sale is finished. For an IC card
										// the reply is kept in payData and the reader's second
										// issuance callback decides the outcome, so the listener
										// is called there instead.
										if (payback.getY55().equals("")) {

											listener.onSuccess(payback);

										} else if (info.getCardType() == CardType.IC_CARD) {

											payData = payback;

											reader.emvSecondIssuance("00",
													Networker.byte2HexStr(info
															.getIcTag55Data()));

										} else {

											listener.onSuccess(payback);

										}

									} else if ((payback != null)
											&& !payback.getY39().equals("00")) {

										// Code 98 gets onError twice: first -2 with "98", then -1.
										listener.onError(-2, "交易失败",
												String.valueOf(payback.getY39()));

										if (payback.getY39().equals("98")) {

											listener.onError(-1, "Socket连接超时",
													"0");

										}

									} else {

										listener.onError(-1, "Socket连接超时", "0");

									}
								}
							}).start();

						}

					}

					@Override
					public void reswipeCard() {

					}

					@Override
					public void operaTimeOut() {

						listener.onError(-4, "操作超时", "0");

					}

					@Override
					public void notifyReadCardAndLowPower() {

					}

					@Override
					public void notifyReadCard() {

					}

					@Override
					public void notifyInputPin() {

					}

					@Override
					public void insertICcard() {

					}

					@Override
					public void failReadPin() {

						listener.onError(-5, "读卡失败", "0");
					}

					@Override
					public void failReadCard() {

						listener.onError(-5, "读卡失败", "0");

					}

					@Override
					public void emvSecondIssuanceSuccess(final MposCardInfo card) {

						System.out.println("二次授权成功"
								+ Networker.byte2HexStr(card.getIcTag55Data()));

						// Success is reported with the payData saved before second issuance when
						// it has no field 55. It is also reported when neither "71" nor "72"
						// splits field 55 into more than one piece; because split drops trailing
						// empty strings, a tag at the very end does not count.
						if (!payData.isHasY55()) {
							listener.onSuccess(payData);
						} else if ((payData.getY55().split("71").length <= 1)
								&& (payData.getY55().split("72").length <= 1)) {
							listener.onSuccess(payData);
						} else {

							// Otherwise a second request with a new serial goes out through
							// PayData.pay2ic. On code 00 the listener still gets the first reply
							// held in payData, not this one.
							final String lsh = getTermssn(activity);
							new Thread(new Runnable() {

								@Override
								public void run() {
									Payback payback = PayData.pay2ic(activity,

									amount, card, reader
											.getTerminalBaseParam(), field57,
											"", "", lsh);

									if ((payback != null)
											&& payback.getY39().equals("00")) {
										listener.onSuccess(payData);
									} else if ((payback != null)
											&& !payback.getY39().equals("00")) {
										listener.onError(-2, "交易失败", payback
												.getY39());

										if (payback.getY39().equals("98")) {

											listener.onError(-1, "Socket连接超时",
													"0");

										}

									} else {

										listener.onError(-1, "Socket连接超时", "0");

									}
								}
							}).start();

						}

					}

					@Override
					public void emvSecondIssuanceFail(final MposCardInfo card) {
						// A failed second issuance reports -2 with reason "-100".
						listener.onError(-2, "交易失败", "-100");

						new Thread(new Runnable() {

							@Override
							public void run() {

								Log.d("test_123", "二次授权失败开始发冲正");

								Log.d("test_123", "二次授权失败发冲正结束");

							}
						}).start();

					}

					@Override
					public void cancelReadCard() {
						listener.onError(-6, "取消交易", "0");
					}

					@Override
					public void cancelInputPin() {
						listener.onError(-6, "取消交易", "0");
					}
				});

		return success;
	}

	@Override
	public boolean updateDocument(Context context, String data, String path,
			String filename, final IDefaultListener listener) {

		// Uploads the Base64 data as the multipart file "bin", with the given filename and path,
		// to the image service address read from Session. If decoding throws, the error is only
		// printed and the post still goes out. Returns true at once; the listener gets the body
		// decoded as UTF-8, or onError.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		try {
			params.put("path", path);
			params.put("bin", new ByteArrayInputStream(Base64.decode(data)),
					filename);

		} catch (Exception e) {
			e.printStackTrace();
		}

		client.post("http://" + getImageService(context)
				+ "/UploadFile/MyUploadServlet", params,

				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] header0,
							byte[] result, Throwable data) {
						listener.onError();
					}

					@Override
					public void onSuccess(int statusCode, Header[] header0,
							byte[] result) {
						try {

							String str = new String(result, "UTF-8");

							listener.onSuccess(str);

						} catch (Exception e) {
							e.printStackTrace();
							listener.onError();
						}
					}
				});

		return true;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public boolean updateTransactiondocument(final Context activity,
			String data, String filetype, final String cardno,
			final String oldtermssn, final String oldtransdate,
			final String oldretrivlnum, final IDefaultListener listener,
			final String phonenum) {

		// 获取当前系统时间
		Date d = new Date();

		// The file name is the MD5 of the yyyyMMdd date, the old serial, the old retrieval number
		// and a fixed suffix, plus ".jpg". The same sale on the same day therefore always gets the
		// same name.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		String transdatetime = df.format(d);

		String filename = transdatetime + oldtermssn + oldretrivlnum
				+ "1234567890";

		filename = MD5.md5(filename);

		filename = filename + ".jpg";

		System.out.println("文件名：" + transdatetime + oldtermssn + oldretrivlnum
				+ "1234567890");

		System.out.println("文件名MD5：" + filename);

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		try {
			// The upload path is the fixed value "path1" here rather than a caller argument.
			params.put("path", "path1");
			params.put("bin", new ByteArrayInputStream(Base64.decode(data)),
					filename);

		} catch (Exception e) {
			e.printStackTrace();
		}

		client.post("http://" + getImageService(activity)
				+ "/UploadFile/MyUploadServlet", params,

				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] header0,
							byte[] result, Throwable data) {
						listener.onError();
					}

					@Override
					public void onSuccess(int statusCode, Header[] header0,
							byte[] result) {
						try {

							String str = new String(result, "UTF-8");

							// The upload counts as accepted only when the reply contains "falg".
							// The 0006 notice then goes out on a new thread, because
							// sendUpdatedocument blocks, and its result chooses between onSuccess
							// with the literal "filename" and onError.
							String[] aaa = str.split("falg");
							Log.d("test1", str);
							if (aaa.length > 1) {
								Log.d("test1", "success");

								new Thread(new Runnable() {

									@Override
									public void run() {

										boolean ss = sendUpdatedocument(
												activity, cardno, oldtermssn,
												oldtransdate, oldretrivlnum,
												phonenum);

										if (ss) {

											listener.onSuccess("filename");

										} else {

											listener.onError();

										}

									}
								}).start();

							}

						} catch (Exception e) {
							e.printStackTrace();
							listener.onError();
						}
					}
				});

		return true;
	}

	@Override
	public boolean searchTransactionRecord(final Context activity,
			final String landtype, final String phonenum,
			final String startdate, final String enddate,
			final String startNO, final String endNo,
			final IDefaultListener listener) {

		System.out.println("landType:" + landtype);
		System.out.println("phonenum:" + phonenum);
		System.out.println("statedate:" + startdate);
		System.out.println("enddate:" + enddate);
		System.out.println("staterecordeno:" + startNO);

		// The map is built and signed on the caller's thread, which also uses up a serial; only
		// the send runs in the background.
		final Map<String, String> map = new TreeMap<String, String>();
		map.put("txncode", "0004");
		map.put("transtime", getTransTime());
		map.put("termssn", getTermssn(activity));
		map.put("statedate", startdate);
		map.put("landtype", landtype);
		map.put("phonenum", phonenum);
		map.put("enddate", enddate);
		map.put("staterecordeno", startNO);
		map.put("endrecordeno", endNo);

		String sign = SignParser.parseMap(map);
		map.put("sign", sign);

		new Thread(new Runnable() {

			@Override
			public void run() {

				String res = Networker.send(activity, map, "<resv1/><resv2/>");

				if ((res == null) || (res.equals(""))) {
					listener.onError();
				} else {

					listener.onSuccess(res);

				}
			}
		}).start();

		return true;
	}

	@Override
	public boolean repay(Context context, final IDefaultListener listener) {

		new Thread(new Runnable() {

			@Override
			public void run() {
			}
		}).start();

		return false;
	}

	@Override
	public boolean checkWithOrderNo(final Context activity, String landType,
			final String phonenum, final String ordernum,
			final IDefaultListener listener) {

		final Map<String, String> map = new TreeMap<String, String>();
		map.put("txncode", "0012");
		map.put("transtime", getTransTime());
		map.put("termssn", getTermssn(activity));
		map.put("orderno", ordernum);
		map.put("landtype", landType);
		map.put("phonenum", phonenum);
		// parseMap(map) is evaluated before put inserts "sign", so the signature covers only the
		// six other fields.
		map.put("sign", SignParser.parseMap(map));

		new Thread(new Runnable() {

			@Override
			public void run() {

				String res = Networker.send(activity, map, "<resv1/><resv2/>");

				if ((res == null) || (res.equals(""))) {
					listener.onError();
				} else {

					listener.onSuccess(res);

				}
			}
		}).start();

		return true;
	}

	/**
	 * Returns the address that init stored under "api".
	 */
	public String getService(Context c) {
		Session s = new Session(c, "api");

		String api = s.getString();

		return api;
	}

	/**
	 * Returns the address that init stored under "api2".
	 */
	public String getService2(Context c) {
		Session s = new Session(c, "api2");

		String api = s.getString();

		return api;

	}

	public String getImageService(Context c) {

		Session s = new Session(c, "imageapi");

		String api = s.getString();

		return api;

	}

}
