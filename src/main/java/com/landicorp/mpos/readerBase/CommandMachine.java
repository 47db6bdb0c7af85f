/*
 * Runs commands against a card reader one at a time and hands each reply back to the command that
 * asked for it. execCommand appends a BaseCommandCell to commandPack and queues one task on a
 * single-thread executor; that task takes the head cell, sends its bytes through the
 * CommunicationManagerBase and blocks on a latch until a callback settles the outcome. A 9000
 * trailer goes to the cell's processResponseData, and any other trailer, a timeout or a channel
 * error goes to its onErrorListener. commandPack is shared between the worker thread and the
 * callback thread. openDeviceSync must run first, because it sets the manager that every exchange
 * uses.
 */
package com.landicorp.mpos.readerBase;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.landicorp.liu.comm.api.DownloadCallback;
import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;
import com.landicorp.robert.comm.util.StringUtil;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Class CommandMachine.
 */
public class CommandMachine {

    /**
     * The m command machine.
     */
    public static CommandMachine mCommandMachine = null;

    // 线程池
    /**
     * The pool.
     */
    private ExecutorService pool;

    // 所有指令的存放
    /**
     * The command pack.
     */
    public ArrayList<BaseCommandCell> commandPack = null;

    /**
     * The map dictionary.
     */
    private Dictionary<String, String> mapDictionary = null;

    /*
     * 错误代码集合 ErrorDictionary
     */
    /**
     * The err code dictionary.
     */
    private Dictionary<String, String> errCodeDictionary = null;

    /**
     * 通信接口API.
     */
    private CommunicationManagerBase mCommunicationManagerBase = null;

    /**
     * The context.
     */
    private Context mContext;


    /**
     * Instantiates a new command machine.
     *
     * @param context the context
     */
    public CommandMachine(Context context) {
        //设置日志等级
        CommunicationManagerBase.getLogCtrl().setDebugLevel(0);
        mContext = context;

        // 初始化CommandCell指令池
        commandPack = new ArrayList<BaseCommandCell>();

        // 初始化提示信息字典
        mapDictionary = new Hashtable<String, String>();
        // Maps progress codes sent by the reader to prompt text; processOnProgress looks up the
        // upper-cased hex of each progress packet here.
        mapDictionary.put("FFFF", "终端应答数据过短");
        mapDictionary.put("CE01", "请刷卡");
        mapDictionary.put("CE02", "请确认卡号");
        mapDictionary.put("CE03", "请输入密码");
        mapDictionary.put("CE04", "不支持的指令");
        mapDictionary.put("CE05", "非法参数");
        mapDictionary.put("CE06", "Data域内容有误");
        mapDictionary.put("CE07", "Le不为0");
        mapDictionary.put("CE08", "用户操作超时");
        mapDictionary.put("CE09", "用户取消操作");
        mapDictionary.put("CE0A", "请重刷");
        mapDictionary.put("CE10", "请插卡");
        mapDictionary.put("CE11", "请刷卡或插入IC卡");
        mapDictionary.put("CE12", "请插入IC卡");
        mapDictionary.put("CE13", "请刷卡或插入IC卡,设备电量低,请及时充电!");

        // 初始化错误代码字典
        errCodeDictionary = new Hashtable<String, String>();
        // Maps two-byte status words to error text; processOnRecceive looks up the trailer of a
        // non-9000 reply here, and the cancel path uses the 8E12 entry.
        errCodeDictionary.put("8E00", "读卡器错误");
        errCodeDictionary.put("8E01", "指令长度小于7");
        errCodeDictionary.put("8E02", "数据域和Lc不相符");
        errCodeDictionary.put("8E03", "不支持的指令");
        errCodeDictionary.put("8E04", "非法参数");
        errCodeDictionary.put("8E05", "Data域内容有误");
        errCodeDictionary.put("8E06", "Le不为0");
        errCodeDictionary.put("8E10", "用户操作超时");
        errCodeDictionary.put("8E11", "用户取消操作");
        errCodeDictionary.put("8E12", "APP取消操作");
        errCodeDictionary.put("8E13", "不支持的功能");
        errCodeDictionary.put("8E20", "文件系统出错");
        errCodeDictionary.put("8E21", "存取记录超限");
        errCodeDictionary.put("8E22", "不存在该文件(记录、流水)");
        errCodeDictionary.put("8E23", "存储满");
        errCodeDictionary.put("8E30", "打印机出错");
        errCodeDictionary.put("8E31", "打印机缺纸");
        errCodeDictionary.put("8E40", "磁条卡数据有误");
        errCodeDictionary.put("8E50", "卡片不在位");
        errCodeDictionary.put("8E51", "卡片上电失败");
        errCodeDictionary.put("8E52", "卡片下电失败");
        errCodeDictionary.put("8E53", "卡片未上电");
        errCodeDictionary.put("CA01", "密码键盘出错");
        errCodeDictionary.put("CA02", "密钥校验错");
        errCodeDictionary.put("CA03", "下装密钥失败");
        errCodeDictionary.put("CA04", "密钥不存在");
        errCodeDictionary.put("CA03", "下装密钥失败");
        errCodeDictionary.put("C100", "必须的EMV数据缺失");
        errCodeDictionary.put("CA05", "DOL数据未配置");
        errCodeDictionary.put("CA20", "EMV数据元非法");
        errCodeDictionary.put("C101", "EMV存储满");
        errCodeDictionary.put("C102", "无AID参数");
        errCodeDictionary.put("C103", "无匹配的卡片应用");
        errCodeDictionary.put("C105", "DOL未配置");

        // 新建单线程执行器
        pool = Executors.newSingleThreadExecutor();

    }

    /**
     * 与Mpos进行数据交换.
     */
    private void exchangceDataWithMpos() {

        // Each queued task handles only the current head of commandPack. A timeout or a close
        // error clears the whole queue, so tasks queued behind the failed cell find it empty and
        // return here.
        if (commandPack.isEmpty()) {
            Log.d("CommandMachine", "commandPack is empty");
            return;
        }
        BaseCommandCell cc = commandPack.get(0); // 获得一条指令
        Log.d("CommandMachine", "Run Command = " + cc.getClass().getName());

        // 拆分Cell内容成一个byte[]数组发送给Mopos
        byte[] sdBuffer = cc.toBytes();
        // The per-command timeout is passed straight to exchangeData, so each cell sets its own
        // wait limit.
        int timeOut = cc.communicationTimeOut;

        // 打印命令日志
        Log.d("CommandMachine", "Send data = " + StringUtil.byte2HexStr(sdBuffer));

        // 将指令转换为List<Byte>传给Mpos
        List<Byte> sdBytes = new ArrayList<Byte>();
        // exchangeData takes a List<Byte>, so the array is boxed element by element.
        for (int i = 0; i < sdBuffer.length; i++) {
            sdBytes.add(sdBuffer[i]);
        }

        // 调用通信接口API收发一条指令
        final CountDownLatch signal = new CountDownLatch(1);
        // Only the branches that settle the head cell count down the signal. onSendOK and
        // onProgress leave the worker blocked in await until a final reply, timeout or error
        // arrives.
        CommunicationCallBack callBack = new CommunicationCallBack() {

            @Override
            public void onSendOK() {
                Log.d("CommandMachine", "onSendOK");
            }

            @Override
            public void onReceive(byte[] rvBuffer) {

                String rv = StringUtil.byte2HexStr(rvBuffer);
                Log.d("CommandMachine", "Rev data = " + rv);

                // 判断数据是否为APP主动取消的应答
                String Sw = rv.length() >= 4 ? rv.substring(rv.length() - 4) : rv;
                // A reply ending in 8E12 is neither processed nor removed, and the latch is not
                // released. The interrupt branch of the waiting worker has already reported the
                // cancel and cleared the queue.
                if (Sw.equalsIgnoreCase("8E12")) {
                    Log.d("CommandMachine", "Rev 8E12 cancel return");
                } else {
                    if (commandPack.isEmpty()) {
                        Log.d("CommandMachine", "commandPack is empty");
                    } else {
                        processOnRecceive(rvBuffer);
                        // The head is removed only after processOnRecceive, because that method
                        // reads commandPack.get(0) to find the cell the reply belongs to.
                        commandPack.remove(0);
                        signal.countDown();
                    }
                }

            }

            @Override
            public void onProgress(byte[] rvBuffer) {
                Log.d("CommandMachine", "on progress data = " + StringUtil.byte2HexStr(rvBuffer));
                if (commandPack.isEmpty()) {
                    Log.d("CommandMachine", "commandPack is empty");
                } else {
                    processOnProgress(rvBuffer); // 并调用指令设置的回调方法处理数据
                }
            }

            @Override
            public void onTimeout() {
                Log.d("CommandMachine", "onTimeout");
                if (commandPack.isEmpty()) {
                    Log.d("CommandMachine", "commandPack is empty");
                } else {
                    processOnTimeOut();
                    // A timeout drops every pending command, not just the head, after the head's
                    // listener is told with code -1.
                    commandPack.clear();
                    signal.countDown();
                }

            }

            @Override
            public void onError(int errCode, String errInfo) {
                Log.d("CommandMachine", "onError" + errCode);
                // For error codes 20 and 21, the code broadcasts action com.landicorp.bleBroadcast
                // with deviceState=close, releases the worker and empties the queue. No cell
                // listener is called, even if the queue was already empty.
                if (errCode == 20
                        || errCode == 21) {
                    // 通知设备已关闭
                    Intent _intent = new Intent();
                    _intent.setAction("com.landicorp.bleBroadcast");
                    _intent.putExtra("deviceState", "close");
                    mContext.sendBroadcast(_intent);
                    signal.countDown();
                    commandPack.clear();

                } else {
                    if (commandPack.isEmpty()) {
                        Log.d("CommandMachine", "commandPack is empty");
                    } else {
                        // Error codes 12 and 13 are ignored here: the head stays queued and the
                        // latch stays closed, so the worker keeps waiting for a later callback.
                        if (errCode == 12
                                || errCode == 13) {
                        } else {
                            processOnError(errCode, errInfo);
                            commandPack.remove(0);
                            signal.countDown();
                        }
                    }
                }
            }
        };

        int status = mCommunicationManagerBase.exchangeData(sdBytes, timeOut, callBack);

        // A non-zero status means the exchange did not start, so no callback will release a latch;
        // the worker reports -2 and returns without waiting.
        if (status != 0) {
            // A failed send removes the command from the head of commandPack, so the next exchange
            // sends the following command.
            commandPack.remove(0);
            cc.onErrorListener.onError(-2, "发送数据失败");
        } else {
            try {
                // Blocks this executor thread until a callback counts down. Because the pool has a
                // single thread, the next queued command cannot start before then.
                signal.await();
            } catch (InterruptedException e) {
                // Interruption comes from pool.shutdownNow in cancelCommand, disconnectLink or
                // closeDevice. The exchange is cancelled on the device and the cell receives
                // 0x8E12 with its dictionary text.
                e.printStackTrace();
                if (mCommunicationManagerBase != null) {
                    mCommunicationManagerBase.cancelExchange();
                    cc.onErrorListener.onError(0x8E12, errCodeDictionary.get("8E12"));
                    commandPack.clear();
                }

            }

            Log.d("CommandMachine", "Out Exchange Data with POS");
        }
    }

    /**
     * 内部方法 启动错误处理器 调用指令中最后设置的错误处理回调方法.
     *
     * @param errCode the err code
     * @param errInfo the err info
     */
    private void processOnError(int errCode, String errInfo) {
        BaseCommandCell cc = commandPack.get(0);
        if (cc.onErrorListener != null) {
            cc.onErrorListener.onError(errCode, errInfo); // 调用设置的onError回调处理方法
        }
    }

    /**
     * 内部方法 启动接收数据处理器 调用指令中最后设置的处理响应数据回调方法.
     *
     * @param respData the resp data
     */
    private void processOnRecceive(byte[] respData) {

        String strRespData = StringUtil.byte2HexStr(respData);
        BaseCommandCell cc = commandPack.get(0);
        // A reply shorter than two bytes has no status word to read, so it is reported as error
        // 0xffff.
        if (respData.length < 2) {
            cc.onErrorListener.onError(0xffff, errCodeDictionary.get("FFFF"));
        } else {
            String strErrInfo = strRespData.substring(strRespData.length() - 4,
                    strRespData.length());
            // The last two bytes form the status word. For example, reply bytes 12 34 90 00 give
            // "12349000", whose last four characters are "9000", so rawData becomes {0x12, 0x34}.
            if (strErrInfo.equalsIgnoreCase("9000")) {
                byte[] rawData = new byte[respData.length - 2];
                System.arraycopy(respData, 0, rawData, 0, respData.length - 2);
                cc.respRawData = rawData; // 将接收到数据后放入指令的resp变量
                cc.processResponseData(); // 调用指令内部设置的响应处理回调方法
            } else {
								// Masking with 0xff stops the signed byte 0x8E from
								// sign-extending. For example, trailer 8E 10 gives (0x8E << 8) +
								// 0x10 = 0x8E10, which is 36368, and the text is looked up under
								// "8E10".
								int errCode = ((respData[respData.length - 2] & 0xff) << 8) + (respData[respData.length - 1] & 0xff);
                cc.onErrorListener.onError(errCode, errCodeDictionary.get(strErrInfo));
            }
        }

    }

    /**
     * 内部方法 启动超时处理器 调用指令中最后设置的超时处理回调方法.
     */
    private void processOnTimeOut() {
        BaseCommandCell cc = commandPack.get(0);
        if (cc.onErrorListener != null) {
            cc.onErrorListener.onError(-1, "终端应答数据超时");
        }
    }

    /**
     * 获取CommandMachine单例对象，若没有将自动完成init.
     *
     * @param context the context
     * @return the command machine实例
     */
    public static synchronized CommandMachine shareInstance(Context context) {
        // Synchronized, so only one instance is ever created, and it is created lazily. If the
        // constructor throws, null is returned and a later call tries again.
        if (mCommandMachine != null) {
            return mCommandMachine;
        } else {
            try {
                mCommandMachine = new CommandMachine(context);
            } catch (Exception e) {
                mCommandMachine = null;
            }
        }
        return mCommandMachine;
    }

    /**
     * 根据DeviceInfo建立与终端的连接.
     *
     * @param dev 需要连接的终端信息
     * @return true 连接成功
     */
    public boolean openDeviceSync(DeviceInfo dev) {
        // The manager instance is chosen by the device's channel and opened in duplex mode; an
        // open result of 0 counts as success.
        mCommunicationManagerBase = CommunicationManagerBase.getInstance(dev.getDevChannel(), mContext);
        int initresult = mCommunicationManagerBase.openDevice(dev.getIdentifier(), null,
                CommunicationManagerBase.CommunicationMode.MODE_DUPLEX);
        return initresult == 0;
    }


    /**
     * 断开连接.
     */
    public void disconnectLink() {
        if (mCommunicationManagerBase != null)
            mCommunicationManagerBase.closeDevice();
        // Shutting the pool interrupts any worker waiting on a reply; execCommand builds a new
        // executor the next time it runs.
        pool.shutdownNow();
    }

    /**
     * 关闭设备.
     */
    public void closeDevice() {
        // Clearing the singleton makes the next shareInstance build a new machine. The other
        // fields are released only when a manager had been opened.
        mCommandMachine = null;
        if (mCommunicationManagerBase != null) {
            mCommunicationManagerBase.closeDevice();
            mCommunicationManagerBase.closeResource();
            mCommunicationManagerBase = null;
            mapDictionary = null;
            errCodeDictionary = null;
            commandPack = null;
            pool.shutdownNow();
        }

    }

    /**
     * Cancel command.
     */
    public void cancelCommand() {

        if (mCommunicationManagerBase != null && mCommunicationManagerBase.isConnected()) {

            // The pool is shut down only while a link is up; this interrupts the blocked worker,
            // whose interrupt branch cancels the exchange and clears the queue.
            pool.shutdownNow();

        }

    }

    /**
     * 与Mpos交互的核心方法 sdk对外提供了一系列指令供开发者使用开发者应将其他指令写入command.
     *
     * @param cell 要发送的指令
     */
    public void execCommand(BaseCommandCell cell) {

        if (commandPack == null) {
            Log.d("CommandMachine", "commandPack == null");
        }
        commandPack.add(cell); // 将指令交由机器处理添加到缓存
        Log.d("CommandMachine", "ADD new Command to list= " + cell.getClass().getName());

        // 处理指令
        // 新建一线程运行
        if (pool.isShutdown()) {
            // A pool shut down by cancel or disconnect is replaced, so commands can be queued
            // again without reconnecting.
            pool = Executors.newSingleThreadExecutor();
        }
        // One task is queued per cell, and the single-thread executor runs these tasks in order,
        // so cells are exchanged in the order they were added.
        pool.execute(new Runnable() {
            public void run() {
                CommandMachine.this.exchangceDataWithMpos();
            }
        });

    }

    /**
     * 扫描获取蓝牙设备信息列表.
     *
     * @param listener      返回蓝牙设备信息监听
     * @param dualMode      搜索模式
     * @param isfileterRepeat 是否过滤 MAC 地址相同的设备
     * @param time          DeviceSearchListener监听的超时时间
     */
    public synchronized void startSearchDev(CommunicationManagerBase.DeviceSearchListener listener, boolean dualMode, boolean isfileterRepeat, long time) {
        // Searching is static on CommunicationManagerBase, so it needs no open device;
        // synchronized keeps start and stop calls from overlapping on this machine.
        CommunicationManagerBase.searchDevices(listener, dualMode, isfileterRepeat, time, mContext);
    }

    /**
     * 停止扫描.
     */
    public synchronized void stopSearchDev() {
        CommunicationManagerBase.stopSearchDevices();
    }

    /**
     * 更新固件.
     *
     * @param FilePath 固件文件路径
     * @param callback 回调
     */
    public void updateFirmware(String FilePath, DownloadCallback callback) {

        if (mCommunicationManagerBase != null && mCommunicationManagerBase.isConnected()) {

            // A download starts only over a connected link; otherwise the callback immediately
            // receives error -1.
            mCommunicationManagerBase.downLoad(FilePath, callback);

        } else {

            callback.onDownloadError(-1);

        }
    }

    /**
     * 中断连接过程.
     */
    public void breakOpenProcess() {

        if (mCommunicationManagerBase != null) {
            // Has an effect only after openDeviceSync has set a manager; before that the call is
            // skipped.
            mCommunicationManagerBase.breakOpenProcess();
        }

    }

    /**
     * 判断设备是否已经连接.
     *
     * @return true, if 连接成功返回true, 否则返回false
     */
    public boolean isConnected() {

        if (mCommunicationManagerBase == null) {
            return false;
        } else {
            return mCommunicationManagerBase.isConnected();
        }

    }

    /**
     * 处理Mpos传回的进度信息.
     *
     * @param progress 提示信息代码
     */
    public void processOnProgress(byte[] progress) {

        String value = StringUtil.byte2HexStr(progress);

        BaseCommandCell cc = commandPack.get(0);
        // For example, progress bytes CE 03 become "CE03", which maps to the password prompt. An
        // unknown code makes Hashtable.get return null, and that null is passed on to the cell.
        cc.processProgressMessage(mapDictionary.get(value.toUpperCase()));

    }

}
